/*
 * Fills MySourceActivity's source panel from the server's source list reply, which is parsed into
 * a SourceListCallback. Code "0" with at least one entry shows the already-added layout and
 * renders the first entry into the header, stats, status and bottom buttons. An empty or null list
 * shows the not-added layout, and any other code toasts the server's cninfo. Views are updated in
 * place, so a value matching no case leaves a view as the last reply set it. A network error only
 * logs and reopens the shared click latch.
 */
package com.rennonia.presentation.view.home.fragment.uc;

import okhttp3.Request;

import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.rennonia.R;
import com.rennonia.library.net.callback.NetCallback;
import com.rennonia.library.widget.toast.SimpleToast;
import com.rennonia.presentation.model.localevent.ClickBean;
import com.rennonia.presentation.model.mySource.SourceListCallback;
import com.rennonia.presentation.model.mySource.SourceListEntity;

import java.util.List;

//获取资源列表返回处理
class SourceListResponseHandler extends NetCallback {
    final MySourceActivity activity;

    SourceListResponseHandler(MySourceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        String res = (String) response;
        showSourceList(res);
    }

    @Override
    public void onError(Request request, Exception e) {
        Log.e("MySourceActivity", "服务器错误");
        ClickBean.getInstance().setCanClick(true);
    }

    public void showSourceList(String res) {
        Log.e("MySourceActivity", "source list response:" + res);
        Gson gson = new Gson();
        SourceListCallback sourceListCallback = gson.fromJson(res, SourceListCallback.class);
        if ("0".equals(sourceListCallback.getStatus().getCode())) {
            List<SourceListEntity> data = sourceListCallback.getData();
            // Only the first entry is shown and any further entries are ignored; that entry is
            // kept in the activity's sourceInfo field.
            if (data != null && data.size() >= 1) {
                activity.alreadyAddLayout.setVisibility(View.VISIBLE);
                activity.notAddLayout.setVisibility(View.GONE);

                activity.sourceInfo = data.get(0);
                Log.e("MySourceActivity", "sss:" + activity.sourceInfo.toString());
                ImageLoader.getInstance().displayImage(activity.sourceInfo.getHeadimg(), activity.headImage);
                activity.genderText.setText(activity.sourceInfo.getSexStr());
                activity.nickText.setText(activity.sourceInfo.getNick());
                String areaStr = "";
                // Area text is "province-city" when a province is present, otherwise the city
                // alone. For example, province A and city B give "A-B", and a null or empty
                // province with city B gives "B". A null city is appended as the text "null".
                if (activity.sourceInfo.getProvince() != null && !"".equals(activity.sourceInfo.getProvince())) {
                    areaStr += activity.sourceInfo.getProvince() + "-" + activity.sourceInfo.getCity();
                } else {
                    areaStr += activity.sourceInfo.getCity();
                }
                activity.areaText.setText(areaStr);

                // A fan count of 0 or below hides the count row together with its divider.
                if (activity.sourceInfo.getFans() > 0) {
                    activity.friendLayout.setVisibility(View.VISIBLE);
                    activity.friendDivider.setVisibility(View.VISIBLE);
                    activity.numText.setText(String.valueOf(activity.sourceInfo.getFans()));
                } else {
                    activity.friendLayout.setVisibility(View.GONE);
                    activity.friendDivider.setVisibility(View.GONE);
                }

                // A null or empty auth time hides the last-auth row and its divider; otherwise the
                // time string is shown as given.
                if (activity.sourceInfo.getAuthTimeStr() == null || "".equals(activity.sourceInfo.getAuthTimeStr())) {
                    activity.lastLayout.setVisibility(View.GONE);
                    activity.lastDivider.setVisibility(View.GONE);
                } else {
                    activity.authTimeText.setText(activity.sourceInfo.getAuthTimeStr());
                    activity.lastLayout.setVisibility(View.VISIBLE);
                    activity.lastDivider.setVisibility(View.VISIBLE);
                }

                activity.authStateText.setText(activity.sourceInfo.getStatusStr());
                // getStatusStr must not be null here, since switching on a null String throws
                // NullPointerException. The two pending states share one colour, and an unlisted
                // status keeps the text colour it already had.
                switch (activity.sourceInfo.getStatusStr()) {
                    case "审核中":
                        activity.authStateText.setTextColor(Color.parseColor("#ffaa33"));
                        break;
                    case "待提交审核":
                        activity.authStateText.setTextColor(Color.parseColor("#ffaa33"));
                        break;
                    case "认证成功":
                        activity.authStateText.setTextColor(Color.parseColor("#5bda06"));
                        break;
                    case "认证失败":
                        activity.authStateText.setTextColor(Color.parseColor("#999999"));
                        break;
                    default:
                        break;
                }
                // The remark row is looked up by id on each reply and shown only when the remark
                // is non-empty.
                View v_remark=activity.findView(R.id.v_remark);
                if(activity.sourceInfo.getRemark()==null||"".equals(activity.sourceInfo.getRemark())){
                    v_remark.setVisibility(View.GONE);
                }else{
                    v_remark.setVisibility(View.VISIBLE);
                    TextView tv_remark= (TextView) activity.findView(R.id.tv_remark);
                    tv_remark.setText(activity.sourceInfo.getRemark());
                }

                // btnType picks the bottom bar. 0 hides it; 1 shows it with the delete button
                // hidden and the recheck button labelled for uploading review details; 2 shows the
                // delete button and gives recheck the re-auth label. Any other value leaves the
                // bar untouched.
                switch (activity.sourceInfo.getBtnType()) {
                    case 0:
                        activity.alreadyBottomLayout.setVisibility(View.GONE);
                        break;
                    case 1:
                        activity.alreadyBottomLayout.setVisibility(View.VISIBLE);
                        activity.deleteButton.setVisibility(View.GONE);
                        activity.recheckButton.setText("上传审核信息");
                        break;
                    case 2:
                        activity.alreadyBottomLayout.setVisibility(View.VISIBLE);
                        activity.deleteButton.setVisibility(View.VISIBLE);
                        activity.recheckButton.setText("重新认证");
                        break;
                    default:
                        break;
                }
            } else {
                activity.notAddLayout.setVisibility(View.VISIBLE);
                activity.alreadyAddLayout.setVisibility(View.GONE);
            }
        } else {
            // Appending "" shows a null cninfo as the text "null".
            SimpleToast.getInstance().show(activity, sourceListCallback.getStatus().getCninfo() + "");
        }
    }
}
