/*
 * Keeps one shared JDBC connection, and the properties of the last connect call, in static fields,
 * so connectToDatabaseServer must run before any other call. Every other public operation first
 * passes checkConnected. Database and table names reach the SQL only through quote, and all row
 * values go in as statement parameters. Action objects are Java-serialized, AES-encrypted and
 * Base64-encoded on insert, and this is undone in reverse order on select. Each method reports its
 * own errors through showError and returns false or null to the caller.
 */
package at.fos.welvelia.gui;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

import at.fos.welvelia.model.ImageActionInformation;
import javafx.application.Platform;
import javafx.scene.control.Alert;

/**
 * Static JDBC connector to the MySQL action object databases. Every action object database holds
 * one table (A5's tablename) whose rows are the encrypted action objects with their image, tab
 * category, application name, keystore hash and operating system user. Rows are read and deleted
 * only for the keystore they were encrypted with. Errors are shown by DatabaseConnector itself.
 */
public class DatabaseConnector {

	/** The database named in the connection URL, or the literal "" when the URL names none. */
	public static String databasename = "";

	/**
	 * The single connection shared by all calls. It is replaced on every connect and is null after
	 * a failed one.
	 */
	private static Connection connection;
	/**
	 * The properties of the last connect call, set even when that call fails. createDatabase,
	 * createTables, dropDatabase and GetSchemasFromDatabaseServer read them.
	 */
	private static A5 applicationProperties;
	private static boolean connectedToDatabase = false;

	/**
	 * Connects with the driver, URL, user and password of the given properties and keeps them for
	 * the calls without properties.
	 *
	 * @return true, if connected
	 */
	public static boolean connectToDatabaseServer(A5 a5) {
		applicationProperties = a5;
		try {
			// An earlier connection is closed first. If closing throws, the catch below leaves the
			// class unconnected.
			if (connection != null) {
				connection.close();
			}
			// Loads the driver class named in the properties so that DriverManager can find it.
			Class.forName(a5.getDriver());
			connection = DriverManager.getConnection(a5.getUrl(), a5.getUser(), a5.getPassword());
			String catalog = connection.getCatalog();
			// A URL without a database gives a null catalog, which is stored as an empty name so
			// that table() falls back to the database name in the properties.
			databasename = catalog == null ? "" : catalog;
			connectedToDatabase = true;
			return true;
		} catch (ClassNotFoundException | SQLException e) {
			e.printStackTrace();
			connection = null;
			connectedToDatabase = false;
			showError("e_dbcconnectionfailed", null);
			return false;
		}
	}

	public static boolean isConnectedToDatabase() {
		return connectedToDatabase;
	}

	public static void setConnectedToDatabase(boolean connected) {
		connectedToDatabase = connected;
	}

	/**
	 * Lists the databases on the server that hold an action object table.
	 *
	 * @return the database names, null when there is none, when not connected or when the metadata
	 *         cannot be read
	 */
	public static ArrayList<String> GetSchemasFromDatabaseServer() {
		if (!checkConnected()) {
			return null;
		}
		ArrayList<String> schemas = new ArrayList<String>();
		// getTables treats the table name as a pattern, so a % or _ in it also matches other
		// names. Every catalog that holds a match is listed once.
		try (ResultSet rs = connection.getMetaData().getTables(null, null, applicationProperties.getTablename(),
				new String[] { "TABLE" })) {
			while (rs.next()) {
				String schema = rs.getString("TABLE_CAT");
				if (!schemas.contains(schema)) {
					schemas.add(schema);
				}
			}
		} catch (SQLException e) {
			e.printStackTrace();
			showError("e_dbccannotreadmd", null);
			return null;
		}
		// An empty result shows its own message and also returns null.
		if (schemas.size() == 0) {
			showError("e_dbcnoactioncommanderdb", null);
			return null;
		}
		return schemas;
	}

