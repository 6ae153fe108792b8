package at.fos.welvelia.gui;

import java.awt.event.KeyEvent;

/**
 * Key action: presses the F11 key number times.
 */
public class Z27 extends KeyAction {

	public Z27(Integer number, boolean execute) throws I4 {
		super(number, execute, KeyEvent.VK_F11);
	}
}
