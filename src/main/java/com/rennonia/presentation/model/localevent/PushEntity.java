package com.rennonia.presentation.model.localevent;

import java.util.Map;

/**
 * A push message's extra fields ("type", "data", "title", "url"), handed to MainActivity through
 * EventBus or kept in AppState until the home screen is up.
 */
public class PushEntity {

    private Map<String, String> extra;

    public PushEntity(Map<String, String> extra) {
        this.extra = extra;
    }

    public Map<String, String> getExtra() {
        return extra;
    }
}
