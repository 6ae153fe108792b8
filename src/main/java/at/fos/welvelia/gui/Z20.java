package at.fos.welvelia.gui;

import java.awt.event.KeyEvent;

/**
 * Key action: presses the F4 key number times.
 */
public class Z20 extends KeyAction {

	public Z20(Integer number, boolean execute) throws I4 {
		super(number, execute, KeyEvent.VK_F4);
	}
}
