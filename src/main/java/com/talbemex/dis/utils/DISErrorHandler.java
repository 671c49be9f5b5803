/*
 * Keeps one process-wide handler that sends each raised error to a registered listener or, when
 * none is set, shows it as an alert dialog. create must run before get returns anything but null,
 * and each create call replaces the previous instance along with its listener. The resource-id
 * overloads look up strings through the stored Context and pass them on to the String version.
 */
package com.talbemex.dis.utils;

import android.content.Context;
import android.util.Log;

import com.talbemex.dis.DMSDetectorView;
import com.talbemex.dis.interfaces.DISErrorListener;

public class DISErrorHandler {
	private static final String TAG = "DISErrorHandler";
	
	private static DISErrorHandler mThis = null;
	private DISErrorListener mErrorListener = null;
	private DISErrorMsgDialog mErrorMsgDialog = null;
	private Context mContext = null;
	
	private DISErrorHandler(Context context) {
		mContext = context;
	}
	
	public static void create(Context context) {		
		mThis = new DISErrorHandler(context);
	}
	
	public static DISErrorHandler get() {
		return mThis;
	}
	
	public boolean isInitialized() {
		// True only when create has run and a listener is set.
		return mThis != null && mErrorListener != null;
	}

	public void setErrorListener(DISErrorListener listener) {
		mErrorListener = listener;
	}
	
	/**
	 * With a listener, only the error and the message are passed on; the title is used only for
	 * the dialog.
	 */
	public void raiseError(DMSDetectorView.DISError error, String errorTitle, String errorMsg) {
		if (mErrorListener != null) {
			sendError(error, errorMsg);
		} else {
			showMsg(errorTitle, errorMsg);
		}
	}

	public void raiseError(DMSDetectorView.DISError error, int errorTitleId, int errorMsgId) {
		raiseError(error, mContext.getResources().getString(errorTitleId), mContext.getResources().getString(errorMsgId));
	}

	public void raiseError(DMSDetectorView.DISError error, int titleId, String msg) {
		raiseError(error, mContext.getResources().getString(titleId), msg);
	}
	

	private void sendError(DMSDetectorView.DISError error, String errorMsg) {
		mErrorListener.onError(error, errorMsg);
	}
	
	public void showMsg(final String msgTitle, final String msg) {
		try {
			if (msgTitle != null && !msgTitle.isEmpty() && msg != null && !msg.isEmpty()) {
				Log.d(msgTitle, msg);
				// A dialog is built only when none exists or the last one was closed with OK, so
				// errors raised while one is open are logged but not shown.
				if (mErrorMsgDialog == null || mErrorMsgDialog.Dismissed()) {
					mErrorMsgDialog = new DISErrorMsgDialog(mContext, msgTitle, msg, false);
				}
			}
		} catch (Exception ex) {
			Log.i(TAG, "DIS.ShowMsg", ex);
		}
	}
}
