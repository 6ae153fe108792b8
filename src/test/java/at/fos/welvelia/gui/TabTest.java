/*
 * Drives a running main window through a robot to check what a picture tab accepts: context-menu
 * copy and paste of action objects, theme and background colour, drops from this and from another
 * instance, a pasted URL and dropped files. One installation and one main window, made once in
 * start, serve every test, so each test reaches tabs through tab(i), which also selects the tab so
 * robot clicks land on a visible flow pane. The tests also share app for reading the saved
 * properties file, and noFaults fails any test that left an uncaught exception behind.
 */
package at.fos.welvelia.gui;

import static at.fos.welvelia.gui.EditWindowRobot.*;
import static at.fos.welvelia.gui.ProgramFixture.callFx;
import static at.fos.welvelia.gui.ProgramFixture.onFx;
import static at.fos.welvelia.gui.ProgramFixture.waitFor;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.KeyEvent;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import at.fos.welvelia.model.ActionInformation;
import at.fos.welvelia.model.ImageActionInformation;
import at.fos.welvelia.model.TransferrableImageInformation;
import javafx.scene.Node;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.ColorPicker;
import javafx.scene.control.Label;
import javafx.scene.input.Clipboard;
import javafx.scene.input.ClipboardContent;
import javafx.scene.input.TransferMode;
import javafx.scene.paint.Color;
import javafx.stage.Stage;
import javafx.stage.Window;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * What a tab (PictureTab) offers: its context menu (new action object, paste, Theme), Ctrl+V of a
 * copied URL, and files dropped on it.
 */
class TabTest {

	static Path app;
	static WelveLiaFrameFX main;
	static PictureTab tab;

	@BeforeAll
	static void start() throws Exception {
		app = ProgramFixture.makeInstallation(Map.of());
		main = EditWindowRobot.start(app);
		// Kept as the first tab for tests that work on it after tab(0) has selected it again.
		tab = tab(0);
	}

	@AfterEach
	void noFaults() {
		assertTrue(uncaught.isEmpty(), () -> "uncaught: " + uncaught);
	}

	/**
	 * Runs on the FX thread, selects the tab before returning it so it is the one shown, and
	 * throws if the tab pane has no tab at index i.
	 */
	static PictureTab tab(int i) {
		return callFx(() -> {
			main.getTabPane().getSelectionModel().select(i);
			return (PictureTab) main.getTabPane().getTabs().get(i);
		});
	}

	/**
	 * Returns the whole line, as "key=value", or null when no line has the key; requiring the '='
	 * stops a key that only begins with the same letters from matching.
	 */
	static String property(String key) throws Exception {
		return Files.readAllLines(app.resolve("properties/Properties.txt")).stream().filter(l -> l.startsWith(key + "="))
				.findFirst().orElse(null);
	}

	/**
	 * The last child of the flow pane is the most recently added tile; an empty pane makes get(-1)
	 * throw.
	 */
	static ImageActionPane last(PictureTab t) {
		return callFx(() -> (ImageActionPane) t.getFlowPane().getChildren().get(t.getFlowPane().getChildren().size() - 1));
	}

	/** a window of another kind below the main window; a drag from its label offers the content to copy */
	static Stage dragSource(String text, ClipboardContent content) {
		return callFx(() -> {
			Label label = new Label("  " + text + "  ");
			// The content is set each time a drag starts from the label, so every drag from this
			// window offers the same data as a copy only.
			label.setOnDragDetected(e -> label.startDragAndDrop(TransferMode.COPY).setContent(content));
			Stage s = new Stage();
			s.setScene(new Scene(label));
			s.setY(750);
			s.show();
			return s;
		});
	}

	/** a colour of the colour picker's palette, once it shows */
	static Node swatch() {
		// Searches every showing window, because the palette opens in a popup window of its own,
		// and takes the 41st colour square found, or null while the palette is not yet shown.
		return callFx(() -> Window.getWindows().stream().filter(Window::isShowing).flatMap(w -> w.getScene().getRoot().lookupAll(".color-square").stream())
				.skip(40).findFirst().orElse(null));
	}

