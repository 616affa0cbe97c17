package com.rennonia.presentation.model.taskinfo;

/**
 * Task started by a status report. paramS is the run time in seconds (0: none), and
 * description the text of its notification.
 */
public class TaskInfo {

    private String taskid;
    private int paramS;
    private String description;

    public String getTaskid() {
        return taskid;
    }

    public int getParamS() {
        return paramS;
    }

    public String getDescription() {
        return description;
    }
}
