/*
 * Holds the application's settings read from Properties.txt, together with shared constants, icons
 * and the encryption password in static fields that every instance sees. The constructor that
 * takes a directory starts a daemon thread that loads the file and checks the image, working,
 * application and keystore directories. It then writes values back with saveApplicationProperties,
 * gets or derives the password, checks it against the keystore and sets the cipher. Last it reads
 * layout, color, theme and browser entries. Each failure that increments messageCounter schedules
 * an error dialog and exit on the JavaFX thread, then returns from the worker. unsetProperty,
 * addNewProperty and saveApplicationProperties each rewrite the whole file line by line, copying
 * lines that start with #.
 */
package at.fos.welvelia.gui;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Serializable;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Properties;

import javafx.application.Platform;
import javafx.scene.control.Alert;
import javafx.scene.image.Image;
import javafx.scene.input.DataFormat;
import javafx.scene.paint.Color;
import javafx.scene.paint.Paint;

import javax.crypto.NoSuchPaddingException;

/**
 * 
 * This object contains all information relevant for the application 
 * Some values are hard set and cannot be changed (KeystoreFilename)
 * Other values are read from the properties file
 *
 */
public class A5 implements Serializable
{
	/**
	 * Self-reference set by the constructor. Inside the anonymous Runnable, this names the
	 * Runnable, so the error lambdas pass this field to cleanAndResetInitialAndExit to reach the
	 * A5 being built.
	 */
	A5 thisApplicationProperties;
	
	// data format for serialized objects
	public static final DataFormat SERIALIZED_MIME_TYPE = new DataFormat("application/x-java-serialized-object");
	
	public static boolean numberActionsLimited = true;

	// APPLANGUAGE can be d(deutsch) or e(english)
	public static String AppLanguage = "d";
	
	/**
	 * Read from the initialstart key. When true at startup it is flipped to false and
	 * initialSettingDialog is set, and saveApplicationProperties then writes false, so the next
	 * start reads false unless cleanAndResetInitialAndExit writes true again.
	 */
	private boolean initialStart;

	//PORTNUMBER region
	private int portNumber;
	// ENDREGION
	
	//jarsignerTool home+filename
	private static String jarsignerHome;
	private static String jarsignerToolHome;

	/**
	 * Overwritten from the loadwhenstart key during startup; only the exact text true gives true.
	 */
	private boolean loadWhenStart = false;
	
	// directories region
	// base directory of the application
	private String applicationDirectory;
	/**
	 * Must name an existing directory, or the startup thread stops and exits. It is saved back
	 * with its backslashes doubled.
	 */
	private String imagedirectory;
	// full path of the properties file
	private String propertiesDirectory;
	// working directory
	private String workingDirectory;
	// KeyStore is stored here
	private static String keystoreDirectory;
	// which system is the application running on
	private String operatingSystem;
	// ENDREGION
	
	// general stuff region
	private String propertyDirectory;
	/**
	 * Falls back to OBJACTION when the appname key is missing, and appears in the password dialog
	 * title.
	 */
	private String appname;
	/**
	 * Falls back to No description when the appdescription key is missing.
	 */
	private String appdescription;
	/**
	 * Raw comma-separated value of the tabs key. saveApplicationProperties writes this string back
	 * unchanged, while tabsToCreate holds its split parts.
	 */
	private String tabs;
	// ENDREGION

	// window dimensions region
	private Double windowWidth;
	/**
	 * Window size and position stay null until the end of startup parses them.
	 * saveApplicationProperties writes each of the four only when it is not null.
	 */
	private Double windowHeight;
	private Double windowXLoc;
	private Double windowYLoc;
	// ENDREGION
	
	// image region
	// the size of the ActionObject Icons
	private int imageWidth;
	/**
	 * Falls back to 80 when imageheight is missing or not an integer; imageWidth likewise falls
	 * back to 55.
	 */
	private int imageHeight;
	/**
	 * These field values of 10 last only until startup parses vgap and hgap. A missing or
	 * non-integer value there gives 20, not 10.
	 */
	private int hgap = 10;
	private int vgap = 10;
	/**
	 * Both arc sizes fall back to 0, and a missing key is added to the file. The comment line
	 * written with imagearcwidth gives 0 as not rounded and 100 as a circle.
	 */
	private int imageArcWidth;
	private int imageArcHeight;
	/**
	 * Falls back to 1.0 when the key is missing or not a number; a missing key is also added to
	 * the file.
	 */
	private double imageOpacity;
	// ENDREGION
	
	// background region
	private Color backgroundcolor;
	private String backgroundColorAsString;
	/**
	 * Stays null unless the backgroundtheme key names an existing file whose path contains .jpg or
	 * .JPG.
	 */
	private Image backgroundtheme;
	/**
	 * Path of the theme image with every backslash doubled, the form saveApplicationProperties
	 * writes into the file.
	 */
	private String backgroundthemeAsFilename;	
	// ENDREGION

	// backup region
	private String backupdirectory;
	/**
	 * Each of the two backup flags is true only when its key reads exactly true.
	 */
	private boolean savetobackupdirectory;
	private String backupdirectorydeep;
	private boolean savetobackupdirectorydeep;
	// ENDREGION
	
	// tabs to create, read from property tabs
	private ArrayList<String> tabsToCreate;

	// encryption region
	private final boolean encryption = true;
	/**
	 * Holds the characters of a SHA-256 hash string, not the typed password. Startup stores it
	 * after the keystore check succeeds and passes it to AesEncryption.setCipher.
	 */
	private static char[] EncryptionPassword;
	/**
	 * Becomes true when the stored hash equals the hash of ApplicationDefaultPassword. Silent mode
	 * always produces that hash.
	 */
	private static boolean defaultPasswordSet = false; 
	// ENDREGION
	
	// database region
	private String driver;
	private String url;
	private String user;
	private String password;
	/**
	 * Written by saveApplicationProperties whenever the file has a databasename key, so this
	 * placeholder reaches the file unless setDatabasename changes it first.
	 */
	private String databasename = "database not set";
	private String tablename = "actionobjects";
	// ENDREGION
	
	private final String operatingSystemUser = System.getProperty("user.name");
	
	/**
	 * Startup adds an entry named default with an empty location first, then one entry per
	 * browserN key.
	 */
	private ArrayList<BrowserInfo> browsers = new ArrayList<>();
	
	// properties loaded from Properties.txt
	private Properties pr;
	
	/**
	 * Hashed in place of a typed password in silent mode. Its hash is also compared with the
	 * stored one to set defaultPasswordSet.
	 */
	private static char[] ApplicationDefaultPassword = new char[] {'<', 'd', 'e', 'f', 'a', 'u', 'l', 't', '>'};
	/**
	 * Appended to keystoreDirectory to form the keystore path, both for the password check and for
	 * getHashcodeKeystore.
	 */
	private static char[] KeystoreFilename = new char[] { 'o', 's', 'i', 't', 'e', 'c', 'o', 'm', 'm', 'a', 'n', 'd', 'e', 'r', '.', 'j', 'k', 's' };
	
	/**
	 * When true, no password dialog is shown and the default password is hashed instead. The
	 * silentmode key must read exactly true.
	 */
	private boolean silentMode;
	
	/**
	 * Shared icons stay null until the startup thread loads them from classpath resources.
	 * applicationImageIcon is the exception: that thread never assigns it, so it holds only what
	 * setApplicationImageIcon stores.
	 */
	private static Image applicationImageIcon;
	private static Image applicationImageIconAsICO ;
	private static Image encryptedImageIcon;
	private static Image encryptedImageIconDefaultPW;
	private static Image minImageIcon;
	private static Image maxImageIcon;
	private static Image executeImageIcon;
	private static Image screenshotImageIcon;
	private static Image newActionObjectImageIcon;
	private static Image newActionObjectPNGImageIcon;
	private static Image backupImageIcon;
	
	/**
	 * MouseSelectedColor, FocusOnComponentColor and ButtonBackgroundColor are passed to every
	 * MessageDialog this class creates.
	 */
	public final static Color MouseSelectedColor = Color.RED;
	// background color for the focused component
	public final static Color FocusOnComponentColor = Color.BLUE;
	public final static Color ButtonBackgroundColor = Color.web("rgb(179,179,179)");
	public final static Color ComboBoxBackgroundColor = Color.LIGHTSLATEGRAY;
	// ActionObject Background Color
	public final static Color ActionObjectBackgroundColor = Color.web("rgb(0, 0, 0)");
	// ActionObject NumberLabel Border Bottom Color
	public final static Paint AONumberBottomBorderColor = Color.BLACK;
	
