package ad.base.agent;

/** An ad network's agent, as AdManager keeps them (pendingAds, getAgent); its work is packed code. */
public class BaseAdAgent {
}
