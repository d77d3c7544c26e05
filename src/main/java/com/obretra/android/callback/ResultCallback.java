package com.obretra.android.callback;

import android.os.Bundle;

/**
 * Hands back the result a screen holds, as a Bundle (null when there is none).
 */
public interface ResultCallback {
	Bundle getResult();
}
