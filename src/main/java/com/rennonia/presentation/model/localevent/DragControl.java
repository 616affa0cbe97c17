/*
 * Shares one isHome flag across every caller of getInstance, which builds the single instance on
 * first use. The flag starts false and changes only through setIsHome.
 */
package com.rennonia.presentation.model.localevent;

public class DragControl {
    private DragControl() {
    }

    private boolean isHome;

    public boolean isHome() {
        return isHome;
    }

    public void setIsHome(boolean isHome) {
        this.isHome = isHome;
    }

    private static DragControl instance = null;

    public static DragControl getInstance() {
        if (instance == null) {
            synchronized (String.class) {
                if (instance == null) {
                    instance = new DragControl();
                }
            }
        }

        return instance;
    }
}
