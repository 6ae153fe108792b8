/*
 * Runs the program from a fresh installation marked for first start. The initial settings dialog
 * must come before the main window and write its entries to Properties.txt. The lock button must
 * then refuse mismatched or short passwords and, given a valid one, rekey the keystore and rewrite
 * the encrypted action object. setUp encrypts one action object with the key from the shipped
 * password, and the ordered tests share the installation, that file and the main window the first
 * test opens.
 */
package at.fos.welvelia.gui;

import static at.fos.welvelia.gui.ProgramFixture.*;
import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import at.fos.welvelia.model.ImageActionInformation;
import javafx.scene.control.Button;
import javafx.scene.control.ButtonType;
import javafx.scene.control.Label;
import javafx.scene.control.TextField;
import javafx.scene.image.ImageView;
import javafx.scene.input.KeyCode;
import javafx.scene.layout.GridPane;
import javafx.stage.Window;

/**
 * The first start opens the initial settings before the main window and
 * saves them, and the lock button rebuilds the keystore with a new password and re-encrypts the
 * action objects (two different entries are refused).
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class PasswordTest {

	static Path app;
	static Path actionObject;
	static WelveLiaFrameFX frame;

	static char[] hash(String password) throws FileToolException {
		// A SHA-256 text hash in string form, used as a char array for both keystore password and
		// cipher key.
		return new TextHash(password, FileHash.EncodingType.SHA256, true).getHashcodeAsString().toCharArray();
	}

	static String keystore() {
		return app + "/properties/ositecommander.jks";
	}

	@BeforeAll
	static void setUp() throws Exception {
		startFx();
		// initialstart=true makes the start open the initial settings dialog that test 1 fills in.
		app = makeInstallation(Map.of("initialstart", "true"));
		// one action object in the working directory, encrypted with the shipped keystore's key
		assertTrue(G3.CheckKeystorePassword(keystore(), hash("<default>")));
		AesEncryption.setCipher(hash("<default>"));
		ImageActionInformation information = new ImageActionInformation(0, 0, null);
		// The encrypted model gets ".aes" and its image ".jpg" on the same base name.
		String name = app + "/workingdirectory/" + information.getFilenameTXT();
		AesEncryption.encryptAndWriteObject(information, name + ".aes");
		Files.copy(app.resolve("images/theme1.jpg"), Path.of(name + ".jpg"));
		actionObject = Path.of(name + ".aes");
	}

	@Test
	@Order(1)
	void firstStartOpensInitialSettingsAndSavesThem() throws Exception {
		startApplication(app);
		waitFor(() -> callFx(() -> Window.getWindows().stream().anyMatch(w -> w instanceof InitialSettingDialog && w.isShowing())), 30);
		assertNull(mainWindow());
		onFx(() -> {
			InitialSettingDialog dialog = (InitialSettingDialog) Window.getWindows().stream().filter(w -> w instanceof InitialSettingDialog)
					.findFirst().orElseThrow();
			for (var node : dialog.getScene().getRoot().lookupAll(".text-field")) {
				// Per the properties asserted below, row 1 holds the app name and row 2 the
				// comma-separated tabs.
				Integer row = GridPane.getRowIndex(node);
				if (row != null && row == 1) {
					((TextField) node).setText("FirstApp");
				} else if (row != null && row == 2) {
					((TextField) node).setText("alpha,beta");
				}
			}
			dialog.getScene().getRoot().lookupAll(".button").stream()
					.filter(b -> ((Button) b).getText().equals(LanguageTexts.getText("s_isdsavebtn"))).map(b -> (Button) b).findFirst()
					.orElseThrow().fire();
		});
		// Saving shows this message before the main window appears.
		assertEquals(LanguageTexts.getText("i_scffreeposition_content"), answerDialog(ButtonType.OK));
		waitFor(() -> mainWindow() != null, 30);
		frame = mainWindow();
		List<String> properties = Files.readAllLines(app.resolve("properties/Properties.txt"));
		assertTrue(properties.containsAll(List.of("appname=FirstApp", "tabs=alpha,beta", "initialstart=false")), properties::toString);
		// Tab names are read from each tab's Label graphic, in order.
		assertEquals(List.of("alpha", "beta"), callFx(() -> frame.getTabPane().getTabs().stream()
				.map(t -> ((Label) t.getGraphic()).getText()).collect(Collectors.toList())));
	}

	@Test
	@Order(2)
	void differentOrShortEntriesAreRefused() throws Exception {
		Button lock = button(frame, "s_lockedbuttontooltip");
		// Fired with laterFx so this thread can type into the password prompts while they are
		// open.
		laterFx(lock::fire);
		enterPassword("secret1", KeyCode.ENTER);
		enterPassword("secret2", KeyCode.ENTER);
		// Two different entries are refused with this message.
		assertEquals(LanguageTexts.getText("e_changepass_content"), answerDialog(ButtonType.OK));
		laterFx(lock::fire);
		enterPassword("abc", KeyCode.ENTER);
		enterPassword("abc", KeyCode.ENTER);
		// Matching but short entries ("abc") are refused with the length message.
		assertEquals(LanguageTexts.getText("e_passlength_content"), answerDialog(ButtonType.OK));
		assertTrue(G3.CheckKeystorePassword(keystore(), hash("<default>")));
	}

	@Test
	@Order(3)
	void newPasswordRebuildsKeystoreAndReencrypts() throws Exception {
		// Kept to prove the file is rewritten.
		byte[] before = Files.readAllBytes(actionObject);
		Button lock = button(frame, "s_lockedbuttontooltip");
		laterFx(lock::fire);
		enterPassword("secret12", KeyCode.ENTER);
		enterPassword("secret12", KeyCode.ENTER);
		assertEquals(LanguageTexts.getText("i_encodingdone_content"), answerDialog(ButtonType.OK));
		waitFor(() -> callFx(() -> ((ImageView) lock.getGraphic()).getImage() == A5.getEncryptedImageIcon()), 10);

		// the next start opens the keystore with the new password only, and prompts for it
		assertFalse(G3.CheckKeystorePassword(keystore(), hash("<default>")));
		assertTrue(G3.CheckKeystorePassword(keystore(), hash("secret12")));
		assertTrue(Files.readAllLines(app.resolve("properties/Properties.txt")).contains("silentmode=false"));
		// the action object was written again with the new key
		assertFalse(Arrays.equals(before, Files.readAllBytes(actionObject)));
		// Decrypting with the new password's key must give back a model whose name matches the
		// file's.
		AesEncryption.setCipher(hash("secret12"));
		ImageActionInformation back = (ImageActionInformation) AesEncryption.decryptAndReadObject(actionObject.toString());
		assertTrue(actionObject.getFileName().toString().startsWith(back.getFilenameTXT()));
	}
}
