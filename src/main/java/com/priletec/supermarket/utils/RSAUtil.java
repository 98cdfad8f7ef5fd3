package com.priletec.supermarket.utils;

import android.util.Base64;

import java.nio.charset.Charset;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA for the pay password and the exchange codes: the server's public key (Base64 X.509) is
 * read once per screen, and each secret is encrypted with it (PKCS#1 v1.5) and sent as Base64.
 */
public class RSAUtil {

    /**
     * PKCS#1 v1.5 padding takes 11 bytes, so a 2048-bit key encrypts at most 245 bytes of UTF-8
     * text.
     */
    private static final String TRANSFORMATION = "RSA/ECB/PKCS1Padding";

    /**
     * Reads a Base64 X.509 (SubjectPublicKeyInfo) RSA public key. The system property
     * shop.rsaPublicKey replaces it, so the app can talk to another server, e.g. the local stand-in.
     */
    public static PublicKey getPublicKey(String key) throws Exception {
        byte[] keyBytes = Base64.decode(System.getProperty("shop.rsaPublicKey", key), Base64.DEFAULT);
        return KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(keyBytes));
    }

    /**
     * Encrypts the UTF-8 text with the key and returns it as Base64 without line breaks; null when
     * there is no key or the encryption fails.
     */
    public static String encrypt(PublicKey publicKey, String text) {
        if (publicKey == null || text == null) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            // Text longer than the key allows fails here; the catch then returns null.
            byte[] encrypted = cipher.doFinal(text.getBytes(Charset.forName("UTF-8")));
            // NO_WRAP keeps the Base64 on one line, so it can go as a single form value.
            return Base64.encodeToString(encrypted, Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
