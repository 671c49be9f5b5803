// Stand-in for Fabric (its repository is retired): crash reporting is not rebuilt here, so the
// kits are accepted and nothing is sent.
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {

    /**
     * Returns nothing, where Fabric's with returns the Fabric instance it set up.
     */
    public static void with(Context context, Object... kits) {
    }
}