	@Test
	void newActionObjectAndPasteOfACopiedOne() throws Exception {
		// A fresh pane in tab 0 gets an info text and one action, so the paste can be recognised
		// by both.
		ImageActionPane pane = newPane(tab(0));
		onFx(() -> {
			pane.getImageActionInformation().setInfoTXT("Src");
			pane.getImageActionInformation().getActionInformation().add(new ActionInformation("Key Enter"));
		});
		menu(pane, 0, 0, "aoc_copy");
		PictureTab second = tab(1);
		menu(second.getFlowPane(), 300, 150, "m_twfppaste_ao");
		// The second tab is expected to hold exactly one pane once the paste arrives, so it must
		// start out empty.
		waitFor(() -> callFx(() -> second.getFlowPane().getChildren().size()) == 1, 5);
		assertEquals("Src", saved(app, last(second)).getInfoTXT());
		// Copy leaves the source pane where it was.
		assertTrue(callFx(() -> tab.getFlowPane().getChildren().contains(pane)));
		// an action added to the pasted pane stays its own
		ImageInformationFrame frame = edit(last(second));
		addAction(frame, "Key Tab");
		close(frame);
		// The pasted pane now has both actions while the source still stores only its own, which
		// shows that the two panes do not share one action list.
		assertEquals("Key Enter:null, Key Tab:null", actions(saved(app, last(second)).getActionInformation()));
		assertEquals("Key Enter:null", stored(pane));
	}

	@Test
	void themeIsShownAndSavedAndTheBackgroundColourToo() throws Exception {
		Path theme = app.resolve("images/theme2.jpg");
		// Starts the theme chooser from the tab's context menu; the sleep that follows leaves time
		// for the native chooser to open before it is focused by its title.
		menu(tab(0).getFlowPane(), 300, 150, "s_twfp_settheme");
		// the GTK file chooser: without a window manager it gets the keyboard only when told
		Thread.sleep(1500);
		new ProcessBuilder("xdotool", "search", "--name", LanguageTexts.getText("s_twpf_selecttheme"), "windowfocus").start().waitFor();
		// Ctrl+L opens the GTK chooser's location field, so the full path can be typed and
		// confirmed with Enter.
		key(KeyEvent.VK_CONTROL, KeyEvent.VK_L);
		type(theme.toString());
		key(KeyEvent.VK_ENTER);
		waitFor(() -> callFx(() -> !tab.getFlowPane().getBackground().getImages().isEmpty()), 10);
		// The theme path is written to the properties file as well as shown.
		assertEquals("backgroundtheme=" + theme, property("backgroundtheme"));

		menu(tab.getFlowPane(), 300, 150, "s_twfp_deletetheme");
		waitFor(() -> callFx(() -> tab.getFlowPane().getBackground().getImages().isEmpty()), 5);
		// Deleting the theme keeps the key but with an empty value.
		assertEquals("backgroundtheme=", property("backgroundtheme"));

		menu(tab.getFlowPane(), 300, 150, "s_twfp_setbgcolor");
		waitFor(() -> showing(ColorSelectionDialog.class) != null, 10);
		Window dialog = showing(ColorSelectionDialog.class);
		ColorPicker picker = callFx(() -> (ColorPicker) dialog.getScene().lookup(".color-picker"));
		click(picker, false);
		waitFor(() -> swatch() != null, 5);
		click(swatch(), false);
		Color color = callFx(picker::getValue);
		// A colour other than rgb(0,100,0) proves the swatch click changed the picker's value.
		assertNotEquals(Color.rgb(0, 100, 0), color);
		String ok = LanguageTexts.getText("s_selectcolorbtn");
		// The confirm button is found by its text in the current language, because the dialog's
		// buttons are not otherwise told apart.
		click(callFx(() -> dialog.getScene().getRoot().lookupAll(".button").stream().filter(b -> ok.equals(((Button) b).getText())).findFirst().get()), false);
		waitFor(() -> showing(ColorSelectionDialog.class) == null, 5);
		assertEquals(color, callFx(() -> tab.getFlowPane().getBackground().getFills().get(0).getFill()));
		// Each channel is stored as an integer from 0 to 255, truncated rather than rounded; for
		// example a red of 0.5 gives (int) 127.5 = 127.
		assertEquals("backgroundcolor=" + (int) (color.getRed() * 255) + "," + (int) (color.getGreen() * 255) + "," + (int) (color.getBlue() * 255),
				property("backgroundcolor"));
	}

