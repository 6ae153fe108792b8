/*
 * Builds a stage whose whole scene is one styled button, places it at the main window's position
 * and shows it without blocking, so the constructor returns at once. Its only reaction is to hide
 * itself when the button is pressed.
 */
package at.fos.welvelia.gui;

import javafx.geometry.Insets;
import javafx.scene.Cursor;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.layout.Background;
import javafx.scene.layout.BackgroundFill;
import javafx.scene.layout.CornerRadii;
import javafx.stage.Stage;
import javafx.stage.StageStyle;

/**
 * Small always-on-top help window shown while actions are recorded. It names the keys that stop
 * the recording and add the special actions. It opens at the main window's position, which is
 * hidden during recording; a click on it hides it (the recorder toggles it with SHIFT+F1).
 */
public class RecordingHelpWindow extends Stage {

	public RecordingHelpWindow(WelveLiaFrameFX welveLiaFrame) {
		initStyle(StageStyle.UNDECORATED);
		getIcons().add(A5.getApplicationImageIcon());

		Button stopTrackingBTN = new Button(LanguageTexts.getText("s_stdbtn"));
		stopTrackingBTN.setBackground(new Background(new BackgroundFill(A5.ButtonBackgroundColor, new CornerRadii(5), Insets.EMPTY)));
		stopTrackingBTN.setOnMouseEntered(event -> {
			getScene().getRoot().setCursor(Cursor.HAND);
			AppUtils.BorderToNode(stopTrackingBTN, A5.MouseSelectedColor, 10);
		});
		stopTrackingBTN.setOnMouseExited(event -> {
			getScene().getRoot().setCursor(Cursor.DEFAULT);
			stopTrackingBTN.setEffect(null);
		});
		// Hiding keeps the stage object, so it can be shown again later.
		stopTrackingBTN.setOnAction(event -> hide());

		// The button is the scene's root, so sizeToScene makes the window as large as the button.
		setScene(new Scene(stopTrackingBTN));
		sizeToScene();
		setResizable(false);
		setAlwaysOnTop(true);
		setX(welveLiaFrame.getX());
		setY(welveLiaFrame.getY());
		show();
	}
}
