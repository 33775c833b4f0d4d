/*
 * Checks ViewUtils' view-tree queries and its show rule. getEffectiveAlphaPercent and
 * getEffectiveVisibility look up through a view's parents, and shouldShow compares an ad's item
 * priority with the AdConfig's priorityLimit.
 */
package com.vivo.mobilead.util.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.vivo.ad.model.AdData;
import com.vivo.mobilead.model.AdConfig;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ViewUtilsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void plainViewTakesTheLowestAlphaAndVisibilityOfItsParents() {
        FrameLayout outer = new FrameLayout(context);
        FrameLayout inner = new FrameLayout(context);
        View view = new View(context);
        outer.addView(inner);
        inner.addView(view);
        outer.setAlpha(0.5f);
        inner.setAlpha(0.8f);

        // Alphas of 0.5 and 0.8 give 50, the lowest in the chain, not their product 40.
        assertEquals(50, ViewUtils.getEffectiveAlphaPercent(view));
        assertEquals(View.VISIBLE, ViewUtils.getEffectiveVisibility(view));
        inner.setVisibility(View.INVISIBLE);
        // Hiding only the middle layout makes the child count as invisible, though its own
        // visibility is unchanged.
        assertEquals(View.INVISIBLE, ViewUtils.getEffectiveVisibility(view));
    }

    @Test
    public void uncachedAdFromThePriorityLimitOnIsNotShown() throws Exception {
        AdData ad = new AdData(new JSONObject().put("item", new JSONObject().put("priority", 3)));
        AdConfig config = new AdConfig();
        // With the limit left at its default, the ad of priority 3 is shown.
        assertTrue(ViewUtils.shouldShow(ad, config));
        config.priorityLimit = 3;
        // A limit of 3 hides a priority-3 ad, and a limit of 4 shows it again.
        assertFalse(ViewUtils.shouldShow(ad, config));
        config.priorityLimit = 4;
        assertTrue(ViewUtils.shouldShow(ad, config));
    }
}
