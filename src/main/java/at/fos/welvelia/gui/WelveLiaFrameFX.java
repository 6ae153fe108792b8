package at.fos.welvelia.gui;

import at.fos.welvelia.model.ImageActionInformation;

import java.awt.AWTException;
import java.awt.Dimension;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Optional;

import javafx.application.Platform;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.embed.swing.SwingFXUtils;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.geometry.Insets;
import javafx.geometry.Orientation;
import javafx.geometry.Pos;
import javafx.geometry.Rectangle2D;
import javafx.geometry.Side;
import javafx.scene.Cursor;
import javafx.scene.Node;
import javafx.scene.Scene;
import javafx.scene.control.Alert.AlertType;
import javafx.scene.control.Button;
import javafx.scene.control.ButtonType;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Label;
import javafx.scene.control.ListCell;
import javafx.scene.control.Menu;
import javafx.scene.control.MenuBar;
import javafx.scene.control.MenuItem;
import javafx.scene.control.RadioButton;
import javafx.scene.control.Separator;
import javafx.scene.control.SeparatorMenuItem;
import javafx.scene.control.Tab;
import javafx.scene.control.TabPane;
import javafx.scene.control.ToggleGroup;
import javafx.scene.control.Tooltip;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.input.KeyCombination;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.Background;
import javafx.scene.layout.BackgroundFill;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.CornerRadii;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;
import javafx.scene.paint.Color;
import javafx.scene.text.Font;
import javafx.scene.text.TextAlignment;
import javafx.stage.DirectoryChooser;
import javafx.stage.Screen;
import javafx.stage.Stage;
import javafx.stage.StageStyle;
import javafx.stage.WindowEvent;

import javax.crypto.NoSuchPaddingException;

/**
 * The Class WelveLiaFrameFX. The main window of the Action Object application.
 */
public class WelveLiaFrameFX extends Stage {
	/** The this action object commander frame. */
	public final WelveLiaFrameFX thisWelveLiaFrameFX = this;

	/** The file menu. */
	private Menu fileMenuM;

	/** The file new action object menu item. */
	private MenuItem fileNewActionObjectMI;

	/** The file load action object menu item. */
	private MenuItem fileLoadMI;

	/** The file delete all action object menu item. */
	private MenuItem fileDeleteAllTempMI;

	/** The backup menu item. */
	private MenuItem fileBackupMI;

	/** The refresh images menu item */
	private MenuItem fileRefreshImagesMI;

	/** The file exit menu item. */
	private MenuItem fileExitMI;

	/** The file delete all permanent menu item. */
	private MenuItem fileDeletePermanentMI;

	/** The properties menu. */
	private Menu propertiesMenuM;

	/** The properties show edit menu item. */
	private MenuItem propertiesShowEditMI;

	/** The properties restart application menu item. */
	private MenuItem propertiesRestartAppMI;

	/**
	 * The properties change work dir temp menu item, to change the work directory
	 */
	private MenuItem propertiesChangeWorkDirTempMI;

	/** The execute radio button. */
	private RadioButton executeRBTN;

	/** The screen shot radio button. */
	private RadioButton screenShotRBTN;

	/** The help menu. */
	private Menu helpMenuM;

	/** The actionobjecthome menu item. */
	private MenuItem actionobjecthomeMI;

	/** The documentation menu item. */
	private MenuItem documentationMI;

	/** The download menu item. */
	private MenuItem downloadMI;

	/** The about menu item. */
	private MenuItem aboutMI;

	/** The database menu. */
	private Menu databaseMenuM;

	/** The set database connection data menu item. */
	private MenuItem setDatabaseConnectionDataMI;

	/** The create action database menu item. */
	private MenuItem createActionDatabaseMI;

	/** The drop action database menu item. */
	private MenuItem dropActionDatabaseMI;

	/** The load action object menu item. */
	private MenuItem loadActionObjectDBMI;

	/** The save action object menu item. */
	private MenuItem saveActionObjectDBMI;

	/** The delete action object menu item. */
	private MenuItem deleteActionObjectDBMI;

	/**
	 * Menu containing all Action Objects, if minimized the only visible menu is the Action Object main menu
	 */
	private Menu actionObjectM;

	/**
	 * The menu pane containing the menu box on the left side and the minimize button on the right side
	 */
	private BorderPane menuPane;

	/** The menu box containing the menu bar, the locked button and the port number */
	private HBox menuHBox;

	/**
	 * The hbox containing the execute and screen shot radio button and the new Action Object button and the backup
	 * button and name of the database selected
	 */
	private HBox hBox;

	/** Hold the encrypted button (lock). */
	private Button lockedBTN;

	/** The min max btn to minimize the work area */
	private Button minMaxBTN;

	/** Is true if the menu is closed (oly menu actionobjectmenu is visible) */
	private boolean closedWithMinMax = false;

	/** Height is hold instead of remove of the tabpane (workarea) */
	private double holdHeightForReopen;

	/** The mouse event type. */
	private MouseEvent mouseEventType;

	/** Label to show the port number */
	private Label portNrLBL;

	/** The database name combo box to select the database. */
	private ComboBox<String> databaseNameCB;

	/** The tab pane to hold the tab groups. */
	private TabPane tabPane;

	/** The application properties. */
	private A5 applicationProperties;

	/** The draw panel dim. */
	private Dimension drawPanelDim;

	/** The image size. */
	private Dimension imageSize = new Dimension(90, 75);

	/** The screen size. */
	private Dimension screenSize;

	/** The last captured position to show where image was captured. */
	private IntPoint lastCapturedPosition = new IntPoint(0, 0);

	/**
	 * The last captured dimension to show the location of captured screen shot
	 */
	private Dimension lastCapturedDimension = new Dimension(0, 0);

	/** Last captured filename to select the full path in windows explorer */
	private String lastCapturedFilename = new String("");

	/** Is set to true if a screenshot should be captured (size and location) */
	private static boolean screenShotThreadRun;

	/** The server object listening on the port number. */
	private ActionObjectServer serverObject;

	/** The current port number. */
	private Integer currentPortNr;

	/** The backup button */
	private Button backupBTN;

	/** The create new action object menu button */
	private Button newactionobjectBTN;

	/** True while a window with action objects loaded from a database is open */
	private static boolean databaseLoadMode = false;

	/** Windows opened with action objects loaded from a database */
	private static ArrayList<WelveLiaFrameFX> childrenWhenLoadedFromDB;

	/** The main window from which the action objects are loaded from a database */
	private static WelveLiaFrameFX welveLiaToGet = null;

	/** All categorized and sorted alphabetically action objects read from Database */
	private static ArrayList<DatabaseActionObject> categorizedActionObjects;

	/** The capture image. */
	private static BufferedImage capture = null;

	/** The screen shot thread. */
	private static Thread screenShotThrd = null;

	/** The task image which is shown in the tabs and categories width and height */
	private final int taskImageWidthHeight = 16;
	private final int taskImageHeight = 10;
	private final int taskImageWidth = 18;

	/**
	 * Start GUI variable is true if the constructor of this class is called, used for resizing and setting size of flow
	 * panes when restarting
	 */
	private static boolean startGUI;

