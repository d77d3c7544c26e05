/*
 * On cancel, drops UiHelper's shared dialog reference so the next showProgress builds a new
 * dialog.
 */
package com.obretra.android.util;

import android.content.DialogInterface;

final class ProgressCancelListener implements DialogInterface.OnCancelListener{
	@Override
	public void onCancel(DialogInterface dialog) {
		 if (UiHelper.progressDialog != null) {
    		 UiHelper.progressDialog = null;
    	 }
	}
}
