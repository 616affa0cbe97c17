/*
 * Shares one canClick flag, which starts true, across every caller of getInstance. The first call
 * creates the single instance and later calls return that same instance.
 */
package com.rennonia.presentation.model.localevent;

public class ClickBean {
    private ClickBean() {
    }

    private boolean canClick = true;

    public boolean canClick() {
        return canClick;
    }

    public void setCanClick(boolean canClick) {
        this.canClick = canClick;
    }


    private static ClickBean instance = null;

    public static ClickBean getInstance() {
        if (instance == null) {
            synchronized (String.class) {
                if (instance == null) {
                    instance = new ClickBean();
                }
            }
        }

        return instance;
    }
}
