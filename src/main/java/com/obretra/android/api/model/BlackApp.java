/*
 * Pairs an AppInfo with a block flag. The only constructor takes both, so an instance cannot be
 * built without them.
 */
package com.obretra.android.api.model;

public class BlackApp implements ApiVo{
    private AppInfo info;
    private boolean block;

    public AppInfo getInfo() {
        return info;
    }

    public boolean isBlock() {
        return block;
    }

    public void setInfo(AppInfo info) {
        this.info = info;
    }

    public void setBlock(boolean block) {
        this.block = block;
    }

    public BlackApp(AppInfo info, boolean block) {
        this.info = info;
        this.block = block;
    }
}
