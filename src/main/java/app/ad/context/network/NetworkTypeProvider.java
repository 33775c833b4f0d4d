package app.ad.context.network;

/**
 * Tells the current network type; held by AdContext, used by packed code.
 */
public interface NetworkTypeProvider {
}
