/*
 * Immutable pair of integer coordinates; both values are fixed in the constructor and read through
 * getters.
 */
package at.fos.welvelia.gui;

/**
 * A screen position in whole pixels.
 */
public class IntPoint {

	private final int xPos;
	private final int yPos;

	public IntPoint(int xPos, int yPos) {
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
