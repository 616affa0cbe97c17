package com.rennonia.presentation.model;

/**
 * Reply that carries only a status, for requests whose result is just success or failure.
 */
public class StatusCallback {

    private Status status;

    public Status getStatus() {
        return status;
    }
}
