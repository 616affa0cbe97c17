// Stand-in for the diancai offer-wall SDK's balance callback (com.dc.wall).
package com.dc.wall;

public interface IQueryMoneyNotifier {
    void querySuccess(int balance, String message);

    void queryFailed(int code);
}
