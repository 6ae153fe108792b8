/*
 * Loads the application settings from Properties.txt, checks them, and prepares the installation
 * on disk. The constructor that takes an InitialSettingDialog starts a daemon thread that does
 * this work. On a new installation, names and directories come from the dialog; otherwise they
 * come from the file. The thread checks that each directory exists and copies bundled files out of
 * the classpath. It adds missing appearance keys to the file with defaults and can create a start
 * script or desktop link. Errors raise the static messageCounter, show a MessageDialog on the
 * JavaFX thread and stop the thread. addNewProperty and saveApplicationProperties rewrite
 * Properties.txt line by line, keeping comments and line order.
 */
package at.welvelia.setup;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Properties;

import javafx.application.Platform;
import javafx.scene.control.Alert;
import javafx.scene.image.Image;
import javafx.scene.input.DataFormat;
import javafx.scene.paint.Color;
import javafx.scene.paint.Paint;

/**
 * Holds the properties of the application, read from the file Properties.txt
 * or taken from the InitialSettingDialog on a new installation.
 */

public class AppProperties implements Serializable{
    
    /**
     * Reference to this instance for the lambdas inside the anonymous Runnable, where this means
     * the Runnable. It is what gets passed to cleanAndResetInitialAndExit.
     */
    AppProperties thisApplicationProperties;

    /**
     * Static final, so the DataFormat is built only once per class load. JavaFX rejects a second
     * DataFormat with an identifier that is already registered.
     */
    public static final DataFormat SERIALIZED_MIME_TYPE = new DataFormat("application/x-java-serialized-object");
    /**
     * Static and shared by all instances. It is replaced by the dialog's language only on a new
     * installation, and saveApplicationProperties writes it to the applanguage line.
     */
    public static String AppLanguage  = "d";   // language the application in
    private boolean initialStart;
    private static String  jarsignerHome;
    private static String jarsignerToolHome;
    private String applicationDirectory;                  	// directory where application is located
    private String imagedirectory;                      // directory where application images are located 
    private String propertiesDirectory;                 // path of the file Properties.txt
    private String workingDirectory;  			// directory where application stores all its data
    /**
     * Static, so setKeystoreDirectory on any instance changes the value that every instance's
     * getKeystoreDirectory returns.
     */
    private static String  keystoreDirectory;     	//directory where keystore is saved to
    private String operatingSystem;         		//Info of OS
    private String propertyDirectory;                   // directory where file"Properties.txt" is located;
    private String appname;				//name of application for display in Graphical user interface
    private String appdescription;			//description of application
    private String tabs;
    /**
     * Boxed Double, so saveApplicationProperties can tell an unset size or location (null) from a
     * real one and leave that line of the file as it is.
     */
    private Double windowWidth;				//width of application window (saved when closing and opening application)
    private  Double windowHeight;				//height of application window (saved when closing and opening application)
    private  Double windowXLoc;				//x location of application window (saved when closing and opening application)
    private  Double windowYLoc;
    private  int imageWidth;				//width of images
    private  int imageHeight;				//height of images
    private  int hgap=10;                               // used for setting the horizontal gap of ImageView in ImagePref
    private  int vgap=10;                               // used for setting the vertical gap of ImageView in ImagePref
    private  int imageArcWidth;                         // used for rounded corners of images, 0 means no rounded corners 
    private  int imageArcHeight;                        // used for rounded corners of images in mainwindow
    private  double imageOpacity;                       // opacity of images, between 0 and 1 no transparency
    /**
     * Built from a "red,green,blue" text in the file. It falls back to GAINSBORO when that text
     * cannot be parsed.
     */
    private  Color backgroundcolor;                     // backgcolor of mainwindow
    /**
     * Null when the configured theme path is not an existing file or does not contain ".jpg".
     */
    private  Image backgroundtheme;                     //theme used by mainwindow
    private int portNumber;
    private boolean loadWhenStart=false;
    private  String backupdirectory;
    private boolean savetobackupdirectory;
    private  String backupdirectorydeep;
    private boolean savetobackupdirectorydeep;
    private  ArrayList<String> tabsToCreate;
    /**
     * Final and true, so isEncryption always returns true.
     */
    private final boolean encryption=true;
    private static char[] EncryptionPassword;  // static, one password is used for every Encryption
    private  static boolean defaultPasswordSet=false;
    private  String driver;
    private  String url;
    private  String user;
    private  String password;
    /**
     * Non-null default, so saveApplicationProperties writes this text to a databasename line
     * unless setDatabasename gave another value.
     */
    private  String databasename="database not set";
    private  String tablename="actionobjects";
    /**
     * Read once from the user.name system property when the object is constructed.
     */
    private final String operatingSystemUser=System.getProperty("user.name");
    /**
     * Raw values loaded by the initialization thread. Keys that addNewProperty later writes to the
     * file are not put into this object.
     */
    private Properties pr;
    private boolean silentMode;
    private static Image applicationImageIcon;
    private static Image applicationImageIconAsICO;

    //COLORS
    public static final Color MouseSelectedColor= Color.RED;
    public static final Color FocusOnComponentColor= Color.BLUE;
    public static final Color ButtonBackgroundColor= Color.web("rgb(118,211,211)");
    public static final Color ComboBoxBackgroundColor= Color.web("rgb(133, 178, 178)");
    public static final Color ActionObjectBackgroundColor= Color.web("rgb(0, 0, 0)");
    public static final Paint AONumberBottomBorderColor= Color.DARKGRAY;
    /**
     * Static handle to the most recently started initialization thread. The constructor returns
     * while this thread is still filling the fields.
     */
    public static Thread initializeAppPropThread;
    public static int messageCounter; // counts error messages, initialization stops once an error occurred
    /**
     * Static, so the dialog passed to the latest constructor call is the one
     * cleanAndResetInitialAndExit consults.
     */
    private static InitialSettingDialog initialSettingDialog=null; // reference to InitialSettingDialog needed in AppProperties, to give him feedback and to get feedback

