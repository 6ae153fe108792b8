/*
 * Does all its work in the constructor. With run false it returns at once and touches nothing;
 * otherwise it sets the content with no clipboard owner and turns clipboard failures into
 * FileToolException.
 */
package at.fos.welvelia.gui;

import java.awt.HeadlessException;
import java.awt.Toolkit;
import java.awt.datatransfer.Transferable;

/**
 * Puts a Transferable (e.g. the image of a TransferableImage) on the system clipboard of the operating system.
 */
public class ClipboardWriter {

	/**
	 * @param content the clipboard content
	 * @param run true puts it on the clipboard now
	 * @throws FileToolException if the system clipboard is not available
	 */
	public ClipboardWriter(Transferable content, boolean run) throws FileToolException {
		if (!run) {
			return;
		}
		try {
			Toolkit.getDefaultToolkit().getSystemClipboard().setContents(content, null);
		} catch (IllegalStateException | HeadlessException e) {
			throw new FileToolException("The system clipboard is not available", e);
		}
	}
}
