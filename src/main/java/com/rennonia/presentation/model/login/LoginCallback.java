package com.rennonia.presentation.model.login;

import com.rennonia.presentation.model.Status;
import com.rennonia.presentation.model.User;

/**
 * Reply to a login: the logged-in user in data.
 */
public class LoginCallback {

    private Status status;
    private User data;

    public Status getStatus() {
        return status;
    }

    public User getData() {
        return data;
    }
}
