/*
 * Static helpers for Java keystores and signed jars. Keystore edits (key generation, certificate
 * export and import, listing) are built as keytool argument strings and run in-process through
 * Execute and Parse. Signing and verification start jarsigner as a separate process through
 * ProcessRunner, and its output is either checked for failure words or searched for an expiration
 * date. CheckKeystorePassword loads a keystore with the standard KeyStore API and keeps it in the
 * shared static field read by getKeystoreSC. DeleteKeystoreandCreateNewOne chains these steps:
 * check the old password, back up, delete, regenerate with the new password, and restore the
 * backup if no new file appears.
 */
package at.fos.welvelia.gui;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;

import javafx.application.Platform;
import javafx.scene.control.Alert;

import sun.security.tools.keytool.Main;

public class G3 {

	/**
	 * Holds the last keystore that CheckKeystorePassword loaded successfully. It is null until the
	 * first success, and a failed check leaves the previous value in place.
	 */
	private static KeyStore KeystoreSC;
	
	/**
	 * Every member is static, so an instance carries no state.
	 */
	public G3() {

	}
	
	// generates a secret key
	public static void GenerateSecretKey(String alias, String keyalg, String keysize, String sigalg, String dname,
			String storetype, char[] keypass, String keystoreLocation, char[] storepass, int validity) {

		// Parts are joined with single spaces and later split on whitespace by Parse, so each
		// argument must itself contain no whitespace. For example, a dname of "CN=A, O=B" would
		// become two separate arguments. The key size is passed as text and inserted unchanged.
		String command = "-genseckey -alias " + alias + " -keyalg " + keyalg + " -keysize " + keysize + " -sigalg "
				+ sigalg + " -dname " + dname + " -storetype " + storetype + " -keypass " + String.valueOf(keypass) + " -keystore "
				+ keystoreLocation + " -storepass " + String.valueOf(storepass) + " -validity " + validity;
		Execute(command);
	}

	// generates a key pair
	public static void GenerateKeyPair(String alias, String keyalg, String sigalg, String dname, String storetype,
			char[] keypass, String keystoreLocation, char[] storepass, int validity) {

		// A location containing a space is wrapped in double quotes with a trailing space before
		// it is placed in the command.
		if (keystoreLocation.contains(" ")) {
			keystoreLocation = "\"" + keystoreLocation + "\" ";
		}

		String command = "-genkeypair -alias " + alias + " -keyalg " + keyalg + " -sigalg " + sigalg + " -dname "
				+ dname + " -storetype " + storetype + " -keypass " + String.valueOf(keypass) + " -keystore " + keystoreLocation
				+ " -storepass " + String.valueOf(storepass) + " -validity " + validity;

		Execute(command);
	}

	// keytool -export -alias <alias> -keystore <keystore> -storepass <storepass> -file <file>
	public static void ExportPublicKeyGivenAlias(String alias, String filename, String keystoreLocation, char[] storepass) {
		// The command starts with a space; Parse trims it, so no empty first argument reaches
		// keytool.
		String command = " -export " + " -alias " + alias + " -keystore " + keystoreLocation + " -storepass "
				+ String.valueOf(storepass) + " -file " + filename;
		Execute(command);
	}

	// keytool -import -alias <alias> -keystore <keystore> -storepass <storepass> -file <file>
	public static void ImportPublicKeyGivenAlias(String alias, String filename, String keystoreLocation, char[] storepass) {
		// -noprompt makes keytool import the certificate without asking for confirmation on the
		// console.
		String command = " -import " + " -alias " + alias + " -keystore " + keystoreLocation + " -storepass "
				+ String.valueOf(storepass) + " -file " + filename + " -noprompt ";
		Execute(command);
	}

