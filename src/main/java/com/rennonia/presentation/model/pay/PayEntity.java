package com.rennonia.presentation.model.pay;

import java.util.List;

/**
 * An order to pay: its amount, its order numbers and the ways it can be paid.
 */
public class PayEntity {

    private List<PayWayEntity> payWay;
    private String sn_lblm;
    private String tid;
    private String payment;

    public List<PayWayEntity> getPayWay() {
        return payWay;
    }

    public String getSn_lblm() {
        return sn_lblm;
    }

    public String getTid() {
        return tid;
    }

    public String getPayment() {
        return payment;
    }
}
