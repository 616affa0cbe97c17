package com.rennonia.presentation.model.localevent;

/**
 * One form field sent with a task: the field name and the value entered for it.
 */
public class FormBean {

    private String key;
    private String value;

    public FormBean(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
