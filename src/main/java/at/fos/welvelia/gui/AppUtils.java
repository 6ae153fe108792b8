/*
 * Stateless static helpers used across the GUI. They apply and remove visual effects on nodes;
 * convert between JavaFX images, files, Base64 text and byte arrays; and handle directories.
 * loadImageActionInformations reads the stored action objects, either through AesEncryption or by
 * plain deserialization, and pairs each with its .jpg. No method keeps state between calls, and
 * the ones that build scenes or dialogs run on the FX thread.
 */
package at.fos.welvelia.gui;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;

import javax.imageio.ImageIO;

import at.fos.welvelia.model.ImageActionInformation;
import javafx.embed.swing.SwingFXUtils;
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

/**
 * Static UI and file helpers of the main program: hover effects, image and Base64 conversion,
 * temporary and working directory handling, deep copies and loading the stored action objects.
 * The setup program's SetupUtils holds the same helpers for the setup.
 */
public class AppUtils {

	/**
	 * Puts a centred glow of the given colour and size around the node; callers remove it with
	 * setEffect(null).
	 */
	public static void BorderToNode(Node node, Color color, int depth) {
		// Zero offsets centre the shadow, so it shows as a glow on all sides. Width and height
		// both take depth, which is 10 in the dialogs.
		DropShadow borderGlow = new DropShadow();
		borderGlow.setOffsetX(0.0f);
		borderGlow.setOffsetY(0.0f);
		borderGlow.setColor(color);
		borderGlow.setWidth(depth);
		borderGlow.setHeight(depth);
		node.setEffect(borderGlow);
	}

	/**
	 * Enlarges a button graphic (an ImageView) and changes its colours while the mouse is over it.
	 */
	public static void buttonMouseEntered(Node node, double yScale, double xScale, double contrast, double hue,
			double brightness, double saturation) {
		// The cast throws ClassCastException if the node is not an ImageView.
		ImageView iv = (ImageView) node;
		iv.setScaleY(yScale);
		iv.setScaleX(xScale);
		// Each call creates a new ColorAdjust that replaces any effect already on the view,
		// including a glow from BorderToNode.
		ColorAdjust colorAdjust = new ColorAdjust();
		colorAdjust.setContrast(contrast);
		colorAdjust.setHue(hue);
		colorAdjust.setBrightness(brightness);
		colorAdjust.setSaturation(saturation);
		iv.setEffect(colorAdjust);
	}

	/**
	 * Undoes buttonMouseEntered: scale 1 and no effect.
	 */
	public static void buttonMouseExited(Node node) {
		ImageView iv = (ImageView) node;
		iv.setScaleX(1);
		iv.setScaleY(1);
		iv.setEffect(null);
	}

	/**
	 * Deletes the files of a directory (subdirectories stay) and, if asked, the directory itself.
	 * A null or missing directory is left alone without an error.
	 */
	public static void deleteDirectory(String dir, boolean deleteAlsoDir) {
		if (dir == null) {
			return;
		}
		try {
			// If FileDeleter throws, the exception is swallowed below and the directory delete is
			// skipped.
			new FileDeleter(null, dir, null, true);
			if (deleteAlsoDir) {
				// File.delete removes only an empty directory, so a directory that still holds
				// subdirectories survives, and the false result is ignored.
				new File(dir).delete();
			}
		} catch (FileToolException e) {
		}
	}

	/**
	 * @return the number of files directly in the directory whose names end in .jpg or .JPG
	 */
	public static Integer numberJPGFilesInDirectory(String directory) {
		// Only the two spellings shown count, so files ending in .Jpg or .jpeg are not counted.
		return new File(directory).listFiles(
				file -> file.getName().endsWith(".jpg") || file.getName().endsWith(".JPG")).length;
	}

