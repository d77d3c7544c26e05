/*
 * Sharing helper with two routes. The first is shareToPlatform, which builds a content object for
 * the chosen platform, sets it with socialService.a, then calls notifySharePlatform to start the
 * share with a new ShareResultListener. That listener reads this helper's package-private context
 * and socialService fields. The other route is the image methods: shareImageToWeixin, which sends
 * a request straight through the WeChat SDK, and the Timeline methods, which start WeChat's
 * ShareToTimeLineUI activity with an explicit intent. The image methods bypass socialService, so
 * no result toasts follow them.
 */
package com.obretra.android.util;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.Toast;

import com.obretra.android.R;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.socialize.bean.f;
import com.umeng.socialize.bean.g;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.QZoneShareContent;
import com.umeng.socialize.media.SinaShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMediaObject;
import com.umeng.socialize.sso.b_2;
import com.umeng.socialize.sso.i;
import com.umeng.socialize.sso.k;
import com.umeng.socialize.utils.h;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

import java.util.ArrayList;

/**
 * 友盟社会化分享帮助类
 */
public class SocialShareHelper {

    /**
     * Width and height in pixels of the square thumbnail made in shareImageToWeixin. The source's
     * aspect ratio is not kept.
     */
    public static final int THUMBNAIL_SIZE = 150;

    private Activity activity;

    /**
     * Package-private, like context, so ShareResultListener can reach both.
     */
    UMSocialService socialService;

    Context context;

    /**
     * configurePlatforms runs last because its handlers use context, activity and socialService,
     * which are assigned just before it. activity and context end up holding the same object.
     */
    public SocialShareHelper(Activity activity) {
        h.a = false;
        this.activity = activity;
        context = this.activity;
        socialService = com.umeng.socialize.controller.a_2.a("share", f.SOCIAL);
        configurePlatforms();
    }

