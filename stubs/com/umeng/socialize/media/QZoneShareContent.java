// Stand-in for the Umeng social SDK (an outside service, not rebuilt): QZoneShareContent.
package com.umeng.socialize.media;

public class QZoneShareContent extends BaseShareContent {}
