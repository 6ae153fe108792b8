/*
 * Static helpers for the setup UI: counting JPG files, converting images to and from Base64
 * strings through a temporary file, serialization round trips for byte arrays and deep copies,
 * creating and deleting temporary directories, hover and glow effects on nodes, rendering text
 * into images, loading the icon, and checking URL syntax with an error dialog. The methods share
 * no state and can be called in any order. textToImage builds a Scene and calls snapshot, which
 * JavaFX requires to run on the FX application thread. The Base64 and copy helpers print the stack
 * trace of a failure and return null instead of throwing.
 */
package at.welvelia.setup;

import com.sun.org.apache.xml.internal.security.exceptions.Base64DecodingException;
import com.sun.org.apache.xml.internal.security.utils.Base64;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectInputStream;
import java.io.ObjectOutput;
import java.io.ObjectOutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;

import javafx.embed.swing.SwingFXUtils;
import javafx.scene.Group;
import javafx.scene.Node;
import javafx.scene.Scene;
import javafx.scene.control.Alert;
import javafx.scene.control.Label;
import javafx.scene.effect.ColorAdjust;
import javafx.scene.effect.DropShadow;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.image.WritableImage;
import javafx.scene.layout.Background;
import javafx.scene.layout.BackgroundFill;
import javafx.scene.layout.VBox;
import javafx.scene.paint.Color;
import javafx.scene.text.Font;

import javax.imageio.ImageIO;

public class SetupUtils 
{
	/**
	 * Counts only names ending exactly in ".jpg" or ".JPG", so "a.Jpg" or "a.jpeg" are not
	 * counted; a subdirectory whose name ends that way is counted, because the filter checks only
	 * the name.
	 */
	public static Integer numberJPGFilesInDirectory(String directoryWhereToLoad)
	{
	      Integer numberFiles = 0;
	   
	      //directories in which the image is looked for
	  	 File directory = new File(directoryWhereToLoad);
	   
	    //filter for images
	    FileFilter fileFilter = new FileFilter() 
	    {
	         public boolean accept(File file) 
	         {
	             if(file.getName().endsWith(".JPG") || file.getName().endsWith(".jpg"))
	            {
	               return true;
	            }
	             else 
	            {
	               return false;
	            }
	          }
	    };
	   
	   //array of files and directory
	   File[] imageFiles = directory.listFiles(fileFilter);
	   numberFiles = imageFiles.length;
	   
	   return numberFiles;
	}
	
	/**
	 * Reads the whole file into an array sized by file.length() and returns its Base64 text.
	 */
	public static String convertImageToBase64String(String filename)
	{
		File file = new File(filename);
		byte[] byteArray = null;
		
		try (FileInputStream fis = new FileInputStream(file))
		{
			byteArray = new byte[(int)file.length()];
			fis.read(byteArray);
		} 
		catch (FileNotFoundException e) 
		{
			e.printStackTrace();
			// A file that can't be read gives null, as in convertBase64StringToImage.
			return null;
		}
		catch (IOException e) 
		{
			e.printStackTrace();
			return null;
		}
		
		return Base64.encode(byteArray);
	}
	
	/**
	 * ImageIO.read is given a temporary file holding the decoded bytes; the file is deleted in
	 * finally whether or not reading succeeds. A Base64 decoding error returns null before any
	 * file is created.
	 */
	public static Image convertBase64StringToImage(String base64String)
	{
		Image image = null;

		byte[] byteArray = null;
		try 
		{
			byteArray = Base64.decode(base64String);
		}
		catch (Base64DecodingException e2) 
		{
			e2.printStackTrace();
			return image;
		}
		File tempFile = null;
		try 
		{
			// A null suffix makes createTempFile use ".tmp", so the file is "tempJpg" plus a
			// random part plus ".tmp".
			tempFile = File.createTempFile("tempJpg", null);
			try (FileOutputStream fos = new FileOutputStream(tempFile))
			{
				fos.write(byteArray);
			}
			  
			BufferedImage bi = ImageIO.read(tempFile);
			// ImageIO gives null for bytes in no supported image format; the method then returns null.
			if (bi != null) image = SwingFXUtils.toFXImage(bi, null);
		} 
		catch (IOException e) 
		{
			e.printStackTrace();
		}
		finally
		{
			if (tempFile != null) tempFile.delete();
		}
		    
		return image;
	}
	
