/*
 * Encrypts and decrypts strings with AES in CBC mode with PKCS5 padding, carrying ciphertext as
 * Base64 text. A lazily created single instance holds a default key and IV that encrypt and the
 * one-argument decrypt use. The static Encrypt and the three-argument decrypt take the key and IV
 * from the caller. Both decrypt variants turn any failure into a null result, and encodeBytes
 * separately maps raw bytes to lowercase letters.
 */
package com.valtevio.jobmanage.wage;

import android.util.Base64;

import java.net.URLDecoder;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AESKey {
	private String sKey = "YOUR_AES_KEY_16B";
	private String ivParameter = "YOUR_AES_IV_16BY";
	private static AESKey instance = null;

	private AESKey() {

	}

	/**
	 * Creates the instance on the first call and returns that same one afterwards.
	 */
	public static AESKey getInstance() {
		if (instance == null)
			instance = new AESKey();
		return instance;
	}

	public static void main(String[] args) {
		try {
			String encPwd = URLDecoder.decode("iSWLWm5kEp3RQQmomLnNnA%3D%3D%0A", "utf-8");
			String pwd = getInstance().decrypt(encPwd);
			System.out.print(pwd);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 加密
	public static String Encrypt(String sSrc, String key, String ivParameter) throws Exception {
		// Returns null instead of throwing when the key is missing or is not 16 characters long;
		// the IV is not checked here.
		if (key == null) {
			return null;
		}
		// 判断Key是否为16位
		if (key.length() != 16) {
			return null;
		}
		byte[] raw = key.getBytes();
		SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");// "算法/模式/补码方式"
		IvParameterSpec iv = new IvParameterSpec(ivParameter.getBytes());// 使用CBC模式，需要一个向量iv，可增加加密算法的强度
		cipher.init(Cipher.ENCRYPT_MODE, skeySpec, iv);
		byte[] encrypted = cipher.doFinal(sSrc.getBytes("utf-8"));
		return Base64.encodeToString(encrypted, Base64.DEFAULT);
	}

	public String encrypt(String sSrc) throws Exception {
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		byte[] raw = sKey.getBytes();
		SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
		IvParameterSpec iv = new IvParameterSpec(ivParameter.getBytes());
		cipher.init(Cipher.ENCRYPT_MODE, skeySpec, iv);
		byte[] encrypted = cipher.doFinal(sSrc.getBytes("utf-8"));
		return Base64.encodeToString(encrypted, Base64.DEFAULT);
	}

	public String decrypt(String sSrc) throws Exception {
		// Base64 is decoded before doFinal; a wrong key or IV, bad padding or malformed input all
		// land in the catch and give null.
		try {
			byte[] raw = sKey.getBytes("ASCII");
			SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			IvParameterSpec iv = new IvParameterSpec(ivParameter.getBytes());
			cipher.init(Cipher.DECRYPT_MODE, skeySpec, iv);
			byte[] encrypted1 = Base64.decode(sSrc, Base64.DEFAULT);
			byte[] original = cipher.doFinal(encrypted1);
			return new String(original, "utf-8");
		} catch (Exception e) {
			return null;
		}
	}

	public String decrypt(String sSrc, String key, String ivs) throws Exception {
		try {
			byte[] raw = key.getBytes("ASCII");
			SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			IvParameterSpec iv = new IvParameterSpec(ivs.getBytes());
			cipher.init(Cipher.DECRYPT_MODE, skeySpec, iv);
			byte[] encrypted1 = Base64.decode(sSrc, Base64.DEFAULT);
			byte[] original = cipher.doFinal(encrypted1);
			return new String(original, "utf-8");
		} catch (Exception e) {
			return null;
		}
	}
	
	/**
	 * Writes each byte as two letters, high nibble first and then low, each nibble added to 'a'.
	 * The output is twice the input length and uses only 'a' through 'p', and the mask after the
	 * shift keeps negative bytes in range. Example: byte 0x3C gives 'd' then 'm'.
	 */
	public static String encodeBytes(byte[] bytes) {  
        StringBuffer strBuf = new StringBuffer();  
  
        for (int i = 0; i < bytes.length; i++) {  
            strBuf.append((char) (((bytes[i] >> 4) & 0xF) + 'a'));  
            strBuf.append((char) (((bytes[i]) & 0xF) + 'a'));  
        }  
  
        return strBuf.toString();  
    }  
}
