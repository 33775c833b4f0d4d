package app.ad.context;

/**
 * The network types the ad client tells apart; held by AdContext, read by packed code.
 */
public class NetworkTypes {
}
