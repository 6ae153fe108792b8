/*
 * Shows a modal dialog for choosing a color, preset to the application's background color, and
 * blocks inside the constructor until the dialog closes. The OK button or Enter on it stores the
 * picker's value, while Cancel stores null, so a caller constructs the dialog and then reads
 * getSelectedColor, which also stays null if the window is closed another way. Hover and focus
 * handlers draw borders on the three controls so that only one is highlighted at a time.
 */
package at.fos.welvelia.gui;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.geometry.Insets;
import javafx.scene.Cursor;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.ColorPicker;
import javafx.scene.control.Label;
import javafx.scene.input.KeyEvent;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.Background;
import javafx.scene.layout.BackgroundFill;
import javafx.scene.layout.CornerRadii;
import javafx.scene.layout.FlowPane;
import javafx.scene.layout.GridPane;
import javafx.scene.paint.Color;
import javafx.stage.Modality;
import javafx.stage.Screen;
import javafx.stage.Stage;

public class ColorSelectionDialog extends Stage
{
    /**
     * Refers to this same stage; the constructor and both leave methods configure and close the
     * window through it.
     */
    private ColorSelectionDialog dialog;

    private ColorPicker colorPickerCB;
    /**
     * Holds the dialog's result: null until OK is chosen, and reset to null by Cancel.
     */
    private Color selectedColor;


    private Button okBTN;
    private Button cancelBTN;

    private WelveLiaFrameFX welveLiaFrame;

