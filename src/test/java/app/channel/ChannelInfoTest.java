/*
 * Tests ChannelInfo's channel lookup by setting static channel fields on the readers. HumeSDK is
 * consulted first, then TurboHelper, then ChannelReader's v1 and v2 values. The @After hook clears
 * every field, so no test sees another test's channel.
 */
package app.channel;

import static org.junit.Assert.assertEquals;

import com.bytedance.ads.convert.hume.readapk.HumeSDK;
import com.kwai.monitor.payload.TurboHelper;
import com.leon.channel.reader.ChannelReader;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ChannelInfoTest {

    @After
    public void noChannels() {
        HumeSDK.channel = "";
        TurboHelper.channel = "";
        ChannelReader.v1Channel = null;
        ChannelReader.v2Channel = null;
    }

    private static String resolve() {
        return new ChannelInfo().resolveChannel(RuntimeEnvironment.getApplication());
    }

    @Test
    public void startFindsNoChannelWhenNoReaderHasOne() {
        assertEquals("", ChannelInfo.sharedInstance().getChannel(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void firstReaderWinsAndANumericSuffixIsDropped() {
        // "store_123" becomes "store" because an underscore followed by digits is dropped;
        // "store_abc" keeps its suffix.
        HumeSDK.channel = "store_123";
        TurboHelper.channel = "other";
        assertEquals("store", resolve());
        HumeSDK.channel = "store_abc";
        assertEquals("store_abc", resolve());
        // A 31-character channel from the first reader gives "error_csj" instead of the channel.
        HumeSDK.channel = "x".repeat(31);
        assertEquals("error_csj", resolve());
    }

    @Test
    public void fallsBackToTheSecondReaderThenToTheApkSignature() {
        TurboHelper.channel = "ks_7";
        // With the first reader empty, the second one's "ks_7" is used and trimmed to "ks".
        assertEquals("ks", resolve());
        TurboHelper.channel = "";
        // With both SDK readers empty, the v1 value is used: "apk_9" gives "apk".
        ChannelReader.v1Channel = "apk_9";
        assertEquals("apk", resolve());
        // Once v2 is set, it wins over v1.
        ChannelReader.v2Channel = "v2";
        assertEquals("v2", resolve());
        // An 11-character v2 gives "" rather than an error marker.
        ChannelReader.v2Channel = "toolong1234";
        assertEquals("", resolve());
    }
}
