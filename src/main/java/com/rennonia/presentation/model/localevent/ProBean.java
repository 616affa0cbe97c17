/*
 * Holds an adid, an isShow flag and an int pro, with no checks on any value. Implementing
 * Serializable lets a whole object be written out or passed wherever Java serialization is used.
 */
package com.rennonia.presentation.model.localevent;

import java.io.Serializable;

public class ProBean implements Serializable {

    private String adid;

    private boolean isShow;

    public String getAdid() {
        return adid;
    }

    public void setAdid(String adid) {
        this.adid = adid;
    }

    public boolean isShow() {
        return isShow;
    }

    public void setIsShow(boolean isShow) {
        this.isShow = isShow;
    }

    private int pro;

    public void setPro(int pro) {
        this.pro = pro;
    }

    public int getPro() {
        return pro;
    }
}
