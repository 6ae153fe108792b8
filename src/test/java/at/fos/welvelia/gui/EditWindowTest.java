/*
 * Robot-driven tests of the edit window of an action object. Each test makes fresh panes in the
 * first tab of one shared main window, opens the edit window from a pane's context menu and works
 * it with real mouse and key events. Results are checked twice: in the pane's actions in memory
 * and in the copy decrypted from its .aes file. Panes pile up in the shared tab, but each test
 * uses only its own. After each test no uncaught exception and no recorded exit may be left.
 */
package at.fos.welvelia.gui;

import static at.fos.welvelia.gui.EditWindowRobot.*;
import static at.fos.welvelia.gui.ProgramFixture.callFx;
import static at.fos.welvelia.gui.ProgramFixture.onFx;
import static at.fos.welvelia.gui.ProgramFixture.waitFor;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Dimension;
import java.awt.event.KeyEvent;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import at.fos.welvelia.model.ActionInformation;
import at.fos.welvelia.model.ImageActionInformation;
import javafx.event.Event;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.ButtonType;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.TabPane;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TablePosition;
import javafx.scene.control.TableView;
import javafx.scene.control.TextArea;
import javafx.scene.control.TextField;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.VBox;
import javafx.stage.Stage;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The edit window of an action object (ImageInformationFrame), opened from a pane's context menu:
 * its texts, the action table (add, edit, delete, drag, copy between panes), the password mask,
 * and the code's answer to a malformed URL.
 */
class EditWindowTest {

	/**
	 * Shared by all tests; set once in start().
	 */
	static Path app;
	static WelveLiaFrameFX main;
	static PictureTab tab;

	@BeforeAll
	static void start() throws Exception {
		app = ProgramFixture.makeInstallation(Map.of());
		main = EditWindowRobot.start(app);
		tab = callFx(() -> (PictureTab) main.getTabPane().getTabs().get(0));
	}

	@AfterEach
	void noFaults() {
		// Filled by EditWindowRobot's default handler, from any thread.
		assertTrue(uncaught.isEmpty(), () -> "uncaught: " + uncaught);
		assertTrue(ProgramFixture.exits.isEmpty());
	}

	@Test
	void textsAreSavedAndShownAgainAndThePointerIsFollowed() throws Exception {
		ImageActionPane pane = newPane(tab);
		ImageInformationFrame frame = edit(pane);
		// The info field commits on Enter; the pointer is then moved to (200,300), and the
		// window's position fields must follow it.
		click(frame.getInfoTXTTF(), false);
		type("Login");
		key(KeyEvent.VK_ENTER);
		move(200, 300);
		waitFor(() -> callFx(() -> frame.getMousePosXTF().getText().equals("200") && frame.getMousePosYTF().getText().equals("300")), 5);

		// The root VBox's second child is a TabPane; its second tab holds the contact grid.
		TabPane tabs = callFx(() -> (TabPane) ((VBox) frame.getScene().getRoot()).getChildren().get(1));
		onFx(() -> tabs.getSelectionModel().select(1));
		GridPane info = callFx(() -> (GridPane) tabs.getTabs().get(1).getContent());
		// Children 1, 3 and 5 of the grid are read back below as email, phone and description;
		// Enter moves on from one to the next.
		click(info.getChildren().get(1), false);
		type("a@b.at");
		key(KeyEvent.VK_ENTER); // on to the phone field
		type("0664");
		key(KeyEvent.VK_ENTER); // on to the description
		type("Door");
		close(frame);
		// Closing writes the object and brings the count of open edit windows back to 0.
		assertEquals(0, ImageInformationFrame.openActionObjectsFrame);

		ImageActionInformation saved = saved(app, pane);
		assertEquals("Login|a@b.at|0664|Door", saved.getInfoTXT() + "|" + saved.getEmailTXT() + "|" + saved.getPhoneTXT() + "|" + saved.getDescriptionTXT());
		// Opening again must show the stored texts in the same fields.
		ImageInformationFrame again = edit(pane);
		GridPane info2 = callFx(() -> (GridPane) ((TabPane) ((VBox) again.getScene().getRoot()).getChildren().get(1)).getTabs().get(1).getContent());
		assertEquals("Login|a@b.at|0664|Door", callFx(() -> again.getInfoTXTTF().getText() + "|" + ((TextField) info2.getChildren().get(1)).getText()
				+ "|" + ((TextField) info2.getChildren().get(3)).getText() + "|" + ((TextArea) info2.getChildren().get(5)).getText()));
		close(again);
	}

