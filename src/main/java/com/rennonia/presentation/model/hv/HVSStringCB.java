/*
 * Parses an hv detail reply with Gson; on status "0" with a success page it sets the
 * "hv_list_refresh" and "home_refresh" preferences and hands the title and subtitle to the
 * listener, otherwise it may toast the message.
 */
package com.rennonia.presentation.model.hv;

import okhttp3.Request;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.rennonia.library.net.callback.NetCallback;
import com.rennonia.library.util.PrefsUtil;
import com.rennonia.library.widget.toast.SimpleToast;

/**
 * 处理hv详情回调
 */
public class HVSStringCB extends NetCallback {

    private Context mContext;
    private CBListener mListener;
    public HVSStringCB(Context context,CBListener listener) {
        this.mContext = context;
        this.mListener = listener;
    }

    @Override
    public void onResponse(String response) {
        Log.e("HVSStringCB" , "hv detail response:" + response);

        HVSCallback callback = new Gson().fromJson(response,HVSCallback.class);

        // Status "0" without a success page does nothing at all.
        if("0".equals(callback.getStatus())){
            if("1".equals(callback.getIsSuccessPage())){ //成功页
                // The preferences are written before the listener runs, so the listener already
                // sees both flags set.
                PrefsUtil.setBoolean(mContext, "hv_list_refresh", true);
                PrefsUtil.setString(mContext, "home_refresh", "refresh");
                if(mListener != null) {
                    mListener.onSuc(callback.getMsgTitle(), callback.getMsgSubTitle());
                }
            }
        }else{
            // A null or empty message shows nothing; only non-empty text reaches the toast.
            if("".equals(callback.getMsg()) || callback.getMsg() == null){

            }else{
                SimpleToast.getInstance().show(mContext , callback.getMsg());
            }
        }
    }

    @Override
    public void onError(Request request, Exception e) {

    }

    /**
     * Replaces the listener given to the constructor; passing null stops the success call.
     */
    public void setListener(CBListener listener){
        this.mListener = listener;
    }

    public interface CBListener{
        void onSuc(String title , String subTitle);
    }
}
