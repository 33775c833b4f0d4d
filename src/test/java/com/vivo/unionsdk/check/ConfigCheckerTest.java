package com.vivo.unionsdk.check;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The self-check of the app's components against the SDK's config. */
@RunWith(RobolectricTestRunner.class)
public class ConfigCheckerTest {

    @Test(expected = IllegalArgumentException.class)
    public void aMissingConfigIsReportedAsAFailure() {
        new ConfigChecker(RuntimeEnvironment.getApplication()).doTask();
    }
}
