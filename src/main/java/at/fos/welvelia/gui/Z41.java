package at.fos.welvelia.gui;

import java.awt.event.KeyEvent;

/**
 * Key action: releases the Ctrl key.
 */
public class Z41 extends KeyAction {

	public Z41(boolean execute) throws I4 {
		super(false, KeyEvent.VK_CONTROL, execute);
	}
}
