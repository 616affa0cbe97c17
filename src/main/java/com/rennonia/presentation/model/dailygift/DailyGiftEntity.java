package com.rennonia.presentation.model.dailygift;

/**
 * Daily gift entry of the home screen. Status 1 shows its floating icon; title and url open
 * the gift page.
 */
public class DailyGiftEntity {

    private int status;
    private String icon;
    private String title;
    private String url;

    public int getStatus() {
        return status;
    }

    public String getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
