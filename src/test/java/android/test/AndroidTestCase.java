package android.test;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

/**
 * Stand-in for the platform's AndroidTestCase, which no served jar holds in a runnable form: it hands
 * ProviderTest the application that Robolectric starts.
 */
public class AndroidTestCase {

    public Context getContext() {
        return RuntimeEnvironment.getApplication();
    }
}
