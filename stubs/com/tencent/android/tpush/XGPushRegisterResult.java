// Stand-in for the XG push SDK (an outside service, not rebuilt): the result of a registration.
package com.tencent.android.tpush;

public class XGPushRegisterResult {
    private final String token;

    XGPushRegisterResult(String token) { this.token = token; }

    public String getToken() { return token; }
}
