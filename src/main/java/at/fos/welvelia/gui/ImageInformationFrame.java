/*
 * Builds a fixed-size, always-on-top window for editing one action pane's image action
 * information. The window has a header with panel, sequence number, live mouse position and screen
 * size; a main tab with a thumbnail, filename, info text and an editable action table; and an info
 * tab with email, phone and description. The edit handlers write into
 * actionPane.getImageActionInformation() and then call saveActionPaneToFile(false). The inner
 * ImageInformationTableFrame keeps its shown list, data, next to the stored action list. While the
 * password checkbox is unchecked, data holds copies with Enter Password values masked and table
 * edits are refused. A MousePositionTracker thread starts on construction and stops on a close
 * request, and static fields shared by all open frames tell a drag's source table from its target.
 */
package at.fos.welvelia.gui;

import at.fos.welvelia.model.ActionInformation;
import at.fos.welvelia.model.DraggedObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.stream.Collectors;

import javafx.application.Platform;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.Cursor;
import javafx.scene.Scene;
import javafx.scene.control.Alert.AlertType;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Label;
import javafx.scene.control.SelectionMode;
import javafx.scene.control.Tab;
import javafx.scene.control.TabPane;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableRow;
import javafx.scene.control.TableView;
import javafx.scene.control.TextArea;
import javafx.scene.control.TextField;
import javafx.scene.control.Tooltip;
import javafx.scene.control.cell.ComboBoxTableCell;
import javafx.scene.control.cell.PropertyValueFactory;
import javafx.scene.control.cell.TextFieldTableCell;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.input.ClipboardContent;
import javafx.scene.input.Dragboard;
import javafx.scene.input.KeyEvent;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.scene.input.TransferMode;
import javafx.scene.layout.Background;
import javafx.scene.layout.BackgroundFill;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.CornerRadii;
import javafx.scene.layout.FlowPane;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.Pane;
import javafx.scene.layout.VBox;
import javafx.scene.paint.Color;
import javafx.scene.text.Font;
import javafx.scene.text.FontWeight;
import javafx.stage.Screen;
import javafx.stage.Stage;
import javafx.stage.StageStyle;
import javafx.stage.WindowEvent;
import javafx.util.converter.DefaultStringConverter;
import javafx.util.converter.FloatStringConverter;
import javafx.util.converter.IntegerStringConverter;

/**
 * Opens itself: the constructor ends with show(), so creating an instance is all a caller does to
 * bring the window up. The window is tied to one ImageActionPane, whose image action information
 * it reads on construction and writes back on edits through saveActionPaneToFile(false).
 */
public class ImageInformationFrame extends Stage {

    /**
     * Anonymous handlers and the inner table class use this alias to reach the frame, because
     * inside an anonymous class `this` is the handler object. Through it they read the password
     * checkbox and pass the frame to dialogs and the recorder.
     */
    private ImageInformationFrame thisImageInformationFrame = this;
    private WelveLiaFrameFX welveLiaFrame;
    private ImageActionPane actionPane;
    /**
     * All four are disabled, so they only display values and the user cannot type into them. The
     * two mouse position fields are handed out by getMousePosXTF and getMousePosYTF.
     */
    private final TextField panelNumberTF, sequenceNumberTF, mousePosXTF, mousePosYTF;
    /**
     * Created and started on its own thread near the end of the constructor; the close request
     * handler stops it with setFinished(true). Package-private, so other code in the same package
     * can reach it.
     */
    MousePositionTracker mousePositionTask = null;
    private final TextField filenameTXTTF;
    private final TextField infoTXTTF;
    private final CheckBox passwordVisibilityCKB;
    private final TextField emailTXTTF;
    private final TextField phoneTXTTF;
    private final TextArea descriptionTXTTA;
    private final CheckBox mouseCKB, keyCKB, otherCKB;

    private final Button addActionBTN;
    private final ComboBox<String> actionCB;
    private Button startTrackingBTN;
    private ScreenRecordingStage tracker;

    /**
     * Created late in the constructor, after the handlers that call it are installed: those of the
     * info field, the password checkbox and the add button. Those handlers only run on user input
     * once the window is shown, by which time this field is set.
     */
    public ImageInformationTableFrame iitf;
    /**
     * Static, so every open frame shares them: a drag start stores its table in iitf_dragfrom and
     * a drop stores the receiving table in iitf_dragto. Comparing the two is how a drop tells a
     * reorder within one table from a copy between two frames.
     */
    private static ImageInformationTableFrame iitf_dragfrom,
            iitf_dragto;
    /**
     * Set only when the add button runs with "Objaction Action" chosen and the selection dialog
     * was confirmed; addAction reads it to build that action's value.
     */
    private ImageActionPane selectedImageActionObject;
    private final FlowPane actionButtonsPane;
    /**
     * Static count of frames built and not yet closed by a close request: the constructor adds one
     * and the close handler subtracts one. Hiding the window, as the recorder button does, leaves
     * the count unchanged.
     */
    public static int openActionObjectsFrame = 0;

