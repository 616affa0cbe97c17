/*
 * Package-private class with only an empty constructor and no members.
 */
package com.rennonia.library.widget.countdownTimer;

class TimerBase {

    TimerBase() {
        /* no operation */
    }

}
