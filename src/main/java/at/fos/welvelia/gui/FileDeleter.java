/*
 * Builds the list of files to delete, removes only regular files from it and counts each success.
 * The count can be read afterwards; a failure throws and stops the loop, leaving earlier deletions
 * done.
 */
package at.fos.welvelia.gui;

import java.io.File;
import java.io.FileFilter;

/**
 * Deletes files, right in the constructor: one named file, or all files of a directory
 * (subdirectories stay). A named file that does not exist counts as nothing deleted.
 */
public class FileDeleter {

	private int numberFilesDeleted = 0;

	/**
	 * @param fileName the file to delete; null deletes all files of the directory
	 * @param directory the directory of the file; null if fileName is a full path
	 * @param filter chooses the files when fileName is null; null takes all files
	 * @param delete true deletes now
	 * @throws FileToolException if the directory does not exist or a file could not be deleted
	 */
	public FileDeleter(String fileName, String directory, FileFilter filter, boolean delete) throws FileToolException {
		if (!delete) {
			return;
		}
		File[] files;
		if (fileName != null) {
			// A single file never needs its directory to exist; a missing file simply fails the
			// isFile test below.
			files = new File[] { directory == null ? new File(fileName) : new File(directory, fileName) };
		} else {
			// Both fileName and directory null, or a path that is no readable directory, give null
			// here and raise the error.
			files = directory == null ? null : new File(directory).listFiles(filter);
			if (files == null) {
				throw new FileToolException("Directory not found: " + directory);
			}
		}
		for (File file : files) {
			// Directories and missing paths are skipped, so they neither fail nor count.
			if (file.isFile()) {
				// delete returns false rather than throwing, so the error is raised here.
				if (!file.delete()) {
					throw new FileToolException("File could not be deleted: " + file.getPath());
				}
				numberFilesDeleted++;
			}
		}
	}

	/**
	 * @return how many files were deleted
	 */
	public int getNumberFilesDeleted() {
		return numberFilesDeleted;
	}
}
