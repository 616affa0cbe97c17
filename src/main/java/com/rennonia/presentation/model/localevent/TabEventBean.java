/*
 * Holds a tab index that setIndex clamps at zero: setIndex(-3) stores 0, setIndex(2) stores 2.
 */
package com.rennonia.presentation.model.localevent;

public class TabEventBean {
    public void setIndex(int index) {
        if (index < 0) {
            this.index = 0;
        } else {
            this.index = index;
        }
    }

    public int getIndex() {
        return index;
    }

    private int index;
}
