package at.fos.welvelia.gui;

import java.awt.event.KeyEvent;

/**
 * Key action: presses the F10 key number times.
 */
public class Z26 extends KeyAction {

	public Z26(Integer number, boolean execute) throws I4 {
		super(number, execute, KeyEvent.VK_F10);
	}
}