	/**
	 * a thread which initializes A5 when the application starts
	 * initialization takes time, so it is done in a separate thread
	 */
	public static Thread initializeAppPropThread;
	
	/**
	 * when messageCounter is >0 then
	 * an error occurs - exit initialization
	 */
	public static int messageCounter;

	/**
	 * set when the application starts with initialstart=true
	 */
	private boolean initialSettingDialog = false;
	
	/**
	 * passwd is a PasswordDialog which requests the password
	 */
	private volatile PasswordDialog passwd = null;

	
	// CONSTRUCTOR region 
	public A5() throws IOException
	{
	}
	
	/**
	 * Returns at once, while the work runs on initializeAppPropThread. Fields taken from the file
	 * stay unset until that thread has reached them, and stay unset for good if it stops early.
	 */
	public A5(final String propDir)
	{
		thisApplicationProperties = this;
		propertyDirectory = propDir;
		// Reset here because the counter is static. A count left over from an earlier run would
		// make the new thread return at its first check.
		messageCounter = 0;

		initializeAppPropThread = new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				//first set language
				try
				{
					// Each stage passes a step value and a language text to J3.pi.setProgress and
					// sleeps briefly; an interrupt only cuts that sleep short.
					J3.pi.setProgress(0.05, LanguageTexts.getText("s_setapplanguage"));
					Thread.sleep(10);
				}
				catch (InterruptedException e1)
				{
				}
				LanguageTexts.setMultiLanguage();
				
				FileInputStream in = null;
				try
				{
					in = new FileInputStream(propertyDirectory + "Properties.txt");
				}
				catch (IOException e)
				{
					messageCounter++;
					// The dialog and the exit run later on the JavaFX thread. The return below is
					// what stops this worker from going on in the meantime.
					Platform.runLater(() ->
					{
						new MessageDialog(null, Alert.AlertType.ERROR, LanguageTexts.getText("e_pfe_title"), "", LanguageTexts.getText("e_pfe_content"), true,
								A5.getApplicationImageIcon(), "OK", "Cancel", A5.ButtonBackgroundColor, A5.MouseSelectedColor,
								A5.FocusOnComponentColor);
						System.exit(1);
					});
				}
				
				if (messageCounter > 0) return;
				
				pr = new Properties();
				try
				{
					// Properties.load treats a backslash as an escape character, which is why
					// paths are saved later with their backslashes doubled.
					pr.load(in);
					in.close();
				}
				catch (IOException e1)
				{
					messageCounter++;
					Platform.runLater(() ->
					{
						new MessageDialog(null, Alert.AlertType.ERROR, LanguageTexts.getText("e_pfe_title"), "", LanguageTexts.getText("e_pfe_content"), true,
								A5.getApplicationImageIcon(), "OK", "Cancel", A5.ButtonBackgroundColor, A5.MouseSelectedColor, A5.FocusOnComponentColor);
						System.exit(1);
					});
					if (messageCounter > 0) return;
				}
				
				String language = pr.getProperty("applanguage");
				
				// A missing key falls back to English and shows an error dialog, but startup goes
				// on.
				if (language == null)
				{
					language = "e";
					Platform.runLater(() -> new MessageDialog(
									null,
									Alert.AlertType.ERROR,
									"Property error",
									"",
									"Application language is not set (property: applanguage); Default (English) will be used", true,
									A5.getApplicationImageIcon(), "OK", "Cancel", A5.ButtonBackgroundColor, A5.MouseSelectedColor, A5.FocusOnComponentColor));
				}
				// Stored in the static AppLanguage, which saveApplicationProperties writes back
				// under applanguage.
				A5.setAppLanguage(language);

				try
				{
					J3.pi.setProgress(0.05, LanguageTexts.getText("s_readappimages"));
					Thread.sleep(10);
				}
				catch (InterruptedException e1)
				{
				}
				
				// Every icon but the main application icon loads here from fixed classpath
				// resource names.
				applicationImageIconAsICO = new Image(getClass().getResourceAsStream("/applicationimages/scicon.ico"));
				encryptedImageIcon = new Image(getClass().getResourceAsStream("/applicationimages/sclockclosed.png"));
				encryptedImageIconDefaultPW = new Image(getClass().getResourceAsStream("/applicationimages/sclockcloseddefaultpw.png"));
				minImageIcon = new Image(getClass().getResourceAsStream("/applicationimages/minsize.png"));
				maxImageIcon = new Image(getClass().getResourceAsStream("/applicationimages/maxsize.png"));
				executeImageIcon = new Image(getClass().getResourceAsStream("/applicationimages/scexecute.png"));
				screenshotImageIcon = new Image(getClass().getResourceAsStream("/applicationimages/scscreenshot.png"));
				newActionObjectImageIcon = new Image(getClass().getResourceAsStream("/applicationimages/scnewactionobject.jpg"));
				newActionObjectPNGImageIcon = new Image(getClass().getResourceAsStream("/applicationimages/scnewactionobject.png"));
				backupImageIcon = new Image(getClass().getResourceAsStream("/applicationimages/scbackup.png"));				
				
				propertyDirectory = propDir;
				operatingSystem = System.getProperty("os.name");
				
				try
				{
					J3.pi.setProgress(0.05, LanguageTexts.getText("s_loadproperties"));
					Thread.sleep(10);
				}
				catch (InterruptedException e1)
				{
				}
				
				in = null;
				// The file is opened and loaded a second time, replacing pr. This time an open or
				// load failure also deletes the jarsigner home directories before exiting.
				try
				{
					in = new FileInputStream(propertyDirectory + "Properties.txt");
				}
				catch (IOException e)
				{
					messageCounter++;
					Platform.runLater(() -> {
						new MessageDialog(null, Alert.AlertType.ERROR, LanguageTexts.getText("e_pfe_title"), "", LanguageTexts.getText("e_pfe_content"), true, A5.getApplicationImageIcon(), "OK", "Cancel", A5.ButtonBackgroundColor, A5.MouseSelectedColor, A5.FocusOnComponentColor);
						AppUtils.deleteDirectory(getJarsignerHome(), true);
						AppUtils.deleteDirectory(getJarsignerToolHome(), true);
						System.exit(1);
					});
				}
				
				if (messageCounter > 0) return;
				
				pr = new Properties();
				try
				{
					pr.load(in);
					in.close();
				}
				catch (IOException e1)
				{
					messageCounter++;
					Platform.runLater(() -> {
						new MessageDialog(null, Alert.AlertType.ERROR, LanguageTexts.getText("e_pfe_title"), "", LanguageTexts.getText("e_pfe_content"), true, A5.getApplicationImageIcon(), "OK", "Cancel", A5.ButtonBackgroundColor, A5.MouseSelectedColor, A5.FocusOnComponentColor);
						AppUtils.deleteDirectory(getJarsignerHome(), true);
						AppUtils.deleteDirectory(getJarsignerToolHome(), true);

						System.exit(1);
					});
					if (messageCounter > 0) return;
				}
				
				// Only the exact text true gives true; any other text, such as True, gives false.
				String prop = pr.getProperty("initialstart");
				setInitialStart(prop.compareTo("true") == 0 ? true : false);
				pr.getProperty("tabs");
				pr.getProperty("appname");
				
				// An empty pathname resolves against the process's current directory, so that path
				// is what is checked for spaces. For example, a start from a folder named My Apps
				// fails.
				File fileToSet = new File("");
				if (fileToSet.getAbsolutePath().contains(" "))
				{
					messageCounter++;
					// the application path must not contain spaces
					Platform.runLater(() -> {
						new MessageDialog(null, Alert.AlertType.ERROR, LanguageTexts.getText("e_appropspacenotallowed_title"), "",
								LanguageTexts.getText("e_appropspacenotallowed_content"), true, A5.getApplicationImageIcon(), "OK", "Cancel", A5.ButtonBackgroundColor, A5.MouseSelectedColor, A5.FocusOnComponentColor);
						// passwordInsert is false here, so initialstart is written back as true
						// before the exit.
						cleanAndResetInitialAndExit(thisApplicationProperties, false);
					});
					if (messageCounter > 0) return;
				}
				
				if (isInitialStart())
				{
					// first start: the initial setting dialog is shown
					setInitialStart(false);
					initialSettingDialog = true;
				}

				setImagedirectory(pr.getProperty("imagedirectory"));
				
				File file = null;
				// Any path that does not name an existing directory, a plain file included, stops
				// startup.
				file = new File(getImagedirectory());
				
				if (!file.isDirectory())
				{
					messageCounter++;
					Platform.runLater(() ->
					{
						// Imagedirectory is not set correctly in Properties.txt
						new MessageDialog(null, Alert.AlertType.ERROR, LanguageTexts.getText("e_pfe_title"), "", LanguageTexts.getText("e_pfe_content"), true, A5.getApplicationImageIcon(), "OK", "Cancel", A5.ButtonBackgroundColor, A5.MouseSelectedColor, A5.FocusOnComponentColor);
						cleanAndResetInitialAndExit(thisApplicationProperties, false);
					});
					if (messageCounter > 0) return;
				}
				
				if (pr.getProperty("appname") != null)
				{
					setAppname(pr.getProperty("appname"));
				}
				else
				{
					setAppname("OBJACTION");
				}
				
				if (pr.getProperty("appdescription") != null)
				{
					setAppdescription(pr.getProperty("appdescription"));
				}
				else
				{
					setAppdescription("No description");
				}
				
				// propertiesDirectory keeps the full file path, while propertyDirectory stays the
				// directory prefix that every file rewrite appends Properties.txt to.
				setPropertiesDirectory(propertyDirectory + "Properties.txt");
				setWorkingDirectory(pr.getProperty("workingdirectory"));
				
				file = new File(getWorkingDirectory());
				
				if (!file.isDirectory())
				{
					messageCounter++;
					Platform.runLater(() -> {
						new MessageDialog(null, Alert.AlertType.ERROR, LanguageTexts.getText("e_wde_title"), "", LanguageTexts.getText("e_wde_content"), true, A5.getApplicationImageIcon(), "OK", "Cancel", A5.ButtonBackgroundColor, A5.MouseSelectedColor, A5.FocusOnComponentColor);
						cleanAndResetInitialAndExit(thisApplicationProperties, false);
					});
					if (messageCounter > 0) return;
				}
				
				// A missing key is rejected first; the value is then required to be an existing
				// directory.
				if (pr.getProperty("applicationdirectory") == null)
				{
					messageCounter++;
					Platform.runLater(() -> {
						new MessageDialog(null, Alert.AlertType.ERROR, LanguageTexts.getText("e_ade_title"), "", LanguageTexts.getText("e_ade_content"), true, A5.getApplicationImageIcon(), "OK", "Cancel", A5.ButtonBackgroundColor, A5.MouseSelectedColor, A5.FocusOnComponentColor);
						cleanAndResetInitialAndExit(thisApplicationProperties, false);
					});
					if (messageCounter > 0) return;
				}
				setApplicationDirectory(pr.getProperty("applicationdirectory"));
				
				file = new File(getApplicationDirectory());
				
				if (!file.isDirectory())
				{
					messageCounter++;
					Platform.runLater(() -> {
						new MessageDialog(null, Alert.AlertType.ERROR, LanguageTexts.getText("e_ade_title"), "", LanguageTexts.getText("e_ade_content"), true, A5.getApplicationImageIcon(), "OK", "Cancel", A5.ButtonBackgroundColor, A5.MouseSelectedColor, A5.FocusOnComponentColor);
						cleanAndResetInitialAndExit(thisApplicationProperties, false);
					});
					if (messageCounter > 0) return;
				}
				
				if (pr.getProperty("keystoredirectory") == null)
				{
					messageCounter++;
					Platform.runLater(() -> {
						new MessageDialog(null, Alert.AlertType.ERROR, LanguageTexts.getText("e_ksde_title"), "", LanguageTexts.getText("e_ksde_content"), true, A5.getApplicationImageIcon(), "OK", "Cancel", A5.ButtonBackgroundColor, A5.MouseSelectedColor, A5.FocusOnComponentColor);
						cleanAndResetInitialAndExit(thisApplicationProperties, false);

					});
					if (messageCounter > 0) return;
				}
				// setKeystoreDirectory writes a static field, so every A5 instance and
				// getHashcodeKeystore see this path.
				setKeystoreDirectory(pr.getProperty("keystoredirectory"));
				
				if (getKeystoreDirectory().contains(" "))
				{
					// the keystore directory must not contain spaces
					messageCounter++;
					Platform.runLater(() ->
					{
						new MessageDialog(null, Alert.AlertType.ERROR, LanguageTexts.getText("e_appropspacenotallowedkeystore_title"), "",
								LanguageTexts.getText("e_appropspacenotallowedkeystore_content"), true, A5.getApplicationImageIcon(), "OK", "Cancel", A5.ButtonBackgroundColor, A5.MouseSelectedColor, A5.FocusOnComponentColor);
						cleanAndResetInitialAndExit(thisApplicationProperties, false);
					});
					if (messageCounter > 0) return;
				}
				
				file = new File(getKeystoreDirectory());
				
				if (!file.isDirectory())
				{
					messageCounter++;
					Platform.runLater(() -> {
						new MessageDialog(null, Alert.AlertType.ERROR, LanguageTexts.getText("e_ksde_title"), "", LanguageTexts.getText("e_ksde_content"), true, A5.getApplicationImageIcon(), "OK", "Cancel", A5.ButtonBackgroundColor, A5.MouseSelectedColor, A5.FocusOnComponentColor);
						cleanAndResetInitialAndExit(thisApplicationProperties, false);
					});
					if (messageCounter > 0) return;					
				}
				
				// Database settings are taken as they stand, with no check; a missing key leaves
				// null.
				setDriver(pr.getProperty("driver"));
				setUrl(pr.getProperty("url"));
				setUser(pr.getProperty("user"));
				setPassword(pr.getProperty("password"));
				// Each flag is true only for the exact text true.
				setSilentMode(pr.getProperty("silentmode").compareTo("true") == 0 ? true : false);
				setLoadWhenStart(pr.getProperty("loadwhenstart").compareTo("true") == 0 ? true : false);
				setBackupdirectory(pr.getProperty("backupdirectory"));
				setSavetobackupdirectory(pr.getProperty("savetobackupdirectory").compareTo("true") == 0 ? true : false);
				setBackupdirectorydeep(pr.getProperty("backupdirectorydeep"));
				setSavetobackupdirectorydeep(pr.getProperty("savetobackupdirectorydeep").compareTo("true") == 0 ? true	: false);
				
				tabs = pr.getProperty("tabs");

				// Without a tabs key the list holds the single entry 0. Otherwise the value is
				// split on commas with spaces kept, e.g. Main, Web gives Main and a second entry
				// starting with a space.
				String[] tabsStrArr = new String[] { "0" };
				if (tabs != null)
				{
					tabsStrArr = tabs.split(",");
				}
				
				ArrayList<String> tabsArrList = new ArrayList<>();
				for (String tabName : tabsStrArr)
				{
					tabsArrList.add(tabName);
				}
				setTabsToCreate(tabsArrList);
				// Runs only after the directories are checked, because it doubles the backslashes
				// of every directory value for each line it reads. Those and both backup directory
				// values must be non-null here. Window sizes, color and theme are still null, so
				// their lines stay unchanged; initialstart is written from the flag set above.
				saveApplicationProperties();
				
				//now password enter region
				try
				{
					J3.pi.setProgress(0.05, LanguageTexts.getText("s_insertapppassword"));
					Thread.sleep(10);
				}
				catch (InterruptedException e1)
				{
				}
				
				// Always true, since the field is final and set to true, so this block always
				// runs.
				if (isEncryption()) 
				{
					char[] passwdChars = null;
					
					if (!isSilentMode())
					{
						// The dialog is created on the JavaFX thread through runLater. The passwd
						// field is volatile so this worker sees the assignment made there.
						Platform.runLater(() ->
						{
							try
							{
								passwd = new PasswordDialog(null, getAppname() + " - " + LanguageTexts.getText("s_pi"), A5.getApplicationImageIcon());
							}
							catch (IOException e)
							{
							}
						});
						// Polls every 20 ms until the FX thread has created the PasswordDialog. passwd
						// is assigned only inside the runLater block.
						while (passwd == null)
						{
							try
							{
								Thread.sleep(20);
							}
							catch (InterruptedException e1)
							{
							}
						}
						
						// Then waits, again in 20 ms steps, until the dialog reports Esc or Enter;
						// this thread never changes either flag.
						while (!passwd.getEscPressed() && ! passwd.getEnterPressed())
						{
							try
							{
								Thread.sleep(20);
							}
							catch (InterruptedException e)
							{
							}
						}
						
						// Esc exits with passwordInsert true, so initialstart in the file keeps
						// its current value.
						if (passwd.getEscPressed())
						{
							messageCounter++;
							// password input was not confirmed
							Platform.runLater(() ->
							{
								new MessageDialog(null, Alert.AlertType.INFORMATION, LanguageTexts.getText("i_pii_title"), "", LanguageTexts.getText("i_pii_content"), true, A5.getApplicationImageIcon(), "OK", "Cancel", A5.ButtonBackgroundColor, A5.MouseSelectedColor, A5.FocusOnComponentColor);
								cleanAndResetInitialAndExit(thisApplicationProperties, true);
							});
							if (messageCounter > 0) return;
						}
						
						try
						{
							TextHash passwordHash = null;
							try
							{
								// The typed password is hashed with SHA256 by TextHash. The characters
								// of the hash string, not the typed text, are what open the
								// keystore and key the cipher.
								passwordHash = new TextHash(String.valueOf(passwd.getPasswordTF().getPassword()), FileHash.EncodingType.SHA256, true);
							}
							catch (FileToolException e)
							{
							}
							passwdChars = passwordHash.getHashcodeAsString().toCharArray();
						}
						catch (NoSuchFieldException | SecurityException | IllegalArgumentException | IllegalAccessException e1)
						{
							e1.printStackTrace();
						}
					}
					else
					{
						TextHash passwordHash = null;						
						try
						{
							// Silent mode hashes ApplicationDefaultPassword the same way, so the
							// keystore must open with that hash.
							passwordHash = new TextHash(String.valueOf(ApplicationDefaultPassword), FileHash.EncodingType.SHA256, true);
						}
						catch (FileToolException e)
						{
						}
						passwdChars = passwordHash.getHashcodeAsString().toCharArray();
					}
					try
					{
						J3.pi.setProgress(0.3, LanguageTexts.getText("s_checkapppassword"));
						Thread.sleep(20);
					}
					catch (InterruptedException e1)
					{
					}
					
					// The path is keystoreDirectory followed by KeystoreFilename with no separator
					// added, so the directory value must end with one. The hash characters are
					// passed as the password, and the boolean result decides what follows.
					boolean success = G3.CheckKeystorePassword(keystoreDirectory + String.valueOf(KeystoreFilename), passwdChars);
					
					if (!success)
					{
						String addInfo = "";
						// Silent mode adds a text to the error, since no password was typed.
						if (isSilentMode())
						{
							// silent mode: the default password is used
							addInfo = LanguageTexts.getText("s_smpnd");
						}
						final String additInfo = addInfo;
						messageCounter++;
						Platform.runLater(() ->
						{
							new MessageDialog(null, Alert.AlertType.ERROR, LanguageTexts.getText("e_ksoe_title"), "", LanguageTexts.getText("e_ksoe_content") + " " + additInfo, true, A5.getApplicationImageIcon(), "OK", "Cancel", A5.ButtonBackgroundColor, A5.MouseSelectedColor, A5.FocusOnComponentColor);
							// Exits with passwordInsert true, keeping initialstart as saved.
							cleanAndResetInitialAndExit(thisApplicationProperties, true);
						});
						if (messageCounter > 0) return;
					}

					// Stored only after the keystore accepted these characters.
					EncryptionPassword = passwdChars;

					TextHash passwordHash = null;
					try
					{
						// In silent mode passwdChars is exactly this hash, so defaultPasswordSet
						// becomes true. A typed password gives true only if it is the default
						// text.
						passwordHash = new TextHash(String.valueOf(ApplicationDefaultPassword), FileHash.EncodingType.SHA256, true);
					}
					catch (FileToolException e)
					{
					}
					if (Arrays.equals(EncryptionPassword, passwordHash.getHashcodeAsString().toCharArray()))
					{
						defaultPasswordSet = true;
					}

					try
					{
						// setCipher receives the same hash characters that opened the keystore.
						// Any of the four exceptions ends startup with initialstart unchanged.
						AesEncryption.setCipher(EncryptionPassword);
					}
					catch (InvalidKeyException | NoSuchAlgorithmException | NoSuchProviderException | NoSuchPaddingException e1)
					{
						messageCounter++;
						Platform.runLater(() ->
						{
							// encryption with the stored password failed
							new MessageDialog(null, Alert.AlertType.ERROR, LanguageTexts.getText("e_ee_title"), "", LanguageTexts.getText("e_ee_content"), true, A5.getApplicationImageIcon(), "OK", "Cancel", A5.ButtonBackgroundColor, A5.MouseSelectedColor, A5.FocusOnComponentColor);
							cleanAndResetInitialAndExit(thisApplicationProperties, true);
						});
						if (messageCounter > 0) return;
					}
				}				
				
				
				try
				{
					// Integer.parseInt throws NumberFormatException for a missing key as well as
					// for bad text, so both give port 4450; e.g. port=abc gives 4450.
					setPortNumber(Integer.parseInt(pr.getProperty("port")));
				}
				catch (NumberFormatException nfe)
				{
					setPortNumber(4450);
				}
				
				// Passed with save false so the file is not rewritten four times. setWindowXLoc
				// and setWindowYLoc keep the field unchanged, still null here, for any value at or
				// below -500.
				setWindowWidth(Double.parseDouble(pr.getProperty("windowwidth")), false);
				setWindowHeight(Double.parseDouble(pr.getProperty("windowheight")), false);
				setWindowXLoc(Double.parseDouble(pr.getProperty("windowxloc")), false);
				setWindowYLoc(Double.parseDouble(pr.getProperty("windowyloc")), false);
				try
				{
					// Falls back to 55 for a missing or non-integer value, since parseInt rejects
					// both.
					setImageWidth(Integer.parseInt(pr.getProperty("imagewidth")));
				}
				catch (NumberFormatException nfe)
				{
					setImageWidth(55);
				}
				
				try
				{
					setImageHeight(Integer.parseInt(pr.getProperty("imageheight")));
				}
				catch (NumberFormatException nfe)
				{
					setImageHeight(80);
				}
				
				try
				{
					// A missing or non-integer value gives 20, as for hgap below.
					setVgap(Integer.parseInt(pr.getProperty("vgap")));
				}
				catch (NumberFormatException nfe)
				{
					setVgap(20);
				}
				
				try
				{
					setHgap(Integer.parseInt(pr.getProperty("hgap")));
				}
				catch (NumberFormatException nfe)
				{
					setHgap(20);
				}
			
				String imagearcwidth = pr.getProperty("imagearcwidth");
				// A missing key is added to the file directly after the vgap line, with a comment
				// line, and 0 is used. pr is not reloaded, so the local variable carries the
				// value.
				if (imagearcwidth == null)
				{
					addNewProperty("imagearcwidth", "0", "vgap", "rounded corners, value between 0 (not rounded) 100 (circle)");
					imagearcwidth = "0";
				}
				try
				{
					setImageArcWidth(Integer.parseInt(imagearcwidth));
				}
				catch (NumberFormatException nfe)
				{
					setImageArcWidth(0);
				}
				
				String imagearcheight = pr.getProperty("imagearcheight");
				if (imagearcheight == null)
				{
					// The anchor imagearcwidth is present either from the file or from the
					// insertion above, which is why the width is handled first. No comment line is
					// written because comment is null.
					addNewProperty("imagearcheight", "0", "imagearcwidth", null);
					imagearcheight = "0";
				}
				try
				{
					setImageArcHeight(Integer.parseInt(imagearcheight));
				}
				catch (NumberFormatException nfe)
				{
					setImageArcHeight(0);
				}
	
				String imageopacity = pr.getProperty("imageopacity");
				if (imageopacity == null)
				{
					// Also anchored on vgap, so it lands directly below vgap and above any arc
					// lines added earlier. The result then reads vgap, the opacity comment,
					// imageopacity, the arc comment, imagearcwidth, imagearcheight.
					addNewProperty("imageopacity", "1.0", "vgap", "opacity value between 0.0 and 1.0");
					imageopacity = "1.0";
				}
				try
				{
					setImageOpacity(Double.parseDouble(imageopacity));
				}
				catch (NumberFormatException nfe)
				{
					setImageOpacity(1.0);
				}
				
				Color backgroundColor = null;
				
				String color = pr.getProperty("backgroundcolor");
				if (color == null)
				{
					// The default 0,100,0 is added to the file after the imageopacity line and
					// used for this start.
					addNewProperty("backgroundcolor", "0,100,0", "imageopacity", "backgroundcolor-theme setting");
					color = "0,100,0";
				}
				
				// Expects red,green,blue integers; e.g. 0,100,0 gives Color.rgb(0,100,0). If a
				// part is not an integer, such as 0,x,0 or 0, 100, 0 with spaces, the color stays
				// GAINSBORO.
				String[] colors = color.split(",");
				
				int redInt = 0;
				int greenInt = 0;
				int blueInt = 0;
				
				backgroundColor = Color.GAINSBORO;
				try
				{
					redInt = Integer.parseInt(colors[0]);
					greenInt = Integer.parseInt(colors[1]);
					blueInt = Integer.parseInt(colors[2]);
					backgroundColor = Color.rgb(redInt, greenInt, blueInt);
				}
				catch (NumberFormatException e)
				{
				}
				
				setBackgroundcolor(backgroundColor);
				
				Image backgroundImage = null;				
				
				prop = pr.getProperty("backgroundtheme");
				if (prop == null)
				{
					// An empty value is added after backgroundcolor. Empty text names no file, so
					// no theme is set.
					addNewProperty("backgroundtheme", "", "backgroundcolor", null);
					prop = "";
				}
				
				file = new File(prop); 
				boolean imagesAllowed = false;
				// The test is on the text, not the file type. Any existing file whose path
				// contains .jpg or .JPG anywhere qualifies, while .jpeg or .Jpg does not.
				imagesAllowed = prop.contains(".jpg") || prop.contains(".JPG");
				
				if (!file.isFile() || !imagesAllowed) prop = null;
				
				if (prop != null)
				{
					// The image loads from the file's URI. The filename is then stored with
					// doubled backslashes, so saveApplicationProperties can write it back in the
					// escaped form the file needs.
					backgroundImage = new Image(file.toURI().toString());
					prop = prop.replace("\\", "\\\\");
					setBackgroundthemeAsFilename(prop);
				}
				// Null when no valid theme was found, which also leaves the backgroundtheme line
				// untouched on save.
				setBackgroundtheme(backgroundImage);
				
				String browserLocation = null;
				prop = "browser";
				int counterForBrowser = 1;
				browsers.add(new BrowserInfo("default", ""));
				
				// Reads browser1, browser2 and so on, stopping at the first missing index; e.g.
				// with browser1, browser2 and browser4 set, browser4 is never read. A missing
				// browserNloc key leaves that entry's location null.
				while (true)
				{
					String localProp = prop + counterForBrowser;
					browserLocation = null;
					String browser = pr.getProperty(localProp);
					if (browser == null) break;
					
					browserLocation = pr.getProperty(localProp + "loc");
					if (browser != null)
					{
						browsers.add(new BrowserInfo(browser, browserLocation));
					}
					
					counterForBrowser++;
				}

				try
				{
					J3.pi.setProgress(0.05, LanguageTexts.getText("s_settingsuccesful"));
					Thread.sleep(200);
				}
				catch (InterruptedException e1)
				{
				}
			}
		});
		// As a daemon the thread does not keep the JVM alive by itself. Other code can wait for it
		// through the public static initializeAppPropThread field.
		initializeAppPropThread.setDaemon(true);
		initializeAppPropThread.start();
	}
	
	/**
	 * updates the Properties.txt file to have initialstart true 
	 * also deletes the jarsigner home directories
	 * after that the application exits with System.exit(1)
	 * @param ap - ApplicationProperties
	 * @param passwordInsert - if is true then the initialstart value is not changed otherwise changed to true for the next start
	 */
	public static void cleanAndResetInitialAndExit(A5 ap, boolean passwordInsert)
	{
		// Only when passwordInsert is false is initialstart set back to true and saved, so the
		// next start begins with the initial setting dialog. Password-stage failures keep the
		// saved value. Exits with status 1 in every case. Only the initialstart line is rewritten:
		// the callers stop the start before the directories are read, and saving all values would
		// fail on them before the exit.
		if ((ap != null) && !passwordInsert)
		{
			ap.setInitialStart(true);
			ap.unsetProperty("initialstart", "true");
		}
		// The jarsigner directories are deleted whether or not ap is null.
		AppUtils.deleteDirectory(A5.getJarsignerHome(), true);
		AppUtils.deleteDirectory(A5.getJarsignerToolHome(), true);
		System.exit(1);		
	}

	
	public static String getJarsignerToolHome()
	{
		return jarsignerToolHome;
	}
	
	/**
	 * Returns the SHA-256 hash string that FileHash computes from the keystore file; exceptions
	 * are printed.
	 */
	public static String getHashcodeKeystore()
	{
		// keystoreDirectory ends with a separator, as for the password check.
		File file = new File(keystoreDirectory + String.valueOf(KeystoreFilename));
		
		FileHash encode = null;
		try
		{
			encode = new FileHash(file, FileHash.EncodingType.SHA256);
		}
		catch (NoSuchAlgorithmException | FileHashException | IOException e)
		{
			e.printStackTrace();
		}
		return encode.getHashcodeAsString();
	}
	
	/**
	 * Sets the value of an existing key. Each non-comment line whose text before the first =
	 * equals propertyName becomes name=value, and all other lines are copied unchanged. A key not
	 * in the file is not added; e.g. initialstart=false with initialstart and true becomes
	 * initialstart=true.
	 */
	public void unsetProperty(String propertyName, String propertyValue)
	{
		BufferedReader in = null;
		BufferedWriter out = null;
		// The whole file is read into memory before it is reopened for writing, because FileWriter
		// empties the file when it opens it.
		try
		{
			in = new BufferedReader(new FileReader(propertyDirectory + "Properties.txt"));
		}
		catch (FileNotFoundException e)
		{
			Platform.runLater(() ->
			{
				new MessageDialog(null, Alert.AlertType.ERROR, LanguageTexts.getText("e_pfe_title"), "", LanguageTexts.getText("e_pfe_content"), true, A5.getApplicationImageIcon(), "OK", "Cancel", A5.ButtonBackgroundColor, A5.MouseSelectedColor, A5.FocusOnComponentColor);
			});
			System.exit(1);
		}

		String line;
		try
		{
			StringBuffer outString = new StringBuffer();
			line = in.readLine();
			while (line != null)
			{
				// Lines starting with # are copied as they are. A key is compared with the text
				// before the first =, so a line written as initialstart = true does not match
				// initialstart.
				if ((line.length() > 0) && (line.charAt(0) == '#'))
				{
					outString.append(line + System.getProperty("line.separator"));
				} else
				{
					String[] properties = line.split("=");
					if (properties[0].compareTo(propertyName) == 0)
					{
						line = "";
						line += propertyName + "=" + propertyValue;
					}
					outString.append(line + System.getProperty("line.separator"));
				}
				line = in.readLine();
			}
			in.close();
			// Reopening for writing empties the file, so the text built above replaces it in full,
			// each line ended with the platform line separator.
			out = new BufferedWriter(new FileWriter(propertyDirectory + "Properties.txt"));
			out.write(outString.toString());
			out.close();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		try
		{
			out.close();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Inserts name=value after each line whose key equals afterValue, preceded by a # comment line
	 * when comment is not null. If no line has that key, the file is written back unchanged; e.g.
	 * anchor vgap and line vgap=20 give vgap=20, the comment, then the new entry.
	 */
	public void addNewProperty(String propertyName, String propertyValue, String afterValue, String comment)
	{
		BufferedReader in = null;
		BufferedWriter out = null;
		try
		{
			in = new BufferedReader(new FileReader(propertyDirectory + "Properties.txt"));
		}
		catch (FileNotFoundException e)
		{
			Platform.runLater(() -> {
				new MessageDialog(null, Alert.AlertType.ERROR, LanguageTexts.getText("e_pfe_title"), "", LanguageTexts.getText("e_pfe_content"), true, A5.getApplicationImageIcon(), "OK", "Cancel", A5.ButtonBackgroundColor, A5.MouseSelectedColor, A5.FocusOnComponentColor);
				});
			System.exit(1);
		}

		String line;
		try
		{
			StringBuffer outString = new StringBuffer();
			line = in.readLine();
			while (line != null)
			{
				if ((line.length() > 0) && (line.charAt(0) == '#'))
				{
					outString.append(line + System.getProperty("line.separator"));
				}
				else
				{
					String[] properties = line.split("=");
					if (properties[0].compareTo(afterValue) == 0)
					{
						outString.append(line + System.getProperty("line.separator"));
						line = "";
						if (comment != null)
						{
							// The comment and the new entry are built into one string with a line
							// separator between them, so they land on two lines.
							line = "# " + comment + System.getProperty("line.separator");
						}
						line += propertyName + "=" + propertyValue;
					}
					outString.append(line + System.getProperty("line.separator"));
				}
				line = in.readLine();
			}
			in.close();
			out = new BufferedWriter(new FileWriter(propertyDirectory + "Properties.txt"));
			out.write(outString.toString());
			out.close();
		} catch (IOException e)
		{
			e.printStackTrace();
		}
		try
		{
			out.close();
		} catch (IOException e)
		{
			e.printStackTrace();
		}
	}

	
	/**
	 * Replaces the value of each known key that is present in the file with the value held here.
	 * Keys missing from the file are not added, and comment lines and unknown keys are copied.
	 * Color, theme, window sizes and databasename are written only when not null, so a null keeps
	 * the old line.
	 */
	public void saveApplicationProperties()
	{
		BufferedReader in = null;
		BufferedWriter out = null;
		try
		{
			in = new BufferedReader(new FileReader(propertyDirectory + "Properties.txt"));
		} catch (FileNotFoundException e)
		{
			Platform.runLater(() -> {
				new MessageDialog(null, Alert.AlertType.ERROR, LanguageTexts.getText("e_pfe_title"), "", LanguageTexts.getText("e_pfe_content"), true, A5.getApplicationImageIcon(), "OK", "Cancel", A5.ButtonBackgroundColor, A5.MouseSelectedColor, A5.FocusOnComponentColor);
				});
			System.exit(1);
		}

		String line;
		try
		{
			StringBuffer outString = new StringBuffer();
			line = in.readLine();
			while (line != null)
			{
				if ((line.length() > 0) && (line.charAt(0) == '#'))
				{
					outString.append(line + System.getProperty("line.separator"));
				} else
				{
					String[] properties = line.split("=");
					// Color channels run from 0.0 to 1.0 and are scaled by 255 and truncated; e.g.
					// a channel of 1.0 gives 255 and 0.0 gives 0.
					if ((properties[0].compareTo("backgroundcolor") == 0) && (getBackgroundcolor() != null))
					{
						Color color = getBackgroundcolor();
						int red = (int) (color.getRed() * 255);
						int green = (int) (color.getGreen() * 255);
						int blue = (int) (color.getBlue() * 255);
						line = properties[0] + "=" + red + "," + green + "," + blue;
					}
					if ((properties[0].compareTo("backgroundtheme") == 0) && (getBackgroundtheme() != null))
					{
						// Uses the stored filename, whose backslashes were already doubled when
						// the theme was read.
						line = properties[0] + "=" + getBackgroundthemeAsFilename();
					}
					if ((properties[0].compareTo("windowxloc") == 0) && (getWindowXLoc() != null))
					{
						line = properties[0] + "=" + getWindowXLoc();
					}
					if ((properties[0].compareTo("windowyloc") == 0) && (getWindowYLoc() != null))
					{
						line = properties[0] + "=" + getWindowYLoc();
					}
					if ((properties[0].compareTo("windowheight") == 0) && (getWindowHeight() != null))
					{
						line = properties[0] + "=" + getWindowHeight();
					}
					if ((properties[0].compareTo("windowwidth") == 0) && (getWindowWidth() != null))
					{
						line = properties[0] + "=" + getWindowWidth();
					}
					if ((properties[0].compareTo("databasename") == 0) && (getDatabasename() != null))
					{
						line = properties[0] + "=" + getDatabasename();
					}
					if ((properties[0].compareTo("initialstart") == 0))
					{
						// Always written from the in-memory flag, so a start that set it false
						// saves false here.
						line = properties[0] + "=" + isInitialStart();
					}
					// These directory values are computed for every non-comment line, before the
					// key test, so all six must be non-null whenever this runs. Doubling keeps
					// them intact through Properties.load: C:\apps in memory is written as
					// C:\\apps and loads back as C:\apps.
					String dirToSave = getApplicationDirectory().replace("\\", "\\\\");
					if (properties[0].compareTo("applicationdirectory") == 0)
					{
						line = properties[0] + "=" + dirToSave;
					}
					dirToSave = getKeystoreDirectory().replace("\\", "\\\\");
					if (properties[0].compareTo("keystoredirectory") == 0)
					{
						line = properties[0] + "=" + dirToSave;
					}
					dirToSave = getWorkingDirectory().replace("\\", "\\\\");
					if (properties[0].compareTo("workingdirectory") == 0)
					{
						line = properties[0] + "=" + dirToSave;
					}
					dirToSave = getBackupdirectory().replace("\\", "\\\\");
					if (properties[0].compareTo("backupdirectory") == 0)
					{
						line = properties[0] + "=" + dirToSave;
					}
					dirToSave = getImagedirectory().replace("\\", "\\\\");
					if (properties[0].compareTo("imagedirectory") == 0)
					{
						line = properties[0] + "=" + dirToSave;
					}
					dirToSave = getBackupdirectorydeep().replace("\\", "\\\\");
					if (properties[0].compareTo("backupdirectorydeep") == 0)
					{
						line = properties[0] + "=" + dirToSave;
					}
					if (properties[0].compareTo("appname") == 0)
					{
						line = properties[0] + "=" + getAppname();
					}
					if (properties[0].compareTo("applanguage") == 0)
					{
						// Comes from the static AppLanguage, so the value is shared by all
						// instances.
						line = properties[0] + "=" + getAppLanguage();
					}
					if (properties[0].compareTo("tabs") == 0)
					{
						// Writes the raw string as read, not the split tabsToCreate list, so
						// changes to that list are not saved.
						line = properties[0] + "=" + getTabs();
					}
					if (properties[0].compareTo("silentmode") == 0)
					{
						line = properties[0] + "=" + isSilentMode();
					}
					// Every non-comment line is appended whether or not a key matched, so unknown
					// keys keep their text.
					outString.append(line + System.getProperty("line.separator"));
				}
				line = in.readLine();
			}
			in.close();
			out = new BufferedWriter(new FileWriter(propertyDirectory + "Properties.txt"));
			out.write(outString.toString());
			out.close();
		} catch (IOException e)
		{
			e.printStackTrace();
		}
		try
		{
			out.close();
		} catch (IOException e)
		{
			e.printStackTrace();
		}
	}
	// ENDREGION

	

	/**
	 * @return the portNumber
	 */
	public int getPortNumber()
	{
		return portNumber;
	}



	/**
	 * @param portNumber the portNumber to set
	 */
	public void setPortNumber(int portNumber)
	{
		this.portNumber = portNumber;
	}
	
	/**
	 * @return the workingDirectory
	 */
	public String getWorkingDirectory()
	{
		return workingDirectory;
	}

	/**
	 * @param workingDirectory
	 *            the workingDirectory to set
	 */
	public void setWorkingDirectory(String workingDirectory)
	{
		this.workingDirectory = workingDirectory;
	}


	/**
	 * @return the driver
	 */
	public String getDriver()
	{
		return driver;
	}

	/**
	 * @param driver
	 *            the driver to set
	 */
	public void setDriver(String driver)
	{
		this.driver = driver;
	}

	/**
	 * @return the url
	 */
	public String getUrl()
	{
		return url;
	}

	/**
	 * @param url
	 *            the url to set
	 */
	public void setUrl(String url)
	{
		this.url = url;
	}

	/**
	 * @return the user
	 */
	public String getUser()
	{
		return user;
	}

	/**
	 * @param user
	 *            the user to set
	 */
	public void setUser(String user)
	{
		this.user = user;
	}

	/**
	 * @return the password
	 */
	public String getPassword()
	{
		return password;
	}

	/**
	 * @param password
	 *            the password to set
	 */
	public void setPassword(String password)
	{
		this.password = password;
	}

	/**
	 * @return the databasename
	 */
	public String getDatabasename()
	{
		return databasename;
	}

	/**
	 * @param databasename
	 *            the databasename to set
	 */
	public void setDatabasename(String databasename)
	{
		this.databasename = databasename;
	}

	/**
	 * @return the imagedirectory
	 */
	public String getImagedirectory()
	{
		return imagedirectory;
	}

	/**
	 * @param imagedirectory
	 *            the imagedirectory to set
	 */
	public void setImagedirectory(String imagedirectory)
	{
		this.imagedirectory = imagedirectory;
	}

	
	public boolean isLoadWhenStart()
	{
		return loadWhenStart;
	}

	public void setLoadWhenStart(boolean loadWhenStart)
	{
		this.loadWhenStart = loadWhenStart;
	}

	/**
	 * @return the backupdirectory
	 */
	public String getBackupdirectory()
	{
		return backupdirectory;
	}

	/**
	 * @param backupdirectory
	 *            the backupdirectory to set
	 */
	public void setBackupdirectory(String backupdirectory)
	{
		this.backupdirectory = backupdirectory;
	}

	/**
	 * @return the savetobackupdirectory
	 */
	public boolean isSavetobackupdirectory()
	{
		return savetobackupdirectory;
	}

	/**
	 * @param savetobackupdirectory
	 *            the savetobackupdirectory to set
	 */
	public void setSavetobackupdirectory(boolean savetobackupdirectory)
	{
		this.savetobackupdirectory = savetobackupdirectory;
	}

	/**
	 * @return the backupdirectorydeep
	 */
	public String getBackupdirectorydeep()
	{
		return backupdirectorydeep;
	}

	/**
	 * @param backupdirectorydeep
	 *            the backupdirectorydeep to set
	 */
	public void setBackupdirectorydeep(String backupdirectorydeep)
	{
		this.backupdirectorydeep = backupdirectorydeep;
	}

	/**
	 * @return the savetobackupdirectorydeep
	 */
	public boolean isSavetobackupdirectorydeep()
	{
		return savetobackupdirectorydeep;
	}

	/**
	 * @param savetobackupdirectorydeep
	 *            the savetobackupdirectorydeep to set
	 */
	public void setSavetobackupdirectorydeep(boolean savetobackupdirectorydeep)
	{
		this.savetobackupdirectorydeep = savetobackupdirectorydeep;
	}

	/**
	 * @return the tabsToCreate
	 */
	public ArrayList<String> getTabsToCreate()
	{
		return tabsToCreate;
	}

	/**
	 * @param tabsToCreate
	 *            the tabsToCreate to set
	 */
	public void setTabsToCreate(ArrayList<String> tabsToCreate)
	{
		this.tabsToCreate = tabsToCreate;
	}
	
	/**
	 * 
	 * @return encryption
	 */
	public boolean isEncryption()
	{
		return encryption;
	}

	public static char[] GetEncryptionPassword()
	{
		// Returns the shared array itself; a change made through it changes the stored password.
		return EncryptionPassword;
	}
	
	public static void SetEncryptionPassword(char[] encyptionPassword)
	{
		// Replaces the static password for every instance, without hashing or checking it.
		EncryptionPassword = encyptionPassword;
	}
	
	/**
	 * @return the appname
	 */
	public String getAppname()
	{
		return appname;
	}

	/**
	 * @param appname
	 *            the appname to set
	 */
	public void setAppname(String appname)
	{
		this.appname = appname;
	}

	// WINDOWDIMENSIONS region

	/**
	 * @return the windowwidth
	 */
	public Double getWindowWidth()
	{
		return windowWidth;
	}

	/**
	 * @param windowwidth the windowwidth to set
	 * @param save set new width only in memory (=to false) or set it in memory and save to property file (=true)
	 */
	public void setWindowWidth(Double windowwidth, boolean save)
	{
		this.windowWidth = windowwidth;
		if (save)
		{
			saveApplicationProperties();							
		}
	}

	/**
	 * @return the windowheight
	 */
	public Double getWindowHeight()
	{
		return windowHeight;
	}

	/**
	 * @param windowheight the windowheight to set
	 * @param save set new height only in memory (=to false) or set it in memory and save to property file (=true)
	 */
	public void setWindowHeight(Double windowheight, boolean save)
	{
		this.windowHeight = windowheight;
		if (save)
		{
			saveApplicationProperties();							
		}
	}

	/**
	 * @return the propertiesDirectory
	 */
	public String getPropertiesDirectory()
	{
		return propertiesDirectory;
	}

	/**
	 * @param propertiesDirectory
	 *            the propertiesDirectory to set
	 */
	public void setPropertiesDirectory(String propertiesDirectory)
	{
		this.propertiesDirectory = propertiesDirectory;
	}

	/**
	 * @return the applicationDirectory
	 */
	public String getApplicationDirectory()
	{
		return applicationDirectory;
	}

	/**
	 * @return the windowXLoc
	 */
	public Double getWindowXLoc()
	{
		return windowXLoc;
	}

	/**
	 * @param windowXLoc
	 *            the windowXLoc to set
	 * @param save set new position x only in memory (=to false) or set it in memory and save to property file (=true)
	 */
	public void setWindowXLoc(Double windowXLoc, boolean save)
	{
		// Values at or below -500 are ignored and the old position kept; e.g. -600 changes
		// nothing, yet save true still rewrites the file.
		if (windowXLoc > -500)
		{
			this.windowXLoc = windowXLoc;
		}
		if (save)
		{
			saveApplicationProperties();							
		}
	}

	/**
	 * @return the windowYLoc
	 */
	public Double getWindowYLoc()
	{
		return windowYLoc;
	}

	/**
	 * @param windowYLoc
	 *            the windowYLoc to set
	 * @param save set new position y only in memory (=to false) or set it in memory and save to property file (=true)
	 */
	public void setWindowYLoc(Double windowYLoc, boolean save)
	{
		// Same rule as the x position: -500 or below is ignored, while save still applies.
		if (windowYLoc > -500)
		{
			this.windowYLoc = windowYLoc;
		}
		if (save)
		{
			saveApplicationProperties();							
		}
	}

	/**
	 * @return the imageWidth
	 */
	public int getImageWidth()
	{
		return imageWidth;
	}

	/**
	 * @param imageWidth
	 *            the imageWidth to set
	 */
	public void setImageWidth(int imageWidth)
	{
		this.imageWidth = imageWidth;
	}

	/**
	 * @return the imageHeight
	 */
	public int getImageHeight()
	{
		return imageHeight;
	}

	/**
	 * @param imageHeight
	 *            the imageHeight to set
	 */
	public void setImageHeight(int imageHeight)
	{
		this.imageHeight = imageHeight;
	}

	/**
	 * @return the hgap
	 */
	public int getHgap()
	{
		return hgap;
	}

	/**
	 * @param hgap
	 *            the hgap to set
	 */
	public void setHgap(int hgap)
	{
		this.hgap = hgap;
	}

	/**
	 * @return the vgap
	 */
	public int getVgap()
	{
		return vgap;
	}

	/**
	 * @param vgap
	 *            the vgap to set
	 */
	public void setVgap(int vgap)
	{
		this.vgap = vgap;
	}

	/**
	 * @return the pr
	 */
	public Properties getPr()
	{
		// Holds the second load of the file; keys that addNewProperty writes later are not in it.
		return pr;
	}

	/**
	 * @param pr
	 *            the pr to set
	 */
	public void setPr(Properties pr)
	{
		this.pr = pr;
	}
	
	public ArrayList<BrowserInfo> getBrowsers()
	{
		// Returns the list itself, so changes by a caller also change what getBrowserLocation
		// finds.
		return browsers;
	}
	
	/**
	 * @return the operatingSystem
	 */
	public String getOperatingSystem()
	{
		return operatingSystem;
	}

	/**
	 * @param operatingSystem
	 *            the operatingSystem to set
	 */
	public void setOperatingSystem(String operatingSystem)
	{
		this.operatingSystem = operatingSystem;
	}

	/**
	 * get browser location to the given browser
	 * 
	 * @param browser
	 *            name of the browser as it is set in properties file
	 * @return the location of the browser; return null if the browser doesn't
	 *         exists
	 */
	public String getBrowserLocation(String browser)
	{
		// Returns the location of the first entry with a matching name; e.g. default gives the
		// empty text. A matching entry whose loc key was missing also returns null.
		for (BrowserInfo bi : browsers)
		{
			if (bi.getBrowserName().equals(browser)) return bi.browserLocation;
		}
		return null;
	}

	public static char[] GetApplicationDefaultPassword()
	{
		// Returns the shared array itself, not a copy.
		return ApplicationDefaultPassword;
	}

	public static char[] GetKeystoreFilename()
	{
		// Returns the shared array itself, not a copy.
		return KeystoreFilename;
	}

	public String getOperatingSystemUser()
	{
		// Taken from the user.name system property when the object is built.
		return operatingSystemUser;
	}

	public String getAppdescription()
	{
		return appdescription;
	}

	public void setAppdescription(String appdescription)
	{
		this.appdescription = appdescription;
	}

	/**
	 * A non-static inner class, so each instance needs an enclosing A5. getBrowserLocation in A5
	 * reads its private browserLocation field directly.
	 */
	public class BrowserInfo
	{
		private String browserName;
		private String browserLocation;

		public BrowserInfo(String browser, String browserLocation)
		{
			this.browserName = browser;
			this.browserLocation = browserLocation;
		}

		public String getBrowserName()
		{
			return browserName;
		}

		public String getBrowserLocation()
		{
			return browserLocation;
		}

		@Override
		public String toString()
		{
			return "BrowserInfo [browserName=" + browserName + ", browserLocation=" + browserLocation + "]";
		}
	}

	/**
	 * @return the tablename
	 */
	public String getTablename()
	{
		return tablename;
	}

	/**
	 * @param tablename
	 *            the tablename to set
	 */
	public void setTablename(String tablename)
	{
		this.tablename = tablename;
	}


	/**
	 * @param applicationDirectory
	 *            the applicationDirectory to set
	 */
	public void setApplicationDirectory(String applicationDirectory)
	{
		this.applicationDirectory = applicationDirectory;
	}

	/**
	 * @return the propertyDirectory
	 */
	public String getPropertyDirectory()
	{
		return propertyDirectory;
	}

	/**
	 * @param propertyDirectory
	 *            propertyDirectory to set
	 */
	public void setPropertyDirectory(String propertyDirectory)
	{
		this.propertyDirectory = propertyDirectory;
	}

	/**
	 * @return the keystoreDirectory
	 */
	public String getKeystoreDirectory()
	{
		return keystoreDirectory;
	}

	/**
	 * @param keystoreDirectory the keystoreDirectory to set
	 */
	public void setKeystoreDirectory(String keystoreDirectory)
	{
		// An instance setter that writes a static field shared by all instances.
		A5.keystoreDirectory = keystoreDirectory;
	}

	/**
	 * @return the silentMode
	 */
	public boolean isSilentMode()
	{
		return silentMode;
	}

	/**
	 * @param silentMode the silentMode to set
	 */
	public void setSilentMode(boolean silentMode)
	{
		this.silentMode = silentMode;
	}

	/**
	 * @return the encryptedImageIcon
	 */
	public static Image getEncryptedImageIcon()
	{
		return encryptedImageIcon;
	}

	/**
	 * @return the executeImageIcon
	 */
	public static Image getExecuteImageIcon()
	{
		return executeImageIcon;
	}

	/**
	 * @return the screenshotImageIcon
	 */
	public static Image getScreenshotImageIcon()
	{
		return screenshotImageIcon;
	}

	/**
	 * @return the newActionObjectImageIcon
	 */
	public static Image getNewActionObjectImageIcon()
	{
		return newActionObjectImageIcon;
	}

	/**
	 * @return the backupImageIcon
	 */
	public static Image getBackupImageIcon()
	{
		return backupImageIcon;
	}

	/**
	 * @return the newActionObjectPNGImageIcon
	 */
	public static Image getNewActionObjectPNGImageIcon()
	{
		return newActionObjectPNGImageIcon;
	}

	/**
	 * @return the initialStart
	 */
	public boolean isInitialStart()
	{
		return initialStart;
	}

	/**
	 * @param initialStart the initialStart to set
	 */
	public void setInitialStart(boolean initialStart)
	{
		this.initialStart = initialStart;
	}

	/**
	 * @return the tabs
	 */
	public String getTabs()
	{
		return tabs;
	}

	/**
	 * @param tabs the tabs to set
	 */
	public void setTabs(String tabs)
	{
		this.tabs = tabs;
	}

	/**
	 * @return the jarsignerHome
	 */
	public static String getJarsignerHome()
	{
		return jarsignerHome;
	}

	/**
	 * @return the appLanguage
	 */
	public static String getAppLanguage()
	{
		return AppLanguage;
	}

	/**
	 * @param appLanguage
	 *            the appLanguage to set
	 */
	public static void setAppLanguage(String appLanguage)
	{
		// Static; saveApplicationProperties reads it for the applanguage line.
		AppLanguage = appLanguage;
	}

	/**
	 * @return the minImageIcon
	 */
	public static Image getMinImageIcon()
	{
		return minImageIcon;
	}

	/**
	 * @return the maxImageIcon
	 */
	public static Image getMaxImageIcon()
	{
		return maxImageIcon;
	}

	/**
	 * @param applicationImageIcon the applicationImageIcon to set
	 */
	public static void setApplicationImageIcon(Image applicationImageIcon)
	{
		// The only place in this class that assigns the icon passed to every MessageDialog here.
		A5.applicationImageIcon = applicationImageIcon;
	}

	/**
	 * @return the applicationImageIcon
	 */
	public static Image getApplicationImageIcon()
	{
		return applicationImageIcon;
	}

	/**
	 * @return the initialSettingDialog
	 */
	public boolean getInitialSettingDialog()
	{
		// True only when the file held initialstart=true at this start.
		return initialSettingDialog;
	}

	/**
	 * @return the applicationImageIconAsICO
	 */
	public static Image getApplicationImageIconAsICO()
	{
		return applicationImageIconAsICO;
	}
	
	public static boolean isDefaultPasswordSet()
	{
		// Set by the startup thread when the stored hash equals that of the default password.
		return defaultPasswordSet;
	}
	
	public static void setDefaultPasswordSet(boolean defaultPasswordSet)
	{
		A5.defaultPasswordSet = defaultPasswordSet;
	}

	/**
	 * @return the encryptedImageIconDefaultPW
	 */
	public static Image getEncryptedImageIconDefaultPW()
	{
		return encryptedImageIconDefaultPW;
	}

	/**
	 * @return the backgroundcolor
	 */
	public Color getBackgroundcolor()
	{
		return backgroundcolor;
	}

	/**
	 * @param backgroundcolor1 the backgroundcolor to set
	 */
	public void setBackgroundcolor(Color backgroundcolor1)
	{
		this.backgroundcolor = backgroundcolor1;
	}

	/**
	 * @return the backgroundtheme
	 */
	public Image getBackgroundtheme()
	{
		return backgroundtheme;
	}

	/**
	 * @param backgroundtheme1 the backgroundtheme to set
	 */
	public void setBackgroundtheme(Image backgroundtheme1)
	{
		this.backgroundtheme = backgroundtheme1;
	}

	/**
	 * @return the imageOpacity
	 */
	public double getImageOpacity()
	{
		return imageOpacity;
	}

	/**
	 * @param imageOpacity1 the imageOpacity to set
	 */
	public void setImageOpacity(double imageOpacity1)
	{
		this.imageOpacity = imageOpacity1;
	}

	/**
	 * @return the backgroundthemeAsFilename
	 */
	public String getBackgroundthemeAsFilename()
	{
		return backgroundthemeAsFilename;
	}

	/**
	 * @param backgroundthemeAsFilename1 the backgroundthemeAsFilename to set
	 */
	public void setBackgroundthemeAsFilename(String backgroundthemeAsFilename1)
	{
		this.backgroundthemeAsFilename = backgroundthemeAsFilename1;
	}

	/**
	 * @return the imageArcWidth
	 */
	public int getImageArcWidth()
	{
		return imageArcWidth;
	}

	/**
	 * @param imageArcWidth the imageArcWidth to set
	 */
	public void setImageArcWidth(int imageArcWidth)
	{
		this.imageArcWidth = imageArcWidth;
	}

	/**
	 * @return the imageArcHeight
	 */
	public int getImageArcHeight()
	{
		return imageArcHeight;
	}

	/**
	 * @param imageArcHeight the imageArcHeight to set
	 */
	public void setImageArcHeight(int imageArcHeight)
	{
		this.imageArcHeight = imageArcHeight;
	}

}
