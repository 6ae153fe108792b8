/*
 * All work happens in the constructor: it checks the folder, collects one named file or the
 * filtered listing, then deletes files one by one.
 */
package at.welvelia.setup;

import java.io.File;
import java.io.FileFilter;

/**
 * Deletes files of a folder: the named file, or all files of the folder when no name is given.
 * Subfolders and their contents stay, so a folder is empty afterwards only if it held files alone.
 */
public class FileDeleter
{
	/**
	 * @param fileName name of the file to delete, null deletes all files of the folder
	 * @param directory the folder
	 * @param filter chooses the files when fileName is null, null takes all files
	 * @param deleteFiles true in every call of the setup; false would leave the files in place
	 * @throws FileDeleteException if the folder or the named file does not exist or a file could not be deleted
	 */
	public FileDeleter(String fileName, String directory, FileFilter filter, boolean deleteFiles) throws FileDeleteException
	{
		File dir = new File(directory);
		if(!dir.isDirectory())
		{
			throw new FileDeleteException("Directory not found: " + directory);
		}
		File[] files;
		if(fileName == null)
		{
			files = dir.listFiles(filter);
		}
		else
		{
			// The name is resolved inside the folder; a name that denotes a subfolder fails the
			// isFile check and throws.
			files = new File[] {new File(dir, fileName)};
			if(!files[0].isFile())
			{
				throw new FileDeleteException("File not found: " + files[0].getPath());
			}
		}
		for(File file : files)
		{
			// Subfolders in the listing are skipped by isFile. Files deleted before a failure stay
			// deleted when the exception is thrown.
			if(deleteFiles && file.isFile() && !file.delete())
			{
				throw new FileDeleteException("File could not be deleted: " + file.getPath());
			}
		}
	}
}
