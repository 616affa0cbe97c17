package com.rennonia.presentation.model.pay;

/**
 * WeChat payment page to open.
 */
public class WxParamEntity {

    private String url;

    public String getUrl() {
        return url;
    }
}
