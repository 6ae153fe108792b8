package at.fos.welvelia.gui;

import java.awt.event.KeyEvent;

/**
 * Key action: presses the Shift key and keeps it down.
 */
public class Z38 extends KeyAction {

	public Z38(boolean execute) throws I4 {
		super(true, KeyEvent.VK_SHIFT, execute);
	}
}
