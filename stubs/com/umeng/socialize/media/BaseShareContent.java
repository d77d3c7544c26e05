// Stand-in for the Umeng social SDK (an outside service, not rebuilt): per-platform share content; keeps what it is given.
package com.umeng.socialize.media;

public abstract class BaseShareContent implements UMediaObject {
    public String content, title, targetUrl;
    public UMediaObject media;

    /** setShareContent */
    public void a(String content) { this.content = content; }

    /** setTitle */
    public void d(String title) { this.title = title; }

    /** setTargetUrl */
    public void b(String targetUrl) { this.targetUrl = targetUrl; }

    /** setShareMedia */
    public void a(UMediaObject media) { this.media = media; }
}