	@Test
	void paneOfAnotherInstanceDroppedOnATabWithFewerPanesThanTheLastDraggedIndex() throws Exception {
		// Tab 2 gets two panes, so the dragged one sits at index 1.
		PictureTab second = tab(2);
		newPane(second);
		ImageActionPane dragged = newPane(second);
		// a drag within this instance: the pane at index 1 is copied onto the tab's free area
		onFx(() -> main.getScene().getRoot().layout());
		double[] c = center(second.getFlowPane());
		drag(center(dragged), new double[] { c[0] + 300, c[1] + 150 }, false);
		// A drop on the free area adds a third pane instead of moving the dragged one.
		waitFor(() -> callFx(() -> second.getFlowPane().getChildren().size()) == 3, 5);
		PictureTab target = tab(3);
		// The target tab holds a single pane, fewer than the index 1 left by the drag above.
		newPane(target);
		// a pane from another instance (another port) dropped on the free area of a tab with one pane
		ImageActionInformation other = new ImageActionInformation(0, 0, null);
		other.getActionInformation().add(new ActionInformation("Key Enter"));
		other.setInfoTXT("from B");
		// The port is this instance's port plus 1000, so the payload cannot be taken for one sent
		// from this instance.
		TransferrableImageInformation payload = new TransferrableImageInformation(other,
				AppUtils.convertImageToBase64String(app.resolve("images/theme1.jpg").toString()), main.getCurrentPortNr() + 1000);
		ClipboardContent content = new ClipboardContent();
		content.put(A5.SERIALIZED_MIME_TYPE, payload);
		Stage source = dragSource("pane of B", content);
		Thread.sleep(500);
		// the first press in a window after a drag only ends that drag (GTK)
		click(source.getScene().getRoot(), false);
		double[] t = center(target.getFlowPane());
		drag(center(source.getScene().getRoot()), new double[] { t[0] + 300, t[1] + 100 }, false);
		onFx(source::close);
		waitFor(() -> callFx(() -> target.getFlowPane().getChildren().size()) == 2, 5);
		// The dropped pane is appended as the target's last tile.
		assertEquals("from B", saved(app, last(target)).getInfoTXT());
	}

	@Test
	void pastedUrlAndDroppedFilesBecomeTiles() throws Exception {
		PictureTab first = tab(0);
		onFx(() -> {
			ClipboardContent text = new ClipboardContent();
			text.putString("https://example.org/x");
			Clipboard.getSystemClipboard().setContent(text);
		});
		// The tile count is taken before pasting, so the check below does not depend on what
		// earlier tests left in tab 0.
		int before = callFx(() -> first.getFlowPane().getChildren().size());
		double[] c = center(first.getFlowPane());
		onFx(main::requestFocus);
		// Clicking the free area gives the tab the keyboard focus for the Ctrl+V that follows.
		click(c[0] + 300, c[1] + 150, false);
		key(KeyEvent.VK_CONTROL, KeyEvent.VK_V);
		waitFor(() -> callFx(() -> first.getFlowPane().getChildren().size()) == before + 1, 5);
		// The copied text becomes a tile whose only stored action is a "Url:" action holding the
		// address.
		assertEquals("Url:https://example.org/x", stored(last(first)));

		// files dragged from a window of another kind onto the tab
		Path notes = Files.writeString(app.resolve("notes.txt"), "x");
		for (Path file : List.of(app.resolve("images/theme3.jpg"), notes)) {
			ClipboardContent files = new ClipboardContent();
			files.putFiles(List.of(file.toFile()));
			Stage source = dragSource(file.toString(), files);
			Thread.sleep(500);
			// Counted again on each pass, because every drop adds one tile.
			int count = callFx(() -> first.getFlowPane().getChildren().size());
			drag(center(source.getScene().getRoot()), new double[] { c[0] + 300, c[1] + 100 }, false);
			onFx(source::close);
			waitFor(() -> callFx(() -> first.getFlowPane().getChildren().size()) == count + 1, 5);
		}
		List<ImageActionPane> panes = callFx(() -> first.getFlowPane().getChildren().stream().map(n -> (ImageActionPane) n).toList());
		// The dropped image becomes a tile with no stored actions.
		assertEquals("", stored(panes.get(panes.size() - 2)));
		// Any other file becomes a tile with a single "Runnable Without Parameter" action holding
		// its path, and the file name as its info text.
		assertEquals("Runnable Without Parameter:" + notes, stored(panes.get(panes.size() - 1)));
		assertEquals("notes.txt", saved(app, panes.get(panes.size() - 1)).getInfoTXT());
	}
}
