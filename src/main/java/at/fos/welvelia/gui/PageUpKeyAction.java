/*
 * Hands the Page Up key code to KeyAction, which repeats it and may run it at once.
 */
package at.fos.welvelia.gui;

import java.awt.event.KeyEvent;

/**
 * Key action: presses the Page Up key number times.
 */
public class PageUpKeyAction extends KeyAction {

	public PageUpKeyAction(Integer number, boolean execute) throws ActionExecutionException {
		super(number, execute, KeyEvent.VK_PAGE_UP);
	}
}
