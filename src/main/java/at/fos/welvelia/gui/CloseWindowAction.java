/*
 * Passes a count of 1 and the keys VK_ALT and VK_F4 to KeyAction, handing execute on unchanged.
 */
package at.fos.welvelia.gui;

import java.awt.event.KeyEvent;

/**
 * Key action: "Close Window", Alt+F4 on the active window.
 */
public class CloseWindowAction extends KeyAction {

	public CloseWindowAction(boolean execute) throws ActionExecutionException {
		super(1, execute, KeyEvent.VK_ALT, KeyEvent.VK_F4);
	}
}
