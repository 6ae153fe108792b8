/*
 * Fixes KeyAction's press flag to true and the key to VK_ALT, handing execute on unchanged.
 */
package at.fos.welvelia.gui;

import java.awt.event.KeyEvent;

/**
 * Key action: presses the Alt key and keeps it down.
 */
public class AltPressKeyAction extends KeyAction {

	public AltPressKeyAction(boolean execute) throws ActionExecutionException {
		super(true, KeyEvent.VK_ALT, execute);
	}
}
