/*
 * Builds a key action that releases Shift, the counterpart of ShiftPressKeyAction.
 */
package at.fos.welvelia.gui;

import java.awt.event.KeyEvent;

/**
 * Key action: releases the Shift key.
 */
public class ShiftReleaseKeyAction extends KeyAction {

	public ShiftReleaseKeyAction(boolean execute) throws ActionExecutionException {
		super(false, KeyEvent.VK_SHIFT, execute);
	}
}
