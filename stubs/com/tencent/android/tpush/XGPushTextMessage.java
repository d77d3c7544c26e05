// Stand-in for the XG push SDK (an outside service, not rebuilt): a pushed text message.
package com.tencent.android.tpush;

public class XGPushTextMessage {
    private final String title, content;

    XGPushTextMessage(String title, String content) {
        this.title = title;
        this.content = content;
    }

    public String getTitle() { return title; }

    public String getContent() { return content; }
}
