// Stand-in for YPWaveView (not served): the app only finds this view in its row layout and gives
// it no progress, so it is a plain view that draws nothing.
package com.yangp.ypwaveview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class YPWaveView extends View {

    public YPWaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
