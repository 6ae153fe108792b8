package at.fos.welvelia.gui;

import java.awt.event.KeyEvent;

/**
 * Key action: presses the Backspace key number times.
 */
public class Z14 extends KeyAction {

	public Z14(Integer number, boolean execute) throws I4 {
		super(number, execute, KeyEvent.VK_BACK_SPACE);
	}
}
