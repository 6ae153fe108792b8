/*
 * Lets the user pick a screen point with a small round marker stage: the constructor hides the two
 * other windows, parks the robot pointer at the screen centre, shows the marker there and blocks
 * until it is hidden. Moving over the marker drags it along; a press stores the point in robot
 * pixels, hides the marker and shows the other windows again.
 */
package at.fos.welvelia.gui;

import javafx.event.EventHandler;
import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.Cursor;
import javafx.scene.Scene;
import javafx.scene.control.Tooltip;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.Background;
import javafx.scene.layout.BackgroundFill;
import javafx.scene.layout.Border;
import javafx.scene.layout.BorderStroke;
import javafx.scene.layout.BorderStrokeStyle;
import javafx.scene.layout.BorderWidths;
import javafx.scene.layout.CornerRadii;
import javafx.scene.layout.FlowPane;
import javafx.scene.paint.Color;
import javafx.stage.Stage;
import javafx.stage.StageStyle;

public class MousePositionFrame extends Stage {
	/**
	 * Alias of this for the anonymous handlers, where a bare this would name the handler.
	 */
	private MousePositionFrame mouseMoveStage;
	private Scene scene;
	private double xOffset = 0;
	private double yOffset = 0;
	private int mouseX = 0;
	private int mouseY = 0;
	
	public MousePositionFrame(final ImageInformationFrame imageInformation) {
		mouseMoveStage = this;
		this.getIcons().add(A5.getApplicationImageIcon());
		
		// The other windows are hidden so they do not cover the target point. They are shown again
		// on press.
		imageInformation.hide();
		imageInformation.getWelveLiaFrame().hide();
		
		initStyle(StageStyle.UNDECORATED);
		// Half opacity leaves what lies beneath the marker visible.
		setOpacity(0.5);
		
		final FlowPane pane = new FlowPane();
		pane.setAlignment(Pos.CENTER);
		
		Tooltip tooltip = new Tooltip(LanguageTexts.getText("i_getmouseposition"));
		Tooltip.install(pane, tooltip);
		
		// A corner radius of 100 on a 50 px pane turns the dotted border into a circle; the
		// background below uses the same radius so its fill stays inside.
		Border border = new Border(new BorderStroke(Color.BLACK, BorderStrokeStyle.DOTTED, new CornerRadii(100), new BorderWidths(4)));
		pane.setBorder(border);
		
		pane.setOnMouseMoved(new EventHandler<MouseEvent>() {
			@Override
			public void handle(MouseEvent event) {
				Tooltip tooltip = new Tooltip(LanguageTexts.getText("i_getmouseposition"));
				Tooltip.uninstall(pane, tooltip);
				// Subtracting 25 centers the 50 px stage on the pointer so it follows the cursor.
				// The offsets stay 0 here.
				mouseMoveStage.setX(event.getScreenX() - xOffset - 25);
				mouseMoveStage.setY(event.getScreenY() - yOffset - 25);
			}
		});
		
		pane.setOnMouseEntered(new EventHandler<MouseEvent>() {
			@Override
			public void handle(MouseEvent event) {
				getScene().getRoot().setCursor(Cursor.HAND);
			}
		});
		
		pane.setOnMouseExited(new EventHandler<MouseEvent>() {
			@Override
			public void handle(MouseEvent event) {
				// Leaving the marker pulls the pointer back onto it: the stage's FX position is
				// multiplied by the scale and 25 is added, e.g. stage x 400 at scale 1.5 gives
				// 625. Without this the marker would stop following once the pointer slips off it.
				double scaleX = RobotUtils.desktopDimension().getWidth() / RobotUtils.desktopDimensionFX().getWidth();
				double scaleY = RobotUtils.desktopDimension().getHeight() / RobotUtils.desktopDimensionFX().getHeight();
				new MouseMoveAction((int)((mouseMoveStage.getX()*scaleX)+25), (int)((mouseMoveStage.getY()*scaleY)+25), true);
			}
		});
		
		
		pane.setOnMousePressed(new EventHandler<MouseEvent>() {
			@Override
			public void handle(MouseEvent event) {
				double scaleX = RobotUtils.desktopDimension().getWidth() / RobotUtils.desktopDimensionFX().getWidth();
				double scaleY = RobotUtils.desktopDimension().getHeight() / RobotUtils.desktopDimensionFX().getHeight();
				
				// Screen coordinates are scaled as in capture. With a scale of 1.5, a press at 400
				// is stored as 600.
				mouseX = (int)(event.getScreenX() * scaleX);
				mouseY = (int)(event.getScreenY() * scaleY);
				
				mouseMoveStage.hide();
				
				imageInformation.show();
				imageInformation.getWelveLiaFrame().show();
			}
		});
		
		pane.setBackground(new Background(new BackgroundFill(Color.LIGHTCORAL, new CornerRadii(100), Insets.EMPTY)));
		
	
		scene = new Scene(pane, 50, 50);
		// The transparent fill and the TRANSPARENT style together let the desktop show around the
		// round marker.
		scene.setFill(Color.TRANSPARENT);
		
		// The style is only fixed when the stage is first shown, so this call replaces
		// UNDECORATED.
		initStyle(StageStyle.TRANSPARENT);
		setScene(scene);

		// The pointer is first sent to the centre of the robot's screen, e.g. x 1440 on a 2880 px
		// wide robot screen, which at scale 1.5 puts the stage at FX x 960.
		MouseMoveAction mousePosition = new MouseMoveAction(
				(int)(RobotUtils.desktopDimension().getWidth() / 2), 
				(int)(RobotUtils.desktopDimension().getHeight() / 2),
				true);
		
		double scaleX = RobotUtils.desktopDimension().getWidth() / RobotUtils.desktopDimensionFX().getWidth();
		double scaleY = RobotUtils.desktopDimension().getHeight() / RobotUtils.desktopDimensionFX().getHeight();
		
		// Dividing by the scale reverses the multiplication used on press, placing the stage in FX
		// units.
		setX(mousePosition.getMouseX()/scaleX);
		setY(mousePosition.getMouseY()/scaleY);
		setWidth(50);
		setHeight(50);
		
		setResizable(false);
		// Always on top keeps the marker above the other windows while the user moves it to the
		// target.
		setAlwaysOnTop(true);
		// showAndWait blocks the constructor until the stage is hidden, so getMouseX and getMouseY
		// return the pressed point, or 0 if there was no press.
		showAndWait();
	}
	
	public int getMouseX() {
		return mouseX;
	}

	public int getMouseY() {
		return mouseY;
	}
}
