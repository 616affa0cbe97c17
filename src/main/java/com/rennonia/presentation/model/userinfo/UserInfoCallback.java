/*
 * Pairs the user reply's Status with its UserInfo; no setters exist, so only parsing can fill
 * them.
 */
package com.rennonia.presentation.model.userinfo;

import com.rennonia.presentation.model.Status;

/**
 * Reply to the user info request.
 */
public class UserInfoCallback {

    private Status status;
    private UserInfo data;

    public Status getStatus() {
        return status;
    }

    public UserInfo getData() {
        return data;
    }
}
