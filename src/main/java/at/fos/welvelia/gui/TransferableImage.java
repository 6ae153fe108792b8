/*
 * Wraps one BufferedImage so it can be placed on the system clipboard, offering only the image
 * flavor and returning that same image object on request.
 */
package at.fos.welvelia.gui;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.image.BufferedImage;

/**
 * An image as clipboard content of the operating system (image flavor only).
 */
public class TransferableImage implements Transferable {

	private final BufferedImage image;

	public TransferableImage(BufferedImage image) {
		this.image = image;
	}

	@Override
	public DataFlavor[] getTransferDataFlavors() {
		return new DataFlavor[] { DataFlavor.imageFlavor };
	}

	@Override
	public boolean isDataFlavorSupported(DataFlavor flavor) {
		return DataFlavor.imageFlavor.equals(flavor);
	}

	@Override
	public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException {
		// Any flavor other than imageFlavor is refused with UnsupportedFlavorException, as the
		// Transferable contract expects.
		if (!isDataFlavorSupported(flavor)) {
			throw new UnsupportedFlavorException(flavor);
		}
		return image;
	}
}
