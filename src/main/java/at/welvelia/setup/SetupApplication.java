/*
 * Runs the setup as a JavaFX application: it loads the window icon, checks or creates the
 * properties directory under the application directory taken from InitialSettingDialog, and on a
 * new installation copies the default properties and icon files out of the classpath. It then
 * shows a ProgressSplash and starts a daemon thread that builds AppProperties, waits for its
 * loading thread to end, and then, back on the FX thread, shows a success dialog if
 * AppProperties.messageCounter is still zero before hiding the splash. The static messageCounter
 * is the shared error signal: start raises it to stop itself, and the worker reads it after
 * loading.
 */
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

public class SetupApplication extends Application
{
	/**
	 * Assigned in start before the worker thread starts, so the worker's queued FX task can always
	 * hide it.
	 */
	public static ProgressSplash pi;
	private AppProperties applicationProperties;
	
	@Override
	public void start(Stage stage) throws Exception
	{
		Messages.setMultiLanguage();
		
		BufferedImage bi = null;
		
		try
		{
			bi = ImageIO.read(getClass().getResourceAsStream("/applicationimages/scicon.png"));
		}
		catch (IOException e2)
		{
			// The icon argument is null because the icon image could not be read.
			Platform.runLater(() -> new MessageDialog(null, Alert.AlertType.ERROR, Messages.getText("e_scapplication_title"), "", Messages.getText("e_scapplication_content"), true, null, "OK", "Cancel", AppProperties.ButtonBackgroundColor, AppProperties.MouseSelectedColor, AppProperties.FocusOnComponentColor));
			// Without the image no window can be built; the queued alert is the only one shown.
			return;
		}
		
		//set it for all applications windows
		AppProperties.setApplicationImageIcon(SwingFXUtils.toFXImage(bi, null));
		
		InitialSettingDialog installation = new InitialSettingDialog();
		
		File file = new File(installation.getApplicationDirectory() + File.separator + "properties" + File.separator);
		
		if(!file.isDirectory())
		{
			if(installation.isNewInstallation())
			{
				// mkdir creates only the last path level, so this relies on the application
				// directory already existing.
				file.mkdir();
			}
			else
			{
				//properties will not exists (error)
				AppProperties.messageCounter += 1;
				
				// The error dialog and exit(1) run in the same queued FX task, so the process ends
				// right after the dialog's construction returns.
				Platform.runLater(() ->
				{
					new MessageDialog(null, Alert.AlertType.ERROR, Messages.getText("e_scpropertiesnotexist_title"), "", Messages.getText("e_scpropertiesnotexist_content"), true, AppProperties.getApplicationImageIcon(), "OK", "Cancel", AppProperties.ButtonBackgroundColor, AppProperties.MouseSelectedColor, AppProperties.FocusOnComponentColor);
					System.exit(1);
				});
			}
		}

		// Any counted error stops start here, so nothing is copied and no splash is shown before
		// the queued exit runs.
		if(AppProperties.messageCounter > 0)
		{
			return;
		}
		
		if(installation.isNewInstallation())
		{
			//copy default properties
			Path target = Paths.get(installation.getApplicationDirectory() + File.separator + "properties" + File.separator + "Properties.txt");
			InputStream is = this.getClass().getResourceAsStream("/applicationproperties/Properties.txt");
		
			// REPLACE_EXISTING overwrites a Properties.txt left from an earlier run; an exception
			// here propagates out of start.
			Files.copy(is, target, StandardCopyOption.REPLACE_EXISTING);
			
			is.close();
			
			//install default application icons
			file = new File(installation.getApplicationDirectory() + File.separator + "appicon" + File.separator);
			// mkdirs also creates missing parent directories, unlike the mkdir used for the
			// properties directory.
			file.mkdirs();
			
			target = Paths.get(installation.getApplicationDirectory() + File.separator + "appicon" + File.separator + "scicon.ico");
			is = this.getClass().getResourceAsStream("/applicationicons/scicon.ico");
			
			Files.copy(is, target, StandardCopyOption.REPLACE_EXISTING);
			
			is.close();
			
			target = Paths.get(installation.getApplicationDirectory() + File.separator + "appicon" + File.separator + "scicon.jpg");
			is = this.getClass().getResourceAsStream("/applicationicons/scicon.jpg");
			
			Files.copy(is, target, StandardCopyOption.REPLACE_EXISTING);
			
			is.close();
			
			target = Paths.get(installation.getApplicationDirectory() + File.separator + "appicon" + File.separator + "scicon.png");
			is = this.getClass().getResourceAsStream("/applicationicons/scicon.png");
			
			Files.copy(is, target, StandardCopyOption.REPLACE_EXISTING);
			
			is.close();
		}
		
		pi = new ProgressSplash(stage);
		
		Runnable r = new Runnable()
	    {
	      public void run()
	      {
	    	  // Properties load on AppProperties.initializeAppPropThread. This loop runs off the FX thread
	    	  // and polls every 50 ms, so messageCounter includes any errors from loading.
	    	  applicationProperties = new AppProperties(installation, installation.getApplicationDirectory() + "/properties/"); 
			 
	    	  //wait for properties
	    	  while(AppProperties.initializeAppPropThread.isAlive())
	    	  {
	    		  try
	    		  {
					// An interrupt is ignored, so the loop keeps polling until the loading thread
					// ends.
					Thread.sleep(50);
	    		  }
	    		  catch (InterruptedException e)
	    		  {
						
	    		  }
	    	  }
	    	  
	    	  // The success dialog is shown here and waited for, so the splash is hidden only after
	    	  // it is closed.
	    	  Platform.runLater(() -> 
				{
					if(AppProperties.messageCounter == 0)
					{
						//ok: messages
						new MessageDialog(null, Alert.AlertType.INFORMATION, Messages.getText("s_settingsuccesful_title"), "", Messages.getText("s_settingsuccesful_content"), true, null, "OK", "Cancel", AppProperties.ButtonBackgroundColor, AppProperties.MouseSelectedColor, AppProperties.FocusOnComponentColor);
					}
					
					// Runs whether or not the success dialog appeared, so the splash also closes
					// when loading counted errors.
					pi.hide();
				});
	      }
	    };
	    
	    Thread t = new Thread(r);
	    // As a daemon, this thread does not keep the JVM alive if the application exits first.
	    t.setDaemon(true);
	    t.start();
	}
	
	public static void main(String [] args)
	{
		Locale englishLocale = new Locale("en","US");
		// Sets the JVM-wide default locale to en_US before the FX toolkit starts, so default
		// formatting does not depend on the system locale.
		Locale.setDefault(englishLocale);
	  
	    launch(args);
	}
	
}
