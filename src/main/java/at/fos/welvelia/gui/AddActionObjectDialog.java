/*
 * A modal stage that lets the user pick one ImageActionPane, drawn from the owning frame's
 * WelveLia frame, shown as image-and-text rows in a combo box. The constructor builds the dialog
 * and shows it with showAndWait, so it blocks until the dialog closes; callers then read
 * isOkPressed and getSelectedImageActionObject. If there are no action objects, an information
 * message is shown instead and the constructor returns without showing the stage. Focus listeners
 * on the combo box and both buttons keep a focus border on whichever control holds focus and clear
 * it from the others, while mouse hover adds a temporary border.
 */
package at.fos.welvelia.gui;

import java.util.ArrayList;

import javafx.beans.value.ObservableValue;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.Scene;
import javafx.scene.control.Alert;
import javafx.scene.control.Button;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Label;
import javafx.scene.control.ListCell;
import javafx.scene.control.ListView;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.input.KeyEvent;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.Background;
import javafx.scene.layout.BackgroundFill;
import javafx.scene.layout.CornerRadii;
import javafx.scene.layout.FlowPane;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.HBox;
import javafx.scene.paint.Color;
import javafx.stage.Modality;
import javafx.stage.Stage;

/**
 * A Dialog to Display a Selector for a ActionObject which can be added to Image
 * Action List
 *
 */
public class AddActionObjectDialog extends Stage {

    /**
     * Self reference used by the anonymous handlers to close the dialog; it is assigned only after
     * the empty-list check.
     */
    private AddActionObjectDialog thisAddActionObjectDialog;
    private ComboBox<ImageActionPane> welveLiaActionObjectsCB;
    private Button okBTN;
    private Button cancelBTN;
    /**
     * Becomes true only when OK is confirmed by click or Enter, so it stays false after cancel,
     * window close, or when the dialog was never shown.
     */
    private boolean okPressed = false;
    /**
     * Filled in by setDataAndLeave; it stays null if the user cancels or there were no action
     * objects.
     */
    private ImageActionPane selectedImageActionObject;
    private ImageInformationFrame imageInformationFrame;

