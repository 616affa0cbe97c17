/*
 * Holds a payment amount as a float, which keeps about seven significant digits, a sn_lblm string
 * and a list of WXPayInfoEntity items. The list reference is stored and returned exactly as given,
 * with no copy made.
 */
package com.rennonia.presentation.model.pay;

import java.util.List;

public class WXPayParamEntity {

    private float payment;
    private String sn_lblm;
    private List<WXPayInfoEntity> pay_info;

    public float getPayment() {
        return payment;
    }

    public void setPayment(float payment) {
        this.payment = payment;
    }

    public String getSn_lblm() {
        return sn_lblm;
    }

    public void setSn_lblm(String sn_lblm) {
        this.sn_lblm = sn_lblm;
    }

    public List<WXPayInfoEntity> getPay_info() {
        return pay_info;
    }

    public void setPay_info(List<WXPayInfoEntity> pay_info) {
        this.pay_info = pay_info;
    }
}
