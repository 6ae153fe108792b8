/*
 * Keeps the target point and moves the robot's pointer there when executed; the getters let
 * callers read back where it went.
 */
package at.fos.welvelia.gui;

/**
 * Mouse move action: moves the pointer to x, y (screen pixels as the robot counts them).
 */
public class MouseMoveAction extends RobotAction {

	private final int mouseX;
	private final int mouseY;

	public MouseMoveAction(Integer x, Integer y, boolean execute) {
		// Unboxing throws NullPointerException if x or y is null.
		this.mouseX = x;
		this.mouseY = y;
		if (execute)
			doAction(this);
	}

	@Override
	public void doAction(RobotAction actionToRun) {
		RobotUtils.getRobot().mouseMove(mouseX, mouseY);
	}

	public int getMouseX() {
		return mouseX;
	}

	public int getMouseY() {
		return mouseY;
	}
}
