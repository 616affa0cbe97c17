/*
 * Static helpers that each build one modal Dialog, fill it from their arguments and show it, with
 * its buttons wired to listener objects. Each show method follows the same order: create the
 * Dialog, request no title, make the window background transparent, sometimes stretch the window
 * and set an animation style, inflate a layout, look up views by id, set text, attach listeners
 * that are mostly handed the dialog so they can close it, then call show(). Some state lives
 * outside this class: several methods set the ClickBean singleton's click flag to true, and the
 * ads dialog records the display day in preferences and raises per-ad counters in AdsManager.
 * SmsCountDownTimer drives the resend button of the invite dialog, counting down seconds and then
 * re-enabling it.
 */
package com.rennonia.library.widget.diaolg;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rennonia.R;
import com.rennonia.library.net.HttpManager;
import com.rennonia.library.net.callback.NetCallback;
import com.rennonia.library.util.AppState;
import com.rennonia.library.util.PrefsUtil;
import com.rennonia.library.util.ui.ActivityUtil;
import com.rennonia.library.util.ui.SizeForegroundSpan;
import com.rennonia.library.widget.CircleIndicator;
import com.rennonia.library.widget.circleButton.CircularProgressButton;
import com.rennonia.library.widget.circleProgress.CircleProgressForDia;
import com.rennonia.presentation.adcache.AdsManager;
import com.rennonia.presentation.usercache.UserManager;
import com.rennonia.presentation.model.User;
import com.rennonia.presentation.model.home.ads.AdsEntity;
import com.rennonia.presentation.model.localevent.ClickBean;
import com.rennonia.presentation.model.localevent.HomeActivityEntity;
import com.rennonia.presentation.model.pay.PayEntity;
import com.rennonia.presentation.model.pay.PayWayEntity;
import com.rennonia.presentation.model.sharelist.ShareList;
import com.rennonia.presentation.model.update.Update;
import com.rennonia.presentation.view.home.adapter.AdsPagerAdapter;
import com.rennonia.presentation.view.login.BindPhoneActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Has only static members, so it is used without an instance. Each call builds a brand-new Dialog;
 * calling a method twice shows two separate dialogs, one over the other.
 */
public class DialogUtil {
    static int dialogCount = 0;
    static String lastText = "";

    /**
     * Shows a full-screen update prompt that neither the back key nor an outside tap can dismiss,
     * so only its buttons can close it. The update flag on the Update object decides whether the
     * close button exists at all.
     */
    public static void showUpdateDialog(Context context, Update update) {
        Dialog mDialog = new Dialog(context);
        // requestWindowFeature must run before setContentView; Android throws if a window feature
        // is requested after content has been added.
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = mDialog.getWindow();
        // A fully transparent background lets the rounded or shaped drawable inside the layout
        // show, instead of the default dialog frame.
        window.setBackgroundDrawable(new ColorDrawable(0x00000000));
        // The default dialog decor view carries padding; zeroing it lets the MATCH_PARENT size set
        // below really reach the screen edges.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setWindowAnimations(R.style.commonDialogWindowAnim);
        // Changes to the LayoutParams object take effect only once they are handed back through
        // setAttributes.
        window.setAttributes(lp);
        mDialog.setContentView(R.layout.dialog_update);

        TextView content = (TextView) mDialog.findViewById(R.id.dia_tv_content);
        content.setText("该功能仅限新版本使用，快快升级吧!");
        TextView version = (TextView) mDialog.findViewById(R.id.dia_tv_c_v);
        version.setText("最新版本：" + update.getVersion());
        TextView title = (TextView) mDialog.findViewById(R.id.dia_update_title);
        title.setText(update.getTitle());
        TextView close = (TextView) mDialog.findViewById(R.id.tv_dialog_update_close);
        TextView now = (TextView) mDialog.findViewById(R.id.tv_dialog_update_now);
        // The update button is wired in both branches below; only the close button depends on the
        // update flag.
        now.setOnClickListener(new UpdateClickListener(context, update));
        // forced update: no close button
        if (update.getUpdate()) {
            close.setVisibility(View.GONE);
            // With the close button gone, the update button gets the bg_right2 background, which
            // the other single-button dialogs here also use for their lone button.
            now.setBackgroundResource(R.drawable.bg_right2);
        } else {
            // Only optional updates get a "later" listener; it receives the dialog so it can
            // dismiss it.
            close.setOnClickListener(new UpdateLaterClickListener(context, mDialog));
        }
        // Both flags are false, so the dialog can only be left through the update or close button,
        // never by the back key or an outside tap.
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setCancelable(false);
        // Sets the shared ClickBean flag to true before showing, so the buttons in this dialog are
        // not blocked by an earlier lock.
        ClickBean.getInstance().setCanClick(true);
        mDialog.show();
    }

