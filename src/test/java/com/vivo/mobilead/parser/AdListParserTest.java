/*
 * Feeds JSON answers to AdListParser and AdInfoParser and checks the RequestException error code
 * each raises, along with the process-wide exit-float switch. failureCode runs parse and returns
 * the exception's code, failing the test if parse returns normally. The After hook turns the
 * switch back on, because one test turns it off and the ExitFloatManager instance outlives each
 * test.
 */
package com.vivo.mobilead.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.vivo.mobilead.net.RequestException;
import com.vivo.mobilead.unified.exitFloat.ExitFloatManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

// The answer's keys are hidden strings (the stand-in decoder gives ""), so the test's answers use the key "".
@RunWith(RobolectricTestRunner.class)
public class AdListParserTest {

    @After
    public void restore() {
        ExitFloatManager.getInstance().setEnabled(true);
    }

    private static int failureCode(BaseParser parser, JSONObject answer) throws Exception {
        try {
            parser.parse(answer);
        } catch (RequestException e) {
            // Only RequestException is caught; any other exception propagates and fails the test.
            return e.getErrorCode();
        }
        fail("no RequestException");
        // This line is never reached, because fail throws; it only satisfies the compiler's need
        // for a return.
        return 0;
    }

    @Test
    public void serverErrorCodeBecomesTheRequestError() throws Exception {
        assertEquals(40218, failureCode(new AdListParser(2, 0), new JSONObject().put("", 40218)));
        // An ordinary server error must leave the exit-float switch on.
        assertTrue(ExitFloatManager.getInstance().isEnabled());
    }

    @Test
    public void exitFloatAnswerSwitchesTheExitFloatOffOnlyForItsAdType() throws Exception {
        JSONObject answer = new JSONObject().put("", 20240401);
        // The two parsers differ only in their first argument. With 4 this answer leaves the
        // switch on and its code is not checked; with 5 the same answer fails with 20240401 and
        // turns the switch off.
        failureCode(new AdListParser(4, 43), answer);
        assertTrue(ExitFloatManager.getInstance().isEnabled());

        assertEquals(20240401, failureCode(new AdListParser(5, 43), answer));
        assertFalse(ExitFloatManager.getInstance().isEnabled());
    }

    @Test
    public void successWithoutAnAdListIsAnError() throws Exception {
        // Code 1 with no ad list must still fail, with 402121.
        assertEquals(402121, failureCode(new AdListParser(2, 0), new JSONObject().put("", 1)));
    }

    @Test
    public void missingAnswerIsAnError() throws Exception {
        // A null answer must be rejected with RequestException code 402123, not with a
        // NullPointerException.
        assertEquals(402123, failureCode(new AdInfoParser(), null));
    }

    @Test
    public void singleAdAnswerWithoutDataGivesNoAd() throws Exception {
        // For the single-ad parser, code 1 without data returns null instead of throwing, while
        // another code still becomes the exception's code.
        assertEquals(null, new AdInfoParser().parse(new JSONObject().put("", 1)));
        assertEquals(40219, failureCode(new AdInfoParser(), new JSONObject().put("", 40219)));
    }
}
