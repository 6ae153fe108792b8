/*
 * Builds a small modal window with a name field, an OK button and a Cancel button, then shows it
 * and waits. OK, clicked or given ENTER, runs setDataAndLeave: it checks the name length, saves
 * the name in the application properties, asks for confirmation, and then has DatabaseConnector
 * connect, create the database and create its table. Cancel only closes the window. Every control
 * draws its hover or focus border through AppUtils.BorderToNode, and the handlers clear or restore
 * these effects as the mouse and focus move.
 */
package at.fos.welvelia.gui;

import java.util.Optional;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.geometry.Insets;
import javafx.scene.Cursor;
import javafx.scene.Scene;
import javafx.scene.control.Alert;
import javafx.scene.control.Button;
import javafx.scene.control.ButtonType;
import javafx.scene.control.Label;
import javafx.scene.control.TextField;
import javafx.scene.input.KeyEvent;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.Background;
import javafx.scene.layout.BackgroundFill;
import javafx.scene.layout.CornerRadii;
import javafx.scene.layout.FlowPane;
import javafx.scene.layout.GridPane;
import javafx.stage.Modality;
import javafx.stage.Screen;
import javafx.stage.Stage;

/**
 * Modal dialog that asks for a database name and then creates that database and its tables. The
 * constructor blocks in showAndWait until the dialog closes.
 */
public class CreateDatabaseDialog extends Stage {

	/**
	 * Refers to this stage, so the anonymous handlers and the private methods can close it.
	 */
	private CreateDatabaseDialog dialog;
	private TextField databasenameTF;
	private Button okBTN, cancelBTN;
	/**
	 * Supplies the preset database name, the properties that receive the new name, and the
	 * position the dialog is placed against.
	 */
	private WelveLiaFrameFX welveLiaFrame;

