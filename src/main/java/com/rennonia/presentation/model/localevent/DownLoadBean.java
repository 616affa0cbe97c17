/*
 * Keeps the state of one download on the single instance that getInstance returns: app name,
 * package name, progress percent, a started flag and a directory path. Callers set these as a
 * download proceeds and call done afterwards to reset them, so every part of the app reading the
 * bean sees the same download.
 */
package com.rennonia.presentation.model.localevent;

public class DownLoadBean {
    private DownLoadBean() {
    }

    private String appName;

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getPackName() {
        return packName;
    }

    public void setPackName(String packName) {
        this.packName = packName;
    }

    private String packName;

    //当前下载的进度
    private int currentPercent;

    //时候在下载
    private boolean isStart = false;

    private String dirPath;

    public int getCurrentPercent() {
        return currentPercent;
    }

    public void setCurrentPercent(int currentPercent) {
        this.currentPercent = currentPercent;
    }

    public boolean isStart() {
        return isStart;
    }

    public void setIsStart(boolean isStart) {
        this.isStart = isStart;
    }

    private static DownLoadBean instance = null;

    public static DownLoadBean getInstance() {
        if (instance == null) {
            synchronized (String.class) {
                if (instance == null) {
                    instance = new DownLoadBean();
                }
            }
        }

        return instance;
    }

    public String getDirPath() {
        return dirPath;
    }

    public void setDirPath(String dirPath) {
        this.dirPath = dirPath;
    }

    /**
     * Resets through the static instance, which is this same object because the constructor is
     * private and getInstance is the only way to get one. The strings become "" rather than null
     * and the percent becomes 0, but before the first set they are null, so readers must handle
     * both.
     */
    public void done() {
        instance.setIsStart(false);
        instance.setPackName("");
        instance.setAppName("");
        instance.setCurrentPercent(0);
        instance.setDirPath("");
    }
}
