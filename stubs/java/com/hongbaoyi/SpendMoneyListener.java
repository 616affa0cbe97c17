// Stand-in for the dianle offer-wall SDK's spend callback (com.hongbaoyi).
package com.hongbaoyi;

public interface SpendMoneyListener {
    void spendMoneySuccess(long amount);

    void spendMoneyFailed(String error);
}
