/*
 * Builds and sends the app's server requests, and signs links for sharing. Each request method
 * starts a builder from HttpManager.get() or HttpManager.post() and sets one ApiUrls endpoint. It
 * adds the caller's arguments and a set of common fields read at call time: a generated device id,
 * the cached user's token from getToken, the app and OS versions and a timestamp from AppState. It
 * then builds the request and executes it with the caller's NetCallback. The three signUrl methods
 * return a string instead: they append user fields to a link, parse its query into pairs and
 * append a signature from SignUtils.
 */
package com.rennonia.library.util;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.rennonia.R;
import com.rennonia.library.net.HttpManager;
import com.rennonia.library.net.builder.RequestBuilder;
import com.rennonia.library.net.callback.NetCallback;
import com.rennonia.library.util.account.AccountUtil;
import com.rennonia.library.util.device.SubChannel;
import com.rennonia.library.widget.toast.SimpleToast;
import com.rennonia.presentation.application.HB100Application;
import com.rennonia.presentation.usercache.UserManager;
import com.rennonia.presentation.model.User;
import com.rennonia.presentation.model.localevent.FormBean;

import java.io.File;
import java.util.List;
import java.util.Map;

/**
 * Holds only static methods and no fields, so no state carries over between calls and they can be
 * called in any order. Every method that sends a token depends on UserManager holding a user at
 * that moment; otherwise the token goes out as an empty string. Most parameter keys are string
 * resources rather than literals, so the Context is needed both for those lookups and for the
 * device and account queries.
 */
public class ApiRequests {


    //------------------------------ Request apis --------------------------------

    public static void postDeviceInfo(Context context, NetCallback callback) {
        // Writes the value of HB100Application.getDeviceToken to the error log. The same value is
        // sent further down under the messageToken key.
        Log.e("******", ":" + HB100Application.getDeviceToken() + "***");
        // Sends the fullest device payload in this class to registerUrl: generated device id,
        // device name, phone model, OS version, a root flag, SIM id and type, network state, the
        // stored pid, the channel, app version, timestamp and sub-channel. The type field is
        // always the resource "one" and ostype the resource "android". The root flag is a boolean
        // joined with "", so it is sent as "true" or "false".
        HttpManager.post()
                .url(ApiUrls.registerUrl)
                .param(context.getString(R.string.deviceid), DeviceIdUtils.generateDeviceId(AccountUtil.getDeviceId(context)))
                .param(context.getString(R.string.type), context.getString(R.string.one))
                .param(context.getString(R.string.token), getToken(context))
                .param(context.getString(R.string.ostype), context.getString(R.string.android))
                .param(context.getString(R.string.messageToken), HB100Application.getDeviceToken())
                .param(context.getString(R.string.deviceName), DeviceIdUtils.getDeviceName())
                .param(context.getString(R.string.pm), AccountUtil.getPhoneModel())
                .param(context.getString(R.string.osVersion), Build.VERSION.RELEASE)
                .param(context.getString(R.string.simid), AccountUtil.getSimId(context))
                .param(context.getString(R.string.simType), AccountUtil.getSimType(context))
                .param(context.getString(R.string.netType), AccountUtil.getNetworkState(context))
                .param(context.getString(R.string.pid), getPid(context))
                .param(context.getString(R.string.channel), AccountUtil.getChannel(context, context.getString(R.string.default_channel)))
                .param(context.getString(R.string.v), AccountUtil.getVersionName(context))
                .param(context.getString(R.string.isroot), SystemUtils.isDeviceRooted() + "")
                .param(context.getString(R.string.qrt), String.valueOf(AppState.getTimestamp()))
                .param(context.getString(R.string.subchannel), SubChannel.getSubChannel(context,""))
                .build().execute(callback);
    }

    /**
     * Uses the GET builder, not post, and sends only three fields to openAppUrl: the generated
     * device id, a timestamp and the sub-channel. The sub-channel lookup passes "" as its default
     * value.
     */
    public static void postDeviceStats(Context context, NetCallback callback){
        HttpManager.get().url(ApiUrls.openAppUrl)
                .param(context.getString(R.string.deviceid), DeviceIdUtils.generateDeviceId(AccountUtil.getDeviceId(context)))
                .param(context.getString(R.string.qrt), String.valueOf(AppState.getTimestamp()))
                .param(context.getString(R.string.subchannel), SubChannel.getSubChannel(context,""))
                .build()
                .execute(callback);
    }

    /**
     * Sends the same device fields as postDeviceInfo to loginUrl, plus mob, validcode and action
     * from the caller. The token is included even when no user is cached yet, in which case
     * getToken supplies "". Action is added before qrt and subchannel, so those keys are still set
     * last.
     */
    public static void postValidCodeAction(Context context, String mobile, String action, String validCode, NetCallback callback) {
        HttpManager.post()
                .url(ApiUrls.loginUrl)
                .param("mob", mobile)
                .param("validcode", validCode)
                .param(context.getString(R.string.deviceid), DeviceIdUtils.generateDeviceId(AccountUtil.getDeviceId(context)))
                .param(context.getString(R.string.type), context.getString(R.string.one))
                .param(context.getString(R.string.token), getToken(context))
                .param(context.getString(R.string.ostype), context.getString(R.string.android))
                .param(context.getString(R.string.messageToken), HB100Application.getDeviceToken())
                .param(context.getString(R.string.deviceName), DeviceIdUtils.getDeviceName())
                .param(context.getString(R.string.pm), AccountUtil.getPhoneModel())
                .param(context.getString(R.string.osVersion), Build.VERSION.RELEASE)
                .param(context.getString(R.string.simid), AccountUtil.getSimId(context))
                .param(context.getString(R.string.simType), AccountUtil.getSimType(context))
                .param(context.getString(R.string.netType), AccountUtil.getNetworkState(context))
                .param(context.getString(R.string.pid), getPid(context))
                .param(context.getString(R.string.channel), AccountUtil.getChannel(context, context.getString(R.string.default_channel)))
                .param(context.getString(R.string.v), AccountUtil.getVersionName(context))
                .param(context.getString(R.string.isroot), SystemUtils.isDeviceRooted() + "")
                .param("action", action)
                .param(context.getString(R.string.qrt), String.valueOf(AppState.getTimestamp()))
                .param(context.getString(R.string.subchannel), SubChannel.getSubChannel(context,""))
                .build().execute(callback);
    }

    /**
     * Sends version details to versionCheckUrl without a token, uid or timestamp: device id, phone
     * model, OS version, app version and channel. Because no user field is read, it works before
     * anyone has logged in.
     */
    public static void postAppInfo(Context context, NetCallback callback) {
        HttpManager.post()
                .url(ApiUrls.versionCheckUrl)
                .param(context.getString(R.string.deviceid), DeviceIdUtils.generateDeviceId(AccountUtil.getDeviceId(context)))
                .param(context.getString(R.string.pm), AccountUtil.getPhoneModel())
                .param(context.getString(R.string.osVersion), Build.VERSION.RELEASE)
                .param(context.getString(R.string.v), AccountUtil.getVersionName(context))
                .param(context.getString(R.string.channel), AccountUtil.getChannel(context, context.getString(R.string.default_channel)))
                .build().execute(callback);
    }

    /**
     * Sends the long uid as its decimal string, so 0 goes out as "0", and 1234 as "1234". The ad
     * and task methods further down map 0 to an empty string instead.
     */
    public static void postUserInfo(Context context, long uid, NetCallback callback) {
        HttpManager.post().url(ApiUrls.userInfoUrl)
                .param("uid", String.valueOf(uid))
                .param(context.getString(R.string.deviceid), DeviceIdUtils.generateDeviceId(AccountUtil.getDeviceId(context)))
                .param(context.getString(R.string.token), getToken(context))
                .param(context.getString(R.string.v), AccountUtil.getVersionName(context))
                .param(context.getString(R.string.qrt), String.valueOf(AppState.getTimestamp()))
                .build().execute(callback);
    }

