package ad.base.agent;

/** The result of opening an ad, handed to AdController.AdEventListener.onOpenResult; read in packed code. */
public class AdResult {
}
