/*
 * Finds the APK signing block by reading the 24-byte footer just before the central directory and
 * checking its size and magic. It then walks the block's length-prefixed id/value pairs until it
 * reaches the v2 entry. From that entry it descends the nested length-prefixed structures
 * (signers, signer, signed data, certificates) and parses each DER blob with an X.509
 * CertificateFactory. Callers get the EOCD from findEndOfCentralDirectory and pass it to parse.
 * Every bad size or missing part ends in an IOException, and all integers are read little-endian.
 */
package com.vivo.mobilead.antifraud.cellinfo.zip;

import android.util.Pair;

import com.vivo.mobilead.antifraud.zip.ZipEocdLocator;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the signer certificates of an APK from its APK Signature Scheme v2 block (the block just before the
 * central directory). It extracts the certificates only; it does not verify the signatures.
 */
public final class ApkSignatureParser {
    /**
     * The two 8-byte halves of the magic that ends the block footer; both must match.
     */
    private static final long MAGIC_LO = 0x20676953204b5041L;
    private static final long MAGIC_HI = 0x3234206b636f6c42L;
    /**
     * Id of the pair whose value holds the v2 signers; any other id is skipped.
     */
    private static final int V2_BLOCK_ID = 0x7109871a;

    private ApkSignatureParser() {
    }

    /** The end-of-central-directory record and its offset (ZipEocdLocator). */
    public static Pair<ByteBuffer, Long> findEndOfCentralDirectory(RandomAccessFile apk) throws IOException {
        // ZipEocdLocator returns null when it finds no record; that becomes an IOException, so
        // parse callers handle a single failure type.
        Pair<ByteBuffer, Long> eocd = ZipEocdLocator.findEocd(apk);
        if (eocd == null) {
            throw new IOException("not a zip file");
        }
        return eocd;
    }

    public static SignatureInfo parse(RandomAccessFile apk, Pair<ByteBuffer, Long> eocd)
            throws IOException, CertificateException {
        long cdOffset = ZipEocdLocator.readCdOffset(eocd.first);
        // The 8-byte leading size plus the 24-byte footer need at least 32 bytes before the
        // central directory.
        if (cdOffset < 32) {
            throw new IOException("no signing block");
        }
        // Footer layout: an 8-byte block size, then the 16-byte magic.
        ByteBuffer footer = read(apk, cdOffset - 24, 24);
        long blockSize = footer.getLong(0);
        if (footer.getLong(8) != MAGIC_LO || footer.getLong(16) != MAGIC_HI) {
            throw new IOException("no signing block");
        }
        // The stored size counts everything after the leading 8-byte size field, so the whole
        // block is size+8. For example, a size of 4088 gives a 4096-byte block that ends at
        // cdOffset.
        long total = blockSize + 8;
        // Rejects a size too small to hold the footer, a block that would start before the file,
        // and a length that an int-sized array cannot hold.
        if (blockSize < 24 || total > cdOffset || total > Integer.MAX_VALUE) {
            throw new IOException("bad signing block size");
        }
        ByteBuffer block = read(apk, cdOffset - total, (int) total);
        // The size is stored twice, at the start and in the footer, and the two copies must agree.
        if (block.getLong(0) != blockSize) {
            throw new IOException("bad signing block size");
        }
        // The pairs lie between the leading size (bytes 0-7) and the footer (the last 24 bytes).
        block.position(8);
        block.limit((int) total - 24);
        // The byte order is set again because a slice starts big-endian.
        ByteBuffer pairs = block.slice().order(ByteOrder.LITTLE_ENDIAN);
        // Each pair needs an 8-byte length and a 4-byte id; fewer trailing bytes end the scan.
        while (pairs.remaining() >= 12) {
            long len = pairs.getLong();
            // The length covers the id and the value, so it must be at least 4 and must fit in
            // what remains.
            if (len < 4 || len > pairs.remaining()) {
                throw new IOException("bad signing block entry");
            }
            int id = pairs.getInt();
            int valueLen = (int) len - 4;
            if (id == V2_BLOCK_ID) {
                ByteBuffer value = slice(pairs, valueLen);
                return new SignatureInfo(readSigners(value));
            }
            // Skips this value so the position lands on the next pair's length.
            pairs.position(pairs.position() + valueLen);
        }
        throw new IOException("no v2 signature");
    }

    private static X509Certificate[][] readSigners(ByteBuffer value) throws IOException, CertificateException {
        CertificateFactory factory = CertificateFactory.getInstance("X.509");
        // The v2 value is a length-prefixed sequence of signers, each holding a length-prefixed
        // signed-data section.
        ByteBuffer signers = lengthPrefixed(value);
        List<X509Certificate[]> out = new ArrayList<>();
        while (signers.hasRemaining()) {
            ByteBuffer signer = lengthPrefixed(signers);
            ByteBuffer signedData = lengthPrefixed(signer);
            // Skips the digests sequence, which comes before the certificates inside signed data.
            lengthPrefixed(signedData);
            ByteBuffer certs = lengthPrefixed(signedData);
            List<X509Certificate> chain = new ArrayList<>();
            while (certs.hasRemaining()) {
                ByteBuffer der = lengthPrefixed(certs);
                byte[] bytes = new byte[der.remaining()];
                der.get(bytes);
                // A certificate that fails to parse throws CertificateException out of parse.
                chain.add((X509Certificate) factory.generateCertificate(new ByteArrayInputStream(bytes)));
            }
            out.add(chain.toArray(new X509Certificate[0]));
        }
        // An empty signers sequence counts as a failure, so SignatureInfo always holds at least
        // one signer.
        if (out.isEmpty()) {
            throw new IOException("no signers");
        }
        return out.toArray(new X509Certificate[0][]);
    }

    /**
     * Reads a 4-byte length and returns a view of that many following bytes, moving the source
     * past them; a negative length or one longer than what remains throws.
     */
    private static ByteBuffer lengthPrefixed(ByteBuffer source) throws IOException {
        if (source.remaining() < 4) {
            throw new IOException("truncated");
        }
        int len = source.getInt();
        if (len < 0 || len > source.remaining()) {
            throw new IOException("truncated");
        }
        return slice(source, len);
    }

    /**
     * Returns a view of the next len bytes and moves the source past them. The view shares the
     * source's bytes, and the caller must already have checked that len fits.
     */
    private static ByteBuffer slice(ByteBuffer source, int len) {
        ByteBuffer dup = source.duplicate();
        dup.limit(source.position() + len);
        source.position(source.position() + len);
        // The order is set again because a slice does not keep the source's byte order.
        return dup.slice().order(ByteOrder.LITTLE_ENDIAN);
    }

    /**
     * readFully reads exactly len bytes or throws EOFException when the file is shorter.
     */
    private static ByteBuffer read(RandomAccessFile file, long offset, int len) throws IOException {
        byte[] bytes = new byte[len];
        file.seek(offset);
        file.readFully(bytes);
        return ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
    }

    /** The certificate chains of the APK's signers. */
    public static final class SignatureInfo {
        public final X509Certificate[][] certificates;

        SignatureInfo(X509Certificate[][] certificates) {
            this.certificates = certificates;
        }
    }
}