    /**
     * Constructor
     *
     * @param imageInformationFrame the owning imageInformationFrame Frame
     */
    public AddActionObjectDialog(ImageInformationFrame imageInformationFrame) {
        this.imageInformationFrame = imageInformationFrame;
        String title;

        title = LanguageTexts.getText("s_addobjactiondialog");

        // An empty list here ends construction early, before any controls are built.
        ArrayList<ImageActionPane> actionObjects = imageInformationFrame.getWelveLiaFrame().getAllActionObjects();
        //if there are no action objects
        if (actionObjects.size() == 0) {
            new MessageDialog(null, Alert.AlertType.INFORMATION, LanguageTexts.getText("i_scdropdbnodatabases_title"), "", LanguageTexts.getText("i_scdropdbnodatabases_content"), Boolean.valueOf(true), A5.getApplicationImageIcon(),
                    "OK", "Cancel",
                    A5.ButtonBackgroundColor, A5.MouseSelectedColor, A5.FocusOnComponentColor);
            // Returns before the stage gets a scene or is shown, so callers see okPressed false
            // and a null selection.
            return;
        }

        thisAddActionObjectDialog = this;

        setTitle(title);
        // Application modal, so other windows of the application can't be used while showAndWait
        // blocks.
        initModality(Modality.APPLICATION_MODAL);
        getIcons().add(A5.getApplicationImageIcon());

        okBTN = new Button(LanguageTexts.getText("s_addactionobjectokbtn"));
        okBTN.setBackground(new Background(new BackgroundFill(A5.ButtonBackgroundColor, new CornerRadii(5), Insets.EMPTY)));
        okBTN.setOnMouseEntered(new EventHandler<MouseEvent>() {
            @Override
            public void handle(MouseEvent event) {
                // Hovering draws the mouse-selected border around the button.
                AppUtils.BorderToNode(okBTN, A5.MouseSelectedColor, 10);
            }
        });
        okBTN.setOnMouseExited(new EventHandler<MouseEvent>() {
            public void handle(MouseEvent event) {
                // Leaving with the mouse clears the hover effect, then restores the focus border
                // if the button still has focus so the focus cue isn't lost.
                okBTN.setEffect(null);
                if (okBTN.isFocused()) {
                    AppUtils.BorderToNode(okBTN, A5.FocusOnComponentColor, 10);
                }
            }
        });
        // Focus changes go to okFocusChanged, which keeps just one focus border visible among the
        // three controls.
        okBTN.focusedProperty().addListener((obs, oldVal, newVal) -> okFocusChanged(obs, oldVal, newVal));

        okBTN.setOnAction(new EventHandler<ActionEvent>() {
            @Override
            public void handle(ActionEvent event) {
                setDataAndLeave();
            }
        });
        // Enter on the focused OK button confirms exactly like a click; other keys are ignored
        // here.
        okBTN.setOnKeyPressed(new EventHandler<KeyEvent>() {
            @Override
            public void handle(KeyEvent event) {
                switch (event.getCode()) {
                    case ENTER:
                        setDataAndLeave();
                        break;
                }
            }
        });

        cancelBTN = new Button(LanguageTexts.getText("s_addactionobjectcancelbtn"));
        cancelBTN.setBackground(new Background(new BackgroundFill(A5.ButtonBackgroundColor, new CornerRadii(5), Insets.EMPTY)));
        cancelBTN.setOnMouseEntered(new EventHandler<MouseEvent>() {
            @Override
            public void handle(MouseEvent event) {
                AppUtils.BorderToNode(cancelBTN, A5.MouseSelectedColor, 10);
            }
        });
        cancelBTN.setOnMouseExited(new EventHandler<MouseEvent>() {
            public void handle(MouseEvent event) {
                cancelBTN.setEffect(null);
                if (cancelBTN.isFocused()) {
                    AppUtils.BorderToNode(cancelBTN, A5.FocusOnComponentColor, 10);
                }
            }
        });
        cancelBTN.focusedProperty().addListener((obs, oldVal, newVal) -> cancelFocusChanged(obs, oldVal, newVal));
        cancelBTN.setOnAction(new EventHandler<ActionEvent>() {
            @Override
            public void handle(ActionEvent event) {
                // Cancel only closes; okPressed stays false and no selection is stored.
                thisAddActionObjectDialog.close();
            }
        });
        cancelBTN.setOnKeyPressed(new EventHandler<KeyEvent>() {
            @Override
            public void handle(KeyEvent event) {
                switch (event.getCode()) {
                    case ENTER:
                        thisAddActionObjectDialog.close();
                        break;
                }
            }
        });

        ObservableList<ImageActionPane> possibleActionobjects = FXCollections.observableArrayList(actionObjects);
        welveLiaActionObjectsCB = new ComboBox(possibleActionobjects);
        welveLiaActionObjectsCB.setBackground(new Background(new BackgroundFill(A5.ComboBoxBackgroundColor, new CornerRadii(5), Insets.EMPTY)));

        // Both the popup rows and the button cell use MyListCell, so the chosen item shows its
        // image and text instead of its toString.
        welveLiaActionObjectsCB.setCellFactory(listView -> createListCell(listView));
        welveLiaActionObjectsCB.setButtonCell(new MyListCell());
        welveLiaActionObjectsCB.setVisibleRowCount(4);
        welveLiaActionObjectsCB.setBackground(new Background(new BackgroundFill(A5.ComboBoxBackgroundColor, new CornerRadii(5), Insets.EMPTY)));
        welveLiaActionObjectsCB.setOnMouseEntered(new EventHandler<MouseEvent>() {
            @Override
            public void handle(MouseEvent event) {
                AppUtils.BorderToNode(welveLiaActionObjectsCB, A5.MouseSelectedColor, 10);
            }
        });
        welveLiaActionObjectsCB.setOnMouseExited(new EventHandler<MouseEvent>() {
            public void handle(MouseEvent event) {
                welveLiaActionObjectsCB.setEffect(null);
            }
        });
        welveLiaActionObjectsCB.focusedProperty().addListener((obs, oldVal, newVal) -> comboFocusChanged(obs, oldVal, newVal));
        // Enter in the combo box moves focus to OK rather than confirming, so a second Enter
        // confirms the choice.
        welveLiaActionObjectsCB.setOnKeyPressed(new EventHandler<KeyEvent>() {
            @Override
            public void handle(KeyEvent event) {
                switch (event.getCode()) {
                    case ENTER:
                        okBTN.requestFocus();
                        break;
                }
            }
        });

        GridPane gridPane = new GridPane();
        gridPane.setPadding(new Insets(10, 10, 10, 10));
        gridPane.setHgap(10);
        gridPane.setVgap(10);

        gridPane.add(welveLiaActionObjectsCB, 0, 0);
        // The list is known to be non-empty here, so pressing OK straight away returns the first
        // action object.
        welveLiaActionObjectsCB.getSelectionModel().selectFirst();

        FlowPane fp = new FlowPane();
        fp.setHgap(10);
        fp.getChildren().addAll(okBTN, cancelBTN);
        // The button row sits in row 1 under the combo box and spans two columns.
        gridPane.add(fp, 0, 1, 2, 1);

// Creates the Scene
        Scene scene = new Scene(gridPane, 320, 130);
        setScene(scene);
        initOwner(imageInformationFrame);
        sizeToScene();
        // calc position so that the dialog is centered on the imageInformationFrame window
        double xPos = imageInformationFrame.getX() + (imageInformationFrame.getWidth() - scene.getWidth()) / 2;
        setX(xPos);
        double yPos = imageInformationFrame.getY() + (imageInformationFrame.getHeight() - scene.getHeight()) / 2;
        setY(yPos);
// Set Focus to the OK button

        okBTN.requestFocus();
        // Blocks until the dialog closes, so the constructor returns only after the user has
        // chosen or cancelled.
        showAndWait();

    }