    /**
     * Sends the mobile number to sendVerifyCodeUrl along with device id, channel, app version,
     * token and timestamp. No uid is sent, so the server sees only the device and, if any user is
     * cached, its token.
     */
    public static void postMobileBind(Context context, String mobile, NetCallback callback) {
        HttpManager.post().url(ApiUrls.sendVerifyCodeUrl)
                .param(context.getString(R.string.deviceid), DeviceIdUtils.generateDeviceId(AccountUtil.getDeviceId(context)))
                .param(context.getString(R.string.channel), AccountUtil.getChannel(context, context.getString(R.string.default_channel)))
                .param(context.getString(R.string.v), AccountUtil.getVersionName(context))
                .param("mobile", mobile)
                .param(context.getString(R.string.token), getToken(context))
                .param(context.getString(R.string.qrt), String.valueOf(AppState.getTimestamp()))
                .build().execute(callback);
    }

    /**
     * Sends the uid string as given, unlike postUserInfo, which converts a long. The request goes
     * to autoLoginUrl with the device id, token, version, timestamp and sub-channel.
     */
    public static void postUserDetail(Context context, String uid, NetCallback callback) {
        HttpManager.post().url(ApiUrls.autoLoginUrl)
                .param("uid", uid)
                .param(context.getString(R.string.deviceid), DeviceIdUtils.generateDeviceId(AccountUtil.getDeviceId(context)))
                .param(context.getString(R.string.token), getToken(context))
                .param(context.getString(R.string.v), AccountUtil.getVersionName(context))
                .param(context.getString(R.string.qrt), String.valueOf(AppState.getTimestamp()))
                .param(context.getString(R.string.subchannel), SubChannel.getSubChannel(context,""))
                .build().execute(callback);
    }

    /**
     * Reads the value stored in preferences under "pid" and returns "" when nothing is stored, so
     * the pid parameter is then sent empty rather than left out.
     */
    private static String getPid(Context context) {
        return PrefsUtil.getString(context, "pid", "");
    }


    /**
     * Returns the token of the user cached in UserManager. It returns "" when no user is cached
     * and also when the user's token is null, so the result is never null.
     */
    private static String getToken(Context context) {
        User user = UserManager.getInstance(context).getUser();
        return user != null ? (user.getToken() != null ? user.getToken() : "") : "";
    }

    // Appends the user's id, device id, token and timestamp plus extra params, then signs the query.
    public static String signUrlWithUser(Context context, String shareUrl, String extraParams) {
        // Reads the cached user once. Its own id, device id and token go into the link, not the
        // freshly generated device id that the request methods send.
        User user = UserManager.getInstance(context).getUser();
        // extraParams must not be null, because trim is called on it. Trimming makes a
        // whitespace-only value count as empty. Non-empty text is appended directly after the
        // timestamp value, so it needs its own leading separator such as '&' to start a new pair.
        extraParams = extraParams.trim();
        String get;
        // With no cached user, a toast is shown and "" is returned, so callers must check for an
        // empty result before using the link.
        if (user == null) {
            SimpleToast.getInstance().show(context, "登录状态异常！请重启APP");
            return "";
        } else {
            // Builds the link from shareUrl followed by resource-provided fragments for uid,
            // device id, token and timestamp. The timestamp written here is the one that gets
            // signed, because the signature is computed from this same string.
            get = shareUrl + context.getString(R.string.uid_param) + user.getId()
                    + context.getString(R.string.append_deviceid) + user.getDeviceId()
                    + context.getString(R.string.append_token) + user.getToken()
                    + context.getString(R.string.os_rqt) + AppState.getTimestamp();

            // Extra pairs are appended before the split below, so they are parsed and covered by
            // the signature.
            if (!"".equals(extraParams)) {
                get += extraParams;
            }
            // Splits at '?': element 0 is the path passed to the signer and element 1 is the
            // query. The built string must contain a '?', either in shareUrl or in the uid_param
            // fragment; otherwise reading element 1 throws ArrayIndexOutOfBoundsException. With
            // several '?', as in "a?b?c", only "b" is parsed as the query.
            String[] urlArray = get.split("\\?");
            String url = urlArray[0];
            String params = urlArray[1];

            // Parses the query into a map, using '=' between key and value and '&' between pairs.
            Map<String, String> kv = KeyValueUtils.parseKeyValues(params, "=", "&", true);
            // The signature depends on both the path before '?' and every parsed pair, so changing
            // any appended field changes the sign value.
            String sign = SignUtils.buildSignature(url, kv);

            // The sign fragment is appended last and is not among the signed pairs. Anything
            // appended after this point would not be covered by the signature.
            get += context.getString(R.string.append_sign) + sign;
        }

        return get;
    }

    // Appends version, user and device params, then signs the query.
    public static String signUrlWithDevice(Context context, String shareUrl) {
        // Has no null check on the user, so with no cached user user.getId() throws
        // NullPointerException; callers must make sure a user is logged in first. Unlike
        // signUrlWithUser, it puts the app version first through append_v and uses the append_uid
        // fragment instead of uid_param.
        User user = UserManager.getInstance(context).getUser();
        String get = shareUrl + context.getString(R.string.append_v) + AccountUtil.getVersionName(context)
                + context.getString(R.string.append_uid) + user.getId()
                + context.getString(R.string.append_deviceid) + user.getDeviceId()
                + context.getString(R.string.append_token) + user.getToken()
                + context.getString(R.string.os_rqt) + AppState.getTimestamp();

        // The same '?' rule applies: shareUrl or the append_v fragment must supply the '?' so that
        // element 1 exists.
        String[] urlArray = get.split("\\?");
        String url = urlArray[0];
        String params = urlArray[1];

        // Parses the query and signs the path and pairs exactly as in signUrlWithUser, so both
        // links are verified the same way.
        Map<String, String> kv = KeyValueUtils.parseKeyValues(params, "=", "&", true);
        String sign = SignUtils.buildSignature(url, kv);

        // The signature is appended last, so every field added above is covered by it.
        get += context.getString(R.string.append_sign) + sign;

        return get;
    }

    // Appends user params when logged in; the query is signed in either case.
    public static String signUrlIfLoggedIn(Context context, String shareUrl) {
        // Reads the cached user once; only that read decides which branch runs.
        User user = UserManager.getInstance(context).getUser();
        String get;
        // With no user, only a toast is shown and the original shareUrl is still returned, signed
        // when it has a query. signUrlWithUser returns an empty string in the same case.
        if (user == null) {
            SimpleToast.getInstance().show(context, "登录状态异常！请重启APP");
            // A link without a query has nothing to sign, so it is returned as given.
            if (!shareUrl.contains("?")) {
                return shareUrl;
            }
        } else {
            // Adds uid, token and timestamp only. Unlike signUrlWithUser, it adds no device id and
            // no extra parameters.
            get = shareUrl + context.getString(R.string.uid_param) + user.getId()
                    + context.getString(R.string.append_token) + user.getToken()
                    + context.getString(R.string.os_rqt) + AppState.getTimestamp();
            // Replacing shareUrl lets the split and signing code below serve both branches with
            // one variable.
            shareUrl = get;
        }

        // Both branches reach this split with a '?' in the link. When no user is logged in, that
        // means shareUrl itself already carries a query.
        String[] urlArray = shareUrl.split("\\?");
        // The part before the first '?' is the path the signature covers.
        String url = urlArray[0];
        String params = urlArray[1];

        // Parses the query with the same separators as the other sign methods.
        Map<String, String> kv = KeyValueUtils.parseKeyValues(params, "=", "&", true);
        // When no user is cached, only the pairs already in the caller's link are signed.
        String sign = SignUtils.buildSignature(url, kv);

        // The signature is appended last in both branches, as in the other sign methods.
        shareUrl += context.getString(R.string.append_sign) + sign;

        return shareUrl;
    }

