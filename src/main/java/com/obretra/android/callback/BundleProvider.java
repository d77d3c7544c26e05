/*
 * Declares one method that hands back an Android Bundle when a caller asks for it.
 */
package com.obretra.android.callback;

import android.os.Bundle;

public interface BundleProvider {
	Bundle getBundle();
}
