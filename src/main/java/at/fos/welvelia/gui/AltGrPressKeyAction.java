/*
 * Fixes KeyAction's press flag to true and the key to VK_ALT_GRAPH, handing execute on unchanged.
 */
package at.fos.welvelia.gui;

import java.awt.event.KeyEvent;

/**
 * Key action: presses the AltGr key and keeps it down.
 */
public class AltGrPressKeyAction extends KeyAction {

	public AltGrPressKeyAction(boolean execute) throws ActionExecutionException {
		super(true, KeyEvent.VK_ALT_GRAPH, execute);
	}
}
