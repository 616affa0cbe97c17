// Stand-in for the diancai offer-wall SDK's spend callback (com.dc.wall).
package com.dc.wall;

public interface IReduceMoneyNotifier {
    void reduceSuccess(int amount);

    void reduceFailed(int code);
}