    public static void showUsageAccessDialog(Context context) {
        String text = "\u3000\u3000检测到您的系统是安卓" + Build.VERSION.RELEASE
                + "系统，可能存在奖励获取不到的情况，建议您按以下步骤进行设置。完成设置后，就能顺利获取奖励了！";
        // The step text is a SpannableString so that parts of it can be coloured separately below.
        SpannableString spannableString = new SpannableString("①打开设置-安全-有权查看使用情况的应用\n②选择开启乐兔，允许乐兔查看使用情况数据");
        // The span offsets 3 to 20 and 22 to 28 are UTF-16 character indices into the literal
        // above, where the circled digit counts as one character. Any edit to that literal shifts
        // these ranges, and an end index past the string length makes setSpan throw.
        spannableString.setSpan(new ForegroundColorSpan(Color.rgb(4, 120, 250)), 3, 20, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.rgb(4, 120, 250)), 22, 28, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // No LayoutParams are changed here, so this dialog keeps the default wrap-content window
        // size rather than filling the screen.
        Dialog mDialog = new Dialog(context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        mDialog.getWindow().setWindowAnimations(R.style.commonDialogWindowAnim);
        mDialog.setContentView(R.layout.dialog_open_usage_access_content);

        TextView content = (TextView) mDialog.findViewById(R.id.tv_dialog_osa_content);
        content.setText(text);
        TextView step = (TextView) mDialog.findViewById(R.id.tv_dialog_osa_step);
        step.setText(spannableString);
        TextView cancel = (TextView) mDialog.findViewById(R.id.bt_dialog_oua_cancel);
        TextView setting = (TextView) mDialog.findViewById(R.id.bt_dialog_oua_setting);
        cancel.setOnClickListener(new DismissDialogClick(mDialog));
        // The settings listener gets both the dialog and the context, so it can close the dialog
        // and open system settings from the same click.
        setting.setOnClickListener(new UsageAccessSettingClick(mDialog, context));
        mDialog.show();
    }

    //是否绑定过手机号
    public static void showBindPhoneDialog(Context context, boolean haveBind, int type,
                                           final DialogCallback callback) {
        Dialog mCdialog = new Dialog(context);
        mCdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mCdialog.getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        mCdialog.getWindow().setWindowAnimations(R.style.commonDialogWindowAnim);
        mCdialog.setContentView(R.layout.dialog_new_common);

        TextView title = (TextView) mCdialog.findViewById(R.id.tv_common_dialog_title);
        TextView content = (TextView) mCdialog.findViewById(R.id.tv_common_dialog_content);
        TextView cancel = (TextView) mCdialog.findViewById(R.id.tv_common_dialog_left);
        TextView commit = (TextView) mCdialog.findViewById(R.id.tv_common_dialog_right);

        Resources res = context.getResources();
        title.setText(res.getString(R.string.hint));
        // The resource string is parsed as HTML, so markup inside it renders as styled text
        // instead of showing as tags.
        content.setText(ActivityUtil.fromHtml(res.getString(R.string.hint_bind_phone)));
        cancel.setText(res.getString(R.string.cancel));
        commit.setText(res.getString(R.string.bind_phone));
        cancel.setOnClickListener(new ChoiceDialogClickListener(type, context, mCdialog));
        commit.setOnClickListener(new DialogCallbackClick(callback, mCdialog));
        // The dialog is not cancelable, so the buttons are the only way out.
        mCdialog.setCancelable(false);
        mCdialog.setCanceledOnTouchOutside(false);

        // When haveBind is false the cancel button is hidden. Since the dialog is also not
        // cancelable, the confirm button then becomes the only way to close it.
        if (!haveBind) {
            cancel.setVisibility(View.GONE);
        }

        ClickBean.getInstance().setCanClick(true);
        mCdialog.show();
    }

    /**
     * Like showBindPhoneDialog, but with caller-supplied title, body and confirm listener. The
     * cancel button stays visible only when doubleChoice and haveBind are both true; either flag
     * being false hides it.
     */
    public static void showNewDeviceDialog(Context context, String cont, boolean haveBind,
                                           String title, final DialogCallback callback, View.OnClickListener confirmClick,
                                           boolean doubleChoice) {
        // Logs the incoming message at error level under the DialogUtil tag, whatever its content.
        Log.e("DialogUtil", "showNewDevice msg:" + cont);
        Dialog mNewCdialog = new Dialog(context);
        mNewCdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mNewCdialog.getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        mNewCdialog.getWindow().setWindowAnimations(R.style.commonDialogWindowAnim);
        mNewCdialog.setContentView(R.layout.dialog_new_common);

        TextView nTitle = (TextView) mNewCdialog.findViewById(R.id.tv_common_dialog_title);
        TextView content = (TextView) mNewCdialog.findViewById(R.id.tv_common_dialog_content);
        TextView cancel = (TextView) mNewCdialog.findViewById(R.id.tv_common_dialog_left);
        TextView commit = (TextView) mNewCdialog.findViewById(R.id.tv_common_dialog_right);

        Resources res = context.getResources();
        nTitle.setText(title);

        // A null or empty cont falls back to the string resource. Putting "".equals first means a
        // null cont just returns false there and is caught by the second test.
        if ("".equals(cont) || cont == null)
            content.setText(ActivityUtil.fromHtml(res.getString(R.string.hint_change_divice)));
        else
            content.setText(ActivityUtil.fromHtml(cont));

        cancel.setText(res.getString(R.string.cancel));
        commit.setText(res.getString(R.string.confirm));

        // In single-choice mode the confirm button takes the bg_right2 background and the cancel
        // button is hidden.
        if (!doubleChoice) {
            commit.setBackgroundResource(R.drawable.bg_right2);
            cancel.setVisibility(View.GONE);
        }

        // Cancel goes through ConfirmCallbackClick, which is given the dialog. Confirm gets the
        // caller's listener unchanged, and this method adds no dismiss step to it.
        cancel.setOnClickListener(new ConfirmCallbackClick(callback, mNewCdialog));
        commit.setOnClickListener(confirmClick);
        mNewCdialog.setCancelable(false);
        mNewCdialog.setCanceledOnTouchOutside(false);

        // This second hide runs after the doubleChoice check, so hiding wins whenever either
        // condition calls for it.
        if (!haveBind) {
            cancel.setVisibility(View.GONE);
        }
        mNewCdialog.show();
    }

    /**
     * Shows the exit dialog with the earned amount. Unlike most dialogs here, it closes on the
     * back key or an outside tap.
     */
    public static void showExitDialog(Context context, boolean doubleChoice) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        dialog.getWindow().setWindowAnimations(R.style.commonDialogWindowAnim);
        dialog.setContentView(R.layout.dialog_exit_content);
        TextView text = (TextView) dialog.findViewById(R.id.tv_dialog_exit_money);
        // The amount is whatever AppState.getAmount() returns, concatenated unformatted
        // into HTML text.
        text.setText(ActivityUtil.fromHtml("您已经赚了" + AppState.getAmount() + "元，加油继续赚取更多吧！"));
        View yes = dialog.findViewById(R.id.tv_dialog_exit_yes);
        View no = dialog.findViewById(R.id.tv_dialog_exit_no);
        // The confirm listener receives doubleChoice, the dialog and the context; what happens on
        // confirm is decided there.
        yes.setOnClickListener(new LogoutConfirmClick(dialog, doubleChoice, context));
        no.setOnClickListener(new LogoutCancelClick(context, dialog));
        // Android calls the dismiss listener whether the dialog closes through a button, the back
        // key or an outside tap, so ClickUnlockListener runs on every exit path.
        dialog.setOnDismissListener(new ClickUnlockListener());
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.show();
    }

    /**
     * Shows a full-screen no-network page that cannot be cancelled; a tap anywhere on the root
     * view is the only way on.
     */
    public static void showNoNetworkDialog(Context context, View.OnClickListener listener) {
        Dialog mDialog = new Dialog(context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = mDialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0x00000000));
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setWindowAnimations(R.style.commonDialogWindowAnim);
        window.setAttributes(lp);
        mDialog.setContentView(R.layout.dialog_no_network2);

        // The view with id root covers the whole layout, so the entire screen acts as one button.
        View networkBtn = mDialog.findViewById(R.id.root);

