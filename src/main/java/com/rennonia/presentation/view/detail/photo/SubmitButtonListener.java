/*
 * Validates the form when submit is tapped and, if it passes, opens the confirmation dialog
 * through showSubmitDialog. The dialog gets null for a task without params, or one FormBean per
 * param.
 */
package com.rennonia.presentation.view.detail.photo;

import android.view.View;
import android.widget.Toast;

import com.rennonia.library.widget.toast.SimpleToast;
import com.rennonia.presentation.model.localevent.ClickBean;
import com.rennonia.presentation.model.localevent.FormBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 点击提交后的回调函数
**/
class SubmitButtonListener implements View.OnClickListener{
    final UploadPhotoActivity activity;

    SubmitButtonListener(UploadPhotoActivity activity){
        this.activity=activity;
    }

    /**
     * Example: with piccnt "3" and two photos selected, the first check fails and only a toast
     * appears; the ClickBean flag is not changed on that path.
     */
    @Override
    public void onClick(View v) {
        //如果选择的文件不足以满足最小文件数量的话
        if (activity.selectedFiles.size() < activity.requiredPhotos()) {
            //显示文件数量不足的提示
            Toast.makeText(activity, "该任务需要上传" + activity.adInfo.getPiccnt() + "张图片", Toast.LENGTH_SHORT).show();
        } else if(activity.adInfo.getParams()==null||"[]".equals(activity.adInfo.getParams().toString())){
            // An empty params list prints as "[]", so it also lands here and the dialog carries no
            // form data.
            activity.showSubmitDialog(activity,null);
        }else {
            if (activity.adInfo.getParams()==null||activity.adInfo.getParams().size() <= 0){
                SimpleToast.getInstance().show(activity,"状态异常，无法提交！");
                ClickBean.getInstance().setCanClick(true);
            }else {
                // A null result submits nothing and only turns the flag back on.
                List<String> inputs = activity.paramsAdapter.collectInputs();
                if(inputs!=null){
                    List<FormBean> beans = new ArrayList<>();
                    for (int i=0;i<inputs.size();i++){
                        // Values are paired by index, so the i-th input gets the i-th param's
                        // name. collectInputs must therefore return values in params order, and no
                        // more of them than there are params.
                        beans.add(new FormBean(activity.adInfo.getParams().get(i).getName(), inputs.get(i)));
                    }
                    activity.showSubmitDialog(activity,beans);
                }else {
                    ClickBean.getInstance().setCanClick(true);
                }
            }
        }
    }
}
