package at.fos.welvelia.gui;

import javafx.application.Platform;
import javafx.scene.control.Alert;

public class CopyTask implements Runnable {

	private String filename;
	private String readpathname;
	private String writepathname;
	
	// number of copy tasks created but not yet finished
	private static int unfinishedTasks = 0;
	// message of a failed copy since the last finish dialog, or null
	private static String FailedCopy = null;

	/**
	 * Construktor
	 * Initilisiert die Copy Klasse mit den Quellpfad, Zielpfad und Quelldateiname
	 *
	 * @param readpathname
	 * @param writepathname
	 * @param filename
	 */
	public CopyTask(String readpathname, String writepathname, String filename) {
		this.filename = filename;
		this.readpathname = readpathname;
		this.writepathname = writepathname;

		// Counted at construction, not in run(), so tasks that are queued but not yet started keep
		// the finish dialog from appearing early.
		synchronized (CopyTask.class) {
			unfinishedTasks++;
		}
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public void run() {

		try {
		if (filename != null)
			new FileCopier(new CopySource(filename,
						   readpathname, true),
						   new CopyTarget(filename,
						   		  writepathname, true, true), "", true);
		else {
			CopySource reader = new CopySource(null, readpathname + "/", true);
			CopyTarget writer = new CopyTarget(null, writepathname, true, true);

			
			// Example: "C:/data/x" becomes "C_data_x_". ":/" is replaced first, so a drive prefix
			// yields one underscore rather than two.
			String extendedInfo = readpathname.replace(":/", "_");
			extendedInfo = extendedInfo.replace("/", "_");
			extendedInfo = extendedInfo + "_";
			
			new FileCopier(reader, writer, extendedInfo, true);
		}
		} catch(FileToolException e) {
			e.printStackTrace();
			synchronized (CopyTask.class) {
				FailedCopy = e.getMessage();
			}
		}
		
		
		// The count is read inside the lock, so only the task whose decrement reaches zero shows
		// the dialog: the error of a failed copy, else the finish message.
		int remaining;
		String failed;
		synchronized (CopyTask.class) {
				unfinishedTasks--;
				remaining = unfinishedTasks;
				failed = FailedCopy;
				if (remaining < 1)
					FailedCopy = null;
		}
		
		if (remaining < 1) {
			Platform.runLater(() -> new MessageDialog(null, failed != null ? Alert.AlertType.ERROR : Alert.AlertType.INFORMATION,
					LanguageTexts.getText(failed != null ? "e_bfdiraodoesntexist_title" : "i_fctcopyfinished_title"), "",
					failed != null ? failed : LanguageTexts.getText("i_fctcopyfinished_content"),
					true, A5.getApplicationImageIcon(), "OK", "Cancel",
					A5.ButtonBackgroundColor, A5.MouseSelectedColor,
					A5.FocusOnComponentColor));
		}

	}

}