    public ColorSelectionDialog(WelveLiaFrameFX welveLiaFrame)
    {
        this.welveLiaFrame = welveLiaFrame;


        colorPickerCB = new ColorPicker(welveLiaFrame.getApplicationProperties().getBackgroundcolor());

        String title = LanguageTexts.getText("s_selectbgcolordialog");
        dialog = this;
        dialog.setTitle(title);
        // Application modality blocks input to every other window of the application while the
        // dialog is open.
        dialog.initModality(Modality.APPLICATION_MODAL);
        dialog.getIcons().add(A5.getApplicationImageIcon());

        okBTN = new Button(LanguageTexts.getText("s_selectcolorbtn"));
        okBTN.setBackground(new Background(new BackgroundFill(A5.ButtonBackgroundColor, new CornerRadii(5), Insets.EMPTY)));

        okBTN.setOnMouseEntered(new EventHandler<MouseEvent>() { @Override public void handle(MouseEvent t) {
            getScene().getRoot().setCursor(Cursor.HAND);
            AppUtils.BorderToNode(okBTN, A5.MouseSelectedColor, 10);
        }});
        // Clearing the effect also removes any focus border, so the border is redrawn if the
        // button still has focus.
        okBTN.setOnMouseExited(new EventHandler<MouseEvent>() { @Override public void handle(MouseEvent t) {
            getScene().getRoot().setCursor(Cursor.DEFAULT); okBTN.setEffect(null);
            if(okBTN.isFocused()) AppUtils.BorderToNode(okBTN, A5.FocusOnComponentColor, 10);
        }});
        // Clearing the picker's and Cancel's effects here leaves the focused button as the only
        // control with a border.
        okBTN.focusedProperty().addListener((obs, oldVal, newVal) -> {
            if(okBTN.isFocused())
            {
                AppUtils.BorderToNode(okBTN, A5.FocusOnComponentColor, 10);

                colorPickerCB.setEffect(null);
                cancelBTN.setEffect(null);
            }
            else okBTN.setEffect(null);

        });
        okBTN.setOnAction(new EventHandler<ActionEvent>() { @Override public void handle(ActionEvent t) { setDataAndLeave(); }});
        // Enter on the focused button confirms just as a mouse click does.
        okBTN.setOnKeyPressed(new EventHandler<KeyEvent>() { @Override public void handle(KeyEvent t) { switch(t.getCode()) { case ENTER: setDataAndLeave(); break; } }});

        cancelBTN = new Button(LanguageTexts.getText("s_dropdatabasecancelbtn"));
        cancelBTN.setBackground(new Background(new BackgroundFill(A5.ButtonBackgroundColor, new CornerRadii(5), Insets.EMPTY)));

        cancelBTN.setOnMouseEntered(new EventHandler<MouseEvent>()  {
            @Override
            public void handle(MouseEvent t) {
                AppUtils.BorderToNode(cancelBTN, A5.MouseSelectedColor, 10);
            }
        });
        cancelBTN.setOnMouseExited(new EventHandler<MouseEvent>()  {
            @Override
            public void handle(MouseEvent t) {
                cancelBTN.setEffect(null);
                if(cancelBTN.isFocused()) AppUtils.BorderToNode(cancelBTN, A5.FocusOnComponentColor, 10);
            }
        });
        // Mirrors the OK button's focus listener, clearing the picker's and OK's borders.
        cancelBTN.focusedProperty().addListener((obs, oldVal, newVal) -> {
            if(cancelBTN.isFocused())
            {
                AppUtils.BorderToNode(cancelBTN, A5.FocusOnComponentColor, 10);

                colorPickerCB.setEffect(null);
                okBTN.setEffect(null);
            }
            else cancelBTN.setEffect(null);

        });
        cancelBTN.setOnAction(new EventHandler<ActionEvent>() { @Override public void handle(ActionEvent t) { setNothingAndLeave(); }});
        cancelBTN.setOnKeyPressed(new EventHandler<KeyEvent>() { @Override public void handle(KeyEvent t) { switch(t.getCode()) { case ENTER: setNothingAndLeave(); break; } }});

        colorPickerCB.setOnMouseEntered(new EventHandler<MouseEvent>() { @Override public void handle(MouseEvent t) { AppUtils.BorderToNode(colorPickerCB, A5.MouseSelectedColor, 10); }});
        colorPickerCB.setOnMouseExited(new EventHandler<MouseEvent>() { @Override public void handle(MouseEvent t) { colorPickerCB.setEffect(null); }});
        // Enter in the picker only moves focus to OK, so a second Enter is needed to confirm the
        // color.
        colorPickerCB.setOnKeyPressed(new EventHandler<KeyEvent>() { @Override public void handle(KeyEvent t) { switch(t.getCode()) { case ENTER: okBTN.requestFocus(); break; } }});


        // Dieser Teil hier baut den Rahmen des Dialoges zusammen.
        GridPane gridPane = new GridPane();
        gridPane.setPadding(new Insets(10, 10, 10, 10));
        gridPane.setHgap(10);
        gridPane.setVgap(10);

        gridPane.add(new Label(LanguageTexts.getText("s_selectcolor")), 0, 0);
        gridPane.add(colorPickerCB, 1, 0);

        FlowPane fp = new FlowPane();
        fp.setHgap(10);
        fp.getChildren().addAll(okBTN, cancelBTN);
        // The button row spans both grid columns under the label and picker.
        gridPane.add(fp, 0, 1, 2, 1);


        Scene scene = new Scene(gridPane, 300, 80);
        dialog.setScene(scene);
        if(welveLiaFrame!=null) dialog.initOwner(welveLiaFrame);
        dialog.sizeToScene();

        // Tries to place the dialog left of the main frame with a 10 pixel gap; with frame x 500
        // and scene width 300 that gives 190, but frame x 200 gives -110, so the dialog moves to
        // the right edge, e.g. 200 + 800 + 5 = 1005.
        double xPos = welveLiaFrame.getX() - scene.getWidth() - 10;
        if(xPos<0) xPos = welveLiaFrame.getX() + welveLiaFrame.getWidth() + 5;

        dialog.setX(xPos); dialog.setY(welveLiaFrame.getY());
        // If the right-hand placement runs past the primary screen's width, e.g. 1005 + 300 >
        // 1280, the dialog is centered instead.
        if((xPos + scene.getWidth()) > Screen.getPrimary().getBounds().getWidth()) dialog.centerOnScreen();

        okBTN.requestFocus();
        // Blocks until close, so the constructor returns only after OK, Cancel or closing the
        // window.
        dialog.showAndWait();
    }

    private void setDataAndLeave()
    {
        // Copies the picker's current value into the result read by getSelectedColor.
        selectedColor = colorPickerCB.getValue();

        dialog.close();
    }

    private void setNothingAndLeave()
    {
        // Cancel discards any earlier choice, so the caller sees null.
        selectedColor = null;

        dialog.close();
    }

    public Color getSelectedColor()
    {
        return selectedColor;
    }

    public void setSelectedColor(Color selectedColor)
    {
        this.selectedColor = selectedColor;
    }
}
