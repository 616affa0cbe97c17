package com.rennonia.presentation.model.oldreword;

import com.rennonia.presentation.model.Status;

/**
 * Reply to the old-user reward check: whether to show the reward and its money.
 */
public class OldCheckCallback {

    private Status status;
    private Data data;

    public Status getStatus() {
        return status;
    }

    public Data getData() {
        return data;
    }

    public static class Data {

        private boolean show;
        private String money;

        public boolean isShow() {
            return show;
        }

        public String getMoney() {
            return money;
        }
    }
}
