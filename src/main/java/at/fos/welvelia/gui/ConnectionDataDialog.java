/*
 * Modal stage for editing the database URL, user name and password. The constructor builds the
 * controls prefilled from the application properties, places the window next to the main window
 * and blocks in showAndWait. OK, or Enter on OK, writes the values into the properties and calls
 * DatabaseConnector.connectToDatabaseServer, closing only on success. Cancel marks the database as
 * disconnected and closes. All the controls share one highlight scheme: a glow while the mouse is
 * over them, and for the buttons a focus glow that clears the others.
 */
package at.fos.welvelia.gui;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.geometry.Insets;
import javafx.scene.Cursor;
import javafx.scene.Node;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.PasswordField;
import javafx.scene.control.TextField;
import javafx.scene.control.Tooltip;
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
 * Extends Stage directly, so the dialog itself is the window that showAndWait opens and close
 * hides.
 */
public class ConnectionDataDialog extends Stage {

    private ConnectionDataDialog dialog;
    private TextField urlTF;
    private TextField usernameTF;
    private PasswordField passwordTF;
    private Button okBTN;
    private Button cancelBTN;
    private boolean connectionDataSet = false;
    /**
     * Must be non-null: its application properties prefill the fields and receive the typed
     * values.
     */
    private WelveLiaFrameFX welveLiaFrame;



