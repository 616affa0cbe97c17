/*
 * Gson TypeToken subclass that captures ArrayList<HVTask> as a full generic type, so JSON arrays
 * can be parsed into task lists.
 */
package com.rennonia.presentation.view.detail.highvalue;

import com.google.gson.reflect.TypeToken;
import com.rennonia.presentation.model.hv.HVTask;

import java.util.ArrayList;

/**
 * 任务列表类型。
 */
class HVTaskListType extends TypeToken<ArrayList<HVTask>> {
    final HighValueDetailActivity activity;

    HVTaskListType(HighValueDetailActivity activity) {
        super();
        this.activity = activity;
    }
}
