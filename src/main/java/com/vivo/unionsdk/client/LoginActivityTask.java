/*
 * Keeps the LoginWorker that posted it and, when run, builds a LoginReportTask from itself and
 * runs it at once on the same thread.
 */
package com.vivo.unionsdk.client;

import com.vivo.unionsdk.utils.SafetyTask;

/**
 * UI-thread step of the web login: opens the login page and reports it (LoginReportTask).
 */
public class LoginActivityTask extends SafetyTask {
    public final LoginWorker loginWorker;

    public LoginActivityTask(LoginWorker loginWorker) {
        this.loginWorker = loginWorker;
    }

    @Override
    public void doTask() {
        new LoginReportTask(this).run();
    }
}