    /**
     * Sends uid 0 as an empty string, so 0 becomes "" and 1234 becomes "1234". getToken is called
     * twice here and both calls read the cached user, so the token is "" when none is held.
     */
    public static void postAdInfo(Context context, long uid, String adid, NetCallback callback) {
        HttpManager.post().url(ApiUrls.adTaskInfoUrl)
                .param("uid", uid == 0 ? "" : String.valueOf(uid))
                .param(context.getString(R.string.token), getToken(context) == null ? "" : getToken(context))
                .param("adid", adid)
                .param(context.getString(R.string.deviceid), DeviceIdUtils.generateDeviceId(AccountUtil.getDeviceId(context)))
                .param(context.getString(R.string.qrt), String.valueOf(AppState.getTimestamp()))
                .build().execute(callback);
    }

    /**
     * Sets the fixed fields to doTaskUrl first, then adds each FormBean's key and value in list
     * order. Form values therefore come after qrt in the builder. postTaskBtype sends the same
     * fixed fields to the same endpoint, just without a list.
     */
    public static void postTaskForm(Context context, long uid, String adid, String btype, String taskid, List<FormBean> params, NetCallback callback) {
        RequestBuilder rb = HttpManager.post().url(ApiUrls.doTaskUrl)
                .param("uid", uid == 0 ? "" : String.valueOf(uid))
                .param(context.getString(R.string.token), getToken(context) == null ? "" : getToken(context))
                .param("adid", adid)
                .param(context.getString(R.string.deviceid), DeviceIdUtils.generateDeviceId(AccountUtil.getDeviceId(context)))
                .param("btype", btype)
                .param(context.getString(R.string.ostype), context.getString(R.string.android))
                .param("taskid", taskid)
                .param(context.getString(R.string.qrt), String.valueOf(AppState.getTimestamp()));
        // A null list adds no form fields and still sends the request with the fixed ones.
        if (null != params) {
            for (FormBean bean : params) {
                // rb is reassigned from every param call, so the chain keeps whichever builder
                // param returns.
                rb = rb.param(bean.getKey(), bean.getValue());
            }
        }
        // Builds and executes only once, after all form fields have been added.
        rb.build().execute(callback);
    }

    /**
     * Sends the same fields as postAdInfo, including the 0-to-empty uid mapping, but to
     * adTaskInfoHvUrl.
     */
    public static void postAdStatus(Context context, long uid, String adid, NetCallback callback) {
        HttpManager.post().url(ApiUrls.adTaskInfoHvUrl)
                .param("uid", uid == 0 ? "" : String.valueOf(uid))
                .param(context.getString(R.string.token), getToken(context) == null ? "" : getToken(context))
                .param("adid", adid)
                .param(context.getString(R.string.deviceid), DeviceIdUtils.generateDeviceId(AccountUtil.getDeviceId(context)))
                .param(context.getString(R.string.qrt), String.valueOf(AppState.getTimestamp()))
                .build().execute(callback);
    }

    /**
     * Like postAdStatus, but adds the ostype field and sends to getHvTaskUrl.
     */
    public static void postAdVisit(Context context, long uid, String adid, NetCallback callback) {
        HttpManager.post().url(ApiUrls.getHvTaskUrl)
                .param("uid", uid == 0 ? "" : String.valueOf(uid))
                .param(context.getString(R.string.token), getToken(context) == null ? "" : getToken(context))
                .param("adid", adid)
                .param(context.getString(R.string.ostype), context.getString(R.string.android))
                .param(context.getString(R.string.deviceid), DeviceIdUtils.generateDeviceId(AccountUtil.getDeviceId(context)))
                .param(context.getString(R.string.qrt), String.valueOf(AppState.getTimestamp()))
                .build().execute(callback);
    }

    /**
     * Sends both taskid and utid as given, plus ostype and the 0-to-empty uid mapping, to
     * doTask77Url.
     */
    public static void postTaskUtid(Context context, long uid, String adid, String taskid, String utid, NetCallback callback) {
        HttpManager.post().url(ApiUrls.doTask77Url)
                .param("uid", uid == 0 ? "" : String.valueOf(uid))
                .param(context.getString(R.string.token), getToken(context) == null ? "" : getToken(context))
                .param("adid", adid)
                .param(context.getString(R.string.deviceid), DeviceIdUtils.generateDeviceId(AccountUtil.getDeviceId(context)))
                .param(context.getString(R.string.ostype), context.getString(R.string.android))
                .param("taskid", taskid)
                .param("utid", utid)
                .param(context.getString(R.string.qrt), String.valueOf(AppState.getTimestamp()))
                .build().execute(callback);
    }

    /**
     * Has the same fields and order as postTaskUtid; only the endpoint differs, which is
     * doTask78Url.
     */
    public static void postTaskUtidUpdate(Context context, long uid, String adid, String taskid, String utid, NetCallback callback) {
        HttpManager.post().url(ApiUrls.doTask78Url)
                .param("uid", uid == 0 ? "" : String.valueOf(uid))
                .param(context.getString(R.string.token), getToken(context) == null ? "" : getToken(context))
                .param("adid", adid)
                .param(context.getString(R.string.deviceid), DeviceIdUtils.generateDeviceId(AccountUtil.getDeviceId(context)))
                .param(context.getString(R.string.ostype), context.getString(R.string.android))
                .param("taskid", taskid)
                .param("utid", utid)
                .param(context.getString(R.string.qrt), String.valueOf(AppState.getTimestamp()))
                .build().execute(callback);
    }

    /**
     * Is postTaskForm without the form list: same doTaskUrl endpoint and same fixed fields,
     * including btype and taskid.
     */
    public static void postTaskBtype(Context context, long uid, String adid, String btype, String taskid, NetCallback callback) {
        HttpManager.post().url(ApiUrls.doTaskUrl)
                .param("uid", uid == 0 ? "" : String.valueOf(uid))
                .param(context.getString(R.string.token), getToken(context) == null ? "" : getToken(context))
                .param("adid", adid)
                .param(context.getString(R.string.deviceid), DeviceIdUtils.generateDeviceId(AccountUtil.getDeviceId(context)))
                .param("btype", btype)
                .param(context.getString(R.string.ostype), context.getString(R.string.android))
                .param("taskid", taskid)
                .param(context.getString(R.string.qrt), String.valueOf(AppState.getTimestamp()))
                .build().execute(callback);
    }

    /**
     * Sends uid, token, device id, version and timestamp through the POST builder to myTaskUrl.
     * postPagedStatus reaches the same URL through the GET builder, adding page and status.
     */
    public static void postMessageList(Context context, long uid, NetCallback callback) {
        HttpManager.post().url(ApiUrls.myTaskUrl)
                .param("uid", uid == 0 ? "" : String.valueOf(uid))
                .param(context.getString(R.string.token), getToken(context) == null ? "" : getToken(context))
                .param(context.getString(R.string.deviceid), DeviceIdUtils.generateDeviceId(AccountUtil.getDeviceId(context)))
                .param(context.getString(R.string.v), AccountUtil.getVersionName(context))
                .param(context.getString(R.string.qrt), String.valueOf(AppState.getTimestamp()))
                .build().execute(callback);
    }

    /**
     * Sends the adid argument under the key "p". Empty, null and "0" all become "" and other
     * values pass through: "0" gives "", "3" gives "3". The "".equals check runs first, so a null
     * adid does not throw.
     */
    public static void postTypedList(Context context, long uid, String adid, String typeId, NetCallback callback) {
        HttpManager.post().url(ApiUrls.shareArcListUrl)
                .param("uid", uid == 0 ? "" : String.valueOf(uid))
                .param(context.getString(R.string.token), getToken(context) == null ? "" : getToken(context))
                .param(context.getString(R.string.deviceid), DeviceIdUtils.generateDeviceId(AccountUtil.getDeviceId(context)))
                .param(context.getString(R.string.v), AccountUtil.getVersionName(context))
                .param("typeid", typeId)
                .param("p", "".equals(adid) || adid == null || "0".equals(adid) ? "" : adid)
                .param(context.getString(R.string.qrt), String.valueOf(AppState.getTimestamp()))
                .build().execute(callback);
    }

