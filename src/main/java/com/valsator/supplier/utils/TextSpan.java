/*
 * Holds a context and a url. On a tap it starts whatever activity handles ACTION_VIEW for that
 * url.
 */
package com.valsator.supplier.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * A link in a text: a tap opens its url in the browser.
 */
public class TextSpan extends ClickableSpan {

    private Context mContext;
    private String mUrl;

    public TextSpan(Context context, String url) {
        this.mContext = context;
        this.mUrl = url;
    }

    @Override
    public void onClick(View widget) {
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(mUrl));
        // NEW_TASK lets the stored context be one that is not an activity, such as the
        // application's, when the browser is started.
        browserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(browserIntent);
    }
}
