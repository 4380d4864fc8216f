// Stand-in for the Mob SDK tools (not served): the AES-128 decoding the scene protocol uses (ECB, PKCS5 padding, key = the key text's UTF-8 bytes, zero-padded or cut to 16).
package com.mob.tools.utils;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class Data {

    public static String AES128Decode(String key, byte[] data) throws Throwable {
        byte[] keyBytes = Arrays.copyOf(key.getBytes(StandardCharsets.UTF_8), 16);
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(keyBytes, "AES"));
        return new String(cipher.doFinal(data), StandardCharsets.UTF_8);
    }
}
