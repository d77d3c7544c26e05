package com.obretra.android.api.model;

import com.obretra.android.activity.BaseApplication;

import java.util.HashMap;
import java.util.Map;

public class BaseRecord implements ApiVo {
    /**
     * Read from BaseApplication when the record is built; later changes to deviceUuid do not reach
     * existing records.
     */
    private String auid = BaseApplication.deviceUuid;
    private Map<String, String> blacklist = new HashMap<String, String>();

    public String getAuid() {
        return auid;
    }

    public void setAuid(String auid) {
        this.auid = auid;
    }

    /**
     * Returns the live map, so callers fill the blacklist through it.
     */
    public Map<String, String> getBlackList() {
        return blacklist;
    }

    public void setBlackList(Map<String, String> blacklist) {
        this.blacklist = blacklist;
    }
}