    /**
     * Sets no fields and starts no thread. Only the field initializers apply, such as hgap and
     * vgap of 10 and tablename "actionobjects".
     */
    public AppProperties() throws IOException{

    }
    /**
     * reads Properties.txt in a background thread and sets up the properties
     * @param isd
     * @param propDir
     */
    public AppProperties(InitialSettingDialog isd, String propDir){    
    // Must be set before the thread starts, since the error lambdas read it to roll back this
    // instance.
    thisApplicationProperties=this;    
    this.propertyDirectory=propDir;
    // messageCounter is static, so it is reset here. Otherwise an error count left over from an
    // earlier construction would end this run at its first check.
    messageCounter=0; 
    initialSettingDialog=isd; //setting local reference to ensure proper interaction with InitialSettingDialog
    // check for properties file and read it in.
    initializeAppPropThread=new Thread(new Runnable() { // thread is needed to preserve displaying of SplashScreen
            @Override
            public void run(){
                // Each progress update is followed by a short sleep so the splash screen can
                // repaint. Interruptions are ignored.
                try {
                    SetupApplication.pi.setProgress(0.25,Messages.getText("s_setproperties"));
                    Thread.sleep(10); 
                } catch (InterruptedException ex) {} 
                // Stays null when the file cannot be opened. The counter check after the catch
                // returns before pr.load could be called with null.
                FileInputStream in = null;
                try {
                    in = new FileInputStream(propertyDirectory+"Properties.txt");				
                } catch (IOException ex ) {
                    messageCounter++;
                    // The dialog is built on the JavaFX application thread because this code runs
                    // on a background thread. System.exit(1) follows in the same runLater task.
                    Platform.runLater(()->{
                    new MessageDialog(null, Alert.AlertType.ERROR, Messages.getText("e_pfe_title"),"",Messages.getText("e_pfe_content"),true, getApplicationImageIcon(), "OK", "Cancel",AppProperties.ButtonBackgroundColor,AppProperties.MouseSelectedColor,AppProperties.FocusOnComponentColor);
                    System.exit(1); // close Application
                });
                 }
                 // Ends the thread after a failed open, so none of the later steps run.
                 if(messageCounter>0){
                     return;
                 }
                 pr = new Properties();
                   try {
                       // Parses key=value lines and skips '#' comment lines, using the
                       // java.util.Properties format.
                       pr.load(in);				
                       in.close();
                        
                    } catch (IOException ex) { 
                        messageCounter++;
                        Platform.runLater(()->{
                        new MessageDialog(null, Alert.AlertType.ERROR,  Messages.getText("e_pfe_title"),"",Messages.getText("e_pfe_content"),true, getApplicationImageIcon(), "OK", "Cancel",AppProperties.ButtonBackgroundColor,AppProperties.MouseSelectedColor,AppProperties.FocusOnComponentColor);
                        System.exit(1); // close Application
                        });
                        // Always true right after the increment above, so a failed load ends the
                        // thread here.
                        if(messageCounter>0){
                            return;
                        }
                    }
                 
                 // Only a new installation takes the language from the dialog. An existing one
                 // keeps the current static AppLanguage, because the applanguage key is not read
                 // here.
                 if(isd.isNewInstallation()){
                     setAppLanguage(isd.getApplicationLanguage());
                 }

                 try {
                    // Shows the second progress step once the language, and so the language
                    // Messages may use, has been chosen.
                    SetupApplication.pi.setProgress(0.25,Messages.getText("s_applanguage"));
                    Thread.sleep(50); 
                 } catch (InterruptedException ex) {} 
					                    
                    propertyDirectory=propDir;
                    operatingSystem=System.getProperty("os.name");
                    // Properties.txt must contain initialstart. Only the exact, case-sensitive
                    // text "true" gives true; any other value gives false.
                    setInitialStart((pr.getProperty("initialstart").compareTo("true")==0)?true:false);
                    if(isd.isNewInstallation()){
                        // Tabs are taken only from the dialog on a new installation. Otherwise the
                        // field keeps its earlier value, which is null on a fresh instance.
                        setTabs(isd.getTabNames());
                    }
                    if(isd.isNewInstallation()){
                        // If the dialog returns no name, the OBJACTION key from the file is used
                        // instead.
                        setAppname(isd.getApplicationName());
                        if(getAppname()==null){
                        setAppname(pr.getProperty("OBJACTION"));
                        }
                    }
                    if(isd.isNewInstallation()){
                        // The application directory must end with a separator. For example,
                        // "/opt/app/" gives "/opt/app/images/".
                        setImagedirectory( isd.getApplicationDirectory()+"images/"); // get Directory where application is and append "images/" so images are in subdirectory
                    }else{
                        setImagedirectory(pr.getProperty("imagedirectory"));
                    }
                    File file=null;
                    // isDirectory is false both when the path is missing and when it names a plain
                    // file. Either case counts as an error.
                    file = new File(getImagedirectory());if (!file.isDirectory()){
                        messageCounter++;
                        Platform.runLater(()->{
                        new MessageDialog(null, Alert.AlertType.ERROR, Messages.getText("e_pfe_title"),"",Messages.getText("e_pfe_content"),true, getApplicationImageIcon(), "OK", "Cancel",AppProperties.ButtonBackgroundColor,AppProperties.MouseSelectedColor,AppProperties.FocusOnComponentColor);
                        // On a new installation this rolls back the directories the dialog
                        // created, then exits with status 1.
                        cleanAndResetInitialAndExit(thisApplicationProperties,false);
                        });
                        // The counter was just raised, so this return always ends the thread after
                        // the error is queued.
                        if(messageCounter>0){
                            return;
                        }
                    }  
                     // Falls back to "No description" when the key is absent.
                     setAppdescription(pr.getProperty("appdescription", "No description"));
                     // Holds the full path of the file, unlike propertyDirectory, which holds only
                     // the folder it lies in.
                     setPropertiesDirectory(propertyDirectory+"Properties.txt");
                     if(isd.isNewInstallation()){
                         setWorkingDirectory(isd.getWorkingDirectory());
                     }else{
                        setWorkingDirectory(pr.getProperty("workingdirectory"));
                     }
                     // The same existence check is repeated for the working, application, keystore
                     // and both backup directories, each with its own message keys.
                     file = new File(getWorkingDirectory());
                     if (!file.isDirectory()){
                         messageCounter++;
                         Platform.runLater(()->{
                             new MessageDialog(null, Alert.AlertType.ERROR, Messages.getText("e_wde_title"),"",Messages.getText("e_wde_content"),true, getApplicationImageIcon(), "OK", "Cancel",AppProperties.ButtonBackgroundColor,AppProperties.MouseSelectedColor,AppProperties.FocusOnComponentColor);
                             cleanAndResetInitialAndExit(thisApplicationProperties,false);
                         });
                         if(messageCounter>0){
                             return;
                         }
                     }  
                     if(isd.isNewInstallation()){
                         setApplicationDirectory(isd.getApplicationDirectory());
                     }else{
                        setApplicationDirectory(pr.getProperty("applicationdirectory"));
                     }
                     file = new File(getApplicationDirectory());
                     if (!file.isDirectory()){
                         messageCounter++;
                         Platform.runLater(()->{
                          new MessageDialog(null, Alert.AlertType.ERROR, Messages.getText("e_ade_title"),"",Messages.getText("e_ade_content"),true, getApplicationImageIcon(), "OK", "Cancel",AppProperties.ButtonBackgroundColor,AppProperties.MouseSelectedColor,AppProperties.FocusOnComponentColor);
                          cleanAndResetInitialAndExit(thisApplicationProperties,false);
                         });
                         if(messageCounter>0){
                             return;
                         }
                     }  
                     if(isd.isNewInstallation()){
                         setKeystoreDirectory(isd.getKeystoreDirectory());
                     }else{
                        setKeystoreDirectory(pr.getProperty("keystoredirectory"));
                     }
                     // A keystore path containing a space only shows a dialog, with no rollback or
                     // exit. The return still ends the thread before the copy steps.
                     if(getKeystoreDirectory().contains(" ")){
                        messageCounter++;
                        Platform.runLater(()->{
                            new MessageDialog(null, Alert.AlertType.ERROR, Messages.getText("e_appropspacenotallowedkeystore_title"),"",Messages.getText("e_appropspacenotallowedkeystore_content"),true, getApplicationImageIcon(), "OK", "Cancel",AppProperties.ButtonBackgroundColor,AppProperties.MouseSelectedColor,AppProperties.FocusOnComponentColor);
                        });
                         if(messageCounter>0){
                             return;
                         }
                     }
                     file = new File(getKeystoreDirectory());
                     if (!file.isDirectory()){
                         messageCounter++;
                         Platform.runLater(()->{
                             new MessageDialog(null, Alert.AlertType.ERROR, Messages.getText("e_ksde_title"),"",Messages.getText("e_ksde_content"),true, getApplicationImageIcon(), "OK", "Cancel",AppProperties.ButtonBackgroundColor,AppProperties.MouseSelectedColor,AppProperties.FocusOnComponentColor);
                             cleanAndResetInitialAndExit(thisApplicationProperties,false);
                         });
                         if(messageCounter>0){
                             return;
                         }
                     } 
                     if(isd.isNewInstallation()){
                         setBackupdirectory(isd.getBackupDirectory());
                     }else{
                        setBackupdirectory(pr.getProperty("backupdirectory"));
                     }
                     file = new File(getBackupdirectory());
                     if (!file.isDirectory()){
                         messageCounter++;
                         Platform.runLater(()->{
                             new MessageDialog(null, Alert.AlertType.ERROR, Messages.getText("e_backupd_title"),"",Messages.getText("e_backupd_content"),true, getApplicationImageIcon(), "OK", "Cancel",AppProperties.ButtonBackgroundColor,AppProperties.MouseSelectedColor,AppProperties.FocusOnComponentColor);
                             cleanAndResetInitialAndExit(thisApplicationProperties,false);
                         });
                         if(messageCounter>0){
                             return;
                         }
                     } 
                     if(isd.isNewInstallation()){
                         setBackupdirectorydeep(isd.getBackupDirectoryDeep());
                     }else{
                        setBackupdirectorydeep(pr.getProperty("backupdirectorydeep"));
                     }
                     file = new File(getBackupdirectorydeep());
                     if (!file.isDirectory()){
                         messageCounter++;
                         Platform.runLater(()->{
                             new MessageDialog(null, Alert.AlertType.ERROR, Messages.getText("e_deepbackupd_title"),"",Messages.getText("e_deepbackupd_content"),true, getApplicationImageIcon(), "OK", "Cancel",AppProperties.ButtonBackgroundColor,AppProperties.MouseSelectedColor,AppProperties.FocusOnComponentColor);
                             cleanAndResetInitialAndExit(thisApplicationProperties,false);
                         });
                         if(messageCounter>0){
                             return;
                         }
                     }   
                    // These keys have no defaults: silentmode, loadwhenstart, port, the four
                    // window values, imagewidth, imageheight, vgap and hgap must all be present.
                    // The numeric ones must parse as numbers.
                    setSilentMode((pr.getProperty("silentmode").compareTo("true")==0)?true:false);
                    setLoadWhenStart((pr.getProperty("loadwhenstart").compareTo("true")==0)?true:false);			    
                    setPortNumber(Integer.parseInt(pr.getProperty("port")));
                    // save is false so each setter does not rewrite the file. On a new
                    // installation the single save below writes everything at once.
                    setWindowWidth(Double.parseDouble(pr.getProperty("windowwidth")),false);
                    setWindowHeight(Double.parseDouble(pr.getProperty("windowheight")),false);
                    // setWindowXLoc and setWindowYLoc ignore values of -500 or lower, so the
                    // location can stay null. saveApplicationProperties then leaves that line
                    // unchanged.
                    setWindowXLoc(Double.parseDouble(pr.getProperty("windowxloc")),false);
                    setWindowYLoc(Double.parseDouble(pr.getProperty("windowyloc")),false);
                    setImageWidth(Integer.parseInt(pr.getProperty("imagewidth")));
                    setImageHeight(Integer.parseInt(pr.getProperty("imageheight")));
                    setVgap(Integer.parseInt(pr.getProperty("vgap")));
                    setHgap(Integer.parseInt(pr.getProperty("hgap")));
                    if(isd.isNewInstallation()){
                        // Must come after every directory setter, because
                        // saveApplicationProperties reads all six directory getters while
                        // processing each line of the file.
                        saveApplicationProperties();
                    }
                 try {//give SplashScreen a visible status
                        SetupApplication.pi.setProgress(0.25, Messages.getText("s_copyfiles"));
                        Thread.sleep(500);
                 } catch (InterruptedException ex) {}
                  try {// copy necessary data
                        // Runs on every start, new installation or not. It overwrites the jar in
                        // the dialog's application directory with the copy bundled on the
                        // classpath.
                        Path target = Paths.get(isd.getApplicationDirectory()+"AOCommanderFX.jar");
                        InputStream is = getClass().getResourceAsStream("/applicationmain/AOCommanderFX.jar");
                        Files.copy(is, target, StandardCopyOption.REPLACE_EXISTING);
                        is.close();
                        // Four theme images are copied into the image directory. theme1.jpg is
                        // later the default background.
                        target = Paths.get(getImagedirectory()+"theme1.jpg");
                        is = getClass().getResourceAsStream("/applicationimages/theme1.jpg");
                        Files.copy(is, target, StandardCopyOption.REPLACE_EXISTING);
                        is.close();
                        target = Paths.get(getImagedirectory()+"theme2.jpg");
                        is = getClass().getResourceAsStream("/applicationimages/theme2.jpg");
                        Files.copy(is, target, StandardCopyOption.REPLACE_EXISTING);
                        is.close();
                        target = Paths.get(getImagedirectory()+"theme3.jpg");
                        is = getClass().getResourceAsStream("/applicationimages/theme3.jpg");
                        Files.copy(is, target, StandardCopyOption.REPLACE_EXISTING);
                        is.close();
                        target = Paths.get(getImagedirectory()+"theme4.jpg");
                        is = getClass().getResourceAsStream("/applicationimages/theme4.jpg");
                        Files.copy(is, target, StandardCopyOption.REPLACE_EXISTING);
                        is.close();
                        // The batch script and the keystore are copied only on a new installation,
                        // to the directories the dialog names.
                        if(isd.isNewInstallation()){
                            target = Paths.get(isd.getApplicationDirectory()+"crdesklink.bat");
                            is = getClass().getResourceAsStream("/applicationmain/crdesklink.bat");
                            Files.copy(is, target, StandardCopyOption.REPLACE_EXISTING);
                            is.close();
                            target = Paths.get(isd.getKeystoreDirectory()+"ositecommander.jks");
                            is = getClass().getResourceAsStream("/applicationproperties/ositecommander.jks");
                            Files.copy(is, target, StandardCopyOption.REPLACE_EXISTING);
                            is.close();
                        }

                    }catch(IOException ex){
                         messageCounter++;
                        Platform.runLater(()->{
                        new MessageDialog(null, Alert.AlertType.ERROR, Messages.getText("e_copyerror_title"),"",Messages.getText("e_copyerror_content"),true, getApplicationImageIcon(), "OK", "Cancel",AppProperties.ButtonBackgroundColor,AppProperties.MouseSelectedColor,AppProperties.FocusOnComponentColor);
                        cleanAndResetInitialAndExit(thisApplicationProperties,false);
                        });
                        if(messageCounter>0){
                            return;
                        }
                    }
                //********************** from here on the properties are not created by initial Setting dialog,
                //a missing property is added to the Properties.txt file with a default value
                   String imagearcwidth=pr.getProperty("imagearcwidth");
                   // A missing key is written into the file after the vgap line, together with a
                   // comment line. The local variable takes the default so the setter below gets a
                   // value.
                   if(imagearcwidth==null){
                       addNewProperty("imagearcwidth","0","vgap","rounded corners, value between 0 (not rounded) 100 (circle)");
                       imagearcwidth="0";
                   }
                   // A value that is present but not a number becomes 0 in memory. The text in the
                   // file stays as it was.
                   try{
                       setImageArcWidth(Integer.parseInt(imagearcwidth));
                   }catch(NumberFormatException nfe){
                       setImageArcWidth(0);
                   }
                   String imagearcheight=pr.getProperty("imagearcheight");
                   if(imagearcheight==null){
                       // Anchored after imagearcwidth, which the step above has just ensured is in
                       // the file. So this step must keep coming after that one.
                       addNewProperty("imagearcheight","0","imagearcwidth",null);
                       imagearcheight="0";
                   }
                    try{
                       setImageArcHeight(Integer.parseInt(imagearcheight));
                   }catch(NumberFormatException nfe){
                       setImageArcHeight(0);
                   }
                   String imageopacity=pr.getProperty("imageopacity");
                   if(imageopacity==null){
                       // Also anchored after vgap. If all three keys were missing, the file ends
                       // up as vgap, the opacity comment, imageopacity=1.0, the rounded-corners
                       // comment, imagearcwidth=0, imagearcheight=0.
                       addNewProperty("imageopacity","1.0","vgap","opacity value between 0.0 and 1.0");
                       imageopacity="1.0";
                   }
                   try{
                       // An unparsable value becomes 1.0. The range 0.0 to 1.0 is not checked
                       // here.
                       setImageOpacity(Double.parseDouble(imageopacity));
                   }catch(NumberFormatException nfe){
                       setImageOpacity(1.0);
                   }
                   String color= pr.getProperty("backgroundcolor");
                   if(color==null){
                       // Anchored after imageopacity, which the step above guarantees is present.
                       addNewProperty("backgroundcolor","0,100,0","imageopacity","backgroundcolor-theme setting");
                       color="0,100,0";
                   }
                   // Splitting "0,100,0" gives ["0","100","0"] and Color.rgb(0,100,0). A text such
                   // as "0, 100, 0" fails on " 100", because NumberFormatException is an
                   // IllegalArgumentException, and GAINSBORO is used.
                   String[] colorArr=color.split(",");
                   Color bgColor= Color.GAINSBORO;
                   int red=0;
                   int green=0;
                   int blue=0;
                   try{
                    red=Integer.parseInt(colorArr[0]);
                    green=Integer.parseInt(colorArr[1]);
                    blue=Integer.parseInt(colorArr[2]);
                    bgColor= Color.rgb(red,green,blue);
                   }catch(IllegalArgumentException|ArrayIndexOutOfBoundsException e){} // also a part above 255 or fewer than three parts: GAINSBORO stays
                   setBackgroundcolor(bgColor);
                   String theme=pr.getProperty("backgroundtheme");
                   String imageDir=getImagedirectory();
                   imageDir=imageDir.replace("/", "/");
                   if(theme==null){
                       // Writes the default theme path into the file after backgroundcolor. That
                       // image was copied into the image directory earlier in this thread.
                       addNewProperty("backgroundtheme",imageDir+"theme1.jpg","backgroundcolor",null);
                       theme=getImagedirectory()+"theme1.jpg";
                   }
                   file = new File(theme);
                   // The theme must be an existing file whose path contains ".jpg" somewhere.
                   // Otherwise no background image is set.
                   if((!file.isFile())||(!theme.contains(".jpg"))){
                       theme=null;
                   }
                   Image backgroundImage=null;
                   if(theme!=null){
                        // JavaFX Image takes a URL string, so the file path is turned into a file:
                        // URI first.
                        backgroundImage=new Image(file.toURI().toString());
                   }
                   setBackgroundtheme(backgroundImage);
                   if(isd.getCreateDesktopLinkCB().isSelected()) {// create a start script on linux, otherwise a desktop link by running crdesklink.bat
                       String applicationName = isd.getApplicationName();
                       // Spaces are removed from the name used for the script file and the link.
                       // For example, "My App" becomes "MyApp".
                       if (applicationName.contains(" ")) {
                           applicationName = applicationName.replaceAll(" ", "");
                       }
                       // Windows command: cmd runs start on crdesklink.bat and passes it the
                       // application directory and the name without spaces.
                       final String[] params = {"cmd","/c", "start", isd.getApplicationDirectory()+"crdesklink.bat", isd.getApplicationDirectory(), applicationName};
                       // Only an os.name containing "linux" (in any case) gets the shell script.
                       // Every other system takes the cmd branch.
                       if(operatingSystem.toLowerCase().contains("linux")){
                          // The script changes to the application directory, then starts the
                          // copied jar with java -jar.
                          String startString= "#!/bin/bash\n"
                                  + "cd "+isd.getApplicationDirectory()+"\n"
                                  + "java -jar "+isd.getApplicationDirectory()+"AOCommanderFX.jar";
                          try{// creates a shell script for linux to start application
                              FileWriter fw=new FileWriter(isd.getApplicationDirectory()+applicationName+"_start_linux");
                              fw.write(startString);
                              fw.close();
                              // Marks the written script as executable so it can be started
                              // directly.
                              new File(isd.getApplicationDirectory()+applicationName+"_start_linux").setExecutable(true);
                          }catch(IOException ioe){
                          }
                       }else {
                           try{
                               DelayUtils.delay(5);
                               ProcessRunner linkRunner= new ProcessRunner(params, true, 0.5f , false, false, true);
                               // Any non-empty error output from the runner shows a dialog with
                               // the full command line. Setup still goes on to the final progress
                               // step.
                               if(linkRunner.getErrorResult()!=null&&linkRunner.getErrorResult().length()>0){
                                    Platform.runLater(()->{
                                       new MessageDialog(null, Alert.AlertType.ERROR, Messages.getText("e_runfileerror_title"),"",Messages.getText("e_runfileerror_content")+String.join(" ", params),true, null, "OK", "Cancel",AppProperties.ButtonBackgroundColor,AppProperties.MouseSelectedColor,AppProperties.FocusOnComponentColor);
                                   });
                               }
                           }catch(Exception e){
                                 // Any exception while running the link script shows the same
                                 // dialog, but without the command.
                                 Platform.runLater(()->{
                                    new MessageDialog(null, Alert.AlertType.ERROR,Messages.getText("e_runfileerror_title"),"",Messages.getText("e_runfileerror_content"),true, null, "OK", "Cancel",AppProperties.ButtonBackgroundColor,AppProperties.MouseSelectedColor,AppProperties.FocusOnComponentColor);
                      });
                            } 
                        }
                    }
                 try {//give SplashScreen a visible status
                    // Final progress step, reached only when no earlier check ended the thread.
                    SetupApplication.pi.setProgress(0.25, Messages.getText("s_settingsuccesful"));
                    Thread.sleep(500);
                 } catch (InterruptedException ex) {}  
            }
        });
        // Daemon, so this thread alone does not keep the JVM running. The getters return unset
        // values until the thread has reached the matching step.
        initializeAppPropThread.setDaemon(true);
        initializeAppPropThread.start();        
}
  /**
 * called when something goes wrong during setting properties
 */
    public static void cleanAndResetInitialAndExit( AppProperties ap,boolean passwordInsert){
       // Only a new installation is rolled back. An existing installation keeps all its data, and
       // the application just exits with status 1. A directory goes only if the install dialog
       // created it or one it lies in; directories that were there before keep their files.
       if (initialSettingDialog.isNewInstallation()) {
           // Reads the static dialog reference, so a constructor with a dialog must have run
           // before this is called.
           InitialSettingDialog isd = initialSettingDialog;
           if (isd.isCreatedDirectory(ap.getKeystoreDirectory())) SetupUtils.deleteDirectory(ap.getKeystoreDirectory(), true); // delete key store
           if (isd.isCreatedDirectory(ap.getWorkingDirectory())) SetupUtils.deleteDirectory(ap.getWorkingDirectory(), true); // delete data directory
           if (isd.isCreatedDirectory(ap.getBackupdirectory())) SetupUtils.deleteDirectory(ap.getBackupdirectory(), true); // delete backup directory
           if (isd.isCreatedDirectory(ap.getBackupdirectorydeep())) SetupUtils.deleteDirectory(ap.getBackupdirectorydeep(), true);
           // The images, properties and appicon subfolders are checked one by one, because the
           // dialog may have created them inside an application directory that existed before.
           if (isd.isCreatedDirectory(ap.getApplicationDirectory()+"images/")) SetupUtils.deleteDirectory(ap.getApplicationDirectory()+"images/", true);
           if (isd.isCreatedDirectory(ap.getApplicationDirectory()+"properties/")) SetupUtils.deleteDirectory(ap.getApplicationDirectory()+"properties/", true);
           if (isd.isCreatedDirectory(ap.getApplicationDirectory()+"appicon/")) SetupUtils.deleteDirectory(ap.getApplicationDirectory()+"appicon/", true);
           // The application directory is handled last, after its subfolders.
           if (isd.isCreatedDirectory(ap.getApplicationDirectory())) SetupUtils.deleteDirectory(ap.getApplicationDirectory(), true); // delete application directory
       }
        System.exit(1);
    }