	/**
	 * Instantiates a new site commander frame.
	 *
	 * @param title the title
	 * @param applicationProperties the application properties
	 */
	public WelveLiaFrameFX(String title, A5 applicationProperties) throws IOException, ImageNotSetException {
		// Static flag shared by every window of this class. While it is true, the width and height
		// listeners neither store sizes nor resize the flow panes. This keeps the +30/+10 sizing
		// and show() below from being written back. It is cleared only at the end of this
		// constructor.
		startGUI = true;
		this.applicationProperties = applicationProperties;
		tabPane = new TabPane();
		// Tabs cannot be closed, so the tab count always matches the configured tab list.
		tabPane.setTabClosingPolicy(TabPane.TabClosingPolicy.UNAVAILABLE);
		tabPane.getSelectionModel().selectedItemProperty().addListener(new ChangeListener<Tab>() {
			@Override
			public void changed(ObservableValue<? extends Tab> observable, Tab oldTab, Tab newTab) {
				thisWelveLiaFrameFX.getTabPane().requestFocus();
			}
		});
		VBox vBox = new VBox();
		BorderPane borderPane = new BorderPane();

		hBox = new HBox();
		hBox.setPadding(new Insets(2, 2, 2, 2));
		hBox.setSpacing(5);

		ImageView actionObjectImage = new ImageView();
		actionObjectImage.setImage(A5.getApplicationImageIcon());
		actionObjectImage.setFitHeight(8);
		actionObjectImage.setFitWidth(8);

		actionObjectM = new Menu();
		actionObjectM.setGraphic(actionObjectImage);
		actionObjectM.setVisible(false);

		ImageView toggleImage = new ImageView();
		toggleImage.setImage(A5.getMinImageIcon());
		toggleImage.setFitHeight(taskImageHeight);
		toggleImage.setFitWidth(taskImageWidth);

		minMaxBTN = new Button();
		minMaxBTN.setGraphic(toggleImage);
		minMaxBTN.setTooltip(new Tooltip(LanguageTexts.getText("s_minmaxworkingareatooltip")));
		minMaxBTN.setBackground(new Background(new BackgroundFill(Color.LIGHTGRAY, CornerRadii.EMPTY, Insets.EMPTY)));

		minMaxBTN.setOnMouseEntered(new EventHandler<MouseEvent>() {
			public void handle(MouseEvent event) {
				getScene().getRoot().setCursor(Cursor.HAND);
				AppUtils.buttonMouseEntered(minMaxBTN.getGraphic(), 1.3, 1.3, 0.3, 0.2, 0.4, -0.2);
			}
		});

		minMaxBTN.setOnMouseExited(new EventHandler<MouseEvent>() {
			public void handle(MouseEvent event) {
				getScene().getRoot().setCursor(Cursor.DEFAULT);
				AppUtils.buttonMouseExited(minMaxBTN.getGraphic());
			}
		});

		minMaxBTN.setOnAction(new EventHandler<ActionEvent>() {
			public void handle(ActionEvent event) {
				if (!closedWithMinMax) {
					fileMenuM.setDisable(true);
					databaseMenuM.setDisable(true);
					lockedBTN.setDisable(true);
					// The port label is the last child of the menu box. Appending it again on
					// reopen puts it back in the same place.
					menuHBox.getChildren().remove(portNrLBL);
					createActionObjectMenu();
					actionObjectM.setVisible(true);
					ImageView toggleImage = new ImageView();
					toggleImage.setImage(A5.getMaxImageIcon());
					toggleImage.setFitHeight(taskImageHeight);
					toggleImage.setFitWidth(taskImageWidth);
					minMaxBTN.setGraphic(toggleImage);
					closedWithMinMax = true;
					// Read before the setHeight below. The height listener writes every height
					// change into the properties, so after collapsing they would hold the
					// collapsed height.
					holdHeightForReopen = thisWelveLiaFrameFX.getApplicationProperties().getWindowHeight();
					Scene scene = thisWelveLiaFrameFX.getScene();
					// Collapses the window to its decoration height plus the scene's top offset,
					// less 5 px. Example: window 600, scene 570 and scene y 30 give 600 - 570 + 30
					// - 5 = 55. Only the menu row stays visible; the tab pane is kept in the
					// scene, not removed.
					thisWelveLiaFrameFX.setHeight(
							scene.getWindow().getHeight() - scene.getHeight() + scene.getY() - 5);
				} else {
					fileMenuM.setDisable(false);
					databaseMenuM.setDisable(false);
					lockedBTN.setDisable(false);
					menuHBox.getChildren().add(portNrLBL);
					actionObjectM.setVisible(false);
					ImageView toggleImage = new ImageView();
					toggleImage.setImage(A5.getMinImageIcon());
					toggleImage.setFitHeight(taskImageHeight);
					toggleImage.setFitWidth(taskImageWidth);
					minMaxBTN.setGraphic(toggleImage);
					closedWithMinMax = false;
					thisWelveLiaFrameFX.setHeight(holdHeightForReopen);
				}
			}
		});

		toggleImage = new ImageView();
		if (A5.isDefaultPasswordSet()) {
			toggleImage.setImage(A5.getEncryptedImageIconDefaultPW());
		} else {
			toggleImage.setImage(A5.getEncryptedImageIcon());
		}
		toggleImage.setFitHeight(taskImageWidthHeight);
		toggleImage.setFitWidth(taskImageWidthHeight);

		lockedBTN = new Button();
		lockedBTN.setGraphic(toggleImage);
		lockedBTN.setTooltip(new Tooltip(LanguageTexts.getText("s_lockedbuttontooltip")));
		lockedBTN.setBackground(new Background(new BackgroundFill(Color.LIGHTGRAY, CornerRadii.EMPTY, Insets.EMPTY)));

		lockedBTN.setOnMouseEntered(new EventHandler<MouseEvent>() {
			public void handle(MouseEvent event) {
				getScene().getRoot().setCursor(Cursor.HAND);
				AppUtils.buttonMouseEntered(lockedBTN.getGraphic(), 1.3, 1.3, 0.3, 0.2, 0.4, -0.2);
			}
		});

		lockedBTN.setOnMouseExited(new EventHandler<MouseEvent>() {
			public void handle(MouseEvent event) {
				getScene().getRoot().setCursor(Cursor.DEFAULT);
				AppUtils.buttonMouseExited(lockedBTN.getGraphic());
			}
		});

		// change the encryption password
		lockedBTN.setOnAction(new EventHandler<ActionEvent>() {
			public void handle(ActionEvent event) {
				char[] correctEnteredPassword = null;
				try {
					correctEnteredPassword = ChangePasswordDialog.insertPasswordDialog(thisWelveLiaFrameFX,
							A5.GetEncryptionPassword(), A5.getApplicationImageIcon());
				} catch (IOException e) {

				}
				// Esc is checked before the null result. An aborted dialog then shows the abort
				// message and not the change-error message.
				if (ChangePasswordDialog.getEscPressed()) {
					new MessageDialog(null, AlertType.INFORMATION, LanguageTexts.getText("e_abortpass_title"), "",
							LanguageTexts.getText("e_abortpass_content"), true, A5.getApplicationImageIcon(), "OK", "Cancel",
							A5.ButtonBackgroundColor, A5.MouseSelectedColor, A5.FocusOnComponentColor);
					return;
				}
				if (correctEnteredPassword == null) {
					new MessageDialog(null, AlertType.ERROR, LanguageTexts.getText("e_changepass_title"), "",
							LanguageTexts.getText("e_changepass_content"), true, A5.getApplicationImageIcon(), "OK", "Cancel",
							A5.ButtonBackgroundColor, A5.MouseSelectedColor, A5.FocusOnComponentColor);
					return;
				}
				// New passwords shorter than 6 characters are rejected before the keystore is
				// touched.
				if (correctEnteredPassword.length < 6) {
					new MessageDialog(null, AlertType.ERROR, LanguageTexts.getText("e_passlength_title"), "",
							LanguageTexts.getText("e_passlength_content"), true, A5.getApplicationImageIcon(), "OK", "Cancel",
							A5.ButtonBackgroundColor, A5.MouseSelectedColor, A5.FocusOnComponentColor);
					return;
				}

				// delete keystore and create new one
				boolean changed = G3.DeleteKeystoreandCreateNewOne(
						applicationProperties.getKeystoreDirectory() + String.valueOf(A5.GetKeystoreFilename()),
						A5.GetEncryptionPassword(), correctEnteredPassword);
				if (changed == false) {
					new MessageDialog(null, AlertType.ERROR, LanguageTexts.getText("e_kschange_title"), "", LanguageTexts.getText("e_kschange_content"),
							true, A5.getApplicationImageIcon(), "OK", "Cancel", A5.ButtonBackgroundColor,
							A5.MouseSelectedColor, A5.FocusOnComponentColor);
					return;
				}
				A5.SetEncryptionPassword(correctEnteredPassword);
				// check if changing works
				boolean success = G3.CheckKeystorePassword(
						applicationProperties.getKeystoreDirectory() + String.valueOf(A5.GetKeystoreFilename()),
						A5.GetEncryptionPassword());
				if (success == false) {
					new MessageDialog(null, AlertType.ERROR, LanguageTexts.getText("e_ksopen_title"), "", LanguageTexts.getText("e_ksopen_content"), true,
							A5.getApplicationImageIcon(), "OK", "Cancel", A5.ButtonBackgroundColor, A5.MouseSelectedColor, A5.FocusOnComponentColor);
					System.exit(0);
				}
				// then reset cipher to new password
				try {
					// The cipher is rebuilt from the new password. A failure ends the process with
					// status 1.
					AesEncryption.setCipher(A5.GetEncryptionPassword());
				} catch (InvalidKeyException | NoSuchAlgorithmException | NoSuchProviderException | NoSuchPaddingException e) {
					new MessageDialog(null, AlertType.ERROR, LanguageTexts.getText("e_ksencoding_title"), "", LanguageTexts.getText("e_ksencoding_content"),
							true, A5.getApplicationImageIcon(), "OK", "Cancel", A5.ButtonBackgroundColor,
							A5.MouseSelectedColor, A5.FocusOnComponentColor);
					System.exit(1);
				}
				// Comes after the cipher reset, so every action object is written again to the
				// working directory once the new password is in effect.
				saveData(false);

				thisWelveLiaFrameFX.getApplicationProperties().setSilentMode(false);
				thisWelveLiaFrameFX.getApplicationProperties().saveApplicationProperties();

				new MessageDialog(null, AlertType.INFORMATION, LanguageTexts.getText("i_encodingdone_title"), "",
						LanguageTexts.getText("i_encodingdone_content"), true, A5.getApplicationImageIcon(), "OK", "Cancel",
						A5.ButtonBackgroundColor, A5.MouseSelectedColor, A5.FocusOnComponentColor);
				
				// set variable to true if default password set
				
				TextHash defaultPasswordHash = null;
				// Default-password state is found by comparing the current encryption password
				// with the SHA-256 hash string of the default password. The lock icon chosen below
				// depends on that result.
				try {
					defaultPasswordHash = new TextHash(
							String.valueOf(A5.GetApplicationDefaultPassword()),
							FileHash.EncodingType.SHA256, true);
				} catch (FileToolException e) {
				}
				
				if (Arrays.equals(A5.GetEncryptionPassword(), defaultPasswordHash.getHashcodeAsString().toCharArray())) {
					A5.setDefaultPasswordSet(true);
				} else {
					A5.setDefaultPasswordSet(false);
				}
				ImageView toggleImage = new ImageView();
				if (A5.isDefaultPasswordSet()) {
					toggleImage.setImage(A5.getEncryptedImageIconDefaultPW());
				} else {
					toggleImage.setImage(A5.getEncryptedImageIcon());
				}
				toggleImage.setFitHeight(taskImageWidthHeight);
				toggleImage.setFitWidth(taskImageWidthHeight);
				lockedBTN.setGraphic(toggleImage);
			}
		});

		ImageView backupImageView = new ImageView(A5.getBackupImageIcon());
		backupImageView.setFitHeight(taskImageWidthHeight);
		backupImageView.setFitWidth(taskImageWidthHeight);
		backupBTN = new Button();
		backupBTN.setGraphic(backupImageView);
		backupBTN.setBackground(
				new Background(new BackgroundFill(Color.LIGHTSLATEGREY, CornerRadii.EMPTY, Insets.EMPTY)));
		backupBTN.setTooltip(new Tooltip(LanguageTexts.getText("s_backupbtntooltip")));
		backupBTN.setOnAction(new EventHandler<ActionEvent>() {
			@Override
			public void handle(ActionEvent e) {
				try {
					new BackupFrame(thisWelveLiaFrameFX);
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			}
		});

		backupBTN.setOnMouseEntered(new EventHandler<MouseEvent>() {
			public void handle(MouseEvent event) {
				getScene().getRoot().setCursor(Cursor.HAND);
				AppUtils.buttonMouseEntered(backupBTN.getGraphic(), 1.3, 1.3, 0.3, 0.2, 0.4, -0.2);
			}
		});

		backupBTN.setOnMouseExited(new EventHandler<MouseEvent>() {
			public void handle(MouseEvent event) {
				getScene().getRoot().setCursor(Cursor.DEFAULT);
				AppUtils.buttonMouseExited(backupBTN.getGraphic());
			}
		});

		ImageView naoImageView = new ImageView(A5.getNewActionObjectPNGImageIcon());
		naoImageView.setFitHeight(taskImageWidthHeight);
		naoImageView.setFitWidth(taskImageWidthHeight);
		newactionobjectBTN = new Button();
		newactionobjectBTN.setGraphic(naoImageView);
		newactionobjectBTN.setTooltip(new Tooltip(LanguageTexts.getText("s_newaobtntooltip")));
		newactionobjectBTN.setBackground(
				new Background(new BackgroundFill(Color.LIGHTSLATEGREY, CornerRadii.EMPTY, Insets.EMPTY)));
		newactionobjectBTN.setOnAction(new EventHandler<ActionEvent>() {
			public void handle(ActionEvent e) {
				createNewActionObject();
			}
		});

		newactionobjectBTN.setOnMouseEntered(new EventHandler<MouseEvent>() {
			public void handle(MouseEvent event) {
				getScene().getRoot().setCursor(Cursor.HAND);
				AppUtils.buttonMouseEntered(newactionobjectBTN.getGraphic(), 1.3, 1.3, 0.3, 0.2, 0.4, -0.2);
			}
		});

		newactionobjectBTN.setOnMouseExited(new EventHandler<MouseEvent>() {
			public void handle(MouseEvent event) {
				getScene().getRoot().setCursor(Cursor.DEFAULT);
				AppUtils.buttonMouseExited(newactionobjectBTN.getGraphic());
			}
		});

		HBox hboxRadioButtons = new HBox();
		final ToggleGroup executionModeGroup = new ToggleGroup();
		executeRBTN = new RadioButton();
		ImageView executeImage = new ImageView(A5.getExecuteImageIcon());
		executeImage.setFitHeight(taskImageWidthHeight);
		executeImage.setFitWidth(taskImageWidthHeight);
		executeRBTN.setGraphic(executeImage);
		executeRBTN.setToggleGroup(executionModeGroup);
		executeRBTN.setSelected(true);
		executeRBTN.setTooltip(new Tooltip(LanguageTexts.getText("s_executemodetooltip")));
		executeRBTN.setBackground(
				new Background(new BackgroundFill(Color.LIGHTSLATEGREY, CornerRadii.EMPTY, Insets.EMPTY)));
		executeRBTN.setOnMouseEntered(new EventHandler<MouseEvent>() {
			public void handle(MouseEvent event) {
				getScene().getRoot().setCursor(Cursor.HAND);
				AppUtils.buttonMouseEntered(executeRBTN.getGraphic(), 1.3, 1.3, 0.3, 0.2, 0.4, -0.2);
			}
		});

		executeRBTN.setOnMouseExited(new EventHandler<MouseEvent>() {
			public void handle(MouseEvent event) {
				getScene().getRoot().setCursor(Cursor.DEFAULT);
				AppUtils.buttonMouseExited(executeRBTN.getGraphic());
			}
		});

		executeRBTN.setOnAction(new EventHandler<ActionEvent>() {
			@Override
			public void handle(ActionEvent e) {
				// Execute mode re-enables the menus, leaving the screenshot button as it is. It
				// clears both shift flags and ends the screenshot loop through
				// screenShotThreadRun.
				setDisableMenu(false, false);
				ScreenshotKeyListener.setSHIFT_KEY_DOWN(false);
				ScreenshotKeyListener.setSHIFT_KEY_UP(false);
				ScreenshotMode.setStopToGetPosition(true);
				screenShotThreadRun = false;
			}
		});

		screenShotRBTN = new RadioButton();

		String osystem = applicationProperties.getOperatingSystem().toLowerCase();
		// The screenshot mode button is hidden unless the OS name starts with "windows", ignoring
		// case.
		if (!osystem.startsWith("windows")) {
			screenShotRBTN.setVisible(false);
		}
		ImageView screenshotImage = new ImageView(A5.getScreenshotImageIcon());
		screenshotImage.setFitHeight(taskImageWidthHeight);
		screenshotImage.setFitWidth(taskImageWidthHeight);
		screenShotRBTN.setGraphic(screenshotImage);
		screenShotRBTN.setToggleGroup(executionModeGroup);
		screenShotRBTN.setTooltip(new Tooltip(LanguageTexts.getText("s_screenshotmodetooltip")));
		screenShotRBTN.setBackground(
				new Background(new BackgroundFill(Color.LIGHTSLATEGREY, CornerRadii.EMPTY, Insets.EMPTY)));
		screenShotRBTN.setOnMouseEntered(new EventHandler<MouseEvent>() {
			public void handle(MouseEvent event) {
				getScene().getRoot().setCursor(Cursor.HAND);
				AppUtils.buttonMouseEntered(screenShotRBTN.getGraphic(), 1.3, 1.3, 0.3, 0.2, 0.4, -0.2);
			}
		});

		screenShotRBTN.setOnMouseExited(new EventHandler<MouseEvent>() {
			public void handle(MouseEvent event) {
				getScene().getRoot().setCursor(Cursor.DEFAULT);
				AppUtils.buttonMouseExited(screenShotRBTN.getGraphic());
			}
		});

		screenShotRBTN.setOnAction(new EventHandler<ActionEvent>() {
			@Override
			public void handle(ActionEvent e) {
				// Screenshot mode disables menus and buttons but not the two mode buttons, so the
				// user can switch back to execute mode. Only then does the capture loop end.
				setDisableMenu(true, false);
				ScreenshotKeyListener.setSHIFT_KEY_DOWN(false);
				ScreenshotKeyListener.setSHIFT_KEY_UP(false);
				screenShotThreadRun = true;
				getScreenShotAddToPane();
			}
		});

		hboxRadioButtons.setAlignment(Pos.CENTER_LEFT);
		hboxRadioButtons.getChildren().addAll(executeRBTN, screenShotRBTN);
		hboxRadioButtons.setSpacing(5);
		hboxRadioButtons.setPadding(new Insets(2, 2, 2, 2));

		Separator sep1 = new Separator();
		sep1.setOrientation(Orientation.VERTICAL);

		Separator sep2 = new Separator();
		sep2.setOrientation(Orientation.VERTICAL);

		portNrLBL = new Label(String.valueOf(thisWelveLiaFrameFX.getApplicationProperties().getPortNumber()));
		portNrLBL.setFont(new Font(portNrLBL.getFont().getFamily(), 11));
		portNrLBL.setTooltip(new Tooltip(
				"Port number:" + String.valueOf(thisWelveLiaFrameFX.getApplicationProperties().getPortNumber())));
		portNrLBL.setTextAlignment(TextAlignment.CENTER);
		portNrLBL.setAlignment(Pos.CENTER);

		databaseNameCB = new ComboBox<String>();
		databaseNameCB.setPrefHeight(18);
		databaseNameCB.setPrefWidth(115);
		databaseNameCB.setButtonCell(new ListCell<String>() {
			@Override
			protected void updateItem(String item, boolean empty) {
				super.updateItem(item, empty);
				if (empty || item == null) {
					setStyle("-fx-font-size:9;-fx-font-weight:bold");
				} else {
					setStyle("-fx-font-size:9;-fx-font-weight:bold");
					setText(item.toString());
				}
			}
		});

		databaseNameCB.setBackground(
				new Background(new BackgroundFill(A5.ComboBoxBackgroundColor, new CornerRadii(5), Insets.EMPTY)));
		databaseNameCB.setTooltip(new Tooltip(LanguageTexts.getText("s_selectdbtooltip")));
		databaseNameCB.setOnMouseEntered(new EventHandler<MouseEvent>() {
			public void handle(MouseEvent event) {
				getScene().getRoot().setCursor(Cursor.HAND);
				AppUtils.BorderToNode(databaseNameCB, A5.MouseSelectedColor, 10);
			}
		});

		databaseNameCB.setOnMouseExited(new EventHandler<MouseEvent>() {
			public void handle(MouseEvent event) {
				getScene().getRoot().setCursor(Cursor.DEFAULT);
				databaseNameCB.setEffect(null);
			}
		});

		databaseNameCB.setOnAction(new EventHandler<ActionEvent>() {
			@Override
			public void handle(ActionEvent event) {
				String databasename = databaseNameCB.getSelectionModel().getSelectedItem();
				thisWelveLiaFrameFX.getApplicationProperties().setDatabasename(databasename);

			}
		});

		hBox.setBackground(new Background(new BackgroundFill(Color.LIGHTSLATEGREY, CornerRadii.EMPTY, Insets.EMPTY)));
		hBox.setAlignment(Pos.CENTER_LEFT);
		hBox.getChildren().addAll(hboxRadioButtons, sep1, newactionobjectBTN, backupBTN, sep2, databaseNameCB);

		// create one tab for each configured tab name
		ArrayList<String> tabs = applicationProperties.getTabsToCreate();
		int tabNumber = 0;
		// Tab numbers are the 0-based positions in the configured tab list.
		for (String tabName : tabs) {
			PictureTab tab = new PictureTab(tabName, applicationProperties, tabNumber,
					thisWelveLiaFrameFX, false);
			tab.setFlowPaneVGap(applicationProperties.getVgap());
			tab.setFlowPaneHGap(applicationProperties.getHgap());
			tabPane.getTabs().add(tab);
			tabNumber++;
		}

		// load images from work dir
		try {
			// Tabs are created before this load, because every loaded object is placed by its
			// panel number.
			if (applicationProperties.isLoadWhenStart()) {
				loadDataFromFile();
			}
		} catch (FileToolException e1) {
			e1.printStackTrace();
		}

		borderPane.setTop(hBox);
		borderPane.setCenter(tabPane);

		MenuBar menuBar = new MenuBar();

		// FILE MENU
		fileMenuM = new Menu(LanguageTexts.getText("m_file"));

		fileNewActionObjectMI = new MenuItem(LanguageTexts.getText("m_file_no"));
		fileNewActionObjectMI.setAccelerator(KeyCombination.keyCombination("SHORTCUT+N"));
		fileNewActionObjectMI.setMnemonicParsing(true);
		fileNewActionObjectMI.setOnAction(new EventHandler<ActionEvent>() {
			@Override
			public void handle(ActionEvent e) {
				createNewActionObject();
			}
		});

		fileLoadMI = new MenuItem(LanguageTexts.getText("m_file_lao"));
		fileLoadMI.setAccelerator(KeyCombination.keyCombination("SHORTCUT+L"));
		fileLoadMI.setMnemonicParsing(true);
		fileLoadMI.setOnAction(new EventHandler<ActionEvent>() {
			@Override
			public void handle(ActionEvent e) {
				try {
					loadDataFromFile();
					new MessageDialog(null, AlertType.INFORMATION, LanguageTexts.getText("i_fileaoloaded_title"), "",
							thisWelveLiaFrameFX.getNumberOfActionPanes() + " " + LanguageTexts.getText("i_fileaoloaded_content"), true, A5.getApplicationImageIcon(), "OK", "Cancel",
										A5.ButtonBackgroundColor, A5.MouseSelectedColor, A5.FocusOnComponentColor);
				} catch (IOException | ImageNotSetException | FileToolException  e1) {
					e1.printStackTrace();
				}
			}
		});

		Menu deleteAO = new Menu(LanguageTexts.getText("m_file_dao"));
		fileDeleteAllTempMI = new MenuItem(LanguageTexts.getText("m_file_dao_t"));
		fileDeleteAllTempMI.setOnAction(new EventHandler<ActionEvent>() {
			@Override
			public void handle(ActionEvent e) {
				MessageDialog alert = new MessageDialog(null, AlertType.CONFIRMATION, LanguageTexts.getText("c_fileaodeletedtemp_title"), "",
						LanguageTexts.getText("c_fileaodeletedtemp_content"), true, A5.getApplicationImageIcon(), "OK", "Cancel",
						A5.ButtonBackgroundColor, A5.MouseSelectedColor, A5.FocusOnComponentColor);
				Optional<ButtonType> result = alert.getResult();
				// Only OK proceeds; any other result leaves the tabs untouched.
				if (result.isPresent() && result.get() == ButtonType.OK) {
				} else {
					return;
				}
				deleteAllTemporary();
			}
		});

		fileRefreshImagesMI = new MenuItem(LanguageTexts.getText("m_file_refresh_image"));
		fileRefreshImagesMI.setAccelerator(KeyCombination.keyCombination("F6"));
		fileRefreshImagesMI.setOnAction(new EventHandler<ActionEvent>() {
			@Override
			public void handle(ActionEvent e) {
				try {
					// Refresh empties all tabs first and then reloads from the working directory,
					// so the files replace what is shown.
					deleteAllTemporary();
					loadDataFromFile();
				} catch (IOException | ImageNotSetException | FileToolException e1) {
					e1.printStackTrace();
				}
			}
		});

		fileBackupMI = new MenuItem(LanguageTexts.getText("m_file_buao"));
		fileBackupMI.setAccelerator(KeyCombination.keyCombination("SHORTCUT+B"));
		fileBackupMI.setMnemonicParsing(true);
		fileBackupMI.setOnAction(new EventHandler<ActionEvent>() {
			@Override
			public void handle(ActionEvent e) {
				try {
					new BackupFrame(thisWelveLiaFrameFX);
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			}
		});

		fileDeletePermanentMI = new MenuItem(LanguageTexts.getText("m_file_dao_p"));
		fileDeletePermanentMI.setMnemonicParsing(true);
		fileDeletePermanentMI.setOnAction(new EventHandler<ActionEvent>() {
			@Override
			public void handle(ActionEvent e) {
				MessageDialog alert = new MessageDialog(null, AlertType.CONFIRMATION, LanguageTexts.getText("c_fileaodeletedperm_title"), "",
						LanguageTexts.getText("c_fileaodeletedperm_content"), true, A5.getApplicationImageIcon(), "OK", "Cancel",
						A5.ButtonBackgroundColor, A5.MouseSelectedColor, A5.FocusOnComponentColor);
				Optional<ButtonType> result = alert.getResult();
				if (result.isPresent() && result.get() == ButtonType.CANCEL) {
					return;
				}
				deleteAllPermanent();
			}
		});

		deleteAO.getItems().addAll(fileDeleteAllTempMI, fileDeletePermanentMI);

		fileExitMI = new MenuItem(LanguageTexts.getText("m_file_e"));
		fileExitMI.setAccelerator(KeyCombination.keyCombination("SHORTCUT+E"));
		fileExitMI.setMnemonicParsing(true);
		fileExitMI.setOnAction(new EventHandler<ActionEvent>() {
			@Override
			public void handle(ActionEvent e) {
				closeApplication(true);
			}
		});

		// EDIT->PROPERTIES
		propertiesMenuM = new Menu(LanguageTexts.getText("m_edit_prop"));
		propertiesShowEditMI = new MenuItem(LanguageTexts.getText("m_edit_prop_se"));
		propertiesShowEditMI.setOnAction(new EventHandler<ActionEvent>() {
			@Override
			public void handle(ActionEvent e) {
				try {
					ProcessRunner runner = new ProcessRunner(
							thisWelveLiaFrameFX.applicationProperties.getPropertiesDirectory(),
							0F, true);

					if (runner.getErrorResult() != null && runner.getErrorResult().length() > 0) {
						Platform.runLater(() -> new MessageDialog(null, AlertType.ERROR, LanguageTexts.getText("e_runfileerror_title"),
								"", LanguageTexts.getText("e_runfileerror_content")
										+ thisWelveLiaFrameFX.applicationProperties.getPropertiesDirectory(),
								true, null, "OK", "Cancel", A5.ButtonBackgroundColor, A5.MouseSelectedColor,
								A5.FocusOnComponentColor));
					}
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}
		});
		propertiesRestartAppMI = new MenuItem(LanguageTexts.getText("m_edit_prop_rapp"));
		propertiesRestartAppMI.setOnAction(new EventHandler<ActionEvent>() {
			@Override
			public void handle(ActionEvent e) {
				restartWelvelia();
			}
		});
		propertiesRestartAppMI.setAccelerator(KeyCombination.keyCombination("SHORTCUT+R"));
		propertiesChangeWorkDirTempMI = new MenuItem(LanguageTexts.getText("m_edit_prop_cwtemp"));
		propertiesChangeWorkDirTempMI.setOnAction(new EventHandler<ActionEvent>() {
			@Override
			public void handle(ActionEvent e) {
				DirectoryChooser chooser = new DirectoryChooser();
				chooser.setTitle(LanguageTexts.getText("s_scf_changeworkdirtemporary"));
				File defaultDirectory = new File(
						thisWelveLiaFrameFX.getApplicationProperties().getWorkingDirectory());
				chooser.setInitialDirectory(defaultDirectory);
				File selectedDirectory = chooser.showDialog(thisWelveLiaFrameFX);
				if (selectedDirectory == null) {
					return;
				}
				thisWelveLiaFrameFX.getApplicationProperties()
						.setWorkingDirectory(selectedDirectory.getPath() + "\\");
			}
		});
		propertiesMenuM.getItems().addAll(propertiesShowEditMI, propertiesRestartAppMI);

		fileMenuM.getItems().addAll(fileNewActionObjectMI, fileLoadMI, fileRefreshImagesMI, deleteAO,
				new SeparatorMenuItem(), fileBackupMI, new SeparatorMenuItem(), propertiesMenuM,
				new SeparatorMenuItem(), fileExitMI);

		databaseMenuM = new Menu(LanguageTexts.getText("m_database"));
		setDatabaseConnectionDataMI = new MenuItem(LanguageTexts.getText("m_database_scd"));
		setDatabaseConnectionDataMI.setOnAction(new EventHandler<ActionEvent>() {
			@Override
			public void handle(ActionEvent e) {
				ConnectionDataDialog connectionDataDialog = new ConnectionDataDialog(thisWelveLiaFrameFX);
				// Without connection data the combo box shows only the placeholder and the
				// database menu items are disabled.
				if (connectionDataDialog.isConnectionDataSet() == false) {
					thisWelveLiaFrameFX.databaseNameCB.getItems().clear();
					thisWelveLiaFrameFX.databaseNameCB.getItems().add("Not connected");
					thisWelveLiaFrameFX.databaseNameCB.getSelectionModel().select(0);
					thisWelveLiaFrameFX.setDatabaseMenuDisability(true);
					return;
				}
				thisWelveLiaFrameFX.setDatabaseMenuDisability(false);
				thisWelveLiaFrameFX.databaseNameCB.getItems().clear();
				thisWelveLiaFrameFX.databaseNameCB.getItems()
						.addAll(thisWelveLiaFrameFX.resetDatabaseNameCB());
				// An empty schema list gets a placeholder so that select(0) below has an item.
				if (thisWelveLiaFrameFX.databaseNameCB.getItems().size() == 0) {
					thisWelveLiaFrameFX.databaseNameCB.getItems().add("Connected-no databases");
				}
				thisWelveLiaFrameFX.databaseNameCB.getSelectionModel().select(0);
			}
		});

		createActionDatabaseMI = new MenuItem(LanguageTexts.getText("m_database_caod"));
		createActionDatabaseMI.setDisable(true);
		if (DatabaseConnector.databasename.length() > 0) {
			createActionDatabaseMI.setDisable(true);
		}
		createActionDatabaseMI.setOnAction(new EventHandler<ActionEvent>() {
			@Override
			public void handle(ActionEvent e) {
				if (checkConnectionData() == false) {
					return;
				}
				new CreateDatabaseDialog(thisWelveLiaFrameFX);
				thisWelveLiaFrameFX.databaseNameCB.getItems().clear();
				thisWelveLiaFrameFX.databaseNameCB.getItems()
						.addAll(thisWelveLiaFrameFX.resetDatabaseNameCB());
				if (thisWelveLiaFrameFX.databaseNameCB.getItems().size() == 0) {
					thisWelveLiaFrameFX.databaseNameCB.getItems().add("Connected-no databases");
				}
				thisWelveLiaFrameFX.databaseNameCB.getSelectionModel().select(0);
			}
		});

		dropActionDatabaseMI = new MenuItem(LanguageTexts.getText("m_database_daod"));
		dropActionDatabaseMI.setDisable(true);
		if (DatabaseConnector.databasename.length() > 0) {
			dropActionDatabaseMI.setDisable(true);
		}
		dropActionDatabaseMI.setOnAction(new EventHandler<ActionEvent>() {
			@Override
			public void handle(ActionEvent e) {
				if (checkConnectionData() == false) {
					return;
				}
				new DropDatabaseDialog(thisWelveLiaFrameFX);
				thisWelveLiaFrameFX.databaseNameCB.getItems().clear();
				thisWelveLiaFrameFX.databaseNameCB.getItems()
						.addAll(thisWelveLiaFrameFX.resetDatabaseNameCB());
				if (thisWelveLiaFrameFX.databaseNameCB.getItems().size() == 0) {
					thisWelveLiaFrameFX.databaseNameCB.getItems().add("Connected-no databases");
				}
				thisWelveLiaFrameFX.databaseNameCB.getSelectionModel().select(0);
			}
		});

		loadActionObjectDBMI = new MenuItem(LanguageTexts.getText("m_database_load"));
		loadActionObjectDBMI.setDisable(true);

		loadActionObjectDBMI.setOnAction(new EventHandler<ActionEvent>() {
			@Override
			public void handle(ActionEvent e) {
				if (checkConnectionData() == false) {
					return;
				}
				// The thread only passes the load to the FX application thread. The whole load,
				// including building the new window, runs there later.
				Thread t = new Thread() {
					@Override
					public void run() {
						Platform.runLater(new Runnable() {
							@Override
							public void run() {
								try {
									// Only one database window may be open at a time. A non-null
									// welveLiaToGet means one is already showing.
									if (welveLiaToGet == null) {
										loadDataFromDatabase();
									} else {
										new MessageDialog(null, AlertType.INFORMATION,
												LanguageTexts.getText("i_dbaoloadwindowopen_title"), "",
														LanguageTexts.getText("i_dbaoloadwindowopen_content"), true, A5.getApplicationImageIcon(), "OK", "Cancel",
										A5.ButtonBackgroundColor, A5.MouseSelectedColor, A5.FocusOnComponentColor);
									}
								} catch (IOException | ImageNotSetException | FileToolException e) {
									e.printStackTrace();
								}
							}
						});
					}
				};
				t.start();

			}
		});
		saveActionObjectDBMI = new MenuItem(LanguageTexts.getText("m_database_save"));
		saveActionObjectDBMI.setDisable(true);

		saveActionObjectDBMI.setOnAction(new EventHandler<ActionEvent>() {
			@Override
			public void handle(ActionEvent e) {
				if (checkConnectionData() == false) {
					return;
				}
				thisWelveLiaFrameFX.saveData(true);
			}
		});

		deleteActionObjectDBMI = new MenuItem(LanguageTexts.getText("m_database_delete"));
		deleteActionObjectDBMI.setDisable(true);

		deleteActionObjectDBMI.setOnAction(new EventHandler<ActionEvent>() {
			@Override
			public void handle(ActionEvent e) {
				if (checkConnectionData() == false) {
					return;
				}
				// ask user to delete
				MessageDialog alert = new MessageDialog(null, AlertType.CONFIRMATION, LanguageTexts.getText("c_aodatabasedeleteall_title"), "",
						LanguageTexts.getText("c_aodatabasedeleteall_content"), true, A5.getApplicationImageIcon(), "OK", "Cancel",
						A5.ButtonBackgroundColor, A5.MouseSelectedColor, A5.FocusOnComponentColor);
				Optional<ButtonType> result = alert.getResult();
				if (result.isPresent() && result.get() == ButtonType.OK) {
					// delete
					boolean success = DatabaseConnector
							.deleteAllActionObjectsWithGivenKeystore(thisWelveLiaFrameFX.getApplicationProperties());
					if (success == true) {
						new MessageDialog(null, AlertType.INFORMATION, LanguageTexts.getText("i_aodelsucc_title"), "",
								LanguageTexts.getText("i_aodelsucc_content"), true, A5.getApplicationImageIcon(), "OK", "Cancel",
								A5.ButtonBackgroundColor, A5.MouseSelectedColor, A5.FocusOnComponentColor);

					} else {
						new MessageDialog(null, AlertType.INFORMATION, LanguageTexts.getText("i_aodelnoao_title"), "",
								LanguageTexts.getText("i_aodelnoao_content"), true, A5.getApplicationImageIcon(), "OK", "Cancel",
								A5.ButtonBackgroundColor, A5.MouseSelectedColor, A5.FocusOnComponentColor);
					}
				}
			}
		});

		// The database chosen in the dialog becomes the properties' database and is shown in the
		// combo box.
		MenuItem selectActionDatabaseMI = new MenuItem(LanguageTexts.getText("m_database_saod"));
		selectActionDatabaseMI.setOnAction(new EventHandler<ActionEvent>() {
			@Override
			public void handle(ActionEvent e) {
				if (checkConnectionData() == false) {
					return;
				}
				new ChangeDatabaseDialog(thisWelveLiaFrameFX);
				thisWelveLiaFrameFX.databaseNameCB.getSelectionModel()
						.select(thisWelveLiaFrameFX.getApplicationProperties().getDatabasename());
			}
		});

		databaseMenuM.getItems().addAll(setDatabaseConnectionDataMI, new SeparatorMenuItem(), createActionDatabaseMI,
				selectActionDatabaseMI, dropActionDatabaseMI, new SeparatorMenuItem(), loadActionObjectDBMI, saveActionObjectDBMI,
				deleteActionObjectDBMI);

		// Whatever comes first in the list becomes the database name in the properties, including
		// a placeholder such as "Not connected".
		databaseNameCB.getItems().addAll(thisWelveLiaFrameFX.resetDatabaseNameCB());
		databaseNameCB.getSelectionModel().select(0);
		String databasename = databaseNameCB.getSelectionModel().getSelectedItem();
		this.getApplicationProperties().setDatabasename(databasename);

		// HELP MENU
		helpMenuM = new Menu(LanguageTexts.getText("m_help"));
		actionobjecthomeMI = new MenuItem(LanguageTexts.getText("m_help_aohome"));
		actionobjecthomeMI.setOnAction(new EventHandler<ActionEvent>() {
			@Override
			public void handle(ActionEvent e) {
				new UrlOpener(LanguageTexts.getText("s_actionobjecthome"), 1.0F, true);
			}
		});
		documentationMI = new MenuItem(LanguageTexts.getText("m_help_documentation"));
		documentationMI.setOnAction(new EventHandler<ActionEvent>() {
			@Override
			public void handle(ActionEvent e) {
				new UrlOpener(LanguageTexts.getText("s_actionobjectdocumentation"), 1.0F, true);
			}
		});
		downloadMI = new MenuItem(LanguageTexts.getText("m_help_download"));
		downloadMI.setOnAction(new EventHandler<ActionEvent>() {
			@Override
			public void handle(ActionEvent e) {
				new UrlOpener(LanguageTexts.getText("s_actionobjectdownload"), 1.0F, true);
			}
		});
		aboutMI = new MenuItem(LanguageTexts.getText("m_help_about"));
		aboutMI.setOnAction(new EventHandler<ActionEvent>() {
			@Override
			public void handle(ActionEvent e) {
				new J9(thisWelveLiaFrameFX);
			}
		});
		helpMenuM.getItems().addAll(actionobjecthomeMI, documentationMI, downloadMI, aboutMI);
		menuBar.getMenus().addAll(actionObjectM, fileMenuM, databaseMenuM, helpMenuM);

		menuHBox = new HBox();
		menuHBox.setBackground(new Background(new BackgroundFill(Color.LIGHTGRAY, CornerRadii.EMPTY, Insets.EMPTY)));
		menuBar.setBackground(new Background(new BackgroundFill(Color.LIGHTGRAY, CornerRadii.EMPTY, Insets.EMPTY)));
		menuHBox.setAlignment(Pos.CENTER_LEFT);
		Separator sep3 = new Separator();
		sep3.setOrientation(Orientation.VERTICAL);
		menuHBox.getChildren().addAll(menuBar, lockedBTN, sep3, portNrLBL);
		menuPane = new BorderPane();
		menuPane.setLeft(menuHBox);
		menuPane.setRight(minMaxBTN);
		menuPane.setBackground(new Background(new BackgroundFill(Color.LIGHTGRAY, CornerRadii.EMPTY, Insets.EMPTY)));

		borderPane.setBackground(Background.EMPTY);

		vBox.getChildren().addAll(menuPane, borderPane);
		imageSize = new Dimension(applicationProperties.getImageWidth(), applicationProperties.getImageHeight());
		drawPanelDim = imageSize;

		Rectangle2D primaryScreenBounds = Screen.getPrimary().getVisualBounds();
		screenSize = new Dimension((int) primaryScreenBounds.getWidth(), (int) primaryScreenBounds.getHeight());

		// The x and y listeners are not guarded by startGUI. The position set during construction
		// is therefore stored at once, while width and height are not.
		xProperty().addListener((observable, oldValue, newValue) -> {
			this.applicationProperties.setWindowXLoc(newValue.doubleValue(), true);
		});

		yProperty().addListener((observable, oldValue, newValue) -> {
			this.applicationProperties.setWindowYLoc(newValue.doubleValue(), true);
		});

		widthProperty().addListener((observable, oldValue, newValue) -> {
			if (startGUI) {
				return;
			}
			this.applicationProperties.setWindowWidth(newValue.doubleValue(), true);
			setSizeOfallFlowPanes();
		});

		heightProperty().addListener((observable, oldValue, newValue) -> {
			if (startGUI) {
				return;
			}
			this.applicationProperties.setWindowHeight(newValue.doubleValue(), true);
			setSizeOfallFlowPanes();
		});

		initStyle(StageStyle.DECORATED);
		Scene scene = new Scene(vBox, applicationProperties.getWindowWidth(), applicationProperties.getWindowHeight());
		setScene(scene);
		setX(applicationProperties.getWindowXLoc());
		setY(applicationProperties.getWindowYLoc());
		if (applicationProperties.getInitialSettingDialog()) {
			setX(30);
			// Centres the window vertically on the primary screen. Example: visual height 1040 and
			// scene height 600 give y = 520 - 300 = 220.
			setY(Screen.getPrimary().getVisualBounds().getHeight() / 2 - (scene.getHeight() / 2));
		}
		// The scene gets the stored size and the stage is made 30 px taller and 10 px wider. The
		// size listeners are still muted here, so these padded values do not replace the stored
		// ones.
		setHeight(applicationProperties.getWindowHeight() + 30);
		setWidth(applicationProperties.getWindowWidth() + 10);
		setTitle(title);
		setResizable(true);
		setAlwaysOnTop(true);
		getIcons().add(A5.getApplicationImageIcon());

		scene.widthProperty().addListener((observableValue, oldSceneWidth, newSceneWidth) -> {
			if (startGUI) {
				return;
			}
			setSizeOfallFlowPanes();
		});

		scene.heightProperty().addListener((observableValue, oldSceneHeight, newSceneHeight) -> {
			if (startGUI) {
				return;
			}
			setSizeOfallFlowPanes();
		});

		setOnCloseRequest(new EventHandler<WindowEvent>() {
			public void handle(WindowEvent event) {
				closeApplication(true);
			}
		});

		// start the server on the configured port number
		serverObject = new ActionObjectServer(applicationProperties.getPortNumber(),
				thisWelveLiaFrameFX);
		// The port tooltip is set again after the server object is created.
		portNrLBL.setTooltip(new Tooltip(
				"Port number:" + String.valueOf(thisWelveLiaFrameFX.getApplicationProperties().getPortNumber())));
		show();
		if (applicationProperties.getInitialSettingDialog()) {
			new MessageDialog(this, AlertType.INFORMATION, LanguageTexts.getText("i_scffreeposition_title"), "",
					LanguageTexts.getText("i_scffreeposition_content"), true, A5.getApplicationImageIcon(), "OK", "Cancel",
					A5.ButtonBackgroundColor, A5.MouseSelectedColor, A5.FocusOnComponentColor);
		}
		// Cleared only after show() and the optional dialog. From here on, user resizing is stored
		// and the flow panes follow it.
		startGUI = false;
	}

	/**
	 * Instantiates a new site commander frame to show loaded action objects from a database.
	 *
	 * @param title the title
	 * @param appProp the application properties
	 * @param actionInformations the action informations
	 * @param welveLiaToGet the site commander main frame from which the action objects are loaded from
	 */
	public WelveLiaFrameFX(String title, A5 appProp,
			ArrayList<DatabaseActionObject> actionInformations,
			WelveLiaFrameFX welveLiaToGet) throws IOException, ImageNotSetException {
		// welveLiaToGet, categorizedActionObjects and databaseLoadMode are static. Assigning
		// them here through "this" sets them for every window of this class, including the main
		// one.
		this.welveLiaToGet = welveLiaToGet;
		welveLiaToGet.setDisableMenu(true, true);
		this.categorizedActionObjects = actionInformations;
		// This window works on its own properties object. The setters below change it and leave
		// appProp untouched.
		this.applicationProperties = (A5) AppUtils.copyObject(new A5());
		ArrayList<String> tabsToCreate = new ArrayList<String>();
		tabsToCreate.add(LanguageTexts.getText("s_loadaofromdatabase"));
		applicationProperties.setApplicationDirectory(appProp.getApplicationDirectory());
		applicationProperties.setImagedirectory(appProp.getImagedirectory());
		// Objects shown here are written to a fresh temporary directory. Both close paths delete
		// that directory again.
		applicationProperties.setWorkingDirectory(AppUtils.createTempDirectory(null));
		applicationProperties.setTabsToCreate(tabsToCreate);
		applicationProperties.setVgap(appProp.getVgap());
		applicationProperties.setHgap(appProp.getHgap());
		// The database window is 1.5 times as wide as the main window and 1/1.2 as tall. The image
		// sizes are halved further down.
		applicationProperties.setWindowWidth(appProp.getWindowWidth() * 1.5, false);
		applicationProperties.setWindowHeight(appProp.getWindowHeight() / 1.2, false);
		// The window is placed to the left of the main window, overlapping it by 2 px. If that
		// would start left of the screen edge, it goes 5 px to the right of the main window
		// instead. Example: main x 1000 and width 400 give 1000 - 600 + 2 = 402. Main x 300 gives
		// -298, so 300 + 400 + 5 = 705.
		double xLoc = appProp.getWindowXLoc() - (appProp.getWindowWidth() * 1.5) + 2;
		if (xLoc < 0) {
			xLoc = appProp.getWindowXLoc() + appProp.getWindowWidth() + 5;
		}
		applicationProperties.setWindowXLoc(xLoc, false);
		applicationProperties.setWindowYLoc(appProp.getWindowYLoc(), false);
		applicationProperties.setImageHeight(appProp.getImageHeight() / 2);
		applicationProperties.setImageWidth(appProp.getImageWidth() / 2);
		applicationProperties.setUrl(appProp.getUrl());
		applicationProperties.setDatabasename(appProp.getDatabasename());
		applicationProperties.setUser(appProp.getUser());
		applicationProperties.setPassword(appProp.getPassword());
		applicationProperties.setOperatingSystem(appProp.getOperatingSystem());
		this.databaseLoadMode = true;
		tabPane = new TabPane();
		tabPane.setSide(Side.TOP);
		tabPane.setTabClosingPolicy(TabPane.TabClosingPolicy.UNAVAILABLE);
		VBox vBox = new VBox();
		BorderPane borderPane = new BorderPane();

		HBox hBox = new HBox();
		hBox.setSpacing(10);

		// create one tab for each configured tab name
		ArrayList<String> tabs = applicationProperties.getTabsToCreate();
		int tabNumber = 0;

		for (String tabName : tabs) {
			PictureTab tab = new PictureTab(tabName, applicationProperties, tabNumber,
					this, databaseLoadMode);
			tab.setFlowPaneVGap(applicationProperties.getVgap());
			tab.setFlowPaneHGap(applicationProperties.getHgap());
			tabPane.getTabs().add(tab);
			tabNumber++;
		}

		// Objects can be added only after the tabs exist, because each one is placed by its panel
		// number.
		addActionObjectsFromDatabaseToPanes(actionInformations);

		borderPane.setTop(hBox);
		borderPane.setCenter(tabPane);

		MenuBar menuBar = new MenuBar();

		// FILE MENU
		fileMenuM = new Menu(LanguageTexts.getText("m_file"));

		fileExitMI = new MenuItem(LanguageTexts.getText("m_file_e"));
		fileExitMI.setAccelerator(KeyCombination.keyCombination("SHORTCUT+E"));
		fileExitMI.setMnemonicParsing(true);
		fileExitMI.setOnAction(new EventHandler<ActionEvent>() {
			@Override
			public void handle(ActionEvent e) {
				// Resets the static state before cleanup, so the main window's menus come back and
				// another database window can be opened. The check for that is welveLiaToGet
				// == null in the load handler.
				childrenWhenLoadedFromDB = null;
				thisWelveLiaFrameFX.hide();
				welveLiaToGet.setDisableMenu(false, true);
				databaseLoadMode = false;
				WelveLiaFrameFX.welveLiaToGet = null;
				AppUtils.deleteDirectory(applicationProperties.getWorkingDirectory(), true);
			}
		});
		fileMenuM.getItems().addAll(fileExitMI);

		menuBar.getMenus().addAll(fileMenuM);

		// to prevent backround besides menubar
		HBox menuBarPane = new HBox();
		menuBarPane.setBackground(new Background(new BackgroundFill(Color.LIGHTGRAY, CornerRadii.EMPTY, Insets.EMPTY)));
		menuBar.setBackground(new Background(new BackgroundFill(Color.LIGHTGRAY, CornerRadii.EMPTY, Insets.EMPTY)));
		menuBarPane.getChildren().addAll(menuBar);
		vBox.getChildren().addAll(menuBarPane, borderPane);

		imageSize = new Dimension(applicationProperties.getImageWidth(), applicationProperties.getImageHeight());
		drawPanelDim = imageSize;

		double width = applicationProperties.getWindowWidth();
		double height = applicationProperties.getWindowHeight();

		Rectangle2D primaryScreenBounds = Screen.getPrimary().getVisualBounds();
		screenSize = new Dimension((int) primaryScreenBounds.getWidth(), (int) primaryScreenBounds.getHeight());

		Scene scene = new Scene(vBox, width, height);
		setScene(scene);
		setX(applicationProperties.getWindowXLoc());
		setY(applicationProperties.getWindowYLoc());
		setWidth(width);
		setHeight(height);
		setTitle(title);
		setAlwaysOnTop(true);
		getIcons().add(A5.getApplicationImageIcon());

		// The same cleanup as File > Exit. closeApplication of the main window calls this handler
		// directly to close child windows.
		setOnCloseRequest(new EventHandler<WindowEvent>() {
			public void handle(WindowEvent event) {
				databaseLoadMode = false;
				childrenWhenLoadedFromDB = null;
				welveLiaToGet.setDisableMenu(false, true);
				WelveLiaFrameFX.welveLiaToGet = null;
				AppUtils.deleteDirectory(applicationProperties.getWorkingDirectory(), true);
				thisWelveLiaFrameFX.hide();
			}
		});

		initStyle(StageStyle.DECORATED);
		setResizable(false);
		show();

		// set cursor to default
		if (WelveLiaFrameFX.welveLiaToGet != null) {
			// Runs after show(). It resets the wait cursor of the main window that started the
			// load.
			WelveLiaFrameFX.welveLiaToGet.getScene().setCursor(Cursor.DEFAULT);
		}
	}

	/**
	 * Closes the windows loaded from a database and exits the application if variable withexit is true. If the
	 * application is minimized the height before minimizing is stored.
	 */
	private void closeApplication(boolean withexit) {
		// While collapsed, the height listener has stored the collapsed height in the properties.
		// The height saved before collapsing is put back, so the next start opens at full size.
		if (closedWithMinMax) {
			applicationProperties.setWindowHeight(holdHeightForReopen, true);
		}
		if (childrenWhenLoadedFromDB != null) {
			for (WelveLiaFrameFX sf : childrenWhenLoadedFromDB) {
				// The close handler is called directly instead of close(). Each child's temporary
				// directory and the static database state are therefore cleared as well.
				sf.getOnCloseRequest().handle(new WindowEvent(sf, WindowEvent.WINDOW_CLOSE_REQUEST));
			}
		}
		// The restart passes false here so that the cleanup runs without ending the process before
		// the new instance is launched.
		if (withexit) {
			System.exit(0);
		}
	}

	/**
	 * Sets the disable menu and disables all buttons if variable disable is true all menus and buttons are disabled.
	 *
	 * @param disable the disable
	 * @param includeScreenShotRBTN true to set the screen shot radio button, too
	 */
	private void setDisableMenu(boolean disable, boolean includeScreenShotRBTN) {
		thisWelveLiaFrameFX.minMaxBTN.setDisable(disable);
		thisWelveLiaFrameFX.fileMenuM.setDisable(disable);
		thisWelveLiaFrameFX.propertiesMenuM.setDisable(disable);
		thisWelveLiaFrameFX.databaseMenuM.setDisable(disable);
		thisWelveLiaFrameFX.lockedBTN.setDisable(disable);
		thisWelveLiaFrameFX.newactionobjectBTN.setDisable(disable);
		thisWelveLiaFrameFX.backupBTN.setDisable(disable);
		thisWelveLiaFrameFX.helpMenuM.setDisable(disable);
		thisWelveLiaFrameFX.databaseNameCB.setDisable(disable);
		// The second flag controls only the screenshot button. The execute button is never
		// disabled here.
		if (includeScreenShotRBTN) {
			thisWelveLiaFrameFX.screenShotRBTN.setDisable(disable);
		}
	}

	/**
	 * Delete all temporary added Action Objects (delete them in the tabs).
	 */
	public void deleteAllTemporary() {
		for (int i = 0; i < thisWelveLiaFrameFX.getTabPane().getTabs().size(); i++) {
			Tab tab = thisWelveLiaFrameFX.getTabPane().getTabs().get(i);
			PictureTab twfp = (PictureTab) tab;
			twfp.getFlowPane().getChildren().clear();
		}
	}

	/**
	 * Delete all Action Objects in Tabs and in directory and subdirectories in the working directory.
	 */
	public void deleteAllPermanent() {
		for (int i = 0; i < thisWelveLiaFrameFX.getTabPane().getTabs().size(); i++) {
			Tab tab = thisWelveLiaFrameFX.getTabPane().getTabs().get(i);
			PictureTab twfp = (PictureTab) tab;
			twfp.getFlowPane().getChildren().clear();
		}
		// Besides emptying the tabs, the working directory contents are deleted.
		AppUtils.deleteDirectory(applicationProperties.getWorkingDirectory(), false);
	}

	/**
	 * Gets the number of action panes in tab group.
	 *
	 * @return the number of action panes in tab group
	 */
	public Integer getNumberOfActionPanes() {
		PictureTab tab;
		Integer number = 0;
		for (int i = 0; i < thisWelveLiaFrameFX.getTabPane().getTabs().size(); i++) {
			tab = (PictureTab) thisWelveLiaFrameFX.getTabPane().getTabs().get(i);
			number += tab.getFlowPane().getChildren().size();
		}
		return number;
	}

	/**
	 * Set size of prefWidth and prefHeight of each FlowPane.
	 */
	public void setSizeOfallFlowPanes() {
		PictureTab tab;
		for (int i = 0; i < thisWelveLiaFrameFX.getTabPane().getTabs().size(); i++) {
			tab = (PictureTab) thisWelveLiaFrameFX.getTabPane().getTabs().get(i);
			tab.setFlowPaneSize();
		}
	}

	/**
	 * Delete action objects themes in tabs.
	 */
	public void deleteThemesInFlowPanes() {
		PictureTab tab;
		for (int i = 0; i < thisWelveLiaFrameFX.getTabPane().getTabs().size(); i++) {
			tab = (PictureTab) thisWelveLiaFrameFX.getTabPane().getTabs().get(i);
			tab.deleteTheme();
		}
	}

	/**
	 * Reads action objects from the database and shows them in a new window.
	 */
	public void loadDataFromDatabase() throws IOException, ImageNotSetException, FileToolException {
		ArrayList<String> schemas = null;
		String databasename = applicationProperties.getDatabasename();
		if (DatabaseConnector.connectToDatabaseServer(applicationProperties)) {
			if (DatabaseConnector.databasename == "") // only if no database name is preset
			{
				schemas = DatabaseConnector.GetSchemasFromDatabaseServer();
			} else {
				schemas = new ArrayList<String>();
				schemas.add(DatabaseConnector.databasename);
			}
		}
		if (schemas == null || schemas.size() == 0) {
			new MessageDialog(null, AlertType.INFORMATION, LanguageTexts.getText("i_aoloadnodatabases_title"), "",
					LanguageTexts.getText("i_aoloadnodatabases_content"), true, A5.getApplicationImageIcon(), "OK", "Cancel",
					A5.ButtonBackgroundColor, A5.MouseSelectedColor, A5.FocusOnComponentColor);
			return;
		}
		// hold the child windows to close them when the current window is closed
		childrenWhenLoadedFromDB = new ArrayList<WelveLiaFrameFX>();
		ArrayList<DatabaseActionObject> imageActionInformations = null;
		imageActionInformations = DatabaseConnector.selectActionObjects(this.applicationProperties);
		// A null result ends the load without a message. An empty result shows the "no action
		// objects" information.
		if (imageActionInformations == null) {
			return;
		}
		Collections.sort(imageActionInformations);
		if (imageActionInformations.size() == 0) {
			new MessageDialog(null, AlertType.INFORMATION, LanguageTexts.getText("i_aonoactionobjectsdb_title"), "",
					LanguageTexts.getText("i_aonoactionobjectsdb_content"), true, A5.getApplicationImageIcon(), "OK", "Cancel",
					A5.ButtonBackgroundColor, A5.MouseSelectedColor, A5.FocusOnComponentColor);
			return;
		}
		// The new window is kept in the list so that closeApplication can close it.
		childrenWhenLoadedFromDB
				.add(new WelveLiaFrameFX("Action objects in database [" + databasename + "]",
						thisWelveLiaFrameFX.getApplicationProperties(), imageActionInformations,
						thisWelveLiaFrameFX));
	}

	/**
	 * Loads all Action Objects from working directory.
	 */
	public void loadDataFromFile() throws IOException, ImageNotSetException, FileToolException {
		ArrayList<ImageActionInformation> imageActionInformations = null;
		imageActionInformations =
				AppUtils.loadImageActionInformations(this.applicationProperties.getWorkingDirectory(),
						this.applicationProperties.isEncryption(), A5.GetEncryptionPassword());
		addActionObjectsToPanes(imageActionInformations, false);
	}

	/**
	 * Loads all Action Objects of a category.
	 *
	 * @param category action object category
	 */
	public void loadAllActionObjectsOfCategory(String category) {
		ArrayList<ImageActionInformation> catAO = new ArrayList<ImageActionInformation>();
		// Uses the static list set by the last database window. The panel number of each matching
		// object is changed to the tab selected here, so the objects land in the currently
		// selected tab.
		for (DatabaseActionObject ao : categorizedActionObjects) {
			if (ao.getTabCategory().equals(category)) {
				int selectedTabIndex = tabPane.getSelectionModel().getSelectedIndex();
				ao.getIinfo().setPanelNumber(selectedTabIndex);
				catAO.add(ao.getIinfo());
			}
		}
		addActionObjectsToPanes(catAO, true);
		synchronizeSequenceNumbers();
	}

	/**
	 * Adds the captured and loaded action objects from database to the tabs.
	 *
	 *
	 * @param imageActionInformations the image action informations
	 */
	private void addActionObjectsFromDatabaseToPanes(ArrayList<DatabaseActionObject> imageActionInformations) {
		List<Tab> listOfTabs = tabPane.getTabs();
		// A category header is added whenever the category differs from the previous entry.
		// Entries must therefore arrive grouped by category, or one category gets several headers.
		// Starting from "" gives the first entry a header unless its own category is "".
		String lastTabCategory = "";
		for (DatabaseActionObject imageActionInformation : imageActionInformations) {
			int panelNr = imageActionInformation.getIinfo().getPanelNumber();
			// A panel number beyond the existing tabs falls back to tab 0. The database window has
			// one tab, so every object lands there.
			if (panelNr >= listOfTabs.size()) {
				panelNr = 0;
			}
			PictureTab twfp = (PictureTab) listOfTabs.get(panelNr);
			if (lastTabCategory.equals(imageActionInformation.getTabCategory()) == false) {
				ImageActionPane pCat = new ImageActionPane(applicationProperties, imageActionInformation.getApplicationName(),
						imageActionInformation.getTabCategory());
				twfp.addPictureToTab(pCat);
				lastTabCategory = imageActionInformation.getTabCategory();
			}
			ImageActionPane p = new ImageActionPane(imageActionInformation.getIinfo().getImage(), this.applicationProperties, this,
					imageActionInformation.getIinfo());
			// Every object shown from the database is written to this window's temporary working
			// directory.
			p.saveActionPaneToFile(true);
			twfp.addPictureToTab(p);
		}
	}

	/**
	 * Adds the captured and loaded action objects to the tabs.
	 *
	 * @param imageActionInformations the image action informations
	 * @param fromDatabase true if action objects from database should be added. They are saved in the working
	 *        directory; an already existing one gets a new unique filename if the user confirms
	 */
	private void addActionObjectsToPanes(ArrayList<ImageActionInformation> imageActionInformations,
			boolean fromDatabase) {
		List<Tab> listOfTabs = tabPane.getTabs();
		for (ImageActionInformation imageActionInformation : imageActionInformations) {
			// Filenames identify objects. A duplicate from the database asks the user: OK gives it
			// a new unique filename, Cancel skips it.
			if (fromDatabase && existsActionObject(imageActionInformation)) {
				MessageDialog alert = new MessageDialog(null, AlertType.CONFIRMATION, LanguageTexts.getText("c_aoexistcrnewone_title"), "",
						LanguageTexts.getText("c_aoexistcrnewone_content"), true, A5.getApplicationImageIcon(), "OK", "Cancel",
						A5.ButtonBackgroundColor, A5.MouseSelectedColor, A5.FocusOnComponentColor);
				Optional<ButtonType> result = alert.getResult();
				if (result.isPresent() && result.get() == ButtonType.OK) {
					imageActionInformation.setFilenameTXT(ImageFileUtils.uniqueFilenameWithMACAddress());
				} else {
					continue;
				}
			}
			// A duplicate from the working directory is skipped without asking. Loading the same
			// directory twice therefore adds nothing.
			if (!fromDatabase && existsActionObject(imageActionInformation)) {
				continue;
			}
			int panelNr = imageActionInformation.getPanelNumber();
			if (panelNr >= listOfTabs.size()) {
				panelNr = 0;
			}
			PictureTab twfp = (PictureTab) listOfTabs.get(panelNr);
			ImageActionPane p = new ImageActionPane(imageActionInformation.getImage(), this.applicationProperties, this,
					imageActionInformation);
			// Only objects coming from the database are written to the working directory when
			// added. Objects loaded from files are already there.
			if (fromDatabase == true) {
				p.saveActionPaneToFile(true);
			}
			twfp.addPictureToTab(p);
		}
		// Objects inserted from the database keep their old sequence numbers, so every tab is
		// renumbered afterwards.
		if (fromDatabase) {
			synchronizeSequenceNumbers();
		}
	}

	/**
	 * Synchronize the sequence numbers of Action Objects with their position in the tabs.
	 */
	private void synchronizeSequenceNumbers() {
		ObservableList<Tab> listAllTabs = tabPane.getTabs();
		for (Tab tabs : listAllTabs) {
			PictureTab twfp = (PictureTab) tabs;
			ObservableList<Node> listPanes = twfp.getFlowPane().getChildren();
			// Sequence numbers start at 0 in every tab and equal the object's position. Each
			// renumbered object is written to its file.
			int sequenceNumber = 0;
			for (Node node : listPanes) {
				ImageActionPane iap = (ImageActionPane) node;
				iap.getImageActionInformation().setSequenceNumberINT(sequenceNumber);
				iap.saveActionPaneToFile(false);
				sequenceNumber++;
			}
		}
	}

	/**
	 * Exists action object, checks if the filename of a given ActionInformation object already exists in the tabs.
	 *
	 * @param imageActionInformation the image action information
	 * @return true, if exists action object
	 */
	private boolean existsActionObject(ImageActionInformation imageActionInformation) {
		ObservableList<Tab> listAllTabs = tabPane.getTabs();
		for (Tab tabs : listAllTabs) {
			PictureTab twfp = (PictureTab) tabs;
			ObservableList<Node> listPanes = twfp.getFlowPane().getChildren();
			for (Node node : listPanes) {
				ImageActionPane iap = null;
				// Children that are not ImageActionPane are skipped in this check.
				if (node instanceof ImageActionPane) {
					iap = (ImageActionPane) node;
					if (iap.getImageActionInformation().getFilenameTXT()
							.equals(imageActionInformation.getFilenameTXT())) {
						return true;
					}
				}
			}
		}
		return false;
	}

	/**
	 * Save data to a database or working dir.
	 *
	 * @param database action objects to save to database (true) or in working directory (false)
	 */
	public void saveData(boolean database) {
		ObservableList<Tab> listAllTabs = tabPane.getTabs();
		// The same keystore hash is sent with every inserted object.
		String hashcode_ks = A5.getHashcodeKeystore();
		for (Tab tabs : listAllTabs) {
			PictureTab twfp = (PictureTab) tabs;
			ObservableList<Node> listPanes = twfp.getFlowPane().getChildren();
			for (Node node : listPanes) {
				ImageActionPane iap = (ImageActionPane) node;
				if (database == false) {
					iap.saveActionPaneToFile(true);
				} else {
					// The tab caption is the text of the tab's Label graphic, chosen by the
					// object's panel number. That panel number must be a valid tab index.
					Label lbl = (Label) thisWelveLiaFrameFX.getTabPane().getTabs()
							.get(iap.getImageActionInformation().getPanelNumber()).getGraphic();
					boolean success =
							DatabaseConnector.insertActionObject(thisWelveLiaFrameFX.getApplicationProperties(),
									iap.getImageActionInformation(), lbl.getText(), hashcode_ks);
					// The first failed insert ends the whole save. The remaining objects are not
					// sent and no success message appears.
					if (success == false) {
						return;
					}
				}
			}
		}
		if (database) {
			new MessageDialog(null, AlertType.INFORMATION, LanguageTexts.getText("i_aosuccinserted_title"), "",
					LanguageTexts.getText("i_aosuccinserted_content"), true, A5.getApplicationImageIcon(), "OK", "Cancel",
					A5.ButtonBackgroundColor, A5.MouseSelectedColor, A5.FocusOnComponentColor);
		}
	}

	/**
	 * Change sequence numbers when an image was deleted or inserted, from the given sequence number on each action
	 * object gets its position as sequence number.
	 *
	 * @param panelNr working group number
	 * @param sequenceNr sequence number
	 */
	public void changeSequenceNrWhenDeletedOrInserted(int panelNr, int sequenceNr) {
		ObservableList<Tab> listAllTabs = tabPane.getTabs();
		Tab tab = listAllTabs.get(panelNr);
		PictureTab twfp = (PictureTab) tab;
		ObservableList<Node> listPanes = twfp.getFlowPane().getChildren();
		// Renumbers from the given position to the end. Example: after deleting index 2 of 5
		// objects, the 4 left are renumbered at indices 2 and 3, getting 2 and 3.
		for (int i = sequenceNr; i < listPanes.size(); i++) {
			ImageActionPane iap = (ImageActionPane) listPanes.get(i);
			iap.getImageActionInformation().setSequenceNumberINT(i);
			iap.saveActionPaneToFile(false);
		}
	}

	/**
	 * Gets the screen shot and adds new action pane to pane.
	 */
	protected void getScreenShotAddToPane() {

		screenShotThrd = new Thread(new Runnable() {
			public void run() {
				ScreenshotKeyListener.setKeyHook();
				ScreenshotMode.mouseListener = new ScreenshotMouseListener();

				// Keeps capturing until execute mode clears screenShotThreadRun. Each pass waits
				// for one capture on this background thread.
				while (screenShotThreadRun) {
					try {
						capture = ScreenshotMode.getScreenShotUsageKeyAndMouseHook();
						// A null capture while the mode is still on shows an info dialog through
						// the FX thread. A null capture after leaving the mode is ignored.
						if (null == capture && screenShotThreadRun) {
							Platform.runLater(
									() -> new MessageDialog(null, AlertType.INFORMATION, LanguageTexts.getText("i_aocrwithscreenshot_title"),
											"", LanguageTexts.getText("i_aocrwithscreenshot_content"), true,
											A5.getApplicationImageIcon(), "OK", "Cancel",
											A5.ButtonBackgroundColor, A5.MouseSelectedColor,
											A5.FocusOnComponentColor));
						}
						// Checks screenShotThreadRun again. A capture that finishes after
						// switching to execute mode is then dropped.
						if (null != capture && screenShotThreadRun) {
							Image image = SwingFXUtils.toFXImage(capture, null);
							// The target tab and sequence number are taken at capture time. The
							// new object is appended at the end of the selected tab, so a tab with
							// 3 objects gives sequence number 3.
							PictureTab currentTab =
									(PictureTab) tabPane.getTabs().get(tabPane.getSelectionModel().getSelectedIndex());
							ImageActionPane p = new ImageActionPane(
							        tabPane.getSelectionModel().getSelectedIndex(), 
							        currentTab.getFlowPane().getChildren().size(),
									image, applicationProperties,
									thisWelveLiaFrameFX, true, false);
							try {
								p.setImageForActionPane(image);
							} catch (ImageNotSetException e) {
								e.printStackTrace();
							}
							// All scene changes and the record of the last captured position, size
							// and filename are done together on the FX thread. The static capture
							// is reset there as well.
							Platform.runLater(() -> {
								lastCapturedPosition = new IntPoint(ScreenshotMode.getStartMouseXY().x, ScreenshotMode.getStartMouseXY().y);
								lastCapturedDimension =
										new Dimension(ScreenshotMode.getScreenShotWidth(), ScreenshotMode.getScreenShotHeight());
								lastCapturedFilename = p.getImageActionInformation().getFilenameTXT();
								currentTab.addPictureToTab(p);
								capture = null;
							});
						}
					} catch (ActionExecutionException e) {
						e.printStackTrace();
					} catch (AWTException e) {
						e.printStackTrace();
					}
				}
				// The hook is released only after the loop has ended.
				ScreenshotMode.unHook();
			}
		});
		screenShotThrd.start();
	}

	/**
	 * Gets the last captured position.
	 *
	 * @return the last captured position
	 */
	public IntPoint getLastCapturedPosition() {
		return lastCapturedPosition;
	}

	/**
	 * Sets the last captured position.
	 *
	 * @param lastCapturedPosition the new last captured position
	 */
	public void setLastCapturedPosition(IntPoint lastCapturedPosition) {
		this.lastCapturedPosition = lastCapturedPosition;
	}

	/**
	 * Gets the last captured dimension.
	 *
	 * @return the last captured dimension
	 */
	public Dimension getLastCapturedDimension() {
		return lastCapturedDimension;
	}

	/**
	 * Sets the last captured dimension.
	 *
	 * @param lastCapturedDimension the new last captured dimension
	 */
	public void setLastCapturedDimension(Dimension lastCapturedDimension) {
		this.lastCapturedDimension = lastCapturedDimension;
	}

	/**
	 * Gets the last captured filename.
	 *
	 * @return the last captured filename
	 */
	public String getLastCapturedFilename() {
		return lastCapturedFilename;
	}

	/**
	 * Sets the last captured filename.
	 *
	 * @param lastCapturedFilename the new last captured filename
	 */
	public void setLastCapturedFilename(String lastCapturedFilename) {
		this.lastCapturedFilename = lastCapturedFilename;
	}

	/**
	 * Gets the screen size.
	 *
	 * @return the screen size
	 */
	public Dimension getScreenSize() {
		return screenSize;
	}

	/**
	 * Sets the screen size.
	 *
	 * @param screenSize the new screen size
	 */
	public void setScreenSize(Dimension screenSize) {
		this.screenSize = screenSize;
	}

	/**
	 * Gets the draw panel dim.
	 *
	 * @return the draw panel dim
	 */
	public Dimension getDrawPanelDim() {
		return drawPanelDim;
	}

	/**
	 * Sets the draw panel dim.
	 *
	 * @param drawPanelDim the new draw panel dim
	 */
	public void setDrawPanelDim(Dimension drawPanelDim) {
		this.drawPanelDim = drawPanelDim;
	}

	/**
	 * Gets the tab pane.
	 *
	 * @return the tab pane
	 */
	public TabPane getTabPane() {
		return tabPane;
	}

	/**
	 * Gets the application properties.
	 *
	 * @return the application properties
	 */
	public A5 getApplicationProperties() {
		return applicationProperties;
	}

	/**
	 * Gets the locked menu m.
	 *
	 * @return the locked menu m
	 */
	public Button getLockedMenuM() {
		return lockedBTN;
	}

	/**
	 * Gets the execute rbtn.
	 *
	 * @return the execute rbtn
	 */
	public RadioButton getExecuteRBTN() {
		return executeRBTN;
	}

	/**
	 * Gets the screen shot rbtn.
	 *
	 * @return the screen shot rbtn
	 */
	public RadioButton getScreenShotRBTN() {
		return screenShotRBTN;
	}

	/**
	 * Sets the port.
	 *
	 * @param portNr the new port number
	 */
	public void setPortNumber(Integer portNr) {
		// The label is updated on the FX thread, so this may be called from another thread.
		// currentPortNr changes at once, before the label follows.
		Platform.runLater(() -> portNrLBL.setText(new StringBuilder().append(portNr) + ""));
		currentPortNr = portNr;
	}

	/**
	 * Gets the current port.
	 *
	 * @return the current port
	 */
	public Integer getCurrentPortNr() {
		return currentPortNr;
	}

	/**
	 * Creates a new ActionObject.
	 */
	private void createNewActionObject() {
		// New objects are appended to the selected tab with a sequence number equal to its current
		// child count.
		PictureTab currentTab = (PictureTab) thisWelveLiaFrameFX.getTabPane().getTabs()
				.get(thisWelveLiaFrameFX.getTabPane().getSelectionModel().getSelectedIndex());
		ImageActionPane p = new ImageActionPane(thisWelveLiaFrameFX.getTabPane().getSelectionModel().getSelectedIndex(),
				currentTab.getFlowPane().getChildren().size(), A5.getNewActionObjectImageIcon(),
				applicationProperties, thisWelveLiaFrameFX, true, false);
		try {
			p.setImageForActionPane(A5.getNewActionObjectImageIcon());
		} catch (ImageNotSetException exc) {
			exc.printStackTrace();
		}
		currentTab.addPictureToTab(p);
	}

	/**
	 * Restart welvelia.
	 */
	private void restartWelvelia() {
		closeApplication(false);
		// The restart launches AOCommanderFX.jar from the application directory and then ends this
		// process whether or not the launch failed.
		String startAOCommander = thisWelveLiaFrameFX.getApplicationProperties().getApplicationDirectory()
				+ "AOCommanderFX.jar";
		try {
			ProcessRunner runner = new ProcessRunner(startAOCommander,
					2F, true);

			if (runner.getErrorResult() != null && runner.getErrorResult().length() > 0) {
				Platform.runLater(() -> new MessageDialog(null, AlertType.ERROR, LanguageTexts.getText("e_runfileerror_title"), "",
						LanguageTexts.getText("e_runfileerror_content") + startAOCommander, true, null, "OK", "Cancel",
						A5.ButtonBackgroundColor, A5.MouseSelectedColor, A5.FocusOnComponentColor));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		System.exit(0);
	}

	/**
	 * Sets the screen shot rbtn.
	 *
	 * @param screenShotRBTN the new screen shot rbtn
	 */
	public void setScreenShotRBTN(RadioButton screenShotRBTN) {
		this.screenShotRBTN = screenShotRBTN;
	}

	/**
	 * Checks if is database load mode.
	 * 
	 * @return true, if is database load mode
	 */
	public static boolean isDatabaseLoadMode() {
		return databaseLoadMode;
	}

	/**
	 * Sets the database load mode.
	 *
	 * @param databaseLoadMode the new database load mode
	 */
	public static void setDatabaseLoadMode(boolean databaseLoadMode) {
		WelveLiaFrameFX.databaseLoadMode = databaseLoadMode;
	}

	/**
	 * Returns the site commander to get.
	 * 
	 * @return the site commander to get
	 */
	public static WelveLiaFrameFX getWelveLiaToGet() {
		return welveLiaToGet;
	}

	/**
	 * Checks if url, user and password for a database connection are set.
	 *
	 * @return true, if is database connected
	 */
	public boolean isDatabaseConnected() {
		if (this.getApplicationProperties().getUrl() == null || this.getApplicationProperties().getUrl().equals("")) {
			return false;
		}
		if (this.getApplicationProperties().getUser() == null || this.getApplicationProperties().getUser().equals("")) {
			return false;
		}
		if (this.getApplicationProperties().getPassword() == null
				|| this.getApplicationProperties().getPassword().equals("")) {
			return false;
		}
		return true;
	}

	/**
	 * Reset database name combo box when create or drop a database.
	 *
	 * @return the observable list< string>
	 */
	public ObservableList<String> resetDatabaseNameCB() {
		ArrayList<String> schemas = null;
		// A missing URL, user or password each produce the "Not connected" placeholder and disable
		// the database menu items.
		if (this.getApplicationProperties().getUrl() == null || this.getApplicationProperties().getUrl().equals("")) {
			schemas = new ArrayList<String>();
			schemas.add("Not connected");
			setDatabaseMenuDisability(true);
		} else if (this.getApplicationProperties().getUser() == null
				|| this.getApplicationProperties().getUser().equals("")) {
			schemas = new ArrayList<String>();
			schemas.add("Not connected");
			setDatabaseMenuDisability(true);
		} else if (this.getApplicationProperties().getPassword() == null
				|| this.getApplicationProperties().getPassword().equals("")) {
			schemas = new ArrayList<String>();
			schemas.add("Not connected");
			setDatabaseMenuDisability(true);
		} else {
			// Menu items are enabled before connecting. They are disabled again below if no
			// connection exists.
			setDatabaseMenuDisability(false);
			if (DatabaseConnector.connectToDatabaseServer(this.getApplicationProperties())) {
				// With a preset database name, only that schema is listed and create/drop are
				// disabled. Otherwise all schemas on the server are listed and create/drop are
				// enabled.
				if (DatabaseConnector.databasename == "") // only if no database name is preset
				{
					schemas = DatabaseConnector.GetSchemasFromDatabaseServer();
					// These items are null until the constructor has built the database menu.
					if (createActionDatabaseMI != null) {
						createActionDatabaseMI.setDisable(false);
					}
					if (dropActionDatabaseMI != null) {
						dropActionDatabaseMI.setDisable(false);
					}
				} else {
					schemas = new ArrayList<String>();
					schemas.add(DatabaseConnector.databasename);
					if (createActionDatabaseMI != null) {
						createActionDatabaseMI.setDisable(true);
					}
					if (dropActionDatabaseMI != null) {
						dropActionDatabaseMI.setDisable(true);
					}
				}
			}
			// No schema list at all shows "Not connected" when there is no connection, or "No
			// database exists" when there is one.
			if (schemas == null) {
				schemas = new ArrayList<String>();
				if (!DatabaseConnector.isConnectedToDatabase()) {
					setDatabaseMenuDisability(true);
					schemas.add("Not connected");
				} else {
					schemas.add("No database exists");
				}
			}
		}
		ObservableList<String> possibleDatabases = FXCollections.observableArrayList(schemas);
		return possibleDatabases;
	}

	/**
	 * Check if connection to database can be done with application properties.
	 *
	 * @return true, if successful
	 */
	public boolean checkConnectionData() {
		// Relies on the exact placeholder text "Not connected" set by resetDatabaseNameCB and by
		// the connection dialog handler.
		if (this.databaseNameCB.getSelectionModel().getSelectedItem().compareTo("Not connected") == 0) {
			new MessageDialog(null, AlertType.INFORMATION, LanguageTexts.getText("i_conndatanotset_title"), "",
					LanguageTexts.getText("i_conndatanotset_content"), true, A5.getApplicationImageIcon(), "OK", "Cancel",
					A5.ButtonBackgroundColor, A5.MouseSelectedColor, A5.FocusOnComponentColor);
			return false;
		}
		if (DatabaseConnector.connectToDatabaseServer(this.getApplicationProperties()) == false) {
			return false;
		}
		return true;
	}

	/**
	 * Sets the server object.
	 *
	 * @param serverObject the new server object
	 */
	public void setServerObject(ActionObjectServer serverObject) {
		this.serverObject = serverObject;
	}

	/**
	 * Gets the action object given filename.
	 *
	 * @param filename the filename
	 * @return the action object given filename
	 */
	public ImageActionPane getActionObjectGivenFilename(String filename) {
		ObservableList<Tab> listAllTabs = tabPane.getTabs();
		for (Tab tabs : listAllTabs) {
			PictureTab twfp = (PictureTab) tabs;
			ObservableList<Node> listPanes = twfp.getFlowPane().getChildren();
			for (Node node : listPanes) {
				ImageActionPane iap = (ImageActionPane) node;
				// Returns the first object whose filename matches, or null when none does.
				if (iap.getImageActionInformation().getFilenameTXT().equals(filename)) {
					return iap;
				}
			}
		}
		return null;
	}

	/**
	 * Gets the all action objects.
	 *
	 * @return the all action objects
	 */
	public ArrayList<ImageActionPane> getAllActionObjects() {
		ArrayList<ImageActionPane> allActionObjects = new ArrayList<ImageActionPane>();
		ObservableList<Tab> listAllTabs = tabPane.getTabs();
		for (Tab tabs : listAllTabs) {
			PictureTab twfp = (PictureTab) tabs;
			ObservableList<Node> listPanes = twfp.getFlowPane().getChildren();
			for (Node node : listPanes) {
				ImageActionPane iap = (ImageActionPane) node;
				allActionObjects.add(iap);
			}
		}
		return allActionObjects;
	}

	/**
	 * Creates the action object menu and shows all loaded Action Objects in the menu.
	 */
	private void createActionObjectMenu() {
		// Rebuilt on every collapse so the menu matches the current tabs. Each tab becomes a
		// submenu named by its label, with one item per action object.
		actionObjectM.getItems().clear();
		ArrayList<Menu> tabMenus = new ArrayList<Menu>();
		ObservableList<Tab> listAllTabs = tabPane.getTabs();
		for (Tab tabs : listAllTabs) {
			PictureTab twfp = (PictureTab) tabs;
			ObservableList<Node> listPanes = twfp.getFlowPane().getChildren();
			Label lbl = (Label) tabs.getGraphic();
			Menu tabMenu = new Menu(lbl.getText());
			tabMenus.add(tabMenu);
			for (Node node : listPanes) {
				ImageActionPane iap = (ImageActionPane) node;
				ImageView imageView = new ImageView(iap.getImageActionInformation().getImage());
				imageView.setFitHeight(10);
				imageView.setFitWidth(10);
				MenuItem aoItem = new MenuItem(iap.getImageActionInformation().getInfoTXT(), imageView);
				aoItem.setOnAction(new EventHandler<ActionEvent>() {

					@Override
					public void handle(ActionEvent event) {
						Platform.runLater(() -> {
							try {
								// A positive count of open frames blocks execution and shows an
								// error instead.
								if (ImageInformationFrame.openActionObjectsFrame > 0) {
									new MessageDialog(null, AlertType.ERROR, LanguageTexts.getText("e_aoexectionopeninfoframe_title"), "",
											LanguageTexts.getText("e_aoexectionopeninfoframe_content"), true,
											A5.getApplicationImageIcon(), "OK", "Cancel",
											A5.ButtonBackgroundColor, A5.MouseSelectedColor,
											A5.FocusOnComponentColor);
									return;
								}
								iap.executeConnection(false, false, true);
							} catch (ActionExecutionException i) {
								// executeConnection has told the user that the run ended
							}
						});
					}
				});
				tabMenu.getItems().add(aoItem);
			}
		}
		actionObjectM.getItems().addAll(tabMenus);
	}

	/**
	 * Sets the database menu disability.
	 *
	 * @param disable the new database menu disability
	 */
	public void setDatabaseMenuDisability(boolean disable) {
		// Expects all five database menu items to exist already.
		createActionDatabaseMI.setDisable(disable);
		dropActionDatabaseMI.setDisable(disable);
		loadActionObjectDBMI.setDisable(disable);
		saveActionObjectDBMI.setDisable(disable);
		deleteActionObjectDBMI.setDisable(disable);
	}
}
