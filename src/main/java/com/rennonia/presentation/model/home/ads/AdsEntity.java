package com.rennonia.presentation.model.home.ads;

/**
 * One home ad. target picks what a tap opens ("0" ...); link and title are used for web pages
 * and adItem for a task. showTimes limits how often the ad is shown (0 or less: no limit).
 */
public class AdsEntity {

    private String id;
    private String title;
    private String link;
    private String pic;
    private String target;
    private int showTimes;
    private AdItem adItem;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getLink() {
        return link;
    }

    public String getPic() {
        return pic;
    }

    public String getTarget() {
        return target;
    }

    public int getShowTimes() {
        return showTimes;
    }

    public AdItem getAdItem() {
        return adItem;
    }
}
