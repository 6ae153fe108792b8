package at.fos.welvelia.gui;

import java.awt.event.KeyEvent;

/**
 * Key action: releases the AltGr key.
 */
public class Z40 extends KeyAction {

	public Z40(boolean execute) throws I4 {
		super(false, KeyEvent.VK_ALT_GRAPH, execute);
	}
}
