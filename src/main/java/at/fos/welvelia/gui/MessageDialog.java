/*
 * Every button gets the same colours through styleButton, whose mouse and focus handlers share the
 * button's single effect slot for the hover and focus borders. Only the confirmation type gets a
 * Cancel button, so the Cancel styling is skipped for every other alert type. The owner is
 * optional; with null the alert has no owner window.
 */
package at.fos.welvelia.gui;

import java.util.Optional;

import javafx.geometry.Insets;
import javafx.scene.Cursor;
import javafx.scene.control.Alert;
import javafx.scene.control.Button;
import javafx.scene.control.ButtonType;
import javafx.scene.image.Image;
import javafx.scene.layout.Background;
import javafx.scene.layout.BackgroundFill;
import javafx.scene.layout.CornerRadii;
import javafx.scene.paint.Color;
import javafx.stage.Stage;
import javafx.stage.Window;

/**
 * The program's message and confirmation dialog. It wraps an Alert (Dialog.getResult() is final,
 * so it cannot extend Alert) and keeps what the dialog returned. The buttons are the standard
 * ButtonType.OK and ButtonType.CANCEL, only relabelled, so callers compare the result by identity.
 * Must be created on the FX thread.
 */
public class MessageDialog {

	/**
	 * Starts as Optional.empty, so getResult never returns null, even when the alert was shown
	 * without waiting.
	 */
	private Optional<ButtonType> result = Optional.empty();

	/**
	 * Same as the full form with the texts "OK" / "Cancel" and the program's colours.
	 */
	public MessageDialog(Window owner, Alert.AlertType alertType, String title, String header, String content, boolean wait,
			Image icon) {
		this(owner, alertType, title, header, content, wait, icon, "OK", "Cancel", A5.ButtonBackgroundColor,
				A5.MouseSelectedColor, A5.FocusOnComponentColor);
	}

	/**
	 * Shows the alert. With wait the constructor blocks until it is closed and getResult() holds
	 * the pressed button; closing a confirmation by the window X yields CANCEL.
	 */
	public MessageDialog(Window owner, Alert.AlertType alertType, String title, String header, String content, boolean wait,
			Image icon, String okText, String cancelText, Color buttonBackground, Color mouseSelected,
			Color focusColor) {
		Alert alert;
		if (alertType == Alert.AlertType.CONFIRMATION) {
			// Passing the button types replaces the Alert's default buttons with exactly these.
			alert = new Alert(alertType, content, ButtonType.OK, ButtonType.CANCEL);
		} else {
			alert = new Alert(alertType, content, ButtonType.OK);
		}
		alert.setTitle(title);
		alert.setHeaderText(header);
		if (owner != null) {
			alert.initOwner(owner);
		}
		// The icon and the always-on-top flag go on the alert's own Stage, reached through its
		// dialog pane, before it is shown.
		Stage stage = (Stage) alert.getDialogPane().getScene().getWindow();
		if (icon != null) {
			stage.getIcons().add(icon);
		}
		// The main window is always on top, so the alert must be too, or it opens behind it.
		stage.setAlwaysOnTop(true);

		styleButton((Button) alert.getDialogPane().lookupButton(ButtonType.OK), okText, buttonBackground,
				mouseSelected, focusColor);
		if (alertType == Alert.AlertType.CONFIRMATION) {
			styleButton((Button) alert.getDialogPane().lookupButton(ButtonType.CANCEL), cancelText,
					buttonBackground, mouseSelected, focusColor);
		}

		// Without wait, result keeps its empty value even after the user presses a button.
		if (wait) {
			result = alert.showAndWait();
		} else {
			alert.show();
		}
	}

	/**
	 * Relabels a button and gives it the look of the other dialogs: background colour, a border
	 * while the mouse is over it and another one while it has the focus.
	 */
	private void styleButton(Button button, String text, Color background, Color mouseSelected, Color focusColor) {
		button.setText(text);
		button.setBackground(new Background(new BackgroundFill(background, new CornerRadii(5), Insets.EMPTY)));
		button.setOnMouseEntered(event -> {
			button.getScene().getRoot().setCursor(Cursor.HAND);
			AppUtils.BorderToNode(button, mouseSelected, 10);
		});
		button.setOnMouseExited(event -> {
			button.getScene().getRoot().setCursor(Cursor.DEFAULT);
			// setEffect(null) drops whatever border is shown, so a button that still has the focus
			// gets its focus border drawn again.
			button.setEffect(null);
			if (button.isFocused()) {
				AppUtils.BorderToNode(button, focusColor, 10);
			}
		});
		// Gaining the focus draws the focus border; losing it clears the effect, which also
		// removes a hover border while the mouse is still over the button.
		button.focusedProperty().addListener((obs, oldVal, newVal) -> {
			if (newVal) {
				AppUtils.BorderToNode(button, focusColor, 10);
			} else {
				button.setEffect(null);
			}
		});
	}

	/**
	 * @return the pressed button; empty when the alert was not waited for
	 */
	public Optional<ButtonType> getResult() {
		return result;
	}
}
