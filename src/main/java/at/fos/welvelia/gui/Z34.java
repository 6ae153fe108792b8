package at.fos.welvelia.gui;

import java.awt.event.KeyEvent;

/**
 * Key action: presses Ctrl-0 once.
 */
public class Z34 extends KeyAction {

	public Z34(boolean execute) throws I4 {
		super(1, execute, KeyEvent.VK_CONTROL, KeyEvent.VK_0);
	}
}
