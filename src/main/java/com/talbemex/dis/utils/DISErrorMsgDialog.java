/*
 * Shows an alert with the given title, message and one OK button as soon as it is constructed, and
 * reports through Dismissed whether that button closed it.
 */
package com.talbemex.dis.utils;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;

public class DISErrorMsgDialog {
	private static final String TAG = "DISErrorMsgDialog";
	
	private boolean mDismissed = false;
	
	@SuppressLint("NewApi")
	public DISErrorMsgDialog(Context context, String title, String msg, boolean fCancelable)
	{
		// A null context or an empty title or message shows nothing, and Dismissed then stays
		// false.
		if (context != null && title != null && !title.isEmpty() && msg != null && !msg.isEmpty()) {
			try {
				AlertDialog.Builder alertDlgBuilder = new AlertDialog.Builder(context);
				alertDlgBuilder.setTitle(title);
		    		
				alertDlgBuilder
					.setMessage(msg)
				    .setCancelable(fCancelable)
				    .setPositiveButton("OK",new DialogInterface.OnClickListener() {
				    	public void onClick(DialogInterface dialog,int id) {
				    		if (dialog != null) {
				    			dialog.dismiss();
				    			// Only the OK button sets this, so a cancelable dialog that is
				    			// closed another way still reports that it was not dismissed.
				    			mDismissed = true;
				    		}
				    	}
				    });
					
					AlertDialog alertDialog = alertDlgBuilder.create();
					alertDialog.show();
			} catch (Exception ex) {
				Log.e(TAG, "ErrorMsgDialog.constructor", ex);
			}
		}
	}
	
	public boolean Dismissed() {
		return mDismissed;
	}
}
