/*
 * Share callback that SocialShareHelper.notifySharePlatform creates fresh for each share and
 * passes to socialService.a. a() shows the start_share toast. a(g, int, m) shows suc_share or
 * failed_share, using the helper's package-private context, then passes itself to socialService.b.
 */
package com.obretra.android.util;

import android.widget.Toast;

import com.obretra.android.R;
import com.umeng.socialize.bean.g;
import com.umeng.socialize.bean.m;
import com.umeng.socialize.controller.listener.SocializeListeners;

class ShareResultListener implements SocializeListeners.SnsPostListener {

    final SocialShareHelper shareHelper;

    ShareResultListener(SocialShareHelper shareHelper) {
        this.shareHelper = shareHelper;
    }

    @Override
    public void a() {

        Toast.makeText(
                shareHelper.context,
                shareHelper.context.getString(R.string.start_share),
                Toast.LENGTH_SHORT).show();
    }

    @Override
    public void a(g platform, int stCode,
                  m entity) {

        // Only status code 200 counts as success; any other code shows the failure toast.
        if (stCode == 200) {
            Toast.makeText(shareHelper.context,
                    shareHelper.context.getString(R.string.suc_share),
                    Toast.LENGTH_SHORT).show();

        } else {

            Toast.makeText(shareHelper.context,
                    shareHelper.context.getString(R.string.failed_share),
                    Toast.LENGTH_SHORT).show();

        }

        shareHelper.socialService.b(this);
    }
}
