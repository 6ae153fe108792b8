/*
 * Holds the target of a copy and checks, when it is constructed, that the target directory exists,
 * creating it first on request. The getters hand the values back within the package.
 */
package at.fos.welvelia.gui;

import java.io.File;

/**
 * The target of a copy with FileCopier: a directory and, for a single file, an optional new file name.
 */
public class CopyTarget {

	private final String fileName;
	private final File directory;
	private final boolean overwrite;

	/**
	 * @param fileName name of the copy; null keeps the source names
	 * @param directory the target directory
	 * @param overwrite true replaces existing files
	 * @param createDirectory true creates a missing target directory
	 * @throws FileToolException if the target directory does not exist (and could not be created)
	 */
	public CopyTarget(String fileName, String directory, boolean overwrite, boolean createDirectory) throws FileToolException {
		this.fileName = fileName;
		this.directory = new File(directory);
		this.overwrite = overwrite;
		if (createDirectory) {
			// The result of mkdirs is not checked. The isDirectory test below decides, so an
			// already existing directory passes and a failed creation is reported there.
			this.directory.mkdirs();
		}
		if (!this.directory.isDirectory()) {
			throw new FileToolException("Target directory not found: " + directory);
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
