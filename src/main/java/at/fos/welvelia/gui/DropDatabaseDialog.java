/*
 * Fetches the schema list only after a successful connection to the server. With no schemas it
 * reports that nothing can be dropped and returns without showing the stage; otherwise it builds a
 * combo box of the schemas with Drop and Cancel buttons. Drop runs dropAndLeave, which confirms,
 * calls DatabaseConnector.dropDatabase and closes the stage only on success, while Cancel closes
 * it at once. The stage is owned by the frame, placed beside it and shown modally.
 */
package at.fos.welvelia.gui;

import java.util.ArrayList;
import java.util.Optional;

import javafx.collections.FXCollections;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.geometry.Insets;
import javafx.scene.Scene;
import javafx.scene.control.Alert;
import javafx.scene.control.Button;
import javafx.scene.control.ButtonType;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Label;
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
 * Modal dialog to drop one of the action object databases on the server. The constructor blocks in
 * showAndWait until the dialog closes.
 */
public class DropDatabaseDialog extends Stage {

	/**
	 * Refers to this stage once it is set up; the button handlers close the dialog through it.
	 */
	private DropDatabaseDialog dialog;
	private ComboBox<String> databasesCB;
	private Button dropBTN, cancelBTN;

	public DropDatabaseDialog(WelveLiaFrameFX welveLiaFrame) {
		ArrayList<String> schemas = null;
		// A failed connection leaves schemas null, which takes the same no-databases branch as an
		// empty list.
		if (DatabaseConnector.connectToDatabaseServer(welveLiaFrame.getApplicationProperties())) {
			schemas = DatabaseConnector.GetSchemasFromDatabaseServer();
		}
		// Without any action object database the dialog is not shown.
		if (schemas == null || schemas.size() == 0) {
			new MessageDialog(null, Alert.AlertType.INFORMATION, LanguageTexts.getText("i_scdropdbnodatabases_title"), "",
					LanguageTexts.getText("i_scdropdbnodatabases_content"), true, A5.getApplicationImageIcon(), "OK",
					"Cancel", A5.ButtonBackgroundColor, A5.MouseSelectedColor, A5.FocusOnComponentColor);
			return;
		}
		// Not reached on the early return, so dialog stays null there; no handler exists then that
		// could use it.
		dialog = this;
		setTitle(LanguageTexts.getText("s_scdropdatabasedialog"));
		initModality(Modality.APPLICATION_MODAL);
		getIcons().add(A5.getApplicationImageIcon());

		databasesCB = new ComboBox<String>(FXCollections.observableArrayList(schemas));
		databasesCB.setBackground(
				new Background(new BackgroundFill(A5.ComboBoxBackgroundColor, new CornerRadii(5.0), Insets.EMPTY)));
		// The current database is preselected when the server lists it, otherwise the first one.
		if (schemas.contains(welveLiaFrame.getApplicationProperties().getDatabasename())) {
			databasesCB.getSelectionModel().select(welveLiaFrame.getApplicationProperties().getDatabasename());
		} else {
			databasesCB.getSelectionModel().select(0);
		}
		// Hover highlight: entering adds a border through AppUtils, and exiting clears the node's
		// effect again.
		databasesCB.setOnMouseEntered(new EventHandler<MouseEvent>() {
			@Override
			public void handle(MouseEvent event) {
				AppUtils.BorderToNode(databasesCB, A5.MouseSelectedColor, 10);
			}
		});
		databasesCB.setOnMouseExited(new EventHandler<MouseEvent>() {
			@Override
			public void handle(MouseEvent event) {
				databasesCB.setEffect(null);
			}
		});

		// Both buttons share createButton's styling and hover behaviour; only their texts and
		// actions differ.
		dropBTN = createButton(LanguageTexts.getText("s_scdropdatabasebtn"));
		dropBTN.setOnAction(new EventHandler<ActionEvent>() {
			@Override
			public void handle(ActionEvent e) {
				dropAndLeave();
			}
		});
		cancelBTN = createButton(LanguageTexts.getText("s_dropdatabasecancelbtn"));
		cancelBTN.setOnAction(new EventHandler<ActionEvent>() {
			@Override
			public void handle(ActionEvent e) {
				dialog.close();
			}
		});

		GridPane gridPane = new GridPane();
		gridPane.setPadding(new Insets(10, 10, 10, 10));
		gridPane.setHgap(10);
		gridPane.setVgap(10);
		gridPane.add(new Label(LanguageTexts.getText("s_scdropdbdbname")), 0, 0);
		gridPane.add(databasesCB, 1, 0);
		FlowPane fp = new FlowPane();
		fp.setHgap(10);
		fp.getChildren().addAll(dropBTN, cancelBTN);
		// The button row spans both grid columns under the label and combo box.
		gridPane.add(fp, 0, 1, 2, 1);

		Scene scene = new Scene(gridPane, 300, 80);
		setScene(scene);
		initOwner(welveLiaFrame);
		// The scene was created 300 by 80, and that width is what the placement below uses.
		sizeToScene();

		// Placed 10 px left of the frame, or 5 px right of it when that passes the left screen
		// edge; centered when the right-hand place overflows the primary screen.
		double xPos = welveLiaFrame.getX() - scene.getWidth() - 10;
		// Example: frame at x 100 with a 300 px scene gives 100 - 300 - 10 = -210, so with an 800
		// px frame the dialog goes to 100 + 800 + 5 = 905.
		if (xPos < 0) {
			xPos = welveLiaFrame.getX() + welveLiaFrame.getWidth() + 5;
		}
		setX(xPos);
		setY(welveLiaFrame.getY());
		// Only the primary screen's width is checked; 905 + 300 = 1205 stays in place on a 1920 px
		// screen.
		if (xPos + scene.getWidth() > Screen.getPrimary().getBounds().getWidth()) {
			centerOnScreen();
		}

		// Focus starts on Cancel, not on Drop.
		cancelBTN.requestFocus();
		showAndWait();
	}