	/**
	 * Creates the database named in the properties of the last connection.
	 */
	public static boolean createDatabase() {
		if (!checkConnected()) {
			return false;
		}
		try (Statement st = connection.createStatement()) {
			// Uses the properties of the last connect call, which CreateDatabaseDialog sets to the
			// entered name before it connects.
			st.executeUpdate("CREATE DATABASE " + quote(applicationProperties.getDatabasename()));
		} catch (SQLException e) {
			e.printStackTrace();
			showError("e_dbccreationfailed", null);
			return false;
		}
		return true;
	}

	/**
	 * Creates the action object table in the database named in the properties of the last
	 * connection.
	 */
	public static boolean createTables() {
		if (!checkConnected()) {
			return false;
		}
		try (Statement st = connection.createStatement()) {
			// table() puts the database name in front of the table name, so the connection's
			// current database does not matter. filename and keystorehash are the columns that
			// insertActionObject and deleteActionObject match rows on.
			st.executeUpdate("CREATE TABLE " + table(applicationProperties) + " ("
					+ "filename VARCHAR(255) NOT NULL, "
					+ "actionobject LONGTEXT NOT NULL, "
					+ "image LONGTEXT, "
					+ "tabcategory VARCHAR(255), "
					+ "applicationname VARCHAR(255), "
					+ "keystorehash VARCHAR(255) NOT NULL, "
					+ "osuser VARCHAR(255))");
		} catch (SQLException e) {
			e.printStackTrace();
			showError("e_dbccreationtablefailed", null);
			return false;
		}
		return true;
	}

	/**
	 * Drops the given database. Refused when it holds action objects of other operating system
	 * users.
	 */
	public static boolean dropDatabase(String name) {
		if (!checkConnected()) {
			return false;
		}
		// If the named database has no action object table, this query fails and the drop is
		// refused with e_dbcdropfailed. Under SQL's <>, a row whose osuser is NULL is not counted,
		// so only rows of another named user block the drop.
		try (PreparedStatement ps = connection.prepareStatement("SELECT COUNT(*) FROM " + quote(name) + "."
				+ quote(applicationProperties.getTablename()) + " WHERE osuser <> ?")) {
			ps.setString(1, applicationProperties.getOperatingSystemUser());
			try (ResultSet rs = ps.executeQuery()) {
				// COUNT(*) always returns one row. Any count above 0 stops the method before DROP
				// DATABASE runs.
				if (rs.next() && rs.getInt(1) > 0) {
					showError("e_dbcdropnotallowed", null);
					return false;
				}
			}
			try (Statement st = connection.createStatement()) {
				st.executeUpdate("DROP DATABASE " + quote(name));
			}
		} catch (SQLException e) {
			e.printStackTrace();
			showError("e_dbcdropfailed", null);
			return false;
		}
		return true;
	}

	/**
	 * Reads and decrypts all action objects of the current keystore.
	 *
	 * @return the action objects with their categories, null after an error
	 */
	public static ArrayList<DatabaseActionObject> selectActionObjects(A5 a5) {
		if (!checkConnected()) {
			return null;
		}
		ArrayList<DatabaseActionObject> actionObjects = new ArrayList<DatabaseActionObject>();
		// Only rows written under the current keystore hash are selected. Rows of other keystores
		// are never read.
		String keystoreHash = A5.getHashcodeKeystore();
		try (PreparedStatement ps = connection.prepareStatement("SELECT actionobject, image, tabcategory, "
				+ "applicationname FROM " + table(a5) + " WHERE keystorehash = ?")) {
			ps.setString(1, keystoreHash);
			try (ResultSet rs = ps.executeQuery()) {
				while (rs.next()) {
					String encrypted = rs.getString("actionobject");
					ImageActionInformation iinfo;
					// The stored text is Base64 of the AES-encrypted serialized object, the
					// reverse of the steps in insertActionObject.
					try (ObjectInputStream in = new ObjectInputStream(
							new ByteArrayInputStream(AesEncryption.decryptBase64ToByteArray(encrypted)))) {
						iinfo = (ImageActionInformation) in.readObject();
					} catch (Exception e) {
						e.printStackTrace();
						showError("e_dbcdecryptfailed", null);
						// One row that cannot be decrypted discards the whole list read so far and
						// returns null.
						return null;
					}
					String image = rs.getString("image");
					try {
						// A NULL image column leaves the action object without an image instead of
						// failing.
						iinfo.setImage(image == null ? null : AppUtils.convertBase64StringToImage(image));
					} catch (ImageNotSetException e) {
						e.printStackTrace();
						showError("e_dbcreadfailed", null);
						return null;
					}
					actionObjects.add(new DatabaseActionObject(rs.getString("tabcategory"), iinfo, rs.getString("applicationname")));
				}
			}
		} catch (SQLException e) {
			showSQLError(e, "e_dbcreadfailed");
			return null;
		}
		return actionObjects;
	}