    public ConnectionDataDialog(WelveLiaFrameFX welveLiaFrame) {
        this.welveLiaFrame = welveLiaFrame;
        String title = LanguageTexts.getText("s_setconnectiondatadialog");
        // Kept so the anonymous handlers below can reach the stage and its fields.
        dialog = this;
        this.setTitle(title);
        // Application modal: the other windows ignore input while this dialog is open.
        this.initModality(Modality.APPLICATION_MODAL);
        this.getIcons().add(A5.getApplicationImageIcon());

        okBTN = new Button(LanguageTexts.getText("s_setconnectionokbtn"));
        okBTN.setBackground(new Background(new BackgroundFill(A5.ButtonBackgroundColor, new CornerRadii(5), Insets.EMPTY)));
        okBTN.setOnMouseEntered(new EventHandler<MouseEvent>() {
            @Override
            public void handle(MouseEvent event) {
                // The hand cursor is set on the scene root, so it stays until the exit handler
                // resets it.
                dialog.getScene().getRoot().setCursor(Cursor.HAND);
                // The hover glow replaces any focus glow on the button until the mouse leaves.
                AppUtils.BorderToNode(okBTN,A5.MouseSelectedColor, 10 );
            }
        });
        // The hover effect is cleared first, then the focus highlight is reapplied if the button
        // still has focus, so leaving with the mouse does not drop it.
        okBTN.setOnMouseExited(new EventHandler<MouseEvent>() {
            @Override
            public void handle(MouseEvent event) {
                dialog.getScene().getRoot().setCursor(Cursor.DEFAULT);
                okBTN.setEffect(null);
                if(okBTN.isFocused()) {
                    AppUtils.BorderToNode(okBTN, A5.FocusOnComponentColor, 10);
                }
            }
        });
        okBTN.setOnAction(new EventHandler<ActionEvent>() {
            @Override
            public void handle(ActionEvent event) {
                // setOnAction covers mouse clicks, and the key handler below adds Enter.
                setDataAndLeave();
            }
        });
        okBTN.setOnKeyPressed(new EventHandler<KeyEvent>() {
            @Override
            public void handle(KeyEvent event) {
                // Only ENTER acts. Every other key falls through to default and is ignored by this
                // handler.
                switch (event.getCode()) {
                    case ENTER:
                        setDataAndLeave();
                        break;
                    default:
                        break;
                }
            }
        });
        // Gaining focus clears the effects of all other inputs, so only one highlighted control
        // remains after keyboard navigation.
        okBTN.focusedProperty().addListener((obs, oldVal, newVal) -> {
            // The lambda refers to inputs created further down, which works because it runs only
            // on focus changes after the constructor has assigned them.
            if (okBTN.isFocused()) {
                AppUtils.BorderToNode(okBTN, A5.FocusOnComponentColor, 10);
                urlTF.setEffect(null);
                passwordTF.setEffect(null);
                usernameTF.setEffect(null);
                cancelBTN.setEffect(null);
            } else {
                okBTN.setEffect(null);
            }
        });

        // Cancel repeats OK's handlers, with setNothingAndLeave in place of setDataAndLeave.
        cancelBTN = new Button(LanguageTexts.getText("s_setconnectioncancelbtn"));
        cancelBTN.setBackground(new Background(new BackgroundFill(A5.ButtonBackgroundColor, new CornerRadii(5), Insets.EMPTY)));
        cancelBTN.setOnMouseEntered(new EventHandler<MouseEvent>() {
            @Override
            public void handle(MouseEvent event) {
                dialog.getScene().getRoot().setCursor(Cursor.HAND);
                AppUtils.BorderToNode(cancelBTN, A5.MouseSelectedColor, 10 );
            }
        });
        cancelBTN.setOnMouseExited(new EventHandler<MouseEvent>() {
            @Override
            public void handle(MouseEvent event) {
                dialog.getScene().getRoot().setCursor(Cursor.DEFAULT);
                cancelBTN.setEffect(null);
                if(cancelBTN.isFocused()) {
                    AppUtils.BorderToNode(cancelBTN, A5.FocusOnComponentColor, 10);
                }
            }
        });
        cancelBTN.setOnAction(new EventHandler<ActionEvent>() {
            @Override
            public void handle(ActionEvent event) {
                setNothingAndLeave();
            }
        });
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
        // Mirrors OK's focus listener and clears OK in Cancel's place.
        cancelBTN.focusedProperty().addListener((obs, oldVal, newVal) -> {
            if (cancelBTN.isFocused()) {
                AppUtils.BorderToNode(cancelBTN, A5.FocusOnComponentColor, 10);
                urlTF.setEffect(null);
                passwordTF.setEffect(null);
                usernameTF.setEffect(null);
                okBTN.setEffect(null);
            } else {
                cancelBTN.setEffect(null);
            }
        });

        // Fields start with the currently stored connection values, so OK without edits re-submits
        // them.
        urlTF = new TextField(welveLiaFrame.getApplicationProperties().getUrl());
        // Only the URL field gets a tooltip.
        urlTF.setTooltip(new Tooltip(LanguageTexts.getText("s_sdctooltiptext")));
        urlTF.setPrefWidth(250);
        // Text fields get only the hover glow. Unlike the buttons, they keep no focus glow, and
        // leaving with the mouse clears the effect outright.
        urlTF.setOnMouseEntered(new EventHandler<MouseEvent>() {
            @Override
            public void handle(MouseEvent event) {
                AppUtils.BorderToNode(urlTF, A5.MouseSelectedColor, 10 );
            }
        });
        urlTF.setOnMouseExited(new EventHandler<MouseEvent>() {
            @Override
            public void handle(MouseEvent event) {
                urlTF.setEffect(null);
            }
        });

        usernameTF = new TextField(welveLiaFrame.getApplicationProperties().getUser());
        usernameTF.setOnMouseEntered(new EventHandler<MouseEvent>() {
            @Override
            public void handle(MouseEvent event) {
                AppUtils.BorderToNode(usernameTF, A5.MouseSelectedColor, 10 );
            }
        });
        usernameTF.setOnMouseExited(new EventHandler<MouseEvent>() {
            @Override
            public void handle(MouseEvent event) {
                usernameTF.setEffect(null);
            }
        });

        passwordTF = new PasswordField();
        // Enter in the password field only moves focus to OK and does not submit. A second Enter,
        // handled on OK, submits.
        passwordTF.setOnKeyPressed(new EventHandler<KeyEvent>() {
            @Override
            public void handle(KeyEvent event) {
                switch (event.getCode()) {
                    case ENTER:
                        okBTN.requestFocus();
                        break;
                    default:
                        break;
                }
            }
        });
        // Filled from the stored password, so the field starts with the saved value, masked.
        passwordTF.setText(welveLiaFrame.getApplicationProperties().getPassword());
        passwordTF.setOnMouseEntered(new EventHandler<MouseEvent>() {
            @Override
            public void handle(MouseEvent event) {
                AppUtils.BorderToNode(passwordTF, A5.MouseSelectedColor,  10 );
            }
        });
        passwordTF.setOnMouseExited(new EventHandler<MouseEvent>() {
            @Override
            public void handle(MouseEvent event) {
                passwordTF.setEffect(null);
            }
        });

        // Padding and gaps of 10 pixels, with labels in column 0 and inputs spanning columns 1 and
        // 2.
        GridPane gridPane = new GridPane();
        gridPane.setPadding(new Insets(10, 10, 10, 10));
        gridPane.setHgap(10);
        gridPane.setVgap(10);

        gridPane.add(new Label(LanguageTexts.getText("s_setconnectionurltxt")), 0,0,1,1);
        gridPane.add(urlTF, 1, 0, 2, 1);
        gridPane.add(new Label(LanguageTexts.getText("s_setconnectionusernametxt")), 0,1,1,1);
        gridPane.add(usernameTF, 1, 1, 2,1);
        gridPane.add((new Label(LanguageTexts.getText("s_setconnectionpasswordtxt"))), 0, 2, 1, 1);
        gridPane.add(passwordTF, 1, 2, 2, 1);

        FlowPane fp = new FlowPane();
        fp.setHgap(10);
        fp.getChildren().addAll(new Node[]{okBTN, cancelBTN});
        // The button row spans columns 0–1, while the text fields span columns 1–2.
        gridPane.add(fp, 0, 3, 2, 1);

        // The starting size of the content is 380 by 150, and sizeToScene below fits the stage
        // around it.
        Scene scene = new Scene(gridPane, 380, 150);
        this.setScene(scene);

        if(welveLiaFrame != null) {
            // With an owner, the dialog stays above the main window.
            this.initOwner(welveLiaFrame);
        }
        this.sizeToScene();
        // place the dialog left of the main window, or right of it if there is no room
        double xPos = welveLiaFrame.getX()-scene.getWidth()-10;
        // With the main window at x=100 and a 380 wide scene, xPos is 100-380-10 = -290, so the
        // dialog goes to the right at 100+width+5.
        if(xPos < 0) {
            xPos = (welveLiaFrame.getX()+welveLiaFrame.getWidth())+5;
        }
        this.setX(xPos);
        // The top edge is aligned with the main window's top edge.
        this.setY(welveLiaFrame.getY());

        // If the right-hand position would run past the primary screen's width, centering
        // overrides both placements.
        if(xPos + scene.getWidth() > Screen.getPrimary().getBounds().getWidth()) {
            this.centerOnScreen();
        }

        // Requested before showAndWait so the password field, usually the one left to fill in, has
        // focus when the dialog appears.
        passwordTF.requestFocus();

        // showAndWait blocks until the dialog closes, so the constructor returns only after the
        // user has confirmed or cancelled. Callers read isConnectionDataSet() right after
        // construction.
        this.showAndWait();
    }



