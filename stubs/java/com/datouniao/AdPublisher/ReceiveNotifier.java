// Stand-in for the datouniao offer-wall SDK's finished-offer callback (com.datouniao.AdPublisher):
// told when the user has earned points on the wall.
package com.datouniao.AdPublisher;

public interface ReceiveNotifier {
    void GetReceiveResponse(String orderId, float amount, float total, String name, String extra);
}
