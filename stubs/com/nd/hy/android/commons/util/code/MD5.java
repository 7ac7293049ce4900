// Stand-in for the maker's "commons" library (com.nd.hy.android.commons), written for this project:
// the real library is not served. MD5 digest of a string's UTF-8 bytes as 32 lowercase hex digits.
package com.nd.hy.android.commons.util.code;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class MD5 {

    private static final char[] HEX = "0123456789abcdef".toCharArray();

    private MD5() {
    }

    public static String toMd5(String text) {
        if (text == null) {
            throw new IllegalArgumentException("text must not be null");
        }
        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException("MD5 is not available", e);
        }
        byte[] hash = digest.digest(text.getBytes(Charset.forName("UTF-8")));
        char[] out = new char[hash.length * 2];
        for (int i = 0; i < hash.length; i++) {
            out[i * 2] = HEX[(hash[i] >> 4) & 0x0f];
            out[i * 2 + 1] = HEX[hash[i] & 0x0f];
        }
        return new String(out);
    }
}
