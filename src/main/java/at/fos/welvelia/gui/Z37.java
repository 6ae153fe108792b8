package at.fos.welvelia.gui;

import java.awt.event.KeyEvent;

/**
 * Key action: presses the Ctrl key and keeps it down.
 */
public class Z37 extends KeyAction {

	public Z37(boolean execute) throws I4 {
		super(true, KeyEvent.VK_CONTROL, execute);
	}
}
