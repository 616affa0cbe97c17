package com.rennonia.presentation.model.localevent;

/**
 * One entry of the pop menu of MyDetailActivity: the name shown and the value sent as "val".
 */
public class PopBean {

    private String name;
    private String val;

    public String getName() {
        return name;
    }

    public String getVal() {
        return val;
    }
}
