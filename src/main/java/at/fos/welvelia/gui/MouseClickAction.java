/*
 * Stores which button to click and, when execute is true, clicks it at once with the robot from
 * RobotUtils.
 */
package at.fos.welvelia.gui;

import java.awt.event.InputEvent;

/**
 * Mouse click action: clicks the left or right mouse button where the pointer is.
 */
public class MouseClickAction extends RobotAction {

	private final RobotUtils.MouseButton button;

	public MouseClickAction(RobotUtils.MouseButton button, boolean execute) {
		this.button = button;
		if (execute)
			doAction(this);
	}

	@Override
	public void doAction(RobotAction actionToRun) {
		// Any value other than RIGHT_MOUSEBTN, null included, clicks the left button.
		int mask = button == RobotUtils.MouseButton.RIGHT_MOUSEBTN ? InputEvent.BUTTON3_DOWN_MASK : InputEvent.BUTTON1_DOWN_MASK;
		RobotUtils.getRobot().mousePress(mask);
		RobotUtils.getRobot().mouseRelease(mask);
	}
}
