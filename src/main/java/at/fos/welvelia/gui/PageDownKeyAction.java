/*
 * Hands the Page Down key code to KeyAction, which presses it number times, once for null.
 */
package at.fos.welvelia.gui;

import java.awt.event.KeyEvent;

/**
 * Key action: presses the Page Down key number times.
 */
public class PageDownKeyAction extends KeyAction {

	public PageDownKeyAction(Integer number, boolean execute) throws ActionExecutionException {
		super(number, execute, KeyEvent.VK_PAGE_DOWN);
	}
}
