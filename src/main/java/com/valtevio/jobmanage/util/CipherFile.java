/*
 * Construct it with the key text, then call encryptFile or decryptFile. Both share run, which
 * streams the source through a CipherInputStream into the destination and reports success as a
 * boolean, logging any error instead of throwing. md5 and getRandomString are static helpers that
 * do not touch the instance key.
 */
package com.valtevio.jobmanage.util;

import android.util.Log;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES file encryption for the stored signature images. The key text (16 characters, as md5(x, 16)
 * gives) is the AES-128 key; encryptFile and decryptFile write the result to a second path.
 */
public class CipherFile {

    private static final String TAG = "CipherFile";
    private static final String CHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";

    private final SecretKeySpec mKey;

    public CipherFile(String key) {
        // The key bytes are the first 16 UTF-8 bytes of the text, and the rest stays zero when the
        // text is shorter. A longer text is cut, so two texts with the same first 16 bytes give
        // the same key.
        byte[] bytes = new byte[16];
        try {
            byte[] raw = key.getBytes("UTF-8");
            System.arraycopy(raw, 0, bytes, 0, Math.min(raw.length, 16));
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        mKey = new SecretKeySpec(bytes, "AES");
    }

    /** The hex MD5 of text: all 32 digits, or the middle 16 when length is 16. */
    public static String md5(String text, int length) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            String hex = sb.toString();
            // Returns hex digits 8 to 23, the middle 16 of the 32; any other length returns all 32
            // digits.
            return length == 16 ? hex.substring(8, 24) : hex;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Letters and digits at random. */
    public static String getRandomString(int length) {
        // Each character is drawn from the 62 letters and digits; length 0 gives an empty string.
        SecureRandom random = new SecureRandom();
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            sb.append(CHARS.charAt(random.nextInt(CHARS.length())));
        }
        return sb.toString();
    }

    public boolean encryptFile(String srcPath, String destPath) {
        return run(Cipher.ENCRYPT_MODE, srcPath, destPath);
    }

    public boolean decryptFile(String srcPath, String destPath) {
        return run(Cipher.DECRYPT_MODE, srcPath, destPath);
    }

    private boolean run(int mode, String srcPath, String destPath) {
        InputStream in = null;
        OutputStream out = null;
        try {
            // Both modes use the same transformation. A failure partway through leaves whatever
            // was already written in the destination file, and false is returned.
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(mode, mKey);
            in = new CipherInputStream(new FileInputStream(srcPath), cipher);
            out = new FileOutputStream(destPath);
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            return true;
        } catch (Exception e) {
            Log.e(TAG, "cannot " + (mode == Cipher.ENCRYPT_MODE ? "encrypt " : "decrypt ") + srcPath, e);
            return false;
        } finally {
            // Errors on close are ignored, so they never change the returned result.
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (Exception ignored) {
            }
        }
    }
}
