/*
 * Chooses one IdentifierReader implementation by matching substrings against the lowercased
 * Build.MANUFACTURER and delegates identifier lookup to it. The choice is made once in the
 * constructor and kept in reader. The checks run in a fixed order, so the first matching substring
 * wins. A null context or an unmatched manufacturer leaves reader null, and getIdentifier then
 * returns an empty string. A separate static helper reads integer extras from a sticky broadcast
 * through the context held in ContextHolder.
 */
package com.vivo.mobilead.antifraud.collector.provider;

import app.crypto.text.StringDecoder;
import app.crypto.text.XorDecoder;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.vivo.mobilead.antifraud.report.ContextHolder;

import java.util.HashMap;
import java.util.Map;

public class ManufacturerIdentifierReader {
    /**
     * Passed to IdentifierReader.getIdentifier(long), which decides its unit.
     */
    private static final long TIMEOUT = 150L;
    private IdentifierReader reader;
    private Context context;

    /**
     * Leaves both context and reader null, so getIdentifier on an instance built this way returns
     * an empty string.
     */
    public ManufacturerIdentifierReader() {
    }

    public ManufacturerIdentifierReader(Context context) {
        this.context = context;
        if (this.context == null) {
            this.reader = null;
        } else {
            // Lowercasing makes the match independent of the manufacturer string's case. Because
            // contains matches substrings, a value containing two of the keys goes to whichever
            // branch is tested first.
            String manufacturer = Build.MANUFACTURER.toLowerCase();
            if (manufacturer.contains(XorDecoder.decode(new byte[]{}, 239))) {
                this.reader = new ServiceIdentifierReader(context);
            } else if (manufacturer.contains(XorDecoder.decode(new byte[]{}, 0))) {
                this.reader = new SecondVendorIdentifierReader(context);
            } else if (manufacturer.contains(StringDecoder.decryptString(new byte[]{}, 73))) {
                this.reader = new ThirdVendorIdentifierReader(context);
            } else if (manufacturer.contains(StringDecoder.decryptString(new byte[]{}, 210))) {
                this.reader = new ProviderIdentifierReader(context);
            } else if (manufacturer.contains(StringDecoder.decryptString(new byte[]{}, 113))) {
                this.reader = new BundleIdentifierReader(context);
            } else if (manufacturer.contains(XorDecoder.decode(new byte[]{}, 73))) {
                this.reader = new SixthVendorIdentifierReader(context);
            } else if (manufacturer.contains(XorDecoder.decode(new byte[]{}, 155))) {
                this.reader = new SeventhVendorIdentifierReader(context);
            } else if (manufacturer.contains(StringDecoder.decryptString(new byte[]{}, 116))) {
                this.reader = new EighthVendorIdentifierReader(context);
            } else if (manufacturer.contains(XorDecoder.decode(new byte[]{}, 91))) {
                this.reader = new CursorIdentifierReader(context);
            } else if (manufacturer.contains(StringDecoder.decryptString(new byte[]{}, 218))) {
                this.reader = new ReflectionIdentifierReader(context);
            } else if (manufacturer.contains(XorDecoder.decode(new byte[]{}, 61))) {
                this.reader = new BinderIdentifierReader(context);
            } else {
                this.reader = null;
            }

        }
    }

    /**
     * Builds a fresh reader from the current context with the same kind of ordered substring chain
     * as the constructor. It returns null when the context is null or nothing matches.
     */
    private IdentifierReader createReader() {
        if (context == null) {
            return null;
        } else {
            String manufacturer = Build.MANUFACTURER.toLowerCase();
            if (manufacturer.contains(StringDecoder.decryptString(new byte[]{}, 161))) {
                return new ServiceIdentifierReader(context);
            } else if (manufacturer.contains(StringDecoder.decryptString(new byte[]{}, 6))) {
                return new SecondVendorIdentifierReader(context);
            } else if (manufacturer.contains(StringDecoder.decryptString(new byte[]{}, 9))) {
                return new ThirdVendorIdentifierReader(context);
            } else if (manufacturer.contains(XorDecoder.decode(new byte[]{}, 221))) {
                return new ProviderIdentifierReader(context);
            } else if (manufacturer.contains(XorDecoder.decode(new byte[]{}, 194))) {
                return new BundleIdentifierReader(context);
            } else if (manufacturer.contains(StringDecoder.decryptString(new byte[]{}, 84))) {
                return new SixthVendorIdentifierReader(context);
            } else if (manufacturer.contains(StringDecoder.decryptString(new byte[]{}, 231))) {
                return new SeventhVendorIdentifierReader(context);
            } else if (manufacturer.contains(StringDecoder.decryptString(new byte[]{}, 35))) {
                return new EighthVendorIdentifierReader(context);
            } else if (manufacturer.contains(XorDecoder.decode(new byte[]{}, 136))) {
                return new CursorIdentifierReader(context);
            } else if (manufacturer.contains(StringDecoder.decryptString(new byte[]{}, 247))) {
                return new ReflectionIdentifierReader(context);
            } else {
                // The last key picks the binder-based reader. Otherwise no reader applies.
                return manufacturer.contains(StringDecoder.decryptString(new byte[]{}, 177)) ? new BinderIdentifierReader(context) : null;
            }
        }
    }

    public final String getIdentifier() {
        // Returns an empty string when no reader was chosen.
        return this.reader == null ? "" : this.reader.getIdentifier(TIMEOUT);
    }

    /**
     * Returns whatever was collected before any failure. The map is empty when ContextHolder has
     * no context, when no sticky broadcast exists, or when an exception occurs before the puts.
     */
    public static Map<String, Integer> getStickyIntentExtras() {
        Map<String, Integer> map = new HashMap();
        if (ContextHolder.context == null) return map;
        try {
            // A null receiver returns the current sticky broadcast for the filter
            Intent intent = ContextHolder.context.registerReceiver(null, new IntentFilter(XorDecoder.decode(new byte[]{}, 108)));
            // No matching broadcast has been sent yet, so there is nothing to read.
            if (intent == null) return map;
            int firstExtra = intent.getIntExtra(XorDecoder.decode(new byte[]{}, 149), 0);
            int secondExtra = intent.getIntExtra(XorDecoder.decode(new byte[]{}, 147), 0);
            // Unlike the other four extras, a missing value here defaults to 100 rather than 0.
            int thirdExtra = intent.getIntExtra(StringDecoder.decryptString(new byte[]{}, 34), 100);
            int fourthExtra = intent.getIntExtra(StringDecoder.decryptString(new byte[]{}, 166), 0);
            int fifthExtra = intent.getIntExtra(XorDecoder.decode(new byte[]{}, 197), 0);
            // The map keys are separate strings from the extra names read above, so callers see
            // the values under these keys.
            map.put(XorDecoder.decode(new byte[]{}, 93), firstExtra);
            map.put(StringDecoder.decryptString(new byte[]{}, 234), secondExtra);
            map.put(XorDecoder.decode(new byte[]{}, 232), thirdExtra);
            map.put(StringDecoder.decryptString(new byte[]{}, 50), fourthExtra);
            map.put(StringDecoder.decryptString(new byte[]{}, 181), fifthExtra);
        } catch (Exception e) {
            return map;
        }
        return map;
    }

}
