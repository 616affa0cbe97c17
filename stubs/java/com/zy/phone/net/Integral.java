// Stand-in for the zhongyi offer-wall SDK's points callback (com.zy.phone.net): each answer has a
// status ("0" = done) and an amount.
package com.zy.phone.net;

public interface Integral {
    void retCheckIntegral(String status, String amount);

    void retAddIntegral(String status, String amount);

    void retMinusIntegral(String status, String amount);
}