    /**
     * True only after OK or Enter on OK led to a successful connection. Closing the window any
     * other way leaves it false, its initial value.
     */
    public boolean isConnectionDataSet() {
        return connectionDataSet;
    }






    /**
     * The typed URL, user and password are written into the application properties before the
     * connection attempt. They therefore stay stored even when the attempt fails.
     */
    private void setDataAndLeave() {
        welveLiaFrame.getApplicationProperties().setUrl(dialog.urlTF.getText());
        welveLiaFrame.getApplicationProperties().setUser(dialog.usernameTF.getText());
        welveLiaFrame.getApplicationProperties().setPassword(dialog.passwordTF.getText());
        // On a failed connection the dialog stays open with connectionDataSet still false, so the
        // user can correct the values and try again.
        if (!DatabaseConnector.connectToDatabaseServer(welveLiaFrame.getApplicationProperties())) {
            return;
        }
        // Set before close, so the value is already true when showAndWait returns and the
        // constructor's caller reads it.
        connectionDataSet = true;
        dialog.close();
    }

    /**
     * Cancel marks the database as not connected and reports no data set, whatever an earlier OK
     * attempt left behind.
     */
    private void setNothingAndLeave() {
        DatabaseConnector.setConnectedToDatabase(false);
        connectionDataSet = false;
        // close ends showAndWait, which lets the constructor return.
        dialog.close();
    }

}
