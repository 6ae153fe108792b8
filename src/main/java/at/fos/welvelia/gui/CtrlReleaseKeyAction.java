/*
 * Passes false as the press flag with the Ctrl key code to KeyAction, the counterpart of
 * CtrlPressKeyAction.
 */
package at.fos.welvelia.gui;

import java.awt.event.KeyEvent;

/**
 * Key action: releases the Ctrl key.
 */
public class CtrlReleaseKeyAction extends KeyAction {

	public CtrlReleaseKeyAction(boolean execute) throws ActionExecutionException {
		super(false, KeyEvent.VK_CONTROL, execute);
	}
}
