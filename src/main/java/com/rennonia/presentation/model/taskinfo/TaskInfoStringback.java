/*
 * Handles the JSON reply to a task request made for a given btype. It always reopens the ClickBean
 * click gate first, then parses the reply into TaskInfoCallback. On status code "0" it records the
 * task id and half of paramS in the shared TaskBean, and also in preferences, but only when no
 * "task_id" is stored yet. It then branches on btype to start ExecuteTaskService or
 * TaskDownloadService, set the "home_refresh" flag, post a completion notification or reset task
 * data. Callers must pick the constructor that fills the fields their btype reads: the listener
 * for "0" and "5", and the download fields for "0.0".
 */
package com.rennonia.presentation.model.taskinfo;

import okhttp3.Request;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.gson.Gson;
import com.rennonia.R;
import com.rennonia.library.net.callback.NetCallback;
import com.rennonia.library.util.PrefsUtil;
import com.rennonia.library.util.TaskUtils;
import com.rennonia.library.widget.toast.WindowToast;
import com.rennonia.library.widget.toast.SimpleToast;
import com.rennonia.module.service.ExecuteTaskService;
import com.rennonia.module.service.TaskDownloadService;
import com.rennonia.presentation.model.Status;
import com.rennonia.presentation.model.localevent.ClickBean;
import com.rennonia.presentation.model.localevent.TaskBean;
import com.rennonia.presentation.view.home.MainActivity;

/**
 * 为数据层提供的回调函数
 */
public class TaskInfoStringback extends NetCallback {

    /**
     * url, adid, appName and packName are set only by the six-argument constructor and read only
     * in the "0.0" branch; with the other constructors they stay null.
     */
    private String url;
    private String adid;
    private String appName;
    private String packName;
    private String btype;
    private Context mContext;

    /**
     * Set only by the first constructor. When present, it is called on success for btype "0" and
     * "5", and on failure for status code "498".
     */
    private On0SucListener on0SucListener;

    public interface On0SucListener {
        void onResponse();

        void onFail(String cninfo);
    }

    /**
     * Use for btype "0" or "5" when the caller needs to hear about success or a "498" failure.
     */
    public TaskInfoStringback(Context mContext, String btype, On0SucListener on0SucListener) {
        this.btype = btype;
        this.mContext = mContext;
        this.on0SucListener = on0SucListener;
    }

    public TaskInfoStringback(Context mContext, String btype) {
        this.btype = btype;
        this.mContext = mContext;
    }

    /**
     * Use for btype "0.0", whose branch forwards these four values to TaskDownloadService.
     */
    public TaskInfoStringback(Context mContext, String btype, String packName, String appName, String adid, String url) {
        this.btype = btype;
        this.mContext = mContext;
        this.packName = packName;
        this.appName = appName;
        this.adid = adid;
        this.url = url;
    }

