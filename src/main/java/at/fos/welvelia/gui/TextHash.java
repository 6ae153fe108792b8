/*
 * Hashes a text's UTF-8 bytes with the algorithm named by a FileHash.EncodingType and keeps the
 * result as the hex string from FileHash.toHex.
 */
package at.fos.welvelia.gui;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Hash of a text (its UTF-8 bytes), given as lower-case hex digits. The SHA-256 hash of the
 * user's password in this form is the keystore password.
 */
public class TextHash {

	private String hashcode;

	/**
	 * @param text    the text to hash
	 * @param type    the hash algorithm
	 * @param execute true: compute the hash now
	 * @throws FileToolException if the algorithm is not available
	 */
	public TextHash(String text, FileHash.EncodingType type, boolean execute) throws FileToolException {
		if (!execute)
			return;
		try {
			MessageDigest digest = MessageDigest.getInstance(type.getAlgorithm());
			// The text is encoded as UTF-8 explicitly, so the hash does not depend on the
			// platform's default charset; a null text throws NullPointerException here.
			hashcode = FileHash.toHex(digest.digest(text.getBytes(StandardCharsets.UTF_8)));
		} catch (NoSuchAlgorithmException e) {
			throw new FileToolException("Hash algorithm not available: " + type.getAlgorithm(), e);
		}
	}

	/**
	 * @return the hash as lower-case hex digits, or null if it was not computed
	 */
	public String getHashcodeAsString() {
		return hashcode;
	}
}
