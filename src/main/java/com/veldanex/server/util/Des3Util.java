package com.veldanex.server.util;

import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;

/**
 * 3DES(DESede)加密工具类
 */
public class Des3Util {

	private static final String ALGORITHM = "DESede";

	/**
	 * 3DES加密
	 * 
	 * DESede in the JDK's default mode (ECB with PKCS5 padding), so the result is the data length
	 * rounded up to the next multiple of 8. Only the first 24 bytes of the key are used; a key
	 * shorter than 24 bytes throws InvalidKeyException.
	 * 
	 * @param data 明文
	 * @param key 24字节密钥
	 * @return 密文
	 */
	public static byte[] encrypt(byte[] data, byte[] key) throws Exception {
		DESedeKeySpec spec = new DESedeKeySpec(key);
		Key secretKey = SecretKeyFactory.getInstance(ALGORITHM).generateSecret(spec);
		Cipher cipher = Cipher.getInstance(ALGORITHM);
		cipher.init(Cipher.ENCRYPT_MODE, secretKey);
		return cipher.doFinal(data);
	}

	/**
	 * 字节数组转十六进制字符串, two lower-case digits per byte.
	 */
	public static String byte2HexString(byte[] bytes) {
		return HexUtil.bytesToHex(bytes);
	}

}
