package com.rennonia.presentation.model;

import java.io.Serializable;

/**
 * Status part of a server reply: code "0" means success, and cninfo is the text to show
 * the user. Serializable because it travels inside Serializable replies such as HomeBottomCallback.
 */
public class Status implements Serializable {

    private String code;
    private String cninfo;

    public String getCode() {
        return code;
    }

    public String getCninfo() {
        return cninfo;
    }
}
