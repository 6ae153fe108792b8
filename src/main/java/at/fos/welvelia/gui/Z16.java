package at.fos.welvelia.gui;

import java.awt.event.KeyEvent;

/**
 * Key action: presses the ESC key number times.
 */
public class Z16 extends KeyAction {

	public Z16(Integer number, boolean execute) throws I4 {
		super(number, execute, KeyEvent.VK_ESCAPE);
	}
}
