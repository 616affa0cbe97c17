/*
 * Keeps process-wide app state in static fields with static getters and setters, next to string
 * constants for key names and SDK identifiers. Nothing is per-instance: each value lives as long
 * as the process, and any caller can read or overwrite it without synchronization. Most fields
 * start as empty strings, false, zero, null or empty lists until other code calls the matching
 * setter. getUserAgent and getTimestamp are the only accessors that compute a result instead of
 * returning the field. trimTrailingZeros is a standalone string helper.
 */
package com.rennonia.library.util;

import android.util.Log;

import com.rennonia.library.util.account.AccountUtil;
import com.rennonia.presentation.model.address.AddressEntity;
import com.rennonia.presentation.model.localevent.PushEntity;
import com.rennonia.presentation.model.update.Update;
import com.rennonia.presentation.view.detail.ShareDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class AppState {
    public static final String NET = "net";
    public static final String PID = "pid";
    public static final String CHANNEL = "channel";
    public static final String VERSION = "v";
    public static final String TYPE_ID = "typeid";
    public static final String PLATFORM = "p";
    public static final String IP = "ip";
    public static final String IS_ROOT = "isroot";
    public static final String MOBILE = "mobile";
    public static final String OPEN_ID = "openid";
    public static final String UNION_ID = "unionid";
    public static final String MOB = "mob";
    public static final String ACTION = "action";
    public static final String VALID_CODE = "validcode";
    public static final String USER_ID = "uid";
    public static final String AD_ID = "adid";
    public static final String BUSINESS_TYPE = "btype";
    public static final String TASK_ID = "taskid";
    public static final String REQUEST_TYPE = "rqt";
    public static final String KEY = "k";
    public static final boolean IS_DEBUG = true;
    private static String updateApkPath;
    private static String shareBaseUrl;
    private static String currentTab;
    private static String deviceId;
    private static String deviceModel;
    private static String qqCode = "";//QQ群号
    private static boolean enabled = false;

    public static final String WEIBO_APP_KEY = "YOUR_WEIBO_APP_KEY";
    public static final String WEIBO_APP_SECRET = "YOUR_WEIBO_APP_SECRET";

    public static final String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";
    public static final String WECHAT_APP_SECRET = "YOUR_WECHAT_APP_SECRET";

    public static final String QQ_APP_ID = "YOUR_QQ_APP_ID";
    public static final String QQ_APP_KEY = "YOUR_QQ_APP_KEY";
    public static final String QQ_SHARE_APP_ID = "YOUR_QQ_SHARE_APP_ID";
    public static final String THIRD_PARTY_APP_ID = "YOUR_THIRD_PARTY_APP_ID";
    public static final String THIRD_PARTY_APP_KEY = "YOUR_THIRD_PARTY_APP_KEY";

    //数据统计
    public static final String UMENG_APP_KEY = "YOUR_UMENG_APP_KEY";

    public static final String DOWNLOAD_STATUS_KEY = "download_status";

    public static String remindTaskId = "";
    public static String remindFlag = "";
    public static final String SALT = "YOUR_SALT";
    /**
     * DeviceIdUtils.generateDeviceId does a plain substring test against this string. Any listed
     * code that contains a freshly computed hash therefore sends ID generation down the fallback
     * path. While the string is empty, no hash matches.
     */
    public static String badDeviceCodes = "";

    /**
     * Unlike the other flags here, this one defaults to true, so auto update is on until
     * setAutoUpdate(false) is called.
     */
    private static boolean isAutoUpdate = true;
    private static PushEntity pushEntity;//推送信息
    private static Update update;
    private static long timestamp;

    private static boolean signAnimationShown = false;

    public static String getQqCode() {
        return qqCode;
    }

    public static void setQqCode(String qqCode) {
        AppState.qqCode = qqCode;
    }

    private static float scale = 0;//手机密度

    public static Update getUpdate() {
        return update;
    }

    public static void setUpdate(Update update) {
        AppState.update = update;
    }

    private static String totalPeople = "";

    public static void setBadDeviceCodes(String badDeviceCodes) {
        AppState.badDeviceCodes = badDeviceCodes;
    }

    public static String getBadDeviceCodes() {
        return badDeviceCodes;
    }

    public static PushEntity getPushEntity() {
        return pushEntity;
    }

    public static void setPushEntity(PushEntity pushEntity) {
        AppState.pushEntity = pushEntity;
    }

    private static boolean animationPlaying = false;

    public static boolean isAnimationPlaying() {
        return animationPlaying;
    }

    public static void setAnimationPlaying(boolean animationPlaying) {
        AppState.animationPlaying = animationPlaying;
    }

    public static float getScale() {
        return scale;
    }

    public static void setScale(float scale) {
        AppState.scale = scale;
    }

    public static boolean isSignAnimationShown() {
        return signAnimationShown;
    }

    public static void setSignAnimationShown(boolean b) {
        signAnimationShown = b;
    }

    private static String userAgent;

    public static String getUserAgent() {
        // Null and empty both count as unset, so setUserAgent("") brings back
        // AccountUtil.Config.getDefaultUserAgent(). That default is fetched again on every call
        // rather than stored.
        if (userAgent == null || "".equals(userAgent)) {
            return AccountUtil.Config.getDefaultUserAgent();
        }
        return userAgent;
    }

    public static void setUserAgent(String userAgent) {
        AppState.userAgent = userAgent;
    }

    public static boolean isLoggable = true;
    public static boolean isTestMode = false;

    // whether release mode
    public static boolean isReleaseBuild = true;

    /**
     * Process-wide flags, each false until set: ae picks the direct way home, am marks the offer
     * wall SDKs as set up, ao marks a pending pay result for OtherDetailActivity.
     */
    private static boolean ae = false;
    private static boolean am = false;
    private static boolean ao = false;
    private static boolean mainStarted = false;//首页是否已启动
    private static String shareRequestUrl = "";//分享回调地址

    public static boolean isAe() {
        return ae;
    }

    public static void setAe(boolean ae) {
        AppState.ae = ae;
    }

    public static boolean isAm() {
        return am;
    }

    public static void setAm(boolean am) {
        AppState.am = am;
    }

    public static boolean isAo() {
        return ao;
    }

    public static void setAo(boolean ao) {
        AppState.ao = ao;
    }

    public static boolean isMainStarted() {
        return mainStarted;
    }

    public static void setMainStarted(boolean mainStarted) {
        AppState.mainStarted = mainStarted;
    }

    public static String getShareRequestUrl() {
        return shareRequestUrl;
    }

    public static void setShareRequestUrl(String shareRequestUrl) {
        AppState.shareRequestUrl = shareRequestUrl;
    }


    public static void setUpdateApkPath(String updateApkPath) {
        AppState.updateApkPath = updateApkPath;
    }

    public static String getUpdateApkPath() {
        return AppState.updateApkPath;
    }

    public static void setAutoUpdate(boolean isAutoUpdate) {
        AppState.isAutoUpdate = isAutoUpdate;
    }

    public static boolean isAutoUpdate() {
        return AppState.isAutoUpdate;
    }

    public static void setCurrentTab(String currentTab) {
        AppState.currentTab = currentTab;
    }

    public static String getCurrentTab() {
        return AppState.currentTab;
    }

    public static String getShareBaseUrl() {
        return AppState.shareBaseUrl;
    }

    public static void setShareBaseUrl(String shareBaseUrl) {
        AppState.shareBaseUrl = shareBaseUrl;
    }

    public static void setDeviceModel(String deviceModel) {
        AppState.deviceModel = deviceModel;
    }

    public static String getDeviceModel() {
        return deviceModel;
    }

    public static String getDeviceId() {
        return deviceId;
    }

    public static void setDeviceId(String deviceId) {
        AppState.deviceId = deviceId;
    }


    //分享列表存储
    private static List<ShareDetailActivity> shareActivities = new ArrayList<>();

    /**
     * Returns the stored list object itself, so items callers add or remove change the shared
     * state. With no setter, this list object stays the same for the whole process.
     */
    public static List<ShareDetailActivity> getShareActivities() {
        return shareActivities;
    }

    /**
     * Replaces the stored reference. A list obtained earlier from getSelectedItems is no longer
     * the stored one, and a null passed here is returned as null by getSelectedItems.
     */
    public static void setSelectedItems(List<String> selectedItems) {
        AppState.selectedItems = selectedItems;
    }

    public static List<String> getSelectedItems() {
        return selectedItems;
    }

    /**
     * Static initializers run when the class loads, before any method call, so declaring this
     * field below its accessors does not matter.
     */
    private static List<String> selectedItems = new ArrayList<>();

    public static String getTotalPeople() {
        return totalPeople;
    }

    public static void setTotalPeople(String totalPeople) {
        AppState.totalPeople = totalPeople;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static void setEnabled(boolean enabled) {
        AppState.enabled = enabled;
    }

    /**
     * 获取时间戳，距上次记录超过1000000毫秒时刷新为当前时间
     *
     * @return
     */
    public static long getTimestamp() {
        // The field starts at 0, so the first call always refreshes it. After that the value is
        // held for a window of 1,000,000 ms (about 16.7 minutes). Example: recorded 5,000,000 and
        // now 5,900,000 gives a difference of 900,000, so 5,000,000 is returned; at 6,000,001 the
        // difference is 1,000,001, so the field becomes 6,000,001. A future value passed to
        // setTimestamp makes the difference negative and is kept until time passes it by more than
        // the window.
        if (System.currentTimeMillis() - timestamp > 1000000) {
            timestamp = System.currentTimeMillis();
        }
        return timestamp;
    }

    /**
     * Sets the start of the window that getTimestamp holds; it is not a fixed value returned
     * forever.
     */
    public static void setTimestamp(long timestamp) {
        AppState.timestamp = timestamp;
    }

    public static void setAmount(float amount) {
        AppState.amount = amount;
    }

    public static float getAmount() {
        return AppState.amount;
    }

    private static float amount = 0;


    /**
     * 去掉数字末尾的0
     */
    public static String trimTrailingZeros(String s) {
        Log.e("TaskDetailActivity", "start s:" + s);
        // The dot must come after the first character. "1.50" becomes "1.5", and "2.000" becomes
        // "2." and then "2". "100" is left alone because it has no dot, and ".50" is left alone
        // because its dot is at index 0. s must not be null, since indexOf is called on it.
        if (s.indexOf(".") > 0) {
            //去掉多余的0
            s = s.replaceAll("0+?$", "");
            //如果最后一位是.则去掉
            s = s.replaceAll("[.]$", "");
        }
        Log.e("TaskDetailActivity", "end s:" + s);
        return s;
    }

    /**
     * Same rule as selectedItems: the setter swaps the reference, and the getter hands out the
     * live list.
     */
    private static List<AddressEntity> addresses = new ArrayList<>();

    public static void setAddresses(List<AddressEntity> addresses) {
        AppState.addresses = addresses;
    }

    public static List<AddressEntity> getAddresses() {
        return AppState.addresses;
    }

    //设备信息
    public static String imei = "", imsi = "", macAddress = "", androidId = "";
    public static String brand = "";
    public static String model = "";
    public static String screenSize = "";

    //保存标识符的key
    public static final String TYPE_KEY = "type";

    //保存deviceid字段
    public static final String DEVICE_ID_KEY = "deviceid";

    //保存token字段
    public static final String TOKEN_KEY = "token";

    //保存osType字段
    public static final String OS_TYPE_KEY = "osType";

    public static final String MESSAGE_TOKEN_KEY = "messageToken";

    //保存deviceName字段
    public static final String DEVICE_NAME_KEY = "deviceName";

    //保存pm字段
    public static final String PM_KEY = "pm";

    //保存osVersion字段
    public static final String OS_VERSION_KEY = "osVersion";

    //保存simid字段
    public static final String SIM_ID_KEY = "simid";

    //保存simType字段
    public static final String SIM_TYPE_KEY = "simType";

}