    /**
     * Returns true if user pressed ok
     *
     * @return okPressed
     */
    public boolean isOkPressed() {
        return okPressed;
    }

    /**
     * Returns the selected ImageActionObject
     *
     * @return selectedImageActionObject
     */
    public ImageActionPane getSelectedImageActionObject() {
        return selectedImageActionObject;
    }

    /**
     * Helper to set the value and leave
     */
    private void setDataAndLeave() {
        // Sets the flag and the stored selection that callers read once the constructor has
        // returned.
        okPressed = true;
        thisAddActionObjectDialog.close();
        selectedImageActionObject = welveLiaActionObjectsCB.getSelectionModel().getSelectedItem();

    }

    /**
     * Gaining focus draws the focus border on OK and clears any effect from the combo box and
     * Cancel; losing focus clears only OK's own effect.
     */
    private void okFocusChanged(ObservableValue obs, Boolean oldVal, Boolean newVal) {
        if (okBTN.isFocused()) {
            AppUtils.BorderToNode(okBTN, A5.FocusOnComponentColor, 10);
            welveLiaActionObjectsCB.setEffect(null);
            cancelBTN.setEffect(null);
        } else {
            okBTN.setEffect(null);
        }
    }

    /**
     * Same pattern as okFocusChanged, with Cancel as the control that keeps the focus border.
     */
    private void cancelFocusChanged(ObservableValue obs, Boolean oldVal, Boolean newVal) {
        if (cancelBTN.isFocused()) {
            AppUtils.BorderToNode(cancelBTN, A5.FocusOnComponentColor, 10);
            welveLiaActionObjectsCB.setEffect(null);
            okBTN.setEffect(null);
        } else {
            cancelBTN.setEffect(null);
        }
    }

    /**
     * Displays objects including image to the combobox
     *
     * @param listView the list view of the combobox
     * @return a new cell showing image and info text
     */
    private ListCell createListCell(ListView listView) {
        // The list view is not needed to build the cell; every popup row gets a fresh MyListCell.
        return new MyListCell();
    }

    /**
     * Same pattern for the combo box; on losing focus its effect is cleared, which also removes
     * any hover border.
     */
    private void comboFocusChanged(ObservableValue obs, Boolean oldVal, Boolean newVal) {
        if (welveLiaActionObjectsCB.isFocused()) {
            AppUtils.BorderToNode(welveLiaActionObjectsCB, A5.FocusOnComponentColor, 10);
            cancelBTN.setEffect(null);
            okBTN.setEffect(null);
        } else {
            welveLiaActionObjectsCB.setEffect(null);
        }
    }

    /**
     * Renders an ImageActionPane as its image beside its info text in a horizontal box.
     */
    class MyListCell extends ListCell<ImageActionPane> {

        @Override
        protected void updateItem(ImageActionPane item, boolean empty) {
            super.updateItem(item, empty);

            // Empty or reused cells drop their graphic so content from a previously shown item
            // does not linger.
            if (item == null || empty) {
                setGraphic(null);
            } else {
                Image image = item.getImageActionInformation().getImage();
                ImageView imageView = new ImageView(image);
                // Both fit sizes are set to 50, so every image is drawn in the same 50 by 50 box
                // and rows keep an even height.
                imageView.setFitHeight(50);
                imageView.setFitWidth(50);
                Label lbl = new Label(item.getImageActionInformation().getInfoTXT());
                lbl.setTextFill(Color.BLACK);
                HBox hbox = new HBox(imageView, lbl);
                hbox.setAlignment(Pos.CENTER_LEFT);
                hbox.setPadding(new Insets(5));
                hbox.setSpacing(8);
                setGraphic(hbox);
            }
            // Text is always cleared so the cell shows only the graphic, never the item's default
            // text.
            setText("");
        }

    }
}
