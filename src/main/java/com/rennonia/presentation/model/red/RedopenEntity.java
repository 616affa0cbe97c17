/*
 * Holds one cash value as a String, so callers parse it if they need a number.
 */
package com.rennonia.presentation.model.red;

public class RedopenEntity {

    private String cash;

    public String getCash() {
        return cash;
    }

    public void setCash(String cash) {
        this.cash = cash;
    }
}