	@Test
	@SuppressWarnings("unchecked")
	void actionsAreAddedEditedDeletedMovedAndCopied() throws Exception {
		ImageActionPane pane = newPane(tab), target = newPane(tab);
		// Set directly so the picked target is recognisable in the Objaction Action value.
		onFx(() -> target.getImageActionInformation().setInfoTXT("Target"));
		ImageInformationFrame frame = edit(pane);
		TableView<ActionInformation> table = table(frame);
		// Adding the last type opens a dialog to pick the object the action refers to.
		for (String type : new String[] { "Key Enter", "Mouse Move", "Enter Text", "Delay", "Url", "Objaction Action" }) {
			addAction(frame, type);
		}
		// "add action object as action" dialog: pick the target pane
		waitFor(() -> showing(AddActionObjectDialog.class) != null, 10);
		AddActionObjectDialog pick = showing(AddActionObjectDialog.class);
		String ok = LanguageTexts.getText("s_addactionobjectokbtn");
		onFx(() -> ((ComboBox<ImageActionPane>) pick.getScene().lookup(".combo-box")).getSelectionModel().select(target));
		click(callFx(() -> pick.getScene().getRoot().lookupAll(".button").stream().filter(b -> ok.equals(((Button) b).getText())).findFirst().get()), false);
		// Image Block Action needs a screen capture first
		addAction(frame, "Image Block Action");
		assertEquals(LanguageTexts.getText("e_imageblockactionscreennotcaptured_content"), ProgramFixture.answerDialog(ButtonType.OK));
		// Sets the capture state the action reads, naming the target's file, instead of capturing
		// the screen.
		onFx(() -> {
			main.setLastCapturedFilename(target.getImageActionInformation().getFilenameTXT());
			main.setLastCapturedPosition(new IntPoint(10, 20));
			main.setLastCapturedDimension(new Dimension(30, 40));
		});
		addAction(frame, "Image Block Action");
		String targetFile = target.getImageActionInformation().getFilenameTXT();
		// Each type's default value; the Objaction Action value joins the target's info and file
		// name with "[[".
		assertEquals("Key Enter:null, Mouse Move:null, Enter Text:Enter text, Delay:null, Url:http://, Objaction Action:Target[["
				+ targetFile + ", Image Block Action:" + targetFile, stored(pane));

		// This check box makes values visible; editing a masked value is refused, as the mask test
		// shows.
		click(passwordCheckBox(frame), false);
		// Column 6 is the number on Key Enter, 7 the delay on Delay, 5 the text on Enter Text, 1
		// and 2 X and Y on Mouse Move.
		editCell(table, 0, 6, "3");
		editCell(table, 3, 7, "2.5");
		editCell(table, 2, 5, "hello");
		editCell(table, 1, 1, "100");
		editCell(table, 1, 2, "200");
		double[] url = cell(table, 4, 0);
		click(url[0], url[1], false);
		// Delete removes the selected Url row; Escape then clears the selection.
		key(KeyEvent.VK_DELETE);
		key(KeyEvent.VK_ESCAPE);
		assertTrue(callFx(() -> table.getSelectionModel().isEmpty()));
		// Shift+drag moves (a plain drag copies on GTK): Key Enter from row 0 onto row 2
		drag(cell(table, 0, 0), cell(table, 2, 0), true);
		close(frame);

		List<ActionInformation> saved = saved(app, pane).getActionInformation();
		assertEquals("Mouse Move:null, Enter Text:hello, Key Enter:null, Delay:null, Objaction Action:Target[[" + targetFile
				+ ", Image Block Action:" + targetFile, actions(saved));
		// Indexes follow that order: 2 is Key Enter, 0 Mouse Move, 3 Delay.
		assertEquals("3 100/200 2.5", saved.get(2).getNumber() + " " + saved.get(0).getXValue() + "/" + saved.get(0).getYValue() + " "
				+ saved.get(3).getDelayInSecond());

		menu(pane, 0, 0, "aoc_copy_actions");
		menu(target, 0, 0, "aoc_paste_actions");
		// The target had no actions, so after pasting its file lists exactly the pane's actions.
		assertEquals(stored(pane), actions(saved(app, target).getActionInformation()));
	}

	@Test
	void loopBuiltInTheEditWindowRepeatsItsActions() throws Exception {
		// A separate window with a text area at y=750 receives what the run types.
		TextArea area = callFx(() -> {
			TextArea a = new TextArea();
			Stage s = new Stage();
			s.setScene(new Scene(a, 300, 100));
			s.setY(750);
			s.show();
			return a;
		});
		ImageActionPane pane = newPane(tab);
		ImageInformationFrame frame = edit(pane);
		TableView<ActionInformation> table = table(frame);
		for (String type : new String[] { "Mouse Move", "Mouse Left Click", "Start Loop", "Enter Text", "Key Enter", "End Loop" }) {
			if (type.equals("Enter Text")) { // the combo is now built by category
				String mouse = LanguageTexts.getText("s_iifmousecb");
				click(callFx(() -> frame.getScene().getRoot().lookupAll(".check-box").stream().filter(n -> mouse.equals(((CheckBox) n).getText())).findFirst().get()), false);
			}
			addAction(frame, type);
		}
		assertEquals("Mouse Move:null, Mouse Left Click:null, Start Loop:Enter name for loop, Enter Text:Enter text, Key Enter:null, "
				+ "End Loop:Enter corresponding start loop", stored(pane));
		// A new Start Loop row begins with number 1.
		assertEquals(1, callFx(() -> table.getItems().get(2).getNumber()));
		double[] target = center(area);
		click(passwordCheckBox(frame), false);
		// Mouse Move goes to the text area's centre; the loop is named L and runs 2 times, with
		// "loop" typed and Enter pressed inside; End Loop names L to close it.
		editCell(table, 0, 1, "" + (int) target[0]);
		editCell(table, 0, 2, "" + (int) target[1]);
		editCell(table, 2, 5, "L");
		editCell(table, 2, 6, "2");
		editCell(table, 3, 5, "loop");
		editCell(table, 5, 5, "L");
		close(frame);
		menu(pane, 0, 0, "aoc_execute");
		// The run is over once the main window shows again; only then is the typed text complete.
		waitFor(() -> callFx(() -> main.isShowing()), 30);
		// Two passes of the loop give "loop" and a line break twice.
		assertEquals("loop\nloop\n", callFx(area::getText));
	}

