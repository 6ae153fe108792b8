/*
 * Passes false as KeyAction's first argument with VK_ALT_GRAPH, the counterpart of
 * AltGrPressKeyAction.
 */
package at.fos.welvelia.gui;

import java.awt.event.KeyEvent;

/**
 * Key action: releases the AltGr key.
 */
public class AltGrReleaseKeyAction extends KeyAction {

	public AltGrReleaseKeyAction(boolean execute) throws ActionExecutionException {
		super(false, KeyEvent.VK_ALT_GRAPH, execute);
	}
}
