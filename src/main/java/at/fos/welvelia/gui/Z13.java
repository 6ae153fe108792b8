package at.fos.welvelia.gui;

import java.awt.event.KeyEvent;

/**
 * Key action: presses the Up Arrow key number times.
 */
public class Z13 extends KeyAction {

	public Z13(Integer number, boolean execute) throws I4 {
		super(number, execute, KeyEvent.VK_UP);
	}
}
