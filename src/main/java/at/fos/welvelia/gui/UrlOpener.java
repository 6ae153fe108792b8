/*
 * Opens a URL when run is true, using xdg-open if the os.name property contains linux and the AWT
 * Desktop otherwise, then optionally waits.
 */
package at.fos.welvelia.gui;

import java.awt.Desktop;
import java.net.URI;

/**
 * Opens a URL in the default browser (xdg-open on Linux) and then waits the given delay.
 * Errors are only printed.
 */
public class UrlOpener {

	/**
	 * @param url the URL to open
	 * @param delaySeconds seconds to wait after opening, null for none
	 * @param run true opens it now
	 */
	public UrlOpener(String url, Float delaySeconds, boolean run) {
		if (!run) {
			return;
		}
		try {
			if (System.getProperty("os.name").toLowerCase().contains("linux")) {
				// The xdg-open process is started but not waited for; inheritIO sends its output
				// to this program's console.
				new ProcessBuilder("xdg-open", url).inheritIO().start();
			} else {
				Desktop.getDesktop().browse(new URI(url));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (delaySeconds != null) {
			RobotUtils.delay(delaySeconds);
		}
	}
}
