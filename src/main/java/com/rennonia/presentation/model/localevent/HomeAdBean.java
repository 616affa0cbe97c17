/*
 * Shares one refresh flag through the single instance that getInstance creates on first use;
 * isRefresh reports false until some caller sets it.
 */
package com.rennonia.presentation.model.localevent;

public class HomeAdBean {
    private HomeAdBean() {
    }

    public boolean isRefresh() {
        return refresh;
    }

    public void setRefresh(boolean refresh) {
        this.refresh = refresh;
    }

    private boolean refresh;

    private static HomeAdBean instance = null;

    public static HomeAdBean getInstance() {
        if (instance == null) {
            // The repeated null check under the lock keeps two racing first callers from each
            // creating an instance.
            synchronized (String.class) {
                if (instance == null) {
                    instance = new HomeAdBean();
                }
            }
        }
        return instance;
    }
}
