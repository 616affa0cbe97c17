package com.rennonia.presentation.model.update;

/**
 * Version check result. update is true for a forced update; the channel flags steer the start
 * screens, and systime is the server time.
 */
public class Update {

    private String version;
    private String title;
    private String text;
    private String download;
    private boolean update;
    private boolean spchannel;
    private boolean spHpChannel;
    private boolean hideInvite;
    private long systime;

    public String getVersion() {
        return version;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public String getDownload() {
        return download;
    }

    public boolean getUpdate() {
        return update;
    }

    public boolean isSpchannel() {
        return spchannel;
    }

    public boolean isSpHpChannel() {
        return spHpChannel;
    }

    public boolean isHideInvite() {
        return hideInvite;
    }

    public long getSystime() {
        return systime;
    }
}
