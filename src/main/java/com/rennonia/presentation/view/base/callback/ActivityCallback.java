package com.rennonia.presentation.view.base.callback;

/**
 * 管理Activity回调的接口。
 *
 */
public interface ActivityCallback {
  /**
   * 实现加载逻辑
   */
  void onLoad();

  /**
   * 实现重新加载逻辑
   */
  void onRetry();

  /**
   * 实现释放逻辑
   */
  void onRelease();
}
