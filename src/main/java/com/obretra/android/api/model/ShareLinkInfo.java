package com.obretra.android.api.model;

import com.a.a.a.a_2;
import com.a.a.a.b_2;

/**
 * 分享链接数据
 */
public class ShareLinkInfo implements ApiVo {
    /**
     * The b_2 values are the JSON key names. Renaming a field does not change its key.
     */
    @b_2(a = "code")
    @a_2
    private int code;
    @b_2(a = "res")
    @a_2
    private Link res;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public Link getRes() {
        return res;
    }

    public void setRes(Link res) {
        this.res = res;
    }

    /**
     * Holds the "link" string from the nested "res" object.
     */
    public static class Link {
        @b_2(a = "link")
        @a_2
        private String link;

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }
    }
}
