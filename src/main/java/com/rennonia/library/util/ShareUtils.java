/*
 * Sends text, images and web links to WeChat, QQ, Qzone, Sina and SMS. WeChat chats go through
 * background threads running WeChatTextShare or WeChatImageShare. WeChat Moments is reached
 * through an explicit intent to WeChat's ShareToTimeLineUI activity. Other platforms go through a
 * Umeng ShareAction whose result reaches UmengShareCallback. The instance methods check on their
 * WeChat paths that the com.tencent.mm package is installed and otherwise show the no_wx toast.
 * Static helpers compress bitmaps, copy streams and start background downloads.
 */
package com.rennonia.library.util;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.Config;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.rennonia.R;
import com.rennonia.library.util.account.AccountUtil;
import com.rennonia.library.widget.toast.SimpleToast;
import com.rennonia.presentation.application.HB100Application;
import com.rennonia.presentation.model.localevent.ClickBean;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class ShareUtils {

    /**
     * Set only by shareImageToPlatform before a Umeng share, and left holding that context
     * afterwards.
     */
    private Context context;
    /**
     * Type codes accepted by the share methods. shareText and shareImageToWeChat only test for
     * TYPE_WECHAT_SESSION and send every other value to Moments.
     */
    public final static int TYPE_WECHAT_SESSION = 0;// 微信好友
    public final static int TYPE_WECHAT_TIMELINE = 1;// 微信朋友圈
    public final static int TYPE_SINA = 2;// 新浪
    public final static int TYPE_QQ = 3;// QQ
    public final static int TYPE_QZONE = 4;// QZONE
    public final static int TYPE_SMS = 5;// 短信

    private static ShareUtils share;

    /**
     * Creates one instance on the first call and returns that same instance on every later call.
     */
    public static ShareUtils getInstance(){
        if(share==null){
            share=new ShareUtils();
        }
        return share;
    }


    /**
     * Sends all the given image URIs in one ACTION_SEND_MULTIPLE intent straight to WeChat's
     * Moments screen, with title as the caption. With a null or empty list the intent carries text
     * only. If WeChat is missing, ClickBean's canClick flag is set back to true before the no_wx
     * toast is shown.
     */
    public void shareImagesToTimeline(Context context, String title, String content, ArrayList<Uri> imgs_uri){
        if(isAppInstalled(HB100Application.getApplication(), "com.tencent.mm")){
            Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
            if(imgs_uri != null&& imgs_uri.size()>0){
                intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM,imgs_uri);
                intent.setType("image/*");
                intent.putExtra("sms_body", "");
            }else{
                intent.setType("text/plain");
            }
            ComponentName comp = new ComponentName("com.tencent.mm","com.tencent.mm.ui.tools.ShareToTimeLineUI");
            intent.setComponent(comp);
            intent.putExtra("Kdescription",title);
            intent.putExtra(Intent.EXTRA_SUBJECT,"");
            intent.putExtra(Intent.EXTRA_TEXT, title);
            // FLAG_ACTIVITY_NEW_TASK lets this start from a non-Activity context such as the
            // application, which Android otherwise rejects.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }else{//微信未安装
            ClickBean.getInstance().setCanClick(true);

            SimpleToast.getInstance().show(context, context.getString(R.string.no_wx));
        }
    }

    /**
     * 分享文本类型
     *
     * @param context
     * @param type
     */
    public void shareText(Context context, int type, String content) {
        if (isAppInstalled(HB100Application.getApplication(), "com.tencent.mm")) {
            // A chat share sends the text through WeChatTextShare on a new thread with an empty
            // URL. Any other type opens Moments with the text as both Kdescription and EXTRA_TEXT.
            if (type == TYPE_WECHAT_SESSION) {// 微信好友
                Thread thread = new Thread(new WeChatTextShare(this, content, "", context));
                thread.start();
            } else {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                ComponentName comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI");
                intent.setComponent(comp);
                intent.putExtra("Kdescription",content);
                intent.putExtra(Intent.EXTRA_SUBJECT,"");
                intent.putExtra(Intent.EXTRA_TEXT, content);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        } else {
            ClickBean.getInstance().setCanClick(true);
            SimpleToast.getInstance().show(context, context.getString(R.string.no_wx));
        }
    }

    /**
     * 微信分享
     *
     * @param context
     * @param type
     * @param title
     */
    public void shareImageToWeChat(Context context, int type, String title, String imgPath, String url) {
        if (isAppInstalled(HB100Application.getApplication(), "com.tencent.mm")) {
            if (type == TYPE_WECHAT_SESSION) {// 微信好友
                // In the chat branch WeChatTextShare gets only the title and url; imgPath is used
                // only by the Moments branch below.
                Thread thread = new Thread(new WeChatTextShare(this, title, url, context));
                thread.start();
            } else {
                Intent intent = new Intent(Intent.ACTION_SEND);
                File file = new File(imgPath);
                Log.e("ShareUtils", "" + imgPath);
                // A missing file falls back to a text-only intent, so a wrong path still opens
                // Moments with the caption instead of failing.
                if (file.exists()) {
                    intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
                    intent.setType("image/*");
                    intent.putExtra("sms_body", "");
                } else {//不存在图片时
                    intent.setType("text/plain");
                }
                ComponentName comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI");
                intent.setComponent(comp);
                intent.putExtra("Kdescription", title + "" + url);
                intent.putExtra(Intent.EXTRA_SUBJECT, "");
                intent.putExtra(Intent.EXTRA_TEXT, title + "" + url);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        } else {
            ClickBean.getInstance().setCanClick(true);
            SimpleToast.getInstance().show(context, context.getString(R.string.no_wx));
        }
    }


    /**
     * Created once per ShareUtils instance and attached to every Umeng ShareAction built in
     * shareImageToPlatform.
     */
    UMShareListener shareListener = new UmengShareCallback(this);

    /**
     * 按平台类型分享图片
     *
     * @param type         平台类型
     * @param subject      标题
     * @param text         文本
     * @param imagePath    图片路径
     * @param titleUrl     网页地址
     */
    public void shareImageToPlatform(Context context, int type, String subject, String text, String imagePath, String titleUrl) {
        Log.e("ShareUtils", "img:" + imagePath);
        // Branches are tested in order. A chat share needs WeChat installed. Moments without
        // WeChat only shows a toast, while Moments with WeChat sends the image with empty caption
        // fields. Every other type falls through to Umeng.
        if (type == TYPE_WECHAT_SESSION) {// 微信好友
            if (isAppInstalled(HB100Application.getApplication(), "com.tencent.mm")) {
                Thread thread = new Thread(new WeChatImageShare(this, context, imagePath));
                thread.start();
            } else {
                SimpleToast.getInstance().show(context, context.getString(R.string.no_wx));
            }
        } else if (type == TYPE_WECHAT_TIMELINE && !isAppInstalled(HB100Application.getApplication(), "com.tencent.mm")) {
            SimpleToast.getInstance().show(context, context.getString(R.string.no_wx));
        } else if (type == TYPE_WECHAT_TIMELINE) {//朋友圈
            Intent intent = new Intent(Intent.ACTION_SEND);
            File file = new File(imagePath);
            Log.e("ShareUtils", "" + imagePath);
            if (file.exists()) {
                intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
                intent.setType("image/*");
                intent.putExtra("sms_body", "");
            } else {//不存在图片时
                intent.setType("text/plain");
            }
            ComponentName comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI");
            intent.setComponent(comp);
            intent.putExtra("Kdescription", "");
            intent.putExtra(Intent.EXTRA_SUBJECT, "");
            intent.putExtra(Intent.EXTRA_TEXT, "");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else {
            // The Config fields are static Umeng settings, so the values set here stay in force
            // for later Umeng shares anywhere in the app.
            MobclickAgent.onEventValue(context, "um_share", null, 0);
            Config.OpenEditor = true;
            Config.isShowDialog = false;
            Config.IsToastTip = false;
            this.context = context;
            UMImage imagelocal = new UMImage(context, imagePath);
            // The context must be an Activity for ShareAction; any other Context type throws
            // ClassCastException here.
            ShareAction myShareAction = new ShareAction((Activity)context);
            switch (type){
                case TYPE_QQ:
                    myShareAction.setPlatform(SHARE_MEDIA.QQ);
                    myShareAction.withMedia(imagelocal);
                    myShareAction.withTitle(subject);
                    myShareAction.withText(text);
                    myShareAction.withTargetUrl(titleUrl);
                    break;
                case TYPE_QZONE:
                    myShareAction.setPlatform(SHARE_MEDIA.QZONE);
                    myShareAction.withMedia(imagelocal);
                    myShareAction.withTitle(subject);
                    myShareAction.withText(text);
                    myShareAction.withTargetUrl(titleUrl);
                    break;
                case TYPE_SINA:
                    myShareAction.setPlatform(SHARE_MEDIA.SINA);
                    myShareAction.withMedia(imagelocal);
                    // Sina gets no separate title, so subject and text are joined into its single
                    // text field.
                    myShareAction.withText(subject + text + "");
                    myShareAction.withTargetUrl(titleUrl);
                    break;
                case TYPE_SMS:
                    myShareAction.setPlatform(SHARE_MEDIA.SMS);
                    // SMS carries text only: the image is not attached, and subject, text and
                    // titleUrl are concatenated with no separators.
                    myShareAction.withText(subject + text + titleUrl);
                    break;
            }
            myShareAction.setCallback(shareListener);
            myShareAction.share();
        }
    }

    /**
     * bitmap 2 byte[]
     *
     * @param bmp
     * @param needRecycle
     * @return
     */
    public static byte[] bitmapToBytes(Bitmap bmp, boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // PNG is lossless, so Android ignores the quality value of 30; the output size is not
        // reduced by it.
        bmp.compress(Bitmap.CompressFormat.PNG, 30, output);
        // Recycling after compress works because the bytes are already in the stream; afterwards
        // the caller must not draw or reuse bmp.
        if (needRecycle) {
            bmp.recycle();
        }

        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Starts a download thread and returns at once. The arguments reach QrCodeDownloader2 in the
     * order path first, then url.
     */
    public static void saveImageInBackground(String url, String code_path) {
        Thread thread = new Thread(new QrCodeDownloader2(code_path, url));
        thread.start();
    }

    public static void saveImagesInBackground(List<String> list, String path, String str) {
        Thread thread2 = new Thread(new ShareImgDownloader(list, path, str));
        thread2.start();
    }

    /**
     * The argument order changes on the way to QrCodeDownloader, which takes dir, filename, url.
     */
    public static void downloadInBackground(String dir, String url, String filename) {
        Thread thread2 = new Thread(new QrCodeDownloader(dir, filename, url));
        thread2.start();
    }

    /**
     * Copies in 1 KB chunks until read returns -1, overwriting any existing file, then closes both
     * streams. The caller therefore hands over ownership of the input stream.
     */
    public static void copyStream(InputStream input, File file) throws Exception {
        FileOutputStream output = new FileOutputStream(file);
        int len;
        byte[] buf = new byte[1024];
        while ((len = input.read(buf)) != -1) {
            output.write(buf, 0, len);
        }
        output.close();
        input.close();
    }


    /**
     * 判断某应用程序是否安装了
     *
     * @param context
     * @param packageName 应用程序的包名
     * @return
     */
    public static boolean isAppInstalled(Context context,String packageName){
        return AccountUtil.isAppInstalled(context, packageName);
    }

    /**
     * Scales the bitmap to a 150 by 150 thumbnail, wraps webpageUrl in a WeChat webpage message
     * and sends it through WeChatShareUtils. type goes straight into the request's scene, and no
     * install check is made here.
     */
    public static void shareWebpage(Context context, String appid, String wechatAppId, String title, String description, String webpageUrl, int type, Bitmap original_bmp){
        Bitmap bmp = Bitmap.createScaledBitmap(original_bmp, 150, 150, true);
        // createScaledBitmap can return the source itself when it is already 150 by 150, so the
        // original is recycled here only when it is a separate object. Either way it ends up
        // recycled, here or inside bitmapToBytes, and callers must not use it afterwards.
        if (null != original_bmp && original_bmp != bmp) {
            original_bmp.recycle();
        }
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = webpageUrl;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = description;

        msg.thumbData = bitmapToBytes(bmp, true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds serves as the transaction string that identifies this
        // request.
        req.transaction = "" + System.currentTimeMillis();
        req.message = msg;
        req.scene = type;
        WeChatShareUtils.shareToWeChat(context, req, appid, wechatAppId);
    }
}
