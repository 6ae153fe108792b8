package at.fos.welvelia.gui;

import java.awt.event.KeyEvent;

/**
 * Key action: presses the F9 key number times.
 */
public class Z25 extends KeyAction {

	public Z25(Integer number, boolean execute) throws I4 {
		super(number, execute, KeyEvent.VK_F9);
	}
}