    /**
     * The share article categories, with the same user fields as postTypedList.
     */
    public static void postShareTypeList(Context context, long uid, NetCallback callback) {
        // Sends no type id and no "p" field, only the uid mapping, token, device id, version and
        // timestamp.
        HttpManager.post().url(ApiUrls.shareArcTypeListUrl)
                .param("uid", uid == 0 ? "" : String.valueOf(uid))
                .param(context.getString(R.string.token), getToken(context) == null ? "" : getToken(context))
                .param(context.getString(R.string.deviceid), DeviceIdUtils.generateDeviceId(AccountUtil.getDeviceId(context)))
                .param(context.getString(R.string.v), AccountUtil.getVersionName(context))
                .param(context.getString(R.string.qrt), String.valueOf(AppState.getTimestamp()))
                .build().execute(callback);
    }

    /**
     * Sends no uid or token, only device and version details plus ostype and timestamp, to
     * toolbarUrl, so it can run before login.
     */
    public static void postVersionCheck(Context context, NetCallback callback) {
        HttpManager.post().url(ApiUrls.toolbarUrl)
                .param(context.getString(R.string.deviceid), DeviceIdUtils.generateDeviceId(AccountUtil.getDeviceId(context)))
                .param(context.getString(R.string.v), AccountUtil.getVersionName(context))
                .param(context.getString(R.string.osVersion), Build.VERSION.RELEASE)
                .param(context.getString(R.string.channel), AccountUtil.getChannel(context, context.getString(R.string.default_channel)))
                .param(context.getString(R.string.ostype), context.getString(R.string.android))
                .param(context.getString(R.string.qrt), String.valueOf(AppState.getTimestamp()))
                .build().execute(callback);
    }

    /**
     * Converts uid with String.valueOf, so 0 is sent as "0" here. The page argument is normalised
     * into "p": empty, null or "0" are sent as "".
     */
    public static void postPageParam(Context context, long uid, String page, NetCallback callback) {
        HttpManager.post().url(ApiUrls.highListUrl)
                .param("uid", String.valueOf(uid))
                .param(context.getString(R.string.deviceid), DeviceIdUtils.generateDeviceId(AccountUtil.getDeviceId(context)))
                .param(context.getString(R.string.token), getToken(context) == null ? "" : getToken(context))
                .param(context.getString(R.string.qrt), String.valueOf(AppState.getTimestamp()))
                .param(context.getString(R.string.v), AccountUtil.getVersionName(context))
                .param(context.getString(R.string.osVersion), Build.VERSION.RELEASE)
                .param(context.getString(R.string.ostype), context.getString(R.string.android))
                .param("p", "".equals(page) || page == null || "0".equals(page) ? "" : page)
                .build().execute(callback);
    }

    /**
     * Passes prevUtkey, utkey and success as given strings, with no normalisation, and sends them
     * to highCommitUrl with the full common field set.
     */
    public static void postUtkeyResult(Context context, long uid, String utkey, String prevUtkey, String success, NetCallback callback) {
        HttpManager.post().url(ApiUrls.highCommitUrl)
                .param("uid", String.valueOf(uid))
                .param("prevUtkey", prevUtkey)
                .param("utkey", utkey)
                .param("success", success)
                .param(context.getString(R.string.deviceid), DeviceIdUtils.generateDeviceId(AccountUtil.getDeviceId(context)))
                .param(context.getString(R.string.token), getToken(context) == null ? "" : getToken(context))
                .param(context.getString(R.string.qrt), String.valueOf(AppState.getTimestamp()))
                .param(context.getString(R.string.v), AccountUtil.getVersionName(context))
                .param(context.getString(R.string.osVersion), Build.VERSION.RELEASE)
                .param(context.getString(R.string.ostype), context.getString(R.string.android))
                .build().execute(callback);
    }

    /**
     * Takes uid as a string, sends it as given, and then appends the FormBean pairs to
     * commitFormCommUrl after the common fields.
     */
    public static void postTaskWithForm(Context context, String uid, String taskid, List<FormBean> params, NetCallback callback) {
        RequestBuilder rb = HttpManager.post().url(ApiUrls.commitFormCommUrl)
                .param("uid", uid)
                .param("taskid", taskid)
                .param(context.getString(R.string.deviceid), DeviceIdUtils.generateDeviceId(AccountUtil.getDeviceId(context)))
                .param(context.getString(R.string.token), getToken(context) == null ? "" : getToken(context))
                .param(context.getString(R.string.qrt), String.valueOf(AppState.getTimestamp()))
                .param(context.getString(R.string.v), AccountUtil.getVersionName(context))
                .param(context.getString(R.string.osVersion), Build.VERSION.RELEASE)
                .param(context.getString(R.string.ostype), context.getString(R.string.android));
        // A null list leaves only uid, taskid and the common fields in the request.
        if (null != params) {
            for (FormBean bean : params) {
                rb = rb.param(bean.getKey(), bean.getValue());
            }
        }
        rb.build().execute(callback);
    }

    /**
     * Uploads files and form fields together to commitFormFileUrl. files must not be null, because
     * its size is read in the loop and again for piccnt.
     */
    public static void uploadFilesWithForm(Context context, List<File> files, String uid, String taskid, List<FormBean> params, NetCallback callback) {
        RequestBuilder rb = HttpManager.post();
        // Adds each file as a part under the field "files", named by position: the first is
        // file1.jpg, the second file2.jpg, and so on, whatever the file's real format.
        for (int i = 0; i < files.size(); i++) {
            String key = "file" + (i + 1);
            rb = rb.file("files", key + ".jpg", files.get(i));
        }

        // Sets the URL after the file parts. piccnt repeats files.size(), so two files send piccnt
        // "2", and an empty list sends piccnt "0" with no parts at all.
        rb = rb.url(ApiUrls.commitFormFileUrl)
                .param("piccnt", String.valueOf(files.size()))
                .param("uid", uid)
                .param("taskid", taskid)
                .param(context.getString(R.string.deviceid), DeviceIdUtils.generateDeviceId(AccountUtil.getDeviceId(context)))
                .param(context.getString(R.string.token), getToken(context) == null ? "" : getToken(context))
                .param(context.getString(R.string.qrt), String.valueOf(AppState.getTimestamp()))
                .param(context.getString(R.string.v), AccountUtil.getVersionName(context))
                .param(context.getString(R.string.osVersion), Build.VERSION.RELEASE)
                .param(context.getString(R.string.ostype), context.getString(R.string.android));
        // Form pairs go after the common fields; a null list adds none.
        if (null != params) {
            for (FormBean bean : params) {
                rb = rb.param(bean.getKey(), bean.getValue());
            }
        }

        rb.build().execute(callback);
    }

    /**
     * Like uploadFilesWithForm, but sends no piccnt and no form pairs, and adds a type field sent
     * to commitSourcePicUrl.
     */
    public static void uploadFiles(Context context, List<File> files, String uid, String type, NetCallback callback) {
        RequestBuilder rb = HttpManager.post();
        // Names the parts file1.jpg, file2.jpg and so on by list position, all under the field
        // "files".
        for (int i = 0; i < files.size(); i++) {
            String key = "file" + (i + 1);
            rb = rb.file("files", key + ".jpg", files.get(i));
        }

        // The URL can be set after the file parts because the builder is kept in rb the whole
        // time.
        rb = rb.url(ApiUrls.commitSourcePicUrl)
                .param("uid", uid)
                .param("type", type)
                .param(context.getString(R.string.deviceid), DeviceIdUtils.generateDeviceId(AccountUtil.getDeviceId(context)))
                .param(context.getString(R.string.token), getToken(context) == null ? "" : getToken(context))
                .param(context.getString(R.string.qrt), String.valueOf(AppState.getTimestamp()))
                .param(context.getString(R.string.v), AccountUtil.getVersionName(context))
                .param(context.getString(R.string.osVersion), Build.VERSION.RELEASE)
                .param(context.getString(R.string.ostype), context.getString(R.string.android));

        rb.build().execute(callback);
    }