	public static String GetExpirationDateFromCertificate(String keystoreLocation, char[] storepass) {
		Date CertExpiryDate = null;
		try {

			// Uses the platform default keystore type, so a file of another type fails to load and
			// the catch returns null.
			KeyStore keystore = KeyStore.getInstance(KeyStore.getDefaultType());
			keystore.load(new FileInputStream(keystoreLocation), storepass);
			Enumeration<String> aliases = keystore.aliases();

			// A keystore with no entries has no certificate to read, so null is returned rather
			// than a date.
			if (!aliases.hasMoreElements()) {

				return null;
			} else {
				// Only the first alias the enumeration yields is examined; any other entries are
				// ignored.
				String alias = (String) aliases.nextElement();

				// If that alias holds no certificate, getCertificate gives null, and the resulting
				// exception ends in the catch below, which returns null.
				CertExpiryDate = ((X509Certificate) keystore.getCertificate(alias)).getNotAfter();

				// now change the date in form of- yyyy-MM-dd HH:mm:ss
				SimpleDateFormat ft = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				Date today = new Date(); // Get Today's date
				long DateDiff = CertExpiryDate.getTime() - today.getTime();
				// Integer division truncates toward zero. For example, 36 hours remaining gives
				// 129600000 ms / 86400000 = 1 day, and an expired certificate gives zero or a
				// negative count.
				long ExpiresIn = DateDiff / (1000 * 60 * 60 * 24); // Number of days the certificate exists from today.
				System.out.println("Certifiate: " + alias + "\tExpires On: " + CertExpiryDate + "\tFormated Date: "
						+ ft.format(CertExpiryDate) + "\tToday's Date: " + ft.format(today) + "\tExpires In: "
						+ ExpiresIn);

				// The returned text uses the same yyyy-MM-dd HH:mm:ss pattern as the printed line,
				// in the default time zone.
				return ft.format(CertExpiryDate);

			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

	}

	public static void JarSignerWelveLia(String javaHome, String jarfileIncludingPath, String alias,
			String keystoreLocation, char[] storepass) {

		String command;
		// javaHome is joined directly to "bin/jarsigner", so it must end with a path separator.
		// For example, "/opt/jdk/" gives "/opt/jdk/bin/jarsigner". The alias must be the last
		// argument, after the jar path.
		command = javaHome + "bin/jarsigner " + " -strict " + " -keystore " + keystoreLocation
				+ " -storepass " + String.valueOf(storepass) + " " + jarfileIncludingPath + " " + alias;

		try {
			ProcessRunner runner = new ProcessRunner(command, true, 0.5f, true, true, true);
			// Any text on the error stream counts as a failure. The dialog is queued with
			// Platform.runLater so that it is built on the JavaFX application thread whatever
			// thread calls this method.
			if (runner.getErrorResult().length() > 0) {

				Platform.runLater(() -> new MessageDialog(null, Alert.AlertType.ERROR, LanguageTexts.getText("e_runfileerror_title"), "",

						LanguageTexts.getText("e_runfileerror_content") + command, true, null, "OK", "Cancel",
						A5.ButtonBackgroundColor, A5.MouseSelectedColor, A5.FocusOnComponentColor));
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public static boolean VerifySignedJarFileWithGivenKeystore(String javaHome, String signedjarfileIncludingPath, String keyStoreLocation) {
		
		String command;
		// Unlike the signing command, both paths are wrapped in double quotes, and no store
		// password is passed, since verification only reads certificates.
		command = javaHome + "bin/jarsigner " + " -verify " + " -keystore " + "\"" + keyStoreLocation + "\"" + " -strict "
				+ "\"" + signedjarfileIncludingPath + "\"";

		ProcessRunner runner = null;
		try {
			runner = new ProcessRunner(command, true, 0.0f, true, true, true);
			if (runner.getErrorResult().length() > 0) {

				Platform.runLater(() -> new MessageDialog(null, Alert.AlertType.ERROR, LanguageTexts.getText("e_runfileerror_title"), "",
						LanguageTexts.getText("e_runfileerror_content") + command, true, null, "OK", "Cancel",
						A5.ButtonBackgroundColor, A5.MouseSelectedColor, A5.FocusOnComponentColor));
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		// No runner, or empty standard output, is treated as not verified. This also covers the
		// case where the process could not be started.
		if (runner == null || (runner != null && (runner.getOutputResult() == null || runner.getOutputResult().length() == 0))) {
			return false;
		}

		if (runner != null) {

			// The result rests only on the words "Error" or "unsigned" appearing in jarsigner's
			// standard output. Any other non-empty output counts as verified.
			if (runner.getOutputResult().contains("Error") || runner.getOutputResult().contains("unsigned")) {
				return false;
			}

		}

		return true;

	}

	public static boolean VerifySignedJarFileWithGivenKeystore(String signedjarfileIncludingPath, String keyStoreLocation) {
		
		String command;
		// This overload takes the jarsigner location from A5.getJarsignerHome() and appends
		// "jarsigner" without a "bin/" segment. The rest matches the version above.
		command = A5.getJarsignerHome() + "jarsigner " + " -verify " + " -keystore " + "\"" + keyStoreLocation + "\"" + " -strict "
				+ "\"" + signedjarfileIncludingPath + "\"";

		ProcessRunner runner = null;
		try {
			runner = new ProcessRunner(command, true, 0.0f, true, true, true);
			if (runner.getErrorResult().length() > 0) {

				Platform.runLater(() -> new MessageDialog(null, Alert.AlertType.ERROR, LanguageTexts.getText("e_runfileerror_title"), "",
						LanguageTexts.getText("e_runfileerror_content") + command, true, null, "OK", "Cancel",
						A5.ButtonBackgroundColor, A5.MouseSelectedColor, A5.FocusOnComponentColor));
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		if (runner == null || (runner != null && (runner.getOutputResult() == null || runner.getOutputResult().length() == 0))) {
			return false;
		}

		if (runner != null) {

			if (runner.getOutputResult().contains("Error") || runner.getOutputResult().contains("unsigned")) {
				return false;
			}

		}

		return true;

	}


	public static String GetExpirationDateOfKeystore(String javaHome, String signedjarfileIncludingPath, String keyStoreLocation) {

		String command;
		// Runs the same verify command as VerifySignedJarFileWithGivenKeystore, but here the
		// output text is kept for parsing instead of being checked for failure words.
		command = javaHome + "bin/jarsigner " + " -verify " + " -keystore " + "\"" + keyStoreLocation + "\"" + " -strict "
				+ "\"" + signedjarfileIncludingPath + "\"";

		ProcessRunner runner = null;
		try {
			runner = new ProcessRunner(command, true, 0.0f, true, true, true);
			if (runner.getErrorResult().length() > 0) {

				Platform.runLater(() -> new MessageDialog(null, Alert.AlertType.ERROR, LanguageTexts.getText("e_runfileerror_title"), "",
						LanguageTexts.getText("e_runfileerror_content") + command, true, null, "OK", "Cancel",
						A5.ButtonBackgroundColor, A5.MouseSelectedColor, A5.FocusOnComponentColor));
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		if (runner == null || (runner != null && (runner.getOutputResult() == null || runner.getOutputResult().length() == 0))) {
			// An empty string, not null, signals that no output was available.
			return "";
		}

		if (runner != null) {

			StringBuffer expirationDate = new StringBuffer(runner.getOutputResult());
			ArrayList<String> result = null;
			String[] endstr = new String[1];

			endstr[0] = ")";

			// extract the text between "expiration date (" and ")"
			try {
				// Searches the whole output, from index 0 to its length, for text that starts
				// after "expiration date (" and ends at ")".
				L6 parser = new L6(expirationDate, 0, expirationDate.length(), "expiration date (", endstr,
						false, false, true);
				result = parser.getResultStrings();
			} catch (FileToolException e) {
			}

			// Only the first match is used, with "Expiration date: " added before it.
			return "Expiration date: " + result.get(0);

		}

		return "";

	}


	public static String GetExpirationDateOfKeystore(String signedjarfileIncludingPath, String keyStoreLocation) {

		String command;
		// Same as the overload above, except that the jarsigner location comes from
		// A5.getJarsignerHome().
		command = A5.getJarsignerHome() + "jarsigner " + " -verify " + " -keystore " + "\"" + keyStoreLocation + "\"" + " -strict "
				+ "\"" + signedjarfileIncludingPath + "\"";

		ProcessRunner runner = null;
		try {
			runner = new ProcessRunner(command, true, 0.0f, true, true, true);
			if (runner.getErrorResult().length() > 0) {

				Platform.runLater(() -> new MessageDialog(null, Alert.AlertType.ERROR, LanguageTexts.getText("e_runfileerror_title"), "",
						LanguageTexts.getText("e_runfileerror_content") + command, true, null, "OK", "Cancel",
						A5.ButtonBackgroundColor, A5.MouseSelectedColor, A5.FocusOnComponentColor));
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		if (runner == null || (runner != null && (runner.getOutputResult() == null || runner.getOutputResult().length() == 0))) {
			return "";
		}

		if (runner != null) {

			StringBuffer expirationDate = new StringBuffer(runner.getOutputResult());
			ArrayList<String> result = null;
			String[] endstr = new String[1];

			endstr[0] = ")";

			// extract the text between "expiration date (" and ")"
			try {
				L6 parser = new L6(expirationDate, 0, expirationDate.length(), "expiration date (", endstr,
						false, false, true);
				result = parser.getResultStrings();
			} catch (FileToolException e) {
			}

			return "Expiration date: " + result.get(0);

		}

		return "";

	}
	
	
	public static void ListKeystore(String keyStoreLocation, char[] storePass) {
		// -v makes keytool print each entry in full. The listing goes to keytool's own output and
		// nothing is returned.
		String command = " -list " + " -v " + " -keystore " + keyStoreLocation + " -storepass " + String.valueOf(storePass);
		Execute(command);
	}

	// executes all the keystore commands
	public static void Execute(String command) {
		try {
			// keytool runs in the current JVM, so no external process or java home is needed for
			// these commands.
			Main.main(Parse(command));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// splits command into array of strings
	private static String[] Parse(String command) {
		command = command.trim();
		// Splitting on runs of whitespace lets the double spaces the builders produce collapse.
		// For example, " -export  -alias a" becomes ["-export", "-alias", "a"], and the trim stops
		// a leading empty element.
		String[] options = command.split("\\s+");
		return options;

	}

	public static boolean CheckKeystorePassword(String keystoreFilename, char[] passwordKeystore) {

		FileInputStream fis = null;

		try {
			KeyStore ks = KeyStore.getInstance(KeyStore.getDefaultType());
			fis = new FileInputStream(keystoreFilename);
			// A wrong password makes load throw an IOException, so the catch below is where a
			// wrong password ends up and false is returned.
			ks.load(fis, passwordKeystore);
			if (fis != null) {
				fis.close();
				fis = null;
			}

			KeystoreSC = ks;
			return true;
		} catch (KeyStoreException | NoSuchAlgorithmException | CertificateException | IOException f1) {
			return false;
		}

	}

	public static boolean DeleteKeystoreandCreateNewOne(String keystoreFilename, char[] oldPasswordKeystore,
			char[] newPasswordKeystore) {

		CopySource sourceStore = null;
		String tempDirForKeyStore = null;
		String keystoreFilename_temp = null;
		CopyTarget targetStore = null;

		// The old password must open the current file before anything is copied or deleted.
		boolean checkKeystore = CheckKeystorePassword(keystoreFilename, oldPasswordKeystore);
		if (!checkKeystore)
			return false; // password wrong!
		try {
			// back up the current keystore into a temp directory
			sourceStore = new CopySource(new File(keystoreFilename), true);
			try {
				tempDirForKeyStore = AppUtils.createTempDirectory(null);
				keystoreFilename_temp = "keystore.tmp";
				targetStore = new CopyTarget(keystoreFilename_temp, tempDirForKeyStore, true, true);
				new FileCopier(sourceStore, targetStore, "", true);
			} catch (IOException e) {
				e.printStackTrace();
			}

		} catch (FileToolException e1) {
			e1.printStackTrace();
		}

		// delete the old keystore
		try {
			FileDeleter deleter = new FileDeleter(keystoreFilename, null, null, true);
			// Reports failure when nothing was deleted, so no new keystore is generated over a
			// file that still exists.
			if (deleter.getNumberFilesDeleted() == 0) {
				return false;
			}

		} catch (FileToolException e) {
			return false;
		}

		// The new password serves as both key password and store password for the key pair and the
		// secret key. A validity of 10000 days is set for both entries.
		GenerateKeyPair("ositecommander_ssl", "RSA", "SHA256withRSA", "CN=WelveLia", "pkcs12", newPasswordKeystore,
				keystoreFilename, newPasswordKeystore, 10000);

		// generates a secret key
		GenerateSecretKey("ositecommander_aes", "AES", "128", "SHA256withRSA", "CN=WelveLia", "pkcs12",
				newPasswordKeystore, keystoreFilename, newPasswordKeystore, 10000);

		// Only the existence of the file is checked, not whether both entries were written.
		File checkNewKeyStore = new File(keystoreFilename);

		if (!checkNewKeyStore.exists()) {
			// copy temp store to default location if keystore could not be created

			try {
				sourceStore = new CopySource(keystoreFilename_temp, tempDirForKeyStore, true);
				// The restore directory is found by removing "ositecommander.jks" from the path.
				// For example, "conf/ositecommander.jks" gives "conf/", and the backup is copied
				// back under that name.
				String keystoreDirWithoutFilename = keystoreFilename.replace("ositecommander.jks", "");
				targetStore = new CopyTarget("ositecommander.jks", keystoreDirWithoutFilename, true, true);
				new FileCopier(sourceStore, targetStore, "", true);
			} catch (FileToolException e) {
				e.printStackTrace();
			}

			// Unlike the jarsigner helpers, this dialog is created on the calling thread rather
			// than through Platform.runLater.
			new MessageDialog(null, Alert.AlertType.ERROR, LanguageTexts.getText("e_keystorenotcreated_title"), "",

					LanguageTexts.getText("e_keystorenotcreated_content"), true, A5.getApplicationImageIcon(), "OK", "Cancel",
					A5.ButtonBackgroundColor, A5.MouseSelectedColor, A5.FocusOnComponentColor);
			AppUtils.deleteDirectory(tempDirForKeyStore, true);
			return false;
		}

		// The backup directory is removed once the new keystore file exists.
		AppUtils.deleteDirectory(tempDirForKeyStore, true);

		return true;

	}


	/**
	 * Returns null until CheckKeystorePassword has succeeded at least once.
	 */
	public static KeyStore getKeystoreSC() {
		return KeystoreSC;
	}
}