	public CreateDatabaseDialog(WelveLiaFrameFX welveLiaFrame) {

		String title = LanguageTexts.getText("s_sccreatedatabasedialog");

		this.welveLiaFrame = welveLiaFrame;

		dialog = this;

		setTitle(title);

		// APPLICATION_MODAL blocks input to every other window of the application while the dialog
		// is open.
		initModality(Modality.APPLICATION_MODAL);

		this.getIcons().add(A5.getApplicationImageIcon());

		okBTN = new Button(LanguageTexts.getText("s_sccreatedatabasebtn"));
		// Cancel gets the same background, hover and focus handling below. A border set by
		// BorderToNode is removed again with setEffect(null).
		okBTN.setBackground(new Background(new BackgroundFill(A5.ButtonBackgroundColor, new CornerRadii(5), Insets.EMPTY)));
		okBTN.setOnMouseEntered(new EventHandler<MouseEvent>() {
			@Override
			public void handle(javafx.scene.input.MouseEvent event) {
				// Hover and focus share the node's single effect slot. Exiting clears the hover
				// border, then restores the focus border if the button still has focus.
				getScene().getRoot().setCursor(Cursor.HAND);
				AppUtils.BorderToNode(okBTN, A5.MouseSelectedColor, 10);
			}
		});
		okBTN.setOnMouseExited(new EventHandler<MouseEvent>() {

			@Override
			public void handle(MouseEvent event) {
				getScene().getRoot().setCursor(Cursor.DEFAULT);
				okBTN.setEffect(null);
				if (okBTN.isFocused()) {
					AppUtils.BorderToNode(okBTN, A5.FocusOnComponentColor, 10);
				}
			}
		});
		// Clearing the other controls' effects keeps only one focus border visible at a time.
		okBTN.focusedProperty().addListener((obs, oldVal, newVal) -> {
			if (okBTN.isFocused()) {
				AppUtils.BorderToNode(okBTN, A5.FocusOnComponentColor, 10);
				databasenameTF.setEffect(null);
				cancelBTN.setEffect(null);
			} else {
				okBTN.setEffect(null);
			}
		});
		okBTN.setOnAction(new EventHandler<ActionEvent>() {
			@Override
			public void handle(ActionEvent e) {
				setDataAndLeave();
			}
		});
		// Lets ENTER start creation while OK has focus, in addition to the click handled by
		// onAction.
		okBTN.setOnKeyPressed(new EventHandler<KeyEvent>() {

			@Override
			public void handle(KeyEvent event) {
				switch (event.getCode()) {
				case ENTER:
					setDataAndLeave();
					break;
				default:
					break;
				}
			}
		});

		cancelBTN = new Button(LanguageTexts.getText("s_createdatabasecancelbtn"));
		cancelBTN.setBackground(new Background(new BackgroundFill(A5.ButtonBackgroundColor, new CornerRadii(5), Insets.EMPTY)));
		cancelBTN.setOnMouseEntered(new EventHandler<MouseEvent>() {
			@Override
			public void handle(javafx.scene.input.MouseEvent event) {
				getScene().getRoot().setCursor(Cursor.HAND);
				AppUtils.BorderToNode(cancelBTN, A5.MouseSelectedColor, 10);
			}
		});
		cancelBTN.setOnMouseExited(new EventHandler<MouseEvent>() {
			@Override
			public void handle(MouseEvent event) {
				getScene().getRoot().setCursor(Cursor.DEFAULT);
				cancelBTN.setEffect(null);
				if (cancelBTN.isFocused()) {
					AppUtils.BorderToNode(cancelBTN, A5.FocusOnComponentColor, 10);
				}
			}
		});
		cancelBTN.focusedProperty().addListener((obs, oldVal, newVal) -> {
			if (cancelBTN.isFocused()) {
				AppUtils.BorderToNode(cancelBTN, A5.FocusOnComponentColor, 10);
				databasenameTF.setEffect(null);
				okBTN.setEffect(null);
			} else {
				cancelBTN.setEffect(null);
			}
		});
		cancelBTN.setOnAction(new EventHandler<ActionEvent>() {
			@Override
			public void handle(ActionEvent e) {
				setNothingAndLeave();
			}
		});
		// ENTER on a focused Cancel closes the dialog, just like a click.
		cancelBTN.setOnKeyPressed(new EventHandler<KeyEvent>() {

			@Override
			public void handle(KeyEvent event) {
				switch (event.getCode()) {
				case ENTER:
					setNothingAndLeave();
					break;
				default:
					break;
				}
			}
		});

		// Prefilled with the database name currently stored in the application properties.
		databasenameTF = new TextField(welveLiaFrame.getApplicationProperties().getDatabasename());
		databasenameTF.setOnMouseEntered(new EventHandler<MouseEvent>() {
			@Override
			public void handle(MouseEvent event) {
				AppUtils.BorderToNode(databasenameTF, A5.MouseSelectedColor, 10);
			}
		});
		// The field has no focus listener, so its border shows only while the mouse is over it or
		// until a button gains focus and clears it.
		databasenameTF.setOnMouseExited(new EventHandler<MouseEvent>() {
			@Override
			public void handle(MouseEvent event) {
				databasenameTF.setEffect(null);
			}
		});
		databasenameTF.setOnKeyPressed(new EventHandler<KeyEvent>() {

			@Override
			public void handle(KeyEvent event) {
				switch (event.getCode()) {
				case ENTER:
					// ENTER here only moves focus to OK. Creation needs a second ENTER or a click,
					// so an accidental keypress does not start it.
					okBTN.requestFocus();
					break;
				default:
					break;
				}
			}
		});

		// Row 0 holds the label and the field. Row 1 holds both buttons in a FlowPane that spans
		// the two columns.
		GridPane gridPane = new GridPane();
		gridPane.setPadding(new Insets(10, 10, 10, 10));
		gridPane.setHgap(10);
		gridPane.setVgap(10);

		gridPane.add(new Label(LanguageTexts.getText("s_createdatabaseentername")), 0, 0);
		gridPane.add(databasenameTF, 1, 0);

		FlowPane fp = new FlowPane();
		fp.setHgap(10);
		fp.getChildren().addAll(okBTN, cancelBTN);

		gridPane.add(fp, 0, 1, 2, 1);

		Scene scene = new Scene(gridPane, 300, 80);

		setScene(scene);

		// initOwner ties the dialog to the main window and has to be called before the stage is
		// shown.
		if (welveLiaFrame != null) {
			initOwner(welveLiaFrame);
		}
		// The scene must be sized before its width is read for placement.
		this.sizeToScene();
		// The dialog goes left of the main window with a 10px gap, or right of it with a 5px gap
		// if that would start off screen. With the window at x=200 and width 300, xPos =
		// 200-300-10 = -110, so it moves right.
		double xPos = welveLiaFrame.getX() - scene.getWidth() - 10;
		if (xPos < 0) {
			xPos = welveLiaFrame.getX() + welveLiaFrame.getWidth() + 5;
		}
		this.setX(xPos);
		// The dialog's top edge lines up with the top of the main window.
		this.setY(welveLiaFrame.getY());

		// If the right-hand placement runs past the primary screen's width, the dialog is centered
		// instead.
		if ((xPos + scene.getWidth()) > Screen.getPrimary().getBounds().getWidth()) {
			centerOnScreen();
		}

		// Focus is requested before showAndWait, so the field already has it when the window
		// opens.
		databasenameTF.requestFocus();
		// This selects from the start to the end of the first word, so typing replaces that part
		// of the preset name.
		databasenameTF.selectPositionCaret(0);
		databasenameTF.selectEndOfNextWord();

		// Returns once close() is called by setDataAndLeave after a successful creation, by
		// setNothingAndLeave, or through the window's own close button.
		showAndWait();
	}
	