	/**
	 * @return the image coded in the Base64 text, or null if it cannot be read
	 */
	public static Image convertBase64StringToImage(String base64String) {
		try {
			// The MIME decoder also accepts line breaks in the text. ImageIO.read returns null
			// when no reader recognises the bytes, and that becomes a null result.
			BufferedImage bi = ImageIO.read(new ByteArrayInputStream(Base64.getMimeDecoder().decode(base64String)));
			return bi == null ? null : SwingFXUtils.toFXImage(bi, null);
		} catch (IOException | IllegalArgumentException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * @param filename path of an image file (the .jpg of an action object)
	 * @return the file's bytes as Base64 text, or null if the file cannot be read
	 */
	public static String convertImageToBase64String(String filename) {
		try {
			// The file bytes are encoded exactly as stored, with no re-encoding of the image, so
			// convertBase64StringToImage can read them back.
			return Base64.getEncoder().encodeToString(Files.readAllBytes(new File(filename).toPath()));
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Makes a text tile: the small label ext (e.g. "[url]") above the text, both wrapped.
	 * Must be called on the FX thread.
	 */
	public static Image textToImage(Color backgroundColor, int windowWidth, int windowHeight, String text,
			int fontSize, String ext, int fontSizeExt) {
		// Both labels are capped at the tile size and wrap, and anything taller than windowHeight
		// is cut off by the fixed snapshot size.
		Label labelExt = new Label(ext);
		labelExt.setMaxSize(windowWidth, windowHeight);
		labelExt.setBackground(new Background(new BackgroundFill(backgroundColor, null, null)));
		labelExt.setFont(new Font(fontSizeExt));
		labelExt.setWrapText(true);
		Label labelText = new Label(text);
		labelText.setMaxSize(windowWidth, windowHeight);
		labelText.setBackground(new Background(new BackgroundFill(backgroundColor, null, null)));
		labelText.setFont(new Font(fontSize));
		labelText.setWrapText(true);
		// A throwaway Scene gives the VBox its layout, and the snapshot fills a WritableImage of
		// exactly windowWidth by windowHeight.
		Scene scene = new Scene(new VBox(labelExt, labelText));
		WritableImage img = new WritableImage(windowWidth, windowHeight);
		scene.snapshot(img);
		return img;
	}

	/**
	 * Checks the URL syntax only (no connection). A malformed URL is reported in a dialog.
	 */
	public static boolean checkURL(String urlStr) {
		try {
			new URL(urlStr);
			return true;
		} catch (MalformedURLException e) {
			// The dialog has no owner window, and it shows the rejected text in square brackets.
			new MessageDialog(null, Alert.AlertType.INFORMATION, LanguageTexts.getText("e_iaomalformedurl_title"), "",
					LanguageTexts.getText("e_iaomalformedurl_content") + " [" + urlStr + "]", true,
					A5.getApplicationImageIcon(), "OK", "Cancel", A5.ButtonBackgroundColor, A5.MouseSelectedColor,
					A5.FocusOnComponentColor);
			return false;
		}
	}

	/**
	 * Creates a new temporary directory.
	 *
	 * @param prefix name prefix, may be null
	 * @return its absolute path ending with a separator, so file names can be appended directly
	 */
	public static String createTempDirectory(String prefix) throws IOException {
		return Files.createTempDirectory(prefix).toAbsolutePath().toString() + File.separator;
	}

	/**
	 * A JavaFX Image (not Serializable) becomes JPEG bytes; any other object is serialized.
	 */
	public static byte[] convertObjectToBytes(Object object) throws IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		// Image is checked first because it cannot go through ObjectOutputStream.
		if (object instanceof Image) {
			BufferedImage bim = SwingFXUtils.fromFXImage((Image) object, null);
			// the JPEG writer takes no alpha channel
			BufferedImage imageRGB = new BufferedImage(bim.getWidth(), bim.getHeight(), BufferedImage.TYPE_INT_RGB);
			Graphics2D graphics = imageRGB.createGraphics();
			// The new RGB canvas starts black, so transparent pixels of the source come out black
			// in the JPEG.
			graphics.drawImage(bim, 0, 0, null);
			graphics.dispose();
			ImageIO.write(imageRGB, "jpg", bos);
		} else {
			// Closing the stream before toByteArray makes sure all of its buffered data has
			// reached bos.
			try (ObjectOutputStream out = new ObjectOutputStream(bos)) {
				out.writeObject(object);
			}
		}
		return bos.toByteArray();
	}

	/**
	 * Deep copy by serializing and reading back; the object must be Serializable.
	 *
	 * @return the copy, or null if it failed (the error is printed)
	 */
	public static Object copyObject(Object objSource) {
		try {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			try (ObjectOutputStream out = new ObjectOutputStream(bos)) {
				out.writeObject(objSource);
			}
			// The copy shares no references with the source, but transient fields come back with
			// their default values.
			return new ObjectInputStream(new ByteArrayInputStream(bos.toByteArray())).readObject();
		} catch (IOException | ClassNotFoundException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Reads every action object of the working directory: &lt;name&gt;.aes (decrypted with AesEncryption, whose
	 * cipher the program has already set from the password) or, without encryption, the plain
	 * &lt;name&gt;.ii, each with its image &lt;name&gt;.jpg.
	 *
	 * @param workDir the working directory, ending with a separator
	 * @param encrypted true for the .aes files
	 * @param password the encryption password (AesEncryption.setCipher has been called with it)
	 * @return the objects ordered by tab and, within a tab, by sequence number
	 * @throws IOException if the directory or a file cannot be read
	 * @throws ImageNotSetException if an image cannot be set
	 * @throws FileToolException if a file does not hold an action object
	 */
	public static ArrayList<ImageActionInformation> loadImageActionInformations(String workDir, boolean encrypted,
			char[] password) throws IOException, ImageNotSetException, FileToolException {
		String ext = encrypted ? ".aes" : ".ii";
		// Only names ending in the chosen extension are picked, so the .ii files are ignored when
		// encryption is on, and the .aes files when it is off.
		File[] files = new File(workDir).listFiles((dir, name) -> name.endsWith(ext));
		// listFiles returns null when workDir is missing or not a directory, while an empty
		// directory gives an empty array and an empty result.
		if (files == null) {
			throw new IOException("Working directory not found: " + workDir);
		}
		ArrayList<ImageActionInformation> result = new ArrayList<ImageActionInformation>();
		for (File file : files) {
			ImageActionInformation iai;
			try {
				if (encrypted) {
					iai = (ImageActionInformation) AesEncryption.decryptAndReadObject(file.getPath());
				} else {
					try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
						iai = (ImageActionInformation) in.readObject();
					}
				}
			} catch (IOException e) {
				// I/O errors pass through unchanged, while cast and deserialization errors become
				// a FileToolException that names the file.
				throw e;
			} catch (Exception e) {
				throw new FileToolException("No action object in " + file.getPath(), e);
			}
			// Example: "step3.aes" minus the 4-character extension gives "step3", so the image is
			// read from workDir + "step3.jpg".
			String name = file.getName().substring(0, file.getName().length() - ext.length());
			// A missing .jpg throws FileNotFoundException, which aborts the whole load.
			try (FileInputStream in = new FileInputStream(workDir + name + ".jpg")) {
				iai.setImage(new Image(in));
			}
			result.add(iai);
		}
		// the main window adds the panes in list order
		result.sort(Comparator.comparingInt(ImageActionInformation::getPanelNumber)
				.thenComparingInt(ImageActionInformation::getSequenceNumberINT));
		// Example: objects at (panel 1, seq 0), (0, 2) and (0, 1) come out as (0, 1), (0, 2), (1,
		// 0).
		return result;
	}
}