	@Test
	void maskedPasswordsAreNeitherShownNorStoredAsMask() throws Exception {
		ImageActionPane pane = newPane(tab), other = newPane(tab);
		ImageInformationFrame frame = edit(pane);
		TableView<ActionInformation> table = table(frame);
		addAction(frame, "Enter Password");
		addAction(frame, "Key Enter");
		addAction(frame, "Key Tab");
		click(passwordCheckBox(frame), false);
		editCell(table, 0, 5, "secret");
		// Masking again: the table shows seven asterisks, although "secret" has six characters.
		click(passwordCheckBox(frame), false);
		assertEquals("Enter Password:*******, Key Enter:null, Key Tab:null", callFx(() -> actions(table.getItems())));

		// editing a masked row: the code's alert, then its ESC cancels the edit
		double[] value = cell(table, 0, 5);
		// A double-click on the masked value brings the code's alert; its dismissal also cancels
		// the edit.
		click(value[0], value[1], false);
		click(value[0], value[1], false);
		assertEquals(LanguageTexts.getText("e_iieditvalue_content") + " " + LanguageTexts.getText("s_iifpasswordvisiblecb"),
				ProgramFixture.answerDialog(ButtonType.OK));
		waitFor(() -> callFx(() -> table.getEditingCell() == null), 5);
		// a commit that still comes from a masked row changes nothing
		@SuppressWarnings("unchecked")
		TableColumn<ActionInformation, String> valueCol = (TableColumn<ActionInformation, String>) table.getColumns().get(5);
		// A commit event fired straight at the column, as if an edit had still ended.
		onFx(() -> Event.fireEvent(valueCol, new TableColumn.CellEditEvent<>(table, new TablePosition<>(table, 0, valueCol),
				TableColumn.editCommitEvent(), "typed")));
		assertEquals("Enter Password:secret, Key Enter:null, Key Tab:null", stored(pane));

		// moving the masked row keeps the real password
		drag(cell(table, 0, 0), cell(table, 2, 0), true);
		assertEquals("Key Enter:null, Key Tab:null, Enter Password:secret", stored(pane));
		assertEquals("Key Enter:null, Key Tab:null, Enter Password:secret", actions(saved(app, pane).getActionInformation()));
		// The table keeps the mask on the moved row while the pane and file hold the real
		// password.
		assertEquals("Key Enter:null, Key Tab:null, Enter Password:*******", callFx(() -> actions(table.getItems())));

		// actions pasted into the open object stay masked
		menu(pane, 0, 0, "aoc_copy_actions");
		// Pasting into the object whose edit window is open adds the same three rows, masked as
		// well.
		menu(pane, 0, 0, "aoc_paste_actions");
		assertEquals("Key Enter:null, Key Tab:null, Enter Password:*******, Key Enter:null, Key Tab:null, Enter Password:*******",
				callFx(() -> actions(table.getItems())));

		// a pane dragged over and dropped on the table is no action
		drag(center(other), cell(table, 1, 0), false);
		assertEquals(6, callFx(() -> pane.getImageActionInformation().getActionInformation().size()));
		close(frame);
	}

	@Test
	void malformedUrlGetsTheCodesMessage() throws Exception {
		ImageActionPane pane = newPane(tab);
		ImageInformationFrame frame = edit(pane);
		addAction(frame, "Url");
		click(passwordCheckBox(frame), false);
		// A value without "://"; the problem appears only when the action runs.
		editCell(table(frame), 0, 5, "http//bad");
		close(frame);
		menu(pane, 0, 0, "aoc_execute");
		// The alert ends with the bad value in brackets.
		assertEquals(LanguageTexts.getText("e_iaomalformedurl_content") + " [http//bad]", ProgramFixture.answerDialog(ButtonType.OK));
		// Dismissing it ends the run, and the main window is shown again.
		waitFor(() -> callFx(() -> main.isShowing()), 10);
	}
}
