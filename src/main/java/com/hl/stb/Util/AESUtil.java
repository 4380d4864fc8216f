/*
 * Decrypts invite ids: the Base64 text is decoded, AES-decrypted with a fixed key, and read as
 * UTF-8.
 */
package com.hl.stb.Util;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Invite codes carry their ids AES-encrypted (AES/ECB/PKCS5Padding, 16-byte key) as Base64 text.
 */
public class AESUtil {
    /**
     * Sixteen UTF-8 bytes, the length AES-128 needs. Any other length would make Cipher.init
     * throw, and every decrypt would then return its input.
     */
    private static final String KEY = "stb_invite_key16";

    /**
     * The plain text, or the input unchanged when it cannot be decrypted.
     */
    public static String decrypt(String content) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY.getBytes("UTF-8"), "AES"));
            return new String(cipher.doFinal(Base64.decode(content, Base64.DEFAULT)), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            // A failure returns the input, so callers cannot tell a failed decrypt from its
            // result. A null input also ends here and comes back as null.
            return content;
        }
    }
}
