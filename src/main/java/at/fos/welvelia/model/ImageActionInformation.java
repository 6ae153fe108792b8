/*
 * Holds the data of one action object: its tab and position, a file name stem, an image type, four
 * free texts, a list of ActionInformation and a JavaFX Image. Only the image is left out of Java
 * serialization, so after an object is read back its image is null until setImage succeeds, and
 * setImage refuses a null or failed image. The copy constructor gives a second object whose fields
 * and action list can be changed on their own, while the action elements and the image stay shared
 * by reference.
 */
package at.fos.welvelia.model;

import java.io.Serializable;
import java.util.ArrayList;

import at.fos.welvelia.gui.ImageNotSetException;
import at.fos.welvelia.gui.ImageFileUtils;
import javafx.scene.image.Image;

/**
 * One action object: its place (tab and position), file name, texts and list of actions. The
 * image is transient; it travels separately (the .jpg file, or Base64 in a
 * TransferrableImageInformation) and is put back with setImage.
 */
public class ImageActionInformation implements Serializable {

	/**
	 * Kept fixed so that streams written earlier still deserialize; a changed value makes reading
	 * them fail with InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;

	private int panelNumber;
	private int sequenceNumberINT;
	/** file name without extension, shared by the .jpg and the .aes file */
	private String filenameTXT;
	private String imageType;
	private String infoTXT;
	private String emailTXT;
	private String phoneTXT;
	private String descriptionTXT;
	private ArrayList<ActionInformation> actionInformation;
	/**
	 * Null after deserialization, and getImage returns null until setImage is called again.
	 */
	private transient Image image;

	/**
	 * A new action object with its own unique file name, image type "jpg" and no actions.
	 */
	public ImageActionInformation(int tabNumber, int sequenceNumber, Image image) {
		this.panelNumber = tabNumber;
		this.sequenceNumberINT = sequenceNumber;
		this.image = image;
		this.filenameTXT = ImageFileUtils.uniqueFilenameWithMACAddress();
		// Only setImageType changes this later; the copy constructor takes the value over.
		this.imageType = "jpg";
		this.actionInformation = new ArrayList<ActionInformation>();
	}

	/**
	 * Copies all values of the given object; the action list is a new list holding the same
	 * actions.
	 */
	public ImageActionInformation(ImageActionInformation other) {
		this.panelNumber = other.panelNumber;
		this.sequenceNumberINT = other.sequenceNumberINT;
		// The copy keeps the same file name, so both objects name the same .jpg and .aes files.
		this.filenameTXT = other.filenameTXT;
		this.imageType = other.imageType;
		this.infoTXT = other.infoTXT;
		this.emailTXT = other.emailTXT;
		this.phoneTXT = other.phoneTXT;
		this.descriptionTXT = other.descriptionTXT;
		// Adding or removing actions in the copy leaves the original's list unchanged, but
		// changing an ActionInformation changes it in both. A null list in the original makes this
		// line throw NullPointerException.
		this.actionInformation = new ArrayList<ActionInformation>(other.actionInformation);
		// Assigned directly, without the check in setImage, so a copy of a deserialized object
		// also has a null image.
		this.image = other.image;
	}

	public int getPanelNumber() {
		return panelNumber;
	}

	public void setPanelNumber(int panelNumber) {
		this.panelNumber = panelNumber;
	}

	public int getSequenceNumberINT() {
		return sequenceNumberINT;
	}

	public void setSequenceNumberINT(int sequenceNumberINT) {
		this.sequenceNumberINT = sequenceNumberINT;
	}

	public String getFilenameTXT() {
		return filenameTXT;
	}

	public void setFilenameTXT(String filenameTXT) {
		this.filenameTXT = filenameTXT;
	}

	public String getImageType() {
		return imageType;
	}

	public void setImageType(String imageType) {
		this.imageType = imageType;
	}

	public String getInfoTXT() {
		return infoTXT;
	}

	public void setInfoTXT(String infoTXT) {
		this.infoTXT = infoTXT;
	}

	public String getEmailTXT() {
		return emailTXT;
	}

	public void setEmailTXT(String emailTXT) {
		this.emailTXT = emailTXT;
	}

	public String getPhoneTXT() {
		return phoneTXT;
	}

	public void setPhoneTXT(String phoneTXT) {
		this.phoneTXT = phoneTXT;
	}

	public String getDescriptionTXT() {
		return descriptionTXT;
	}

	public void setDescriptionTXT(String descriptionTXT) {
		this.descriptionTXT = descriptionTXT;
	}

	/**
	 * Returns the live list, so callers that change it change this object.
	 */
	public ArrayList<ActionInformation> getActionInformation() {
		return actionInformation;
	}

	/**
	 * Stores the given list itself, without copying it.
	 */
	public void setActionInformation(ArrayList<ActionInformation> actionInformation) {
		this.actionInformation = actionInformation;
	}

	public Image getImage() {
		return image;
	}

	/**
	 * Sets the image of this action object.
	 *
	 * @throws ImageNotSetException if there is no image or it could not be loaded
	 */
	public void setImage(Image image) throws ImageNotSetException {
		// The check comes before the assignment, so a failed image leaves the previous image in
		// place.
		if (image == null || image.isError()) {
			throw new ImageNotSetException("Image could not be set for " + filenameTXT);
		}
		this.image = image;
	}
}
