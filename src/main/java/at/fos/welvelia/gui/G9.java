package at.fos.welvelia.gui;

import java.awt.event.InputEvent;

/**
 * Mouse click action: clicks the left or right mouse button where the pointer is.
 */
public class G9 extends G6 {

	private final A8.MouseButton button;

	public G9(A8.MouseButton button, boolean execute) {
		this.button = button;
		if (execute)
			doAction(this);
	}

	@Override
	public void doAction(G6 mainActionImport) {
		int mask = button == A8.MouseButton.RIGHT_MOUSEBTN ? InputEvent.BUTTON3_DOWN_MASK : InputEvent.BUTTON1_DOWN_MASK;
		A8.getRobot().mousePress(mask);
		A8.getRobot().mouseRelease(mask);
	}
}
