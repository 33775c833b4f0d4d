package app.config;

/** The ad configuration AdSettings reads (AdSettings.OOoooO0); its content is packed code. */
public class AppConfig {
}
