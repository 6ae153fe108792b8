package at.fos.welvelia.gui;

import java.awt.event.KeyEvent;

/**
 * Key action: presses the F6 key number times.
 */
public class Z22 extends KeyAction {

	public Z22(Integer number, boolean execute) throws I4 {
		super(number, execute, KeyEvent.VK_F6);
	}
}