    private void configurePlatforms() {

        // Two handlers of the same class are built with the same arguments; they differ only in
        // the d(true) call on the second. Each handler gets i() after it is set up.
        com.umeng.socialize.weixin.a.a_2 wxHandler = new com.umeng.socialize.weixin.a.a_2(context,
                "YOUR_WX_APP_ID", "YOUR_WX_APP_SECRET");
        wxHandler.i();

        // 添加微信朋友圈

        com.umeng.socialize.weixin.a.a_2 wxCircleHandler = new com.umeng.socialize.weixin.a.a_2(context,
                "YOUR_WX_APP_ID", "YOUR_WX_APP_SECRET");
        wxCircleHandler.d(true);
        wxCircleHandler.i();

        k qZoneHandler = new k(activity, "YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
        qZoneHandler.i();

        b_2 qqHandler = new b_2(activity, "YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
        qqHandler.i();

        socialService.b().a(new i());

        socialService.b().o();

    }

    public void shareToPlatform(g platform,
                                String content,
                                String title,
                                String targetUrl,
                                UMImage UMImage) {
        // Any platform other than the five compared here falls through: nothing is shared and no
        // toast appears. The SINA branch passes the image as UMediaObject, the parameter type of
        // shareToSina.
        if (platform == g.WEIXIN) {
            shareToWeixin(content, title, targetUrl, UMImage);
        } else if (platform == g.WEIXIN_CIRCLE) {
            shareToWeixinCircle(content, title, targetUrl, UMImage);
        } else if (platform == g.QZONE) {
            shareToQZone(content, title, targetUrl, UMImage);
        } else if (platform == g.SINA) {
            shareToSina(content, title, targetUrl, (UMediaObject) UMImage);
        } else if (platform == g.QQ) {
            shareToQQ(content, title, targetUrl, UMImage);
        }

    }

    /**
     * 分享到微信好友
     */
    private void shareToWeixin(String content, String title, String targetUrl, UMImage UMImage) {

        // The WeChat, Moments and QZone builders all set content, title, target URL and image,
        // then hand the object to socialService.a before notifySharePlatform, an order every
        // builder here keeps.
        WeiXinShareContent weixinContent = new WeiXinShareContent();
        weixinContent.a(content);
        weixinContent.d(title);
        weixinContent.b(targetUrl);
        weixinContent.a(UMImage);
        socialService.a(weixinContent);
        notifySharePlatform(g.WEIXIN);
    }

    private void shareToWeixinCircle(String content, String title, String targetUrl, UMImage UMImage) {
        CircleShareContent circleMedia = new CircleShareContent();
        circleMedia.a(content);
        circleMedia.d(title);
        circleMedia.b(targetUrl);
        circleMedia.a(UMImage);
        socialService.a(circleMedia);

        notifySharePlatform(g.WEIXIN_CIRCLE);

    }

    private String buildTransactionId(String type) {
        // type is prefixed to the current epoch milliseconds; "img" at 12345 ms gives "img12345",
        // and a null type gives just "12345".
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * Goes through the WeChat SDK directly, so ShareResultListener is not involved. The request's
     * scene is WXSceneTimeline, and the description is content and title joined by a space.
     */
    public void shareImageToWeixin(String content,
                                   String title,
                                   String targetUrl,
                                   Bitmap imgBitmap) {

        WXImageObject imageObj = new WXImageObject(imgBitmap);

        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imageObj;
        msg.description = String.format("%s %s", content, title);
        // The thumbnail is made before recycle() frees the source pixels. The caller's bitmap must
        // not be drawn or reused after this call.
        Bitmap thumb = Bitmap.createScaledBitmap(imgBitmap, THUMBNAIL_SIZE, THUMBNAIL_SIZE, true);
        imgBitmap.recycle();

        msg.thumbData = BitmapUtils.bitmapToByteArray(thumb, true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransactionId("img");
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneTimeline;
        // 调用api接口发送数据到微信
        IWXAPI api = WXAPIFactory.createWXAPI(activity, "YOUR_WX_APP_ID");
        api.sendReq(req);

    }

    /**
     * 通过微信朋友圈的分享界面分享图片
     */
    public void shareImageToTimeline(Context context, String shareTitle, String shareDesc, Bitmap shareBitmap) {
        // When the bitmap is null or bitmapToUri returns null, the method returns silently. A
        // toast appears only when WeChat is not installed or its API is reported unsupported.
        if (shareBitmap != null) {
            // 取得图片的Uri
            Uri uri = BitmapUtils.bitmapToUri(context, shareBitmap);
            if (uri != null) {
                IWXAPI iwxapi = WXAPIFactory.createWXAPI(context, null);
                if (iwxapi.isWXAppInstalled()) {
                    if (!iwxapi.isWXAppSupportAPI()) {
                        Toast.makeText(context, context.getString(R.string.unsupport_share_ver), Toast.LENGTH_SHORT)
                                .show();
                    } else {
                        Intent intent = new Intent();
                        // The explicit component sends the intent to WeChat's timeline share
                        // screen only. The same "title desc" text goes in two extras; for example,
                        // title "Hall" and desc "open" give "Hall open".
                        ComponentName comp = new ComponentName("com.tencent.mm",
                                "com.tencent.mm.ui.tools.ShareToTimeLineUI");
                        intent.setComponent(comp);
                        intent.setAction(Intent.ACTION_SEND);
                        intent.setType("image/*");
                        String description = String.format("%s %s", shareTitle, shareDesc);
                        intent.putExtra(Intent.EXTRA_TEXT, description);
                        intent.putExtra("Kdescription", description);
                        intent.putExtra(Intent.EXTRA_STREAM, uri);

                        context.startActivity(intent);
                    }
                } else {
                    Toast.makeText(context, context.getString(R.string.no_find_wx), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Unlike the single-image method, this checks neither installation nor API support, so
     * startActivity throws ActivityNotFoundException when WeChat's component is absent. A null or
     * empty array does nothing.
     */
    public void shareImagesToTimeline(Context context, String shareTitle, String shareDesc, Bitmap[] shareBitmaps) {
        if (!ArrayUtils.isEmpty(shareBitmaps)) {
            Intent intent = new Intent();
            ComponentName comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI");
            intent.setComponent(comp);
            intent.setAction(Intent.ACTION_SEND_MULTIPLE);
            intent.setType("image/*");
            String description = String.format("%s %s", shareTitle, shareDesc);
            intent.putExtra(Intent.EXTRA_TEXT, description);
            intent.putExtra("Kdescription", description);
            // bitmapToUri's result for each bitmap is added in array order, and sent as a
            // parcelable list under EXTRA_STREAM, as ACTION_SEND_MULTIPLE expects.
            ArrayList<Uri> uris = new ArrayList<Uri>();
            for (Bitmap bitmap : shareBitmaps) {
                uris.add(BitmapUtils.bitmapToUri(context, bitmap));
            }

            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);

            context.startActivity(intent);
        }
    }

    //分享到新浪微博
    private void shareToSina(String content, String title, String targetUrl, UMediaObject media) {
        SinaShareContent sinaContent = new SinaShareContent();
        sinaContent.a(content);
        // Title and URL are joined with a space into one value. Title "T" and URL "U" give "T U",
        // and a null title becomes the text "null U".
        sinaContent.d(title + " " + targetUrl);
        sinaContent.a(media);

        socialService.a(sinaContent);
        notifySharePlatform(g.SINA);


    }

    //分享到QZONE
    private void shareToQZone(String content, String title, String targetUrl, UMImage UMImage) {
        // Takes the same values as the WeChat builders; only the setter order differs.
        QZoneShareContent qzone = new QZoneShareContent();
        qzone.d(title);
        qzone.b(targetUrl);
        qzone.a(content);
        qzone.a(UMImage);
        socialService.a(qzone);

        notifySharePlatform(g.QZONE);

    }

    /**
     * 分享到QQ好友
     */
    private void shareToQQ(String shareContent, String shareTitle, String shareUrl, UMImage imageUrl) {

        QQShareContent qqShareContent = new QQShareContent();
        qqShareContent.a(imageUrl);
        socialService.a(qqShareContent);
        notifySharePlatform(g.QQ);
    }


    /**
     * Each share gets a new ShareResultListener, passed with context and the platform to
     * socialService.a. Any exception from that call is caught and ignored, so no toast appears for
     * it.
     */
    private void notifySharePlatform(g shareMedia) {

        try {
            socialService.a(context, shareMedia, new ShareResultListener(this));
        } catch (Exception e) {
            /*
             * On exception, do nothing.
             */
        }

    }

}
