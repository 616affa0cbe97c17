package com.rennonia.presentation.model.mySource;

import com.rennonia.presentation.model.Status;
import java.util.List;

/**
 * Reply to the list of the user's certified sources (WeChat or QQ accounts).
 */
public class SourceListCallback {

    private Status status;
    private List<SourceListEntity> data;

    public Status getStatus() {
        return status;
    }

    public List<SourceListEntity> getData() {
        return data;
    }
}
