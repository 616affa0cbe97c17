/*
 * Holds a payment amount as a double, a sn_lblm string and a list of PayInfoEntity items. The list
 * is stored and returned as the same reference, so changes made through either the caller's list
 * or the getter's list are seen by both.
 */
package com.rennonia.presentation.model.pay;

import java.util.List;

public class PayParamEntity {

    private double payment;
    private String sn_lblm;
    private List<PayInfoEntity> pay_info;

    public double getPayment() {
        return payment;
    }

    public void setPayment(double payment) {
        this.payment = payment;
    }

    public String getSn_lblm() {
        return sn_lblm;
    }

    public void setSn_lblm(String sn_lblm) {
        this.sn_lblm = sn_lblm;
    }

    public List<PayInfoEntity> getPay_info() {
        return pay_info;
    }

    public void setPay_info(List<PayInfoEntity> pay_info) {
        this.pay_info = pay_info;
    }
}
