package at.fos.welvelia.gui;

import java.awt.event.KeyEvent;

/**
 * Key action: "Close Window", Alt+F4 on the active window.
 */
public class A7 extends KeyAction {

	public A7(boolean execute) throws I4 {
		super(1, execute, KeyEvent.VK_ALT, KeyEvent.VK_F4);
	}
}
