/*
 * Holds one codes string, read and written through a plain getter and setter pair.
 */
package com.rennonia.presentation.model.badList;

public class BadClass {
    private String codes;

    public String getCodes() {
        return codes;
    }

    public void setCodes(String codes) {
        this.codes = codes;
    }
}
