/*
 * Shows a translucent, resizable stage that the user places over a screen region, and turns a
 * click on its button into a screen grab that becomes a new picture entry in the main window's
 * selected tab. The mouse handlers share the resize flag and the edge flags. A move sets resize
 * from the pointer's distance to the edges. A press then fixes either the grab offset or which
 * edges move, and each drag either moves the stage or resizes those edges. The capture hides the
 * stage, grabs its area scaled to screen units, records it on the main window and shows the stage
 * again.
 */
package at.fos.welvelia.gui;

import java.awt.AWTException;
import java.awt.Dimension;
import java.awt.Robot;
import java.awt.image.BufferedImage;

import javafx.application.Platform;
import javafx.embed.swing.SwingFXUtils;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.Cursor;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.Tooltip;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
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

/**
 * A translucent, always-on-top, undecorated frame that the user drags and resizes over a screen
 * area; its button captures what lies beneath it.
 */
public class ScreenCaptureFrame extends Stage{
	/**
	 * Alias of this, used inside the anonymous handlers, where this would be the handler object.
	 */
	private ScreenCaptureFrame	screenShotStage; 
	private WelveLiaFrameFX welveLia;
	private Scene scene;
	/**
	 * Pointer position inside the scene at the last press away from the edges; a drag subtracts it
	 * from the screen position to get the stage's new corner.
	 */
	private double xOffset = 0;
	private double yOffset = 0;
	private double newX = 0;
	private double newY = 0;
	private double newHeight = 0;
	private double newWidth = 0;
	/**
	 * Decided on every mouse move and read by the next press and drag, so the mode depends on
	 * where the pointer last moved, not on where the drag goes.
	 */
	private boolean resize;
	/**
	 * Which edges the current resize drag moves; all four are set again at each press in resize
	 * mode.
	 */
	private boolean leftMove;
	private boolean rightMove;
	private boolean upMove;
	private boolean downMove;
	/**
	 * Result of the last grab, in AWT and JavaFX form; each capture overwrites both.
	 */
	private BufferedImage capture;
	private Image image;

