package at.fos.welvelia.gui;

import java.awt.event.KeyEvent;

/**
 * Key action: releases the Alt key.
 */
public class Z39 extends KeyAction {

	public Z39(boolean execute) throws I4 {
		super(false, KeyEvent.VK_ALT, execute);
	}
}
