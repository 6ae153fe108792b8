package at.fos.welvelia.gui;

import java.awt.event.KeyEvent;

/**
 * Key action: presses the F12 key number times.
 */
public class Z28 extends KeyAction {

	public Z28(Integer number, boolean execute) throws I4 {
		super(number, execute, KeyEvent.VK_F12);
	}
}
