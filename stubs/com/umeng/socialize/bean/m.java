// Stand-in for the Umeng social SDK (an outside service, not rebuilt): SocializeEntity under the callers' generated name; holds what was shared.
package com.umeng.socialize.bean;

import com.umeng.socialize.media.UMediaObject;

public class m {
    public final String descriptor;
    public final UMediaObject media;

    public m(String descriptor, UMediaObject media) {
        this.descriptor = descriptor;
        this.media = media;
    }
}
