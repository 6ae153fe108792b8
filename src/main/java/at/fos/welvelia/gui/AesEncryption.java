/*
 * Holds one static AES key for the whole program. setCipher must run first: it reads the key from
 * G3.getKeystoreSC and tests it, and every other method builds a fresh Cipher from that stored
 * key. Objects are written and read as serialized streams wrapped in cipher streams, while byte
 * arrays are encrypted in one doFinal call and carried as Base64 text.
 */
package at.fos.welvelia.gui;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.security.GeneralSecurityException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableKeyException;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;
import javax.crypto.NoSuchPaddingException;

/**
 * AES encryption of the stored action objects with the secret key "ositecommander_aes" of the
 * keystore. setCipher takes the key from the keystore that G3.CheckKeystorePassword opened last.
 */
public class AesEncryption {

	private static final String KEY_ALIAS = "ositecommander_aes";
	private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";
	private static final String PROVIDER = "SunJCE";

	/**
	 * Null until setCipher succeeds, so setCipher must run before any encrypt or decrypt method.
	 */
	private static Key secretKey;

	/**
	 * Reads the AES key from the opened keystore and checks that a cipher can be made with it.
	 * 
	 * @param pw the key password (the same as the keystore password: the hash string of the
	 *           user's password)
	 */
	public static void setCipher(char[] pw)
			throws InvalidKeyException, NoSuchAlgorithmException, NoSuchProviderException, NoSuchPaddingException {
		Key key;
		try {
			key = G3.getKeystoreSC().getKey(KEY_ALIAS, pw);
		} catch (KeyStoreException | UnrecoverableKeyException e) {
			throw new InvalidKeyException("Key " + KEY_ALIAS + " not readable", e);
		}
		if (key == null) {
			throw new InvalidKeyException("Key " + KEY_ALIAS + " not in the keystore");
		}
		// A trial init with the key. If it throws, secretKey keeps its previous value, so a
		// failing key never replaces a working one.
		Cipher.getInstance(TRANSFORMATION, PROVIDER).init(Cipher.ENCRYPT_MODE, key);
		secretKey = key;
	}

	private static Cipher cipher(int mode)
			throws InvalidKeyException, NoSuchAlgorithmException, NoSuchProviderException, NoSuchPaddingException {
		// A new Cipher per call, because a Cipher instance carries state between calls while the
		// key is shared.
		Cipher cipher = Cipher.getInstance(TRANSFORMATION, PROVIDER);
		cipher.init(mode, secretKey);
		return cipher;
	}

	/**
	 * Serializes the object and writes it AES-encrypted to the file.
	 */
	public static void encryptAndWriteObject(Object object, String path) throws IOException {
		Cipher cipher;
		try {
			cipher = cipher(Cipher.ENCRYPT_MODE);
		} catch (GeneralSecurityException e) {
			// Security errors surface as IOException, so the callers of this method only handle
			// I/O failures.
			throw new IOException(e);
		}
		// Closing the ObjectOutputStream also closes the CipherOutputStream, which writes the
		// final padded block. Without that close, the file would be incomplete.
		try (ObjectOutputStream out = new ObjectOutputStream(
				new CipherOutputStream(new BufferedOutputStream(new FileOutputStream(path)), cipher))) {
			out.writeObject(object);
		}
	}

	/**
	 * Reads a file written by encryptAndWriteObject and returns the object.
	 */
	public static Object decryptAndReadObject(String path) throws IOException, ClassNotFoundException {
		Cipher cipher;
		try {
			cipher = cipher(Cipher.DECRYPT_MODE);
		} catch (GeneralSecurityException e) {
			throw new IOException(e);
		}
		try (ObjectInputStream in = new ObjectInputStream(
				new CipherInputStream(new BufferedInputStream(new FileInputStream(path)), cipher))) {
			return in.readObject();
		}
	}

	/**
	 * @return the AES-encrypted bytes as Base64 text
	 */
	public static String encryptByteArrayToBase64(byte[] bytes) throws GeneralSecurityException {
		// Example: 20 input bytes pad to 32 encrypted bytes in 16-byte PKCS5 blocks, which gives
		// 44 Base64 characters.
		return Base64.getEncoder().encodeToString(cipher(Cipher.ENCRYPT_MODE).doFinal(bytes));
	}

	/**
	 * @return the bytes of Base64 text made by encryptByteArrayToBase64, decrypted
	 */
	public static byte[] decryptBase64ToByteArray(String base64) throws GeneralSecurityException {
		// Text that is not Base64 makes decode throw IllegalArgumentException, and bad padding
		// makes doFinal throw a GeneralSecurityException subclass.
		return cipher(Cipher.DECRYPT_MODE).doFinal(Base64.getDecoder().decode(base64));
	}
}
