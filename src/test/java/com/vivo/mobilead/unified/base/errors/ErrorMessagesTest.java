/*
 * Checks ErrorMessages for codes it has no message for. parseCode returns 20001 unchanged, and
 * getMessageOrDefault hands back the caller's fallback text, both for 20001 and for an unrelated
 * code such as 12345.
 */
package com.vivo.mobilead.unified.base.errors;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ErrorMessagesTest {
    @Test
    public void keepsTheServerCodeAndFallsBackToTheServerMessage() {
        // the code prefix and the table's texts are hidden strings: the stand-in gives them empty
        assertEquals(20001, ErrorMessages.parseCode(20001));
        assertEquals("server says no", ErrorMessages.getMessageOrDefault(20001, "server says no"));
        assertEquals("unknown", ErrorMessages.getMessageOrDefault(12345, "unknown"));
    }
}
