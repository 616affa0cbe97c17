package com.rennonia.library.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.webkit.WebView;

import com.rennonia.R;
import com.rennonia.library.widget.toast.SimpleToast;
import com.rennonia.presentation.model.adinfo.AdInfo;
import com.rennonia.presentation.model.homebottom.HomeBarCallback;
import com.rennonia.presentation.model.sharelist.ShareList;
import com.rennonia.presentation.view.detail.AnchorDetailActivity;
import com.rennonia.presentation.view.detail.ApprenticeDetailActivity;
import com.rennonia.presentation.view.detail.GiftDetailActivity;
import com.rennonia.presentation.view.detail.MyDetailActivity;
import com.rennonia.presentation.view.detail.NoParamDetailActivity;
import com.rennonia.presentation.view.detail.OpenRedPackActivity;
import com.rennonia.presentation.view.detail.OtherDetailActivity;
import com.rennonia.presentation.view.detail.RedPackActivity;
import com.rennonia.presentation.view.detail.ShareDetailActivity;
import com.rennonia.presentation.view.detail.TaskDetailActivity;
import com.rennonia.presentation.view.detail.TitleShareActivity;
import com.rennonia.presentation.view.detail.highvalue.HighValueDetailActivity;
import com.rennonia.presentation.view.detail.highvalue.HighValueGuideActivity;
import com.rennonia.presentation.view.detail.highvalue.HighValueListActivity;
import com.rennonia.presentation.view.detail.offer.OfferGuideActivity;
import com.rennonia.presentation.view.detail.offer.OfferListDetailActivity;
import com.rennonia.presentation.view.detail.photo.UploadPhotoActivity;
import com.rennonia.presentation.view.detail.sp.NoParamDetailActivity2;
import com.rennonia.presentation.view.detail.sp.SPActivity;
import com.rennonia.presentation.view.home.MainActivity;
import com.rennonia.presentation.view.home.fragment.uc.DoAuthSourceActivity;
import com.rennonia.presentation.view.home.fragment.uc.MySourceActivity;
import com.rennonia.presentation.view.home.fragment.uc.MyTaskActivity;
import com.rennonia.presentation.view.home.fragment.uc.SysSettingActivity;
import com.rennonia.presentation.view.home.fragment.uc.WalletActivity;
import com.rennonia.presentation.view.login.BindPhoneActivity;
import com.rennonia.presentation.view.login.LoginActivity;
import com.rennonia.presentation.view.login.LoginIndexActivity;

/**
 * Static launchers. Each extras key must match what the target activity reads. Most keys come from
 * string resources, so changing a resource string changes the key.
 */
public class ActivityUtil {


    private ActivityUtil() {
    }

    public static void startHome(Context context) {
        // Only the isAe() branch starts MainActivity here. Otherwise ApiRequests.postVersionCheck
        // runs with a HomeBarCallback and nothing is started in this method.
        if (!AppState.isAe()) {
            ApiRequests.postVersionCheck(context, new HomeBarCallback(context));
        } else {
            // This branch casts context to Activity, so it must be one. The 0 passed below means
            // the new screen has no enter animation.
            Intent intent = new Intent(context, MainActivity.class);
            context.startActivity(intent);
            ((Activity) context).finish();
            ((Activity) context).overridePendingTransition(0, R.anim.base_slide_right_out);
        }
    }

    public static void startLogin(Context context) {
        context.startActivity(new Intent(context, LoginIndexActivity.class));
    }

