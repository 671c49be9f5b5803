/*
 * Loads the "url" intent extra into a WebView with JavaScript on, and shows a progress bar from
 * each page start until that page finishes. When a page's file input asks for a file,
 * onShowFileChooser stores the WebView's callback in filePathCallback and starts the system
 * picker. onActivityResult hands the picked URIs back and clears the field, so at most one request
 * is pending at a time.
 */
package com.valsator.supplier.activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.valsator.supplier.R;
import com.valsator.supplier.utils.Utility;

/**
 * Shows a page of the documents portal (the "url" extra), whose upload forms pick files through
 * the system's file chooser.
 */
public class WebviewActivity extends AppCompatActivity {

    /**
     * Ties the result in onActivityResult to the picker started in onShowFileChooser.
     */
    private static final int FILE_CHOOSER_REQUEST_CODE = 11;
    private String TAG = "WebviewActivity";
    Toolbar toolbar;
    WebView webview;
    ProgressBar progress;
    /**
     * The WebView's pending file request, held between starting the picker and receiving its
     * result. It is null when no request is pending.
     */
    private ValueCallback<Uri[]> filePathCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        webview = (WebView) findViewById(R.id.webview);
        progress = (ProgressBar) findViewById(R.id.progress);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        webview.getSettings().setJavaScriptEnabled(true);
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                progress.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                progress.setVisibility(View.GONE);
            }
        });
        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> callback, FileChooserParams fileChooserParams) {
                // An earlier request that is still pending is answered with null first, so that
                // page is not left waiting when a new picker opens.
                if (filePathCallback != null) {
                    filePathCallback.onReceiveValue(null);
                }
                filePathCallback = callback;
                try {
                    // createIntent builds the picker intent from the settings of the page's file
                    // input.
                    startActivityForResult(fileChooserParams.createIntent(), FILE_CHOOSER_REQUEST_CODE);
                } catch (ActivityNotFoundException e) {
                    Utility.d(TAG, "No file chooser " + e.getMessage());
                    // Clearing the callback and returning false tells the WebView that no picker
                    // opened, so it does not wait for an answer.
                    filePathCallback = null;
                    return false;
                }
                // Returning true means this activity now owns the callback and will answer it in
                // onActivityResult.
                return true;
            }
        });
        String url = getIntent().getStringExtra("url");
        Utility.d(TAG, "Load " + url);
        webview.loadUrl(url);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // parseResult turns a cancelled or empty result into null, which leaves the page's input
        // empty. Clearing the field afterwards lets the next picker start fresh.
        if (requestCode == FILE_CHOOSER_REQUEST_CODE && filePathCallback != null) {
            filePathCallback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
            filePathCallback = null;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes the page. Other items fall through to the superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
