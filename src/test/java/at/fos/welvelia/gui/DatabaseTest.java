/*
 * Exercises the program's Database menu end to end against a local database server, checking each
 * UI step with SQL run over a separate root connection. Setup creates a user whose grant matches
 * only names starting with this run's id. The program logs in as that user, so everything it
 * creates is found and dropped again by the same prefix. The tests share the main window, the
 * connection and the rows they leave behind, so they run strictly in @Order: connect, create DB_A
 * and DB_B, select DB_A, save, add a foreign row and load, delete, drop. Helpers find menu items
 * and buttons by their LanguageTexts labels and fire them on the FX thread.
 * ProgramFixture.answerDialog reads and dismisses each modal dialog the program opens.
 */
package at.fos.welvelia.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import javafx.event.Event;
import javafx.scene.Node;
import javafx.scene.Parent;
import javafx.scene.control.Button;
import javafx.scene.control.ButtonType;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Menu;
import javafx.scene.control.MenuBar;
import javafx.scene.control.MenuItem;
import javafx.scene.control.PasswordField;
import javafx.scene.control.TextField;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.stage.Window;
import javafx.stage.WindowEvent;

/**
 * The Database menu against the running MariaDB: connection data (ConnectionDataDialog), create (CreateDatabaseDialog), select
 * (ChangeDatabaseDialog and the combo box), save all and a pane's save/delete, the database
 * window, delete all and drop (DropDatabaseDialog), with the rules they rest on: the name length, the keystore
 * filter and the refused drop. The program connects as a user of its own that sees only this
 * run's databases; user and databases are removed at the end.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class DatabaseTest {

	/**
	 * No database in the URL, so the session is server-wide; every query built on it names its
	 * schema explicitly.
	 */
	private static final String ROOT_URL = "jdbc:mysql://127.0.0.1:3306/";
	/**
	 * Eight characters of a random UUID keep parallel or leftover runs apart; the same string is
	 * the user name and the prefix of every database, e.g. 15 characters such as "wltest_" plus
	 * eight.
	 */
	private static final String RUN = "wltest_" + UUID.randomUUID().toString().substring(0, 8);
	private static final String PASSWORD = "pw" + RUN;
	/**
	 * DB_A is RUN plus two characters, 17 in all; DB_B below pads RUN + "_b_" (18 characters) with
	 * x's and cuts it to 54, so DB_B + "x" in test 3 is one too long.
	 */
	private static final String DB_A = RUN + "_a";
	/** 54 characters, the longest name CreateDatabaseDialog accepts */
	private static final String DB_B = (RUN + "_b_" + "x".repeat(54)).substring(0, 54);

	/**
	 * Server-wide session used by setup, cleanup and all count and SHOW queries; it stays open
	 * until cleanUp closes it.
	 */
	private static Connection root;
	/**
	 * The one main window all ordered tests act on.
	 */
	private static WelveLiaFrameFX frame;

	@BeforeAll
	static void start() throws Exception {
		root = DriverManager.getConnection(ROOT_URL, "root", "");
		// Host '%' lets the program's own connection log in from whatever address the server sees.
		sql("CREATE USER '" + RUN + "'@'%' IDENTIFIED BY '" + PASSWORD + "'");
		// In a grant's database pattern _ and % are wildcards, so each underscore in RUN and the
		// separator is escaped to match only a literal "_"; the trailing % then covers DB_A and
		// DB_B and nothing else.
		sql("GRANT ALL PRIVILEGES ON `" + RUN.replace("_", "\\_") + "\\_%`.* TO '" + RUN + "'@'%'");
		ProgramFixture.startFx();
		frame = ProgramFixture.startMainWindow(ProgramFixture.makeInstallation(Map.of()));
		// two action objects through File > New, in tab1 and tab2
		for (int tab = 0; tab < 2; tab++) {
			// A copy that is effectively final, so the lambda below can capture it.
			int index = tab;
			ProgramFixture.onFx(() -> frame.getTabPane().getSelectionModel().select(index));
			// One pane per tab; test 5 finds them again as rows with tabcategory "tab1" and
			// "tab2".
			ProgramFixture.onFx(() -> item(frame, "m_file", "m_file_no").fire());
		}
		// Precondition for the counts in tests 5 and 6.
		assertEquals(2, panes(frame).size());
	}

	@AfterAll
	static void cleanUp() throws Exception {
		// databases() lists only RUN-prefixed names, so cleanup never touches other schemas;
		// normally only DB_A is left, more if a test stopped early.
		for (String db : databases()) {
			sql("DROP DATABASE `" + db + "`");
		}
		sql("DROP USER '" + RUN + "'@'%'");
		root.close();
	}

	@Test
	@Order(1)
	void setConnectionDataConnectsOrReportsTheError() throws Exception {
		// First attempt uses a wrong password so the failure path is seen before the good one.
		Window dialog = openDialog("m_database_scd", ConnectionDataDialog.class);
		fillConnectionDialog(dialog, "wrong");
		// fireLater, not onFx, because the OK handler shows a modal alert; the test thread must
		// stay free to answer it.
		fireLater(button(dialog, "s_setconnectionokbtn"));
		assertEquals(LanguageTexts.getText("e_dbcconnectionfailed_content"), ProgramFixture.answerDialog(ButtonType.OK));
		ProgramFixture.onFx(() -> button(dialog, "s_setconnectioncancelbtn").fire());
		// After the failed login the combo box shows the not-connected text and creating a
		// database stays disabled.
		assertEquals("Not connected", selectedDatabase());
		assertTrue(item(frame, "m_database", "m_database_caod").isDisable());

		Window again = openDialog("m_database_scd", ConnectionDataDialog.class);
		fillConnectionDialog(again, PASSWORD);
		// The right password now connects, but the server holds no database of this user yet,
		// hence the alert below.
		fireLater(button(again, "s_setconnectionokbtn"));
		// no action object database yet
		assertEquals(LanguageTexts.getText("e_dbcnoactioncommanderdb_content"), ProgramFixture.answerDialog(ButtonType.OK));
		// The combo box is filled asynchronously, so it is polled rather than read once.
		ProgramFixture.waitFor(() -> "No database exists".equals(selectedDatabase()), 10);
		// Connected, the create item becomes enabled.
		assertFalse(item(frame, "m_database", "m_database_caod").isDisable());
	}

	@Test
	@Order(2)
	void createDatabaseMakesDatabaseAndTable() throws Exception {
		createDatabase(DB_A);
		// createDatabase only waits for its dialog to close; the combo list is refreshed later and
		// is polled.
		ProgramFixture.waitFor(() -> databaseItems().contains(DB_A), 10);
		// Creating the database also makes its actionobjects table, checked through
		// information_schema with the root session.
		assertEquals(1, count("SELECT COUNT(*) FROM information_schema.tables WHERE table_schema = ? AND table_name = ?",
				DB_A, "actionobjects"));
	}

	@Test
	@Order(3)
	void createDatabaseNeedsTwoTo54Characters() throws Exception {
		Window dialog = openDialog("m_database_caod", CreateDatabaseDialog.class);
		// "w" has 1 character and DB_B + "x" has 55; both give the same length error and leave the
		// dialog open, so the loop reuses it.
		for (String name : new String[] { "w", DB_B + "x" }) {
			ProgramFixture.onFx(() -> nodes(dialog.getScene().getRoot(), TextField.class).get(0).setText(name));
			fireLater(button(dialog, "s_sccreatedatabasebtn"));
			assertEquals(LanguageTexts.getText("e_screatedbdatabasenamelength_content"),
					ProgramFixture.answerDialog(ButtonType.OK));
		}
		ProgramFixture.onFx(() -> button(dialog, "s_createdatabasecancelbtn").fire());
		// Neither rejected name created a database; only DB_A exists yet.
		assertEquals(List.of(DB_A), databases());
		// Exactly 54 characters is accepted.
		createDatabase(DB_B);
		ProgramFixture.waitFor(() -> databaseItems().containsAll(List.of(DB_A, DB_B)), 10);
	}

	@Test
	@Order(4)
	void selectDatabaseByDialogAndComboBox() throws Exception {
		Window dialog = openDialog("m_database_saod", ChangeDatabaseDialog.class);
		// Select and confirm in one FX task: no modal dialog follows, so nothing has to be
		// answered in between.
		ProgramFixture.onFx(() -> {
			nodes(dialog.getScene().getRoot(), ComboBox.class).get(0).getSelectionModel().select(DB_B);
			button(dialog, "s_sccbtn").fire();
		});
		ProgramFixture.waitFor(() -> DB_B.equals(selectedDatabase()), 10);
		// Choosing through the dialog also stores the name in the application properties.
		assertEquals(DB_B, frame.getApplicationProperties().getDatabasename());
		// Selecting in the main combo box is enough to switch; the check right after shows the
		// property is already changed when the FX call returns.
		ProgramFixture.onFx(() -> combo().getSelectionModel().select(DB_A));
		assertEquals(DB_A, frame.getApplicationProperties().getDatabasename());
	}

	@Test
	@Order(5)
	void saveAllAndAPanesSaveAndDelete() throws Exception {
		fireLater(item(frame, "m_database", "m_database_save"));
		// Save all inserts every pane and reports success once.
		assertEquals(LanguageTexts.getText("i_aosuccinserted_content"), ProgramFixture.answerDialog(ButtonType.OK));
		// Rows are matched on this hash, which test 6's foreign row does not carry.
		String hash = A5.getHashcodeKeystore();
		// One row per tab category; the tab1 row also carries this application's name.
		assertEquals(1, count("SELECT COUNT(*) FROM `" + DB_A + "`.actionobjects WHERE tabcategory = ? AND applicationname = ?"
				+ " AND keystorehash = ?", "tab1", frame.getApplicationProperties().getAppname(), hash));
		assertEquals(1, count("SELECT COUNT(*) FROM `" + DB_A + "`.actionobjects WHERE tabcategory = ? AND keystorehash = ?",
				"tab2", hash));

		ImageActionPane pane = panes(frame).get(0);
		// The pane gets a synthetic secondary-button click (secondaryDown and stillSincePress
		// true, popupTrigger false) at (5,5); afterwards its context menu is searched for the
		// Database submenu by label.
		Menu database = (Menu) ProgramFixture.callFx(() -> {
			Event.fireEvent(pane, new MouseEvent(MouseEvent.MOUSE_CLICKED, 5, 5, 5, 5, MouseButton.SECONDARY, 1, false,
					false, false, false, false, false, true, false, false, true, null));
			return pane.contextMenu.getItems().stream().filter(i -> LanguageTexts.getText("aoc_database").equals(i.getText()))
					.findFirst().get();
		});
		// Enabled because a database is selected.
		assertFalse(database.isDisable());
		// Item 1 deletes this pane's row: the first answer confirms, the second dismisses the
		// success message, leaving the tab2 row alone.
		fireLater(database.getItems().get(1));
		ProgramFixture.answerDialog(ButtonType.OK);
		assertEquals(LanguageTexts.getText("i_aodeletesucc_content"), ProgramFixture.answerDialog(ButtonType.OK));
		assertEquals(1, count("SELECT COUNT(*) FROM `" + DB_A + "`.actionobjects"));
		// Item 0 stores the pane again, so its row returns under the pane's file name and the
		// count is back to 2.
		fireLater(database.getItems().get(0));
		assertEquals(LanguageTexts.getText("i_aochangesucc_content"), ProgramFixture.answerDialog(ButtonType.OK));
		assertEquals(1, count("SELECT COUNT(*) FROM `" + DB_A + "`.actionobjects WHERE filename = ?",
				pane.getImageActionInformation().getFilenameTXT()));
		assertEquals(2, count("SELECT COUNT(*) FROM `" + DB_A + "`.actionobjects"));
		// Hidden so the open menu does not take the clicks of later tests.
		ProgramFixture.onFx(pane.contextMenu::hide);
	}

	@Test
	@Order(6)
	void loadAllShowsOwnObjectsByCategory() throws Exception {
		// a row of another keystore and another user: not selected (it would not decrypt)
		sql("INSERT INTO `" + DB_A + "`.actionobjects (filename, actionobject, tabcategory, applicationname, keystorehash,"
				+ " osuser) VALUES ('other', 'not ours', 'tab1', 'other', 'otherhash', 'otheruser')");
		fireLater(item(frame, "m_database", "m_database_load"));
		// Load opens a second WelveLiaFrameFX, found as any showing one other than the main
		// window.
		ProgramFixture.waitFor(() -> databaseWindow() != null, 20);
		WelveLiaFrameFX window = databaseWindow();
		List<ImageActionPane> shown = ProgramFixture.callFx(() -> nodes(window.getScene().getRoot(), ImageActionPane.class));
		List<Button> categories = new ArrayList<>();
		shown.forEach(p -> categories.addAll(nodes(p, Button.class)));
		// Two category buttons mean four panes fit the two own rows plus one header each for tab1
		// and tab2; the foreign row adds none.
		assertEquals(4, shown.size());
		assertEquals(2, categories.size());
		// The database window takes over the main window's operating system setting.
		assertEquals(frame.getApplicationProperties().getOperatingSystem(),
				window.getApplicationProperties().getOperatingSystem());

		// "load all of category tab2" into the main window's selected tab; the object exists there
		int before = panes(frame).size();
		// The tab2 header loads its category into the main window's selected tab; that object is
		// already there, so the program asks first and OK adds one more pane.
		fireLater(categories.get(1));
		assertEquals(LanguageTexts.getText("c_aoexistcrnewone_content"), ProgramFixture.answerDialog(ButtonType.OK));
		ProgramFixture.waitFor(() -> panes(frame).size() == before + 1, 10);

		// The database window has a working directory of its own; closing the window removes it
		// from disk.
		File temporary = new File(window.getApplicationProperties().getWorkingDirectory());
		assertTrue(temporary.isDirectory());
		ProgramFixture.onFx(() -> window.fireEvent(new WindowEvent(window, WindowEvent.WINDOW_CLOSE_REQUEST)));
		assertFalse(temporary.exists());
		// After the close the Database menu is usable again.
		assertFalse(item(frame, "m_database", "m_database_load").getParentMenu().isDisable());
	}

	@Test
	@Order(7)
	void deleteAllKeepsOtherKeystoresRows() throws Exception {
		// Each round is a confirmation then a result: the first delete removes this keystore's two
		// rows, the second finds none left.
		for (String answer : new String[] { "i_aodelsucc_content", "i_aodelnoao_content" }) {
			fireLater(item(frame, "m_database", "m_database_delete"));
			ProgramFixture.answerDialog(ButtonType.OK);
			assertEquals(LanguageTexts.getText(answer), ProgramFixture.answerDialog(ButtonType.OK));
		}
		assertEquals(1, count("SELECT COUNT(*) FROM `" + DB_A + "`.actionobjects WHERE keystorehash = 'otherhash'"));
		// Only the foreign row from test 6 remains.
		assertEquals(1, count("SELECT COUNT(*) FROM `" + DB_A + "`.actionobjects"));
	}

	@Test
	@Order(8)
	void dropIsRefusedWhileOtherUsersRowsAreIn() throws Exception {
		Window dialog = openDialog("m_database_daod", DropDatabaseDialog.class);
		// DB_A still holds the other user's row, so the drop is refused and the dialog stays open.
		selectAndDrop(dialog, DB_A);
		assertEquals(LanguageTexts.getText("e_dbcdropnotallowed_content"), ProgramFixture.answerDialog(ButtonType.OK));
		assertTrue(dialog.isShowing());
		ProgramFixture.onFx(() -> button(dialog, "s_dropdatabasecancelbtn").fire());
		// Cancelling left both databases in place.
		assertEquals(List.of(DB_A, DB_B), databases());

		Window again = openDialog("m_database_daod", DropDatabaseDialog.class);
		// DB_B never had rows, so it can be dropped.
		selectAndDrop(again, DB_B);
		assertEquals(LanguageTexts.getText("i_dropdatabasesucc_content"), ProgramFixture.answerDialog(ButtonType.OK));
		// Both the combo box and the server now list DB_A only.
		ProgramFixture.waitFor(() -> databaseItems().equals(List.of(DB_A)), 10);
		assertEquals(List.of(DB_A), databases());
	}

	/** Creates a database through Database > Create action object database. */
	private static void createDatabase(String name) throws Exception {
		Window dialog = openDialog("m_database_caod", CreateDatabaseDialog.class);
		ProgramFixture.onFx(() -> nodes(dialog.getScene().getRoot(), TextField.class).get(0).setText(name));
		fireLater(button(dialog, "s_sccreatedatabasebtn"));
		// The first dialog is a confirmation whose text ends with the name; the second reports
		// success.
		assertTrue(ProgramFixture.answerDialog(ButtonType.OK).endsWith(name));
		assertEquals(LanguageTexts.getText("i_createdatabasesucc_content"), ProgramFixture.answerDialog(ButtonType.OK));
		// The dialog closes on its own after success; waiting keeps the next openDialog from
		// finding this one.
		ProgramFixture.waitFor(() -> !dialog.isShowing(), 10);
	}

	private static void selectAndDrop(Window dialog, String name) throws Exception {
		ProgramFixture.onFx(() -> nodes(dialog.getScene().getRoot(), ComboBox.class).get(0).getSelectionModel().select(name));
		fireLater(button(dialog, "s_scdropdatabasebtn"));
		// Answers the confirmation only; the caller reads the result, which differs between
		// refused and done.
		assertTrue(ProgramFixture.answerDialog(ButtonType.OK).endsWith(name));
	}

	/**
	 * The first two text fields are taken as URL and user, the first password field as password.
	 */
	private static void fillConnectionDialog(Window dialog, String password) {
		ProgramFixture.onFx(() -> {
			List<TextField> fields = nodes(dialog.getScene().getRoot(), TextField.class);
			// Server URL without a database, the same as ROOT_URL.
			fields.get(0).setText("jdbc:mysql://127.0.0.1:3306/");
			fields.get(1).setText(RUN);
			nodes(dialog.getScene().getRoot(), PasswordField.class).get(0).setText(password);
		});
	}

	/** Fires a Database menu item and waits for the dialog it opens. */
	private static Window openDialog(String itemKey, Class<?> type) throws Exception {
		// The item is fired without waiting, since it opens a modal dialog.
		fireLater(item(frame, "m_database", itemKey));
		ProgramFixture.waitFor(() -> showing(type) != null, 10);
		// Looked up again after the wait, as waitFor returns no value.
		return showing(type);
	}

	/**
	 * Fires a menu item (it must be enabled) or a button later on the FX thread, as it may open a
	 * blocking dialog.
	 */
	private static void fireLater(Object control) {
		// A MenuItem is no Node and cannot be clicked, so it is fired; its enabled state is
		// asserted first because that is part of what is tested.
		if (control instanceof MenuItem item) {
			assertFalse(ProgramFixture.callFx(item::isDisable));
			// laterFx queues the fire and returns, leaving the test thread free to answer a dialog
			// the action may open.
			ProgramFixture.laterFx(item::fire);
		} else {
			ProgramFixture.laterFx(((Button) control)::fire);
		}
	}

	private static MenuItem item(WelveLiaFrameFX window, String menuKey, String itemKey) {
		return ProgramFixture.callFx(() -> {
			// The first MenuBar in tree order; get() throws if a label is missing, which fails the
			// test at the lookup.
			MenuBar bar = nodes(window.getScene().getRoot(), MenuBar.class).get(0);
			Menu menu = bar.getMenus().stream().filter(m -> m.getText().equals(LanguageTexts.getText(menuKey))).findFirst()
					.get();
			return menu.getItems().stream().filter(i -> LanguageTexts.getText(itemKey).equals(i.getText())).findFirst().get();
		});
	}

	private static Button button(Window dialog, String textKey) {
		return ProgramFixture.callFx(() -> nodes(dialog.getScene().getRoot(), Button.class).stream()
				.filter(b -> b.getText().equals(LanguageTexts.getText(textKey))).findFirst().get());
	}

	private static Window showing(Class<?> type) {
		// Any showing window of the given class; null lets waitFor keep polling.
		return ProgramFixture.callFx(() -> Window.getWindows().stream().filter(w -> type.isInstance(w) && w.isShowing())
				.findFirst().orElse(null));
	}

	private static WelveLiaFrameFX databaseWindow() {
		return ProgramFixture.callFx(() -> Window.getWindows().stream()
				.filter(w -> w instanceof WelveLiaFrameFX && w != frame && w.isShowing()).map(w -> (WelveLiaFrameFX) w)
				.findFirst().orElse(null));
	}

	@SuppressWarnings("unchecked")
	private static ComboBox<String> combo() {
		// The first ComboBox in tree order of the main window is taken as the database selector.
		return nodes(frame.getScene().getRoot(), ComboBox.class).get(0);
	}

	private static String selectedDatabase() {
		return ProgramFixture.callFx(() -> combo().getSelectionModel().getSelectedItem());
	}

	private static List<String> databaseItems() {
		// Copied on the FX thread so the list can be compared off it.
		return ProgramFixture.callFx(() -> new ArrayList<>(combo().getItems()));
	}

	/** the action panes of the main window (category headers have no action information) */
	private static List<ImageActionPane> panes(WelveLiaFrameFX window) {
		// Headers are ImageActionPanes too; dropping those without action information leaves the
		// real objects.
		return ProgramFixture.callFx(() -> nodes(window.getScene().getRoot(), ImageActionPane.class).stream()
				.filter(p -> p.getImageActionInformation() != null).toList());
	}

	/**
	 * Depth-first, node before its children, over getChildrenUnmodifiable; content not in the
	 * scene graph, such as a context menu's items, is not reached.
	 */
	private static <T> List<T> nodes(Node node, Class<T> type) {
		List<T> found = new ArrayList<>();
		if (type.isInstance(node)) {
			found.add(type.cast(node));
		}
		if (node instanceof Parent parent) {
			parent.getChildrenUnmodifiable().forEach(child -> found.addAll(nodes(child, type)));
		}
		return found;
	}

	/** this run's databases on the server, sorted */
	private static List<String> databases() throws Exception {
		List<String> names = new ArrayList<>();
		// The same escaped prefix pattern as the grant, so this lists exactly the run's databases.
		try (ResultSet rs = root.createStatement().executeQuery("SHOW DATABASES LIKE '" + RUN.replace("_", "\\_") + "\\_%'")) {
			while (rs.next()) {
				names.add(rs.getString(1));
			}
		}
		// Natural order puts "_a" before "_b", so results compare with List.of(DB_A, DB_B).
		names.sort(null);
		return names;
	}

	private static void sql(String statement) throws Exception {
		try (Statement st = root.createStatement()) {
			// executeUpdate also serves the DDL and DCL statements used here, which return no
			// rows.
			st.executeUpdate(statement);
		}
	}

	/**
	 * Values bind in order to the ? marks, counting from 1; a COUNT(*) query always yields one
	 * row, so rs.next() is not checked.
	 */
	private static long count(String query, String... values) throws Exception {
		try (PreparedStatement ps = root.prepareStatement(query)) {
			for (int i = 0; i < values.length; i++) {
				ps.setString(i + 1, values[i]);
			}
			try (ResultSet rs = ps.executeQuery()) {
				rs.next();
				return rs.getLong(1);
			}
		}
	}
}
