package at.fos.welvelia.gui;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Hash of a text (its UTF-8 bytes), given as lower-case hex digits. The SHA-256 hash of the
 * user's password in this form is the keystore password.
 */
public class L5 {

	private String hashcode;

	/**
	 * @param text    the text to hash
	 * @param type    the hash algorithm
	 * @param execute true: compute the hash now
	 * @throws D4 if the algorithm is not available
	 */
	public L5(String text, D5.EncodingType type, boolean execute) throws D4 {
		if (!execute)
			return;
		try {
			MessageDigest digest = MessageDigest.getInstance(type.getAlgorithm());
			hashcode = D5.toHex(digest.digest(text.getBytes(StandardCharsets.UTF_8)));
		} catch (NoSuchAlgorithmException e) {
			throw new D4("Hash algorithm not available: " + type.getAlgorithm(), e);
		}
	}

	/**
	 * @return the hash as lower-case hex digits, or null if it was not computed
	 */
	public String getHashcodeAsString() {
		return hashcode;
	}
}
