/*
 * Contract for a view that hosts native ads: binding, container hand-off and click handling.
 */
package ad.sdk.nativead.view.base;

import ad.base.agent.AdContainer;

/** A view that hosts native ads (AdCardView). */
public interface AdViewHost {
    void O0O0Oo0();

    void O0OOoO(AdBinding binding);

    void OOoooO0(AdContainer container);

    void onClick();
}
