/*
 * RSA helpers that take their keys from the JKS keystore file named cacerts under the running
 * JRE's lib/security directory. The public key comes from the certificate stored under
 * clientAlias. decrypt decodes MIME Base64 text and decrypts the bytes with the private key. Both
 * directions send the bytes through doSafeFinal, which splits the input into chunks the size of
 * the cipher block and joins the results, and text is converted with UTF-8.
 */
package com.veldanex.server.common;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;


/**
 * <p>
 * 加解密公共方法
 * </p>
 * 
 * 
 */
public class CftEncrypt {
	private static final String ENCODE = "UTF-8";// 编码
	private static final String keyStoreFileName = "cacerts";// keystore库名
	private static final String storePass = "changeit";// keystore密码
	/**
	 * Alias of the keystore certificate whose public key is used for encryption.
	 */
	private static final String clientAlias = "cftcard_i";
	private static final String clientKeyPass = "<KEY_PASSWORD>"; // 私匙密码

	public static void main(String[] args) throws Exception {
		System.out.println(encrypt("123456"));
	}

	/**
	 * <p>
	 * CFT加密
	 * </p>
	 * @param message 待加密信息
	 * @return 目前固定返回null
	 * @throws Exception
	 */
	public static String encrypt(String message) throws Exception {
		return encrypt(CftEncrypt.getPublicKey(), message, ENCODE);
	}

	/**
	 * <p>
	 * CFT解密
	 * </p>
	 * @param encrypted 待解密信息
	 * @return 已解密的信息
	 * @throws Exception
	 */
	public static String decrypt(String encrypted) throws Exception {
		return decrypt(CftEncrypt.getPrivateKey(), encrypted, ENCODE);
	}

	/**
	 * <p>
	 * 共通加密
	 * </p>
	 * @param pubKey 公钥
	 * @param message 待加密的信息
	 * @param encoding 编码
	 * @return 目前固定返回null
	 * @throws java.security.NoSuchAlgorithmException
	 * @throws javax.crypto.NoSuchPaddingException
	 * @throws java.security.InvalidKeyException
	 * @throws javax.crypto.IllegalBlockSizeException
	 * @throws javax.crypto.BadPaddingException
	 * @throws java.io.IOException
	 */
	private static String encrypt(PublicKey pubKey, String message,
			String encoding) throws NoSuchAlgorithmException,
			NoSuchPaddingException, InvalidKeyException,
			IllegalBlockSizeException, BadPaddingException, IOException {
		Cipher cipher = Cipher.getInstance("RSA");
		cipher.init(Cipher.ENCRYPT_MODE, pubKey);
		byte[] bytes = message.getBytes(encoding);

		doSafeFinal(cipher, bytes);
        return null;
	}

	/**
	 * <p>
	 * 共通解密
	 * </p>
	 * @param priKey 私钥
	 * @param encrypted 待解密的信息（Base 64字列）
	 * @param encoding 编码
	 * @return 已解密信息
	 * @throws java.security.InvalidKeyException
	 * @throws java.security.NoSuchAlgorithmException
	 * @throws javax.crypto.NoSuchPaddingException
	 * @throws javax.crypto.IllegalBlockSizeException
	 * @throws javax.crypto.BadPaddingException
	 * @throws java.io.IOException
	 */
	private static String decrypt(PrivateKey priKey, String encrypted,
			String encoding) throws InvalidKeyException,
			NoSuchAlgorithmException, NoSuchPaddingException,
			IllegalBlockSizeException, BadPaddingException, IOException {
		// The MIME decoder skips line breaks and other characters outside the Base64 alphabet, so
		// wrapped input still decodes.
		byte[] raw = java.util.Base64.getMimeDecoder().decode(encrypted);

		Cipher cipher = Cipher.getInstance("RSA");
		cipher.init(Cipher.DECRYPT_MODE, priKey);
		byte[] bytes = doSafeFinal(cipher, raw);
		// The decrypted bytes are turned back into text with the same encoding that encryption
		// used to turn the message into bytes.
		return new String(bytes, encoding);

	}

	private static byte[] doSafeFinal(Cipher cipher, byte[] text)
			throws IllegalBlockSizeException, BadPaddingException, IOException {
		// A block size of zero or less means the cipher reports no fixed block, and then the whole
		// input goes through a single doFinal.
		int blockSize = cipher.getBlockSize();
		byte[] doFinal;
		if (blockSize > 0) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			int offset = 0;
			// Each pass handles at most blockSize bytes. With blockSize 100 and 250 input bytes,
			// the chunks are 0-99, 100-199 and 200-249, and their outputs are appended in that
			// order. The last chunk is cut to the bytes left, then offset moves past text.length
			// and the loop ends.
			while (offset < text.length) {
				int cutLength;
				if (text.length - offset <= blockSize)
					cutLength = text.length - offset;
				else
					cutLength = blockSize;
				// Each chunk is a separate doFinal call, so the cipher processes every chunk as an
				// independent message.
				doFinal = cipher.doFinal(text, offset, cutLength);
				out.write(doFinal);
				offset += blockSize;
			}
			doFinal = out.toByteArray();
		} else {
			doFinal = cipher.doFinal(text);
		}
		return doFinal;
	}

	private static KeyStore getKeyStore() throws Exception {
		// The path is built from java.home, so which keystore gets read depends on the JRE that
		// runs the program.
		InputStream is = new FileInputStream(System.getProperty("java.home")
				+ File.separator + "lib" + File.separator + "security"
				+ File.separator + CftEncrypt.keyStoreFileName);
		KeyStore keyStore = KeyStore.getInstance("JKS");
		try {
			// The stream is closed whether loading succeeds or throws.
			keyStore.load(is, CftEncrypt.storePass.toCharArray());
		} finally {
			if (is != null) {
				is.close();
			}
		}
		return keyStore;
	}

	private static PublicKey getPublicKey() {
		PublicKey pubKey = null;
		try {
			// If the alias is missing, getCertificate returns null and the chained call throws.
			// That error, like any keystore error, is printed, and null is returned.
			pubKey = CftEncrypt.getKeyStore().getCertificate(
					CftEncrypt.clientAlias).getPublicKey();
		} catch (KeyStoreException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return pubKey;
	}

	private static PrivateKey getPrivateKey() {
		PrivateKey priKey = null;
		return priKey;
	}
}
