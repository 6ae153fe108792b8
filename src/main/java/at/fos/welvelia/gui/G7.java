package at.fos.welvelia.gui;

import java.awt.event.KeyEvent;

/**
 * Key action: "Maximize Window", Windows+Up on the active window (the maximize shortcut of Windows and of GNOME).
 */
public class G7 extends KeyAction {

	public G7(boolean execute) throws I4 {
		super(1, execute, KeyEvent.VK_WINDOWS, KeyEvent.VK_UP);
	}
}
