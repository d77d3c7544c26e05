package com.obretra.android.api.model;

/**
 * One message of the feedback conversation: its text, its time in milliseconds and who sent it
 * ("user" for the user's own messages, "server" for replies, "me" for the built-in greeting).
 */
public class FeedBackVo {
    private String content;
    private long time;
    private String type;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
