/*
 * A timer task that, on each run, calls uploadPacks on the MonthlyService it was given.
 */
package com.rennonia.module.service;

import java.util.TimerTask;

class MonthlyTask extends TimerTask {
    final MonthlyService service;

    MonthlyTask(MonthlyService service) {
        this.service = service;
    }

    @Override
    public void run() {
        service.uploadPacks();
    }
}
