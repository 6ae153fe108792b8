/*
 * Builds a key action that types Tab number times, through the count form of the KeyAction
 * constructor.
 */
package at.fos.welvelia.gui;

import java.awt.event.KeyEvent;

/**
 * Key action: presses the Tab key number times.
 */
public class TabKeyAction extends KeyAction {

	public TabKeyAction(Integer number, boolean execute) throws ActionExecutionException {
		super(number, execute, KeyEvent.VK_TAB);
	}
}
