package at.fos.welvelia.gui;

import java.awt.event.KeyEvent;

/**
 * Key action: presses the Page Down key number times.
 */
public class Z30 extends KeyAction {

	public Z30(Integer number, boolean execute) throws I4 {
		super(number, execute, KeyEvent.VK_PAGE_DOWN);
	}
}
