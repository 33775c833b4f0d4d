package com.vivo.unionsdk.client;

import app.crypto.text.XorDecoder;

import com.vivo.unionsdk.login.LoginManager;
import com.vivo.unionsdk.report.PayReporter;
import com.vivo.unionsdk.utils.SafetyTask;

public class LoginReportTask
        extends SafetyTask {
    private final LoginActivityTask loginActivityTask;

    public LoginReportTask(LoginActivityTask paramLoginActivityTask) {
        this.loginActivityTask = paramLoginActivityTask;
    }

    @Override
    public void doTask() {
        LoginManager.getInstance().openWebPage(this.loginActivityTask.loginWorker.activity, XorDecoder.decode(new byte[]{}, 164), 0);


        PayReporter.reportEvent(this.loginActivityTask.loginWorker.activity, XorDecoder.decode(new byte[]{}, 211), new String[] { XorDecoder.decode(new byte[]{}, 79) });
    }
}
