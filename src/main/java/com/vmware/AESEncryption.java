package com.vmware;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import javax.crypto.Cipher;
import javax.crypto.CipherOutputStream;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts a downloaded file for offline storage and decrypts it again for the viewers, path to
 * path, in a stream. The transformation is the one passed in ("AES": the provider's default mode,
 * ECB with PKCS5 padding, so no IV is stored). The key is fixed in this class so that a copy saved
 * in one run can still be read in a later run without network; changing it makes every stored
 * offline copy unreadable.
 */
public class AESEncryption {

	private static final byte[] KEY = { 0x43, 0x52, 0x2d, 0x6f, 0x66, 0x66, 0x6c, 0x69, 0x6e, 0x65,
			0x2d, 0x6b, 0x65, 0x79, 0x2d, 0x31 };

	private final String algorithm;

	public AESEncryption(String algorithm) {
		this.algorithm = algorithm;
	}

	/** Writes the encrypted form of plainPath to encPath. */
	public void encryptFile(String plainPath, String encPath) throws Exception {
		crypt(Cipher.ENCRYPT_MODE, plainPath, encPath);
	}

	/** Writes the decrypted form of encPath to plainPath. A failure is only logged. */
	public void decryptFile(String encPath, String plainPath) {
		try {
			crypt(Cipher.DECRYPT_MODE, encPath, plainPath);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void crypt(int mode, String inPath, String outPath) throws Exception {
		Cipher cipher = Cipher.getInstance(algorithm);
		cipher.init(mode, new SecretKeySpec(KEY, "AES"));
		InputStream in = new FileInputStream(inPath);
		OutputStream out;
		try {
			out = new CipherOutputStream(new FileOutputStream(outPath), cipher);
		} catch (Exception e) {
			in.close();
			throw e;
		}
		try {
			byte[] buffer = new byte[8192];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
		} finally {
			in.close();
			out.close();
		}
	}
}
