/*
 * Pairs the reply Status with a small nested Data that carries the reward money as text.
 */
package com.rennonia.presentation.model.oldreword;

import com.rennonia.presentation.model.Status;

/**
 * Reply to fetching the update reward: the money given.
 */
public class URCallback {

    private Status status;
    private Data data;

    public Status getStatus() {
        return status;
    }

    public Data getData() {
        return data;
    }

    /**
     * Static nested, so a Data can be created without an outer URCallback instance.
     */
    public static class Data {

        private String money;

        public String getMoney() {
            return money;
        }
    }
}
