package at.fos.welvelia.gui;

import java.awt.event.KeyEvent;

/**
 * Key action: presses the Down Arrow key number times.
 */
public class Z10 extends KeyAction {

	public Z10(Integer number, boolean execute) throws I4 {
		super(number, execute, KeyEvent.VK_DOWN);
	}
}