	/**
	 * Standard Java serialization: the object graph must be Serializable, or writeObject throws
	 * NotSerializableException, which is an IOException.
	 */
	public static byte[] convertObjectToBytes(Object object) throws IOException
	{		
		try (ByteArrayOutputStream bos = new ByteArrayOutputStream();
	      ObjectOutput out = new ObjectOutputStream(bos)) 
	    {
			out.writeObject(object);
			return bos.toByteArray();
	    }
	}
	
	/**
	 * Reverses convertObjectToBytes; the serialized class must be on the classpath, or
	 * ClassNotFoundException is thrown.
	 */
	public static Object convertBytesToObject(byte[] bytes) throws IOException, ClassNotFoundException
	{
		try (ByteArrayInputStream bis = new ByteArrayInputStream(bytes);
	      ObjectInput in = new ObjectInputStream(bis)) 
	    {
	        return in.readObject();
	    }
	}
	
	/**
	 * dirname is the prefix of a new directory in the default temp location, with a random suffix
	 * added; the returned absolute path ends in "/" so file names can be appended directly.
	 */
	public static String createTempDirectory(String dirname) throws IOException
	{
		 Path tempDir = Files.createTempDirectory(dirname);
		 
		 Runtime.getRuntime().addShutdownHook(new Thread() 
		 {
		        public void run() 
		        {
		        }
		    });

	    return tempDir.toAbsolutePath().toString() + "/";
	}
	
	/**
	 * Same as createTempDirectory but with no prefix and the Path returned as is.
	 */
	public static Path createTempDirectoryAsPath() throws IOException
	{
		 Path tempDir = Files.createTempDirectory(null);
		 
		 Runtime.getRuntime().addShutdownHook(new Thread() 
		 {
		        public void run() 
		        {
		        }
		    });

	    return tempDir;
	}
	
	/**
	 * A FileDeleteException from FileDeleter is ignored. File.delete removes only an empty
	 * directory, so with deleteAlsoDir the directory stays if anything is left in it.
	 */
	public static void deleteDirectory(String dir, boolean deleteAlsoDir)
	{
		File dirFile = null;
		
		try
		{
			dirFile = new File(dir);
			new FileDeleter(null, dir, null, true);
			//remove also the directory
			if(deleteAlsoDir == true)
			{
				dirFile.delete();
			}
		} 
		catch (FileDeleteException e) {}
	}
	
	/**
	 * Deep copy by serializing and deserializing; the result is null if either step fails.
	 */
	public static Object copyObject(Object objSource)
	{
		//unkown type
		Object objDest = null;
		
		try 
		{
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			ObjectOutputStream oos = new ObjectOutputStream(bos);
			oos.writeObject(objSource);
			oos.flush();
			// Closing the stream flushes all serialized data into bos before toByteArray reads it.
			oos.close();
			bos.close();
			byte[] byteData = bos.toByteArray();
			
			ByteArrayInputStream bais = new ByteArrayInputStream(byteData);
			
			try
			{
				objDest = new ObjectInputStream(bais).readObject();
			} 
			catch (ClassNotFoundException e)
			{
				e.printStackTrace();
			}
		} 
		catch (IOException e) 
		{
			e.printStackTrace();
		}
		
		return objDest;
	}
	
	/**
	 * The node must be an ImageView or the cast throws ClassCastException. Scale 1 means original
	 * size, and the ColorAdjust values are used in JavaFX's -1 to 1 range, where 0 leaves that
	 * property unchanged.
	 */
	public static void buttonMouseEntered(Node node, double yScale, double xScale, double contrast, double hue, double brightness, double saturation)
	{
		ImageView iv = (ImageView) node;

		iv.setScaleY(yScale);
		iv.setScaleX(xScale);
		
		ColorAdjust colorAdjust = new ColorAdjust();
		colorAdjust.setContrast(contrast);
		colorAdjust.setHue(hue);
		colorAdjust.setBrightness(brightness);
		colorAdjust.setSaturation(saturation);
		iv.setEffect(colorAdjust);
	}
		
	/**
	 * Undoes buttonMouseEntered by restoring scale 1 and removing every effect on the node.
	 */
	public static void buttonMouseExited(Node node)
	{ 
		ImageView iv = (ImageView) node;
		 
		iv.setScaleX(1);
		iv.setScaleY(1);
		iv.setEffect(null);
	}
	
