/*
 * Resolves a copy source into a fixed array of files when it is constructed, so a missing file or
 * an unreadable directory shows up before any copying starts. Code in the same package reads that
 * array through getFiles.
 */
package at.fos.welvelia.gui;

import java.io.File;

/**
 * The source of a copy with FileCopier: one file, or all files of a directory (not its subdirectories).
 */
public class CopySource {

	private final File[] files;

	/**
	 * @param fileName the file to copy; null takes all files of the directory
	 * @param directory the directory of the file(s)
	 * @param mustExist true throws FileToolException at once if the named file does not exist
	 * @throws FileToolException if the directory cannot be read or the file is missing
	 */
	public CopySource(String fileName, String directory, boolean mustExist) throws FileToolException {
		if (fileName != null) {
			files = new File[] { new File(directory, fileName) };
			// Without mustExist, a missing file is still kept in the array, so this constructor
			// accepts it.
			if (mustExist && !files[0].isFile()) {
				throw new FileToolException("File not found: " + files[0].getPath());
			}
		} else {
			// listFiles returns null when the directory does not exist or cannot be read. The
			// isFile filter drops subdirectories. An empty directory gives an empty array, not an
			// error.
			files = new File(directory).listFiles(File::isFile);
			if (files == null) {
				throw new FileToolException("Directory not found: " + directory);
			}
		}
	}

	/**
	 * @param file the file to copy
	 * @param mustExist true throws FileToolException at once if the file does not exist
	 * @throws FileToolException if the file is missing
	 */
	public CopySource(File file, boolean mustExist) throws FileToolException {
		// Splits the file into its name and absolute parent, so a relative file resolves against
		// the working directory.
		this(file.getName(), file.getAbsoluteFile().getParent(), mustExist);
	}

	File[] getFiles() {
		return files;
	}
}
