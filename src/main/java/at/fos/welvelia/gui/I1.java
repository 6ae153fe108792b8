package at.fos.welvelia.gui;

/**
 * A screen position in whole pixels.
 */
public class I1 {

	private final int xPos;
	private final int yPos;

	public I1(int xPos, int yPos) {
		this.xPos = xPos;
		this.yPos = yPos;
	}

	public int getxPos() {
		return xPos;
	}

	public int getyPos() {
		return yPos;
	}
}
