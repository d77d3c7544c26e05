// Stand-in for the Umeng social SDK (an outside service, not rebuilt): QQShareContent.
package com.umeng.socialize.media;

public class QQShareContent extends BaseShareContent {}
