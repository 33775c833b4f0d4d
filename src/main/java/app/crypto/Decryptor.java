/*
 * Contract for a decryptor that identifies itself by a string id.
 */
package app.crypto;

/**
 * A decryptor of the ad config, known by its id (the suffix of the keys it reads).
 */
public interface Decryptor {
    String getId();
}
