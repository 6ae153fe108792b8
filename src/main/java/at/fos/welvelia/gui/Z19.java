package at.fos.welvelia.gui;

import java.awt.event.KeyEvent;

/**
 * Key action: presses the F3 key number times.
 */
public class Z19 extends KeyAction {

	public Z19(Integer number, boolean execute) throws I4 {
		super(number, execute, KeyEvent.VK_F3);
	}
}
