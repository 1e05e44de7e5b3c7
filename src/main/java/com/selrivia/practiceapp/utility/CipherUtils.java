/*
 * Holds one lazily created instance whose AES key is derived once, in the constructor, with
 * PBKDF2WithHmacSHA1 at 65536 iterations and 128 bits; encrypt and decrypt reuse that key and make
 * a fresh Cipher on every call.
 */
package com.selrivia.practiceapp.utility;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.security.spec.KeySpec;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts and decrypts one line of text with the app's AES key (the PBKDF2 key of
 * SplashActivity.initiliseCipher), a fresh IV for every line. The result is the hex of
 * IV + cipher text on one line, so it can travel unescaped in a form body and in line-based files.
 */
public class CipherUtils {

	private static CipherUtils mCipherUtils = null;
	private final SecretKeySpec mKey;
	private final SecureRandom mRandom = new SecureRandom();

	private CipherUtils() throws Exception {
		KeySpec spec = new PBEKeySpec("AIS".toCharArray(), new byte[8], 65536, 128);
		SecretKeyFactory f = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1");
		mKey = new SecretKeySpec(f.generateSecret(spec).getEncoded(), "AES");
	}

	/**
	 * Synchronized so two first callers cannot both derive the key; if derivation throws, the
	 * field stays null, null is returned and the next call tries again.
	 */
	public static synchronized CipherUtils getInstance() {
		if (mCipherUtils == null) {
			try {
				mCipherUtils = new CipherUtils();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return mCipherUtils;
	}

	public String encrypt(String plain) {
		try {
			byte[] iv = new byte[16];
			mRandom.nextBytes(iv);
			// CTR needs no padding, so the cipher text has the length of the plain text's UTF-8
			// bytes: "abc" gives 3 bytes, 16 + 3 = 19 bytes and 38 lowercase hex digits.
			Cipher cipher = Cipher.getInstance("AES/CTR/NoPadding");
			cipher.init(Cipher.ENCRYPT_MODE, mKey, new IvParameterSpec(iv));
			byte[] enc = cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8));
			byte[] out = new byte[iv.length + enc.length];
			System.arraycopy(iv, 0, out, 0, iv.length);
			System.arraycopy(enc, 0, out, iv.length, enc.length);
			StringBuilder hex = new StringBuilder(out.length * 2);
			for (byte b : out) {
				hex.append(Character.forDigit((b >> 4) & 15, 16)).append(Character.forDigit(b & 15, 16));
			}
			return hex.toString();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public String decrypt(String encoded) {
		try {
			// Two hex digits make one byte; an odd trailing digit is dropped.
			byte[] in = new byte[encoded.length() / 2];
			for (int i = 0; i < in.length; i++) {
				in[i] = (byte) Integer.parseInt(encoded.substring(2 * i, 2 * i + 2), 16);
			}
			Cipher cipher = Cipher.getInstance("AES/CTR/NoPadding");
			// The first 16 bytes are the IV that encrypt wrote; input shorter than 32 hex digits
			// fails here, and null is returned, as for any other error.
			cipher.init(Cipher.DECRYPT_MODE, mKey, new IvParameterSpec(in, 0, 16));
			return new String(cipher.doFinal(in, 16, in.length - 16), StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
