/*
 * Loops over source.getFiles() and builds each target name from the prefix and either the target's
 * file name or the source file's own name. Copying stops at the first failure, and copies made
 * before it remain.
 */
package at.fos.welvelia.gui;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * Copies the files of a CopySource source into a CopyTarget target, right in the constructor. All copies land
 * flat in the target directory; the name prefix tells copies of different folders apart.
 */
public class FileCopier {

	/**
	 * @param source the file(s) to copy
	 * @param target the target directory and name
	 * @param namePrefix put before every target file name ("" for none)
	 * @param run true copies now
	 * @throws FileToolException if a file could not be copied (or exists and may not be overwritten)
	 */
	public FileCopier(CopySource source, CopyTarget target, String namePrefix, boolean run) throws FileToolException {
		// With run false the object does nothing.
		if (!run) {
			return;
		}
		for (File file : source.getFiles()) {
			// Example: prefix "a_", source "x.png" and no target name give "a_x.png"; a target
			// name is used for every source file.
			String name = namePrefix + (target.getFileName() != null ? target.getFileName() : file.getName());
			File copy = new File(target.getDirectory(), name);
			try {
				if (target.isOverwrite()) {
					Files.copy(file.toPath(), copy.toPath(), StandardCopyOption.REPLACE_EXISTING);
				} else {
					Files.copy(file.toPath(), copy.toPath());
				}
			} catch (IOException e) {
				// Without overwrite, an existing target raises FileAlreadyExistsException, an
				// IOException, and ends here too.
				throw new FileToolException("Could not copy " + file.getPath() + " to " + copy.getPath(), e);
			}
		}
	}
}
