/*
 * Drives a floating share bar. bindShareViews looks up the bar, its backdrop layer and five
 * platform buttons inside a parent view, and attaches listeners that each hold this controller.
 * The one-key button toggles the bar, and the backdrop and the dismiss view slide it out. A
 * platform button plays the exit animation, whose listener receives the tapped view;
 * shareToPlatform then captures or reuses a screenshot, picks the text, hands both to
 * SocialShareHelper and recycles the bitmap. bindShareViews must run before any method that
 * touches the views, since they stay null until then.
 */
package com.obretra.android.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.obretra.android.R;
import com.obretra.android.activity.BaseApplication;
import com.obretra.android.callback.Callback;
import com.obretra.android.ui.AnimatedClickListener;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.g;
import com.umeng.socialize.media.UMImage;

public class ShareBarController {
    public static final String TAG = ShareBarController.class.getSimpleName();

    // 分享后的回调
    private Callback shareCallback = null;

    // 分享内容
    private String shareContent = "";

    private SocialShareHelper shareHelper;

    private ImageButton oneKeyButton;
    private View qqButton;
    private View qzoneButton;
    private View weiboButton;
    private View weixinCircleButton;
    private View weixinFriendsButton;
    Activity activity;
    /**
     * Once held, this bitmap belongs to the controller: shareToPlatform recycles and clears it
     * after each share, including one supplied through setScreenshot.
     */
    private Bitmap screenshot;
    /**
     * The toggle listener shows this layer together with the bar, and isShareBarShowing requires
     * both to be visible.
     */
    View shareLayer;
    LinearLayout shareBar;
    private View dismissView;

    public ShareBarController(Activity activity) {
        this.activity = activity;
    }

    /**
     * 绑定分享浮动条，分享内容置空
     *
     * @param parent  父view
     * @param content 交给分享按钮监听器的文字
     */
    public void showShareBar(View parent, String content) {
        // content becomes the title for ShareItemClickListener and the share text stays empty. For
        // example, showShareBar(p, "x") shares a random R.array.share_content entry.
        this.bindShareViews(parent, content, "");
    }

    /**
     * @param parent 父view
     */
    public void bindShareViews(View parent, String title, String content) {
        // Rebinding replaces the text, the helper and every listener. Views are looked up inside
        // parent, so parent must contain every id used below.
        this.shareContent = content;
        this.shareHelper = new SocialShareHelper(activity);
        this.shareLayer = parent.findViewById(R.id.one_key_layer);

        // 用来取消分享
        dismissView = parent.findViewById(R.id.dismiss_share);
        dismissView.setOnClickListener(new ShareDismissListener(ShareBarController.this));

        this.oneKeyButton = (ImageButton) parent.findViewById(R.id.one_key_share);

        this.shareBar = (LinearLayout) parent.findViewById(R.id.one_share_bar);
        this.weixinFriendsButton = parent.findViewById(R.id.one_btn_weixin_friends);
        this.weixinCircleButton = parent.findViewById(R.id.one_btn_wx_circle);
        this.weiboButton = parent.findViewById(R.id.one_btn_weibo);
        this.qzoneButton = parent.findViewById(R.id.one_btn_qzone);
        this.qqButton = parent.findViewById(R.id.one_btn_qq);

        this.oneKeyButton.setOnClickListener(new AnimatedClickListener(this.activity.getApplication(), new ShareToggleListener(this), null));
        // Tapping the backdrop layer plays the same exit animation as the dismiss view.
        this.shareLayer.setOnClickListener(new ShareCloseListener(this));
        // All five platform buttons share this one listener, and shareToPlatform tells them apart
        // by view id.
        AnimatedClickListener animatedListener = new AnimatedClickListener(BaseApplication.getInstance(), new ShareItemClickListener(this, title), null);
        this.weixinFriendsButton.setOnClickListener(animatedListener);
        this.weixinCircleButton.setOnClickListener(animatedListener);
        this.weiboButton.setOnClickListener(animatedListener);
        this.qzoneButton.setOnClickListener(animatedListener);
        this.qqButton.setOnClickListener(animatedListener);
    }

    public Callback getShareCallback() {
        return shareCallback;
    }

