/*
 * Single-method callback for code that loads itself through onLoad.
 */
package com.rennonia.presentation.view.base.callback;

/**
 * 自加载回调
 *
 */
public interface LoadCallback {
  void onLoad();
}
