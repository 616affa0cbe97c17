package com.rennonia.presentation.model.hv;

/**
 * Flat reply to a high-value step report. status "0" is success; isSuccessPage "1" marks the
 * final page, whose msgTitle and msgSubTitle are shown. msg is shown on failure.
 */
public class HVSCallback {

    private String status;
    private String isSuccessPage;
    private String msg;
    private String msgTitle;
    private String msgSubTitle;

    public String getStatus() {
        return status;
    }

    public String getIsSuccessPage() {
        return isSuccessPage;
    }

    public String getMsg() {
        return msg;
    }

    public String getMsgTitle() {
        return msgTitle;
    }

    public String getMsgSubTitle() {
        return msgSubTitle;
    }
}