    public static String getJarsignerToolHome() {
        return jarsignerToolHome;
    }
    /**
     * inserts a new property into the file Properties.txt
     * @param propertyName name of the new property
     * @param propertyValue value of the new property
     * @param afterValue has the value of the key (property) which precedes the new property in the properties-file,
     * lines heading a # are comment lines and are not compared
     * @param comment comment for new property, may be null
     */
    public void addNewProperty(String propertyName, String propertyValue,String afterValue,String comment) {
        BufferedReader in  = null;
        BufferedWriter out = null;
       try{
            // Reads from the same folder as the constructor, propertyDirectory, followed by the
            // fixed file name.
            in= new BufferedReader (new FileReader(propertyDirectory + "Properties.txt"));
        } catch (FileNotFoundException e) {
            Platform.runLater(()->{
            new MessageDialog(null, Alert.AlertType.ERROR,  Messages.getText("e_pfe_title"),"",Messages.getText("e_pfe_content"),true, getApplicationImageIcon(), "OK", "Cancel",ButtonBackgroundColor, MouseSelectedColor, FocusOnComponentColor);
            });
            // Exits with status 1 when the file is missing. The error dialog is only queued on the
            // JavaFX thread.
            System.exit(1); // close Application
       }
        try{// rewriting Properties.txt with the new property
            // Builds the whole new content in memory, then replaces the file in one write below.
            StringBuffer outString = new StringBuffer();
            String line = in.readLine();
            while (line != null) {// read Properties.txt line by line till end of file
                // Comment lines are copied unchanged. An empty line goes to the other branch,
                // splits to a single empty key, matches no non-empty afterValue and is copied
                // unchanged.
                if (line.length()>0&&line.charAt(0) == '#') {
                    outString.append(line+System.getProperty("line.separator"));
                } else{ // if line is no comment
                    // The key is the text before the first '='. For example, "vgap=10" gives
                    // "vgap", but "vgap = 10" gives "vgap ", which does not match.
                    String[] properties = line.split("=");
                    // The new property goes after every line whose key matches. If no line
                    // matches, the file is rewritten with no new line.
                    if (properties[0].compareTo(afterValue)==0) { // the new property is inserted after this line
                        outString.append(line+System.getProperty("line.separator"));
                        // For afterValue "vgap" and a comment, the output is "vgap=10", then "#
                        // comment", then "name=value". The comment line carries its own separator.
                        line="";
                        if(comment!=null){
                            line="# "+comment+System.getProperty("line.separator");
                        }
                        line+=propertyName + "=" + propertyValue;
                    }
                    outString.append(line+System.getProperty("line.separator"));
                }
                line= in.readLine();
            }
        in.close();
        // FileWriter truncates the file before writing. Every line now ends with the platform line
        // separator.
        out = new BufferedWriter(new FileWriter(propertyDirectory + "Properties.txt"));
        out.write(outString.toString());
        out.close();
        }
        catch (IOException e) {
        // Errors are only printed, so the caller cannot tell whether the file was rewritten.
        e.printStackTrace();
        }
        try {
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    /**
     * 
     * with this method all vital properties are saved from the AppProperties
     * and associated values are written to the file Properties.txt
     */
    public void saveApplicationProperties() {
        BufferedReader in  = null;
        BufferedWriter out = null;
       try{
            // Uses the same file and error handling as addNewProperty.
            in= new BufferedReader (new FileReader(propertyDirectory + "Properties.txt"));
        } catch (FileNotFoundException e) {
            Platform.runLater(()->{
            new MessageDialog(null, Alert.AlertType.ERROR,  Messages.getText("e_pfe_title"),"",Messages.getText("e_pfe_content"),true, getApplicationImageIcon(), "OK", "Cancel",ButtonBackgroundColor, MouseSelectedColor, FocusOnComponentColor);
            });
            System.exit(1); // close Application
       }
        try{// writing properties to Properties.txt
            StringBuffer outString = new StringBuffer();
            String line = in.readLine();
            while (line != null) {// read Properties.txt line by line till end of file
                if (line.length()>0&&line.charAt(0) == '#') {
                    outString.append(line+System.getProperty("line.separator"));
                } else{ // if line is no comment
                    String[] properties = line.split("=");
                    // Each known key has its whole line replaced with key=value. For example, a
                    // width of 800 becomes "windowwidth=800.0" through Double's text form. A null
                    // window value leaves its line unchanged.
                    if (properties[0].compareTo("windowxloc")==0 && (getWindowXLoc() != null)) {
                       line=properties[0] + "=" + getWindowXLoc();
                    }
                    if (properties[0].compareTo("windowyloc")==0 && (getWindowYLoc() != null)) {
                       line=properties[0] + "=" + getWindowYLoc();
                    }
                    if (properties[0].compareTo("windowheight")==0 && (getWindowHeight() != null)) {
                       line=properties[0] + "=" + getWindowHeight();
                    }
                    if (properties[0].compareTo("windowwidth")==0 && (getWindowWidth() != null)) {
                       line=properties[0] + "=" + getWindowWidth();
                    }
                    // The name is written whenever it is not null, including the default "database
                    // not set".
                    if (properties[0].compareTo("databasename")==0 && (getDatabasename() != null)) {
                        line=properties[0] + "=" + getDatabasename();
                    }
                    // Always written, so the in-memory flag replaces the file value on every save.
                    if (properties[0].compareTo("initialstart")==0) {
                        line=properties[0] + "=" + isInitialStart();
                    }
                    // Directory texts are built for every line, whatever its key. So all six
                    // directories must be set before this method runs.
                    String dirToSave=getApplicationDirectory();
                    dirToSave=dirToSave.replace("/", "/");
                    if (properties[0].compareTo("applicationdirectory")==0) {
                        line=properties[0] + "=" + dirToSave;
                    }
                    dirToSave=getKeystoreDirectory();
                    dirToSave=dirToSave.replace("/", "/");
                    if (properties[0].compareTo("keystoredirectory")==0) {
                        line=properties[0] + "=" + dirToSave;
                    }
                    dirToSave=getWorkingDirectory();
                    dirToSave=dirToSave.replace("/", "/");
                    if (properties[0].compareTo("workingdirectory")==0) {
                        line=properties[0] + "=" + dirToSave;
                    }
                    dirToSave=getBackupdirectory();
                    dirToSave=dirToSave.replace("/", "/");
                    if (properties[0].compareTo("backupdirectory")==0) {
                        line=properties[0] + "=" + dirToSave;
                    }
                    dirToSave=getImagedirectory();
                    dirToSave=dirToSave.replace("/", "/");
                    if (properties[0].compareTo("imagedirectory")==0) {
                        line=properties[0] + "=" + dirToSave;
                    }
                    dirToSave=getBackupdirectorydeep();
                    dirToSave=dirToSave.replace("/", "/");
                    if (properties[0].compareTo("backupdirectorydeep")==0) {
                        line=properties[0] + "=" + dirToSave;
                    }
                    if (properties[0].compareTo("appname")==0) {
                        line=properties[0] + "=" + getAppname();
                    }
                    // Writes the static language, which is shared by all instances.
                    if (properties[0].compareTo("applanguage")==0){ 
                        line=properties[0] + "=" + getAppLanguage();
                    }
                    if (properties[0].compareTo("tabs")==0) {
                        line=properties[0] + "=" + getTabs();
                    }
                    if (properties[0].compareTo("silentmode")==0) {
                        line=properties[0] + "=" + isSilentMode();
                    }
                    // Only keys already in the file are updated. A listed key that has no line is
                    // not added, and keys not listed here, such as port, keep their text.
                    outString.append(line+System.getProperty("line.separator"));
                }
                line= in.readLine();
            }
        in.close();
        out = new BufferedWriter(new FileWriter(propertyDirectory + "Properties.txt"));
        out.write(outString.toString());
        out.close();
        }
        catch (IOException e) {
        // As in addNewProperty, failures are only printed.
        e.printStackTrace();
        }
        try {
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    
    public int getPortNumber(){    	
        return portNumber;    
    }
    public void setPortNumber(int portNumber){    
        this.portNumber = portNumber;  
    }
     public String getWorkingDirectory(){
        return workingDirectory;
    }
    public void setWorkingDirectory(String workingDirectory){
        this.workingDirectory = workingDirectory;   
    }
    public String getDriver(){
            return driver;
    }
    public void setDriver(String driver){   
            this.driver = driver; 
    }
    public String getUrl(){
            return url;
    }
    public void setUrl(String url){
        this.url = url;     
    }
    public String getUser(){
        return user;
    }
    public void setUser(String user){
        this.user = user;
    }
    public String getPassword(){    	
        return password;    
    }
    public void setPassword(String password) {   
        this.password = password;
    }
     public String getDatabasename() { //database-name is saved in Properties file
        return databasename;
    }

    public void setDatabasename(String databasename){
        this.databasename = databasename;
    }
    public String getImagedirectory() {
        return imagedirectory;
    }

    public void setImagedirectory(String imagedirectory) {
        this.imagedirectory = imagedirectory;
    }
 
    public boolean isLoadWhenStart() {
        return loadWhenStart;
    }

    public void setLoadWhenStart(boolean loadWhenStart) {
        this.loadWhenStart = loadWhenStart;
    }
    public String getBackupdirectory() {
        return backupdirectory;
    }
    public void setBackupdirectory(String backupdirectory) {
        this.backupdirectory = backupdirectory;
    }
    public boolean isSavetobackupdirectory() {
        return savetobackupdirectory;
    }
    public void setSavetobackupdirectory(boolean savetobackupdirectory) {
        this.savetobackupdirectory = savetobackupdirectory;
    }
    public String getBackupdirectorydeep() {
        return backupdirectorydeep;
    }
    public void setBackupdirectorydeep(String backupdirectorydeep) {
        this.backupdirectorydeep = backupdirectorydeep;
    }
    public boolean isSavetobackupdirectorydeep() {
        return savetobackupdirectorydeep;
    }
    public void setSavetobackupdirectorydeep(boolean savetobackupdirectorydeep) {
        this.savetobackupdirectorydeep = savetobackupdirectorydeep;
    }

  

     /**
      * Not filled by the loading thread; only setTabsToCreate sets it.
      */
     public ArrayList<String> getTabsToCreate() {
        return tabsToCreate;
    }

    public void setTabsToCreate(ArrayList<String> tabsToCreate) {
        this.tabsToCreate = tabsToCreate;
    }
    
    /**
     * Always true, because the field is final and initialized to true.
     */
    public boolean isEncryption() {
        return encryption;
    }
    
    /**
     * Static, so one password is shared by every instance.
     */
    public static char[] GetEncryptionPassword() {
        return EncryptionPassword;
    }

    /**
     * Keeps the caller's array itself, so changing or clearing that array later changes the stored
     * password.
     */
    public static void SetEncryptionPassword(char[] encryptionPassword) {
        EncryptionPassword = encryptionPassword;
    }   
    
     public String getAppname() {
        return appname;
    }

    public void setAppname(String appname) {
        this.appname = appname;
    }
    
    
    
     public Double getWindowWidth() {
        return windowWidth;
    }

    /**
     * With save true, the whole file is rewritten at once through saveApplicationProperties. The
     * loading thread passes false.
     */
    public void setWindowWidth( Double windowWidth,boolean save) {
        this.windowWidth = windowWidth;
        if(save) {
            saveApplicationProperties();
        }
    }

    public  Double getWindowHeight() {
        return windowHeight;
    }

    public void setWindowHeight( Double windowheight, boolean save) {
        this.windowHeight = windowheight;
        if(save) {
            saveApplicationProperties();
        }
    }
     public String getPropertiesDirectory() {
        return propertiesDirectory;
    }

    public void setPropertiesDirectory(String propertiesDirectory) {
        this.propertiesDirectory = propertiesDirectory;
    }
     public String getApplicationDirectory() {
        return applicationDirectory;
    }

     public Double getWindowXLoc() {
        return windowXLoc;
    }

    /**
     * Values of -500 or lower leave the previous value, which may be null. For example, -600 is
     * ignored, yet the file is still saved when save is true.
     */
    public void setWindowXLoc(Double windowXLoc,boolean save) {
           // window locations of -500 and below are ignored
           if(windowXLoc>-500){
            this.windowXLoc = windowXLoc;
        }
        if(save)
        {
            saveApplicationProperties();
        } 
    }

    public Double getWindowYLoc() {
        return windowYLoc;
    }

    /**
     * Same rule as setWindowXLoc: values of -500 or lower are dropped. Saving still depends only
     * on save.
     */
    public void setWindowYLoc(  Double windowYLoc,boolean save) {
        // window locations of -500 and below are ignored
        if(windowYLoc>-500){
            this.windowYLoc = windowYLoc;
        }
        if(save){
            saveApplicationProperties();
        }
     }

    public int getImageWidth() {
        return imageWidth;
    }

    public void setImageWidth( int imageWidth) {
        this.imageWidth = imageWidth;
    }

    public int getImageHeight() {
        return imageHeight;
    }

    public void setImageHeight( int imageHeight) {
        this.imageHeight = imageHeight;
    }

    public int getHgap() {
        return hgap;
    }

    public void setHgap( int hgap) {
        this.hgap = hgap;
    }

    public int getVgap() {
        return vgap;
    }

    public void setVgap( int vgap) {
        this.vgap = vgap;
    }


    /**
     * The values as loaded at start. They do not reflect keys added by addNewProperty or values
     * written by saveApplicationProperties.
     */
    public Properties getPr() {
        return pr;
    }

    public void setPr(Properties pr) {
        this.pr = pr;
    }

    public String getOperatingSystem() {
        return operatingSystem;
    }

    public void setOperatingSystem(String operatingSystem) {
        this.operatingSystem = operatingSystem;
    }

    /**
     * Fixed when the object is constructed; there is no setter.
     */
    public String getOperatingSystemUser() {
        return operatingSystemUser;
    }

    public String getAppdescription() {
        return appdescription;
    }

    public void setAppdescription(String appdescription) {
        this.appdescription = appdescription;
    }

    public String getTablename() {
        return tablename;
    }

    public void setTablename(String tablename) {
        this.tablename = tablename;
    }

    public void setApplicationDirectory(String applicationDirectory) {
        this.applicationDirectory = applicationDirectory;
    }


    public String getPropertyDirectory() {
        return propertyDirectory;
    }

    public void setPropertyDirectory(String propertyDirectory) {
        this.propertyDirectory = propertyDirectory;
    }
    
     /**
      * Instance getter for a static field, so every instance returns the same path.
      */
     public String getKeystoreDirectory() {
        return keystoreDirectory;
    }

    public void setKeystoreDirectory(String keystoreDirectory) {
        // Writes the static field, changing the keystore path for all instances.
        AppProperties.keystoreDirectory = keystoreDirectory;
    }

    public boolean isSilentMode() {
        return silentMode;
    }

    public void setSilentMode(boolean silentMode) {
        this.silentMode = silentMode;
    }

    public boolean isInitialStart() {
        return initialStart;
    }
    public void setInitialStart(boolean initialStart) {
        this.initialStart = initialStart;
    }

    public String getTabs() {
        return tabs;
    }

    public void setTabs(String tabs) {
        this.tabs = tabs;
    }
    public static String getJarsignerHome() {
        return jarsignerHome;
    }

    /**
     * Static; the default is "d" until setAppLanguage is called.
     */
    public static String getAppLanguage() {
        return AppLanguage;
    }
    public static void setAppLanguage(String appLanguage) {
        AppProperties.AppLanguage = appLanguage;
    }
    /**
     * Static. Error dialogs in the loading thread pass this icon, so they get null until it is
     * set.
     */
    public static void setApplicationImageIcon(Image applicationImageIcon) {
        AppProperties.applicationImageIcon = applicationImageIcon;
    }

    public static Image getApplicationImageIcon() {
        return applicationImageIcon;
    }

    /**
     * Returns the static dialog of the latest constructor call, not one tied to this instance.
     */
    public InitialSettingDialog getInitialSettingDialog() {
        return initialSettingDialog;
    }

    public static Image getApplicationImageIconAsICO() {
        return applicationImageIconAsICO;
    }
    public static boolean isDefaultPasswordSet() {
        return defaultPasswordSet;
    }
    /**
     * Static flag shared by all instances; it starts as false.
     */
    public static void setDefaultPasswordSet(boolean defaultPasswordSet) {
        AppProperties.defaultPasswordSet = defaultPasswordSet;
    }

    /**
     * Set by the loading thread; GAINSBORO when the configured text could not be parsed.
     */
    public  Color getBackgroundcolor() {
        return backgroundcolor;
    }

    public  void setBackgroundcolor( Color backgroundcolor) {
        this.backgroundcolor = backgroundcolor;
    }
    /**
     * Null when no valid .jpg theme file was found.
     */
    public  Image getBackgroundtheme() {
        return backgroundtheme;
    }
    public  void setBackgroundtheme(Image backgroundtheme) {
        this.backgroundtheme = backgroundtheme;
    }

    /**
     * Intended as 0.0 to 1.0 per the file comment, but the setter checks no range.
     */
    public  double getImageOpacity() {
        return imageOpacity;
    }
    public  void setImageOpacity( double imageOpacity) {
        this.imageOpacity = imageOpacity;
    }

    /**
     * 0 when the key was missing or not a number.
     */
    public int getImageArcWidth() {
        return imageArcWidth;
    }

    public  void setImageArcWidth(int imageArcWidth) {
        this.imageArcWidth = imageArcWidth;
    }

    public  int getImageArcHeight() {
        return imageArcHeight;
    }

    public  void setImageArcHeight(int imageArcHeight) {
        this.imageArcHeight = imageArcHeight;
    }
      
 }
