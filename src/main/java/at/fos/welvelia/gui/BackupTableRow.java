/*
 * Immutable except for the backup flag: panel, path and file name are fixed in the constructor,
 * and only saveObject can change afterwards, through setSaveObject. The class holds no logic and
 * checks none of its values, so nulls pass straight through to the table.
 */
package at.fos.welvelia.gui;

/**
 * One row of the backup table: the panel, the path and the file name (null for a folder row) of
 * a file or folder that an action object uses, and whether it is to be backed up.
 */
public class BackupTableRow {

	private final String panel;
	private final String path;
	private final String fileName;
	private boolean saveObject;

	public BackupTableRow(String panel, String path, String fileName, boolean saveObject) {
		this.panel = panel;
		this.path = path;
		this.fileName = fileName;
		this.saveObject = saveObject;
	}

	public String getPanel() {
		return panel;
	}

	public String getPath() {
		return path;
	}

	public String getFileName() {
		return fileName;
	}

	public boolean getSaveObject() {
		return saveObject;
	}

	public void setSaveObject(boolean saveObject) {
		this.saveObject = saveObject;
	}
}
