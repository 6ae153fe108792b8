/*
 * Passes true as the press flag with the Ctrl key code to KeyAction. CtrlReleaseKeyAction passes
 * false for the same key.
 */
package at.fos.welvelia.gui;

import java.awt.event.KeyEvent;

/**
 * Key action: presses the Ctrl key and keeps it down.
 */
public class CtrlPressKeyAction extends KeyAction {

	public CtrlPressKeyAction(boolean execute) throws ActionExecutionException {
		super(true, KeyEvent.VK_CONTROL, execute);
	}
}
