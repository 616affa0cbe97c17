// Stand-in for the beiduo offer-wall SDK's balance callback (com.bb.dd.listener).
package com.bb.dd.listener;

public interface IGetListener {
    void getSuccess(int balance, String message);

    void getFailed(int code);
}
