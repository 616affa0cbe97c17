/*
 * Serializable holder of two binding flags and a wxgzh string, with plain accessors, so it can be
 * stored in a Bundle or Intent extra.
 */
package com.rennonia.presentation.model.userinfo;

import java.io.Serializable;

/**
 * 绑定信息类
 */

public class Bindinfo implements Serializable {
    /**
     * Both flags read false until their setters are called.
     */
    private boolean bindWx;
    private boolean bindMobile;
    private String wxgzh;

    public String getWxgzh() {
        return wxgzh;
    }

    public void setWxgzh(String wxgzh) {
        this.wxgzh = wxgzh;
    }

    public void setBindWx(boolean bindWx) {
        this.bindWx = bindWx;
    }

    public void setBindMobile(boolean bindMobile) {
        this.bindMobile = bindMobile;
    }

    public boolean isBindWx() {
        return bindWx;
    }

    public boolean isBindMobile() {
        return bindMobile;
    }

}
