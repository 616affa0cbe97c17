/*
 * Handles taps on push notifications. After the default launch it turns off AppState.isLoggable
 * and logs the extras. It then wraps them in a PushEntity only when a current user exists. That
 * entity is posted on EventBus in test mode, or otherwise stored in AppState for later pickup;
 * with no user the push data is dropped.
 */
package com.rennonia.presentation.application;

import android.content.Context;
import android.util.Log;

import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;
import com.rennonia.library.util.AppState;
import com.rennonia.presentation.usercache.UserManager;
import com.rennonia.presentation.model.User;
import com.rennonia.presentation.model.localevent.PushEntity;

import java.util.Map;

class NotificationClickHandler extends UmengNotificationClickHandler {
    final HB100Application application;

    NotificationClickHandler(HB100Application application) {
        this.application = application;
    }

    @Override
    public void launchApp(Context context, final UMessage uMessage) {
        super.launchApp(context, uMessage);
        AppState.isLoggable = false;
        Map<String, String> extra = uMessage.extra;

        for (String key : extra.keySet()) {
            Log.e("HB100Application", "key:" + key + "  v:" + extra.get(key));
        }

        // getUser falls back to the database row flagged islast = 1 when nothing is cached, so
        // this works right after a cold start.
        User user = UserManager.getInstance(HB100Application.instance).getUser();
        if (user != null) {
            // The branch depends only on AppState.isTestMode; in the other branch the entity is
            // parked via AppState.setPushEntity instead of being posted.
            if (AppState.isTestMode) {
                de.greenrobot.event.EventBus.getDefault().post(new PushEntity(extra));
            }else{
                Log.e("HB100Application", "home not create");
                AppState.setPushEntity(new PushEntity(extra));
            }
        }
    }
}
