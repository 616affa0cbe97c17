package com.rennonia.presentation.model.mainad;

/**
 * Reply to the main ad request; only data is read.
 */
public class MainAdDataCallback {

    private MainAd data;

    public MainAd getData() {
        return data;
    }
}
