package at.fos.welvelia.gui;

import java.awt.event.KeyEvent;

/**
 * Key action: presses the Tab key number times.
 */
public class Z32 extends KeyAction {

	public Z32(Integer number, boolean execute) throws I4 {
		super(number, execute, KeyEvent.VK_TAB);
	}
}
