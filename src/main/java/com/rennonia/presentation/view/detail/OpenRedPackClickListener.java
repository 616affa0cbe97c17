/*
 * Dispatches taps on the red-pack screen by view id behind the shared ClickBean gate, closing the
 * gate on entry. The back, missing-data and non-openable paths reopen it. When a text, VIP or open
 * dialog is shown, and for unmatched ids, the gate stays closed. The open dialog's close callback
 * releases the activity view.
 */
package com.rennonia.presentation.view.detail;

import android.view.View;

import com.rennonia.R;
import com.rennonia.library.widget.diaolg.DialogUtil;
import com.rennonia.library.widget.diaolg.OpenRedDialog;
import com.rennonia.presentation.model.localevent.ClickBean;
import com.rennonia.presentation.usercache.UserManager;

class OpenRedPackClickListener implements View.OnClickListener {

    final OpenRedPackActivity activity;

    OpenRedPackClickListener(OpenRedPackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (ClickBean.getInstance().canClick()) {
            // Closing the gate before the switch means a second tap arriving during handling is
            // ignored.
            ClickBean.getInstance().setCanClick(false);
            switch (v.getId()) {
                case R.id.rl_common_title_left:
                    activity.finish();
                    // Reopened right after finish because no dialog follows on this path.
                    ClickBean.getInstance().setCanClick(true);
                    break;
                case R.id.rl_common_title_right:
                    DialogUtil.showTextDialog(activity, "", activity.diaContent);
                    break;
                case R.id.bt:
                    // With no red-pack details loaded yet there is nothing to open, so the gate is
                    // released.
                    if (activity.redDetailInfo == null) {
                        ClickBean.getInstance().setCanClick(true);
                        break;
                    }
                    // Only cstatus 1 can open. For type 0, vip must be above 0, so vip 0 shows the
                    // VIP dialog while vip 1 reaches OpenRedDialog. Other types skip the VIP
                    // check.
                    if (activity.redDetailInfo.getCstatus() == 1) {
                        if (activity.redDetailInfo.getType() == 0) {
                            if (UserManager.getInstance(activity).getUser().getVip() <= 0) {
                                DialogUtil.showVip2Dialog(activity, "", activity.vipDesc, activity.vipButtonText);
                                break;
                            }
                        }
                        OpenRedDialog openRedDialog = new OpenRedDialog(activity);
                        // The callback routes the dialog's close event back to the activity's
                        // onReleaseView.
                        openRedDialog.setCallback(new OpenRedPackDialogCallback(this));
                        openRedDialog.show(false, activity.redDetailInfo.getTitle(), activity.redPackId);
                    } else {
                        ClickBean.getInstance().setCanClick(true);
                    }
                    break;
                default:
                    break;
            }
        }

    }
}
