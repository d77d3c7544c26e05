// Stand-in for the Umeng social SDK (an outside service, not rebuilt): CircleShareContent.
package com.umeng.socialize.weixin.media;

import com.umeng.socialize.media.BaseShareContent;

public class CircleShareContent extends BaseShareContent {}
