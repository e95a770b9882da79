/*
 * Encodes text by XORing its UTF-8 bytes with the key's bytes, repeating the key as needed, and
 * Base64-encoding the result on one line. Because XOR undoes itself, decoding Base64 and XORing
 * again with the same key gives back the original bytes.
 */
package com.telrelix.gamecenter.sdk.offline.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * 协议编码：数据的UTF-8字节依次与key的字节异或，再做不换行的Base64
 */
public class EncryptUtil {

    public static String encrypt(String data, String key) {
        byte[] bytes = data.getBytes(StandardCharsets.UTF_8);
        byte[] keyBytes = key.getBytes(StandardCharsets.UTF_8);
        for (int i = 0; i < bytes.length; i++) {
            // The key repeats; with a 2-byte key, data bytes 0 to 4 use key bytes 0, 1, 0, 1, 0.
            bytes[i] ^= keyBytes[i % keyBytes.length];
        }
        // NO_WRAP leaves out line breaks, so the result can be used as a single form value.
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }
}