	/**
	 * Runs on an OK click or on ENTER while OK has focus. Example: a 1-character or a 55-character
	 * name shows the length error and puts focus back in the field, while a 2-character or a
	 * 54-character name goes on.
	 */
	private void setDataAndLeave() {
		// database name must be between 2 and 54 characters long
		if (databasenameTF.getText().length() > 54 || databasenameTF.getText().length() < 2) {
			new MessageDialog(null, Alert.AlertType.ERROR, LanguageTexts.getText("e_screatedbdatabasenamelength_title"), "", LanguageTexts.getText("e_screatedbdatabasenamelength_content"), true, 
					A5.getApplicationImageIcon(), "OK", "Cancel", A5.ButtonBackgroundColor, A5.MouseSelectedColor, A5.FocusOnComponentColor);
			databasenameTF.requestFocus();
			return;
		}
		// The name is stored before confirmation, so it stays changed even if creation is
		// cancelled or fails.
		welveLiaFrame.getApplicationProperties().setDatabasename(databasenameTF.getText());
		
		// The confirmation text ends with the name read back from the properties, which is the
		// name just entered.
		MessageDialog alert = new MessageDialog(null, Alert.AlertType.CONFIRMATION, LanguageTexts.getText("c_createdatabasetocreate_title"), "", LanguageTexts.getText("c_createdatabasetocreate_content") + welveLiaFrame.getApplicationProperties().getDatabasename(),
				true, A5.getApplicationImageIcon(), "OK", "Cancel", A5.ButtonBackgroundColor, A5.MouseSelectedColor, A5.FocusOnComponentColor);
		Optional<ButtonType> result = alert.getResult();
		// The dialog closes only after connect, database creation and table creation all succeed,
		// in that order. Any failure, cancel or dismissal leaves it open for another try.
		if (result.isPresent()){
			if (result.get() == ButtonType.OK) {
				// connectToDatabaseServer, createDatabase and createTables each show their own
				// error dialog on failure, so these returns add no message.
				if (!DatabaseConnector.connectToDatabaseServer(welveLiaFrame.getApplicationProperties())) {
					return;
				}

				if (!DatabaseConnector.createDatabase()) {
					return;
				}
				
				if (!DatabaseConnector.createTables()) {
					return;
				}
				
				new MessageDialog(null, Alert.AlertType.INFORMATION, LanguageTexts.getText("i_createdatabasesucc_title"), "", LanguageTexts.getText("i_createdatabasesucc_content"), true, 
						A5.getApplicationImageIcon(), "OK", "Cancel", A5.ButtonBackgroundColor, A5.MouseSelectedColor, A5.FocusOnComponentColor);
				// dialog is this stage, so closing it lets showAndWait in the constructor return.
				dialog.close();
			}
		}
	}

	private void setNothingAndLeave() {
		// Leaves the database untouched. A name saved by an earlier OK attempt stays in the
		// properties.
		dialog.close();
	}
}
