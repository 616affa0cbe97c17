package com.rennonia.presentation.model.localevent;

/**
 * Carries one show flag, false by default; any number of instances may be created.
 */
public class GiftDialogBean {
    private boolean show;

    public void setShow(boolean show) {
        this.show = show;
    }

    public boolean isShow() {
        return show;
    }
}
