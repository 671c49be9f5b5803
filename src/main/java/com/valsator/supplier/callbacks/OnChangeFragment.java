/*
 * Callback asking an implementer to show a fragment in a given container.
 */
package com.valsator.supplier.callbacks;

import android.support.v4.app.Fragment;

public interface OnChangeFragment {
    void onReplaceFragment(Fragment fragment, String containerId);
}
