/*
 * Computes the digest once, in the constructor, and keeps only its hex string for
 * getHashcodeAsString. The file is read in 8 KiB chunks, so it is never held whole in memory.
 */
package at.fos.welvelia.gui;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Hash of the content of a file (e.g. the keystore), given as lower-case hex digits.
 */
public class FileHash {

	/**
	 * The hash algorithms; each constant carries its name for MessageDigest.
	 */
	public enum EncodingType {
		/**
		 * The only constant; its text is the standard MessageDigest name.
		 */
		SHA256("SHA-256");

		private final String algorithm;

		EncodingType(String algorithm) {
			this.algorithm = algorithm;
		}

		public String getAlgorithm() {
			return algorithm;
		}
	}

	private String hashcode;

	/**
	 * Reads the file and computes its hash.
	 * 
	 * @throws FileHashException if the given file is not a readable regular file
	 */
	public FileHash(File file, EncodingType type) throws NoSuchAlgorithmException, FileHashException, IOException {
		// A missing path or a directory fails here, before any digest is created.
		if (!file.isFile()) {
			throw new FileHashException("No file to hash: " + file.getPath());
		}
		// Throws NoSuchAlgorithmException if the runtime lacks the algorithm; every Java platform
		// must provide SHA-256.
		MessageDigest digest = MessageDigest.getInstance(type.getAlgorithm());
		try (InputStream in = new FileInputStream(file)) {
			byte[] buffer = new byte[8192];
			int read;
			// read returns -1 at end of file; only the bytes read are fed, so a short last chunk
			// adds no stale buffer data.
			while ((read = in.read(buffer)) != -1) {
				digest.update(buffer, 0, read);
			}
		}
		// digest() completes the hash; SHA-256 gives 32 bytes, so 64 hex characters.
		hashcode = toHex(digest.digest());
	}

	/**
	 * @return the bytes as lower-case hex digits, two per byte
	 */
	static String toHex(byte[] bytes) {
		StringBuilder hex = new StringBuilder(bytes.length * 2);
		for (byte b : bytes) {
			// For a byte, %x prints the unsigned value and %02 pads it: bytes 0x0A, 0xFF give
			// "0aff".
			hex.append(String.format("%02x", b));
		}
		return hex.toString();
	}

	public String getHashcodeAsString() {
		return hashcode;
	}
}
