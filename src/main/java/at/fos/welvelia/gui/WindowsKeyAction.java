/*
 * Builds a key action that presses the Windows key once, through the count form of KeyAction.
 */
package at.fos.welvelia.gui;

import java.awt.event.KeyEvent;

/**
 * Key action: presses the Windows key once.
 */
public class WindowsKeyAction extends KeyAction {

	public WindowsKeyAction(boolean execute) throws ActionExecutionException {
		super(1, execute, KeyEvent.VK_WINDOWS);
	}
}
