/*
 * Static UI helpers that share one progress dialog and one growing log buffer. logMessage appends
 * each message, then either writes the whole buffer to a private file or shows the message as a
 * toast. showProgress and dismissProgress create, reuse and release the shared dialog.
 */
package com.obretra.android.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

public class UiHelper {
	static ProgressDialog progressDialog;
	private final static String DEBUG_TAG = "DEBUG";
	private static StringBuffer logBuffer = new StringBuffer();
	private static Context appContext;

	public static void logMessage(String message, Context context, boolean isError) {
		appContext = context;
		// The buffer keeps every message passed in, so each saved file holds all of them, not just
		// this one.
		logBuffer.append(message);
		if (isError) {
			saveLogToFile();
		} else {
			Toast toast = Toast.makeText(context, message.toString(), Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		}
	}

	private static boolean saveLogToFile() {
		boolean saved = false;
		Properties prop = new Properties();
		// The buffer is stored as the single Properties value logTxt, replacing log.txt each time;
		// an I/O failure just returns false.
		prop.put("logTxt", logBuffer.toString());
		try {
			FileOutputStream out = appContext.openFileOutput("log.txt", Context.MODE_PRIVATE);
			prop.store(out, "");
			saved = true;
		} catch (FileNotFoundException e) {
		} catch (IOException e) {
		}
		return saved;
	}

	public static void showProgress(Context context, String message){
        // context must be an Activity, or this cast throws ClassCastException.
        Activity hostActivity = (Activity) context;
        if (hostActivity.isFinishing())
            return;

        // A dialog left over from another activity is not reused; a new one is built for this
        // host.
        if (progressDialog == null || progressDialog.getOwnerActivity() != hostActivity) {
        	progressDialog = new ProgressDialog(context);
        	progressDialog.setTitle(null);
        	progressDialog.setCancelable(true);
   		 	progressDialog.setOnCancelListener(new ProgressCancelListener());
        }

        progressDialog.setMessage(message);
        progressDialog.show();
	}
	public static void dismissProgress(){
        // A dialog that exists but is not showing stays referenced and can be reused by
        // showProgress.
        if (progressDialog != null && progressDialog.isShowing()) {
        	progressDialog.dismiss();
        	progressDialog = null;
        }
	}
}
