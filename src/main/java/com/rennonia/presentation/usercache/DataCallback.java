/*
 * Callback with a start notification and a single untyped Object result that the receiver must
 * cast.
 */
package com.rennonia.presentation.usercache;

/**
 * 数据回调
 */
public interface DataCallback {
    void onStart();
    void onResult(Object result);
}