    /** The older phone-login screen; from "JS" makes its back keys return to the calling page. */
    public static void startPhoneLogin(Context context, String from) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("from", from);
        context.startActivity(intent);
    }

    /**
     * Same extras as startTaskDetail, except that appType comes from the caller and vipTag is
     * added.
     */
    public static void startTaskDetailWithVip(String appType, Context context, String url, String adid, String from, int vipTag) {
        Intent intent = new Intent(context, TaskDetailActivity.class);
        intent.putExtra(context.getString(R.string.url), url);
        intent.putExtra(context.getString(R.string.adid), adid);
        intent.putExtra("type", from);
        intent.putExtra("appType", appType);
        intent.putExtra("vipTag", vipTag);
        context.startActivity(intent);
    }

    public static void startTaskDetail(Context context, String url, String adid, String from) {
        Intent intent = new Intent(context, TaskDetailActivity.class);
        intent.putExtra(context.getString(R.string.url), url);
        intent.putExtra(context.getString(R.string.adid), adid);
        intent.putExtra("type", from);
        // appType is fixed to "0" and no vipTag is sent.
        intent.putExtra("appType", "0");
        context.startActivity(intent);
    }


    public static void startMyDetail(Context context, String title, String url, boolean isNeedTitleImg, String from) {
        Intent intent = new Intent(context, MyDetailActivity.class);
        intent.putExtra(context.getString(R.string.title), title);
        intent.putExtra(context.getString(R.string.url), url);
        intent.putExtra(context.getString(R.string.needTitleImg), isNeedTitleImg);
        // from is stored under the pop key.
        intent.putExtra(context.getString(R.string.pop), from);
        context.startActivity(intent);
    }

    public static void startGiftDetail(Context context, String title, String url) {
        Intent intent = new Intent(context, GiftDetailActivity.class);
        intent.putExtra(context.getString(R.string.title), title);
        intent.putExtra(context.getString(R.string.url), url);
        context.startActivity(intent);
    }

    public static void startApprenticeDetail(Context context, String title, String url, boolean needShowBottomLayout) {
        Intent intent = new Intent(context, ApprenticeDetailActivity.class);
        intent.putExtra(context.getString(R.string.title), title);
        intent.putExtra(context.getString(R.string.url), url);
        // needShowBottomLayout goes under the need key.
        intent.putExtra(context.getString(R.string.need), needShowBottomLayout);
        context.startActivity(intent);
    }

    /**
     * Loads a page of the app's own host in this WebView, whose pages reach the app's bridge; a
     * page of any other site opens in the phone's browser instead.
     */
    public static void loadOwnPage(WebView webView, String url) {
        if (url.startsWith(ApiUrls.baseUrl + "/")) {
            webView.loadUrl(url);
        } else {
            try {
                webView.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } catch (ActivityNotFoundException e) {
                Log.e("ActivityUtil", "no app opens " + url);
            }
        }
    }

    public static void startAnchorDetail(Context context, String title, String url) {
        Intent intent = new Intent(context, AnchorDetailActivity.class);
        intent.putExtra(context.getString(R.string.title), title);
        intent.putExtra(context.getString(R.string.url), url);
        context.startActivity(intent);
    }

    public static void startOverrideDetail(Context context, String title, String url) {
        Intent intent = new Intent(context, OtherDetailActivity.class);
        intent.putExtra(context.getString(R.string.title), title);
        intent.putExtra(context.getString(R.string.url), url);
        // This extra is the only thing that separates it from startOtherDetail, which opens the
        // same activity.
        intent.putExtra("override", "override");
        context.startActivity(intent);
    }


    public static void startOtherDetail(Context context, String title, String url) {
        Intent intent = new Intent(context, OtherDetailActivity.class);
        intent.putExtra(context.getString(R.string.title), title);
        intent.putExtra(context.getString(R.string.url), url);
        context.startActivity(intent);
    }


    public static void startNoParamDetail(Context context, String title, String url) {
        Intent intent = new Intent(context, NoParamDetailActivity.class);
        // The url is logged even when it is null or empty.
        Log.e("ActivityUtil", "no param url:" + url);
        // Null or empty url: a toast is shown and nothing is started.
        if (url != null && !"".equals(url)) {
            intent.putExtra(context.getString(R.string.title), title);
            intent.putExtra(context.getString(R.string.url), url);
            context.startActivity(intent);
        } else {
            SimpleToast.getInstance().show(context, "任务状态异常！");
        }
    }

    public static void startNoParamDetail2(Context context, String title, String url) {
        // Same rules as startNoParamDetail, but it opens NoParamDetailActivity2.
        Intent intent = new Intent(context, NoParamDetailActivity2.class);
        Log.e("ActivityUtil", "no param url:" + url);
        if (url != null && !"".equals(url)) {
            intent.putExtra(context.getString(R.string.title), title);
            intent.putExtra(context.getString(R.string.url), url);
            context.startActivity(intent);
        } else {
            SimpleToast.getInstance().show(context, "任务状态异常！");
        }
    }

    public static void startShareDetail(Context context, ShareList entity) {
        Intent intent = new Intent(context, ShareDetailActivity.class);
        // The whole entity travels as a single extra under the shareEng key.
        intent.putExtra(context.getString(R.string.shareEng), entity);
        context.startActivity(intent);
    }


    public static void startTitleShare(Context context, String url, String title, String shareTitle, String shareContent, String shareImg, String shareUrl, String shareBigImg) {
        Intent intent = new Intent(context, TitleShareActivity.class);
        intent.putExtra(context.getString(R.string.url), url);
        intent.putExtra(context.getString(R.string.title), title);
        intent.putExtra(context.getString(R.string.shareTitle), shareTitle);
        intent.putExtra(context.getString(R.string.shareContent), shareContent);
        intent.putExtra(context.getString(R.string.shareImg), shareImg);
        intent.putExtra(context.getString(R.string.shareUrl), shareUrl);
        intent.putExtra(context.getString(R.string.shareBigImg), shareBigImg);
        context.startActivity(intent);
    }


    public static void startHighValueList(Context context, String title) {
        Intent intent = new Intent(context, HighValueListActivity.class);
        intent.putExtra(context.getString(R.string.title), title);
        context.startActivity(intent);
    }

    public static void startHighValueGuide(Context context, String title, String url, String id) {
        Intent intent = new Intent(context, HighValueGuideActivity.class);
        intent.putExtra(context.getString(R.string.title), title);
        intent.putExtra(context.getString(R.string.url), url);
        // id goes under ad_id, not under adid as in the task detail launchers.
        intent.putExtra(context.getString(R.string.ad_id), id);
        context.startActivity(intent);
    }


    /**
     * Keys don't follow the parameter names: title goes under data, openWebMode under async and
     * tts under msg.
     */
    public static void startHighValueDetail(Context context, String title, String url, int openWebMode, String tts) {
        Intent intent = new Intent(context, HighValueDetailActivity.class);
        intent.putExtra(context.getString(R.string.data), title);
        intent.putExtra(context.getString(R.string.url), url);
        intent.putExtra(context.getString(R.string.async), openWebMode);
        intent.putExtra(context.getString(R.string.msg), tts);
        context.startActivity(intent);
    }


    public static void startOfferListDetail(Context context, String url, String title) {
        Intent intent = new Intent(context, OfferListDetailActivity.class);
        intent.putExtra(context.getString(R.string.url), url);
        intent.putExtra(context.getString(R.string.title), title);
        context.startActivity(intent);
    }

    /**
     * nodeid goes under platForm, name under title and price under rate.
     */
    public static void startOfferGuide(Context context, String url, String nodeid, String name, String price) {
        Intent intent = new Intent(context, OfferGuideActivity.class);
        intent.putExtra(context.getString(R.string.url), url);
        intent.putExtra(context.getString(R.string.platForm), nodeid);
        intent.putExtra(context.getString(R.string.title), name);
        intent.putExtra(context.getString(R.string.rate), price);
        context.startActivity(intent);
    }


    public static void startUploadPhoto(Context context, AdInfo adInfo) {
        Intent intent = new Intent(context, UploadPhotoActivity.class);
        intent.putExtra("adinfo", adInfo);
        context.startActivity(intent);
    }


    /**
     * isNeedFinish is a Boolean that is unboxed at the check, so a null value throws
     * NullPointerException.
     */
    public static void startMySource(Boolean isNeedFinish, Context context) {
        Intent intent = new Intent(context, MySourceActivity.class);
        context.startActivity(intent);
        // The new activity is started before this one finishes. With isNeedFinish set, context
        // must be an Activity.
        if (isNeedFinish) {
            ((Activity) context).finish();
        }
    }

    public static void startDoAuthSource(boolean isNeedFinish, int type, Context context) {
        Intent intent = new Intent(context, DoAuthSourceActivity.class);
        // type is sent as a String, so 2 becomes "2".
        intent.putExtra("type", String.valueOf(type));
        context.startActivity(intent);
        if (isNeedFinish) {
            ((Activity) context).finish();
        }
    }


    public static void startMyTask(boolean isNeedFinish, int find, Context context) {
        Intent intent = new Intent(context, MyTaskActivity.class);
        // find is sent as an int under "index", the same key startWallet uses.
        intent.putExtra("index", find);
        context.startActivity(intent);
        if (isNeedFinish) {
            ((Activity) context).finish();
        }
    }

    public static void startWallet(boolean isNeedFinish, Context context, int find) {
        Intent intent = new Intent(context, WalletActivity.class);
        intent.putExtra("index", find);
        context.startActivity(intent);
        if (isNeedFinish) {
            ((Activity) context).finish();
        }
    }

    public static void startBindPhone(boolean isNeedFinish, Context context) {
        context.startActivity(new Intent(context, BindPhoneActivity.class));
        if (isNeedFinish) {
            ((Activity) context).finish();
        }
    }


    public static void startSysSetting(boolean isNeedFinish, Context context) {
        context.startActivity(new Intent(context, SysSettingActivity.class));
        if (isNeedFinish) {
            ((Activity) context).finish();
        }
    }


    public static void startSp(boolean isNeedFinish, Context context) {
        context.startActivity(new Intent(context, SPActivity.class));
        if (isNeedFinish) {
            ((Activity) context).finish();
        }
    }


    public static void startRedPack(boolean isNeedFinish, Context context) {
        context.startActivity(new Intent(context, RedPackActivity.class));
        if (isNeedFinish) {
            ((Activity) context).finish();
        }
    }


    /**
     * Same start-then-finish order. content, vipInfo and vipBtCon go under diaContent, vipDesc and
     * vipBt.
     */
    public static void startOpenRedPack(boolean isNeedFinish, String id, String content, String vipInfo, String vipBtCon, Context context) {
        Intent intent = new Intent(context, OpenRedPackActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("diaContent", content);
        intent.putExtra("vipDesc", vipInfo);
        intent.putExtra("vipBt", vipBtCon);
        context.startActivity(intent);
        if (isNeedFinish) {
            ((Activity) context).finish();

        }
    }
}
