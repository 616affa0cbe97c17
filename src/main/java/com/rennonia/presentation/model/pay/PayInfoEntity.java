package com.rennonia.presentation.model.pay;

/**
 * Payment string handed to the Alipay client.
 */
public class PayInfoEntity {

    private String payInfo;

    public String getPayInfo() {
        return payInfo;
    }
}
