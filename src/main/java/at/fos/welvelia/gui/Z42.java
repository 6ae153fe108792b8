package at.fos.welvelia.gui;

import java.awt.event.KeyEvent;

/**
 * Key action: releases the Shift key.
 */
public class Z42 extends KeyAction {

	public Z42(boolean execute) throws I4 {
		super(false, KeyEvent.VK_SHIFT, execute);
	}
}
