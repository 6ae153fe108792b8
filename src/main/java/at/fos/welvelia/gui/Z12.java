package at.fos.welvelia.gui;

import java.awt.event.KeyEvent;

/**
 * Key action: presses the Right Arrow key number times.
 */
public class Z12 extends KeyAction {

	public Z12(Integer number, boolean execute) throws I4 {
		super(number, execute, KeyEvent.VK_RIGHT);
	}
}
