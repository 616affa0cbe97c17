// Stand-in for the beiduo offer-wall SDK's spend callback (com.bb.dd.listener).
package com.bb.dd.listener;

public interface IReduceListener {
    void reduceSuccess(int amount);

    void reduceFailed(int code);
}
