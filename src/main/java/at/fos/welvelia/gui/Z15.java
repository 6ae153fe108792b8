package at.fos.welvelia.gui;

import java.awt.event.KeyEvent;

/**
 * Key action: presses the Enter key number times.
 */
public class Z15 extends KeyAction {

	public Z15(Integer number, boolean execute) throws I4 {
		super(number, execute, KeyEvent.VK_ENTER);
	}
}
