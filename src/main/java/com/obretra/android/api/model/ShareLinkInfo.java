/*
 * Models a share-link reply: Gson fills code and res from the JSON keys named in SerializedName,
 * and res holds a nested Link whose one string field carries the link. When the res key is absent,
 * res stays null.
 */
package com.obretra.android.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 分享链接数据
 */
public class ShareLinkInfo implements ApiVo {
    /**
     * The SerializedName values are the JSON key names. Renaming a field does not change its key.
     */
    @SerializedName("code")
    @Expose
    private int code;
    @SerializedName("res")
    @Expose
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
     * Nested so that res maps to a JSON object rather than a bare string.
     */
    public static class Link {
        @SerializedName("link")
        @Expose
        private String link;

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }
    }
}
