/*
 * Holds one isShow flag, false by default, with each object keeping its own value.
 */
package com.rennonia.presentation.model.localevent;

public class HomeShelterBean {
    public void setIsShow(boolean isShow) {
        this.isShow = isShow;
    }

    public boolean isShow() {
        return isShow;
    }

    private boolean isShow;


}
