package com.rennonia.presentation.model.hv;

/**
 * One step of a high-value task. url holds one or more page patterns joined by "#HB#";
 * matchTag is looked for in the page source. A finishStatus of 99 means the step is already
 * reported.
 */
public class HVTask {

    private String id;
    private String url;
    private String utkey;
    private String prevUtkey;
    private String matchTag;
    private int finishStatus;
    private int success;

    public String getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public String getUtkey() {
        return utkey;
    }

    public String getPrevUtkey() {
        return prevUtkey;
    }

    public String getMatchTag() {
        return matchTag;
    }

    public int getFinishStatus() {
        return finishStatus;
    }

    public int getSuccess() {
        return success;
    }
}
