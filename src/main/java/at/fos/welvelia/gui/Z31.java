package at.fos.welvelia.gui;

import java.awt.event.KeyEvent;

/**
 * Key action: presses the Page Up key number times.
 */
public class Z31 extends KeyAction {

	public Z31(Integer number, boolean execute) throws I4 {
		super(number, execute, KeyEvent.VK_PAGE_UP);
	}
}
