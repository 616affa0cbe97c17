// Stand-in for the GDT ad SDK's splash listener (com.qq.e.ads.splash), which is not served: the
// events of one splash ad request.
package com.qq.e.ads.splash;

public interface SplashADListener {
    void onADDismissed();

    void onNoAD(int errorCode);

    void onADPresent();

    void onADClicked();

    void onADTick(long millisUntilFinished);
}
