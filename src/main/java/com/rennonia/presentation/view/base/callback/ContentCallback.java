/*
 * Declares two hooks a content page implements: WebChromeClient setup and onError2.
 */
package com.rennonia.presentation.view.base.callback;

/**
 * 管理控制Content页面的接口
 *
 */
public interface ContentCallback {
  void initWebChromeClient();

  void onError2();
}
