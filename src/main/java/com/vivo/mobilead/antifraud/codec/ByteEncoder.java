/*
 * Turns raw bytes and report data into the text forms the anti-fraud code sends and stores. encode
 * gzips a body and then Base64-encodes it, encodeBytes and readFile write and read back the Base64
 * text of id files, hashString gives a lower-case SHA-256 hex digest, and toJson flattens a
 * ReportPayload into a JSONObject. The methods are static and keep no state of their own, and
 * hasPermission answers false until a Context has been stored in ContextHolder.
 */
package com.vivo.mobilead.antifraud.codec;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Base64;

import com.vivo.mobilead.antifraud.deviceid.ReportPayload;
import com.vivo.mobilead.antifraud.report.ContextHolder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.zip.GZIPOutputStream;

import org.json.JSONException;
import org.json.JSONObject;

/** Encodings of the anti-fraud code: gzip+Base64 bodies, Base64 id files, SHA-256 hashes, report JSON. */
public final class ByteEncoder {
    private ByteEncoder() {
    }

    /** gzip of the bytes, as Base64 without line breaks. */
    public static String encode(byte[] bytes) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Closing the gzip stream writes its last block and trailer, so the try block has to end
        // before the buffer is read on the next step.
        try (GZIPOutputStream gzip = new GZIPOutputStream(out)) {
            gzip.write(bytes);
        }
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    /** The bytes as Base64 without line breaks (how id files are written). */
    public static String encodeBytes(byte[] bytes) throws IOException {
        // A null array becomes an IOException here, so callers handle it with their other IO
        // failures.
        if (bytes == null) {
            throw new IOException("no bytes");
        }
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    /** An id file's text as it was written (an id written with encodeBytes stays Base64). */
    public static String readFile(File file) throws IOException {
        byte[] raw;
        try (InputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            raw = out.toByteArray();
        }
        // The text is read as UTF-8 and trimmed, so a trailing newline or spaces around the Base64
        // text do not end up in the result.
        return new String(raw, StandardCharsets.UTF_8).trim();
    }

    public static boolean hasPermission(String permission) {
        Context context = ContextHolder.context;
        // False when no Context is stored or the name is null; otherwise true only if the calling
        // process or this app holds the permission.
        return context != null && permission != null
                && context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** SHA-256 of the text's UTF-8 bytes in lower-case hex; null for null. */
    public static String hashString(String text) {
        if (text == null) {
            return null;
        }
        // A missing digest algorithm or any other failure returns null, the same result as null
        // input.
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Each byte gives two hex digits, high nibble first; masking with 0xf drops the
                // sign, so the byte -93 (0xA3) adds a then 3, and the 32-byte digest gives 64
                // characters.
                sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
            }
            return sb.toString();
        } catch (Exception e) {
            return null;
        }
    }

    public static JSONObject toJson(ReportPayload payload) {
        JSONObject json = new JSONObject();
        // A JSONException stops filling at that key and is ignored, so the object keeps the keys
        // put before it.
        try {
            json.put("category", payload.getCategory());
            json.put("code", payload.getCode());
            json.put("label", payload.getLabel());
            json.put("osVersion", payload.getOsVersion());
            json.put("model", payload.getModel());
            json.put("subChannel", payload.getSubChannel());
            json.put("oaid", payload.getOaid());
            json.put("hashedSourceId", payload.getHashedSourceId());
            json.put("writeSourceId", payload.getWriteSourceId());
            json.put("firstAvailableId", payload.getFirstAvailableId());
            json.put("stackTrace", payload.getStackTrace());
        } catch (JSONException ignored) {
        }
        return json;
    }
}
