// Stand-in for the dianru offer-wall SDK's score callback (com.sellevo.dr.sdk).
package com.sellevo.dr.sdk;

public interface DRScoreInterface {
    void scoreResultCallback(int score);

    void spendScoreCallback(boolean spent);
}
