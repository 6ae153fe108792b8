package at.fos.welvelia.gui;

import java.awt.event.KeyEvent;

/**
 * Key action: presses the F8 key number times.
 */
public class Z24 extends KeyAction {

	public Z24(Integer number, boolean execute) throws I4 {
		super(number, execute, KeyEvent.VK_F8);
	}
}
