/*
 * Covers starting, running and ending the program, plus the text lookup, password hash and cipher
 * the start depends on. The tests run in @Order. Tests 0 to 3 are failing starts, each ending with
 * an error dialog and a refused exit with code 1, mostly on installations of their own. Test 4
 * opens the main window on the shared installation, which was made with silentmode=false so the
 * password prompt appears. Tests 5 and 6 reuse that window. Each later test calls exit, and since
 * the exit is refused, the window stays for the next one.
 */
package at.fos.welvelia.gui;

import static at.fos.welvelia.gui.ProgramFixture.*;
import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.util.HexFormat;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import javafx.event.Event;
import javafx.scene.control.ButtonType;
import javafx.scene.control.Label;
import javafx.scene.control.Menu;
import javafx.scene.control.MenuBar;
import javafx.scene.control.MenuItem;
import javafx.scene.control.ProgressBar;
import javafx.scene.image.ImageView;
import javafx.scene.input.KeyCode;
import javafx.stage.Stage;
import javafx.stage.Window;
import javafx.stage.WindowEvent;

/**
 * The verification refuses, failed starts end the program, the
 * password prompt opens the main window, the window keeps its place and size, the min/max button,
 * and File > Exit and the close box; then the text, hash and cipher rules the start rests on.
 * The failed starts use their own installations; the main window is started once.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class StartTest {

	static Path app;
	/**
	 * Set by test 4 and used by tests 5 and 6.
	 */
	static WelveLiaFrameFX frame;

	@BeforeAll
	static void setUp() throws Exception {
		startFx();
		app = makeInstallation(Map.of("silentmode", "false"));
	}

	/** starts the program on its own thread, as it blocks while the password prompt is open */
	static void startInBackground(Path installation) {
		// Failures on this thread are rethrown there and do not fail the test by themselves; the
		// test notices them through the dialogs and exits it waits for.
		Thread thread = new Thread(() -> {
			try {
				startApplication(installation);
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		});
		thread.setDaemon(true);
		thread.start();
	}

	/** Answers the error dialog the start shows and checks its text and the exit code 1. */
	static void assertEndsWith(String textId) throws InterruptedException {
		// The exit this start causes is the next entry, so its code is read at index before.
		int before = exits.size();
		// the keystore error may carry an added hint after a space
		assertEquals(LanguageTexts.getText(textId + "_content"), answerDialog(ButtonType.OK).strip());
		waitFor(() -> exits.size() > before, 10);
		assertEquals(1, exits.get(before));
	}

	/**
	 * Reads the saved file afresh on each call; gives null when no line starts with key=.
	 */
	static String property(String key) throws Exception {
		String prefix = key + "=";
		return Files.readAllLines(app.resolve("properties/Properties.txt")).stream().filter(l -> l.startsWith(prefix))
				.map(l -> l.substring(prefix.length())).findFirst().orElse(null);
	}

	@Test
	@Order(0)
	void verificationRefusesWithoutPublicKeystore() throws Exception {
		// The verification needs the progress window, which is created on the FX thread first; the
		// empty temporary folder holds no public keystore.
		onFx(() -> J3.pi = new J3.Progress(new Stage()));
		assertFalse(J3.verifyApplication(Files.createTempDirectory("welvelia-jar") + File.separator));
		assertEndsWith("e_ksfnfe");
	}

	@Test
	@Order(1)
	void wrongPasswordEndsWithKeystoreError() throws Exception {
		// A failed start ends with an exit, so each failure runs on a new installation.
		startInBackground(makeInstallation(Map.of("silentmode", "false")));
		enterPassword("wrong", KeyCode.ENTER);
		assertEndsWith("e_ksoe");
	}

	@Test
	@Order(2)
	void escapeOrClosingThePromptEnds() throws Exception {
		Path other = makeInstallation(Map.of("silentmode", "false"));
		startInBackground(other);
		// Escape with nothing typed cancels the prompt; the same installation is then started
		// again and the prompt closed through its window instead.
		enterPassword("", KeyCode.ESCAPE);
		assertEndsWith("i_pii");

		startInBackground(other);
		waitFor(() -> passwordDialog() != null, 30);
		onFx(() -> Event.fireEvent(passwordDialog(), new WindowEvent(passwordDialog(), WindowEvent.WINDOW_CLOSE_REQUEST)));
		assertEndsWith("i_pii");
	}

	@Test
	@Order(3)
	void keystoreDirectoryWithSpaceEnds() throws Exception {
		Path other = makeInstallation(Map.of());
		Path spaced = Files.createDirectories(other.resolve("key store"));
		Files.copy(other.resolve("properties/ositecommander.jks"), spaced.resolve("ositecommander.jks"));
		String properties = Files.readString(other.resolve("properties/Properties.txt"));
		// The replaced text matches the line makeInstallation wrote, so keystoredirectory now
		// points at the folder with a space.
		Files.writeString(other.resolve("properties/Properties.txt"),
				properties.replace("keystoredirectory=" + other + "/properties/", "keystoredirectory=" + spaced + "/"));
		startApplication(other);
		assertEndsWith("e_appropspacenotallowedkeystore");
		// the next start begins with the first-start settings
		assertTrue(Files.readAllLines(other.resolve("properties/Properties.txt")).contains("initialstart=true"));
	}

	@Test
	@Order(4)
	void defaultPasswordOpensMainWindowWithTabs() throws Exception {
		startInBackground(app);
		waitFor(() -> passwordDialog() != null, 30);
		// the splash of this start is the last shown window with a progress bar
		ProgressBar progress = callFx(() -> Window.getWindows().stream().filter(Window::isShowing)
				.map(w -> (ProgressBar) w.getScene().lookup(".progress-bar")).filter(b -> b != null).reduce((a, b) -> b).orElseThrow());
		assertTrue(callFx(() -> progress.getProgress()) > 0);
		enterPassword("<default>", KeyCode.ENTER);
		waitFor(() -> mainWindow() != null, 30);
		frame = mainWindow();
		List<String> tabs = callFx(() -> frame.getTabPane().getTabs().stream().map(t -> ((Label) t.getGraphic()).getText())
				.collect(Collectors.toList()));
		// The tab labels match the comma-separated tabs property in order.
		assertEquals(List.of(property("tabs").split(",")), tabs);
		ImageView lock = (ImageView) button(frame, "s_lockedbuttontooltip").getGraphic();
		// Checks identity, not just equal pixels.
		assertSame(A5.getEncryptedImageIconDefaultPW(), lock.getImage());
		assertFalse(callFx(() -> progress.getScene().getWindow().isShowing()));
	}

	@Test
	@Order(5)
	void movingAndResizingIsSavedAndMinMaxCollapses() throws Exception {
		double sceneHeight = callFx(() -> frame.getScene().getHeight());
		onFx(() -> {
			frame.setX(111);
			frame.setY(77);
			frame.setWidth(900);
			frame.setHeight(500);
		});
		// the window system's answer to the resize (the scene follows) must be in before collapsing
		waitFor(() -> {
			try {
				return callFx(() -> frame.getScene().getHeight()) != sceneHeight && "111.0".equals(property("windowxloc")) && "77.0".equals(property("windowyloc"))
						&& "900.0".equals(property("windowwidth")) && "500.0".equals(property("windowheight"));
			} catch (Exception e) {
				return false;
			}
		}, 10);

		var minMax = button(frame, "s_minmaxworkingareatooltip");
		onFx(minMax::fire);
		// Collapsing shrinks the window below 100 px and disables the file menu. Expanding
		// restores the 500 px height, and the saved height stays 500.0.
		assertTrue(callFx(() -> frame.getHeight()) < 100);
		assertTrue(callFx(() -> menu("m_file").isDisable()));
		onFx(minMax::fire);
		assertEquals(500.0, callFx(() -> frame.getHeight()));
		assertFalse(callFx(() -> menu("m_file").isDisable()));
		assertEquals("500.0", property("windowheight"));
	}

	static Menu menu(String textId) {
		// Reads the scene graph, so it is only called inside callFx.
		MenuBar bar = (MenuBar) frame.getScene().getRoot().lookup(".menu-bar");
		return bar.getMenus().stream().filter(m -> LanguageTexts.getText(textId).equals(m.getText())).findFirst().orElseThrow();
	}

	@Test
	@Order(6)
	void exitMenuAndCloseBoxEnd() throws Exception {
		MenuItem exit = callFx(() -> menu("m_file").getItems().stream().filter(i -> LanguageTexts.getText("m_file_e").equals(i.getText()))
				.findFirst().orElseThrow());
		int before = exits.size();
		// Queued without waiting, so whatever the refused exit throws stays on the FX thread
		// instead of failing the test through callFx.
		laterFx(exit::fire);
		waitFor(() -> exits.size() > before, 10);
		assertEquals(0, exits.get(before));

		// The window is still open because the exit was refused, so the close box can be tried
		// next; it must also ask for code 0.
		laterFx(() -> Event.fireEvent(frame, new WindowEvent(frame, WindowEvent.WINDOW_CLOSE_REQUEST)));
		waitFor(() -> exits.size() > before + 1, 10);
		assertEquals(0, exits.get(before + 1));
	}

	@Test
	@Order(7)
	void textsAreLookedUpByKeyAndLanguage() {
		String language = A5.getAppLanguage();
		// The language is restored in finally so later tests see the original one.
		try {
			A5.setAppLanguage("e");
			assertEquals("Entered passwords not equal\nTo repeat press button again", LanguageTexts.getText("e_changepass_content"));
			A5.setAppLanguage("d");
			assertEquals("Eingegebene Passwörter stimmen nicht überein\nFür einen neuen Versuch Button drücken",
					LanguageTexts.getText("e_changepass_content"));
		} finally {
			A5.setAppLanguage(language);
		}
	}

	static String keystore() {
		return app + "/properties/ositecommander.jks";
	}

	static char[] hash(String password) throws FileToolException {
		// Gives the SHA-256 hash of the password as a hex string, which serves as the keystore
		// password.
		return new TextHash(password, FileHash.EncodingType.SHA256, true).getHashcodeAsString().toCharArray();
	}

	@Test
	@Order(8)
	void passwordHashIsSha256OfUtf8AndOpensTheShippedKeystore() throws Exception {
		String password = "Paßwort€";
		byte[] digest = MessageDigest.getInstance("SHA-256").digest(password.getBytes(StandardCharsets.UTF_8));
		// The non-ASCII password checks that hashing uses UTF-8 and that the hex is lowercase,
		// matching HexFormat.of().
		assertEquals(HexFormat.of().formatHex(digest), String.valueOf(hash(password)));
		assertTrue(G3.CheckKeystorePassword(keystore(), hash("<default>")));
		// The plain password does not open the keystore; only its hash does.
		assertFalse(G3.CheckKeystorePassword(keystore(), "<default>".toCharArray()));
	}

	@Test
	@Order(9)
	void cipherRoundTrip() throws Exception {
		// Each cipher test opens the keystore itself, so it does not depend on an earlier test
		// having done so.
		assertTrue(G3.CheckKeystorePassword(keystore(), hash("<default>")));
		AesEncryption.setCipher(hash("<default>"));
		String file = Files.createTempFile("welvelia", ".aes").toString();
		AesEncryption.encryptAndWriteObject(List.of("action", 42), file);
		// ISO-8859-1 maps every byte to a character, so the word would show if the file held it in
		// plain text.
		assertFalse(new String(Files.readAllBytes(Path.of(file)), StandardCharsets.ISO_8859_1).contains("action"));
		assertEquals(List.of("action", 42), AesEncryption.decryptAndReadObject(file));
		byte[] bytes = "image bytes".getBytes(StandardCharsets.UTF_8);
		assertArrayEquals(bytes, AesEncryption.decryptBase64ToByteArray(AesEncryption.encryptByteArrayToBase64(bytes)));
	}

	@Test
	@Order(10)
	void cipherWithWrongPasswordIsRefused() throws Exception {
		assertTrue(G3.CheckKeystorePassword(keystore(), hash("<default>")));
		// Setting the cipher from the hash of another password throws InvalidKeyException.
		assertThrows(InvalidKeyException.class, () -> AesEncryption.setCipher(hash("wrong")));
	}
}
