package at.fos.welvelia.gui;

import java.awt.event.KeyEvent;

/**
 * Key action: presses the F1 key number times.
 */
public class Z17 extends KeyAction {

	public Z17(Integer number, boolean execute) throws I4 {
		super(number, execute, KeyEvent.VK_F1);
	}
}
