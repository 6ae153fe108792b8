package at.welvelia.setup;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.Locale;

import javafx.application.Application;
import javafx.application.Platform;
import javafx.embed.swing.SwingFXUtils;
import javafx.scene.control.Alert;
import javafx.stage.Stage;

import javax.imageio.ImageIO;

public class WelveLiaSetup extends Application
{
	/**
	 * Static so the worker thread below can hide it after setup.
	 */
	public static ProgressSplash pi;

	private AppProperties applicationProperties;

	@Override
	public void start(Stage stage) throws Exception
	{		
		// set at Messages the Multi language mode text handling 
		Messages.setMultiLanguage();

		// Load the application image --------------
		BufferedImage image = null;
		try
		{
		    image = ImageIO.read(getClass().getResourceAsStream("/applicationimages/scicon.png")); 
		} 
		catch (IOException ex)
		{
			Platform.runLater(()-> 
			new MessageDialog(null,Alert.AlertType.ERROR, Messages.getText("e_scapplication_title"), "", Messages.getText("e_scapplication_content"),
					   true,
					   null,
					   "OK","Cancel",
		   			   AppProperties.ButtonBackgroundColor,AppProperties.MouseSelectedColor, AppProperties.FocusOnComponentColor));
			// Without the image no window can be built; the queued alert is the only one shown.
			return;
		}
		// Take care of the application icon
		AppProperties.setApplicationImageIcon(SwingFXUtils.toFXImage(image, null));
		//-------------------------------------------
		
		// Handle the first call after installation
		InitialSettingDialog installation = new InitialSettingDialog();
		//-------------------------------------------
		// verify if properties directory exist otherwise close the application
		File dir = new File(installation.getApplicationDirectory() + File.separator + "properties" + File.separator);
		if (!dir.isDirectory()) // The properties directory does not exist
		{
			if (installation.isNewInstallation()) // Create the properties directory
			{
				// mkdir creates only the properties level itself, so the application directory
				// must already exist.
				dir.mkdir();
			}
			else// Should never happen
			{
				// inform that the properties directory is missing and exit
				AppProperties.messageCounter++;
				Platform.runLater(()->
				{
					new MessageDialog(null,Alert.AlertType.ERROR, Messages.getText("e_scpropertiesnotexist_title"), "", Messages.getText("e_scpropertiesnotexist_content"),
						   true,
						   AppProperties.getApplicationImageIcon(),
						   "OK","Cancel",
			   			   AppProperties.ButtonBackgroundColor,AppProperties.MouseSelectedColor, AppProperties.FocusOnComponentColor);
					// Runs after the alert call on the FX thread, ending the application with
					// status 1.
					System.exit(1);
				});
			}
		}
		// The missing-directory branch above only schedules its alert and exit on the FX thread,
		// so return here to skip copying files and loading properties in the meantime.
		if(AppProperties.messageCounter > 0) return;
		//-------------------------------------------
		if (installation.isNewInstallation())
		{
			// Copy Properties.txt to the new location
			Path destination = Paths.get(installation.getApplicationDirectory() + File.separator + "properties"+File.separator+"Properties.txt");
			// REPLACE_EXISTING overwrites a Properties.txt that is already in the target
			// directory.
			try (InputStream in = getClass().getResourceAsStream("/applicationproperties/Properties.txt"))
			{
				Files.copy(in, destination, StandardCopyOption.REPLACE_EXISTING);
			}
			//-------------------------------------------
			
			// Take care of the Application Icons and copy them to the new location
			dir = new File(installation.getApplicationDirectory() + File.separator + "appicon"+File.separator);
			// mkdirs also creates any missing parent directories.
			dir.mkdirs();
			destination = Paths.get(installation.getApplicationDirectory() + File.separator + "appicon"+File.separator+"scicon.ico");
			try (InputStream in = getClass().getResourceAsStream("/applicationicons/scicon.ico"))
			{
				Files.copy(in, destination, StandardCopyOption.REPLACE_EXISTING);
			}
			destination = Paths.get(installation.getApplicationDirectory() + File.separator + "appicon"+File.separator+"scicon.jpg");
			try (InputStream in = getClass().getResourceAsStream("/applicationicons/scicon.jpg"))
			{
				Files.copy(in, destination, StandardCopyOption.REPLACE_EXISTING);
			}
			destination = Paths.get(installation.getApplicationDirectory() + File.separator + "appicon"+File.separator+"scicon.png");
			try (InputStream in = getClass().getResourceAsStream("/applicationicons/scicon.png"))
			{
				Files.copy(in, destination, StandardCopyOption.REPLACE_EXISTING);
			}
		}
		//-------------------------------------------

		pi = new ProgressSplash(stage);
		// AppProperties shows its steps on SetupApplication's splash; without it its thread ends at
		// the first step and nothing is installed.
		SetupApplication.pi = pi;
		
		// handle the Application properties
        Thread t = new Thread(new Runnable()
        {
            @Override
            public void run()
            {
				applicationProperties = new AppProperties(installation,installation.getApplicationDirectory() + "/properties/");

				// Polls every 50 ms until the properties initialization thread has finished. This
				// wait runs on the worker thread, so the FX thread stays responsive.
				while(AppProperties.initializeAppPropThread.isAlive())
				{
	        		try
					{
						Thread.sleep(50);
					} catch (InterruptedException e1){}
				}

				Platform.runLater(()-> 
				{
					// The success message is shown only if no error message was counted during
					// setup.
					if (AppProperties.messageCounter == 0)
					{
						// Shown here and waited for, so the splash is hidden only after it is closed.
						new MessageDialog(null,Alert.AlertType.INFORMATION, Messages.getText("s_settingsuccesful_title"), "", Messages.getText("s_settingsuccesful_content"),
								   true,
								   null,
								   "OK","Cancel",
					   			   AppProperties.ButtonBackgroundColor,AppProperties.MouseSelectedColor, AppProperties.FocusOnComponentColor);
					}
            		pi.hide();
				});

            }
        });
        // Daemon thread, so this worker never keeps the JVM alive once the FX application ends.
        t.setDaemon(true);
        t.start();
	}
	
	public static void main(String[] args)
	{
		// Use English (US) as the default locale
		Locale enUS = new Locale("en", "US");
		// Set before launch so all locale-dependent text and formatting afterwards uses English
		// (US).
		Locale.setDefault(enUS);
		
		launch(args);
	}
}