    public void setShareCallback(Callback shareCallback) {
        this.shareCallback = shareCallback;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    /**
     * Only starts the exit animation and leaves visibility alone here; the animation carries a
     * ShareBarExitListener bound to this controller.
     */
    final void hideShareBarAnimated() {
        Animation animation = AnimationUtils.loadAnimation(this.activity, R.anim.sharebar_exit);
        animation.setAnimationListener(new ShareBarExitListener(this));
        this.shareBar.startAnimation(animation);
    }

    /**
     * 设置一键分享按钮的显示和隐藏
     *
     * @param visibility
     */
    public void setShareBarVisibility(int visibility) {
        this.oneKeyButton.setVisibility(visibility);
    }

    /**
     * 根据按钮id,执行默认的分享操作
     *
     * @param v 分享按钮视图
     */
    void shareToPlatform(View v) {
        try {
            // Stays null when the view id matches none of the five buttons.
            g platform = null;
            switch (v.getId()) {
                case R.id.one_btn_qq:
                    platform = g.QQ;
                    break;
                case R.id.one_btn_qzone:
                    platform = g.QZONE;
                    break;
                case R.id.one_btn_weixin_friends:
                    platform = g.WEIXIN;
                    break;
                case R.id.one_btn_wx_circle:
                    platform = g.WEIXIN_CIRCLE;
                    break;
                case R.id.one_btn_weibo:
                    platform = g.SINA;
                    break;
            }

            // Fires the callback's onConfirm before the capture and the share; onShareEnd fires
            // onCancel after the helper calls return.
            onShareStart();
            // The screenshot is taken when none is held. setScreenshot can supply one beforehand.
            if (this.screenshot == null) {
                this.screenshot = ScreenShot.captureWindow(this.activity);
            }
            final UMImage image = new UMImage(activity, this.screenshot);
            // The fallback text is used only when nothing was set through bindShareViews or
            // setShareContent. The picked text then stays in shareContent for later shares.
            if (StringUtils.isEmpty(shareContent))
                shareContent = RandomUtil.pickRandom(ResourceUtil.getStringArray(R.array.share_content));
            if (platform == g.WEIXIN) {
                // 微信好友只分享图片和链接
                this.shareHelper.shareToPlatform(platform, null, null, ResourceUtil.getString(R.string.share_url), image);
            } else if (platform == g.WEIXIN_CIRCLE) {
                // Moments get the raw bitmap plus the text and link through a separate helper
                // method, and an analytics event is logged.
                this.shareHelper.shareImageToTimeline(this.activity, this.shareContent, ResourceUtil.getString(R.string.share_url), this.screenshot);
                MobclickAgent.onEvent(this.activity, "share_wx_moments");
            } else {
                // Every other platform gets the title, text, link and wrapped image, including a
                // null platform from an unmatched id.
                this.shareHelper.shareToPlatform(platform,
                        ResourceUtil.getString(R.string.share_title),
                        this.shareContent, ResourceUtil.getString(R.string.share_url),
                        image);
            }
            onShareEnd();

            // Recycling frees the pixels, and clearing the field forces a new capture on the next
            // share.
            if (!this.screenshot.isRecycled()) {
                this.screenshot.recycle();
                this.screenshot = null;
            }
        } catch (Exception e) {
            // A failure in capture or sharing is logged and sent to the analytics error report
            // instead of reaching the click handler.
            Logger.error(TAG, "failed to snapshot screen and share", e);
            MobclickAgent.reportError(this.activity, e);
        }
    }

    private void onShareStart() {
        if (this.shareCallback != null) {
            this.shareCallback.onConfirm();
        }

    }

    private void onShareEnd() {
        if (this.shareCallback != null) {
            this.shareCallback.onCancel();
        }
    }

    public void showOneKeyButton() {
        ViewUtil.setViewVisible(this.oneKeyButton, true);
    }

    public boolean isShareBarShowing() {
        return (this.shareBar.getVisibility() == View.VISIBLE) && (this.shareLayer.getVisibility() == View.VISIBLE);
    }


    public void dismissShareBar() {
        hideShareBarAnimated();
    }

    public void setScreenshot(Bitmap screenshot) {
        // The bitmap is used instead of a capture on the next share and is then recycled by
        // shareToPlatform, so the caller must not reuse it.
        this.screenshot = screenshot;
    }
}