    /**
     * Sends only uid and a timestamp to guidedUrl, with no device id, token or version.
     */
    public static void postUserAction(Context context, String uid, NetCallback callback) {
        HttpManager.post().url(ApiUrls.guidedUrl)
                .param("uid", uid)
                .param(context.getString(R.string.qrt), String.valueOf(AppState.getTimestamp()))
                .build().execute(callback);
    }

    /**
     * Uses the GET builder. From here on, most methods send the caller's arguments followed by the
     * same six common fields: device id, token, timestamp, app version, OS version and ostype.
     */
    public static void postUserStatus(Context context, String uid, NetCallback callback) {
        HttpManager.get().url(ApiUrls.reviewMoneyUrl)
                .param("uid", uid)
                .param(context.getString(R.string.deviceid), DeviceIdUtils.generateDeviceId(AccountUtil.getDeviceId(context)))
                .param(context.getString(R.string.token), getToken(context) == null ? "" : getToken(context))
                .param(context.getString(R.string.qrt), String.valueOf(AppState.getTimestamp()))
                .param(context.getString(R.string.v), AccountUtil.getVersionName(context))
                .param(context.getString(R.string.osVersion), Build.VERSION.RELEASE)
                .param(context.getString(R.string.ostype), context.getString(R.string.android))
                .build().execute(callback);
    }

    /**
     * Sends uid and group through the GET builder to allTaskUrl, followed by the six common
     * fields.
     */
    public static void postGroupJoin(Context context, String uid, String group, NetCallback callback) {
        HttpManager.get().url(ApiUrls.allTaskUrl)
                .param("uid", uid)
                .param("group", group)
                .param(context.getString(R.string.deviceid), DeviceIdUtils.generateDeviceId(AccountUtil.getDeviceId(context)))
                .param(context.getString(R.string.token), getToken(context) == null ? "" : getToken(context))
                .param(context.getString(R.string.qrt), String.valueOf(AppState.getTimestamp()))
                .param(context.getString(R.string.v), AccountUtil.getVersionName(context))
                .param(context.getString(R.string.osVersion), Build.VERSION.RELEASE)
                .param(context.getString(R.string.ostype), context.getString(R.string.android))
                .build().execute(callback);
    }

    /**
     * Takes the key for the invite id from the invite_id resource rather than a literal, and sends
     * it with uid to invitedUrl.
     */
    public static void postInvite(Context context, String uid, String INVITE_ID, NetCallback callback) {
        HttpManager.post().url(ApiUrls.invitedUrl)
                .param("uid", uid)
                .param(context.getString(R.string.invite_id), INVITE_ID)
                .param(context.getString(R.string.deviceid), DeviceIdUtils.generateDeviceId(AccountUtil.getDeviceId(context)))
                .param(context.getString(R.string.token), getToken(context) == null ? "" : getToken(context))
                .param(context.getString(R.string.qrt), String.valueOf(AppState.getTimestamp()))
                .param(context.getString(R.string.v), AccountUtil.getVersionName(context))
                .param(context.getString(R.string.osVersion), Build.VERSION.RELEASE)
                .param(context.getString(R.string.ostype), context.getString(R.string.android))
                .build().execute(callback);
    }

    /**
     * Sends mobile and verCode as given to checkMobileUrl. Nothing here checks their format, so
     * empty strings are sent as empty values.
     */
    public static void postMobileVerify(Context context, String uid, String mobile, String verCode, NetCallback callback) {
        HttpManager.post().url(ApiUrls.checkMobileUrl)
                .param("uid", uid)
                .param("mobile", mobile)
                .param("verCode", verCode)
                .param(context.getString(R.string.deviceid), DeviceIdUtils.generateDeviceId(AccountUtil.getDeviceId(context)))
                .param(context.getString(R.string.token), getToken(context) == null ? "" : getToken(context))
                .param(context.getString(R.string.qrt), String.valueOf(AppState.getTimestamp()))
                .param(context.getString(R.string.v), AccountUtil.getVersionName(context))
                .param(context.getString(R.string.osVersion), Build.VERSION.RELEASE)
                .param(context.getString(R.string.ostype), context.getString(R.string.android))
                .build().execute(callback);
    }

    /**
     * Sends uid and mobile through the GET builder to bindingUrl.
     */
    public static void postMobileUser(Context context, String uid, String mobile, NetCallback callback) {
        HttpManager.get().url(ApiUrls.bindingUrl)
                .param("uid", uid)
                .param("mobile", mobile)
                .param(context.getString(R.string.deviceid), DeviceIdUtils.generateDeviceId(AccountUtil.getDeviceId(context)))
                .param(context.getString(R.string.token), getToken(context) == null ? "" : getToken(context))
                .param(context.getString(R.string.qrt), String.valueOf(AppState.getTimestamp()))
                .param(context.getString(R.string.v), AccountUtil.getVersionName(context))
                .param(context.getString(R.string.osVersion), Build.VERSION.RELEASE)
                .param(context.getString(R.string.ostype), context.getString(R.string.android))
                .build().execute(callback);
    }

    /**
     * Sends mid, cid and mwx as given, along with uid, to mergeUrl.
     */
    public static void postMidCid(Context context, String uid, String mid, String cid, String mwx, NetCallback callback) {
        HttpManager.post().url(ApiUrls.mergeUrl)
                .param("uid", uid)
                .param("mid", mid)
                .param("cid", cid)
                .param("mwx", mwx)
                .param(context.getString(R.string.deviceid), DeviceIdUtils.generateDeviceId(AccountUtil.getDeviceId(context)))
                .param(context.getString(R.string.token), getToken(context) == null ? "" : getToken(context))
                .param(context.getString(R.string.qrt), String.valueOf(AppState.getTimestamp()))
                .param(context.getString(R.string.v), AccountUtil.getVersionName(context))
                .param(context.getString(R.string.osVersion), Build.VERSION.RELEASE)
                .param(context.getString(R.string.ostype), context.getString(R.string.android))
                .build().execute(callback);
    }

    /**
     * Sends uid and adid to remindSetUrl. postAdCancel sends identical fields and differs only in
     * its endpoint.
     */
    public static void postAdFavorite(Context context, String uid, String adid, NetCallback callback) {
        HttpManager.post().url(ApiUrls.remindSetUrl)
                .param("uid", uid)
                .param("adid", adid)
                .param(context.getString(R.string.deviceid), DeviceIdUtils.generateDeviceId(AccountUtil.getDeviceId(context)))
                .param(context.getString(R.string.token), getToken(context) == null ? "" : getToken(context))
                .param(context.getString(R.string.qrt), String.valueOf(AppState.getTimestamp()))
                .param(context.getString(R.string.v), AccountUtil.getVersionName(context))
                .param(context.getString(R.string.osVersion), Build.VERSION.RELEASE)
                .param(context.getString(R.string.ostype), context.getString(R.string.android))
                .build().execute(callback);
    }

    /**
     * Sends the same fields as postAdFavorite, but to remindCancelUrl.
     */
    public static void postAdCancel(Context context, String uid, String adid, NetCallback callback) {
        HttpManager.post().url(ApiUrls.remindCancelUrl)
                .param("uid", uid)
                .param("adid", adid)
                .param(context.getString(R.string.deviceid), DeviceIdUtils.generateDeviceId(AccountUtil.getDeviceId(context)))
                .param(context.getString(R.string.token), getToken(context) == null ? "" : getToken(context))
                .param(context.getString(R.string.qrt), String.valueOf(AppState.getTimestamp()))
                .param(context.getString(R.string.v), AccountUtil.getVersionName(context))
                .param(context.getString(R.string.osVersion), Build.VERSION.RELEASE)
                .param(context.getString(R.string.ostype), context.getString(R.string.android))
                .build().execute(callback);
    }

