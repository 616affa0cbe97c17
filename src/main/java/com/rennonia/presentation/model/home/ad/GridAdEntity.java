package com.rennonia.presentation.model.home.ad;

/**
 * One cell of the home task-type grid: its icon, its title and the task group it selects.
 * enabled is kept as given; nothing reads it yet.
 */
public class GridAdEntity {

    private int imgRes;
    private String title;
    private String param;
    private boolean enabled;

    public GridAdEntity(int imgRes, String title, String param, boolean enabled) {
        this.imgRes = imgRes;
        this.title = title;
        this.param = param;
        this.enabled = enabled;
    }

    public int getImgRes() {
        return imgRes;
    }

    public String getTitle() {
        return title;
    }

    public String getParam() {
        return param;
    }
}
