/*
 * Shows the daily gift layout for opening the red packet named by packetId, sending the packet id
 * and user id to the server as a coin animation starts. show() stores the packet, creates a fresh
 * handler and animations, fills the views and starts the request and animation together; refresh()
 * reuses them. RedDialogHandler ends the opening in two steps. Message 0 cancels the coin
 * animation and chains message 1, which hides the spinner, slides the panels and shows the close
 * button.
 */
package com.rennonia.library.widget.diaolg;

import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.rennonia.R;
import com.rennonia.library.net.callback.NetCallback;
import com.rennonia.library.util.ApiRequests;
import com.rennonia.presentation.model.localevent.ClickBean;
import com.rennonia.presentation.usercache.UserManager;

import java.lang.ref.WeakReference;

public class OpenRedDialog {
    Dialog dialog;
    String title;
    /**
     * True shows dia_dg_icon2 and false dia_dg_icon, the reverse test of DailyGiftDialog's isVip.
     */
    boolean highlighted = false;
    private ImageView transBottom;
    private FrameLayout transTop;
    ImageView closeButton;
    FrameLayout animPart;
    TextView moneyText;
    Context context;
    private ImageView rotateIcon;
    private FrameLayout rotateLayout;
    private TextView vipDesc;
    private TextView vipButton;
    private TextView descText;
    OpenCallback callback;
    RedDialogHandler handler;
    AnimatorSet coinAnimator;
    private Animation showAnimation;
    private Animation hideAnimation;
    private NetCallback requestCallback;
    /**
     * Empty until show() sets it; requestOpen sends whatever value it holds.
     */
    private String packetId = "";
    private TextView titleText;

    public OpenRedDialog(Context context) {
        this.context = context;
        initViews();
        requestCallback = new OpenRedResponseCallback(this);
    }

    /**
     * Same window setup as DailyGiftDialog: title-less, transparent background, zero decor
     * padding, filling the parent, with views from dialog_daily_gift.
     */
    private void initViews() {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        //将背景窗口设置为透明
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.FILL_PARENT;
        layoutParams.height = WindowManager.LayoutParams.FILL_PARENT;
        window.setAttributes(layoutParams);
        dialog.setContentView(R.layout.dialog_daily_gift);
        moneyText = (TextView) dialog.findViewById(R.id.tv_money_get);
        vipButton = (TextView) dialog.findViewById(R.id.vip_bt);
        vipDesc = (TextView) dialog.findViewById(R.id.vip_desc);
        descText = (TextView) dialog.findViewById(R.id.tv_desc);
        moneyText = (TextView) dialog.findViewById(R.id.tv_money_get);
        animPart = (FrameLayout) dialog.findViewById(R.id.anim_part);
        transTop = (FrameLayout) dialog.findViewById(R.id.trans_top);
        transBottom = (ImageView) dialog.findViewById(R.id.trans_bottom);
        titleText = (TextView) dialog.findViewById(R.id.tv_title);
        rotateIcon = (ImageView) dialog.findViewById(R.id.rotate_icon);
        rotateLayout = (FrameLayout) dialog.findViewById(R.id.rotate);
        closeButton = (ImageView) dialog.findViewById(R.id.close);
        dialog.findViewById(R.id.all).setOnClickListener(new CloseRedDialogClick(this));
        dialog.setOnDismissListener(new OpenRedDismissListener(this));

        vipButton.setOnClickListener(new VipRedClick(this));
    }

    /**
     * Must run on a thread with a Looper because of the new handler. The else branch rebuilds the
     * views if dialog is null and re-enters show, which then takes the first branch.
     */
    public void show(boolean highlighted, String title, String packetId) {
        this.highlighted = highlighted;
        this.packetId = packetId;
        this.title = title;
        if (dialog != null) {
            handler = new RedDialogHandler(this);
            initAnimations();
            updateViews();
            dialog.show();
            startOpening();

            ClickBean.getInstance().setCanClick(true);
        } else {
            initViews();
            show(highlighted, this.title, this.packetId);
        }
    }

