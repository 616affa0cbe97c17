package com.rennonia.presentation.model.invite;

/**
 * Flat reply {code, cninfo, message}: code "0" is success and message the text shown for it,
 * cninfo the text shown otherwise.
 */
public class CheckMobileCallback {

    private String code;
    private String cninfo;
    private String message;

    public String getCode() {
        return code;
    }

    public String getCninfo() {
        return cninfo;
    }

    public String getMessage() {
        return message;
    }
}
