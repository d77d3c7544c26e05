// Stand-in for the Umeng social SDK (an outside service, not rebuilt): anything that can be shared.
package com.umeng.socialize.media;

public interface UMediaObject {}