    @Override
    public void onResponse(String res) {
        // Reopening the gate before parsing means clicks are re-enabled even if the reply fails to
        // parse; onError does the same.
        ClickBean.getInstance().setCanClick(true);
        Log.e("TaskInfoStringback", "btype:" + btype + " res:" + res);
        TaskInfoCallback callback = new Gson().fromJson(res, TaskInfoCallback.class);
        Status status = callback.getStatus();
        if ("0".equals(status.getCode())) {
            TaskInfo info = callback.getData();
            String taskid = info.getTaskid();
            Log.e("TaskInfoCallBack", "" + taskid);
            // TaskBean and preferences are updated only when the reply carries a non-empty task
            // id. The btype switch below runs either way.
            if (((null != taskid) && (!"".equals(taskid)))) {
                Log.e("TaskInfoStringback", "0流程 获取到taskid");
                TaskBean.getInstance().setTaskid(taskid);
                // The count is half of paramS by integer division; for example paramS 7 gives 3,
                // and paramS 0 gives 0.
                if (info.getParamS() == 0) {
                    TaskBean.getInstance().setTotlaCount(0);
                } else {
                    TaskBean.getInstance().setTotlaCount(info.getParamS() / 2);
                }
                // An already stored "task_id" is never overwritten here, so the first task id is
                // kept, together with its description and time_count.
                if ("".equals(PrefsUtil.getString(mContext, "task_id"))) {
                    Log.e("TaskInfoStringback", "0流程 更改taskid");
                    PrefsUtil.setString(mContext, "task_id", taskid);
                    if ((null != info.getDescription()) && (!"".equals(info.getDescription()))) {
                        // The description is written only if "task_desc" is still empty, so an
                        // earlier description survives.
                        if ("".equals(PrefsUtil.getString(mContext, "task_desc", ""))) {
                            Log.e("TaskInfoStringback", "0流程 设置task_desc");
                            PrefsUtil.setString(mContext, "task_desc", info.getDescription());
                        } else {
                            Log.e("TaskInfoStringback", "已有task_desc");
                        }
                    }
                    // "time_count" holds the same halved value; the "4" branch later reads it back
                    // into TaskBean.
                    if (info.getParamS() == 0) {
                        PrefsUtil.setInt(mContext, "time_count", 0);
                    } else {
                        PrefsUtil.setInt(mContext, "time_count", info.getParamS() / 2);
                    }
                }
            }

            // btype must not be null, because a switch on a String throws NullPointerException on
            // null. Values that match no case fall through to default and do nothing.
            switch (btype) {
                case "0":
                    Log.e("TaskInfoStringback", "任务开始");
                    // Marks the home screen for refresh under the "home_refresh" key; the "5" and
                    // "11" branches set the same flag.
                    PrefsUtil.setString(mContext, "home_refresh", "refresh");
                    if (null != on0SucListener) {
                        on0SucListener.onResponse();
                    }
                    break;
                // The "1", "2" and "3" branches only log.
                case "1":
                    Log.e("TaskInfoStringback", "下载开始");

                    break;
                case "2":
                    Log.e("TaskInfoStringback", "下载完成");

                    break;
                case "3":
                    Log.e("TaskInfoStringback", "安装完成");

                    break;
                case "4":
                    // TaskBean is filled from preferences ("task_pack" and "time_count") before
                    // ExecuteTaskService starts, so the service finds the package name and count
                    // already set.
                    Log.e("TaskInfoStringback", "开始计时");
                    TaskBean.getInstance().setIsRunning(true);

                    Intent task_intent = new Intent(mContext, ExecuteTaskService.class);
                    TaskBean.getInstance().setPackName(PrefsUtil.getString(mContext, "task_pack"));
                    TaskBean.getInstance().setIsRunning(true);
                    TaskBean.getInstance().setTotlaCount(PrefsUtil.getInt(mContext, "time_count"));
                    mContext.startService(task_intent);
                    break;
                // Unlike "4", this branch starts no service; it only logs.
                case "4.4":
                    Log.e("TaskInfoStringback", "计时服务内请求4");
                    break;
                case "5":
                    PrefsUtil.setString(mContext, "home_refresh", "refresh");
                    if (null != on0SucListener) {
                        on0SucListener.onResponse();
                    }
                    break;
                case "11":
                    Log.e("TaskInfoStringback", "禁用");
                    PrefsUtil.setString(mContext, "home_refresh", "refresh");
                    // Besides the refresh flag, the "11" branch clears the stored task data
                    // through TaskUtils.
                    TaskUtils.resetTaskData(mContext);
                    break;
                case "0.0":
                    // The extras are keyed by string resources. The task id comes from this reply,
                    // not from preferences, and is passed through even if it is null.
                    Intent downservice_ntent = new Intent(mContext, TaskDownloadService.class);
                    downservice_ntent.putExtra(mContext.getString(R.string.packName), packName);
                    downservice_ntent.putExtra(mContext.getString(R.string.appName), appName);
                    downservice_ntent.putExtra(mContext.getString(R.string.url), url);
                    downservice_ntent.putExtra(mContext.getString(R.string.adid), adid);
                    downservice_ntent.putExtra(mContext.getString(R.string.taskId), info.getTaskid());
                    mContext.startService(downservice_ntent);
                    break;
                case "99":
                    Log.e("TaskInfoStringback", "已完成");
                    // With an empty or missing description, "99" does nothing: no notification, no
                    // toast and no reset.
                    if ((null != info.getDescription()) && (!"".equals(info.getDescription()))) {

                        NotificationManager notificationManager = (NotificationManager) mContext
                                .getSystemService(Context.NOTIFICATION_SERVICE);

                        NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext);
                        builder.setContentTitle("任务完成")
                                .setContentText(info.getDescription())
                                .setAutoCancel(false)
                                .setSmallIcon(R.drawable.small_icon);
                        builder.setTicker(info.getDescription());
                        // The MAIN action with the LAUNCHER category, NEW_TASK and
                        // RESET_TASK_IF_NEEDED matches a launcher start, so tapping brings
                        // MainActivity's existing task forward rather than stacking a new one.
                        Intent notificationIntent = new Intent(mContext, MainActivity.class);
                        notificationIntent.setAction(Intent.ACTION_MAIN); //"android.intent.action.MAIN"
                        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                        notificationIntent.addCategory(Intent.CATEGORY_LAUNCHER);//"android.intent.category.LAUNCHER"
                        // With request code 0 and FLAG_UPDATE_CURRENT, a matching pending intent
                        // that already exists is reused with its extras updated.
                        PendingIntent intent = PendingIntent.getActivity(mContext, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

                        builder.setContentIntent(intent);
                        Notification notification = builder.build();
                        // This assignment replaces every flag the builder set with
                        // FLAG_AUTO_CANCEL alone, so tapping does dismiss the notification despite
                        // setAutoCancel(false).
                        notification.flags = Notification.FLAG_AUTO_CANCEL;
                        // With the fixed id 1, each later completion notice replaces the previous
                        // one.
                        notificationManager.notify(1, notification);
                        WindowToast.getInstance().show(mContext, info.getDescription(), 2000L);
                        TaskUtils.resetTaskData(mContext);
                    }
                    break;
                default:

                    break;
            }
        } else {
            // Only code "498" with a listener present goes to onFail; every other failure, and
            // "498" without a listener, shows the server's cninfo as a toast.
            if ((null != on0SucListener) && ("498".equals(status.getCode()))) {
                on0SucListener.onFail(status.getCninfo());
            } else {
                SimpleToast.getInstance().show(mContext, "" + status.getCninfo());
            }
        }
    }

    @Override
    public void onError(Request request, Exception e) {
        // A network error only reopens the click gate; the user sees no message and the listener
        // is not called.
        ClickBean.getInstance().setCanClick(true);
    }
}
