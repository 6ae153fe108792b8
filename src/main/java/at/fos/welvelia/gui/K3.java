package at.fos.welvelia.gui;

import java.io.File;

/**
 * The source of a copy with K7: one file, or all files of a directory (not its subdirectories).
 */
public class K3 {

	private final File[] files;

	/**
	 * @param fileName the file to copy; null takes all files of the directory
	 * @param directory the directory of the file(s)
	 * @param mustExist true throws D4 at once if the named file does not exist
	 * @throws D4 if the directory cannot be read or the file is missing
	 */
	public K3(String fileName, String directory, boolean mustExist) throws D4 {
		if (fileName != null) {
			files = new File[] { new File(directory, fileName) };
			if (mustExist && !files[0].isFile()) {
				throw new D4("File not found: " + files[0].getPath());
			}
		} else {
			files = new File(directory).listFiles(File::isFile);
			if (files == null) {
				throw new D4("Directory not found: " + directory);
			}
		}
	}

	/**
	 * @param file the file to copy
	 * @param mustExist true throws D4 at once if the file does not exist
	 * @throws D4 if the file is missing
	 */
	public K3(File file, boolean mustExist) throws D4 {
		this(file.getName(), file.getAbsoluteFile().getParent(), mustExist);
	}

	File[] getFiles() {
		return files;
	}
}