    private void updateViews() {
        animPart.setVisibility(View.VISIBLE);
        rotateLayout.setVisibility(View.VISIBLE);
        closeButton.setVisibility(View.GONE);
        if (highlighted) {
            rotateIcon.setImageResource(R.drawable.dia_dg_icon2);
        } else {
            rotateIcon.setImageResource(R.drawable.dia_dg_icon);
        }
        titleText.setText(title);
    }

    /**
     * Requires an earlier show(), because it uses the handler and coin animator created there
     * without creating them.
     */
    public void refresh() {
        updateViews();
        startOpening();
    }

    /**
     * Only the cash digits get the larger size span; with cash "20" the text is "20元" and the span
     * covers characters 0 to 2. A true isVip with lastChance above zero shows the VIP text and
     * button; any other case shows the plain description.
     */
    final void showReward(String desc, String cash, boolean isVip, int lastChance) {
        String money = cash + "元";
        SpannableString text = new SpannableString(money);
        text.setSpan(new AbsoluteSizeSpan((int) context.getResources().getDimension(R.dimen.x37), false)
                , 0, cash.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        moneyText.setText(text);
        if (isVip && lastChance > 0) {
            vipDesc.setText(desc);
            vipButton.setVisibility(View.VISIBLE);
            vipDesc.setVisibility(View.VISIBLE);
            descText.setVisibility(View.GONE);
        } else {
            descText.setText(desc);
            descText.setVisibility(View.VISIBLE);
            vipButton.setVisibility(View.GONE);
            vipDesc.setVisibility(View.GONE);
        }
    }

    /**
     * Each translate animation moves its view by its full own height over 300 ms, showAnimation
     * downward and hideAnimation upward. fillAfter false returns both views to place afterwards,
     * and RedAnimationEndListener is attached to hideAnimation only.
     */
    private void initAnimations() {
        coinAnimator = (AnimatorSet) AnimatorInflater.loadAnimator(context, R.animator.coin_in);
        showAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f);
        showAnimation.setDuration(300);
        hideAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1);
        hideAnimation.setDuration(300);
        hideAnimation.setFillAfter(false);
        showAnimation.setFillAfter(false);
        hideAnimation.setAnimationListener(new RedAnimationEndListener(this));
    }

    /**
     * The request and animation start together; message 0 cancels the animation.
     */
    private void startOpening() {
        requestOpen();
        playCoinAnimation();
    }

    private void requestOpen() {
        String uid = String.valueOf(UserManager.getInstance(context).getUser().getId());
        // Sends packetId and the cached user's id as a decimal string; requestCallback handles the
        // reply.
        ApiRequests.postIdUidLoad(context, packetId, uid, requestCallback);
    }

    private void playCoinAnimation() {
        coinAnimator.setTarget(rotateLayout);
        coinAnimator.start();
    }

    private void playTransition() {
        transBottom.startAnimation(showAnimation);
        transTop.startAnimation(hideAnimation);
    }

    public void setCallback(OpenCallback callback) {
        this.callback = callback;
    }


    public interface OpenCallback {
        void onClose();
    }

    /**
     * Keeps only a weak reference so queued messages do not keep the dialog alive; once the dialog
     * is collected, messages are ignored.
     */
    static class RedDialogHandler extends Handler {
        private WeakReference<OpenRedDialog> dialogRef;

        public RedDialogHandler(OpenRedDialog dialog) {
            dialogRef = new WeakReference<>(dialog);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            OpenRedDialog mInstance = dialogRef.get();
            if (mInstance == null) {
                return;
            }
            //关闭旋转动画,开始位移动画
            switch (msg.what) {
                case 0:
                    mInstance.coinAnimator.cancel();
                    // Chains the second step through the dialog's current handler field rather
                    // than through this instance.
                    mInstance.handler.sendEmptyMessage(1);
                    break;
                //关闭动画部分，开启下方按钮及文字
                case 1:
                    mInstance.rotateLayout.setVisibility(View.GONE);
                    mInstance.playTransition();
                    mInstance.closeButton.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }
}