	public ScreenCaptureFrame(final WelveLiaFrameFX welveLia) {
		screenShotStage = this;
		this.welveLia = welveLia;
		
		initStyle(StageStyle.UNDECORATED);
		// Partial opacity keeps the area under the frame visible while it is placed.
		setOpacity(0.40);
		
		this.getIcons().add(A5.getApplicationImageIcon());
		
		FlowPane pane = new FlowPane();
		pane.setAlignment(Pos.CENTER);
		
		Tooltip tooltip = new Tooltip(LanguageTexts.getText("i_screenshotarea"));
		Tooltip.install(pane, tooltip);
		
		// The border is 4 px wide, the same width as the zone at the right and bottom edges where
		// resizing starts.
		Border border = new Border(new BorderStroke(Color.RED, BorderStrokeStyle.DASHED, CornerRadii.EMPTY, new BorderWidths(4)));
		pane.setBorder(border);
		
		pane.setOnMouseMoved(new EventHandler<MouseEvent>() {
			@Override
			public void handle(MouseEvent event) {
				// Cleared on every move, so leaving an edge zone returns to move mode with the
				// hand cursor.
				resize = false;
				getScene().getRoot().setCursor(Cursor.HAND);
				// Left and top edges react within 1.5 px, right and bottom within the last 4 px.
				// The horizontal test wins at corners, so the cursor shows H_RESIZE there.
				if (((event.getX() >= 0 && event.getX() <= 1.5) || (event.getX() >= screenShotStage.getWidth()-4))) {
					getScene().getRoot().setCursor(Cursor.H_RESIZE);
					resize = true;
				} else if (((event.getY() >= 0 && event.getY() <= 1.5) || (event.getY() >= screenShotStage.getHeight()-4))) {
					getScene().getRoot().setCursor(Cursor.V_RESIZE);
					resize = true;
				}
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
				getScene().getRoot().setCursor(Cursor.DEFAULT);
			}
		});
		
		pane.setOnMousePressed(new EventHandler<MouseEvent>() {
			@Override
			public void handle(MouseEvent event) {
				// The grab point is kept in scene coordinates so the stage moves without jumping
				// under the pointer.
				if (!resize) {
					xOffset = event.getSceneX();
					yOffset = event.getSceneY();
				} else {
					// Each flag is set on its own at every press, so at a corner two flags can be
					// true and one drag resizes both edges.
					if (event.getX() >= 0 && event.getX() <= 1.5) {leftMove = true;} else {leftMove = false;}
					if (event.getX() >= screenShotStage.getWidth()-4) {rightMove = true;} else {rightMove = false;}
					if (event.getY() >= 0 && event.getY() <= 1.5) {upMove =  true;} else {upMove = false;}
					if (event.getY() >= screenShotStage.getHeight()-4) {downMove = true;} else {downMove = false;}
				}
			}
		});
		
		pane.setOnMouseDragged(new EventHandler<MouseEvent>() {
			@Override
			public void handle(MouseEvent event) {
				if (!resize) {
					// The stage corner follows the pointer minus the grab offset: grabbed at scene
					// 30,10, a pointer at screen 500,400 puts the stage at 470,390.
					screenShotStage.setX(event.getScreenX() - xOffset);
					screenShotStage.setY(event.getScreenY() - yOffset);
				} else {
					// Width grows by however far the pointer moved left of the stage's x. From x
					// 100 and width 200, a pointer at 90 gives x 90 and width 210. The 20 px guard
					// keeps the left edge from crossing near the right edge.
					if (leftMove == true && event.getScreenX() < (screenShotStage.getX() + screenShotStage.getWidth()) - 20) {
						newWidth = (screenShotStage.getX() - event.getScreenX()) + screenShotStage.getWidth();
						newX = event.getScreenX();
						screenShotStage.setX(newX);
						screenShotStage.setWidth(newWidth);
						getScene().getRoot().setCursor(Cursor.H_RESIZE);
					}
					
					// Width becomes the pointer's distance from x and must stay above 20.
					if (rightMove == true && event.getScreenX() > screenShotStage.getX() + 20) {
						newWidth = (event.getScreenX() - screenShotStage.getX());
						screenShotStage.setWidth(newWidth);
						getScene().getRoot().setCursor(Cursor.H_RESIZE);
					}
					
					// Same as the left edge, vertically: from y 50 and height 100, a pointer at 40
					// gives y 40 and height 110, and the pointer must stay more than 20 px above
					// the bottom edge.
					if (upMove == true && event.getScreenY() < (screenShotStage.getY() + screenShotStage.getHeight()) - 20) {
						newHeight = (screenShotStage.getY() - event.getScreenY()) + screenShotStage.getHeight();
						newY = event.getScreenY();
						screenShotStage.setY(newY);
						screenShotStage.setHeight(newHeight);
						getScene().getRoot().setCursor(Cursor.V_RESIZE);
					}
					
					// Same as the right edge, vertically: from y 50, a pointer at 170 gives height
					// 120.
					if (downMove == true && event.getScreenY() > screenShotStage.getY() + 20) {
						newHeight = (event.getScreenY() - screenShotStage.getY());
						screenShotStage.setHeight(newHeight);
						getScene().getRoot().setCursor(Cursor.V_RESIZE);
					}					
				}
			}
		});
				
		// Opaque white fill, seen through the stage's 0.40 opacity as a light tint over the area.
		pane.setBackground(new Background(new BackgroundFill(Color.WHITE, CornerRadii.EMPTY, Insets.EMPTY)));
		
		final Button captureBTN = new Button();
		captureBTN.setTooltip(new Tooltip(LanguageTexts.getText("i_makescreenshot")));
		captureBTN.setOnAction(new EventHandler<ActionEvent>() {
			@Override
			public void handle(ActionEvent event) {
				// The scale is the ratio of desktopDimension to desktopDimensionFX, which turns
				// stage coordinates into the values passed to the grab. At 1920 over 1280 the
				// scale is 1.5, so a stage at x 100 with width 200 is captured from 150 with width
				// 300.
				double scaleX = RobotUtils.desktopDimension().getWidth() / RobotUtils.desktopDimensionFX().getWidth();
				double scaleY = RobotUtils.desktopDimension().getHeight() / RobotUtils.desktopDimensionFX().getHeight();
				// The stage geometry is saved before hiding so the frame reappears exactly where
				// it was.
				double holdX = screenShotStage.getX();
				double holdY = screenShotStage.getY();
				double holdWidth = screenShotStage.getWidth();
				double holdHeight = screenShotStage.getHeight();
				// Screen-unit copies of the geometry are taken before hiding. The grab and the
				// main window receive these, truncated to int later, so 100.7 becomes 100.
				double holdXScreen = screenShotStage.getX() * scaleX;
				double holdYScreen = screenShotStage.getY() * scaleY;
				double holdWidthScreen = screenShotStage.getWidth() * scaleX;
				double holdHeightScreen = screenShotStage.getHeight() * scaleY;
				
				// The frame is hidden before the grab so its translucent fill and red border are
				// not captured. The grab runs later on the FX thread, after the delay call.
				screenShotStage.hide();
				Platform.runLater(() -> {
					try {
						// This half-second wait blocks the FX thread and puts the grab at least
						// that long after hide was requested.
						RobotUtils.delay(0.5f);
						// A fresh Robot is made for each grab rather than the shared one from
						// RobotUtils. Its AWTException is handled like a failed grab.
						capture = RobotUtils.getScreenAtPosition(
								new Robot(), 
								(int)(holdXScreen),
								(int)(holdYScreen), 
								(int)(holdWidthScreen),
								(int)(holdHeightScreen));
					} catch (ActionExecutionException | AWTException e) {
						e.printStackTrace();
						// no capture, so no new action object: the frame comes back for another try
						screenShotStage.show();
						return;
					}
					
					// Passing null makes SwingFXUtils allocate a new WritableImage for the
					// capture.
					image = SwingFXUtils.toFXImage(capture, null);
					
					// The new entry takes the current child count of the selected tab as its
					// index, placing it after the existing pictures.
					PictureTab currentTab = (PictureTab) welveLia.getTabPane().getTabs().get(welveLia.getTabPane().getSelectionModel().getSelectedIndex());							
					ImageActionPane imageAction = new ImageActionPane(
							welveLia.getTabPane().getSelectionModel().getSelectedIndex(), 
							currentTab.getFlowPane().getChildren().size(), 
							image,
							welveLia.getApplicationProperties(),
							welveLia,
							true,
							false);
					
					try {
						// If this throws ImageNotSetException, the error is printed and the pane
						// is still recorded and added to the tab.
						imageAction.setImageForActionPane(image);
						
					} catch (ImageNotSetException e) {e.printStackTrace();}
					
					// Position and size are stored in scaled units, not stage units.
					welveLia.setLastCapturedPosition(new IntPoint((int)holdXScreen, (int)holdYScreen));
					welveLia.setLastCapturedDimension(new Dimension((int)holdWidthScreen, (int)holdHeightScreen));
					// Stores the new pane's filename on the main window, next to the position and
					// size just stored.
					welveLia.setLastCapturedFilename(imageAction.getImageActionInformation().getFilenameTXT());
					
					currentTab.addPictureToTab(imageAction);	
					// The unscaled stage values are restored here, not the screen-unit ones,
					// because the stage works in JavaFX units.
					screenShotStage.setX(holdX);
					screenShotStage.setY(holdY);
					screenShotStage.setWidth(holdWidth);
					screenShotStage.setHeight(holdHeight);
					
					screenShotStage.show();
			
				});
			}
		});
		
		captureBTN.setBackground(new Background(new BackgroundFill(Color.WHITE, CornerRadii.EMPTY, Insets.EMPTY)));
		captureBTN.setOnMouseEntered(new EventHandler<MouseEvent>() {
			@Override
			public void handle(MouseEvent event) {
				// Cursors in this file are all set on the scene root, so the pane and the button
				// share one cursor.
				getScene().getRoot().setCursor(Cursor.HAND);
				AppUtils.buttonMouseEntered(captureBTN.getGraphic(), 1.3, 1.3, 0.3, 0.2, 0.4, -0.2);
			};
		});
		captureBTN.setOnMouseExited(new EventHandler<MouseEvent>() {
			@Override
			public void handle(MouseEvent event) {
				getScene().getRoot().setCursor(Cursor.DEFAULT);
				AppUtils.buttonMouseExited(captureBTN.getGraphic());
			};
		});
		
		ImageView screenshotImage = new ImageView(A5.getScreenshotImageIcon());
		// The 20 x 20 fit keeps the icon small inside the 100 x 100 starting scene.
		screenshotImage.setFitHeight(20);
		screenshotImage.setFitWidth(20);
		captureBTN.setGraphic(screenshotImage);
		
		pane.getChildren().add(captureBTN);
		
		// 100 x 100 is only the starting size; the edge drags resize the stage from there.
		scene = new Scene(pane, 100, 100);
		scene.setFill(Color.TRANSPARENT);
		
		setAlwaysOnTop(true);
		setScene(scene);
		setResizable(true);
		// The constructor shows the stage at once, so creating a ScreenCaptureFrame is enough to
		// open it.
		show();		
	}
}
