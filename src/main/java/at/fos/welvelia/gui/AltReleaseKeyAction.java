/*
 * Passes false as KeyAction's first argument with VK_ALT, the counterpart of AltPressKeyAction.
 */
package at.fos.welvelia.gui;

import java.awt.event.KeyEvent;

/**
 * Key action: releases the Alt key.
 */
public class AltReleaseKeyAction extends KeyAction {

	public AltReleaseKeyAction(boolean execute) throws ActionExecutionException {
		super(false, KeyEvent.VK_ALT, execute);
	}
}
