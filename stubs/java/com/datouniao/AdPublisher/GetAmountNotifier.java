// Stand-in for the datouniao offer-wall SDK's balance callback (com.datouniao.AdPublisher).
package com.datouniao.AdPublisher;

public interface GetAmountNotifier {
    void GetAmountResponse(String orderId, float amount);

    void GetAmountResponseFailed(String error);
}
