/*
 * Declares the two outcome methods, onConfirm and onCancel, that an implementer receives.
 */
package com.obretra.android.callback;

public interface Callback {
	void onConfirm();

	void onCancel();
}
