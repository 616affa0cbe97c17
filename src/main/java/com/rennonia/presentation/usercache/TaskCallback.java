/*
 * Single-method callback that signals completion without passing any result.
 */
package com.rennonia.presentation.usercache;

/**
 * 任务回调
 */
public interface TaskCallback {
    void onDone();
}
