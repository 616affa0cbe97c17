// Stand-in for the dianle offer-wall SDK's balance callback (com.hongbaoyi).
package com.hongbaoyi;

public interface GetTotalMoneyListener {
    void getTotalMoneySuccessed(String currencyName, long amount);

    void getTotalMoneyFailed(String error);
}
