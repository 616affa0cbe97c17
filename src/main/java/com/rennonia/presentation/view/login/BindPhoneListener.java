/*
 * When BindPhoneActivity fires its PhoneCodeSender callback, this shows the reward dialog with the
 * given amount. Dismissing that dialog marks the user bound and closes the screen.
 */
package com.rennonia.presentation.view.login;

import com.rennonia.library.widget.diaolg.DialogUtil;

class BindPhoneListener implements BindPhoneActivity.PhoneCodeSender {

    final BindPhoneActivity activity;

    BindPhoneListener(BindPhoneActivity bindPhoneActivity) {
        activity = bindPhoneActivity;
    }

    @Override public void send(String money) {
        DialogUtil.showRewardDialog(activity, "绑定成功", money, "奖励已放到您的账户钱包中", new BindPhoneDismissListener(this));
    }
}
