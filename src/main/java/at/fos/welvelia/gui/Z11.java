package at.fos.welvelia.gui;

import java.awt.event.KeyEvent;

/**
 * Key action: presses the Left Arrow key number times.
 */
public class Z11 extends KeyAction {

	public Z11(Integer number, boolean execute) throws I4 {
		super(number, execute, KeyEvent.VK_LEFT);
	}
}
