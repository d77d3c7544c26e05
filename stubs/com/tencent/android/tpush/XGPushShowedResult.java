// Stand-in for the XG push SDK (an outside service, not rebuilt): a notification the push service showed.
package com.tencent.android.tpush;

public class XGPushShowedResult {
    private final String content;

    XGPushShowedResult(String content) { this.content = content; }

    public String getContent() { return content; }
}
