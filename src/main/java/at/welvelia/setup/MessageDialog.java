/*
 * Builds and shows a JavaFX Alert whose buttons get custom texts, a rounded background and a
 * border while hovered or focused. An event filter on the OK button records the press, and
 * getResult turns that flag plus the showing state into OK, CANCEL or empty. With wait=false the
 * caller must poll getResult after the dialog has closed.
 */
package at.welvelia.setup;

import java.util.Optional;

import javafx.event.ActionEvent;
import javafx.geometry.Insets;
import javafx.scene.control.Alert;
import javafx.scene.control.Button;
import javafx.scene.control.ButtonType;
import javafx.scene.image.Image;
import javafx.scene.layout.Background;
import javafx.scene.layout.BackgroundFill;
import javafx.scene.layout.CornerRadii;
import javafx.scene.paint.Color;
import javafx.stage.Stage;
import javafx.stage.Window;

/**
 * Message dialog of the setup: wraps an Alert whose buttons are the standard OK (and, for a
 * confirmation, Cancel) button types with the given texts and colours.
 * Must be built on the JavaFX thread; with wait=true the constructor returns when the dialog is closed.
 */
public class MessageDialog
{
	private final Alert alert;
	
	/**
	 * true once the OK button was pressed; closing by Cancel, Esc or the window X leaves it false
	 */
	private boolean okPressed = false;

	/**
	 * dialog with the buttons "OK"/"Cancel" in the setup's colours
	 */
	public MessageDialog(Window owner, Alert.AlertType type, String title, String header, String content, boolean wait, Image icon)
	{
		// Passes the setup's default texts and colours to the full constructor.
		this(owner, type, title, header, content, wait, icon, "OK", "Cancel", AppProperties.ButtonBackgroundColor, AppProperties.MouseSelectedColor, AppProperties.FocusOnComponentColor);
	}

	/**
	 * @param owner the parent window, may be null
	 * @param type kind of alert, CONFIRMATION has an OK and a Cancel button, the others an OK button
	 * @param wait true shows the dialog and waits until it is closed, false only shows it
	 * @param icon window icon, may be null
	 * @param buttonBackgroundColor background of the buttons
	 * @param mouseSelectedColor border of a button under the mouse
	 * @param focusColor border of the button with the focus
	 */
	public MessageDialog(Window owner, Alert.AlertType type, String title, String header, String content, boolean wait, Image icon,
			String okText, String cancelText, Color buttonBackgroundColor, Color mouseSelectedColor, Color focusColor)
	{
		// The alert type decides which button types exist; the loop below styles exactly those.
		alert = new Alert(type, content);
		// Must be called before the alert is shown; a null owner gives an unowned dialog.
		alert.initOwner(owner);
		alert.setTitle(title);
		alert.setHeaderText(header);
		if(icon != null)
		{
			((Stage) alert.getDialogPane().getScene().getWindow()).getIcons().add(icon);
		}
		for(ButtonType buttonType : alert.getButtonTypes())
		{
			// The cast holds because lookupButton returns the Button that DialogPane creates for
			// each type.
			Button button = (Button) alert.getDialogPane().lookupButton(buttonType);
			// Every button other than OK gets cancelText, whatever its type.
			button.setText(buttonType == ButtonType.OK ? okText : cancelText);
			button.setBackground(new Background(new BackgroundFill(buttonBackgroundColor, new CornerRadii(5), Insets.EMPTY)));
			// Border width 10 in mouseSelectedColor while the pointer is over the button.
			button.setOnMouseEntered(event -> SetupUtils.BorderToNode(button, mouseSelectedColor, 10));
			button.setOnMouseExited(event ->
			{
				// Clears the hover border first, then puts the focus border back if the button
				// still has focus, so a focused button keeps its marking.
				button.setEffect(null);
				if(button.isFocused())
				{
					SetupUtils.BorderToNode(button, focusColor, 10);
				}
			});
			// Keeps the focus border in step with keyboard focus, also for focus moved by Tab.
			button.focusedProperty().addListener((obs, oldVal, newVal) ->
			{
				if(newVal)
				{
					SetupUtils.BorderToNode(button, focusColor, 10);
				}
				else
				{
					button.setEffect(null);
				}
			});
		}
		// A filter runs before the button's own handler closes the dialog, so the flag is set
		// before getResult can be called; Cancel, Esc and the window X never fire it.
		alert.getDialogPane().lookupButton(ButtonType.OK).addEventFilter(ActionEvent.ACTION, event -> okPressed = true);
		if(wait)
		{
			// Blocks until the dialog closes, so getResult is final once the constructor returns.
			alert.showAndWait();
		}
		else
		{
			// Returns at once; getResult stays empty until the user closes the dialog.
			alert.show();
		}
	}

	/**
	 * @return OK if the dialog was closed with the OK button, CANCEL if it was closed otherwise,
	 * empty while it is still open
	 */
	public Optional<ButtonType> getResult()
	{
		// While showing, the flag is not yet final.
		if(alert.isShowing())
		{
			return Optional.empty();
		}
		return Optional.of(okPressed ? ButtonType.OK : ButtonType.CANCEL);
	}
}
