/*
 * Pairs the task reply's Status with its TaskInfo; no setters exist, so only parsing can fill
 * them.
 */
package com.rennonia.presentation.model.taskinfo;

import com.rennonia.presentation.model.Status;

/**
 * Reply to a task status report.
 */
public class TaskInfoCallback {

    private Status status;
    private TaskInfo data;

    public Status getStatus() {
        return status;
    }

    public TaskInfo getData() {
        return data;
    }
}
