package at.fos.welvelia.gui;

import java.awt.event.KeyEvent;

/**
 * Key action: presses the F2 key number times.
 */
public class Z18 extends KeyAction {

	public Z18(Integer number, boolean execute) throws I4 {
		super(number, execute, KeyEvent.VK_F2);
	}
}