    @SuppressWarnings("unchecked")
    public ImageInformationFrame(WelveLiaFrameFX welveLiaFrame, ImageActionPane actionPane) {
        this.welveLiaFrame = welveLiaFrame;
        setTitle(LanguageTexts.getText("s_iiftitle"));
        openActionObjectsFrame++;
        this.actionPane = actionPane;
        this.getIcons().add(A5.getApplicationImageIcon());

        VBox vBox = new VBox();

        // The panel number serves as an index into the main window's tab list, and that tab's
        // graphic must be a Label, or this line throws. For panel number 2 on a tab labelled
        // Login, the field below shows Login[2].
        Label tabLabel = (Label) welveLiaFrame.getTabPane().getTabs().get(actionPane.getImageActionInformation().getPanelNumber()).getGraphic();
        panelNumberTF = new TextField();
        panelNumberTF.setText(tabLabel.getText() + "[" + actionPane.getImageActionInformation().getPanelNumber() + "]");
        panelNumberTF.setDisable(true);
        panelNumberTF.setAlignment(Pos.CENTER);
        
        sequenceNumberTF = new TextField();
        // Concatenating with an empty string turns the sequence number into text; the field stays
        // read-only.
        sequenceNumberTF.setText(actionPane.getImageActionInformation().getSequenceNumberINT() + "");
        sequenceNumberTF.setPrefWidth(30);
        sequenceNumberTF.setDisable(true);
        sequenceNumberTF.setAlignment(Pos.CENTER);

        mousePosXTF = new TextField();
        mousePosXTF.setDisable(true);
        mousePosXTF.setPrefWidth(40);
        mousePosXTF.setBackground(new Background(new BackgroundFill(Color.web("rgb(118,211,211)"), CornerRadii.EMPTY, Insets.EMPTY)));
        mousePosXTF.setStyle("-fx-text-inner-color: red;");
        mousePosXTF.setFont(Font.font(null, FontWeight.BOLD, 11));
        mousePosXTF.setAlignment(Pos.CENTER);

        mousePosYTF = new TextField();
        mousePosYTF.setPrefWidth(40);
        mousePosYTF.setDisable(true);
        mousePosYTF.setAlignment(Pos.CENTER);
        mousePosYTF.setBackground(new Background(new BackgroundFill(Color.web("rgb(118,211,211)"), CornerRadii.EMPTY, Insets.EMPTY)));
        mousePosYTF.setStyle("-fx-text-inner-color: red;");
        mousePosYTF.setFont(Font.font(null, FontWeight.BOLD, 11));

        // Screen width and height are read once here from RobotUtils.desktopDimension() and are
        // not updated while the window is open.
        TextField screenWidthTF = new TextField(RobotUtils.desktopDimension().getWidth() + "");
        screenWidthTF.setPrefWidth(40);
        screenWidthTF.setDisable(true);
        screenWidthTF.setAlignment(Pos.CENTER);
        screenWidthTF.setBackground(new Background(new BackgroundFill(Color.web("rgb(118,211,211)"), CornerRadii.EMPTY, Insets.EMPTY)));
        screenWidthTF.setStyle("-fx-text-inner-color: black;");
        screenWidthTF.setFont(Font.font(null, FontWeight.BOLD, 11));

        TextField screenHeightTF = new TextField(RobotUtils.desktopDimension().getHeight() + "");
        screenHeightTF.setPrefWidth(40);
        screenHeightTF.setDisable(true);
        screenHeightTF.setAlignment(Pos.CENTER);
        screenHeightTF.setBackground(new Background(new BackgroundFill(Color.web("rgb(118,211,211)"), CornerRadii.EMPTY, Insets.EMPTY)));
        screenHeightTF.setStyle("-fx-text-inner-color: black;");
        screenHeightTF.setFont(Font.font(null, FontWeight.BOLD, 11));

        filenameTXTTF = new TextField();
        filenameTXTTF.setText(actionPane.getImageActionInformation().getFilenameTXT());
        filenameTXTTF.setPrefWidth(400);
        // Read-only; the secondary-click handler on the thumbnail builds the path of the image
        // file to open from this field's text.
        filenameTXTTF.setEditable(false);

        infoTXTTF = new TextField();
        infoTXTTF.requestFocus();
        // Only Enter stores the info text: it is copied into the image action information, the
        // pane is saved, and focus moves to the table. Text that is typed and left without
        // pressing Enter is not stored.
        infoTXTTF.setOnAction(new EventHandler<ActionEvent>() {
            @Override
            public void handle(ActionEvent event) {
                actionPane.getImageActionInformation().setInfoTXT(infoTXTTF.getText());
                actionPane.saveActionPaneToFile(false);
                iitf.table.requestFocus();
            }
        });
        // Setting the text from code does not fire the Enter handler above, so loading the value
        // causes no save.
        infoTXTTF.setText(actionPane.getImageActionInformation().getInfoTXT());

        // Hover pattern used by most controls in this window: entering sets a hand cursor on the
        // scene root and draws a highlight with AppUtils.BorderToNode. Leaving restores the
        // default cursor and clears the node's effect with setEffect(null).
        infoTXTTF.setOnMouseEntered(new EventHandler<MouseEvent>() {
            @Override
            public void handle(MouseEvent event) {
                getScene().getRoot().setCursor(Cursor.HAND);
                AppUtils.BorderToNode(infoTXTTF, A5.MouseSelectedColor, 10);
            }
        });

        infoTXTTF.setOnMouseExited(new EventHandler<MouseEvent>() {
            @Override
            public void handle(MouseEvent event) {
                getScene().getRoot().setCursor(Cursor.DEFAULT);
                infoTXTTF.setEffect(null);
            }
        });
        //-----------------------------------------passwordvisibilitycb--------------------------------
        passwordVisibilityCKB = new CheckBox(LanguageTexts.getText("s_iifpasswordvisiblecb"));
        // Starts unchecked, which matches the table constructor filling the table with masked
        // copies. Table edits and deletes stay refused until the user checks this box.
        passwordVisibilityCKB.setSelected(false);
        // Checking the box shows the stored action objects with their real values; unchecking it
        // rebuilds the table from masked copies. The handler reads iitf, which exists by the time
        // the user can click.
        passwordVisibilityCKB.setOnAction(new EventHandler<ActionEvent>() {
            @Override
            public void handle(ActionEvent event) {
                if (passwordVisibilityCKB.isSelected()) {
                    iitf.refreshTable();
                } else {
                    iitf.refreshTableSetPasswordInvisible();
                }

            }
        });

        passwordVisibilityCKB.setOnMouseEntered(new EventHandler<MouseEvent>() {
            @Override
            public void handle(MouseEvent event) {
                getScene().getRoot().setCursor(Cursor.HAND);
                AppUtils.BorderToNode(passwordVisibilityCKB, A5.MouseSelectedColor, 10);
            }
        });

        passwordVisibilityCKB.setOnMouseExited(new EventHandler<MouseEvent>() {
            @Override
            public void handle(MouseEvent event) {
                getScene().getRoot().setCursor(Cursor.DEFAULT);
                passwordVisibilityCKB.setEffect(null);
            }
        });
//-----------------------------------------main area--------------------------------
        GridPane gridPaneMain = new GridPane();
        gridPaneMain.setPadding(new Insets(10, 10, 10, 10));
        gridPaneMain.setHgap(10);
        gridPaneMain.setVgap(10);

        Label lbl = new Label(LanguageTexts.getText("s_iifpanellbl"));
        gridPaneMain.add(lbl, 0, 0);
        gridPaneMain.add(panelNumberTF, 1, 0);
        gridPaneMain.add(sequenceNumberTF, 2, 0);

        lbl = new Label(LanguageTexts.getText("s_iifmouseposlbl"));
        gridPaneMain.add(lbl, 3, 0);

        gridPaneMain.add(mousePosXTF, 4, 0);
        gridPaneMain.add(mousePosYTF, 5, 0);

        lbl = new Label(LanguageTexts.getText("s_iifscreensizelbl"));
        gridPaneMain.add(lbl, 6, 0);

        gridPaneMain.add(screenWidthTF, 7, 0);
        gridPaneMain.add(screenHeightTF, 8, 0);

//---------------------------------------------Tabpane-----------------------------------------------------
        TabPane tabPane = new TabPane();
        // Adding the first tab can fire this listener before actionButtonsPane is created further down,
        // hence the null checks. Index 1 is the info tab.
        tabPane.getSelectionModel().selectedItemProperty().addListener(new ChangeListener<Tab>() {

            @Override
            public void changed(ObservableValue<? extends Tab> ov, Tab t, Tab t1) {
                // When the main-tab is displayed, the buttons on the lower panel have to be visible
                // Else they must not be displayed

                if (tabPane.getSelectionModel().getSelectedIndex() != 1) {
                    if (actionButtonsPane != null) {
                        actionButtonsPane.setVisible(true);
                    }
                } else {
                    if (actionButtonsPane != null) {
                        actionButtonsPane.setVisible(false);
                    }
                }

            }
        });
        // Tabs cannot be closed, so the indices the selection listener relies on stay fixed: 0 for
        // the main tab and 1 for the info tab.
        tabPane.setTabClosingPolicy(TabPane.TabClosingPolicy.UNAVAILABLE);
        Tab main = new Tab(LanguageTexts.getText("s_iifmaintab"));
        tabPane.getTabs().add(main);
//-----------------------------------------------------------------------------------------------------------------
        BorderPane borderPaneMain = new BorderPane();

        FlowPane topPane = new FlowPane();
        topPane.setPadding(new Insets(5, 5, 5, 5));

        GridPane fileInfoGridPane = new GridPane();
        fileInfoGridPane.setPadding(new Insets(10, 10, 10, 10));
        fileInfoGridPane.setHgap(10);
        fileInfoGridPane.setVgap(5);

        Image image = actionPane.getImageActionInformation().getImage();

        Pane pane = new Pane();
        ImageView imageView = new ImageView(image);
        // The thumbnail is forced into an 80 by 80 box. With preserveRatio left at its default of
        // false, the image is stretched to fit that box.
        imageView.setFitHeight(80);
        imageView.setFitWidth(80);
        Tooltip tooltip = new Tooltip(LanguageTexts.getText("s_iiftooltipimage"));
        // The tooltip is installed on the wrapping Pane, not on the ImageView itself.
        Tooltip.install(pane, tooltip);

        pane.getChildren().add(imageView);

        imageView.setOnMouseEntered(new EventHandler<MouseEvent>() {
            @Override
            public void handle(MouseEvent event) {
                getScene().getRoot().setCursor(Cursor.HAND);
                AppUtils.BorderToNode(imageView, A5.MouseSelectedColor, 10);
            }
        });

        imageView.setOnMouseExited(new EventHandler<MouseEvent>() {
            @Override
            public void handle(MouseEvent event) {
                getScene().getRoot().setCursor(Cursor.DEFAULT);
                imageView.setEffect(null);
            }

        });

        imageView.setOnMouseClicked(new EventHandler<MouseEvent>() {
            @Override
            public void handle(MouseEvent event) {
                // Only a secondary (right) click acts; a primary click on the thumbnail does
                // nothing.
                if (event.getEventType() == MouseEvent.MOUSE_CLICKED) {
                    if (event.getButton() == MouseButton.SECONDARY) {
                        // The path is a plain concatenation, so the working directory must end
                        // with a separator: a directory C:\work\ and filename shot1 give
                        // C:\work\shot1.jpg. The Windows command interpreter's start command opens
                        // the file with its associated program. The empty string fills start's
                        // title argument, so the path is not taken as a window title.
                        String fileToWork = welveLiaFrame.getApplicationProperties().getWorkingDirectory() + filenameTXTTF.getText() + ".jpg";
                        String[] params = new String[]{"cmd", "/c", "start", "", fileToWork};
                        try {
                            // Any text on the process's error output counts as a failure and
                            // raises an error dialog. The dialog is queued with Platform.runLater
                            // so it is built on the FX thread, and its message ends with the whole
                            // command joined by spaces. Exceptions are only printed.
                            ProcessRunner commandRunner = new ProcessRunner(params, true, 1f, false, true, true);
                            String err = commandRunner.getErrorResult();
                            if (err.length() > 0) {
                                Platform.runLater(() -> {
                                    new MessageDialog(null, AlertType.ERROR, LanguageTexts.getText("e_runfileerror_title"), "", LanguageTexts.getText("e_runfileerror_content") + String.join(" ", params), true, null, "OK", "Cancel", A5.ButtonBackgroundColor, A5.MouseSelectedColor, A5.FocusOnComponentColor);
                                });

                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }
            }
        });
        topPane.getChildren().add(pane);

        fileInfoGridPane.add(new Label(LanguageTexts.getText("s_iiffilenamelbl")), 0, 1);
        fileInfoGridPane.add(filenameTXTTF, 1, 1);

        fileInfoGridPane.add(new Label(LanguageTexts.getText("s_iiftooltiplbl")), 0, 2);
        fileInfoGridPane.add(infoTXTTF, 1, 2);

        fileInfoGridPane.add(passwordVisibilityCKB, 1, 3);
        topPane.getChildren().add(fileInfoGridPane);

//---------------------------------------------AddActionButton-----------------------------------------------------
        addActionBTN = new Button(LanguageTexts.getText("s_iifaddactionbtn"));
        addActionBTN.setBackground(new Background(new BackgroundFill(A5.ButtonBackgroundColor, new CornerRadii(5), Insets.EMPTY)));
        addActionBTN.setTooltip(new Tooltip(LanguageTexts.getText("s_iifaddactiontooltiptxt")));

        addActionBTN.setOnAction(new EventHandler<ActionEvent>() {
            @Override
            public void handle(ActionEvent event) {
                // For "Objaction Action" the target object is picked first, and cancelling the
                // dialog returns before anything is added. For every other type, the table's
                // addAction runs straight away.
                if ("Objaction Action".equals(actionCB.getSelectionModel().getSelectedItem())) {
                    AddActionObjectDialog objectSelectionDialog = new AddActionObjectDialog(thisImageInformationFrame);
                    if (!objectSelectionDialog.isOkPressed()) {
                        return;
                    }
                    selectedImageActionObject = objectSelectionDialog.getSelectedImageActionObject();
                }

                // addAction can refuse and return early, when no type is selected or the action
                // limit is reached; the save on the next line runs either way.
                iitf.addAction();
                actionPane.saveActionPaneToFile(false);
            }
        });

        addActionBTN.setOnMouseEntered(new EventHandler<MouseEvent>() {
            @Override
            public void handle(MouseEvent event) {
                getScene().getRoot().setCursor(Cursor.HAND);
                AppUtils.BorderToNode(addActionBTN, A5.MouseSelectedColor, 10);
            }
        });

        addActionBTN.setOnMouseExited(new EventHandler<MouseEvent>() {
            @Override
            public void handle(MouseEvent event) {
                getScene().getRoot().setCursor(Cursor.DEFAULT);
                addActionBTN.setEffect(null);
            }

        });

//---------------------------------------------Action CheckBoxes-----------------------------------------------------
        mouseCKB = new CheckBox(LanguageTexts.getText("s_iifmousecb"));
        // All three categories start checked. Until one of them is toggled, the combo box holds
        // RobotAction.actionTypesSTR, not the list built by showActionsInComboBox.
        mouseCKB.setSelected(true);
        // Each of the three category checkboxes rebuilds the combo box list through
        // showActionsInComboBox, so after a toggle the list follows the current checkbox states.
        mouseCKB.setOnAction(new EventHandler<ActionEvent>() {
            @Override
            public void handle(ActionEvent event) {
                showActionsInComboBox();
            }
        });

        mouseCKB.setOnMouseEntered(new EventHandler<MouseEvent>() {
            @Override
            public void handle(MouseEvent event) {
                getScene().getRoot().setCursor(Cursor.HAND);
                AppUtils.BorderToNode(mouseCKB, A5.MouseSelectedColor, 10);
            }

        });

        mouseCKB.setOnMouseExited(new EventHandler<MouseEvent>() {
            @Override
            public void handle(MouseEvent event) {
                getScene().getRoot().setCursor(Cursor.DEFAULT);
                mouseCKB.setEffect(null);
            }

        });

        keyCKB = new CheckBox(LanguageTexts.getText("s_iifkeycb"));
        keyCKB.setSelected(true);
        keyCKB.setOnAction(new EventHandler<ActionEvent>() {
            @Override
            public void handle(ActionEvent event) {
                showActionsInComboBox();
            }
        });

        keyCKB.setOnMouseEntered(new EventHandler<MouseEvent>() {
            @Override
            public void handle(MouseEvent event) {
                getScene().getRoot().setCursor(Cursor.HAND);
                AppUtils.BorderToNode(keyCKB, A5.MouseSelectedColor, 10);
            }

        });

        keyCKB.setOnMouseExited(new EventHandler<MouseEvent>() {
            @Override
            public void handle(MouseEvent event) {
                getScene().getRoot().setCursor(Cursor.DEFAULT);
                keyCKB.setEffect(null);
            }

        });

        otherCKB = new CheckBox(LanguageTexts.getText("s_iifmisccb"));
        otherCKB.setSelected(true);
        otherCKB.setOnAction(new EventHandler<ActionEvent>() {
            @Override
            public void handle(ActionEvent event) {
                showActionsInComboBox();
            }
        });

        otherCKB.setOnMouseEntered(new EventHandler<MouseEvent>() {
            @Override
            public void handle(MouseEvent event) {
                getScene().getRoot().setCursor(Cursor.HAND);
                AppUtils.BorderToNode(otherCKB, A5.MouseSelectedColor, 10);
            }

        });

        otherCKB.setOnMouseExited(new EventHandler<MouseEvent>() {
            @Override
            public void handle(MouseEvent event) {
                getScene().getRoot().setCursor(Cursor.DEFAULT);
                otherCKB.setEffect(null);
            }

        });

        //--------------------------------------------Action CotmboBox------------------------------------------
        ObservableList<String> possibleActions = FXCollections.observableArrayList(RobotAction.actionTypesSTR);
        // The initial list is the full RobotAction.actionTypesSTR array, with Url preselected by
        // its text; five rows show before the popup scrolls.
        actionCB = new ComboBox<>(possibleActions);
        actionCB.setVisibleRowCount(5);
        actionCB.setBackground(new Background(new BackgroundFill(A5.ComboBoxBackgroundColor, new CornerRadii(5), Insets.EMPTY)));
        actionCB.getSelectionModel().select("Url");

        actionCB.setOnMouseEntered(new EventHandler<MouseEvent>() {
            @Override
            public void handle(MouseEvent event) {
                getScene().getRoot().setCursor(Cursor.HAND);
                AppUtils.BorderToNode(actionCB, A5.MouseSelectedColor, 10);
            }

        });

        actionCB.setOnMouseExited(new EventHandler<MouseEvent>() {
            @Override
            public void handle(MouseEvent event) {
                getScene().getRoot().setCursor(Cursor.DEFAULT);
                actionCB.setEffect(null);
            }

        });

        // Holds the checkboxes, the combo box and the two buttons. The tab listener hides it while
        // the info tab is selected.
        actionButtonsPane = new FlowPane();
        actionButtonsPane.setPadding(new Insets(5, 5, 5, 5));
        actionButtonsPane.setHgap(5);

        startTrackingBTN = new Button(LanguageTexts.getText("s_iifstartrackbtn"));
        startTrackingBTN.setTooltip(new Tooltip(LanguageTexts.getText("s_iifstartracktooltip")));
        startTrackingBTN.setBackground(new Background(new BackgroundFill(A5.ButtonBackgroundColor, new CornerRadii(5), Insets.EMPTY)));
        // Both windows are hidden while the recorder runs; it shows them again when recording ends
        // (Shift+F10).
        startTrackingBTN.setOnAction(new EventHandler<ActionEvent>() {

            @Override
            public void handle(ActionEvent event) {
                thisImageInformationFrame.hide();
                welveLiaFrame.hide();
                // The recorder receives this frame. tracker keeps only the most recent recorder
                // and is replaced on each press.
                tracker = new ScreenRecordingStage(thisImageInformationFrame);
            }
        });

        startTrackingBTN.setOnMouseEntered(new EventHandler<MouseEvent>() {
            @Override
            public void handle(MouseEvent event) {
                getScene().getRoot().setCursor(Cursor.HAND);
                AppUtils.BorderToNode(startTrackingBTN, A5.MouseSelectedColor, 10);
            }
        });

        startTrackingBTN.setOnMouseExited(new EventHandler<MouseEvent>() {
            @Override
            public void handle(MouseEvent event) {
                getScene().getRoot().setCursor(Cursor.DEFAULT);
                startTrackingBTN.setEffect(null);
            }
        });

        // Left-to-right order in the lower bar: misc, mouse and key checkboxes, the action combo
        // box, then the add and start-recording buttons.
        actionButtonsPane.getChildren().addAll(otherCKB, mouseCKB, keyCKB, actionCB,
                addActionBTN, startTrackingBTN);

// ---- table view in the centre ----------------------------------------------       
        borderPaneMain.setTop(topPane);
        // The table pane receives the stored action list itself, not a copy, and shows masked
        // copies of those actions until the password checkbox is checked.
        iitf = new ImageInformationTableFrame(actionPane.getImageActionInformation().getActionInformation(), welveLiaFrame);
        borderPaneMain.setCenter(iitf);

        borderPaneMain.setPadding(new Insets(5, 5, 5, 5));

// -----------------------------------------------------------------------------------------------------------------------------
        main.setContent(borderPaneMain);
//---------------------------------------infotab----------------------------------------------------------------------------

        Tab infos = new Tab(LanguageTexts.getText("s_iifaddinfotab"));
        // Second tab, index 1; selecting it hides the lower action bar.
        tabPane.getTabs().add(infos);

        emailTXTTF = new TextField();
        // Email and phone are stored only when Enter is pressed in them. Each Enter saves and
        // moves focus on, from email to phone to description, which gives a keyboard path through
        // the info tab.
        emailTXTTF.setOnAction(new EventHandler<ActionEvent>() {
            @Override
            public void handle(ActionEvent event) {
                actionPane.getImageActionInformation().setEmailTXT(emailTXTTF.getText());
                actionPane.saveActionPaneToFile(false);
                phoneTXTTF.requestFocus();
            }
        });
        emailTXTTF.setText(actionPane.getImageActionInformation().getEmailTXT());

        emailTXTTF.setOnMouseEntered(new EventHandler<MouseEvent>() {
            @Override
            public void handle(MouseEvent event) {
                // On the info tab the hover cursor is the text cursor rather than the hand.
                getScene().getRoot().setCursor(Cursor.TEXT);
                AppUtils.BorderToNode(emailTXTTF, A5.MouseSelectedColor, 10);
            }
        });

        emailTXTTF.setOnMouseExited(new EventHandler<MouseEvent>() {
            @Override
            public void handle(MouseEvent event) {
                getScene().getRoot().setCursor(Cursor.DEFAULT);
                emailTXTTF.setEffect(null);
            }

        });

        phoneTXTTF = new TextField();
        phoneTXTTF.setOnAction(new EventHandler<ActionEvent>() {
            @Override
            public void handle(ActionEvent event) {
                actionPane.getImageActionInformation().setPhoneTXT(phoneTXTTF.getText());
                actionPane.saveActionPaneToFile(false);
                descriptionTXTTA.requestFocus();
            }
        });
        phoneTXTTF.setText(actionPane.getImageActionInformation().getPhoneTXT());

        phoneTXTTF.setOnMouseEntered(new EventHandler<MouseEvent>() {
            @Override
            public void handle(MouseEvent event) {
                getScene().getRoot().setCursor(Cursor.TEXT);
                AppUtils.BorderToNode(phoneTXTTF, A5.MouseSelectedColor, 10);
            }
        });

        phoneTXTTF.setOnMouseExited(new EventHandler<MouseEvent>() {
            @Override
            public void handle(MouseEvent event) {
                getScene().getRoot().setCursor(Cursor.DEFAULT);
                phoneTXTTF.setEffect(null);
            }

        });

        descriptionTXTTA = new TextArea();
        // Unlike the text fields, the description is stored and saved on every change, so each
        // keystroke writes the file. The setText just below also fires this listener when the
        // loaded text differs from the empty starting value, which causes one save during
        // construction.
        descriptionTXTTA.textProperty().addListener(new ChangeListener<String>() {
            @Override
            public void changed(ObservableValue<? extends String> observable, String oldValue, String newValue) {
                actionPane.getImageActionInformation().setDescriptionTXT(descriptionTXTTA.getText());
                actionPane.saveActionPaneToFile(false);
            }
        });
        descriptionTXTTA.setText(actionPane.getImageActionInformation().getDescriptionTXT());

        descriptionTXTTA.setOnMouseEntered(new EventHandler<MouseEvent>() {
            @Override
            public void handle(MouseEvent event) {
                getScene().getRoot().setCursor(Cursor.TEXT);
                AppUtils.BorderToNode(descriptionTXTTA, A5.MouseSelectedColor, 10);
            }
        });

        descriptionTXTTA.setOnMouseExited(new EventHandler<MouseEvent>() {
            @Override
            public void handle(MouseEvent event) {
                getScene().getRoot().setCursor(Cursor.DEFAULT);
                descriptionTXTTA.setEffect(null);
            }

        });

        GridPane gridPaneInfo = new GridPane();
        gridPaneInfo.setPadding(new Insets(10, 10, 10, 10));
        gridPaneInfo.setHgap(10);
        gridPaneInfo.setVgap(10);

        Label lblInfo = new Label(LanguageTexts.getText("s_iifemaillbl"));
        gridPaneInfo.add(lblInfo, 0, 0);
        gridPaneInfo.add(emailTXTTF, 1, 0);

        lblInfo = new Label(LanguageTexts.getText("s_iifphonelbl"));
        gridPaneInfo.add(lblInfo, 0, 1);
        gridPaneInfo.add(phoneTXTTF, 1, 1);

        lblInfo = new Label(LanguageTexts.getText("s_iifdesclbl"));
        gridPaneInfo.add(lblInfo, 0, 2);
        gridPaneInfo.add(descriptionTXTTA, 1, 2);

        infos.setContent(gridPaneInfo);

// --------------------------------------------------------------------------------------------------------------
        vBox.getChildren().addAll(gridPaneMain, tabPane, actionButtonsPane);

        // Fixed 730 by 610 scene; the window is made non-resizable right after.
        Scene scene = new Scene(vBox, 730, 610);
        setScene(scene);
        setResizable(false);
        // Keeps this window above other windows, including the main window it is placed next to.
        setAlwaysOnTop(true);

        // x and y
        double xPos = welveLiaFrame.getX() - scene.getWidth() - 10;
        if (xPos < 0) {
            xPos = welveLiaFrame.getX() + welveLiaFrame.getWidth() + 5;
        }
        setX(xPos);
        setY(welveLiaFrame.getY());

        // move this window to the centre of the screen if it does not fit on the primary screen
        if (xPos + scene.getWidth() > Screen.getPrimary().getBounds().getWidth()) {
            centerOnScreen();

        }

        // MousePositionTracker receives this frame and runs on its own thread. It is only told to stop by
        // setFinished(true) in the close handler.
        mousePositionTask = new MousePositionTracker(this);
        Thread mousePositionThread = new Thread(mousePositionTask);
        mousePositionThread.start();

      

        // Runs only on a close request, such as the title-bar close button; hide() does not
        // trigger it. It stops the tracker task, passes null to tell the action pane that no
        // information frame is open, and lowers the open-frame count.
        setOnCloseRequest(new EventHandler<WindowEvent>() {
            @Override
            public void handle(WindowEvent event) {
                // stop the mouse position thread
                thisImageInformationFrame.mousePositionTask.setFinished(true);

                actionPane.setImageInformationFrameStarted(null);
                openActionObjectsFrame--;
            }
        });
        // initStyle has to be called before the stage is first shown, which holds here because
        // show() comes after.
        initStyle(StageStyle.DECORATED);
        setResizable(false);
        show();
        // Focus is requested again after show(), once the window is on screen.
        infoTXTTF.requestFocus();

    }

    /**
     * Rebuilds the combo box from the checked categories in a fixed order: misc actions, then
     * mouse, then key. The items are cleared and refilled, and the first entry is selected. With
     * only the mouse box checked, the list is just RobotAction.mouseActionTypesSTR and its first
     * entry is chosen. With all three unchecked, the list is empty and select(0) has nothing to
     * select.
     */
    private void showActionsInComboBox() {
        ArrayList<String> shownActions = new ArrayList<>();
        if (otherCKB.isSelected()) {
            shownActions.addAll(Arrays.asList(RobotAction.otherActionTypesSTR));
        }

        if (mouseCKB.isSelected()) {
            shownActions.addAll(Arrays.asList(RobotAction.mouseActionTypesSTR));
        }

        if (keyCKB.isSelected()) {
            shownActions.addAll(Arrays.asList(RobotAction.keyActionTypesSTR));
        }

        ObservableList<String> possibleActions = FXCollections.observableArrayList(shownActions);

        actionCB.getItems().clear();
        actionCB.getItems().addAll(possibleActions);

        actionCB.getSelectionModel().select(0);

    }

    // --------------------------------get and set methods---------------------------------------------
    public TextField getMousePosXTF() {
        return mousePosXTF;
    }

    public TextField getMousePosYTF() {
        return mousePosYTF;
    }

    public TextField getPanelNumberTF() {
        return panelNumberTF;
    }

    public TextField getSequenceNumberTF() {
        return sequenceNumberTF;
    }

    public TextField getFilenameTXTTF() {
        return filenameTXTTF;
    }

    public TextField getInfoTXTTF() {
        return infoTXTTF;
    }

// INNER class --------------------------------------------------------------------------------------------------------
    public class ImageInformationTableFrame extends Pane {

        private TableView<ActionInformation> table = new TableView<>();
        /**
         * Reassigned by refreshTableSetPasswordInvisible, so the handlers read the field each time
         * they run instead of keeping the list.
         */
        private ObservableList<ActionInformation> data;
        private TableColumn<ActionInformation, String> valueCol;

        private WelveLiaFrameFX welveLiaFrame;
        ImageInformationTableFrame thisImageInformationTableFrame = this;
        ArrayList<ActionInformation> actionsToHold;

        public ImageInformationTableFrame(ArrayList<ActionInformation> actions, WelveLiaFrameFX welveLiaFrame) {

            actionsToHold = actions;
            this.welveLiaFrame = welveLiaFrame;

            // Multiple selection serves the Delete key, while a drag with more than one selected
            // row is refused. The table menu button lets the user hide columns.
            table.setPrefWidth(720);
            table.setPrefHeight(380);
            table.setEditable(true);
            table.setTableMenuButtonVisible(true);
            table.getSelectionModel().setSelectionMode(SelectionMode.MULTIPLE);
            table.setPadding(new Insets(10, 10, 10, 10));

            // The table-level drag over accepts copy or move for any content, so a drop can land
            // on the table even when it has no rows to receive it.
            table.setOnDragOver(event -> {
                event.getDragboard();

                event.acceptTransferModes(TransferMode.COPY_OR_MOVE);
                event.consume();

            });

            table.setOnMouseEntered(new EventHandler<MouseEvent>() {
                @Override
                public void handle(MouseEvent event) {
                    AppUtils.BorderToNode(table, A5.MouseSelectedColor, 10);
                }
            });

            table.setOnMouseExited(new EventHandler<MouseEvent>() {
                @Override
                public void handle(MouseEvent event) {
                    table.setEffect(null);
                }
            });

            table.setOnDragDropped(event -> {
                ActionInformation aiDragged;
                Dragboard db = event.getDragboard();

                // An action pane dragged here carries a TransferrableImageInformation under the
                // same format; only a DraggedObject is taken.
                if (db.getContent(A5.SERIALIZED_MIME_TYPE) instanceof DraggedObject) {
                    // This handler adds only when the table is empty; a drop onto a table with
                    // rows is handled by the row handlers. The action goes into both the shown
                    // list and the stored list, because data is a separate list even when it holds
                    // the stored objects.
                    if (table.getItems().size() == 0) {

                        DraggedObject doObject = (DraggedObject) db.getContent(A5.SERIALIZED_MIME_TYPE);

                        aiDragged = doObject.getActionInformation();

                        table.getItems().add(aiDragged);

                        actionPane.getImageActionInformation().getActionInformation().add(aiDragged);
                        actionPane.saveActionPaneToFile(false);
                        actionPane.setAOTooltipAndOpacity();
                        // the dropped action holds its real value; a masked view masks it again
                        if (!thisImageInformationFrame.passwordVisibilityCKB.isSelected()) {
                            refreshTableSetPasswordInvisible();
                        }

                        event.consume();

                    }

                }

            });

            // Every row gets the same three drag handlers. row.getIndex() reflects the row's
            // current position, because the table reuses row cells as it scrolls.
            table.setRowFactory(tableView -> {
                TableRow<ActionInformation> row = new TableRow<>();

                row.setOnDragDetected(event -> {

                    // Only single-row drags are allowed: with two or more rows selected, an error
                    // dialog opens and no drag starts.
                    if (table.getSelectionModel().getSelectedItems().size() > 1) {
                        new MessageDialog(thisImageInformationFrame, AlertType.ERROR, LanguageTexts.getText("e_iifactselsingle_title"), "",
                                LanguageTexts.getText("e_iifactselsingle_content"), true, A5.getApplicationImageIcon());
                        return;
                    }

                    if (!row.isEmpty()) {
                        // Records this table as the drag source in the static field, so the drop
                        // target can tell a same-table move from a copy between frames. The row
                        // snapshot becomes the drag image.
                        iitf_dragfrom = thisImageInformationTableFrame;
                        Integer index = row.getIndex();
                        Dragboard db = row.startDragAndDrop(TransferMode.COPY_OR_MOVE);
                        db.setDragView(row.snapshot(null, null));

                        ClipboardContent cc = new ClipboardContent();

                        // The stored action is carried, not the row item: while passwords are
                        // masked the row is a copy holding the mask, and the drop stores what it
                        // gets.
                        cc.put(A5.SERIALIZED_MIME_TYPE,
                                new DraggedObject(index, actionPane.getImageActionInformation().getActionInformation().get(index),
                                        welveLiaFrame.getApplicationProperties().getPortNumber()));

                        db.setContent(cc);
                        event.consume();

                    }

                });

                // Decides the allowed modes. The same table on a different row accepts copy or
                // move, the same row accepts none, and another frame's table accepts copy only, so
                // actions are never moved between frames.
                row.setOnDragOver(event -> {

                    Dragboard db = event.getDragboard();
                    if (db.getContent(A5.SERIALIZED_MIME_TYPE) instanceof DraggedObject) {

                        DraggedObject dragObject = (DraggedObject) db.getContent(A5.SERIALIZED_MIME_TYPE);

                        if (iitf_dragfrom == thisImageInformationTableFrame && row.getIndex() != dragObject.getDraggedIndex()) {

                            event.acceptTransferModes(TransferMode.COPY_OR_MOVE);
                            event.consume();

                        } else if (iitf_dragfrom != thisImageInformationTableFrame) {

                            event.acceptTransferModes(TransferMode.COPY);
                            event.consume();
                        } else {
                            event.acceptTransferModes(TransferMode.NONE);
                            event.consume();
                        }
                    }

                });

                row.setOnDragDropped(event -> {
                    ActionInformation aiDragged;
                    Dragboard db = event.getDragboard();

                    if (db.getContent(A5.SERIALIZED_MIME_TYPE) instanceof DraggedObject) {
                        // This table becomes the static drop target; differentTables is true when
                        // the source and the target are different frames' tables.
                        iitf_dragto = thisImageInformationTableFrame;

                        boolean differentTables = false;
                        if (iitf_dragfrom != iitf_dragto) {
                            differentTables = true;
                        }

                        DraggedObject doObject = (DraggedObject) db.getContent(A5.SERIALIZED_MIME_TYPE);

                        int indexUnderMouse = -1;
                        boolean rowEmpty = false;

                        // Dropping on an empty row below the last action appends: the insert index
                        // becomes the item count.
                        if (row.isEmpty()) {
                            indexUnderMouse = table.getItems().size();
                            rowEmpty = true;
                        } else {
                            indexUnderMouse = row.getIndex();
                        }

                        int draggedIndex = doObject.getDraggedIndex();
                        aiDragged = doObject.getActionInformation();

                        // Dropping a row onto itself in the same table changes nothing and leaves
                        // the drop uncompleted.
                        if (iitf_dragfrom == iitf_dragto && draggedIndex == indexUnderMouse) {
                            return;
                        }

                        // A same-table move removes the row before inserting, so the insert index
                        // counts the shortened list. With rows A B C D, dragging A (0) onto C (2)
                        // leaves B C D, and inserting at 2 gives B C A D. Dragging D (3) onto B
                        // (1) gives A D B C.
                        if (differentTables == false && event.getTransferMode() == TransferMode.MOVE) {

                            table.getItems().remove(draggedIndex);

                        } else // the action limit applies unless the action is only moved within the same table
                        if (A5.numberActionsLimited == true && actionPane.getImageActionInformation().getActionInformation().size() >= 15) {
                            // The limit counts this frame's stored actions: with
                            // A5.numberActionsLimited true and 15 actions stored, a copy is
                            // refused with a dialog and the drop is not completed.
                            new MessageDialog(null, AlertType.ERROR, LanguageTexts.getText("i_iiframenumberactionreached_title"), "",
                                    LanguageTexts.getText("i_iiframenumberactionreached_content"), true,
                                    A5.getApplicationImageIcon(), "OK", "Cancel", A5.ButtonBackgroundColor, A5.MouseSelectedColor, A5.FocusOnComponentColor);
                            return;
                        }

                        if (rowEmpty == true) {
                            table.getItems().add(aiDragged);
                        } else {
                            table.getItems().add(indexUnderMouse, aiDragged);
                        }

                        //delete object on original file
                        if (differentTables == false && event.getTransferMode() == TransferMode.MOVE) {
                            actionPane.getImageActionInformation().getActionInformation().remove(draggedIndex);

                        }

                        // The stored list gets the same insert as the table rows, which keeps both
                        // lists in the same order. For a copy between frames, nothing in this
                        // handler removes the action from the source table.
                        if (rowEmpty == true) {
                            actionPane.getImageActionInformation().getActionInformation().add(aiDragged);
                        } else {
                            actionPane.getImageActionInformation().getActionInformation().add(indexUnderMouse, aiDragged);
                        }

                        actionPane.saveActionPaneToFile(false);
                        // the dropped action holds its real value; a masked view masks it again
                        if (!thisImageInformationFrame.passwordVisibilityCKB.isSelected()) {
                            refreshTableSetPasswordInvisible();
                        }

                        event.setDropCompleted(true);

                        // The selection moves to the dropped row: its insert index, or the last
                        // row after an append. This runs after any masked refresh, so it applies
                        // to the rebuilt list.
                        table.getSelectionModel().clearSelection();

                        if (rowEmpty == false) {
                            table.getSelectionModel().select(indexUnderMouse);
                        } else {
                            table.getSelectionModel().select(table.getItems().size() - 1);
                        }

                        event.setDropCompleted(true);
                        actionPane.setAOTooltipAndOpacity();
                        event.consume();

                    }

                });

                return row;
            });

            // Escape clears the selection. Delete is refused while passwords are hidden, because
            // the rows are then masked copies; otherwise the selected rows are removed and the
            // remaining rows become the stored list.
            table.setOnKeyPressed(new EventHandler<KeyEvent>() {
                @SuppressWarnings("unchecked")

                @Override

                public void handle(KeyEvent event) {

                    switch (event.getCode()) {
                        case ESCAPE:

                            table.getSelectionModel().clearSelection();
                            break;

                        case DELETE:
                            // The index the selection reports before the deletion is selected
                            // again afterwards, which lands on the row that followed. Deleting row
                            // 2 of five selects the former row 3, now at index 2.
                            int selectedIndex = table.getSelectionModel().getSelectedIndex();

                            if (!thisImageInformationFrame.passwordVisibilityCKB.isSelected()) {
                                new MessageDialog(null, AlertType.ERROR, LanguageTexts.getText("e_iieditvalue_title"), "",
                                        LanguageTexts.getText("e_iieditvalue_content") + " " + LanguageTexts.getText("s_iifpasswordvisiblecb"), true,
                                        A5.getApplicationImageIcon(), "OK", "Cancel", A5.ButtonBackgroundColor,
                                        A5.MouseSelectedColor, A5.FocusOnComponentColor);

                                return;
                            }

//============================= end of password handling
// check delete password: it is possible, that data from the grid view contains 
// "**************" instead of the password itself 
                            if (!thisImageInformationFrame.passwordVisibilityCKB.isSelected()) {

                                for (int i = 0; i < table.getItems().size(); i++) {

                                    switch (table.getItems().get(i).getActionType()) {
                                        case "Enter Password":
                                            data.get(i).setValueToEnter(actionPane.getImageActionInformation().getActionInformation().get(i).getValueToEnter());

                                            break;

                                        default:
                                            break;

                                    }
                                }
                            }

                            // --------------------------------copy selected to delete 
                            ObservableList<ActionInformation> allActions = table.getItems();

                            // The selected rows are copied out as objects first, because removing
                            // rows shifts the indices and changes the live selected-indices list
                            // while it is being read.
                            ObservableList<Integer> selectedIndices = table.getSelectionModel().getSelectedIndices();

                            ArrayList<ActionInformation> holdSelected = new ArrayList<>();
                            for (Integer toDelete : selectedIndices) {
                                holdSelected.add(allActions.get(toDelete));
                            }

                            //-----------------------------remove from table------------------------
                            Iterator<ActionInformation> iter = allActions.iterator();
                            int i;
                            // Rows are matched by identity (==), so a different object with equal
                            // contents is kept. Setting i to the list size ends the inner loop
                            // after the first match.
                            while (iter.hasNext()) {
                                ActionInformation ai = iter.next();
                                for (i = 0; i < holdSelected.size(); i++) {
                                    if (ai == holdSelected.get(i)) {
                                        iter.remove();
                                        i = holdSelected.size();
                                    }

                                }
                            }
                            //-----------------------------store the remaining actions------------------------         
                            ArrayList<ActionInformation> actionList = (ArrayList<ActionInformation>) data.stream().collect(Collectors.toList());
                            actionPane.getImageActionInformation().setActionInformation(actionList);
                            actionPane.saveActionPaneToFile(false);
                            actionPane.setAOTooltipAndOpacity();

                            // if password was invisible the selected entries must be set to password-invisible
                            if (!thisImageInformationFrame.passwordVisibilityCKB.isSelected()) {
                                thisImageInformationTableFrame.refreshTableSetPasswordInvisible();
                            }

                            table.getSelectionModel().clearAndSelect(selectedIndex);

                    }

                }

            });

            //--------------------------actionTypeCol-----------------------------------
            TableColumn<ActionInformation, String> actionTypeCol = new TableColumn<>(LanguageTexts.getText("s_iifactiontypecol"));
            actionTypeCol.setSortable(false);
            actionTypeCol.setMinWidth(150);
            actionTypeCol.setEditable(true);
            // PropertyValueFactory finds the value by the name actionType through reflection, via
            // actionTypeProperty() or getActionType(). Renaming those members blanks the column
            // without a compile error.
            actionTypeCol.setCellValueFactory(new PropertyValueFactory<ActionInformation, String>("actionType"));

//--------------------------browserCol-----------------------------------
// read browser names and put them into the combo box
            ArrayList<A5.BrowserInfo> browsers = welveLiaFrame.getApplicationProperties().getBrowsers();
            ArrayList<String> browsernames = new ArrayList<>();
            for (A5.BrowserInfo bi : browsers) {
                browsernames.add(bi.getBrowserName());
            }
            ObservableList<String> browserAsCB = FXCollections.observableArrayList(browsernames);

            TableColumn<ActionInformation, String> browserCol = new TableColumn<>(LanguageTexts.getText("s_iifbrowsercol"));
            browserCol.setSortable(false);
            browserCol.setMinWidth(100);
            browserCol.setEditable(true);
            browserCol.setCellValueFactory(new PropertyValueFactory<ActionInformation, String>("browser"));
            browserCol.setCellFactory(ComboBoxTableCell.forTableColumn(new DefaultStringConverter(), browserAsCB));

            // While passwords are masked, starting an edit shows an error and reselects the row, and
            // a commit is dropped, as the table items are masked copies then. The same guard is
            // repeated for every editable column.
            browserCol.setOnEditStart(new EventHandler<TableColumn.CellEditEvent<ActionInformation, String>>() {
                public void handle(TableColumn.CellEditEvent<ActionInformation, String> t) {
                    ActionInformation aiToEdit = t.getTableView().getItems().get(t.getTablePosition().getRow());

                    if (!thisImageInformationFrame.passwordVisibilityCKB.isSelected()) {
                        new MessageDialog(null, AlertType.ERROR, LanguageTexts.getText("e_iieditvalue_title"), "",
                                LanguageTexts.getText("e_iieditvalue_content") + " " + LanguageTexts.getText("s_iifpasswordvisiblecb"), true,
                                A5.getApplicationImageIcon(), "OK", "Cancel", A5.ButtonBackgroundColor, A5.MouseSelectedColor, A5.FocusOnComponentColor);

                        try {
                            // An EscKeyAction is created with (1, true), and any
                            // ActionExecutionException from it is ignored; the current selection
                            // is then selected again.
                            new EscKeyAction(1, true);
                        } catch (ActionExecutionException i) {

                        }
                        int selectedIndex = table.getSelectionModel().getSelectedIndex();
                        table.getSelectionModel().select(selectedIndex);

                    }

                }

            }
            );

            browserCol.setOnEditCommit(new EventHandler<TableColumn.CellEditEvent<ActionInformation, String>>() {
                @Override
                public void handle(TableColumn.CellEditEvent<ActionInformation, String> t) {
                    // Commit path shared by the editable columns. While values are masked, the
                    // commit is refused and refresh() redraws the old values. Otherwise the new
                    // value is set on the row object, the stored list is replaced with a copy of
                    // data, and the file is saved. With passwords visible, data holds the stored
                    // objects, so the setter also changes the stored action.
                    if (!thisImageInformationFrame.passwordVisibilityCKB.isSelected()) {
                        t.getTableView().refresh();
                        return;
                    }
                    t.getTableView().getItems().get(
                            t.getTablePosition().getRow()).setBrowser(t.getNewValue());
                    actionPane.getImageActionInformation().setActionInformation((ArrayList<ActionInformation>) data.stream().collect(Collectors.toList()));
                    actionPane.saveActionPaneToFile(false);
                }
            }
            );

//--------------------------xCol-----------------------------------
            TableColumn<ActionInformation, Integer> xCol = new TableColumn<>(LanguageTexts.getText("s_iifxcol"));
            xCol.setSortable(false);
            xCol.setMinWidth(35);
            xCol.setEditable(true);
            xCol.setStyle("-fx-alignment: CENTER;");
            xCol.setCellValueFactory(new PropertyValueFactory<ActionInformation, Integer>("xValue"));
            // IntegerStringConverter parses the cell text as a whole number, so typing 120 commits
            // the Integer 120 through setXValue.
            xCol.setCellFactory(TextFieldTableCell.<ActionInformation, Integer>forTableColumn(new IntegerStringConverter()));

            xCol.setOnEditStart(new EventHandler<TableColumn.CellEditEvent<ActionInformation, Integer>>() {
                public void handle(TableColumn.CellEditEvent<ActionInformation, Integer> t) {
                    ActionInformation aiToEdit = t.getTableView().getItems().get(t.getTablePosition().getRow());

                    if (!thisImageInformationFrame.passwordVisibilityCKB.isSelected()) {
                        new MessageDialog(null, AlertType.ERROR, LanguageTexts.getText("e_iieditvalue_title"), "",
                                LanguageTexts.getText("e_iieditvalue_content") + " " + LanguageTexts.getText("s_iifpasswordvisiblecb"), true,
                                A5.getApplicationImageIcon(), "OK", "Cancel", A5.ButtonBackgroundColor, A5.MouseSelectedColor, A5.FocusOnComponentColor);

                        try {
                            new EscKeyAction(1, true);
                        } catch (ActionExecutionException i) {

                        }
                        int selectedIndex = table.getSelectionModel().getSelectedIndex();
                        table.getSelectionModel().select(selectedIndex);

                    }

                }

            }
            );

            xCol.setOnEditCommit(new EventHandler<TableColumn.CellEditEvent<ActionInformation, Integer>>() {
                @Override
                public void handle(TableColumn.CellEditEvent<ActionInformation, Integer> t) {
                    if (!thisImageInformationFrame.passwordVisibilityCKB.isSelected()) {
                        t.getTableView().refresh();
                        return;
                    }
                    t.getTableView().getItems().get(
                            t.getTablePosition().getRow()).setXValue(t.getNewValue());
                    actionPane.getImageActionInformation().setActionInformation((ArrayList<ActionInformation>) data.stream().collect(Collectors.toList()));
                    actionPane.saveActionPaneToFile(false);
                }
            }
            );

//--------------------------yCol-----------------------------------
            TableColumn<ActionInformation, Integer> yCol = new TableColumn<>(LanguageTexts.getText("s_iifycol"));
            yCol.setSortable(false);
            yCol.setEditable(true);
            yCol.setMinWidth(35);

            yCol.setStyle("-fx-alignment: CENTER;");
            // Same parse-and-commit path as the x column, writing through setYValue.
            yCol.setCellValueFactory(new PropertyValueFactory<ActionInformation, Integer>("yValue"));
            yCol.setCellFactory(TextFieldTableCell.<ActionInformation, Integer>forTableColumn(new IntegerStringConverter()));

            yCol.setOnEditStart(new EventHandler<TableColumn.CellEditEvent<ActionInformation, Integer>>() {
                public void handle(TableColumn.CellEditEvent<ActionInformation, Integer> t) {
                    ActionInformation aiToEdit = t.getTableView().getItems().get(t.getTablePosition().getRow());

                    if (!thisImageInformationFrame.passwordVisibilityCKB.isSelected()) {
                        new MessageDialog(null, AlertType.ERROR, LanguageTexts.getText("e_iieditvalue_title"), "",
                                LanguageTexts.getText("e_iieditvalue_content") + " " + LanguageTexts.getText("s_iifpasswordvisiblecb"), true,
                                A5.getApplicationImageIcon(), "OK", "Cancel", A5.ButtonBackgroundColor, A5.MouseSelectedColor, A5.FocusOnComponentColor);

                        try {
                            new EscKeyAction(1, true);
                        } catch (ActionExecutionException i) {

                        }
                        int selectedIndex = table.getSelectionModel().getSelectedIndex();
                        table.getSelectionModel().select(selectedIndex);

                    }

                }

            }
            );

            yCol.setOnEditCommit(new EventHandler<TableColumn.CellEditEvent<ActionInformation, Integer>>() {
                @Override
                public void handle(TableColumn.CellEditEvent<ActionInformation, Integer> t) {
                    if (!thisImageInformationFrame.passwordVisibilityCKB.isSelected()) {
                        t.getTableView().refresh();
                        return;
                    }
                    t.getTableView().getItems().get(
                            t.getTablePosition().getRow()).setYValue(t.getNewValue());
                    actionPane.getImageActionInformation().setActionInformation((ArrayList<ActionInformation>) data.stream().collect(Collectors.toList()));
                    actionPane.saveActionPaneToFile(false);
                }
            }
            );

//--------------------------wCol-----------------------------------
            TableColumn<ActionInformation, Integer> wCol = new TableColumn<>(LanguageTexts.getText("s_iifwidthcol"));
            wCol.setSortable(false);
            wCol.setEditable(true);
            wCol.setMinWidth(35);

            wCol.setStyle("-fx-alignment: CENTER;");
            // The width and height columns use the same integer path, writing through setWidth and
            // setHeight.
            wCol.setCellValueFactory(new PropertyValueFactory<ActionInformation, Integer>("width"));
            wCol.setCellFactory(TextFieldTableCell.<ActionInformation, Integer>forTableColumn(new IntegerStringConverter()));

            wCol.setOnEditStart(new EventHandler<TableColumn.CellEditEvent<ActionInformation, Integer>>() {
                public void handle(TableColumn.CellEditEvent<ActionInformation, Integer> t) {
                    ActionInformation aiToEdit = t.getTableView().getItems().get(t.getTablePosition().getRow());

                    if (!thisImageInformationFrame.passwordVisibilityCKB.isSelected()) {
                        new MessageDialog(null, AlertType.ERROR, LanguageTexts.getText("e_iieditvalue_title"), "",
                                LanguageTexts.getText("e_iieditvalue_content") + " " + LanguageTexts.getText("s_iifpasswordvisiblecb"), true,
                                A5.getApplicationImageIcon(), "OK", "Cancel", A5.ButtonBackgroundColor, A5.MouseSelectedColor, A5.FocusOnComponentColor);

                        try {
                            new EscKeyAction(1, true);
                        } catch (ActionExecutionException i) {

                        }
                        int selectedIndex = table.getSelectionModel().getSelectedIndex();
                        table.getSelectionModel().select(selectedIndex);

                    }

                }

            }
            );

            wCol.setOnEditCommit(new EventHandler<TableColumn.CellEditEvent<ActionInformation, Integer>>() {
                @Override
                public void handle(TableColumn.CellEditEvent<ActionInformation, Integer> t) {
                    if (!thisImageInformationFrame.passwordVisibilityCKB.isSelected()) {
                        t.getTableView().refresh();
                        return;
                    }
                    t.getTableView().getItems().get(
                            t.getTablePosition().getRow()).setWidth(t.getNewValue());
                    actionPane.getImageActionInformation().setActionInformation((ArrayList<ActionInformation>) data.stream().collect(Collectors.toList()));
                    actionPane.saveActionPaneToFile(false);
                }
            }
            );

//--------------------------hCol-----------------------------------
            TableColumn<ActionInformation, Integer> hCol = new TableColumn<>(LanguageTexts.getText("s_iifheightcol"));
            hCol.setSortable(false);
            hCol.setEditable(true);

            hCol.setStyle("-fx-alignment: CENTER;");
            hCol.setMinWidth(35);

            hCol.setCellValueFactory(new PropertyValueFactory<ActionInformation, Integer>("height"));
            hCol.setCellFactory(TextFieldTableCell.<ActionInformation, Integer>forTableColumn(new IntegerStringConverter()));

            hCol.setOnEditStart(new EventHandler<TableColumn.CellEditEvent<ActionInformation, Integer>>() {
                public void handle(TableColumn.CellEditEvent<ActionInformation, Integer> t) {
                    ActionInformation aiToEdit = t.getTableView().getItems().get(t.getTablePosition().getRow());

                    if (!thisImageInformationFrame.passwordVisibilityCKB.isSelected()) {
                        new MessageDialog(null, AlertType.ERROR, LanguageTexts.getText("e_iieditvalue_title"), "",
                                LanguageTexts.getText("e_iieditvalue_content") + " " + LanguageTexts.getText("s_iifpasswordvisiblecb"), true,
                                A5.getApplicationImageIcon(), "OK", "Cancel", A5.ButtonBackgroundColor, A5.MouseSelectedColor, A5.FocusOnComponentColor);

                        try {
                            new EscKeyAction(1, true);
                        } catch (ActionExecutionException i) {

                        }
                        int selectedIndex = table.getSelectionModel().getSelectedIndex();
                        table.getSelectionModel().select(selectedIndex);

                    }

                }

            }
            );

            hCol.setOnEditCommit(new EventHandler<TableColumn.CellEditEvent<ActionInformation, Integer>>() {
                @Override
                public void handle(TableColumn.CellEditEvent<ActionInformation, Integer> t) {
                    if (!thisImageInformationFrame.passwordVisibilityCKB.isSelected()) {
                        t.getTableView().refresh();
                        return;
                    }
                    t.getTableView().getItems().get(
                            t.getTablePosition().getRow()).setHeight(t.getNewValue());
                    actionPane.getImageActionInformation().setActionInformation((ArrayList<ActionInformation>) data.stream().collect(Collectors.toList()));
                    actionPane.saveActionPaneToFile(false);
                }
            }
            );

//--------------------------valueCol-----------------------------------
            valueCol = new TableColumn<>(LanguageTexts.getText("s_iifvaluecol"));
            valueCol.setSortable(false);
            valueCol.setEditable(true);
            valueCol.setMinWidth(200);

            // The shown text comes from valueToEnter, which holds the mask for Enter Password rows
            // while passwords are hidden.
            valueCol.setCellValueFactory(new PropertyValueFactory<ActionInformation, String>("valueToEnter"));
            valueCol.setCellFactory(TextFieldTableCell.<ActionInformation>forTableColumn());

            valueCol.setOnEditStart(new EventHandler<TableColumn.CellEditEvent<ActionInformation, String>>() {
                public void handle(TableColumn.CellEditEvent<ActionInformation, String> t) {
                    // Unlike the other columns, this edit-start handler reads the selection first
                    // and reselects it in every case, not only when the edit is refused.
                    int selectedIndex = table.getSelectionModel().getSelectedIndex();
                    ActionInformation aiToEdit = t.getTableView().getItems().get(t.getTablePosition().getRow());

                    if (!thisImageInformationFrame.passwordVisibilityCKB.isSelected()) {
                        new MessageDialog(null, AlertType.ERROR, LanguageTexts.getText("e_iieditvalue_title"), "",
                                LanguageTexts.getText("e_iieditvalue_content") + " " + LanguageTexts.getText("s_iifpasswordvisiblecb"), true,
                                A5.getApplicationImageIcon(), "OK", "Cancel", A5.ButtonBackgroundColor, A5.MouseSelectedColor, A5.FocusOnComponentColor);

                        try {
                            new EscKeyAction(1, true);
                        } catch (ActionExecutionException i) {

                        }

                    }

                    table.getSelectionModel().select(selectedIndex);
                }

            }
            );

            valueCol.setOnEditCommit(new EventHandler<TableColumn.CellEditEvent<ActionInformation, String>>() {
                @Override
                public void handle(TableColumn.CellEditEvent<ActionInformation, String> t) {
                    if (!thisImageInformationFrame.passwordVisibilityCKB.isSelected()) {
                        t.getTableView().refresh();
                        return;
                    }
                    int selectedIndex = table.getSelectionModel().getSelectedIndex();

                    // For "Enter Text" and "Enter Password", every character must pass
                    // RobotUtils.checkCharacterForKeyboardPossible. The first character that fails is
                    // reported, the row gets its old value back, and nothing is saved. An empty
                    // value always passes.
                    switch (t.getTableView().getItems().get(t.getTablePosition().getRow()).getActionType()) {
                        case "Enter Text":
                        case "Enter Password":
                            // only characters that can be typed on the keyboard are allowed
                            for (int i = 0; i < t.getNewValue().length(); i++) {
                                // If the second character fails the check, the dialog names that
                                // character, the row gets its old value back, and the loop returns
                                // before any later character is checked.
                                if (!RobotUtils.checkCharacterForKeyboardPossible(t.getNewValue().charAt(i))) {
                                    new MessageDialog(null, AlertType.ERROR, LanguageTexts.getText("e_iieditvalue_title"), "",
                                            LanguageTexts.getText("e_iieditvalueinvalidchar_content") + " " + t.getNewValue().charAt(i), true,
                                            A5.getApplicationImageIcon(), "OK", "Cancel", A5.ButtonBackgroundColor, A5.MouseSelectedColor, A5.FocusOnComponentColor);
                                    t.getTableView().getItems().get(
                                            t.getTablePosition().getRow()).setValueToEnter(t.getOldValue());
                                    table.refresh();

                                    return;

                                }
                            }
                            break;
                        default:
                            break;

                    }

                    // Reached only when all characters passed or the type needs no check. The
                    // handler then saves and reselects the index that was selected when the commit
                    // began.
                    t.getTableView().getItems().get(
                            t.getTablePosition().getRow()).setValueToEnter(t.getNewValue());
                    actionPane.getImageActionInformation().setActionInformation((ArrayList<ActionInformation>) data.stream().collect(Collectors.toList()));
                    actionPane.saveActionPaneToFile(false);
                    table.getSelectionModel().clearAndSelect(selectedIndex);
                }
            }
            );

//--------------------------numberCol-----------------------------------
            TableColumn<ActionInformation, Integer> numberCol = new TableColumn<>(LanguageTexts.getText("s_iifnumbercol"));
            numberCol.setSortable(false);
            numberCol.setEditable(true);
            numberCol.setMinWidth(30);

            numberCol.setStyle("-fx-alignment: CENTER;");
            // The number column uses the same integer parse-and-commit path, writing through
            // setNumber.
            numberCol.setCellValueFactory(new PropertyValueFactory<ActionInformation, Integer>("number"));
            numberCol.setCellFactory(TextFieldTableCell.<ActionInformation, Integer>forTableColumn(new IntegerStringConverter()));

            numberCol.setOnEditStart(new EventHandler<TableColumn.CellEditEvent<ActionInformation, Integer>>() {
                public void handle(TableColumn.CellEditEvent<ActionInformation, Integer> t) {
                    ActionInformation aiToEdit = t.getTableView().getItems().get(t.getTablePosition().getRow());

                    if (!thisImageInformationFrame.passwordVisibilityCKB.isSelected()) {
                        new MessageDialog(null, AlertType.ERROR, LanguageTexts.getText("e_iieditvalue_title"), "",
                                LanguageTexts.getText("e_iieditvalue_content") + " " + LanguageTexts.getText("s_iifpasswordvisiblecb"), true,
                                A5.getApplicationImageIcon(), "OK", "Cancel", A5.ButtonBackgroundColor, A5.MouseSelectedColor, A5.FocusOnComponentColor);

                        try {
                            new EscKeyAction(1, true);
                        } catch (ActionExecutionException i) {

                        }
                        int selectedIndex = table.getSelectionModel().getSelectedIndex();
                        table.getSelectionModel().select(selectedIndex);

                    }

                }

            }
            );

            numberCol.setOnEditCommit(new EventHandler<TableColumn.CellEditEvent<ActionInformation, Integer>>() {
                @Override
                public void handle(TableColumn.CellEditEvent<ActionInformation, Integer> t) {
                    if (!thisImageInformationFrame.passwordVisibilityCKB.isSelected()) {
                        t.getTableView().refresh();
                        return;
                    }
                    t.getTableView().getItems().get(
                            t.getTablePosition().getRow()).setNumber(t.getNewValue());
                    actionPane.getImageActionInformation().setActionInformation((ArrayList<ActionInformation>) data.stream().collect(Collectors.toList()));
                    actionPane.saveActionPaneToFile(false);
                }
            }
            );

//--------------------------delayCol-----------------------------------
            TableColumn<ActionInformation, Float> delayCol = new TableColumn<>(LanguageTexts.getText("s_iifdelaycol"));
            delayCol.setSortable(false);
            delayCol.setEditable(true);
            delayCol.setMinWidth(30);

            delayCol.setStyle("-fx-alignment: CENTER;");
            delayCol.setCellValueFactory(new PropertyValueFactory<ActionInformation, Float>("delayInSecond"));
            // FloatStringConverter parses decimal text, so typing 1.5 commits 1.5f through
            // setDelayInSecond.
            delayCol.setCellFactory(TextFieldTableCell.<ActionInformation, Float>forTableColumn(new FloatStringConverter()));

            delayCol.setOnEditStart(new EventHandler<TableColumn.CellEditEvent<ActionInformation, Float>>() {
                public void handle(TableColumn.CellEditEvent<ActionInformation, Float> t) {
                    ActionInformation aiToEdit = t.getTableView().getItems().get(t.getTablePosition().getRow());

                    if (!thisImageInformationFrame.passwordVisibilityCKB.isSelected()) {
                        new MessageDialog(null, AlertType.ERROR, LanguageTexts.getText("e_iieditvalue_title"), "",
                                LanguageTexts.getText("e_iieditvalue_content") + " " + LanguageTexts.getText("s_iifpasswordvisiblecb"), true,
                                A5.getApplicationImageIcon(), "OK", "Cancel", A5.ButtonBackgroundColor, A5.MouseSelectedColor, A5.FocusOnComponentColor);

                        try {
                            new EscKeyAction(1, true);
                        } catch (ActionExecutionException i) {

                        }
                        int selectedIndex = table.getSelectionModel().getSelectedIndex();
                        table.getSelectionModel().select(selectedIndex);

                    }

                }
            }
            );

            delayCol.setOnEditCommit(new EventHandler<TableColumn.CellEditEvent<ActionInformation, Float>>() {
                @Override
                public void handle(TableColumn.CellEditEvent<ActionInformation, Float> t) {
                    if (!thisImageInformationFrame.passwordVisibilityCKB.isSelected()) {
                        t.getTableView().refresh();
                        return;
                    }

                    t.getTableView().getItems().get(
                            t.getTablePosition().getRow()).setDelayInSecond(t.getNewValue());

                    actionPane.getImageActionInformation().setActionInformation((ArrayList<ActionInformation>) data.stream().collect(Collectors.toList()));
                    actionPane.saveActionPaneToFile(false);
                }
            }
            );
            //-----------------------------------------------------------------------------------------------------------------------------------        

            ArrayList<ActionInformation> actionsToShow = new ArrayList<>();
            // The initial rows are copies of the given actions made with the nine-value
            // constructor, so editing a row cannot reach the stored object, and Enter Password
            // copies get the mask. This matches the password checkbox starting unchecked.
            for (ActionInformation ai : actions) {
                ActionInformation aiToShow = new ActionInformation(ai.getActionType(),
                        ai.getXValue(),
                        ai.getYValue(),
                        ai.getWidth(),
                        ai.getHeight(),
                        ai.getValueToEnter(),
                        ai.getNumber(),
                        ai.getDelayInSecond(),
                        ai.getBrowser());

                switch (aiToShow.getActionType()) {
                    case "Enter Password":
                        aiToShow.setValueToEnter("*******");
                        break;

                }
                actionsToShow.add(aiToShow);

            }

            // data wraps the copy list and becomes the table's item list.
            data = FXCollections.observableArrayList(actionsToShow);

            table.setItems(data);

            // Column order in the table: action type, x, y, width, height, value, number, delay,
            // browser.
            table.getColumns().addAll(actionTypeCol, xCol, yCol, wCol, hCol, valueCol, numberCol, delayCol, browserCol);

            getChildren().add(table);

        }

        /**
         * Shows the stored objects themselves, with real password values, so row edits act on the
         * stored objects. data is cleared and refilled in place, and it is the table's item list.
         * While passwords are hidden (the recorder and "paste actions" call this too) the masked
         * copies are shown instead.
         */
        public void refreshTable() {
            if (!thisImageInformationFrame.passwordVisibilityCKB.isSelected()) {
                refreshTableSetPasswordInvisible();
                return;
            }
            // Clearing and refilling in place keeps data as the table's item list, so no setItems
            // call is needed. Afterwards the rows are the stored objects, and edits write straight
            // into them.
            data.clear();

            for (ActionInformation action : actionPane.getImageActionInformation().getActionInformation()) {
                data.add(action);
                table.refresh();
            }

        }

        public void refreshTableSetPasswordInvisible() {

            // Builds masked copies of the stored list, as the constructor does, and installs a new
            // list as data. The selected index read first is applied again at the end, so if row 3
            // was selected, row 3 stays selected.
            int selectedIndex = table.getSelectionModel().getSelectedIndex();
            data.clear();
            ArrayList<ActionInformation> actionsToShow = new ArrayList<>();
            for (ActionInformation ai : actionPane.getImageActionInformation().getActionInformation()) {
                ActionInformation aiToShow = new ActionInformation(ai.getActionType(),
                        ai.getXValue(),
                        ai.getYValue(),
                        ai.getWidth(),
                        ai.getHeight(),
                        ai.getValueToEnter(),
                        ai.getNumber(),
                        ai.getDelayInSecond(),
                        ai.getBrowser());

                switch (aiToShow.getActionType()) {
                    case "Enter Password":
                        aiToShow.setValueToEnter("*******");
                        break;

                }
                actionsToShow.add(aiToShow);

            }
            data = FXCollections.observableArrayList(actionsToShow);

            table.setItems(data);
            table.getSelectionModel().select(selectedIndex);

        }

        /**
         * Adds one action of the combo box's type into both the stored list and data, then saves.
         * It inserts before the selected row, or appends when no row is selected. It refuses with
         * a dialog when no type is selected or, with A5.numberActionsLimited true, when 15 actions
         * are stored.
         */
        public void addAction() {

            if (actionCB.getSelectionModel().getSelectedItem() == null) {
                new MessageDialog(thisImageInformationFrame, AlertType.ERROR, LanguageTexts.getText("e_iifselectanaction_title"), "", LanguageTexts.getText("e_iifselectanaction_content"), true, A5.getApplicationImageIcon());
                return;
            }

            if (A5.numberActionsLimited == true && actionPane.getImageActionInformation().getActionInformation().size() >= 15) {

                new MessageDialog(null, AlertType.ERROR, LanguageTexts.getText("i_iiframenumberactionreached_title"), "",
                        LanguageTexts.getText("i_iiframenumberactionreached_content"), true,
                        A5.getApplicationImageIcon(), "OK", "Cancel", A5.ButtonBackgroundColor, A5.MouseSelectedColor, A5.FocusOnComponentColor);
                return;
            }

            ActionInformation action = new ActionInformation(actionCB.getSelectionModel().getSelectedItem());

            // an Objaction Action refers to another action object by its info text and filename
            if (actionCB.getSelectionModel().getSelectedItem().equals("Objaction Action")) {
                // The value joins the target's info text and filename with [[: info text Login and
                // filename img7 give Login[[img7.
                action.setValueToEnter(selectedImageActionObject.getImageActionInformation().getInfoTXT() + "[["
                        + selectedImageActionObject.getImageActionInformation().getFilenameTXT());
            }

            // an Image Block Action takes the region and file of the last screen capture
            if (actionCB.getSelectionModel().getSelectedItem().equals("Image Block Action")) {
                // The position, size and filename come from the main window's last capture. The
                // action is dropped with a dialog when no capture filename is set, even though the
                // fields were filled first.
                action.setXValue(welveLiaFrame.getLastCapturedPosition().getxPos());
                action.setYValue(welveLiaFrame.getLastCapturedPosition().getyPos());
                action.setWidth((int) welveLiaFrame.getLastCapturedDimension().getWidth());
                action.setHeight((int) welveLiaFrame.getLastCapturedDimension().getHeight());
                action.setValueToEnter(welveLiaFrame.getLastCapturedFilename());
                if (welveLiaFrame.getLastCapturedFilename().length() <= 0) {
                    new MessageDialog(null, AlertType.ERROR, LanguageTexts.getText("e_imageblockactionscreennotcaptured_title"), "",
                            LanguageTexts.getText("e_imageblockactionscreennotcaptured_content"), true,
                            A5.getApplicationImageIcon(), "OK", "Cancel", A5.ButtonBackgroundColor, A5.MouseSelectedColor, A5.FocusOnComponentColor);
                    return;
                }
            }

            int selectedIndex = table.getSelectionModel().getSelectedIndex();
            // Inserting at the selected index shifts that row down: rows A B C D with C selected
            // (index 2) become A B N C D. The same object goes into both lists.
            if (selectedIndex == -1) {
                actionPane.getImageActionInformation().getActionInformation().add(action);
                actionPane.setAOTooltipAndOpacity();
                data.add(action);
            } else {
                actionPane.getImageActionInformation().getActionInformation().add(selectedIndex, action);
                actionPane.setAOTooltipAndOpacity();
                data.add(selectedIndex, action);
            }
            actionPane.saveActionPaneToFile(false);

            table.refresh();

        }

        /**
         * Appends the given action; may be called from outside the FX application thread.
         */
        public boolean addAction(ActionInformation action) {
            // The limit check works from any thread: the dialog is queued with Platform.runLater
            // and false is returned.
            if (A5.numberActionsLimited == true && actionPane.getImageActionInformation().getActionInformation().size() >= 15) {

                Platform.runLater(() -> {
                    new MessageDialog(null, AlertType.ERROR, LanguageTexts.getText("i_iiframenumberactionreached_title"), "",
                            LanguageTexts.getText("i_iiframenumberactionreached_content"), true,
                            A5.getApplicationImageIcon(), "OK", "Cancel", A5.ButtonBackgroundColor, A5.MouseSelectedColor, A5.FocusOnComponentColor);
                });

                return false;
            }

            // Off the FX thread, the list changes, the save and the refresh are queued with
            // runLater, and true is returned at once, before they run. On the FX thread they
            // happen directly.
            if (!Platform.isFxApplicationThread()) {

                Platform.runLater(() -> {
                    actionPane.getImageActionInformation().getActionInformation().add(action);
                    data.add(action);

                    actionPane.saveActionPaneToFile(false);

                    table.refresh();
                    actionPane.setAOTooltipAndOpacity();
                });

            } else {
                actionPane.getImageActionInformation().getActionInformation().add(action);
                data.add(action);

                actionPane.saveActionPaneToFile(false);

                table.refresh();
                actionPane.setAOTooltipAndOpacity();
            }
            return true;
        }

        /**
         * Removes the last stored action and the last row of data, but only when the stored list
         * is not empty; the save and refresh run in either case.
         */
        public void deleteLastEntry() {
            int size = actionPane.getImageActionInformation().getActionInformation().size();
            if (size >= 1) {
                actionPane.getImageActionInformation().getActionInformation().remove(size - 1);
                size = data.size();
                data.remove(size - 1);
            }

            actionPane.saveActionPaneToFile(false);
            table.refresh();

        }

        /**
         * Counts the stored actions, not the rows currently shown.
         */
        public int numberActions() {
            return actionPane.getImageActionInformation().getActionInformation().size();

        }

    }

    public WelveLiaFrameFX getWelveLiaFrame() {
        return welveLiaFrame;
    }

    public ImageInformationTableFrame getIitf() {
        return iitf;
    }

    /**
     * Runs the actions of the edited action object (the recorder's Shift+R); the windows are
     * already hidden by the recorder.
     */
    public void actionsExecution(boolean inObjactionAction, boolean shiftDown) {
        // Passes the two flags through to executeConnection with false as the third argument. An
        // ActionExecutionException is printed and not passed on, so the caller does not learn of a
        // failure.
        try {
            actionPane.executeConnection(inObjactionAction, shiftDown, false);
        } catch (ActionExecutionException e) {
            e.printStackTrace();
        }
    }
}