    /**
     * Sends only uid and the common fields through the GET builder to sourceListUrl.
     */
    public static void postUserDelete(Context context, String uid, NetCallback callback) {
        HttpManager.get().url(ApiUrls.sourceListUrl)
                .param("uid", uid)
                .param(context.getString(R.string.deviceid), DeviceIdUtils.generateDeviceId(AccountUtil.getDeviceId(context)))
                .param(context.getString(R.string.token), getToken(context) == null ? "" : getToken(context))
                .param(context.getString(R.string.qrt), String.valueOf(AppState.getTimestamp()))
                .param(context.getString(R.string.v), AccountUtil.getVersionName(context))
                .param(context.getString(R.string.osVersion), Build.VERSION.RELEASE)
                .param(context.getString(R.string.ostype), context.getString(R.string.android))
                .build().execute(callback);
    }

    /**
     * Converts the int type to its decimal string; every profile field is passed exactly as the
     * caller supplies it. The keys are set in a fixed order, with city ahead of sex, nick and
     * province.
     */
    public static void postThirdPartyLogin(Context context, String uid, int type, String openid, String unionid, String sex, String nick, String province, String city, String headimgurl, NetCallback callback) {
        HttpManager.post().url(ApiUrls.sourceAddUrl)
                .param("uid", uid)
                .param("type", String.valueOf(type))
                .param("openid", openid)
                .param("unionid", unionid)
                .param("city", city)
                .param("sex", sex)
                .param("nick", nick)
                .param("province", province)
                .param("headimgurl", headimgurl)
                .param(context.getString(R.string.deviceid), DeviceIdUtils.generateDeviceId(AccountUtil.getDeviceId(context)))
                .param(context.getString(R.string.token), getToken(context) == null ? "" : getToken(context))
                .param(context.getString(R.string.qrt), String.valueOf(AppState.getTimestamp()))
                .param(context.getString(R.string.v), AccountUtil.getVersionName(context))
                .param(context.getString(R.string.osVersion), Build.VERSION.RELEASE)
                .param(context.getString(R.string.ostype), context.getString(R.string.android))
                .build().execute(callback);
    }

    /**
     * Sends uid and the int type, converted to a decimal string, to sourceDelUrl.
     */
    public static void postUserType(Context context, String uid, int type, NetCallback callback) {
        HttpManager.post().url(ApiUrls.sourceDelUrl)
                .param("uid", uid)
                .param("type", String.valueOf(type))
                .param(context.getString(R.string.deviceid), DeviceIdUtils.generateDeviceId(AccountUtil.getDeviceId(context)))
                .param(context.getString(R.string.token), getToken(context) == null ? "" : getToken(context))
                .param(context.getString(R.string.qrt), String.valueOf(AppState.getTimestamp()))
                .param(context.getString(R.string.v), AccountUtil.getVersionName(context))
                .param(context.getString(R.string.osVersion), Build.VERSION.RELEASE)
                .param(context.getString(R.string.ostype), context.getString(R.string.android))
                .build().execute(callback);
    }

    /**
     * Sends the page under the key "page", not "p". Empty, null or "0" become "", so "0" and ""
     * request the same default.
     */
    public static void postPagedList(Context context, String uid, String page, NetCallback callback) {
        HttpManager.get().url(ApiUrls.exchangeUrl)
                .param("uid", uid)
                .param("page", "".equals(page) || page == null || "0".equals(page) ? "" : page)
                .param(context.getString(R.string.deviceid), DeviceIdUtils.generateDeviceId(AccountUtil.getDeviceId(context)))
                .param(context.getString(R.string.token), getToken(context) == null ? "" : getToken(context))
                .param(context.getString(R.string.qrt), String.valueOf(AppState.getTimestamp()))
                .param(context.getString(R.string.v), AccountUtil.getVersionName(context))
                .param(context.getString(R.string.osVersion), Build.VERSION.RELEASE)
                .param(context.getString(R.string.ostype), context.getString(R.string.android))
                .build().execute(callback);
    }

    /**
     * Uses the same page normalisation and fields as postPagedList, but sends them to earningUrl.
     */
    public static void postPagedFeed(Context context, String uid, String page, NetCallback callback) {
        HttpManager.get().url(ApiUrls.earningUrl)
                .param("uid", uid)
                .param("page", "".equals(page) || page == null || "0".equals(page) ? "" : page)
                .param(context.getString(R.string.deviceid), DeviceIdUtils.generateDeviceId(AccountUtil.getDeviceId(context)))
                .param(context.getString(R.string.token), getToken(context) == null ? "" : getToken(context))
                .param(context.getString(R.string.qrt), String.valueOf(AppState.getTimestamp()))
                .param(context.getString(R.string.v), AccountUtil.getVersionName(context))
                .param(context.getString(R.string.osVersion), Build.VERSION.RELEASE)
                .param(context.getString(R.string.ostype), context.getString(R.string.android))
                .build().execute(callback);
    }

    /**
     * Sends the page normalisation plus a status filter, passed as given, through the GET builder
     * to the same myTaskUrl that postMessageList posts to.
     */
    public static void postPagedStatus(Context context, String uid, String status, String page, NetCallback callback) {
        HttpManager.get().url(ApiUrls.myTaskUrl)
                .param("uid", uid)
                .param("page", "".equals(page) || page == null || "0".equals(page) ? "" : page)
                .param("status", status)
                .param(context.getString(R.string.deviceid), DeviceIdUtils.generateDeviceId(AccountUtil.getDeviceId(context)))
                .param(context.getString(R.string.token), getToken(context) == null ? "" : getToken(context))
                .param(context.getString(R.string.qrt), String.valueOf(AppState.getTimestamp()))
                .param(context.getString(R.string.v), AccountUtil.getVersionName(context))
                .param(context.getString(R.string.osVersion), Build.VERSION.RELEASE)
                .param(context.getString(R.string.ostype), context.getString(R.string.android))
                .build().execute(callback);
    }

    /**
     * Converts the int inter to a decimal string and sends reviewid and remark as given to
     * appealUrl.
     */
    public static void postReview(Context context, int inter, String uid, String reviewid, String remark, NetCallback callback) {
        HttpManager.post().url(ApiUrls.appealUrl)
                .param("uid", uid)
                .param("reviewid", reviewid)
                .param("remark", remark)
                .param("inter", String.valueOf(inter))
                .param(context.getString(R.string.deviceid), DeviceIdUtils.generateDeviceId(AccountUtil.getDeviceId(context)))
                .param(context.getString(R.string.token), getToken(context) == null ? "" : getToken(context))
                .param(context.getString(R.string.qrt), String.valueOf(AppState.getTimestamp()))
                .param(context.getString(R.string.v), AccountUtil.getVersionName(context))
                .param(context.getString(R.string.osVersion), Build.VERSION.RELEASE)
                .param(context.getString(R.string.ostype), context.getString(R.string.android))
                .build().execute(callback);
    }

    /**
     * Sends only uid and the common fields to enterQuaUrl.
     */
    public static void postUserProfile(Context context, String uid, NetCallback callback) {
        HttpManager.post().url(ApiUrls.enterQuaUrl)
                .param("uid", uid)
                .param(context.getString(R.string.deviceid), DeviceIdUtils.generateDeviceId(AccountUtil.getDeviceId(context)))
                .param(context.getString(R.string.token), getToken(context) == null ? "" : getToken(context))
                .param(context.getString(R.string.qrt), String.valueOf(AppState.getTimestamp()))
                .param(context.getString(R.string.v), AccountUtil.getVersionName(context))
                .param(context.getString(R.string.osVersion), Build.VERSION.RELEASE)
                .param(context.getString(R.string.ostype), context.getString(R.string.android))
                .build().execute(callback);
    }

