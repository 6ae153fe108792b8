/*
 * Runs complete installations through the setup dialog and checks the resulting folders,
 * properties, copied files and start script, then an update, the refusal of a missing folder or a
 * space in the keystore path, and the rollback after a failed copy. Each installation lives below
 * its own folder in one shared temporary directory, and the ordered tests depend on each other:
 * the update works on the installation made by the first test. Exit is trapped so a failed
 * install's exit status can be read without ending the test JVM.
 */
package at.welvelia.setup;

import static at.welvelia.setup.SetupTestSupport.*;
import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

import javafx.application.Platform;
import javafx.scene.control.ButtonType;
import javafx.scene.control.RadioButton;
import javafx.scene.layout.FlowPane;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.io.TempDir;

/**
 * New installation, update, and the errors and rollback of an installation, each run through a
 * started setup.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class SetupInstallTest
{
	@TempDir
	static Path tmp;

	@BeforeAll
	static void start() throws Exception
	{
		// the main program's jar joins the setup's resources only when the jars are packed: before
		// that, a stand-in in the test classes lets the setup copy it
		if(SetupApplication.class.getResource("/applicationmain/AOCommanderFX.jar") == null)
		{
			Path testClasses = Path.of(SetupInstallTest.class.getProtectionDomain().getCodeSource().getLocation().toURI());
			Files.createDirectories(testClasses.resolve("applicationmain"));
			Files.writeString(testClasses.resolve("applicationmain/AOCommanderFX.jar"), "stand-in");
		}
		startFx();
		trapExit(true);
		AppProperties.AppLanguage = "e";
	}

	@AfterAll
	static void end()
	{
		trapExit(false);
	}

	/** starts the setup, types name and folders below tmp/name, presses Start */
	private static Path install(String name, String keystore) throws Exception
	{
		// A new setup dialog for every installation.
		InitialSettingDialog d = startSetup();
		Path app = tmp.resolve(name).resolve("app");
		fx(() ->
		{
			field(d, 1).setText(name);
			return null;
		});
		// Folders in field order: application, keystore, working, backup and a fifth folder named
		// "deep".
		folders(d, app + File.separator, tmp.resolve(name).resolve(keystore) + File.separator, tmp.resolve(name).resolve("work") + File.separator,
				tmp.resolve(name).resolve("backup") + File.separator, tmp.resolve(name).resolve("deep") + File.separator);
		fx(() ->
		{
			// Returns without waiting for a result; callers answer the alert that Start shows.
			button(d, 0).fire();
			return null;
		});
		return app;
	}

	@Test
	@Order(1)
	void newInstallation() throws Exception
	{
		Path app = install("NewApp", "keys");
		waitFor(() -> primary.isShowing(), "splash");
		assertEquals("Successfully", answer(alert(), ButtonType.OK));

		for(String dir : new String[] {"app/images", "app/properties", "keys", "work", "backup", "deep"})
		{
			assertTrue(Files.isDirectory(tmp.resolve("NewApp").resolve(dir)), dir);
		}
		Properties pr = new Properties();
		pr.load(Files.newBufferedReader(app.resolve("properties/Properties.txt")));
		assertEquals("NewApp", pr.getProperty("appname"));
		// Stored folder paths end with the separator.
		assertEquals(app + File.separator, pr.getProperty("applicationdirectory"));
		assertEquals(tmp.resolve("NewApp/keys") + File.separator, pr.getProperty("keystoredirectory"));
		assertEquals(app.resolve("images") + File.separator, pr.getProperty("imagedirectory"));
		for(String file : new String[] {"appicon/scicon.ico", "appicon/scicon.png", "images/theme1.jpg", "images/theme4.jpg", "AOCommanderFX.jar"})
		{
			assertTrue(Files.isRegularFile(app.resolve(file)), file);
		}
		assertTrue(Files.isRegularFile(tmp.resolve("NewApp/keys/ositecommander.jks")));
		// The start script runs the copied jar from the application folder and is made executable.
		assertTrue(Files.readString(app.resolve("NewApp_start_linux")).contains("java -jar " + app + File.separator + "AOCommanderFX.jar"));
		assertTrue(Files.isExecutable(app.resolve("NewApp_start_linux")));
	}

	@Test
	@Order(2)
	void updateCopiesProgramKeepsPropertiesAndRefusesMissingFolder() throws Exception
	{
		Path app = tmp.resolve("NewApp/app");
		Path props = app.resolve("properties/Properties.txt");
		// Changes a stored value and deletes files the setup ships, so the update shows both
		// whether it copies files again and whether it leaves the properties alone.
		Files.writeString(props, Files.readString(props).replace("windowwidth=1000.0", "windowwidth=1234.0"));
		Files.delete(app.resolve("AOCommanderFX.jar"));
		Files.delete(app.resolve("images/theme2.jpg"));
		String before = Files.readString(props);

		InitialSettingDialog d = startSetup();
		fx(() ->
		{
			((RadioButton) ((FlowPane) grid(d, 1, 0)).getChildren().get(1)).fire();
			field(d, 3).setText(tmp.resolve("nothere") + File.separator);
			return null;
		});
		// Posted with runLater, because the error alert would block the fx call until answered.
		Platform.runLater(() -> button(d, 0).fire());
		assertEquals("Application directory does not exist", answer(alert(), ButtonType.OK));

		// Sets only the first folder field, the application folder, to the existing installation.
		folders(d, app + File.separator);
		fx(() ->
		{
			button(d, 0).fire();
			return null;
		});
		assertEquals("Successfully", answer(alert(), ButtonType.OK));
		assertTrue(Files.isRegularFile(app.resolve("AOCommanderFX.jar")));
		assertTrue(Files.isRegularFile(app.resolve("images/theme2.jpg")));
		// The properties file stays byte-for-byte as it was before the update.
		assertEquals(before, Files.readString(props));
	}

	@Test
	@Order(3)
	void spaceInKeystoreFolderGivesError() throws Exception
	{
		install("SpaceApp", "key store");
		assertEquals(Messages.getText("e_appropspacenotallowedkeystore_content"), answer(alert(), ButtonType.OK));
		// The check comes before any copying, so no program jar is written.
		assertFalse(Files.exists(tmp.resolve("SpaceApp/app/AOCommanderFX.jar")));
	}

	@Test
	@Order(4)
	void copyErrorRollsBackNewInstallationAndExits() throws Exception
	{
		// a folder in place of the keystore file makes its copy fail
		Files.createDirectories(tmp.resolve("Roll/keys/ositecommander.jks/x"));
		// the keystore folder was there before: its other files stay
		Files.writeString(tmp.resolve("Roll/keys/other.jks"), "other");
		Path app = install("Roll", "keys");
		assertEquals(Messages.getText("e_copyerror_content"), answer(alert(), ButtonType.OK));
		// A failed copy ends the setup with status 1.
		assertEquals(1, waitFor(() -> exitStatus, "exit"));
		for(String dir : new String[] {"app/images", "app/properties", "work", "backup", "deep"})
		{
			assertFalse(Files.exists(tmp.resolve("Roll").resolve(dir)), dir);
		}
		// The application folder made by this installation is removed as well.
		assertFalse(Files.exists(app));
		assertEquals("other", Files.readString(tmp.resolve("Roll/keys/other.jks")));
	}
}
