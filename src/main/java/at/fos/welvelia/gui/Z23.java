package at.fos.welvelia.gui;

import java.awt.event.KeyEvent;

/**
 * Key action: presses the F7 key number times.
 */
public class Z23 extends KeyAction {

	public Z23(Integer number, boolean execute) throws I4 {
		super(number, execute, KeyEvent.VK_F7);
	}
}
