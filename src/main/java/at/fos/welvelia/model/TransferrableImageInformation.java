/*
 * Serializable carrier for one action object, its picture as a Base64 JPEG string, and the
 * sender's port.
 */
package at.fos.welvelia.model;

import java.io.Serializable;

/**
 * What one instance hands another (drag and drop, network transfer): the action object, its
 * image as a Base64 JPEG string, and the port number of the sending instance.
 */
public class TransferrableImageInformation implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The image field of this object is transient, so the picture arrives only through
	 * imageAsString.
	 */
	private ImageActionInformation imageActionInformation;
	private String imageAsString;
	/**
	 * Boxed, so it may be null.
	 */
	private Integer portNr;

	public TransferrableImageInformation(ImageActionInformation imageActionInformation, String imageAsBase64Jpg,
			Integer portNr) {
		this.imageActionInformation = imageActionInformation;
		this.imageAsString = imageAsBase64Jpg;
		this.portNr = portNr;
	}

	public ImageActionInformation getImageActionInformation() {
		return imageActionInformation;
	}

	public String getImageAsString() {
		return imageAsString;
	}

	public Integer getPortNr() {
		return portNr;
	}
}
