/*
 * Checks menu items and a shortcut of the main window by the processes and exit codes they cause.
 * The Help items must start xdg-open on their URLs, the version item must show a signing error and
 * end with 1, and Properties' show/edit item must open Properties.txt. Ctrl+R must run
 * AOCommanderFX.jar from the installation and end with 0. The ordered tests share one installation
 * and main window; started watches this JVM's child processes from a thread while an item fires,
 * and the class cleanup ends what the opened files left running.
 */
package at.fos.welvelia.gui;

import static at.fos.welvelia.gui.ProgramFixture.answerDialog;
import static at.fos.welvelia.gui.ProgramFixture.callFx;
import static at.fos.welvelia.gui.ProgramFixture.laterFx;
import static at.fos.welvelia.gui.ProgramFixture.onFx;
import static at.fos.welvelia.gui.ProgramFixture.waitFor;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.jar.Attributes;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer.OrderAnnotation;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import javafx.scene.control.ButtonType;
import javafx.scene.control.Menu;
import javafx.scene.control.MenuBar;
import javafx.scene.control.MenuItem;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;

/**
 * The Help menu opens its URLs with xdg-open and the version dialog; File ▸
 * Properties opens Properties.txt and restarts the program (SHORTCUT+R). What a menu item opens is
 * seen in the processes this JVM starts.
 */
@TestMethodOrder(OrderAnnotation.class)
class HelpAndPropertiesTest {

	static Path app;
	static WelveLiaFrameFX frame;

	@BeforeAll
	static void start() throws Exception {
		ProgramFixture.startFx();
		app = ProgramFixture.makeInstallation(Map.of());
		frame = ProgramFixture.startMainWindow(app);
	}

	@Test
	@Order(1)
	void helpItemsOpenTheirUrlsWithXdgOpen() throws Exception {
		// Each pair holds a menu item's text key and the key of the URL text it must open.
		for (String[] item : new String[][] { { "m_help_aohome", "s_actionobjecthome" },
				{ "m_help_documentation", "s_actionobjectdocumentation" }, { "m_help_download", "s_actionobjectdownload" } }) {
			MenuItem menuItem = menuItem(item[0]);
			started(() -> onFx(menuItem::fire), "xdg-open " + LanguageTexts.getText(item[1]));
		}
	}

	@Test
	@Order(2)
	void versionInformationReportsTheSigningErrorAndEnds() throws Exception {
		MenuItem about = menuItem("m_help_about");
		// Fired with laterFx, and the error dialog is then answered from the test thread.
		laterFx(about::fire);
		assertEquals(LanguageTexts.getText("e_scvsigningerror_content"), answerDialog(ButtonType.OK));
		// Exit code 1 must show up in ProgramFixture.exits within the limit.
		waitFor(() -> ProgramFixture.exits.contains(1), 10);
	}

	@Test
	@Order(3)
	void showEditOpensThePropertiesFile() throws Exception {
		MenuItem showEdit = menuItem("m_edit_prop_se");
		started(() -> onFx(showEdit::fire), "xdg-open " + app.resolve("properties/Properties.txt"));
	}

	@Test
	@Order(4)
	void restartShortcutStartsTheJarAgainAndEnds() throws Exception {
		// a stand-in AOCommanderFX.jar that leaves a mark beside itself
		Manifest manifest = new Manifest();
		manifest.getMainAttributes().put(Attributes.Name.MANIFEST_VERSION, "1.0");
		// RestartedProgram needs only JDK classes, so a jar holding just its class file runs on
		// its own.
		manifest.getMainAttributes().put(Attributes.Name.MAIN_CLASS, RestartedProgram.class.getName());
		// The binary name with dots turned into slashes, e.g.
		// .../HelpAndPropertiesTest$RestartedProgram.class.
		String entry = RestartedProgram.class.getName().replace('.', '/') + ".class";
		try (JarOutputStream jar = new JarOutputStream(Files.newOutputStream(app.resolve("AOCommanderFX.jar")), manifest);
				InputStream in = RestartedProgram.class.getResourceAsStream("/" + entry)) {
			jar.putNextEntry(new JarEntry(entry));
			jar.write(in.readAllBytes());
		}
		// The second flag of this KeyEvent constructor is control, so this is Ctrl+R on the scene
		// root.
		laterFx(() -> frame.getScene().getRoot()
				.fireEvent(new KeyEvent(KeyEvent.KEY_PRESSED, "", "", KeyCode.R, false, true, false, false)));
		// The mark appears only when the jar was really launched; the program must then exit with
		// 0.
		waitFor(() -> Files.exists(app.resolve("restarted")), 20);
		waitFor(() -> ProgramFixture.exits.contains(0), 10);
	}

	/** Ends what the opened files started (an editor in a terminal), innermost first. */
	@AfterAll
	static void endStartedProcesses() throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		// Each round destroys only processes without children, ending chains from the innermost
		// outward until none remain or ten seconds pass.
		while (ProcessHandle.current().descendants().count() > 0 && System.currentTimeMillis() < end) {
			ProcessHandle.current().descendants().filter(p -> p.children().count() == 0).forEach(ProcessHandle::destroy);
			Thread.sleep(100);
		}
	}

	/** main class of the stand-in jar */
	static class RestartedProgram {
		public static void main(String[] args) throws Exception {
			// The jar's path comes from its own code source, so the mark lands beside the jar that
			// ran, in the installation directory.
			Path jar = Path.of(RestartedProgram.class.getProtectionDomain().getCodeSource().getLocation().toURI());
			Files.writeString(jar.resolveSibling("restarted"), "");
		}
	}

	/** Runs the action and waits until this JVM has started a process whose command line ends with the text. */
	private static void started(Runnable action, String text) throws InterruptedException {
		// A concurrent set, since the watcher adds while waitFor's condition reads.
		Set<String> commands = ConcurrentHashMap.newKeySet();
		AtomicBoolean watch = new AtomicBoolean(true);
		// Polls without pause, because xdg-open can start and end between two slower checks; every
		// command line seen is kept.
		Thread watcher = new Thread(() -> {
			while (watch.get()) {
				ProcessHandle.current().descendants().forEach(p -> p.info().commandLine().ifPresent(commands::add));
			}
		});
		watcher.start();
		try {
			action.run();
			// endsWith matches the tail of a full command line, whose program path comes first.
			waitFor(() -> commands.stream().anyMatch(c -> c.endsWith(text)), 10);
		} catch (AssertionError e) {
			// A timeout is reported with every command line seen, to show what did start.
			throw new AssertionError("no process with " + text + " in " + commands);
		} finally {
			watch.set(false);
			// Stopped and joined on every outcome, so no watcher keeps polling into the next test.
			watcher.join();
		}
	}

	private static MenuItem menuItem(String key) {
		String text = LanguageTexts.getText(key);
		return callFx(() -> {
			// Breadth-first: the list starts with the top menus and grows with each Menu's items
			// while it is walked, so the first match in that order is returned.
			List<MenuItem> items = new ArrayList<>(((MenuBar) frame.getScene().getRoot().lookup(".menu-bar")).getMenus());
			for (int i = 0; i < items.size(); i++) {
				if (text.equals(items.get(i).getText())) {
					return items.get(i);
				}
				if (items.get(i) instanceof Menu) {
					items.addAll(((Menu) items.get(i)).getItems());
				}
			}
			throw new IllegalStateException("no menu item " + key);
		});
	}
}
