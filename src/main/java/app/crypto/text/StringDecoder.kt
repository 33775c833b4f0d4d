package app.crypto.text

import app.crypto.text.base64.Base64Decoder

object StringDecoder {
    // Base64-decodes the input and decrypts the resulting bytes with the given key
    @JvmStatic
    fun decryptString(src: ByteArray, key: Int): String {
        // Decoding must run first, because the cipher takes the raw bytes rather than Base64 text.
        val decoded = Base64Decoder.decode(src, 0)
        return StringCipher.decrypt(decoded, key)
    }

    @JvmStatic
    fun decrypt(src: ByteArray, key: Int): String = decryptString(src, key)

    @JvmStatic
    fun decode(src: ByteArray, key: Int): String = decryptString(src, key)
}