        // LoginGuardClickListener gets the caller's listener and the dialog, so it can close the
        // dialog and pass the click on.
        networkBtn.setOnClickListener(new LoginGuardClickListener(context, listener, mDialog));
        mDialog.setCancelable(false);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.show();
    }

    /**
     * Reuses the common two-button layout as a single-button notice: the right button is hidden
     * and the left one is restyled with the bg_right2 background and white text.
     */
    public static void showConfirmDialog(Context context) {
        Dialog mUpdataDialog = new Dialog(context);
        mUpdataDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mUpdataDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        mUpdataDialog.getWindow().setWindowAnimations(R.style.commonDialogWindowAnim);
        mUpdataDialog.setContentView(R.layout.dialog_new_common);

        TextView tit = (TextView) mUpdataDialog.findViewById(R.id.tv_common_dialog_title);
        TextView content = (TextView) mUpdataDialog.findViewById(R.id.tv_common_dialog_content);
        TextView cancel = (TextView) mUpdataDialog.findViewById(R.id.tv_common_dialog_left);
        TextView commit = (TextView) mUpdataDialog.findViewById(R.id.tv_common_dialog_right);
        commit.setVisibility(View.GONE);
        cancel.setText("确认");
        // The restyled left button only dismisses; the dismiss listener below does the rest.
        cancel.setOnClickListener(new DismissDialogClickListener(mUpdataDialog));
        tit.setText("提示");
        cancel.setBackgroundResource(R.drawable.bg_right2);
        cancel.setTextColor(Color.parseColor("#ffffff"));
        content.setText(R.string.isNewVersion);
        // Centers the version text, which the shared layout does not do by default.
        content.setGravity(Gravity.CENTER);

        // The back key can close this dialog but an outside tap cannot; either way the dismiss
        // listener runs.
        mUpdataDialog.setCancelable(true);
        mUpdataDialog.setCanceledOnTouchOutside(false);
        mUpdataDialog.setOnDismissListener(new ClickUnlockDismissListener());
        mUpdataDialog.show();
    }

    /**
     * Shows a fixed-size card with the given text, a row that copies it and a button that shares.
     * Width and height come from the x294 and y278 dimension resources instead of MATCH_PARENT.
     */
    public static void showBindWxDialog(Context context, String wx) {
        Dialog mDialog = new Dialog(context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = mDialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0x00000000));
        window.setWindowAnimations(R.style.commonDialogWindowAnim);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        // getDimension returns pixels as a float; the cast truncates, so for example 441.7 becomes
        // 441.
        lp.width = (int) context.getResources().getDimension(R.dimen.x294);
        lp.height = (int) context.getResources().getDimension(R.dimen.y278);
        window.setAttributes(lp);
        mDialog.setContentView(R.layout.dialog_bindwx_tip);

        RelativeLayout rl_gzh = (RelativeLayout) mDialog.findViewById(R.id.rl_item);
        TextView content_tv = (TextView) mDialog.findViewById(R.id.tv_gzh);
        content_tv.setText(wx);
        // The copy listener keeps the same wx string that is shown, so the copied text always
        // matches what the user sees.
        rl_gzh.setOnClickListener(new CopyWechatClickListener(context, wx));
        ((TextView) mDialog.findViewById(R.id.tv_bindwx_tip_click)).setOnClickListener(new ShareWechatClickListener(context, mDialog));
        mDialog.setCancelable(true);
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.setOnDismissListener(new ClickUnlockOnDismissListener());
        mDialog.show();
    }

    //分享icon汇总界面
    public static void showShareOtherDialog(Context context, final String title, final String content,
                                            final String actUrl, final String drawable, final String link) {
        Dialog mDialog = new Dialog(context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = mDialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0x00000000));
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        mDialog.setContentView(R.layout.dialog_share_other);
        // The dismiss listener is set before any view is wired, so it is in place whenever the
        // dialog closes.
        mDialog.setOnDismissListener(new ClickUnlockGcListener());

        RelativeLayout all = (RelativeLayout) mDialog.findViewById(R.id.rl_all);
        RelativeLayout wx = (RelativeLayout) mDialog.findViewById(R.id.wx);
        RelativeLayout pyq = (RelativeLayout) mDialog.findViewById(R.id.pyq);
        RelativeLayout xlwb = (RelativeLayout) mDialog.findViewById(R.id.xlwb);
        RelativeLayout qq = (RelativeLayout) mDialog.findViewById(R.id.qq);
        RelativeLayout qq_kj = (RelativeLayout) mDialog.findViewById(R.id.qq_zone);
        RelativeLayout message = (RelativeLayout) mDialog.findViewById(R.id.sms);

        all.setOnClickListener(new ShareIconsClickListener(context, wx, qq, pyq, qq_kj, xlwb, message, mDialog));
        wx.setOnClickListener(new ShareLinkClickListener(context, link, mDialog));
        pyq.setOnClickListener(new ShareImageClickListener(context, link, mDialog));
        qq.setOnClickListener(new ShareTypeClickListener(context, link, mDialog));

        // These three listeners get the full title, content, URL and drawable set, whereas the
        // three above get only the link.
        qq_kj.setOnClickListener(new ShareToFriendListener(context, title, content, actUrl, drawable, mDialog));
        message.setOnClickListener(new ShareToTimelineListener(context, title, content, actUrl, drawable, mDialog));
        xlwb.setOnClickListener(new ShareToWeiboListener(context, title, content, actUrl, drawable, mDialog));

        // Three animations are loaded and each is attached to two views, so each pair shares one
        // Animation instance and plays with the same timing.
        Animation pyqWxAnim = AnimationUtils.loadAnimation(context, R.anim.share_icon_ainm3);
        Animation qqKjAnim = AnimationUtils.loadAnimation(context, R.anim.share_icon_ainm2);
        Animation wbWmAnim = AnimationUtils.loadAnimation(context, R.anim.share_icon_ainm);
        wx.setAnimation(pyqWxAnim);
        qq.setAnimation(pyqWxAnim);
        pyq.setAnimation(qqKjAnim);
        qq_kj.setAnimation(qqKjAnim);
        xlwb.setAnimation(wbWmAnim);
        message.setAnimation(wbWmAnim);
        mDialog.show();
    }

    /**
     * Shows a full-screen share sheet with two targets and a hint of how much each read of the
     * shared item earns. The amount comes from the ShareList, picked by the current user's vip
     * level.
     */
    public static void showShareContentDialog(final Context context, final ShareList shareList) {
        Dialog mDialog = new Dialog(context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = mDialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0x00000000));
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        mDialog.setContentView(R.layout.dialog_share_content);
        ImageView wechat = (ImageView) mDialog.findViewById(R.id.iv_share_content_wx);
        ImageView xlwb = (ImageView) mDialog.findViewById(R.id.iv_share_content_wx_pyq);
        TextView content = (TextView) mDialog.findViewById(R.id.tv_share_content);
        TextView wechat_tv = (TextView) mDialog.findViewById(R.id.tv_wx);
        TextView xlwb_tv = (TextView) mDialog.findViewById(R.id.tv_pyq);
        ImageView iv1 = (ImageView) mDialog.findViewById(R.id.iv);
        ImageView iv2 = (ImageView) mDialog.findViewById(R.id.iv2);

        // On non-release builds both decorative images and the income hint are made INVISIBLE, not
        // GONE, so they keep their layout space and nothing moves.
        if (!AppState.isReleaseBuild) {
            iv1.setVisibility(View.INVISIBLE);
            content.setVisibility(View.INVISIBLE);
            iv2.setVisibility(View.INVISIBLE);
        }
        final RelativeLayout all = (RelativeLayout) mDialog.findViewById(R.id.rl_all);

        SpannableString spannableString;
        // getUser() is read without a null check, so a user must be cached before this is called.
        int vip = UserManager.getInstance(context).getUser().getVip();
        // Any vip level above zero uses the vip income; zero or below uses the normal income. Java
        // string concatenation writes a null income as the text "null".
        if (vip > 0) {
            spannableString = new SpannableString("分享后每阅读1次加\n" + shareList.getVipIncome() + "元哦~");
        } else {
            spannableString = new SpannableString("分享后每阅读1次加\n" + shareList.getIncome() + "元哦~");
        }
        // The span covers characters 3 through 7 of the fixed prefix, which ends with a newline at
        // index 9, so it lies before the appended income and stays valid whatever amount follows.
        // Its size is the x18 dimension in pixels.
        spannableString.setSpan(new AbsoluteSizeSpan((int) context.getResources().getDimension(R.dimen.x18)), 3, 8, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        content.setText(spannableString);
        // Each target listener gets the dialog and the ShareList, so it can close the sheet and
        // read the share data.
        wechat.setOnClickListener(new OpenUcBrowserListener(context, mDialog, shareList));
        xlwb.setOnClickListener(new ShareContentTimelineListener(context, mDialog, shareList));

        // A tap on the background is handed both icons and both labels along with the dialog.
        all.setOnClickListener(new ShareContentLayoutListener(context, wechat, xlwb, wechat_tv, xlwb_tv, mDialog));
        mDialog.setCancelable(true);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setOnDismissListener(new ClickUnlockListener());

        // The icons get different slide animations while both labels share one fade animation.
        Animation pyqWxAnim = AnimationUtils.loadAnimation(context, R.anim.share_icon_ainm);
        Animation qqKjAnim = AnimationUtils.loadAnimation(context, R.anim.share_icon_ainm2);
        Animation wbWmAnim = AnimationUtils.loadAnimation(context, R.anim.alpha_dialog_text);
        wechat.setAnimation(qqKjAnim);
        xlwb.setAnimation(pyqWxAnim);
        wechat_tv.setAnimation(wbWmAnim);
        xlwb_tv.setAnimation(wbWmAnim);

        mDialog.show();
    }

    /**
     * Shows the user's invite code as text and loads its image from path into iv. Both the close
     * click and the dismiss listener receive iv.
     */
    public static void showMyCodeDialog(Context context, String path) {
        Dialog mDialog = new Dialog(context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = mDialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0x00000000));
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        mDialog.setContentView(R.layout.dialog_my_code);

        final ImageView iv = (ImageView) mDialog.findViewById(R.id.iv_code);
        ImageView close = (ImageView) mDialog.findViewById(R.id.iv_close);
        TextView code = (TextView) mDialog.findViewById(R.id.tv_code);
        // The invite code shown is the cached user's id; getUser() is used without a null check.
        code.setText("邀请码：" + UserManager.getInstance(context).getUser().getId());

        close.setOnClickListener(new MyCodeCloseClick(context, iv, mDialog));
        mDialog.setOnDismissListener(new MyCodeDismissListener(iv));
        // A GET request with 20-second connect, read and write timeouts (20 * 1000L ms each);
        // MyCodeCallback gets the image view and context to show the result.
        HttpManager.get().url(path).build().connectTimeout(20 * 1000L).readTimeout(20 * 1000L)
                .writeTimeout(20 * 1000L)
                .execute(new MyCodeCallback(iv, context));
        // The request is started before show(), so the dialog is built even while the image is
        // still loading.
        mDialog.show();
    }

    /**
     * Asks before leaving a task. The left button confirms leaving through ExitConfirmClick, the
     * right one only closes the dialog, and neither the back key nor an outside tap can close it.
     */
    public static void showExitHintDialog(Context context) {
        Dialog mCdialog = new Dialog(context);
        mCdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mCdialog.getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        mCdialog.getWindow().setWindowAnimations(R.style.commonDialogWindowAnim);
        mCdialog.setContentView(R.layout.dialog_new_common);

        TextView tit = (TextView) mCdialog.findViewById(R.id.tv_common_dialog_title);
        TextView ct = (TextView) mCdialog.findViewById(R.id.tv_common_dialog_content);
        TextView left = (TextView) mCdialog.findViewById(R.id.tv_common_dialog_left);
        TextView right = (TextView) mCdialog.findViewById(R.id.tv_common_dialog_right);

        Resources res = context.getResources();
        tit.setText(res.getString(R.string.hint));
        ct.setText(res.getString(R.string.exit_hv));
        left.setText(res.getString(R.string.exit));
        right.setText(res.getString(R.string.answer_task));
        left.setOnClickListener(new ExitConfirmClick(context, mCdialog));
        right.setOnClickListener(new DismissDialogClick(mCdialog));
        mCdialog.setOnDismissListener(new ClickUnlockListener());
        mCdialog.setCancelable(false);
        mCdialog.setCanceledOnTouchOutside(false);
        mCdialog.show();
    }

    /**
     * Single-button notice: the left button is hidden and the right one, with the bg_right2
     * background, only dismisses.
     */
    public static void showGoOnDialog(Context context) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        dialog.getWindow().setWindowAnimations(R.style.commonDialogWindowAnim);
        dialog.setContentView(R.layout.dialog_new_common);

        TextView tit = (TextView) dialog.findViewById(R.id.tv_common_dialog_title);
        TextView ct = (TextView) dialog.findViewById(R.id.tv_common_dialog_content);
        TextView left = (TextView) dialog.findViewById(R.id.tv_common_dialog_left);
        TextView right = (TextView) dialog.findViewById(R.id.tv_common_dialog_right);

        Resources res = context.getResources();
        tit.setText(res.getString(R.string.hint));
        ct.setText(res.getString(R.string.ajax_nd_hv));
        right.setText(res.getString(R.string.goon));
        left.setVisibility(View.GONE);
        right.setBackgroundResource(R.drawable.bg_right2);
        right.setOnClickListener(new DismissDialogClick(dialog));
        dialog.setOnDismissListener(new ClickUnlockListener());
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Fills the offer layout in one of three ways. state 0 shows a fixed task-done title with
     * content as the description. Any other state with amount true shows money as the title at the
     * smaller x14 size and moves content to the second description view. Any other state with
     * amount false shows a cash label with money coloured red. Both buttons only dismiss.
     */
    public static void showOfferDialog(Context context, boolean amount, String title, String content,
                                       int state, String money) {
        Dialog mDialog = new Dialog(context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = mDialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0x00000000));
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setWindowAnimations(R.style.commonDialogWindowAnim);
        window.setAttributes(lp);
        mDialog.setContentView(R.layout.offer_aword);

        TextView offerTitle = (TextView) mDialog.findViewById(R.id.tag_text);

        TextView awordTitle = (TextView) mDialog.findViewById(R.id.title);
        TextView awordTitle2 = (TextView) mDialog.findViewById(R.id.title2);

        TextView awordDesc = (TextView) mDialog.findViewById(R.id.desc);
        TextView awordDesc2 = (TextView) mDialog.findViewById(R.id.desc2);
        TextView sure = (TextView) mDialog.findViewById(R.id.bt_sure_bind);
        TextView cancel = (TextView) mDialog.findViewById(R.id.bt_cancel_bind);

        offerTitle.setText(title);
        // Each branch writes the same text into title and title2, so whichever of the two is
        // visible later shows the same thing.
        if (state == 0) {
            awordTitle.setText("完成任务");
            awordTitle2.setText("完成任务");
            awordDesc.setText(content);
        } else {
            if (amount) {
                awordDesc.setVisibility(View.GONE);
                awordDesc2.setVisibility(View.VISIBLE);
                awordDesc2.setText(content);
                awordTitle.setText(money);
                awordTitle2.setText(money);
                // setTextSize with COMPLEX_UNIT_PX takes the raw pixel value from getDimension, so
                // the size is not scaled again.
                awordTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.x14));
                awordTitle2.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.x14));
            } else {
                String cash = "奖励现金" + money;
                SpannableString spannableString = new SpannableString(cash);
                // The red span starts just after the label character, so only the money part is
                // coloured. Example: money "5" gives a five-character string, indexOf returns 3,
                // and the span covers index 4 to 5, the single digit.
                int index = cash.indexOf("金");
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#f34b4a")), index + 1, cash.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                awordTitle.setText(spannableString);
                awordTitle2.setText(spannableString);
                awordDesc.setText(content);
            }
        }
        // Empty content switches to title2 alone: title becomes INVISIBLE and desc GONE. A null
        // content does not match "" and leaves the layout as set above.
        if ("".equals(content)) {
            awordTitle.setVisibility(View.INVISIBLE);
            awordDesc.setVisibility(View.GONE);
            awordTitle2.setVisibility(View.VISIBLE);
        }

        // One listener instance serves both buttons, so sure and cancel behave the same.
        View.OnClickListener listener = new DismissDialogClick(mDialog);
        sure.setOnClickListener(listener);
        cancel.setOnClickListener(listener);
        mDialog.show();
    }

    /**
     * Same layout logic as showOfferDialog, line for line, plus the caller's dismiss listener. A
     * change to one of the two methods must be made to the other to keep the dialogs alike.
     */
    public static void showOfferDialogWithListener(Context context, boolean amount, String title, String content,
                                                   int state, String money, DialogInterface.OnDismissListener listener) {
        Dialog mDialog = new Dialog(context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = mDialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0x00000000));
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setWindowAnimations(R.style.commonDialogWindowAnim);
        window.setAttributes(lp);
        mDialog.setContentView(R.layout.offer_aword);

        TextView offerTitle = (TextView) mDialog.findViewById(R.id.tag_text);

        TextView awordTitle = (TextView) mDialog.findViewById(R.id.title);
        TextView awordTitle2 = (TextView) mDialog.findViewById(R.id.title2);

        TextView awordDesc = (TextView) mDialog.findViewById(R.id.desc);
        TextView awordDesc2 = (TextView) mDialog.findViewById(R.id.desc2);
        TextView sure = (TextView) mDialog.findViewById(R.id.bt_sure_bind);
        TextView cancel = (TextView) mDialog.findViewById(R.id.bt_cancel_bind);
        offerTitle.setText(title);
        if (state == 0) {
            awordTitle.setText("完成任务");
            awordTitle2.setText("完成任务");
            awordDesc.setText(content);
        } else {
            if (amount) {
                awordDesc.setVisibility(View.GONE);
                awordDesc2.setVisibility(View.VISIBLE);
                awordDesc2.setText(content);
                awordTitle.setText(money);
                awordTitle2.setText(money);
                awordTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.x14));
                awordTitle2.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.x14));
            } else {
                String cash = "奖励现金" + money;
                SpannableString spannableString = new SpannableString(cash);
                int index = cash.indexOf("金");
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#f34b4a")), index + 1, cash.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                awordTitle.setText(spannableString);
                awordTitle2.setText(spannableString);
                awordDesc.setText(content);
            }
        }
        if ("".equals(content)) {
            awordTitle.setVisibility(View.INVISIBLE);
            awordDesc.setVisibility(View.GONE);
            awordTitle2.setVisibility(View.VISIBLE);
        }

        View.OnClickListener clickListener = new DismissDialogClick(mDialog);
        sure.setOnClickListener(clickListener);
        cancel.setOnClickListener(clickListener);
        // The caller's listener is set as is; a null listener leaves the dialog with no dismiss
        // callback.
        mDialog.setOnDismissListener(listener);
        mDialog.show();
    }

    /**
     * Shows the offer layout as a reward notice with the amount red and enlarged through
     * SizeForegroundSpan. Unlike the two offer methods, it has no state or amount switch.
     */
    public static void showRewardDialog(Context context, String title, String money, String content,
                                        DialogInterface.OnDismissListener listener) {
        Dialog mDialog = new Dialog(context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = mDialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0x00000000));
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setWindowAnimations(R.style.commonDialogWindowAnim);
        window.setAttributes(lp);
        mDialog.setContentView(R.layout.offer_aword);

        TextView offerTitle = (TextView) mDialog.findViewById(R.id.tag_text);

        TextView awordTitle = (TextView) mDialog.findViewById(R.id.title);
        TextView awordTitle2 = (TextView) mDialog.findViewById(R.id.title2);

        TextView awordDesc = (TextView) mDialog.findViewById(R.id.desc);
        TextView sure = (TextView) mDialog.findViewById(R.id.bt_sure_bind);
        TextView cancel = (TextView) mDialog.findViewById(R.id.bt_cancel_bind);
        offerTitle.setText(title);
        // append the currency unit if the amount lacks it
        String cash = "奖励现金" + (!money.contains("元") ? money + "元" : money);
        SpannableString spannableString = new SpannableString(cash);
        // The span runs from just after the label character to the end, so the added unit is
        // styled too. The size is the x21 dimension in pixels.
        spannableString.setSpan(new SizeForegroundSpan((int) context.getResources().getDimension(R.dimen.x21), false,
                Color.parseColor("#f34b4a")), cash.indexOf("金") + 1, cash.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Each branch sets text on only the title view it shows: empty content uses title2 alone,
        // any other content uses title with the description.
        if ("".equals(content)) {
            awordTitle.setVisibility(View.INVISIBLE);
            awordTitle2.setVisibility(View.VISIBLE);
            awordDesc.setVisibility(View.GONE);
            awordTitle2.setText(spannableString);
        } else {
            awordDesc.setVisibility(View.VISIBLE);
            awordDesc.setText(content);
            awordTitle.setText(spannableString);
        }
        // The listener is only set when it is non-null; a null listener leaves the dialog with no
        // dismiss callback.
        if (listener != null) {
            mDialog.setOnDismissListener(listener);
        }

        View.OnClickListener clickListener = new DismissDialogClick(mDialog);
        sure.setOnClickListener(clickListener);
        cancel.setOnClickListener(clickListener);
        mDialog.show();
    }

    /**
     * Shows a full-screen guide starting on the first of four images. All taps go to
     * GuideImageClick, which gets the image view, the whole resource array, the time value, the
     * callback and the dialog.
     */
    public static void showGuideDialog(Context context, long time, NetCallback callback) {
        Dialog mDialog = new Dialog(context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = mDialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0x00000000));
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        mDialog.setContentView(R.layout.dia_guide);

        // The order of this array is the order of the guide images; GuideImageClick receives this
        // same array.
        int[] guides = {R.drawable.guide1, R.drawable.guide2, R.drawable.guide3, R.drawable.guide4};
        ImageView iv = (ImageView) mDialog.findViewById(R.id.iv);
        iv.setImageResource(guides[0]);
        iv.setOnClickListener(new GuideImageClick(iv, guides, context, time, callback, mDialog));
        mDialog.setOnDismissListener(new ClickUnlockListener());
        mDialog.show();
    }

    /**
     * Shows a bottom-anchored report form with a text field and a checkbox. The submit listener
     * gets both views, so it reads their values at click time, not when the dialog opens.
     */
    public static void showAppealDialog(Context context, String targetId,
                                        DialogInterface.OnDismissListener listener) {
        Dialog mDialog = new Dialog(context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = mDialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0x00000000));
        // Bottom gravity together with the DialogTranWindowAnim style places the panel at the
        // screen bottom, using that style's window animation.
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setWindowAnimations(R.style.DialogTranWindowAnim);
        window.setAttributes(lp);
        mDialog.setContentView(R.layout.dia_appeal);

        EditText et = (EditText) mDialog.findViewById(R.id.et);
        TextView bt = (TextView) mDialog.findViewById(R.id.bt);
        CheckBox cb = (CheckBox) mDialog.findViewById(R.id.cb);

        bt.setOnClickListener(new ReportSubmitClickListener(et, context, cb, targetId, mDialog));
        mDialog.setOnDismissListener(listener);
        mDialog.show();
    }

    /**
     * Shows a bottom payment panel with one or two pay-way rows built from payEntity.getPayWay().
     * The list must not be empty, since index 0 is always read.
     */
    public static void showPayDialog(Context context, String orderId, PayEntity payEntity, Handler handler) {
        Dialog mDialog = new Dialog(context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = mDialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0x00000000));
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setWindowAnimations(R.style.DialogTranWindowAnim);
        window.setAttributes(lp);
        mDialog.setContentView(R.layout.dia_pay_vip);

        TextView tv1 = (TextView) mDialog.findViewById(R.id.tv1);
        TextView tv2 = (TextView) mDialog.findViewById(R.id.tv2);
        TextView tv3 = (TextView) mDialog.findViewById(R.id.bt);
        View close = mDialog.findViewById(R.id.close);
        RelativeLayout wx = (RelativeLayout) mDialog.findViewById(R.id.wx_pay);
        RelativeLayout ali = (RelativeLayout) mDialog.findViewById(R.id.ali_pay);
        ImageView wxCheck = (ImageView) mDialog.findViewById(R.id.wx_check);
        ImageView wxIcon = (ImageView) mDialog.findViewById(R.id.iv1);
        ImageView aliCheck = (ImageView) mDialog.findViewById(R.id.ali_check);
        ImageView aliIcon = (ImageView) mDialog.findViewById(R.id.iv2);
        TextView payment = (TextView) mDialog.findViewById(R.id.tv_payment);

        // A list of size 1 or less hides the second row, so only index 0 is read. With two or more
        // entries, index 1 fills the second row and any further entries are never shown.
        if (payEntity.getPayWay().size() <= 1) {
            ali.setVisibility(View.GONE);
        } else {
            tv2.setText(((PayWayEntity) payEntity.getPayWay().get(1)).getName());
            // The icon depends only on the payname string, not on which row it is. Example:
            // entries ["alipay", "wechatpay"] put the pay_ali_icon in the first row and the
            // pay_wx_icon in the second.
            if (((PayWayEntity) payEntity.getPayWay().get(1)).getPayname().equals("wechatpay")) {
                aliIcon.setImageResource(R.drawable.pay_wx_icon);
            } else {
                aliIcon.setImageResource(R.drawable.pay_ali_icon);
            }
        }
        if (((PayWayEntity) payEntity.getPayWay().get(0)).getPayname().equals("wechatpay")) {
            wxIcon.setImageResource(R.drawable.pay_wx_icon);
        } else {
            wxIcon.setImageResource(R.drawable.pay_ali_icon);
        }
        tv1.setText(((PayWayEntity) payEntity.getPayWay().get(0)).getName());
        // The amount is shown as the payment value followed by the currency character, with no
        // formatting.
        payment.setText(payEntity.getPayment() + "元");
        // One listener handles both rows, the pay button and close; it is handed both check
        // images, the entity, the order id and the handler.
        View.OnClickListener clickListener = new PayDialogClickListener(wxCheck, payEntity, aliCheck, context, orderId, mDialog, handler);
        wx.setOnClickListener(clickListener);
        ali.setOnClickListener(clickListener);
        tv3.setOnClickListener(clickListener);
        close.setOnClickListener(clickListener);

        ClickBean.getInstance().setCanClick(true);
        mDialog.show();
    }

    /**
     * Shows a full-screen prompt with path as its text. Both buttons and the background use one
     * ShareClickListener carrying the title, content, URL and path.
     */
    public static void showEnterQuaDialog(Context context, String title, String content, String url,
                                          String path, Handler handler) {
        Dialog mDialog = new Dialog(context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = mDialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0x00000000));
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setWindowAnimations(R.style.commonDialogWindowAnim);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        mDialog.setContentView(R.layout.dia_enter_qua);

        RelativeLayout all = (RelativeLayout) mDialog.findViewById(R.id.rl);
        TextView address = (TextView) mDialog.findViewById(R.id.address);
        TextView bt_no_enter = (TextView) mDialog.findViewById(R.id.bt_cancel_bind);
        TextView bt_enter = (TextView) mDialog.findViewById(R.id.bt_sure_bind);

        address.setText(path);
        View.OnClickListener listener = new ShareClickListener(context, path, mDialog, title, content, url);
        bt_no_enter.setOnClickListener(listener);
        bt_enter.setOnClickListener(listener);
        all.setOnClickListener(listener);
        // The dismiss listener gets the handler, so the owner of that handler is told whenever
        // this dialog closes.
        mDialog.setOnDismissListener(new DismissSendMessageListener(handler));
        mDialog.show();
    }

    /**
     * Shows a full-screen vip refresh prompt that cannot be cancelled. Its two clickable areas
     * each send through the caller's handler via their own listener, which also gets the dialog.
     */
    public static void showRefreshVipDialog(final Context context, Handler handler) {
        Dialog mDialog = new Dialog(context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = mDialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0x00000000));
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setWindowAnimations(R.style.commonDialogWindowAnim);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        mDialog.setContentView(R.layout.dia_refresh_vip);

        View rl = mDialog.findViewById(R.id.rl);
        View back = mDialog.findViewById(R.id.back);
        rl.setOnClickListener(new SendMessage14ClickListener(handler, mDialog));
        back.setOnClickListener(new SendMessage15ClickListener(handler, mDialog));
        // ClickResetOnDismiss runs on every close path, as with the other dismiss listeners here.
        mDialog.setOnDismissListener(new ClickResetOnDismiss());

        ClickBean.getInstance().setCanClick(true);
        mDialog.setCancelable(false);
        mDialog.setCanceledOnTouchOutside(false);

        mDialog.show();
    }

    /**
     * Shows a full-screen vip notice that any tap on the frame closes. The context parameter is
     * only used to build the Dialog.
     */
    public static void showBecomeVipDialog(final Context context) {
        Dialog mDialog = new Dialog(context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = mDialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0x00000000));
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setWindowAnimations(R.style.commonDialogWindowAnim);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        mDialog.setContentView(R.layout.dialog_become_vip);

        mDialog.setOnDismissListener(new ClickResetOnDismissAlt());
        FrameLayout all = (FrameLayout) mDialog.findViewById(R.id.fl_all);
        all.setOnClickListener(new DismissDialogClick(mDialog));

        mDialog.show();
    }

    /**
     * Reuses the common layout as a single-button unlock notice and also shows the optional sub
     * line, tv_sub, which this layout keeps hidden unless made visible.
     */
    public static void showResourceCertDialog(Context context) {
        Dialog mCdialog = new Dialog(context);
        mCdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mCdialog.getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        mCdialog.getWindow().setWindowAnimations(R.style.commonDialogWindowAnim);
        mCdialog.setContentView(R.layout.dialog_new_common);

        TextView right = (TextView) mCdialog.findViewById(R.id.tv_common_dialog_right);
        right.setBackgroundResource(R.drawable.bg_right2);
        TextView left = (TextView) mCdialog.findViewById(R.id.tv_common_dialog_left);
        left.setVisibility(View.GONE);

        TextView tit = (TextView) mCdialog.findViewById(R.id.tv_common_dialog_title);
        TextView ct = (TextView) mCdialog.findViewById(R.id.tv_common_dialog_content);
        tit.setText("解锁任务");
        ct.setText("您当前无法领取该任务，请先进行微信资源认证，审核通过后才可领取。");
        TextView sub = (TextView) mCdialog.findViewById(R.id.tv_sub);
        sub.setVisibility(View.VISIBLE);
        sub.setText("任务金额根据您微信粉丝数计算，以实际领取金额为准。");
        right.setText("完成资源认证");
        // ShareRefreshClick gets the context and dialog; the dialog's default back-key and
        // outside-tap cancel behaviour is kept.
        right.setOnClickListener(new ShareRefreshClick(context, mCdialog));
        mCdialog.show();
        // Here the click flag is set after show(). It still runs within the same call on the main
        // thread, before any touch on the new dialog can be handled.
        ClickBean.getInstance().setCanClick(true);
    }

    /**
     * Shows the common layout with a cry icon, caller title and body, and caller labels on both
     * buttons. Both buttons share one ButtonActionClick built from str5, comeFrom and the dialog,
     * so that listener decides what each button does.
     */
    public static void showCryDialog(Context context, String title, String content1, String content2,
                                     String str3, String str4, final String str5, final String comeFrom, DialogInterface.OnDismissListener listener) {
        Dialog mDNew = new Dialog(context);
        mDNew.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDNew.getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        mDNew.getWindow().setWindowAnimations(R.style.commonDialogWindowAnim);
        mDNew.setContentView(R.layout.dialog_new_common);

        ImageView iv = (ImageView) mDNew.findViewById(R.id.iv);
        TextView nTit = (TextView) mDNew.findViewById(R.id.tv_common_dialog_title);
        TextView ct = (TextView) mDNew.findViewById(R.id.tv_common_dialog_content);
        TextView left = (TextView) mDNew.findViewById(R.id.tv_common_dialog_left);
        TextView right = (TextView) mDNew.findViewById(R.id.tv_common_dialog_right);

        iv.setImageResource(R.drawable.dia_cry_icon);
        nTit.setText(title);
        ct.setText(content1);
        left.setText(str3);
        right.setText(str4);
        ButtonActionClick buttonActionClick = new ButtonActionClick(str5, mDNew, comeFrom, context);
        left.setOnClickListener(buttonActionClick);
        right.setOnClickListener(buttonActionClick);
        mDNew.setOnDismissListener(listener);
        ClickBean.getInstance().setCanClick(true);
        mDNew.show();
    }

    /**
     * Shows a full-screen reward dialog whose main button is a CircularProgressButton. state 0
     * shows a fixed money amount in the text; any other state shows a random-reward wording and
     * ignores money for display.
     */
    public static void showOldUserRewardDialog(Context context, int state, String money, DialogInterface.OnDismissListener listener) {
        Dialog mDNew = new Dialog(context);
        mDNew.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = mDNew.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0x00000000));
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setWindowAnimations(R.style.commonDialogWindowAnim);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        mDNew.setContentView(R.layout.dialog_olduser_reward);

        TextView title = (TextView) mDNew.findViewById(R.id.title);
        title.setText("升级专享礼包");
        ImageView close = (ImageView) mDNew.findViewById(R.id.close);
        TextView content = (TextView) mDNew.findViewById(R.id.content);
        CircularProgressButton tv = (CircularProgressButton) mDNew.findViewById(R.id.tv);
        final TextView sub_title = (TextView) mDNew.findViewById(R.id.update);
        TextView old = (TextView) mDNew.findViewById(R.id.old);
        TextView hint = (TextView) mDNew.findViewById(R.id.hint);
        if (state == 0) {
            content.setText("原红包100老用户升级乐兔奖励" + money + "元现金红包");
            tv.setText("领取" + money + "元现金红包");
        } else {
            content.setText("升级新版本 领取随机现金红包，拼手气的时候到嘞~");
            tv.setText("领取随机升级红包");
        }

        CircleProgressForDia progress = (CircleProgressForDia) mDNew.findViewById(R.id.pb);
        // The progress circle starts in state 1; RewardFetchCallback receives it with the button,
        // so it can move both as the button's state changes.
        progress.setCurrentState(1);
        // The state listener gets every view it may rewrite, along with state, money, context and
        // the dialog, so result handling happens there.
        tv.setCpbStateListener(new RewardFetchCallback(tv, progress, state, context, close, hint, content, old, money, title, mDNew, sub_title));
        // A tap only starts the button's progress through ProgressStartClick; the next steps come
        // through the state listener set just above.
        tv.setOnClickListener(new ProgressStartClick(tv));
        close.setOnClickListener(new CloseDialogClick(mDNew));
        mDNew.setOnDismissListener(listener);
        mDNew.show();
    }

    /**
     * Shows a full-screen gift image. A tap on the image goes to NewerGiftClickListener, and a tap
     * on the surrounding root only closes the dialog.
     */
    public static void showNewerGiftDialog(Context context) {
        Dialog mDialog = new Dialog(context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = mDialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0x00000000));
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setWindowAnimations(R.style.commonDialogWindowAnim);
        window.setAttributes(lp);
        mDialog.setContentView(R.layout.dia_newer_gift);

        ClickBean.getInstance().setCanClick(true);
        ImageView iv = (ImageView) mDialog.findViewById(R.id.iv);
        iv.setOnClickListener(new NewerGiftClickListener(context, mDialog));
        RelativeLayout root = (RelativeLayout) mDialog.findViewById(R.id.root);
        root.setOnClickListener(new DismissDialogClick(mDialog));
        mDialog.show();
    }

    /**
     * Reuses the invite layout to show only its warning panel. The sub-title names the old account
     * through the merge_hint format string.
     */
    public static void showMergeAccountDialog(Context context, User user, final String old,
                                              String new_, String p_new, String number_new, String virCode, BindPhoneActivity.PhoneCodeSender data) {
        Dialog mDialog = new Dialog(context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = mDialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setBackgroundDrawable(new ColorDrawable(0x00000000));
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setWindowAnimations(R.style.commonDialogWindowAnim);
        window.setAttributes(lp);
        mDialog.setContentView(R.layout.dia_invite);

        ClickBean.getInstance().setCanClick(true);

        RelativeLayout rl_pid = (RelativeLayout) mDialog.findViewById(R.id.rl_pid);
        FrameLayout rl_warning = (FrameLayout) mDialog.findViewById(R.id.rl_warning);
        RelativeLayout rl_phone = (RelativeLayout) mDialog.findViewById(R.id.rl_phone);
        rl_phone.setVisibility(View.GONE);
        rl_pid.setVisibility(View.GONE);
        rl_warning.setVisibility(View.VISIBLE);

        TextView sub_title = (TextView) mDialog.findViewById(R.id.sub_title);
        // String.format fills merge_hint's placeholder with old; the format string must hold a
        // matching placeholder.
        sub_title.setText(String.format(context.getString(R.string.merge_hint), old));

        TextView cancel = (TextView) mDialog.findViewById(R.id.bt_cancel_bind);
        TextView bind = (TextView) mDialog.findViewById(R.id.bt_sure_bind);
        cancel.setOnClickListener(new DismissDialogClick(mDialog));
        // The confirm listener receives the new account values, the verification code, the
        // PhoneCodeSender and the dialog, so the merge runs there; cancel only dismisses.
        bind.setOnClickListener(new InviteSureClick(context, user, new_, p_new, number_new, mDialog, data, virCode));
        mDialog.show();
    }

    /**
     * Accepts exactly 11 digits starting with 1 whose second digit is 3 to 9. Example: 13812345678
     * matches, while 12812345678 fails on the second digit and a 10-digit string fails on length.
     */
    public static boolean isPhoneNumber(String phoneNum) {
        // The pattern is compiled on every call. A null phoneNum makes matcher() throw a
        // NullPointerException.
        Pattern p = Pattern
                .compile("^[1][3456789][0-9]{9}$");
        return p.matcher(phoneNum).matches();
    }

    /**
     * Shows the invite dialog with three panels: invite code, phone binding and merge warning.
     * Every button goes to one BindDialogClickListener that holds the fields, panels, response
     * handlers, timer and dialog, so the flow between panels runs inside those objects.
     */
    public static void showInviteDialog(final Context context, User user, DialogInterface.OnDismissListener listener) {
        final Dialog mDialog = new Dialog(context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = mDialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setBackgroundDrawable(new ColorDrawable(0x00000000));
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setWindowAnimations(R.style.commonDialogWindowAnim);
        window.setAttributes(lp);
        mDialog.setContentView(R.layout.dia_invite);

        ClickBean.getInstance().setCanClick(true);

        // This one list is given to both BindMobileResponseHandler and BindDialogClickListener, so
        // the items one adds are seen by the other.
        final ArrayList<String> stringList = new ArrayList<>();

        final RelativeLayout rl_pid = (RelativeLayout) mDialog.findViewById(R.id.rl_pid);
        final FrameLayout rl_warning = (FrameLayout) mDialog.findViewById(R.id.rl_warning);
        final RelativeLayout rl_phone = (RelativeLayout) mDialog.findViewById(R.id.rl_phone);
        TextView bt1 = (TextView) mDialog.findViewById(R.id.bt_pid);
        TextView cancelBtn = (TextView) mDialog.findViewById(R.id.cancel);
        TextView cancelMerge = (TextView) mDialog.findViewById(R.id.check_cancel);
        EditText et1 = (EditText) mDialog.findViewById(R.id.et_pid);
        TextView bt2 = (TextView) mDialog.findViewById(R.id.bt_check);
        TextView bt3 = (TextView) mDialog.findViewById(R.id.bt_get_check);
        EditText et_v = (EditText) mDialog.findViewById(R.id.et_check);
        EditText et_phone = (EditText) mDialog.findViewById(R.id.et_phone);
        TextView bt4 = (TextView) mDialog.findViewById(R.id.bt_cancel_bind);
        TextView bt5 = (TextView) mDialog.findViewById(R.id.bt_sure_bind);
        final TextView sub_title = (TextView) mDialog.findViewById(R.id.sub_title);

        // A 60-second countdown with 1-second ticks; setButton must come before any start, since
        // the tick and finish handlers write to that button.
        SmsCountDownTimer smsCountDownTimer = new SmsCountDownTimer(60 * 1000, 1000);
        smsCountDownTimer.setButton(bt3);

        // finalMDialog and tmp are final aliases of the dialog and the listener, passed to the
        // helper objects built below.
        final Dialog finalMDialog = mDialog;
        final DialogInterface.OnDismissListener tmp = listener;

        // The caller's dismiss listener is not set on the dialog here; it is passed into
        // InviteCodeCallback and the click listener instead.
        final InviteCodeCallback bindMobileCallback = new InviteCodeCallback(context, rl_pid, rl_phone, tmp, finalMDialog);
        BindMobileResponseHandler bindMobileResponseHandler = new BindMobileResponseHandler(context, user, bindMobileCallback, rl_phone, rl_warning, sub_title, stringList);

        CheckMobileResponseHandler checkMobileResponseHandler = new CheckMobileResponseHandler(context);
        final BindDialogClickListener bindDialogClickListener = new BindDialogClickListener(et1, context, user, bindMobileCallback, et_v, et_phone,
                bindMobileResponseHandler, rl_warning, rl_phone, stringList, checkMobileResponseHandler, smsCountDownTimer, bt3, finalMDialog, tmp);
        bt4.setOnClickListener(bindDialogClickListener);
        bt2.setOnClickListener(bindDialogClickListener);
        bt3.setOnClickListener(bindDialogClickListener);
        bt1.setOnClickListener(bindDialogClickListener);
        bt5.setOnClickListener(bindDialogClickListener);
        cancelBtn.setOnClickListener(bindDialogClickListener);
        cancelMerge.setOnClickListener(bindDialogClickListener);
        mDialog.show();
    }

    /**
     * Shows a full-screen hint; a tap on the root dismisses it through DismissAndGcClick, and
     * ShareHintDismissListener then runs with the context.
     */
    public static void showShareHintDialog(final Context context) {
        final Dialog dia = new Dialog(context);
        dia.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = dia.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0x00000000));
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        dia.setContentView(R.layout.dialog_share_hint_detail);
        RelativeLayout rel = (RelativeLayout) dia.findViewById(R.id.rl_root);
        rel.setOnClickListener(new DismissAndGcClick(dia));
        dia.setOnDismissListener(new ShareHintDismissListener(context));
        dia.show();
    }

    /**
     * Shows a plain dialog with the given title and body; its single button closes the dialog
     * through HideDialogClick.
     */
    public static void showTextDialog(Context context, String t, String c) {
        Dialog mDialog = new Dialog(context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        mDialog.getWindow().setWindowAnimations(R.style.commonDialogWindowAnim);
        mDialog.setContentView(R.layout.dia_text);

        TextView tit = (TextView) mDialog.findViewById(R.id.title);
        TextView cont = (TextView) mDialog.findViewById(R.id.content);
        TextView bt = (TextView) mDialog.findViewById(R.id.bt);
        tit.setText(t);
        cont.setText(c);
        bt.setOnClickListener(new HideDialogClick(mDialog));
        ClickBean.getInstance().setCanClick(true);
        mDialog.show();
    }

    /**
     * Counts down on a TextView for the SMS resend button: each tick shows the whole seconds left
     * and blocks clicks, and the finish restores the button.
     */
    public static class SmsCountDownTimer extends CountDownTimer {
        /**
         * Set through setButton after construction; the tick and finish handlers read it.
         */
        private TextView button;

        public void setButton(TextView button) {
            this.button = button;
        }

        public SmsCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        /**
         * At the end the button becomes clickable, shows the resend label, and the shared click
         * flag is set back to true.
         */
        @Override
        public void onFinish() {
            // Any exception, including one from a button never set, is printed and swallowed so
            // the timer callback cannot crash.
            try {
                button.setClickable(true);
                button.setText("重新发送");
                ClickBean.getInstance().setCanClick(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Called once per interval while the timer runs.
         */
        @Override
        public void onTick(long millisUntilFinished) {
            try {
                // Clicks stay blocked on every tick, so the button cannot be pressed again until
                // onFinish.
                button.setClickable(false);
                StringBuilder sb = new StringBuilder();
                // Integer division drops the fraction: 59,400 ms left shows as 59, and 999 ms
                // shows as 0.
                sb.append(millisUntilFinished / 1000);
                sb.append("秒");
                button.setText(sb.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Shows a full-screen vip prompt with a bold title and a sub-title. Its pay area and back
     * button share one VipClickListener, which tells them apart.
     */
    public static void showVipDialog(final Context context, String title, String content) {
        Dialog vipDialog = new Dialog(context);
        vipDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        vipDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        WindowManager.LayoutParams lp = vipDialog.getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        vipDialog.getWindow().setAttributes(lp);
        vipDialog.getWindow().setWindowAnimations(R.style.commonDialogWindowAnim);
        vipDialog.setContentView(R.layout.dia_vip);

        ClickBean.getInstance().setCanClick(true);

        TextView mTitle = (TextView) vipDialog.findViewById(R.id.title);
        TextView subTitle = (TextView) vipDialog.findViewById(R.id.sub_title);
        subTitle.setText(content);
        // setFakeBoldText draws the title in synthetic bold through the view's Paint, without
        // changing the typeface.
        mTitle.getPaint().setFakeBoldText(true);
        mTitle.setText(title);
        LinearLayout pay = (LinearLayout) vipDialog.findViewById(R.id.bt_sure_bind);
        TextView back = (TextView) vipDialog.findViewById(R.id.bt_cancel_bind);
        VipClickListener clickListener = new VipClickListener(vipDialog, context);
        pay.setOnClickListener(clickListener);
        back.setOnClickListener(clickListener);
        vipDialog.show();
    }

    /**
     * Same as showVipDialog, but with the dia_vip2 layout and an extra button label set from bt.
     */
    public static void showVip2Dialog(final Context context, String title, String content, String bt) {
        Dialog vipDialog = new Dialog(context);
        vipDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        vipDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        WindowManager.LayoutParams lp = vipDialog.getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        vipDialog.getWindow().setAttributes(lp);
        vipDialog.getWindow().setWindowAnimations(R.style.commonDialogWindowAnim);
        vipDialog.setContentView(R.layout.dia_vip2);
        ClickBean.getInstance().setCanClick(true);

        TextView mTitle = (TextView) vipDialog.findViewById(R.id.title);
        TextView subTitle = (TextView) vipDialog.findViewById(R.id.sub_title);
        subTitle.setText(content);
        mTitle.getPaint().setFakeBoldText(true);
        mTitle.setText(title);
        TextView step = (TextView) vipDialog.findViewById(R.id.tv_bt);
        step.setText(bt);
        LinearLayout pay = (LinearLayout) vipDialog.findViewById(R.id.bt_sure_bind);
        TextView back = (TextView) vipDialog.findViewById(R.id.bt_cancel_bind);
        VipClickListener vip2ClickListener = new VipClickListener(vipDialog, context);
        pay.setOnClickListener(vip2ClickListener);
        back.setOnClickListener(vip2ClickListener);
        vipDialog.show();
    }

    /**
     * Shows a full-screen pager of ads. list must not be null, since its size is read at once. It
     * also stores the display day in preferences and raises the show counter of each cached ad.
     */
    public static void showAdsDialog(final Context context, List<AdsEntity> list, DialogInterface.OnDismissListener listener) {
        Log.e("DialogUtil", "show ads dia");
        final Dialog mDialog = new Dialog(context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = mDialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0x00000000));
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setWindowAnimations(R.style.commonDialogWindowAnim);
        window.setAttributes(lp);

        mDialog.setContentView(R.layout.dia_home_activity);
        CircleIndicator circle = (CircleIndicator) mDialog.findViewById(R.id.circle_indicator);
        ViewPager vp = (ViewPager) mDialog.findViewById(R.id.vp);
        ImageView iv_close = (ImageView) mDialog.findViewById(R.id.iv_close);

        // The dot indicator appears only for two or more ads; with one or none it keeps the
        // visibility the layout gives it.
        if (list.size() > 1)
            circle.setVisibility(View.VISIBLE);
        AdsPagerAdapter adapter = new AdsPagerAdapter(context);
        // Tapping an ad goes through AdsPageDismissListener, which is given the dialog.
        adapter.setOnAdClickListener(new AdsPageDismissListener(mDialog));
        adapter.setAds(list);

        vp.setAdapter(adapter);
        // The indicator is bound after the adapter is set on the pager, so it sees the full page
        // count.
        circle.setViewPager(vp);

        Calendar calendar = Calendar.getInstance();
        // The date comes from AppState.getTimestamp() in milliseconds, not from the device clock
        // directly.
        calendar.setTime(new Date(AppState.getTimestamp()));
        String key = "last_pos_ads_time";
        // Stored as year, month and day joined by the #XM# separator. Calendar.MONTH is
        // zero-based, so January is stored as 0; a reader comparing days must split on the same
        // separator and expect that month.
        PrefsUtil.setString(context, key, calendar.get(Calendar.YEAR) + "#XM#" +
                calendar.get(Calendar.MONTH) + "#XM#" + calendar.get(Calendar.DAY_OF_MONTH));

        // An empty list updates no counters and leaves the pager with no pages.
        for (AdsEntity entity : list) {
            HomeActivityEntity homeActivityEntity = AdsManager.getInstance(context)
                    .findById(entity.getId());
            // Ads without a cached entry are skipped. Each one that is found gets its show count
            // (startTime) bumped by one and stored, so AdsResponseHandler can apply the limit.
            if (homeActivityEntity != null) {
                homeActivityEntity.setStartTime(homeActivityEntity.getStartTime() + 1);
                AdsManager.getInstance(context).update(homeActivityEntity);
            }
        }

        // The close button cancels the dialog; cancelling still leads to dismiss, so the caller's
        // listener below runs on this path too.
        iv_close.setOnClickListener(new CancelDialogClick(mDialog));
        mDialog.setOnDismissListener(listener);
        mDialog.show();
    }
}
