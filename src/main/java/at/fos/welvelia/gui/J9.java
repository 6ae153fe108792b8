/*
 * Builds a modal version dialog inside its constructor: the certificate expiration date is fetched
 * first, and only when one comes back is the stage set up with a read-only text area above a label
 * holding the date, then shown until the user closes it.
 */
package at.fos.welvelia.gui;

import java.io.File;

import javafx.geometry.Insets;
import javafx.scene.Scene;
import javafx.scene.control.Alert;
import javafx.scene.control.Label;
import javafx.scene.control.TextArea;
import javafx.scene.layout.GridPane;
import javafx.stage.Modality;
import javafx.stage.Stage;

/**
 * "Version information" dialog: the release notes and the expiration date of the certificate the
 * program jar is signed with. The date is read with jarsigner through G3 from AOCommanderFX.jar and
 * the public keystore beside it. When it cannot be read, the signing error is shown and the program
 * ends, as its text says.
 */
public class J9 extends Stage {

	public J9(WelveLiaFrameFX welveLiaFrame) {
		String applicationDirectory = welveLiaFrame.getApplicationProperties().getApplicationDirectory();
		String expirationDate = null;
		try {
			// A separator is appended to java.home; the two file paths are plain concatenations,
			// so applicationDirectory must already end with a separator.
			expirationDate = G3.GetExpirationDateOfKeystore(System.getProperty("java.home") + File.separator,
					applicationDirectory + "AOCommanderFX.jar", applicationDirectory + "ositecommander_sign_public.jks");
		} catch (RuntimeException e) {
			// G3 fails with a runtime exception when jarsigner's output holds no expiration date.
			e.printStackTrace();
		}
		// A thrown exception leaves the date null and an empty result counts the same, so both
		// lead to the error path.
		if (expirationDate == null || expirationDate.length() == 0) {
			new MessageDialog(welveLiaFrame, Alert.AlertType.ERROR, LanguageTexts.getText("e_scvsigningerror_title"), "",
					LanguageTexts.getText("e_scvsigningerror_content"), true, A5.getApplicationImageIcon(), "OK", "Cancel",
					A5.ButtonBackgroundColor, A5.MouseSelectedColor, A5.FocusOnComponentColor);
			A5.cleanAndResetInitialAndExit(welveLiaFrame.getApplicationProperties(), true);
			// Returning here skips building the stage if the exit call comes back, so the dialog
			// is never shown without a date.
			return;
		}

		setTitle(LanguageTexts.getText("s_scvdtitle"));
		getIcons().add(A5.getApplicationImageIcon());
		initModality(Modality.APPLICATION_MODAL);
		initOwner(welveLiaFrame);

		TextArea versionTA = new TextArea(LanguageTexts.getText("s_scvversiontxt"));
		versionTA.setEditable(false);
		versionTA.setPrefRowCount(7);

		GridPane gridPane = new GridPane();
		gridPane.setPadding(new Insets(10, 10, 10, 10));
		gridPane.setVgap(10);
		gridPane.add(versionTA, 0, 0);
		gridPane.add(new Label(expirationDate), 0, 1);

		setScene(new Scene(gridPane, 560, 220));
		sizeToScene();
		showAndWait();
	}
}
