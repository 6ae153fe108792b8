/*
 * Runs a second program in its own JVM for TransferTest, talking over stdin and stdout. It starts
 * the toolkit and the program through ProgramFixture on its own installation, with the given port
 * and window position. It announces READY only once its server reports a port that the port label
 * also shows. It then answers each command line until stdin closes, and ends with System.exit(0).
 */
package at.fos.welvelia.gui;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.file.Path;
import java.util.Map;

import javafx.geometry.Bounds;
import javafx.scene.Node;
import javafx.scene.control.Label;
import javafx.scene.image.Image;

/**
 * Instance B for TransferTest: a second WelveLia in its own JVM, started as ProgramFixture starts
 * the program, on its own installation with the shipped keystore. Arguments: the port property
 * and the window's y position. Once its server reports a port it prints
 * "B> READY port portLabel appDir" and then answers the test's commands on stdin, each answer
 * line starting with "B> ":
 * "panes n" lists the action objects of tab n (file|actions|info|width|height|centre argb), then END;
 * "target n" selects tab n and gives the screen point in the middle of its pane area.
 */
final class SecondInstance {

	private SecondInstance() {
	}

	public static void main(String[] args) throws Exception {
		ProgramFixture.startFx();
		// args[0] becomes the port property and args[1] the window's y position. The fixed height
		// of 400 keeps the window to a known size.
		Path app = ProgramFixture.makeInstallation(
				Map.of("port", args[0], "windowyloc", args[1], "windowheight", "400"));
		WelveLiaFrameFX frame = ProgramFixture.startMainWindow(app);
		// Both values must agree, so the port printed in READY is the one the window already
		// displays.
		ProgramFixture.waitFor(() -> frame.getCurrentPortNr() != null
				&& String.valueOf(frame.getCurrentPortNr()).equals(portLabel(frame)), 30);
		answer("READY " + frame.getCurrentPortNr() + " " + portLabel(frame) + " " + app);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		// Commands are read until the test closes stdin. The exit afterwards comes from the main
		// thread, which the fixture's exit check lets through, so this JVM really ends.
		for (String line; (line = in.readLine()) != null;) {
			String[] command = line.split(" ");
			// Every command's second word is a tab index, and the tab is looked up before the
			// command word is checked; an unknown command still looks up the tab but prints
			// nothing.
			PictureTab tab = ProgramFixture.callFx(
					() -> (PictureTab) frame.getTabPane().getTabs().get(Integer.parseInt(command[1])));
			if (command[0].equals("panes")) {
				// The lines are printed from the FX thread; onFx waits for them, so END always
				// follows the last pane line.
				ProgramFixture.onFx(() -> {
					for (Node node : tab.getFlowPane().getChildren()) {
						at.fos.welvelia.model.ImageActionInformation info = ((ImageActionPane) node)
								.getImageActionInformation();
						Image image = info.getImage();
						answer(info.getFilenameTXT() + "|" + info.getActionInformation().size() + "|" + info.getInfoTXT()
								+ "|" + (int) image.getWidth() + "|" + (int) image.getHeight() + "|" + Integer.toHexString(
										image.getPixelReader().getArgb((int) image.getWidth() / 2, (int) image.getHeight() / 2)));
					}
				});
				answer("END");
			} else if (command[0].equals("target")) {
				Bounds area = ProgramFixture.callFx(() -> {
					frame.getTabPane().getSelectionModel().select(tab);
					// Selecting the tab first makes its content the visible one, so its screen
					// bounds and their centre are where a drop lands.
					return tab.getContent().localToScreen(tab.getContent().getBoundsInLocal());
				});
				answer("TARGET " + (int) area.getCenterX() + " " + (int) area.getCenterY());
			}
		}
		System.exit(0);
	}

	/** the text of the main window's port label (the label whose tooltip names the port) */
	static String portLabel(WelveLiaFrameFX frame) {
		return ProgramFixture.callFx(() -> frame.getScene().getRoot().lookupAll(".label").stream()
				.filter(n -> ((Label) n).getTooltip() != null
						&& ((Label) n).getTooltip().getText().startsWith("Port number:"))
				.map(n -> ((Label) n).getText()).findFirst().orElse(null));
	}

	private static void answer(String line) {
		System.out.println("B> " + line);
		// Flushes so each answer reaches the reading process at once.
		System.out.flush();
	}
}
