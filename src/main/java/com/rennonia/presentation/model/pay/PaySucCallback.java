package com.rennonia.presentation.model.pay;

import com.rennonia.presentation.model.Status;

/**
 * Reply to the payment result check. data.status is "WAIT_FINISHED" while the payment is
 * pending and "TRADE_FINISHED" once it is done.
 */
public class PaySucCallback {

    private Status status;
    private Data data;

    public Status getStatus() {
        return status;
    }

    public Data getData() {
        return data;
    }

    public static class Data {

        private String status;

        public String getStatus() {
            return status;
        }
    }
}
