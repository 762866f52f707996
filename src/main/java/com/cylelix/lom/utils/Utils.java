/*
 * Stateless helpers for UTF-8 Base64, hex SHA-256 and MD5 digests, and reading a JSON asset
 * through PlatformUtils' application context.
 */
package com.cylelix.lom.utils;

import com.cylelix.framework.platform.PlatformUtils;

import org.json.JSONObject;

import java.io.InputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

/**
 * Encoding, hashing and bundled files.
 */
public class Utils {
    /**
     * Uses the standard Base64 alphabet with = padding and no line breaks.
     */
    public static String encodeStringToBase64String(String string) {
        return Base64.getEncoder().encodeToString(string.getBytes(StandardCharsets.UTF_8));
    }

    public static String sha256(String string) {
        return hash("SHA-256", string);
    }

    public static String md5(String string) {
        return hash("MD5", string);
    }

    private static String hash(String algorithm, String string) {
        try {
            byte[] digest = MessageDigest.getInstance(algorithm).digest(string.getBytes(StandardCharsets.UTF_8));
            // The width keeps the leading zeros that BigInteger drops: SHA-256 gives 32 bytes, so
            // the format is %064x, and MD5 gives 16 bytes, so it is %032x. Signum 1 makes
            // BigInteger read the digest as positive.
            return String.format("%0" + digest.length * 2 + "x", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The JSON file at that path in the app's assets, or null when there is none.
     */
    public static JSONObject readJSONAsset(String path) {
        // Any failure gives null, whether the file is missing, the JSON is bad or the context is
        // not yet set, and the stream is closed in every case.
        try (InputStream stream = PlatformUtils.getApplicationContext().getAssets().open(path)) {
            return new JSONObject(new String(stream.readAllBytes(), StandardCharsets.UTF_8));
        } catch (Exception e) {
            return null;
        }
    }
}
