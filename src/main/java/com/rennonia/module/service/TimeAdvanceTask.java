/*
 * Adds one second to the AppState timestamp on each run. When it is scheduled once a second, the
 * stored time keeps pace with real time; PackPostCallback reads this timestamp to find the year
 * and month.
 */
package com.rennonia.module.service;

import com.rennonia.library.util.AppState;

import java.util.TimerTask;

class TimeAdvanceTask extends TimerTask {
    final TimerService service;

    TimeAdvanceTask(TimerService service) {
        this.service = service;
    }

    @Override
    public void run() {
        long timeInMillis = AppState.getTimestamp();
        timeInMillis = timeInMillis + 1000L;
        AppState.setTimestamp(timeInMillis);
    }
}
