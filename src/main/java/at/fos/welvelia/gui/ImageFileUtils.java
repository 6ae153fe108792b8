/*
 * Holds static helpers for file names and images. The file names combine a machine id looked up
 * once, the clock and a counter under one lock. The image comparison goes pixel by pixel and stops
 * at the first difference.
 */
package at.fos.welvelia.gui;

import java.awt.image.BufferedImage;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * Static helpers: unique file names for action objects and the pixel comparison of two images.
 */
public class ImageFileUtils {

	/**
	 * Computed on the first call and kept for the life of the class.
	 */
	private static String machineId;
	/**
	 * Keeps names distinct when two calls fall in the same millisecond: their endings differ, as
	 * in _1 and _2.
	 */
	private static int counter = 0;

	/**
	 * @return a file name (without extension) unique to this machine: its MAC address (the host
	 *         name on a machine without one), the current time in milliseconds and a counter
	 */
	public static synchronized String uniqueFilenameWithMACAddress() {
		if (machineId == null) {
			machineId = macAddress();
		}
		// Runs inside the synchronized method, so concurrent callers never get the same counter
		// value.
		counter++;
		return machineId + "_" + System.currentTimeMillis() + "_" + counter;
	}

	/**
	 * @return the first hardware address of a non-loopback interface as hex digits, else the host
	 *         name ("localhost" if even that is unknown)
	 */
	private static String macAddress() {
		try {
			for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				byte[] mac = ni.getHardwareAddress();
				// Loopback interfaces and ones without a hardware address are skipped; the bytes
				// become upper-case hex with two digits each.
				if (!ni.isLoopback() && mac != null && mac.length > 0) {
					StringBuilder sb = new StringBuilder();
					for (byte b : mac) {
						sb.append(String.format("%02X", b));
					}
					return sb.toString();
				}
			}
		} catch (Exception e) {
		}
		// Any failure while listing interfaces, including a null interface list, ends up here.
		try {
			return InetAddress.getLocalHost().getHostName();
		} catch (Exception e) {
			return "localhost";
		}
	}

	/**
	 * @return true if both images have the same size and the same pixels; false if one is null
	 */
	public static boolean bufferedImagesEqual(BufferedImage img1, BufferedImage img2) {
		// Different sizes return false before any pixel is read.
		if (img1 == null || img2 == null || img1.getWidth() != img2.getWidth()
				|| img1.getHeight() != img2.getHeight()) {
			return false;
		}
		for (int y = 0; y < img1.getHeight(); y++) {
			for (int x = 0; x < img1.getWidth(); x++) {
				// getRGB compares packed ARGB values in the default sRGB model, alpha included.
				if (img1.getRGB(x, y) != img2.getRGB(x, y)) {
					return false;
				}
			}
		}
		return true;
	}
}
