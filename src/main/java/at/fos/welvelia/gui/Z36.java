package at.fos.welvelia.gui;

import java.awt.event.KeyEvent;

/**
 * Key action: presses the AltGr key and keeps it down.
 */
public class Z36 extends KeyAction {

	public Z36(boolean execute) throws I4 {
		super(true, KeyEvent.VK_ALT_GRAPH, execute);
	}
}
