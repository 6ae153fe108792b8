package at.welvelia.setup;

import java.io.File;
import java.io.FileFilter;

/**
 * Deletes files of a folder: the named file, or all files of the folder when no name is given.
 * Subfolders and their contents stay, so a folder is empty afterwards only if it held files alone.
 */
public class C4
{
	/**
	 * @param fileName name of the file to delete, null deletes all files of the folder
	 * @param directory the folder
	 * @param filter chooses the files when fileName is null, null takes all files
	 * @param deleteFiles true in every call of the setup; false would leave the files in place
	 * @throws A7 if the folder or the named file does not exist or a file could not be deleted
	 */
	public C4(String fileName, String directory, FileFilter filter, boolean deleteFiles) throws A7
	{
		File dir = new File(directory);
		if(!dir.isDirectory())
		{
			throw new A7("Directory not found: " + directory);
		}
		File[] files;
		if(fileName == null)
		{
			files = dir.listFiles(filter);
		}
		else
		{
			files = new File[] {new File(dir, fileName)};
			if(!files[0].isFile())
			{
				throw new A7("File not found: " + files[0].getPath());
			}
		}
		for(File file : files)
		{
			if(deleteFiles && file.isFile() && !file.delete())
			{
				throw new A7("File could not be deleted: " + file.getPath());
			}
		}
	}
}
