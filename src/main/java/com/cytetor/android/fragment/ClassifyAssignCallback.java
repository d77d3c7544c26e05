/*
 * Receives the tags confirmed in the popup opened by AppItemLongClickListener and reaches the
 * fragment through owner.owner.
 */
package com.cytetor.android.fragment;

import com.obretra.android.api.model.AppInfo;
import com.teltebex.android.db.AppClassifyDao;
import com.obretra.android.util.CollectionUtils;
import com.obretra.android.util.StringUtils;
import com.widget.TagSelectorPopWindow;

import java.util.List;

/**
 * When assign app to specific classify, store the tag,
 * reload the displayed data and record this operation.
 */
class ClassifyAssignCallback implements TagSelectorPopWindow.TagSelectListener {
    final AppItemLongClickListener owner;

    final AppInfo appInfo;

    ClassifyAssignCallback(AppItemLongClickListener owner, AppInfo appInfo) {
        this.owner = owner;
        this.appInfo = appInfo;
    }

    @Override
    public void onTagsConfirmed(List<String> tags) {
        // Only the first tag counts. Nothing happens when the list is empty or that tag equals the
        // selected classify, so no write, reload or event fires.
        if (CollectionUtils.isNotEmpty(tags) &&
                StringUtils.isNotEqual(tags.get(0), owner.owner.selectedClassify)) {
            AppClassifyDao.getInstance(owner.owner.context)
                    .addTag(appInfo.getPackageName(), tags.get(0));
            // Restarting loader 0 with the fragment as callbacks reruns the load so the new
            // assignment appears.
            owner.owner.getLoaderManager().restartLoader(0, null, owner.owner);

            com.umeng.analytics.MobclickAgent.onEvent(owner.owner.context, "click_classify_assign");
        }
    }
}
