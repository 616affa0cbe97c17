package com.rennonia.presentation.model.mainad;

/**
 * Main ad of the home screen. status 1 shows it, 0 hides it; times is how often it may be
 * shown, and jumpUrl is both its link and its identity.
 */
public class MainAd {

    private int status;
    private String jumpUrl;
    private String title;
    private String pic;
    private int times;

    public int getStatus() {
        return status;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getPic() {
        return pic;
    }

    public int getTimes() {
        return times;
    }
}
