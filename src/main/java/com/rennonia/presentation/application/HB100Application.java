/*
 * Sets up process-wide state when the app starts. onCreate publishes the static instance and then,
 * in this order, configures the image loader, the default font, the app utilities and the
 * analytics, social and push SDKs. Push registration fills deviceToken asynchronously through
 * DeviceTokenCallback. Notification clicks and custom messages are routed to
 * NotificationClickHandler and MessageHandler.
 */
package com.rennonia.presentation.application;

import android.app.Application;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.utils.L;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.umeng.socialize.PlatformConfig;
import com.rennonia.R;
import com.rennonia.library.util.AppInitializer;
import com.rennonia.library.util.JpegEofFixDecoder;
import com.rennonia.library.util.account.AccountUtil;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

public class HB100Application extends Application {

    /**
     * Package-visible so NotificationClickHandler can read it directly; it is null until onCreate
     * runs.
     */
    static Application instance;
    static  String deviceToken = "";
    private static PushAgent pushAgent;

    @Override
    public void onCreate() {
        super.onCreate();
        // Must come before initImageLoader, which passes instance as the context to the builder
        // and the downloader.
        instance = this;

        initImageLoader();

        initFont();

        initAppUtils();

        initSdks();

    }

    private void initSdks() {
        /*
        设置友盟sdk相关
         */

        MobclickAgent.startWithConfigure(new MobclickAgent.UMAnalyticsConfig(this, "YOUR_UMENG_APP_KEY",
                AccountUtil.getChannel(this, getString(R.string.default_channel))));

        // 加入实例。获取各个平台的appkey和对应的密钥
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
        PlatformConfig.setSinaWeibo("YOUR_WEIBO_APP_KEY", "YOUR_WEIBO_APP_SECRET");
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");

        // Register may invoke the callback on each call, overwriting deviceToken each time.
        pushAgent = PushAgent.getInstance(this);
        //注册推送服务，每次调用register方法都会回调该接口
        pushAgent.register(new DeviceTokenCallback(this));

        NotificationClickHandler nh = new NotificationClickHandler(this);
        MessageHandler mh = new MessageHandler(this);

        //设置通知栏点击回调处理
        pushAgent.setNotificationClickHandler(nh);
        pushAgent.setMessageHandler(mh);
    }

    public static Application getApplication() {
        return instance;
    }

    public static String getDeviceToken() {
        return deviceToken;
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // Only requests a collection; the VM may ignore it.
        System.gc();
    }

    private void initFont() {
        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                .setDefaultFontPath("fonts/fzltxhjw.ttf")
                .setFontAttrId(R.attr.fontPath)
                .build());
    }

    private void initImageLoader() {
        // Three loader threads at priority NORM_PRIORITY - 2 (5 - 2 = 3). Identical URLs at
        // different sizes share one memory entry. Disk copies are capped at 480x320 with no
        // post-processor. The disk cache is limited to 100 * 1024 * 1024 = 104857600 bytes and to
        // 1000 files, with MD5-hashed file names.
        ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(instance);
        config.threadPoolSize(3);
        config.threadPriority(Thread.NORM_PRIORITY - 2);
        config.denyCacheImageMultipleSizesInMemory();
        config.diskCacheExtraOptions(480, 320, null);
        config.diskCacheSize(100 * 1024 * 1024); // 100MB
        config.diskCacheFileNameGenerator(new Md5FileNameGenerator());
        // LIFO starts the most recently requested image first, which favours what is currently on
        // screen.
        config.tasksProcessingOrder(QueueProcessingType.LIFO);
        config.diskCacheFileCount(1000); // 缓存的文件数量
        // 调用imageloader的displayImage的时候需要单独设置参数
        config.defaultDisplayImageOptions(DisplayImageOptions.createSimple());
        // Timeouts are 5000 ms to connect and 30000 ms to read.
        config.imageDownloader(new BaseImageDownloader(instance, 5 * 1000, 30 * 1000));
        config.imageDecoder(new JpegEofFixDecoder(true));
        ImageLoader.getInstance().init(config.build());
        // Turns off the image loader's internal logging.
        L.writeLogs(false);
    }

    private void initAppUtils() {
        AppInitializer.getInstance().init(getApplicationContext());
    }

}
