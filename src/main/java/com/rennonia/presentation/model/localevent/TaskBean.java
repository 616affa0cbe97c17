/*
 * Holds the state of one task on a single shared instance: task id, app and package names, sType,
 * ad type, total count, and the running and can-start flags. Callers fill these in through
 * setters, read them while the task runs, and call done to clear part of that state.
 */
package com.rennonia.presentation.model.localevent;

public class TaskBean {
    private TaskBean() {
    }

    private String taskid;

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    /**
     * appName and packName start as empty strings, so their getters return "" rather than null
     * before any set.
     */
    private String appName = "";

    private String packName = "";

    private int sType = 0;

    private boolean isRunning = false;

    private String adType = "0";

    public String getAdType() {
        return adType;
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }

    public String getTaskid() {
        return taskid;
    }

    public void setTaskid(String taskid) {
        this.taskid = taskid;
    }

    private int totlaCount;

    public void setTotlaCount(int totlaCount) {
        this.totlaCount = totlaCount;
    }

    public int getTotlaCount() {
        return totlaCount;
    }

    public void setCanStart(boolean canStart) {
        this.canStart = canStart;
    }

    public boolean isCanStart() {
        return canStart;
    }

    private boolean canStart = false;

    /**
     * Being volatile makes the instance written inside the lock visible to threads that read it in
     * the first, unlocked null check.
     */
    private static volatile TaskBean instance = null;

    public static TaskBean getInstance() {
        if (instance == null) {
            synchronized (String.class) {
                if (instance == null) {
                    instance = new TaskBean();
                }
            }
        }


        return instance;
    }

    public void setPackName(String packName) {
        this.packName = packName;
    }

    public String getPackName() {
        return packName;
    }

    public void setsType(int sType) {
        this.sType = sType;
    }

    public int getsType() {
        return sType;
    }

    public boolean isRunning() {
        return isRunning;
    }

    public void setIsRunning(boolean isRunning) {
        this.isRunning = isRunning;
    }

    /**
     * Resets only isRunning, sType, packName and adType. taskid, appName, totlaCount and canStart
     * keep their values, so a caller starting a new task must set those itself. adType becomes ""
     * here although it starts as "0", so a check against "0" gives a different answer after a
     * reset.
     */
    public void done() {
        instance.setIsRunning(false);
        instance.setsType(0);
        instance.setPackName("");
        instance.setAdType("");
    }
}
