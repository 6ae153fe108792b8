/*
 * Shows a modal window with a read-only message and two buttons, and blocks inside the constructor
 * until that window closes. Clicking OK, or pressing Enter while OK has focus, closes the window
 * and sets a flag. Cancel, Enter on Cancel, or closing the window any other way leaves the flag
 * false. Callers build the dialog and then read isOkbtnPressed, which by then holds the user's
 * choice.
 */
package at.fos.welvelia.gui;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.geometry.Insets;
import javafx.scene.Cursor;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.TextArea;
import javafx.scene.input.KeyEvent;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.Background;
import javafx.scene.layout.BackgroundFill;
import javafx.scene.layout.CornerRadii;
import javafx.scene.layout.GridPane;
import javafx.stage.Modality;
import javafx.stage.Stage;

/**
 * this is a dialog where a message followed by two binary options is shown.
 */
public class ActionMessageDialog extends Stage {
	/**
	 * Lets the anonymous handlers reach the dialog itself, since this inside them refers to the
	 * handler object.
	 */
	private ActionMessageDialog thisActionMessageDialog = this;
	private TextArea messageTA;
	private Button okBTN;
	/**
	 * Package-visible result flag, reset to false before the buttons exist so that only an OK
	 * handler can make it true.
	 */
	boolean okbtnPressed;
	private Button cancelBTN;

	public ActionMessageDialog(WelveLiaFrameFX welveLiaFrame, String title, String message) {
		setTitle(title);
		getIcons().add(A5.getApplicationImageIcon());
		// Modality must be set before the stage is shown; it blocks input to the application's
		// other windows while the dialog is open.
		initModality(Modality.APPLICATION_MODAL);

		// add message here
		messageTA = new TextArea(message);
		messageTA.setEditable(false);

		// add OK button here
		okbtnPressed = false;

		okBTN = new Button(LanguageTexts.getText("s_amdokbtn"));
		okBTN.setBackground(new Background(new BackgroundFill(A5.ButtonBackgroundColor, new CornerRadii(5), Insets.EMPTY)));
		// The hover handlers switch the scene cursor and add a highlight of size 10, which the
		// exit handler removes by clearing the effect.
		okBTN.setOnMouseEntered(new EventHandler<MouseEvent>() {
			@Override
			public void handle(MouseEvent event) {
				getScene().getRoot().setCursor(Cursor.HAND);
				AppUtils.BorderToNode(okBTN, A5.MouseSelectedColor, 10);		
			}
		});
		okBTN.setOnMouseExited(new EventHandler<MouseEvent>() {
			@Override
			public void handle(MouseEvent event) {
				getScene().getRoot().setCursor(Cursor.DEFAULT);
				okBTN.setEffect(null);
			}
		});
		// Enter pressed while OK has focus counts as confirmation, the same as clicking.
		okBTN.setOnKeyPressed(new EventHandler<KeyEvent>() {
			
			@Override
			public void handle(KeyEvent event) {
				switch(event.getCode()) {
					case ENTER:
						thisActionMessageDialog.close();
						okbtnPressed = true;
						break;
					default:
						break;
				}
			}
		});
		okBTN.setOnAction(new EventHandler<ActionEvent>() {
			
			@Override
			public void handle(ActionEvent event) {
				thisActionMessageDialog.close();
				okbtnPressed = true;
				
			}
		});
		
		// add Cancel Button here
		cancelBTN = new Button(LanguageTexts.getText("s_amdcancelbtn"));
		cancelBTN.setBackground(new Background(new BackgroundFill(A5.ButtonBackgroundColor, new CornerRadii(5), Insets.EMPTY)));
		cancelBTN.setOnMouseEntered(new EventHandler<MouseEvent>() {
			@Override
			public void handle(MouseEvent event) {
				getScene().getRoot().setCursor(Cursor.HAND);
				AppUtils.BorderToNode(cancelBTN, A5.MouseSelectedColor, 10);				
			}
		});
		cancelBTN.setOnMouseExited(new EventHandler<MouseEvent>() {
			@Override
			public void handle(MouseEvent event) {
				getScene().getRoot().setCursor(Cursor.DEFAULT);
				cancelBTN.setEffect(null);
				
			}
		});
		
		// Enter on Cancel only closes the window, so the flag stays false.
		cancelBTN.setOnKeyPressed(new EventHandler<KeyEvent>() {
			
			@Override
			public void handle(KeyEvent event) {
				switch(event.getCode()) {
					case ENTER: 
						thisActionMessageDialog.close();
						break;
					default:
						break;
					
				}
				
			}
		});
		
		
		cancelBTN.setOnAction(new EventHandler<ActionEvent>() {
			
			@Override
			public void handle(ActionEvent event) {
				thisActionMessageDialog.close();
				
			}
		});
		
		
		GridPane gridPane = new GridPane();
		
		
		gridPane.setPadding(new Insets(10, 10, 10, 10));
		gridPane.setHgap(10);
		gridPane.setVgap(10);
		
		// The message spans both columns of row 0, and the two buttons sit side by side in row 1.
		gridPane.add(messageTA, 0, 0, 2, 1);
		gridPane.add(okBTN, 0, 1);
		gridPane.add(cancelBTN, 1, 1);
		
		// The scene starts at 300 by 150, and sizeToScene below fits the stage to it.
		Scene scene = new Scene(gridPane, 300, 150);
		
		
		setScene(scene);
		
		initOwner(null);
		sizeToScene();
		
		// OK gets the initial focus, so pressing Enter straight away confirms.
		okBTN.requestFocus();
		
		this.setAlwaysOnTop(true);
		// Blocks until the window closes, so the constructor returns only once a choice has been
		// made.
		showAndWait();

		
	}

	/**
	 * Meant to be read after construction returns; it is false unless an OK handler ran.
	 */
	public boolean isOkbtnPressed() {
		return okbtnPressed;
	}

	
	
}
