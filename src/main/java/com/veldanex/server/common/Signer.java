/*
 * Creates and checks hex-encoded SHA1withDSA signatures over a string's UTF-8 bytes through one
 * shared Signature in a lazily created instance. sign uses the client alias's private key and
 * verify the server alias certificate's public key, both read from a JKS key store that
 * getKeyStore loads from the Java installation on every call.
 */
package com.veldanex.server.common;

import com.veldanex.server.util.HexUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;

/**
 * 数字签名API
 */
public class Signer {
	
	private static Signer signer;
	private final String ENCODE = "UTF-8";	
	private final String keyStoreFileName = "cacerts";
	private final String storePass = "changeit";
	private final String algorithm = "SHA1withDSA";
	private final String clientAlias = "cftcard_c";
	private final String clientKeyPass = "<CLIENT_KEY_PASSWORD>";
	private final String serverAlias = "cftcard";
	
	private Signature signature;
	
	public static Signer getInstance() {
		if (null == signer) {
			synchronized (Signer.class) {
				signer = new Signer();
			}
		}
		
		return signer;
	}
	
	/**
	 * If the algorithm is unavailable the failure is only printed and signature stays null, so
	 * every later sign returns null and every verify returns false.
	 */
	private Signer() {
		try {
			signature = Signature.getInstance(algorithm);
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
	}

	public String sign(String digest) {

		try {
			PrivateKey priKey = (PrivateKey)getKeyStore().getKey(clientAlias, clientKeyPass.toCharArray());
			// initSign and initVerify reset the shared Signature, so each call starts from fresh
			// state.
			signature.initSign(priKey);
			signature.update(digest.getBytes(ENCODE));
			return HexUtil.bytesToHex(signature.sign());
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return null;
	}
	
	/**
	 * 验证签名
	 * @param digest
	 * @return
	 */
	public boolean verify(String digest, String signed) {
		
		try {
			PublicKey pubKey = getKeyStore().getCertificate(serverAlias).getPublicKey();			
			signature.initVerify(pubKey);
			signature.update(digest.getBytes(ENCODE));
			// A missing certificate or a key store that cannot be read ends in false rather than
			// an exception.
			return signature.verify(HexUtil.hexToBytes(signed));
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return false;
	}
	
	/**
	 * 获取密钥库
	 * @return
	 * @throws Exception
	 */
	private KeyStore getKeyStore() throws Exception {

        InputStream is = new FileInputStream(System.getProperty("java.home") + File.separator + "lib" 
        		+ File.separator + "security" + File.separator + keyStoreFileName);
        KeyStore keyStore = KeyStore.getInstance("JKS");
		try {
			keyStore.load(is, storePass.toCharArray());			
		} finally {
			if (is != null) {
				is.close();
			}
		}
		
		return keyStore;
	}
}
