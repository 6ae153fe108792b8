package at.fos.welvelia.gui;

import java.io.File;

/**
 * The target of a copy with K7: a directory and, for a single file, an optional new file name.
 */
public class K4 {

	private final String fileName;
	private final File directory;
	private final boolean overwrite;

	/**
	 * @param fileName name of the copy; null keeps the source names
	 * @param directory the target directory
	 * @param overwrite true replaces existing files
	 * @param createDirectory true creates a missing target directory
	 * @throws D4 if the target directory does not exist (and could not be created)
	 */
	public K4(String fileName, String directory, boolean overwrite, boolean createDirectory) throws D4 {
		this.fileName = fileName;
		this.directory = new File(directory);
		this.overwrite = overwrite;
		if (createDirectory) {
			this.directory.mkdirs();
		}
		if (!this.directory.isDirectory()) {
			throw new D4("Target directory not found: " + directory);
		}
	}

	String getFileName() {
		return fileName;
	}

	File getDirectory() {
		return directory;
	}

	boolean isOverwrite() {
		return overwrite;
	}
}