	/**
	 * Min, max and preferred size are all fixed to the window size, so the label fills the
	 * snapshot exactly and long text wraps inside it.
	 */
	public static Image textToImage(Color backgroundColor, int windowWidth, int windowHeight, String text, int fontSize)
	{	
		Label label = new Label(text);
	    label.setMinSize(windowWidth, windowHeight);
	    label.setMaxSize(windowWidth, windowHeight);
	    label.setPrefSize(windowWidth, windowHeight);
	    label.setBackground(new Background(new  BackgroundFill(backgroundColor, null, null)));
	    label.setFont(new Font(fontSize));
	    label.setWrapText(true);
	    
	    Scene scene = new Scene(new Group(label));
	    
	    WritableImage img = new WritableImage(windowWidth, windowHeight);
	    scene.snapshot(img);

	    return img;
	}
	
	/**
	 * ext is placed above text in a VBox; the labels are only max-sized, so the VBox takes the
	 * size of its content, and the snapshot is the size of the WritableImage, with any area not
	 * covered by the labels showing the scene fill.
	 */
	public static Image textToImage(Color backgroundColor, int windowWidth, int windowHeight, String text, int fontSize, String ext, int fontSizeExt)
	{	
		Label labelExt = new Label(ext);
	    labelExt.setMaxSize(windowWidth, windowHeight);
	    labelExt.setBackground(new Background(new  BackgroundFill(backgroundColor, null, null)));
	    labelExt.setFont(new Font(fontSizeExt));
	    labelExt.setWrapText(true);
	    
	    VBox vb = new VBox();
	    
	    vb.getChildren().add(labelExt);
	    
	    Label labelText = new Label(text);
	    labelText.setMaxSize(windowWidth, windowHeight);
	    labelText.setBackground(new Background(new  BackgroundFill(backgroundColor, null, null)));
	    labelText.setFont(new Font(fontSize));
	    labelText.setWrapText(true);
	    
	    
	    vb.getChildren().add(labelText);
	    
	    Scene scene = new Scene(vb);
	    
	    WritableImage img = new WritableImage(windowWidth, windowHeight);
	    scene.snapshot(img);

	    return img;
	}
	
	/**
	 * The path is joined directly with "scicon.jpg", so imagePath must end in a separator; a read
	 * error leaves bi null.
	 */
	public static Image GetSCIconAsImage(String imagePath)
	{
		File iconImageFile = new File(imagePath + "scicon.jpg");
		  
		BufferedImage bi = null;
		try 
		{
			bi = ImageIO.read(iconImageFile);
		} 
		catch (IOException e) {}
		
		// A missing or unreadable icon file leaves bi null, and the method returns null.
		return bi == null ? null : SwingFXUtils.toFXImage(bi, null);
	}
	
	/**
	 * A DropShadow with zero offset spreads evenly on all sides, so it looks like a glow border;
	 * depth sets both its width and height.
	 */
	public static void BorderToNode(Node node, Color color, int depth)
	{
		DropShadow borderGlow = new DropShadow();
		borderGlow.setOffsetY(0.0f);
		borderGlow.setOffsetX(0.0f);
		borderGlow.setColor(color);
		borderGlow.setWidth(depth);
		borderGlow.setHeight(depth);
		node.setEffect(borderGlow);
	}
	
	/**
	 * Only the syntax is checked by the URL constructor and no connection is made; a string with
	 * no protocol, such as "host/path", is rejected, and the dialog shows the rejected string in
	 * brackets.
	 */
	public static boolean checkURL(String urlStr)
	{
		URL url = null;

		try 
		{
		    url = new URL(urlStr);
		    return true;
		} 
		catch (MalformedURLException e) 
		{
			new MessageDialog(null, Alert.AlertType.INFORMATION, Messages.getText("e_iaomalformedurl_title"), "", Messages.getText("e_iaomalformedurl_content") + " [" + urlStr + "]", true, AppProperties.getApplicationImageIcon(), "OK", "Cancel", AppProperties.ButtonBackgroundColor, AppProperties.MouseSelectedColor, AppProperties.FocusOnComponentColor);
			return false;
		}	
	}
}
