package at.fos.welvelia.gui;

import java.awt.event.KeyEvent;

/**
 * Key action: presses the F5 key number times.
 */
public class Z21 extends KeyAction {

	public Z21(Integer number, boolean execute) throws I4 {
		super(number, execute, KeyEvent.VK_F5);
	}
}