	/**
	 * Gives each button the shared background with 5 px rounded corners and the same hover
	 * highlight as the combo box.
	 */
	private Button createButton(String text) {
		Button button = new Button(text);
		button.setBackground(new Background(new BackgroundFill(A5.ButtonBackgroundColor, new CornerRadii(5), Insets.EMPTY)));
		button.setOnMouseEntered(new EventHandler<MouseEvent>() {
			@Override
			public void handle(MouseEvent event) {
				AppUtils.BorderToNode(button, A5.MouseSelectedColor, 10);
			}
		});
		button.setOnMouseExited(new EventHandler<MouseEvent>() {
			@Override
			public void handle(MouseEvent event) {
				button.setEffect(null);
			}
		});
		return button;
	}

	/**
	 * Asks once more and drops the selected database. The dialog stays open when the drop is
	 * cancelled or fails.
	 */
	private void dropAndLeave() {
		// The name shown in the combo box; the confirmation text appends it to the localized
		// question.
		String name = databasesCB.getSelectionModel().getSelectedItem();
		MessageDialog alert = new MessageDialog(null, Alert.AlertType.CONFIRMATION, LanguageTexts.getText("c_scdropdatabasereallydrop_title"),
				"", LanguageTexts.getText("c_scdropdatabasereallydrop_content") + name, true,
				A5.getApplicationImageIcon(), "OK", "Cancel", A5.ButtonBackgroundColor, A5.MouseSelectedColor,
				A5.FocusOnComponentColor);
		Optional<ButtonType> result = alert.getResult();
		// Short-circuit order matters: dropDatabase runs only after OK, and the success message
		// and close follow only when it returns true.
		if (result.isPresent() && result.get() == ButtonType.OK && DatabaseConnector.dropDatabase(name)) {
			new MessageDialog(null, Alert.AlertType.INFORMATION, LanguageTexts.getText("i_dropdatabasesucc_title"), "",
					LanguageTexts.getText("i_dropdatabasesucc_content"), true, A5.getApplicationImageIcon(), "OK",
					"Cancel", A5.ButtonBackgroundColor, A5.MouseSelectedColor, A5.FocusOnComponentColor);
			// Closing ends showAndWait, so the constructor returns to its caller.
			dialog.close();
		}
	}
}
