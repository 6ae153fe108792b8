package at.fos.welvelia.gui;

import java.awt.HeadlessException;
import java.awt.Toolkit;
import java.awt.datatransfer.Transferable;

/**
 * Puts a Transferable (e.g. the image of a B2) on the system clipboard of the operating system.
 */
public class A9 {

	/**
	 * @param content the clipboard content
	 * @param run true puts it on the clipboard now
	 * @throws D4 if the system clipboard is not available
	 */
	public A9(Transferable content, boolean run) throws D4 {
		if (!run) {
			return;
		}
		try {
			Toolkit.getDefaultToolkit().getSystemClipboard().setContents(content, null);
		} catch (IllegalStateException | HeadlessException e) {
			throw new D4("The system clipboard is not available", e);
		}
	}
}