	/**
	 * Stores an action object with its image (the .jpg file in the working directory). A row with
	 * the same filename and keystore hash is replaced.
	 *
	 * @return true, if inserted or changed
	 */
	public static boolean insertActionObject(A5 a5, ImageActionInformation iinfo, String tabCaption,
			String keystoreHash) {
		if (!checkConnected()) {
			return false;
		}
		String actionObject;
		try (ByteArrayOutputStream bytes = new ByteArrayOutputStream();
				ObjectOutputStream out = new ObjectOutputStream(bytes)) {
			out.writeObject(iinfo);
			out.flush();
			actionObject = AesEncryption.encryptByteArrayToBase64(bytes.toByteArray());
		} catch (Exception e) {
			e.printStackTrace();
			showError("e_ee_title", e.getMessage());
			return false;
		}
		// The path is the working directory, then the action object's file name, then .jpg, joined
		// with no separator. For example, working directory /w/ and name a give /w/a.jpg, so the
		// working directory has to end with a separator.
		String image = AppUtils.convertImageToBase64String(a5.getWorkingDirectory() + iinfo.getFilenameTXT() + ".jpg");
		try (PreparedStatement update = connection.prepareStatement("UPDATE " + table(a5) + " SET actionobject = ?, "
				+ "image = ?, tabcategory = ?, applicationname = ?, osuser = ? WHERE filename = ? AND keystorehash = ?")) {
			update.setString(1, actionObject);
			update.setString(2, image);
			update.setString(3, tabCaption);
			update.setString(4, a5.getAppname());
			update.setString(5, a5.getOperatingSystemUser());
			update.setString(6, iinfo.getFilenameTXT());
			update.setString(7, keystoreHash);
			// An update that touches at least one row ends the call. Only when no row matched does
			// the insert below run.
			if (update.executeUpdate() > 0) {
				return true;
			}
			try (PreparedStatement insert = connection.prepareStatement("INSERT INTO " + table(a5) + " (filename, "
					+ "actionobject, image, tabcategory, applicationname, keystorehash, osuser) VALUES (?, ?, ?, ?, ?, ?, ?)")) {
				insert.setString(1, iinfo.getFilenameTXT());
				insert.setString(2, actionObject);
				insert.setString(3, image);
				insert.setString(4, tabCaption);
				insert.setString(5, a5.getAppname());
				insert.setString(6, keystoreHash);
				insert.setString(7, a5.getOperatingSystemUser());
				// The insert count is not checked. Reaching this point without an exception counts
				// as success.
				insert.executeUpdate();
			}
		} catch (SQLException e) {
			// With a null key, any error other than a missing database, a missing table or a lost
			// connection shows the driver's message.
			showSQLError(e, null);
			return false;
		}
		return true;
	}

