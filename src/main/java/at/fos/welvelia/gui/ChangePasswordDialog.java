/*
 * Runs two PasswordDialog instances in a row, compares what was typed, and only then hashes. The
 * static escPressed flag is reset at the start of every call and read afterwards through
 * getEscPressed, so it reflects only the latest call, shared by all callers.
 */
package at.fos.welvelia.gui;

import java.io.IOException;
import java.util.Arrays;

import javafx.scene.image.Image;
import javafx.stage.Window;

/**
 * Change-password dialog behind the main window's lock button. It asks for the new password twice
 * (two PasswordDialog password dialogs) and hands back the SHA-256 hash string of it, the form in which A5 keeps
 * the encryption password and the keystore is opened.
 */
public class ChangePasswordDialog {

	private static boolean escPressed = false;

	/**
	 * @param owner               window the dialogs belong to
	 * @param currentPasswordHash the hash in use now; the caller re-creates the keystore with it, the
	 *                            dialog itself only asks for the new password
	 * @param icon                window icon
	 * @return the SHA-256 hash string of the new password as characters, or null when the two
	 *         entries differ or the entry was interrupted (then getEscPressed() is true). A
	 *         password shorter than 6 characters is returned as typed, so that the caller's
	 *         length check (which would never fire on a hash) refuses it.
	 */
	public static char[] insertPasswordDialog(Window owner, char[] currentPasswordHash, Image icon) throws IOException {
		// Reset first, so a null caused by a mismatch leaves it false and callers can tell a
		// mismatch from a cancel.
		escPressed = false;
		String title = LanguageTexts.getText("s_lockedbuttontooltip") + " - " + LanguageTexts.getText("s_pi");

		PasswordDialog first = new PasswordDialog(owner, title + " (1/2)", icon);
		if (first.getEscPressed()) {
			escPressed = true;
			return null;
		}
		PasswordDialog second = new PasswordDialog(owner, title + " (2/2)", icon);
		if (second.getEscPressed()) {
			escPressed = true;
			return null;
		}
		try {
			char[] password = first.getPasswordTF().getPassword();
			// Arrays.equals compares the two character arrays element by element, and any
			// difference returns null without setting escPressed.
			if (!Arrays.equals(password, second.getPasswordTF().getPassword())) {
				return null;
			}
			// Example: "abc12" has 5 characters and comes back unhashed, while "abc123" goes on to
			// the hash.
			if (password.length < 6) {
				return password;
			}
			return new TextHash(String.valueOf(password), FileHash.EncodingType.SHA256, true).getHashcodeAsString().toCharArray();
		} catch (NoSuchFieldException | IllegalAccessException | FileToolException e) {
			// TextHash errors are printed and returned as null, which, with escPressed false,
			// looks the same as a mismatch.
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * @return true when the last insertPasswordDialog was interrupted with Escape or the window X
	 */
	public static boolean getEscPressed() {
		return escPressed;
	}
}
