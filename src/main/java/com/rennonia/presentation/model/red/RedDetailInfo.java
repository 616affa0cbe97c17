package com.rennonia.presentation.model.red;

/**
 * Detail of one red packet. cstatus is its state (0 not started, 1 open, 2 and 3 over);
 * startTime is a date text and reqTime the server time in seconds.
 */
public class RedDetailInfo {

    private String title;
    private int cstatus;
    private int type;
    private String btnTitle;
    private String footer;
    private String header;
    private long reqTime;
    private String startTime;

    public String getTitle() {
        return title;
    }

    public int getCstatus() {
        return cstatus;
    }

    public int getType() {
        return type;
    }

    public String getBtnTitle() {
        return btnTitle;
    }

    public String getFooter() {
        return footer;
    }

    public String getHeader() {
        return header;
    }

    public long getReqTime() {
        return reqTime;
    }

    public String getStartTime() {
        return startTime;
    }
}