    /**
     * Sends the body text as given under "body" to postTradeUrl.
     */
    public static void postContent(Context context, String uid, String body, NetCallback callback) {
        HttpManager.post().url(ApiUrls.postTradeUrl)
                .param("uid", uid)
                .param("body", body)
                .param(context.getString(R.string.deviceid), DeviceIdUtils.generateDeviceId(AccountUtil.getDeviceId(context)))
                .param(context.getString(R.string.token), getToken(context) == null ? "" : getToken(context))
                .param(context.getString(R.string.qrt), String.valueOf(AppState.getTimestamp()))
                .param(context.getString(R.string.v), AccountUtil.getVersionName(context))
                .param(context.getString(R.string.osVersion), Build.VERSION.RELEASE)
                .param(context.getString(R.string.ostype), context.getString(R.string.android))
                .build().execute(callback);
    }

    /**
     * Maps the arguments by position onto the server keys: amount is sent as "body", sn_lblm as
     * "tid" and aliPay as "paytype". Callers must pass them in this order, since the keys differ
     * from the parameter names.
     */
    public static void postPayOrder(Context context, String uid, String amount, String sn_lblm, String aliPay, NetCallback callback) {
        HttpManager.post().url(ApiUrls.wxPayUrl)
                .param("uid", uid)
                .param("body", amount)
                .param("tid", sn_lblm)
                .param("paytype", aliPay)
                .param(context.getString(R.string.deviceid), DeviceIdUtils.generateDeviceId(AccountUtil.getDeviceId(context)))
                .param(context.getString(R.string.token), getToken(context) == null ? "" : getToken(context))
                .param(context.getString(R.string.qrt), String.valueOf(AppState.getTimestamp()))
                .param(context.getString(R.string.v), AccountUtil.getVersionName(context))
                .param(context.getString(R.string.osVersion), Build.VERSION.RELEASE)
                .param(context.getString(R.string.ostype), context.getString(R.string.android))
                .build().execute(callback);
    }

    /**
     * Sends sn_lblm under its own key, while payid is sent as "tid" and payTimeStamp as "paytype".
     * The argument order decides which value lands under which key.
     */
    public static void postPayRecord(Context context, String uid, String sn_lblm, String payid, String payTimeStamp, NetCallback callback) {
        HttpManager.post().url(ApiUrls.payWhichUrl)
                .param("uid", uid)
                .param("sn_lblm", sn_lblm)
                .param("tid", payid)
                .param("paytype", payTimeStamp)
                .param(context.getString(R.string.deviceid), DeviceIdUtils.generateDeviceId(AccountUtil.getDeviceId(context)))
                .param(context.getString(R.string.token), getToken(context) == null ? "" : getToken(context))
                .param(context.getString(R.string.qrt), String.valueOf(AppState.getTimestamp()))
                .param(context.getString(R.string.v), AccountUtil.getVersionName(context))
                .param(context.getString(R.string.osVersion), Build.VERSION.RELEASE)
                .param(context.getString(R.string.ostype), context.getString(R.string.android))
                .build().execute(callback);
    }

    /**
     * Sends uid and sn_lblm to clientSuccessUrl with the common fields.
     */
    public static void postSnLblm(Context context, String uid, String sn_lblm, NetCallback callback) {
        HttpManager.post().url(ApiUrls.clientSuccessUrl)
                .param("uid", uid)
                .param("sn_lblm", sn_lblm)
                .param(context.getString(R.string.deviceid), DeviceIdUtils.generateDeviceId(AccountUtil.getDeviceId(context)))
                .param(context.getString(R.string.token), getToken(context) == null ? "" : getToken(context))
                .param(context.getString(R.string.qrt), String.valueOf(AppState.getTimestamp()))
                .param(context.getString(R.string.v), AccountUtil.getVersionName(context))
                .param(context.getString(R.string.osVersion), Build.VERSION.RELEASE)
                .param(context.getString(R.string.ostype), context.getString(R.string.android))
                .build().execute(callback);
    }

    /**
     * Sends only uid and the common fields to newTaskUrl. postUidActionAlt is identical apart from
     * its endpoint.
     */
    public static void postUidAction(Context context, String uid, NetCallback callback) {
        HttpManager.post().url(ApiUrls.newTaskUrl)
                .param("uid", uid)
                .param(context.getString(R.string.deviceid), DeviceIdUtils.generateDeviceId(AccountUtil.getDeviceId(context)))
                .param(context.getString(R.string.token), getToken(context) == null ? "" : getToken(context))
                .param(context.getString(R.string.qrt), String.valueOf(AppState.getTimestamp()))
                .param(context.getString(R.string.v), AccountUtil.getVersionName(context))
                .param(context.getString(R.string.osVersion), Build.VERSION.RELEASE)
                .param(context.getString(R.string.ostype), context.getString(R.string.android))
                .build().execute(callback);
    }

    /**
     * Has the same fields as postUidAction, but sends them to openRedUrl.
     */
    public static void postUidActionAlt(Context context, String uid, NetCallback callback) {
        HttpManager.post().url(ApiUrls.openRedUrl)
                .param("uid", uid)
                .param(context.getString(R.string.deviceid), DeviceIdUtils.generateDeviceId(AccountUtil.getDeviceId(context)))
                .param(context.getString(R.string.token), getToken(context) == null ? "" : getToken(context))
                .param(context.getString(R.string.qrt), String.valueOf(AppState.getTimestamp()))
                .param(context.getString(R.string.v), AccountUtil.getVersionName(context))
                .param(context.getString(R.string.osVersion), Build.VERSION.RELEASE)
                .param(context.getString(R.string.ostype), context.getString(R.string.android))
                .build().execute(callback);
    }

    /**
     * Sends uid and the common fields through the GET builder to oldUserRewardUpdateCheckUrl.
     */
    public static void postUidStatus(Context context, String uid, NetCallback callback) {
        HttpManager.get().url(ApiUrls.oldUserRewardUpdateCheckUrl)
                .param("uid", uid)
                .param(context.getString(R.string.deviceid), DeviceIdUtils.generateDeviceId(AccountUtil.getDeviceId(context)))
                .param(context.getString(R.string.token), getToken(context) == null ? "" : getToken(context))
                .param(context.getString(R.string.qrt), String.valueOf(AppState.getTimestamp()))
                .param(context.getString(R.string.v), AccountUtil.getVersionName(context))
                .param(context.getString(R.string.osVersion), Build.VERSION.RELEASE)
                .param(context.getString(R.string.ostype), context.getString(R.string.android))
                .build().execute(callback);
    }

    /**
     * Has the same GET fields as postUidStatus, but sends them to oldUserRewardGetMoneyUrl.
     */
    public static void postUidQuery(Context context, String uid, NetCallback callback) {
        HttpManager.get().url(ApiUrls.oldUserRewardGetMoneyUrl)
                .param("uid", uid)
                .param(context.getString(R.string.deviceid), DeviceIdUtils.generateDeviceId(AccountUtil.getDeviceId(context)))
                .param(context.getString(R.string.token), getToken(context) == null ? "" : getToken(context))
                .param(context.getString(R.string.qrt), String.valueOf(AppState.getTimestamp()))
                .param(context.getString(R.string.v), AccountUtil.getVersionName(context))
                .param(context.getString(R.string.osVersion), Build.VERSION.RELEASE)
                .param(context.getString(R.string.ostype), context.getString(R.string.android))
                .build().execute(callback);
    }

    /**
     * Has the same GET fields as postUidStatus, but sends them to oldUserRewardRemindUrl.
     */
    public static void postUidFetch(Context context, String uid, NetCallback callback) {
        HttpManager.get().url(ApiUrls.oldUserRewardRemindUrl)
                .param("uid", uid)
                .param(context.getString(R.string.deviceid), DeviceIdUtils.generateDeviceId(AccountUtil.getDeviceId(context)))
                .param(context.getString(R.string.token), getToken(context) == null ? "" : getToken(context))
                .param(context.getString(R.string.qrt), String.valueOf(AppState.getTimestamp()))
                .param(context.getString(R.string.v), AccountUtil.getVersionName(context))
                .param(context.getString(R.string.osVersion), Build.VERSION.RELEASE)
                .param(context.getString(R.string.ostype), context.getString(R.string.android))
                .build().execute(callback);
    }

