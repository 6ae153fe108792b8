package at.fos.welvelia.gui;

import java.awt.event.KeyEvent;

/**
 * Key action: presses the Windows key once.
 */
public class Z33 extends KeyAction {

	public Z33(boolean execute) throws I4 {
		super(1, execute, KeyEvent.VK_WINDOWS);
	}
}
