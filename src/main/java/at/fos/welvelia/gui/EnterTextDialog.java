/*
 * Builds a one-field modal stage that stays above other windows and records how it was left. Key
 * handling is shared through handleEnterAndEscape, which sets one of the two flags and closes the
 * stage. With wait false the constructor returns at once, and both flags stay false until the user
 * acts.
 */
package at.fos.welvelia.gui;

import javafx.geometry.Insets;
import javafx.scene.Scene;
import javafx.scene.control.Label;
import javafx.scene.control.TextField;
import javafx.scene.image.Image;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;
import javafx.scene.layout.GridPane;
import javafx.stage.Modality;
import javafx.stage.Stage;

/**
 * Small modal dialog to enter one line of text during action recording. Enter confirms, Escape or
 * closing the window cancels. The caller reads getTextFieldTF() and the two flags afterwards.
 */
public class EnterTextDialog extends Stage {

	private final TextField textFieldTF;
	/**
	 * Set by the Enter callback; stays false when the dialog ends any other way.
	 */
	private boolean enterPressed = false;
	private boolean escPressed = false;

	/**
	 * @param owner        stage the dialog belongs to
	 * @param header       hint shown above the field
	 * @param title        window title
	 * @param defaultValue text the field starts with (selected, so typing replaces it)
	 * @param wait         true: the constructor blocks until the dialog is closed
	 * @param icon         window icon, may be null
	 */
	public EnterTextDialog(Stage owner, String header, String title, String defaultValue, boolean wait, Image icon) {
		setTitle(title);
		if (icon != null) {
			getIcons().add(icon);
		}
		initModality(Modality.APPLICATION_MODAL);
		if (owner != null) {
			initOwner(owner);
		}

		textFieldTF = new TextField(defaultValue);
		textFieldTF.setPrefColumnCount(25);
		// Hover highlight: entering adds a border through AppUtils, and exiting clears the field's
		// effect.
		textFieldTF.setOnMouseEntered(event -> AppUtils.BorderToNode(textFieldTF, A5.MouseSelectedColor, 10));
		textFieldTF.setOnMouseExited(event -> textFieldTF.setEffect(null));

		// The lambdas write this dialog's flags, so callers read them through the getters after
		// closing.
		handleEnterAndEscape(this, () -> enterPressed = true, () -> escPressed = true);

		GridPane gridPane = new GridPane();
		gridPane.setPadding(new Insets(10, 10, 10, 10));
		gridPane.setVgap(10);
		gridPane.add(new Label(header), 0, 0);
		gridPane.add(textFieldTF, 0, 1);

		setScene(new Scene(gridPane));
		sizeToScene();
		setResizable(false);
		// The recording stage is always on top, so this dialog must be too.
		setAlwaysOnTop(true);
		// Selecting all lets the first keystroke replace defaultValue.
		textFieldTF.requestFocus();
		textFieldTF.selectAll();
		if (wait) {
			showAndWait();
		} else {
			show();
		}
	}

	/**
	 * Enter and Escape close the dialog wherever the focus is, taken before the controls see them;
	 * closing by the window X counts as Escape, so a caller waiting for either flag ends.
	 */
	static void handleEnterAndEscape(Stage dialog, Runnable enter, Runnable escape) {
		// A filter runs in the capture phase, before the text field gets the key, so Enter and
		// Escape act from any control.
		dialog.addEventFilter(KeyEvent.KEY_PRESSED, event -> {
			if (event.getCode() == KeyCode.ENTER || event.getCode() == KeyCode.ESCAPE) {
				(event.getCode() == KeyCode.ENTER ? enter : escape).run();
				// Consuming stops the key from reaching the focused control after the dialog
				// closes.
				event.consume();
				// A programmatic close fires no close request, so Enter sets only the enter flag.
				dialog.close();
			}
		});
		// Fires only for an outside close such as the window button, so the escape callback runs
		// once per way out.
		dialog.setOnCloseRequest(event -> escape.run());
	}

	public TextField getTextFieldTF() {
		return textFieldTF;
	}

	public boolean getEnterPressed() {
		return enterPressed;
	}

	public boolean getEscPressed() {
		return escPressed;
	}
}
