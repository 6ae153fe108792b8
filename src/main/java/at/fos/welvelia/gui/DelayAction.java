/*
 * Only the seconds value is stored; doAction ignores its argument, and with execute true the
 * constructor waits before it returns.
 */
package at.fos.welvelia.gui;

/**
 * Delay action: waits the given seconds (none when the value is null).
 */
public class DelayAction extends RobotAction {

	private final Float seconds;

	public DelayAction(Float seconds, boolean execute) {
		this.seconds = seconds;
		if (execute)
			doAction(this);
	}

	@Override
	public void doAction(RobotAction actionToRun) {
		if (seconds != null)
			RobotUtils.delay(seconds);
	}
}
