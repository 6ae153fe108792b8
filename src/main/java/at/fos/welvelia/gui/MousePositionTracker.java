/*
 * The loop only queues work: each pass posts one Platform.runLater task and sleeps, so the JavaFX
 * robot and the text fields are touched only on the FX thread. setFinished(true) from any thread
 * ends the loop within one sleep; tasks already queued still run.
 */
package at.fos.welvelia.gui;

import javafx.application.Platform;
import javafx.geometry.Point2D;
import javafx.scene.robot.Robot;

/**
 * Runs on its own thread while an edit frame is open and shows the mouse pointer position in the
 * frame's x/y fields, about ten times a second. The position is given in the robot's screen
 * pixels, scaled from JavaFX coordinates as the recorder (ScreenRecordingStage) does on HiDPI
 * screens.
 */
public class MousePositionTracker implements Runnable {

	private final ImageInformationFrame frame;
	/**
	 * Fixed at construction; e.g. a scale of 1.5 turns an FX x of 800 into 1200.
	 */
	private final double scaleX;
	private final double scaleY;
	/**
	 * volatile so the worker loop sees a setFinished call made on another thread.
	 */
	private volatile boolean finished = false;
	private Robot robot;

	public MousePositionTracker(ImageInformationFrame frame) {
		this.frame = frame;
		scaleX = RobotUtils.desktopDimension().getWidth() / RobotUtils.desktopDimensionFX().getWidth();
		scaleY = RobotUtils.desktopDimension().getHeight() / RobotUtils.desktopDimensionFX().getHeight();
	}

	@Override
	public void run() {
		while (!finished) {
			Platform.runLater(() -> {
				// the JavaFX robot must be made and used on the FX thread
				if (robot == null) {
					robot = new Robot();
				}
				Point2D pos = robot.getMousePosition();
				frame.getMousePosXTF().setText(String.valueOf((int) (pos.getX() * scaleX)));
				frame.getMousePosYTF().setText(String.valueOf((int) (pos.getY() * scaleY)));
			});
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				// An interrupt ends the loop the same way setFinished(true) does.
				return;
			}
		}
	}

	/**
	 * @param finished true stops the updates
	 */
	public void setFinished(boolean finished) {
		this.finished = finished;
	}
}
