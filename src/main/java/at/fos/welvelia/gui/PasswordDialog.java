/*
 * Everything happens in the constructor: the field and two labels are laid out, the Enter and
 * Escape callbacks of EnterTextDialog.handleEnterAndEscape are bound to the two flags, and the
 * stage is shown until closed. Those callbacks are the only writers of the flags.
 */
package at.fos.welvelia.gui;

import java.io.IOException;

import javafx.geometry.Insets;
import javafx.scene.Scene;
import javafx.scene.control.Label;
import javafx.scene.control.PasswordField;
import javafx.scene.image.Image;
import javafx.scene.layout.GridPane;
import javafx.stage.Modality;
import javafx.stage.Stage;
import javafx.stage.Window;

/**
 * Modal password-entry dialog. Enter accepts the typed password, Escape or closing the window
 * interrupts the entry. The constructor blocks until the dialog is closed; the caller then reads
 * getEscPressed/getEnterPressed and the password from getPasswordTF().
 */
public class PasswordDialog extends Stage {

	private final HiddenPasswordField passwordTF;
	/**
	 * Both stay false if the window is closed without either callback firing.
	 */
	private boolean escPressed = false;
	private boolean enterPressed = false;

	public PasswordDialog(Window owner, String title, Image icon) throws IOException {
		setTitle(title);
		if (icon != null) {
			getIcons().add(icon);
		}
		// APPLICATION_MODAL blocks input to every other window of the program while the password
		// is asked for.
		initModality(Modality.APPLICATION_MODAL);
		if (owner != null) {
			initOwner(owner);
		}

		passwordTF = new HiddenPasswordField();
		passwordTF.setPrefColumnCount(25);
		// Leaving clears every effect on the field, not only the hover border.
		passwordTF.setOnMouseEntered(event -> AppUtils.BorderToNode(passwordTF, A5.MouseSelectedColor, 10));
		passwordTF.setOnMouseExited(event -> passwordTF.setEffect(null));

		EnterTextDialog.handleEnterAndEscape(this, () -> enterPressed = true, () -> escPressed = true);

		GridPane gridPane = new GridPane();
		gridPane.setPadding(new Insets(10, 10, 10, 10));
		gridPane.setHgap(10);
		gridPane.setVgap(10);
		gridPane.add(new Label(LanguageTexts.getText("s_setconnectionpasswordtxt")), 0, 0);
		gridPane.add(passwordTF, 1, 0);
		// The hint spans both columns, under the label and the field.
		gridPane.add(new Label(LanguageTexts.getText("i_escenter")), 0, 1, 2, 1);

		setScene(new Scene(gridPane));
		sizeToScene();
		setResizable(false);
		// The main window is always on top, so this dialog must be too.
		setAlwaysOnTop(true);
		centerOnScreen();
		passwordTF.requestFocus();
		showAndWait();
	}

	public boolean getEscPressed() {
		return escPressed;
	}

	public boolean getEnterPressed() {
		return enterPressed;
	}

	public HiddenPasswordField getPasswordTF() {
		return passwordTF;
	}

	/**
	 * Password field whose content is handed out as characters. It reads the control's content
	 * directly instead of going through the text property.
	 */
	public static class HiddenPasswordField extends PasswordField {

		/**
		 * @return the typed password. The two exceptions are declared because the callers name
		 *         them in their multi-catch; this read does not throw them.
		 */
		public char[] getPassword() throws NoSuchFieldException, IllegalAccessException {
			Content content = getContent();
			// Reads the whole content, from 0 to its length; an empty field gives a zero-length
			// array, not null.
			return content.get(0, content.length()).toCharArray();
		}
	}
}
