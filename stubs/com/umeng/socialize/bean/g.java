// Stand-in for the Umeng social SDK (an outside service, not rebuilt): SHARE_MEDIA under the callers' generated name.
package com.umeng.socialize.bean;

public enum g { WEIXIN, WEIXIN_CIRCLE, SINA, QZONE, QQ }
