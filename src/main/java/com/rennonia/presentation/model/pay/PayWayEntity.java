package com.rennonia.presentation.model.pay;

/**
 * One way to pay: the name shown and the payname sent ("wechatpay", ...).
 */
public class PayWayEntity {

    private String name;
    private String payname;

    public String getName() {
        return name;
    }

    public String getPayname() {
        return payname;
    }
}
