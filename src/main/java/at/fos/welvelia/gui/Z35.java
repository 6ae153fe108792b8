package at.fos.welvelia.gui;

import java.awt.event.KeyEvent;

/**
 * Key action: presses the Alt key and keeps it down.
 */
public class Z35 extends KeyAction {

	public Z35(boolean execute) throws I4 {
		super(true, KeyEvent.VK_ALT, execute);
	}
}
