// Stand-in for the Umeng social SDK (an outside service, not rebuilt): SinaShareContent.
package com.umeng.socialize.media;

public class SinaShareContent extends BaseShareContent {}
