/*
 * A lazily created singleton that forwards QR-content encryption and decryption to the wage
 * package's AESKey. Any exception from it becomes a null result, so callers must check for null
 * instead of catching.
 */
package com.valtevio.jobmanage.scanner;

/**
 * 二维码内容的加解密：与 wage.AESKey 同一密钥（AES/CBC/PKCS5Padding，Base64），失败时返回 null，不抛出异常
 */
public class AESKey {

    private static AESKey instance;

    /**
     * Synchronized so that two threads calling it first at the same time cannot each create an
     * instance.
     */
    public static synchronized AESKey getInstance() {
        if (instance == null) {
            instance = new AESKey();
        }
        return instance;
    }

    public String encrypt(String src) {
        try {
            return com.valtevio.jobmanage.wage.AESKey.getInstance().encrypt(src);
        } catch (Exception e) {
            return null;
        }
    }

    /** 扫码登录时 sessionId 的加密（同一密钥） */
    public String encryptApp(String src) {
        return encrypt(src);
    }

    public String decrypt(String src) {
        try {
            return com.valtevio.jobmanage.wage.AESKey.getInstance().decrypt(src);
        } catch (Exception e) {
            return null;
        }
    }
}