    /**
     * Has the same fields as the three methods above, but uses the POST builder and
     * oldUserRewardReceiveUrl.
     */
    public static void postUidLoad(Context context, String uid, NetCallback callback) {
        HttpManager.post().url(ApiUrls.oldUserRewardReceiveUrl)
                .param("uid", uid)
                .param(context.getString(R.string.deviceid), DeviceIdUtils.generateDeviceId(AccountUtil.getDeviceId(context)))
                .param(context.getString(R.string.token), getToken(context) == null ? "" : getToken(context))
                .param(context.getString(R.string.qrt), String.valueOf(AppState.getTimestamp()))
                .param(context.getString(R.string.v), AccountUtil.getVersionName(context))
                .param(context.getString(R.string.osVersion), Build.VERSION.RELEASE)
                .param(context.getString(R.string.ostype), context.getString(R.string.android))
                .build().execute(callback);
    }

    /**
     * Sends s first, then uid, both as given, to collectAppUrl.
     */
    public static void postSourceUid(Context context, String s, String uid, NetCallback callback) {
        HttpManager.post().url(ApiUrls.collectAppUrl)
                .param("s", s)
                .param("uid", uid)
                .param(context.getString(R.string.deviceid), DeviceIdUtils.generateDeviceId(AccountUtil.getDeviceId(context)))
                .param(context.getString(R.string.token), getToken(context) == null ? "" : getToken(context))
                .param(context.getString(R.string.qrt), String.valueOf(AppState.getTimestamp()))
                .param(context.getString(R.string.v), AccountUtil.getVersionName(context))
                .param(context.getString(R.string.osVersion), Build.VERSION.RELEASE)
                .param(context.getString(R.string.ostype), context.getString(R.string.android))
                .build().execute(callback);
    }

    /**
     * Takes no Context, so no resource keys or device values can be read; it sends a bare GET to
     * ddcodeUrl with no parameters.
     */
    public static void postEmptyRequest(NetCallback callback) {
        HttpManager.get().url(ApiUrls.ddcodeUrl)
                .build().execute(callback);
    }

    /**
     * Sends id as given, with no uid, to citysUrl, along with the common fields.
     */
    public static void postIdQuery(Context context, String id, NetCallback callback) {
        HttpManager.get().url(ApiUrls.citysUrl)
                .param("id", id)
                .param(context.getString(R.string.deviceid), DeviceIdUtils.generateDeviceId(AccountUtil.getDeviceId(context)))
                .param(context.getString(R.string.token), getToken(context) == null ? "" : getToken(context))
                .param(context.getString(R.string.qrt), String.valueOf(AppState.getTimestamp()))
                .param(context.getString(R.string.v), AccountUtil.getVersionName(context))
                .param(context.getString(R.string.osVersion), Build.VERSION.RELEASE)
                .param(context.getString(R.string.ostype), context.getString(R.string.android))
                .build().execute(callback);
    }

    /**
     * Sends uid and the common fields through the GET builder to actsUrl.
     */
    public static void postUidCheck(Context context, String uid, NetCallback callback) {
        HttpManager.get().url(ApiUrls.actsUrl)
                .param("uid", uid)
                .param(context.getString(R.string.deviceid), DeviceIdUtils.generateDeviceId(AccountUtil.getDeviceId(context)))
                .param(context.getString(R.string.token), getToken(context) == null ? "" : getToken(context))
                .param(context.getString(R.string.qrt), String.valueOf(AppState.getTimestamp()))
                .param(context.getString(R.string.v), AccountUtil.getVersionName(context))
                .param(context.getString(R.string.osVersion), Build.VERSION.RELEASE)
                .param(context.getString(R.string.ostype), context.getString(R.string.android))
                .build().execute(callback);
    }

    /**
     * Never reads the context, and sends no device id, token or timestamp. Only pagenum, pagecount
     * and the show argument (under the key "type") go to bigSaleUrl.
     */
    public static void postPagedQuery(Context context, String pagenum, String pagecount, String show, NetCallback callback) {
        HttpManager.get().url(ApiUrls.bigSaleUrl)
                .param("pagenum", pagenum)
                .param("pagecount", pagecount)
                .param("type", show)
                .build().execute(callback);
    }

    /**
     * Sends uid and the common fields through the GET builder to redNumInfosUrl.
     */
    public static void postUidRecord(Context context, String uid, NetCallback callback) {
        HttpManager.get().url(ApiUrls.redNumInfosUrl)
                .param("uid", uid)
                .param(context.getString(R.string.deviceid), DeviceIdUtils.generateDeviceId(AccountUtil.getDeviceId(context)))
                .param(context.getString(R.string.token), getToken(context) == null ? "" : getToken(context))
                .param(context.getString(R.string.qrt), String.valueOf(AppState.getTimestamp()))
                .param(context.getString(R.string.v), AccountUtil.getVersionName(context))
                .param(context.getString(R.string.osVersion), Build.VERSION.RELEASE)
                .param(context.getString(R.string.ostype), context.getString(R.string.android))
                .build().execute(callback);
    }

    /**
     * Sends the same fields as postUidRecord, but to redListUrl.
     */
    public static void postUidHistory(Context context, String uid, NetCallback callback) {
        HttpManager.get().url(ApiUrls.redListUrl)
                .param("uid", uid)
                .param(context.getString(R.string.deviceid), DeviceIdUtils.generateDeviceId(AccountUtil.getDeviceId(context)))
                .param(context.getString(R.string.token), getToken(context) == null ? "" : getToken(context))
                .param(context.getString(R.string.qrt), String.valueOf(AppState.getTimestamp()))
                .param(context.getString(R.string.v), AccountUtil.getVersionName(context))
                .param(context.getString(R.string.osVersion), Build.VERSION.RELEASE)
                .param(context.getString(R.string.ostype), context.getString(R.string.android))
                .build().execute(callback);
    }

    /**
     * Sends uid before id, both as given, through the GET builder to redInfoUrl.
     */
    public static void postIdUidQuery(Context context, String id, String uid, NetCallback callback) {
        HttpManager.get().url(ApiUrls.redInfoUrl)
                .param("uid", uid)
                .param("id", id)
                .param(context.getString(R.string.deviceid), DeviceIdUtils.generateDeviceId(AccountUtil.getDeviceId(context)))
                .param(context.getString(R.string.token), getToken(context) == null ? "" : getToken(context))
                .param(context.getString(R.string.qrt), String.valueOf(AppState.getTimestamp()))
                .param(context.getString(R.string.v), AccountUtil.getVersionName(context))
                .param(context.getString(R.string.osVersion), Build.VERSION.RELEASE)
                .param(context.getString(R.string.ostype), context.getString(R.string.android))
                .build().execute(callback);
    }

    /**
     * Sends the same fields and order as postIdUidQuery, but to redOpenRedUrl.
     */
    public static void postIdUidLoad(Context context, String id, String uid, NetCallback callback) {
        HttpManager.get().url(ApiUrls.redOpenRedUrl)
                .param("uid", uid)
                .param("id", id)
                .param(context.getString(R.string.deviceid), DeviceIdUtils.generateDeviceId(AccountUtil.getDeviceId(context)))
                .param(context.getString(R.string.token), getToken(context) == null ? "" : getToken(context))
                .param(context.getString(R.string.qrt), String.valueOf(AppState.getTimestamp()))
                .param(context.getString(R.string.v), AccountUtil.getVersionName(context))
                .param(context.getString(R.string.osVersion), Build.VERSION.RELEASE)
                .param(context.getString(R.string.ostype), context.getString(R.string.android))
                .build().execute(callback);
    }

}