	/**
	 * Deletes the row of the given action object (same filename and keystore).
	 *
	 * @return true, if a row was deleted
	 */
	public static boolean deleteActionObject(A5 a5, ImageActionInformation iinfo) {
		if (!checkConnected()) {
			return false;
		}
		try (PreparedStatement ps = connection.prepareStatement("DELETE FROM " + table(a5)
				+ " WHERE filename = ? AND keystorehash = ?")) {
			ps.setString(1, iinfo.getFilenameTXT());
			// The hash comes from A5, not from a parameter as in insertActionObject, so a row
			// stored under another hash is not deleted here.
			ps.setString(2, A5.getHashcodeKeystore());
			return ps.executeUpdate() > 0;
		} catch (SQLException e) {
			showSQLError(e, null);
			return false;
		}
	}

	/**
	 * Deletes all rows of the current keystore.
	 *
	 * @return true, if rows were deleted
	 */
	public static boolean deleteAllActionObjectsWithGivenKeystore(A5 a5) {
		if (!checkConnected()) {
			return false;
		}
		try (PreparedStatement ps = connection.prepareStatement("DELETE FROM " + table(a5) + " WHERE keystorehash = ?")) {
			ps.setString(1, A5.getHashcodeKeystore());
			// Returns false both when no row matched and after an error. Only the error case also
			// shows a dialog.
			return ps.executeUpdate() > 0;
		} catch (SQLException e) {
			showSQLError(e, null);
			return false;
		}
	}

	private static boolean checkConnected() {
		// Both the flag and the connection are checked, because setConnectedToDatabase can change
		// the flag alone.
		if (!connectedToDatabase || connection == null) {
			showError("e_dbcconnectionnecc", null);
			return false;
		}
		return true;
	}

	/** The action object table of the preset database, else of the properties' database. */
	private static String table(A5 a5) {
		// Example: after connecting to a URL that names the database shop, databasename is shop,
		// and every statement targets `shop` followed by the quoted table name, whatever database
		// the properties name.
		String database = databasename.length() > 0 ? databasename : a5.getDatabasename();
		return quote(database) + "." + quote(a5.getTablename());
	}

	/** Quotes a database or table name, which cannot be a statement parameter. */
	private static String quote(String name) {
		// Doubling each backtick keeps it inside the identifier: a`b becomes `a``b`.
		return "`" + name.replace("`", "``") + "`";
	}

	/**
	 * Shows a statement error: an unknown database or table (1049, 1146) and a lost connection get
	 * their own texts, other errors the given text or, without one, the driver's message.
	 */
	private static void showSQLError(SQLException e, String textKey) {
		e.printStackTrace();
		if (e.getErrorCode() == 1049 || e.getErrorCode() == 1146) {
			textKey = "e_dbcactionobjectdbnotexist";
		} else if (e.getSQLState() != null && e.getSQLState().startsWith("08")) {
			textKey = "e_dbcconnectionfailed";
		}
		// Example: a syntax error with a null key shows the text of e_dbcreadfailed_title as the
		// title and the driver's message as the content.
		if (textKey == null) {
			showError("e_dbcreadfailed_title", e.getMessage());
		} else {
			showError(textKey, null);
		}
	}

	/**
	 * Shows an error dialog on the FX thread: with message null the _title and _content texts of
	 * the key, else the text of the key as title and the message as content.
	 */
	private static void showError(String textKey, String message) {
		// Example: the key e_dbcconnectionfailed with a null message reads
		// e_dbcconnectionfailed_title and e_dbcconnectionfailed_content.
		String title = message == null ? LanguageTexts.getText(textKey + "_title") : LanguageTexts.getText(textKey);
		String content = message == null ? LanguageTexts.getText(textKey + "_content") : message;
		Runnable show = () -> new MessageDialog(null, Alert.AlertType.ERROR, title, "", content, true,
				A5.getApplicationImageIcon(), "OK", "Cancel", A5.ButtonBackgroundColor, A5.MouseSelectedColor,
				A5.FocusOnComponentColor);
		// JavaFX dialogs must be built on the FX thread. A call from another thread is queued with
		// runLater, and this method returns before the dialog appears.
		if (Platform.isFxApplicationThread()) {
			show.run();
		} else {
			Platform.runLater(show);
		}
	}
}
