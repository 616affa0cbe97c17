/*
 * Lifecycle hooks for a view: init, show, hide and release, plus its layout resource id.
 */
package com.rennonia.presentation.view.base.callback;

/**
 * 管理View生命周期
 *
 */
public interface ViewLifecycle {
  /**
   * View初始化逻辑
   */
  void onInit();

  void onShow();

  void onHide();

  void onReleaseView();

  int getLayoutId();
}
