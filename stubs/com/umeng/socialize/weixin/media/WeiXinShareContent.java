// Stand-in for the Umeng social SDK (an outside service, not rebuilt): WeiXinShareContent.
package com.umeng.socialize.weixin.media;

import com.umeng.socialize.media.BaseShareContent;

public class WeiXinShareContent extends BaseShareContent {}
