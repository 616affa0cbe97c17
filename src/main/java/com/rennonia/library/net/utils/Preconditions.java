package com.rennonia.library.net.utils;

public class Preconditions {

    /**
     * Always throws, so code after a call to it is never reached.
     */
    public static void throwIllegalArgument(String msg) {
        throw new IllegalArgumentException(msg);
    }
}
