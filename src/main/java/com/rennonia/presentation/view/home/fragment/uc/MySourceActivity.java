/*
 * Screen for the current user's source record, offering WeChat OAuth, a delete request and a
 * recheck that opens the authentication upload screen. onShow caches the share API and the current
 * user, and onHide wires one click listener to four views. onReleaseView schedules the click reset
 * and sends a request with the user's id whose reply goes to SourceListResponseHandler. Coming
 * back from the recheck flow sends that request again through onResume, and OAuth results reach
 * UMShareAPI through onActivityResult.
 */
package com.rennonia.presentation.view.home.fragment.uc;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.rennonia.R;
import com.rennonia.library.util.ActivityUtil;
import com.rennonia.library.util.ApiRequests;
import com.rennonia.library.widget.toast.LoadingDialog;
import com.rennonia.library.widget.toast.SimpleToast;
import com.rennonia.presentation.model.User;
import com.rennonia.presentation.model.localevent.ClickBean;
import com.rennonia.presentation.model.mySource.SourceListEntity;
import com.rennonia.presentation.model.mySource.UserQQDto;
import com.rennonia.presentation.model.mySource.UserWeixinDto;
import com.rennonia.presentation.usercache.UserManager;
import com.rennonia.presentation.view.base.BaseActivity;

public class MySourceActivity extends BaseActivity {

    /**
     * Set in onShow and read for its id by every request here, so onShow must run before any of
     * them.
     */
    User currentUser;
    UMShareAPI shareApi;
    /**
     * Read for its type by both delete and recheck, so it must be set before either button is
     * tapped.
     */
    SourceListEntity sourceInfo;
    /**
     * Set by the recheck tap and cleared in onResume, so coming back sends the request again
     * exactly once.
     */
    boolean needRefresh = false;
    UserQQDto qqUserInfo;
    UserWeixinDto weixinUserInfo;

    private TextView titleText;
    private RelativeLayout titleLeftLayout;
    private RelativeLayout wxAuthLayout;
    RelativeLayout notAddLayout;
    FrameLayout alreadyAddLayout;
    LinearLayout alreadyBottomLayout;
    TextView nickText, numText, genderText, authTimeText, authStateText, areaText, recheckButton, deleteButton;
    View friendDivider, friendLayout, lastDivider, lastLayout;
    ImageView headImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onInit() {
        setGestureActive(true);
        titleText = (TextView) findView(R.id.tv_common_title_bar_title);
        titleLeftLayout = (RelativeLayout) findView(R.id.rl_common_title_left);
        notAddLayout = (RelativeLayout) findView(R.id.rl_not_add);
        alreadyAddLayout = (FrameLayout) findView(R.id.rl_already_add);
        wxAuthLayout = (RelativeLayout) findView(R.id.wx_auth);
        nickText = (TextView) findView(R.id.tv_nick);
        numText = (TextView) findView(R.id.tv_num);
        areaText = (TextView) findView(R.id.tv_area);
        genderText = (TextView) findView(R.id.tv_gender);
        authTimeText = (TextView) findView(R.id.tv_auth_time);
        authStateText = (TextView) findView(R.id.tv_auth_state);
        headImage = (ImageView) findView(R.id.iv_head);
        recheckButton = (TextView) findView(R.id.bt_recheck_source);
        deleteButton = (TextView) findView(R.id.bt_del_source);
        alreadyBottomLayout = (LinearLayout) findView(R.id.ll_already_bottom);
        friendLayout = findView(R.id.rl_friend);
        friendDivider = findView(R.id.v_friend);
        lastLayout = findView(R.id.rl_last);
        lastDivider = findView(R.id.v_last);
    }

    @Override
    public void onShow() {
        shareApi = UMShareAPI.get(MySourceActivity.this);
        currentUser = UserManager.getInstance(MySourceActivity.this).getUser();
        titleText.setText("我的资源");
    }

    @Override
    public void onHide() {
        MySourceClickListener sourceClickListener = new MySourceClickListener();
        titleLeftLayout.setOnClickListener(sourceClickListener);
        wxAuthLayout.setOnClickListener(sourceClickListener);
        deleteButton.setOnClickListener(sourceClickListener);
        recheckButton.setOnClickListener(sourceClickListener);
    }

    @Override
    public void onReleaseView() {
        new Handler().postDelayed(new MySourceClickResetTask(this), 500);
        // This runs on every onReleaseView call, including the one onResume makes after a recheck,
        // so the request repeats on each return from that flow.
        ApiRequests.postUserDelete(this, String.valueOf(currentUser.getId()), new SourceListResponseHandler(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starts the Umeng analytics session, paired with the call in onPause below.
        MobclickAgent.onResume(this);
        if (needRefresh) {
            needRefresh = false;
            Log.e("MySourceActivity","here...");
            onReleaseView();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_source;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The Umeng SDK receives the result so that a doOauthVerify started here can complete and
        // call authListener.
        shareApi.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(0, R.anim.base_slide_right_out);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LoadingDialog.getInstance().dismiss();
    }

    UMAuthListener wxAuthListener = new ThirdPartyAuthListener(this);

    private UMAuthListener authListener = new AuthInfoListener(this);

    class MySourceClickListener implements View.OnClickListener {
        final MySourceActivity activity = MySourceActivity.this;

        private MySourceClickListener() {}

        @Override
        public void onClick(View view) {
            // The same shared ClickBean gate as the other screens: back and WeChat re-enable it,
            // while delete and recheck leave it false.
            if (ClickBean.getInstance().canClick()) {
                ClickBean.getInstance().setCanClick(false);
                switch (view.getId()) {
                    case R.id.rl_common_title_left:
                        finish();
                        overridePendingTransition(0, R.anim.base_slide_right_out);
                        ClickBean.getInstance().setCanClick(true);
                        break;
                    case R.id.wx_auth:
                        // Re-enabled before the install check, so when WeChat is not installed the
                        // tap does nothing and taps still work afterwards.
                        ClickBean.getInstance().setCanClick(true);
                        if (shareApi.isInstall(MySourceActivity.this, SHARE_MEDIA.WEIXIN)) {
                            SimpleToast.getInstance().show(MySourceActivity.this, "准备授权");
                            SHARE_MEDIA platform = SHARE_MEDIA.WEIXIN;
                            shareApi.doOauthVerify(MySourceActivity.this, platform, authListener);
                        }
                        break;
                    case R.id.bt_del_source:
                        // The loading dialog shown here is dismissed in onDestroy at the latest;
                        // the reply goes to DeleteSourceResponseHandler.
                        LoadingDialog.getInstance().show(MySourceActivity.this, 1, "删除中...", "", 0L);
                        ApiRequests.postUserType(MySourceActivity.this, String.valueOf(currentUser.getId()), sourceInfo.getType(), new DeleteSourceResponseHandler(this));
                        break;
                    case R.id.bt_recheck_source:
                        // Set before leaving so that onResume requests the data again when the
                        // user returns; false and the source type are passed to
                        // ActivityUtil.startDoAuthSource.
                        needRefresh = true;
                        ActivityUtil.startDoAuthSource(false, sourceInfo.getType(), MySourceActivity.this);
                        break;
                    default:
                        break;
                }
            }
        }

    }

}
