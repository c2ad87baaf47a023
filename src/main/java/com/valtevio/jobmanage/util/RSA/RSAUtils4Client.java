/*
 * Encrypts text for a remote party with an embedded RSA public key, using PKCS#1 v1.5 padding and
 * returning Base64. A matching private helper decrypts Base64 data with any Base64 public key.
 * Another private helper creates a fresh 2048-bit key pair as Base64 strings in RsaKeyPair.
 * handleAccount builds a daily token by adding today's date to an account and encrypting it with
 * the AESKey singleton. The private constructor leaves only static use.
 */
package com.valtevio.jobmanage.util.RSA;

import cn.hutool.core.codec.Base64;
import com.valtevio.jobmanage.wage.AESKey;

import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.crypto.Cipher;

public class RSAUtils4Client {
    /**
     * Base64 text of an X.509-encoded RSA public key; every encryptByPublicKey call rebuilds its
     * key from this string.
     */
    private static final String PUBLICKEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDS92DvNfLvq2bQ7TyRflstXpye\n" +
            "iaYJUn88lgooBqY+FCwTeRAXmR8R6/MdI+5gHO0yeeQXkJGxY4tWMkjkoQViVUwe\n" +
            "tGiF25QyjyZ+S00o6kA6UGUP1XZkWReAzLBsT/5Y5YcEUD/9cUvivDMOpA5K6e5m\n" +
            "Jk+uKu6GdXZuEtD5OQIDAQAB";

    private RSAUtils4Client() {
    }
    /**
     * 公钥解密
     *
     * @param publicKey 公钥
     * @param data      待解密的信息
     * @return 解密后的文本
     */
    private static String decryptByPublicKey(String publicKey, String data) throws Exception {
        // The key argument must have the same Base64 X.509 form as PUBLICKEY, or generatePublic
        // throws.
        X509EncodedKeySpec x509EncodedKeySpec = new X509EncodedKeySpec(Base64.decode(publicKey));
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        PublicKey publicK = keyFactory.generatePublic(x509EncodedKeySpec);
        // PKCS#1 v1.5 padding, named in full: plain "RSA" leaves it to the provider, and Android's
        // default is no padding.
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, publicK);
        // data must be Base64 ciphertext; the decrypted bytes become a String in the platform's
        // default charset.
        byte[] result = cipher.doFinal(Base64.decode(data));
        return new String(result);
    }

    /**
     * 公钥加密
     *
     * @param data 待加密信息
     * @return 将加密后的信息转换为Base64编码
     * @throws Exception
     */
    public static String encryptByPublicKey(String data) throws Exception {
        X509EncodedKeySpec x509EncodedKeySpec = new X509EncodedKeySpec(Base64.decode(PUBLICKEY));
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        PublicKey publicK = keyFactory.generatePublic(x509EncodedKeySpec);
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, publicK);
        // PKCS#1 v1.5 allows at most the key's byte length minus 11 bytes of UTF-8 input; longer
        // text makes doFinal throw, and the exception reaches the caller.
        return Base64.encode(cipher.doFinal(data.getBytes("UTF-8")));
    }


    private static RsaKeyPair generateKeyPair() throws NoSuchAlgorithmException {
        KeyPairGenerator keyPairGenerator = KeyPairGenerator.getInstance("RSA");
        // Sets a 2048-bit modulus.
        keyPairGenerator.initialize(2048);

        KeyPair keyPair = keyPairGenerator.generateKeyPair();
        RSAPublicKey rsaPublicKey = (RSAPublicKey) keyPair.getPublic();
        RSAPrivateKey rsaPrivateKey = (RSAPrivateKey) keyPair.getPrivate();

        // getEncoded gives X.509 bytes for the public key and PKCS#8 bytes for the private key,
        // both stored as Base64.
        String publicKeyStr = Base64.encode(rsaPublicKey.getEncoded());
        String privateKeyStr = Base64.encode(rsaPrivateKey.getEncoded());

        return new RsaKeyPair(publicKeyStr, privateKeyStr);
    }

    /**
     * Appends the current date as eight yyyyMMdd digits, so "abc" is encrypted as "abc" followed
     * by those digits and the token changes each day; any failure prints the stack trace and
     * returns null, which callers must handle.
     */
    public static String handleAccount(String account) {
        try {
            String date = new SimpleDateFormat("yyyyMMdd").format(new Date()).toString();
            return AESKey.getInstance().encrypt(account + date);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Immutable holder for the two Base64 key strings that generateKeyPair returns.
     */
    public static class RsaKeyPair {

        private final String publicKey;

        private final String privateKey;

        public RsaKeyPair(String publicKey, String privateKey) {
            this.publicKey = publicKey;
            this.privateKey = privateKey;
        }

        public String getPublicKey() {
            return publicKey;
        }

        public String getPrivateKey() {
            return privateKey;
        }
    }
}
