/*
 * Builds and runs a modal window that edits seven text settings: an application name, tab names
 * and five directory paths. Each setting is seeded from a constructor argument and shown as a
 * label and text field in a grid under a language combo box. Right-clicking any of the five
 * directory fields passes its text to changeDirectoryWithFileChooser and writes the chosen path
 * back into the field. Picking a language converts the display name to a code with
 * convertLanguageCodeAndName, passes the code to A5.setAppLanguage and calls changeTextToLanguage,
 * which reloads every label, button and tooltip text from LanguageTexts by the same keys the
 * constructor used. Save runs takeOverFieldValues and then sets the saved flag.
 */
package at.fos.welvelia.gui;

import java.io.File;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.geometry.Insets;
import javafx.scene.Node;
import javafx.scene.Scene;
import javafx.scene.control.Alert;
import javafx.scene.control.Button;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Label;
import javafx.scene.control.TextField;
import javafx.scene.control.Tooltip;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.Background;
import javafx.scene.layout.BackgroundFill;
import javafx.scene.layout.CornerRadii;
import javafx.scene.layout.FlowPane;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.VBox;
import javafx.stage.DirectoryChooser;
import javafx.stage.Modality;
import javafx.stage.Stage;
import javafx.stage.Window;
import javafx.stage.WindowEvent;

/**
 * Modal first-run settings dialog. The constructor blocks in showAndWait() until Save hides the
 * window. The caller then checks isSaved() and reads the getters. Cancel ends the process instead
 * of returning.
 */
public class InitialSettingDialog extends Stage{

	/**
	 * Anonymous handlers need the stage itself, and inside them "this" is the handler, so the
	 * stage is kept here.
	 */
	private InitialSettingDialog dialog;
	
	/**
	 * Holds the two fixed display names from languageSTR. Its selection is the only control in the
	 * dialog that changes the language setting.
	 */
	private final ComboBox<String> languageCB;
	
	private final TextField applicationNameTF;
	private final Label applicationNameLBL;
	/**
	 * These value fields stay null until Save copies the text fields into them.
	 */
	private String applicationName;
	
	private final TextField tabNamesTF;
	private final Label tabNamesLBL;
	private String tabNames;
	
	private final TextField applicationDirectoryTF;
	private final Label applicationDirectoryLBL;
	private String applicationDirectory;
	
	private final TextField keystoreDirectoryTF;
	private final Label keystoreDirectoryLBL;
	private String keystoreDirectory;
	
	private final TextField workingDirectoryTF;
	private final Label workingDirectoryLBL;
	private String workingDirectory;
	
	private final TextField backupDirectoryTF;
	private final Label backupDirectoryLBL;
	private String backupDirectory;
	
	private final TextField backupDirectoryDeepTF;
	private final Label backupDirectoryDeepLBL;
	private String backupDirectoryDeep;
	
	private final Button saveBTN;
	
	/**
	 * Written only by the Save handler, just before hide(). Cancel exits the process instead of
	 * clearing it.
	 */
	private boolean saved = false;
	
	private final Button cancelBTN;
	
	/**
	 * Entries must match the display names handled in convertLanguageCodeAndName, or selection and
	 * language switching fail.
	 */
	private static String[] languageSTR = {"Deutsch", "English"};
	
	/**
	 * Each argument becomes the initial text of the matching text field. The value fields keep
	 * their own null defaults, because the parameters shadow them and are never assigned to them.
	 */
	public InitialSettingDialog(String applicationName, String tabNames, String applicationDirectory,
			String keystoreDirectory, String workingDirectory, String backupDirectory, String backupDirectoryDeep) {
		// Set first so that the handlers created below can reach it. They only run once
		// showAndWait at the end of the constructor starts the dialog's event loop.
		dialog = this;
		
		// This key is read again in changeTextToLanguage, so a renamed key must be changed in both
		// places.
		setTitle(LanguageTexts.getText("s_isdtitle"));
		// While showAndWait waits, APPLICATION_MODAL blocks input to every other window of the
		// application.
		initModality(Modality.APPLICATION_MODAL);
		getIcons().add(A5.getApplicationImageIcon());
		
		ObservableList<String> possibleLanguages = FXCollections.observableArrayList(languageSTR);
		languageCB = new ComboBox<>(possibleLanguages);
		languageCB.setBackground(new Background(new BackgroundFill(A5.ComboBoxBackgroundColor, new CornerRadii(5), Insets.EMPTY)));
		// The stored app language is a short code and is converted to its display name for
		// selection. An unknown code maps to "".
		languageCB.getSelectionModel().select(convertLanguageCodeAndName(A5.getAppLanguage()));
		// Registered after the initial select call above, so that preselection does not fire this
		// handler. Only a user choice does, which saves the language setting and relabels the
		// dialog. Example: picking "English" passes "e" to A5.setAppLanguage.
		languageCB.setOnAction(new EventHandler<ActionEvent>() {
			@Override
			public void handle(ActionEvent event) {
				A5.setAppLanguage(convertLanguageCodeAndName(languageCB.getSelectionModel().getSelectedItem()));
				changeTextToLanguage();
			}
			
		});
		languageCB.setOnMouseEntered(new EventHandler<MouseEvent>() {
			@Override
			public void handle(MouseEvent event) {
				// Hover feedback repeated for every control: entering calls AppUtils.BorderToNode
				// with the hover color, and exiting clears the node's effect with setEffect(null).
				AppUtils.BorderToNode(languageCB, A5.MouseSelectedColor, 10);
			}
		});
		languageCB.setOnMouseExited(new EventHandler<MouseEvent>() {
			@Override
			public void handle(MouseEvent event) {
				languageCB.setEffect(null);
			}
		});
		
		// The button text and tooltip keys here must match those in changeTextToLanguage, or
		// switching language leaves stale text.
		saveBTN = new Button(LanguageTexts.getText("s_isdsavebtn"));
		saveBTN.setTooltip(new Tooltip(LanguageTexts.getText("s_isdsavebtntooltip")));
		saveBTN.setBackground(new Background(new BackgroundFill(A5.ButtonBackgroundColor, new CornerRadii(5), Insets.EMPTY)));
		saveBTN.setOnMouseEntered(new EventHandler<MouseEvent>() {
			@Override
			public void handle(MouseEvent event) {
				AppUtils.BorderToNode(saveBTN, A5.MouseSelectedColor, 10);
			}		
		});
		saveBTN.setOnMouseExited(new EventHandler<MouseEvent>() {
			@Override
			public void handle(MouseEvent event) {
				saveBTN.setEffect(null);
			}
		});
		// Values are copied before hide(), because hide() lets showAndWait() return and the caller
		// may read the getters right away.
		saveBTN.setOnAction(new EventHandler<ActionEvent>() {
			@Override
			public void handle(ActionEvent event) {
				takeOverFieldValues();
				// Set before hide(), so isSaved() is already true when showAndWait returns to the
				// caller.
				saved = true;
				dialog.hide();
			}
		});
		cancelBTN = new Button(LanguageTexts.getText("s_isdcancelbtn"));
		cancelBTN.setTooltip(new Tooltip(LanguageTexts.getText("s_isdcancelbtntooltip")));
		cancelBTN.setBackground(new Background(new BackgroundFill(A5.ButtonBackgroundColor, new CornerRadii(5), Insets.EMPTY)));
		cancelBTN.setOnMouseEntered(new EventHandler<MouseEvent>() {
			@Override
			public void handle(MouseEvent event) {
				AppUtils.BorderToNode(cancelBTN, A5.MouseSelectedColor, 10);
			}		
		});
		cancelBTN.setOnMouseExited(new EventHandler<MouseEvent>() {
			@Override
			public void handle(MouseEvent event) {
				cancelBTN.setEffect(null);
			}
		});
		// Cancel terminates the whole JVM, so the constructor never returns on this path.
		cancelBTN.setOnAction(new EventHandler<ActionEvent>() {
			@Override
			public void handle(ActionEvent event) {
				// A5.cleanAndResetInitialAndExit runs first. System.exit(0) follows, so the
				// process ends with status 0 whatever that call does.
				A5.cleanAndResetInitialAndExit(null, false);
				System.exit(0);
			}
		});
		
		// A horizontal row placed under the grid, with Save to the left of Cancel.
		FlowPane flowPane = new FlowPane();
		flowPane.setPadding(new Insets(5, 5, 5, 5));
		flowPane.setHgap(10);
		flowPane.getChildren().addAll(saveBTN, cancelBTN);
		
		// Column 0 holds the labels and column 1 the text fields. Row 0 holds only the language
		// combo box.
		GridPane gridPane = new GridPane();
		gridPane.setPadding(new Insets(10, 10, 10, 10));
		gridPane.setHgap(10);
		gridPane.setVgap(5);
		
		
		applicationNameTF = new TextField(applicationName);
		applicationNameTF.setOnMouseEntered(new EventHandler<MouseEvent>() {
			@Override
			public void handle(MouseEvent event) {
				AppUtils.BorderToNode(applicationNameTF, A5.MouseSelectedColor, 10);
			}
		});
		applicationNameTF.setOnMouseExited(new EventHandler<MouseEvent>() {
			@Override
			public void handle(MouseEvent event) {
				applicationNameTF.setEffect(null);
			}
		});
		applicationNameTF.setTooltip(new Tooltip(LanguageTexts.getText("s_isdapplicationnametooltip")));
		// GridPane sizes a column by its widest preferred child, so this width also widens every
		// other field in column 1.
		applicationNameTF.setPrefWidth(650);
		
		
		// Unlike the five directory fields, this field and the application name field have no
		// right-click chooser and are edited as plain text.
		tabNamesTF = new TextField(tabNames);
		tabNamesTF.setOnMouseEntered(new EventHandler<MouseEvent>() {
			@Override
			public void handle(MouseEvent event) {
				AppUtils.BorderToNode(tabNamesTF, A5.MouseSelectedColor, 10);
			}
		});
		tabNamesTF.setOnMouseExited(new EventHandler<MouseEvent>() {
			@Override
			public void handle(MouseEvent event) {
				tabNamesTF.setEffect(null);
			}
		});
		tabNamesTF.setTooltip(new Tooltip(LanguageTexts.getText("s_idstabnamestooltip")));
		
		applicationDirectoryTF = new TextField(applicationDirectory);
		applicationDirectoryTF.setOnMouseEntered(new EventHandler<MouseEvent>() {
			@Override
			public void handle(MouseEvent event) {
				AppUtils.BorderToNode(applicationDirectoryTF, A5.MouseSelectedColor, 10);
			}
		});
		applicationDirectoryTF.setOnMouseExited(new EventHandler<MouseEvent>() {
			@Override
			public void handle(MouseEvent event) {
				applicationDirectoryTF.setEffect(null);
			}
		});
		applicationDirectoryTF.setTooltip(new Tooltip(LanguageTexts.getText("s_isdappdirectorytooltip")));
		// A right click opens a directory chooser starting at the field's current text. A null
		// result (invalid start directory or cancelled chooser) leaves the field unchanged.
		applicationDirectoryTF.setOnMouseClicked(new EventHandler<MouseEvent>() {
			@Override
			public void handle(MouseEvent event) {
				// Only the secondary button opens the chooser. Primary clicks fall through to
				// normal text editing.
				if (event.getButton() == MouseButton.SECONDARY) {
					String newDir = changeDirectoryWithFileChooser(applicationDirectoryTF.getText(),
							dialog, LanguageTexts.getText("s_isdappdirectorychange"));
					
					if (newDir == null)
						return;
					
					// The new text always ends in "/", while typed text is kept exactly as
					// entered.
					applicationDirectoryTF.setText(newDir);					
				}
			}
		});
		
		keystoreDirectoryTF = new TextField(keystoreDirectory);
		keystoreDirectoryTF.setOnMouseEntered(new EventHandler<MouseEvent>() {
			@Override
			public void handle(MouseEvent event) {
				AppUtils.BorderToNode(keystoreDirectoryTF, A5.MouseSelectedColor, 10);
			}
		});
		keystoreDirectoryTF.setOnMouseExited(new EventHandler<MouseEvent>() {
			@Override
			public void handle(MouseEvent event) {
				keystoreDirectoryTF.setEffect(null);
			}
		});
		keystoreDirectoryTF.setTooltip(new Tooltip(LanguageTexts.getText("s_idsenckeystoredirectorytooltip")));
		// Same right-click pattern as the application directory field. Only the field and the
		// chooser title key differ.
		keystoreDirectoryTF.setOnMouseClicked(new EventHandler<MouseEvent>() {
			@Override
			public void handle(MouseEvent event) {
				if (event.getButton() == MouseButton.SECONDARY) {
					String newDir = changeDirectoryWithFileChooser(keystoreDirectoryTF.getText(),
							dialog, LanguageTexts.getText("s_isdenckeystoredirectorychange"));
					
					if (newDir == null)
						return;
					
					keystoreDirectoryTF.setText(newDir);					
				}
			}
		});
		
		workingDirectoryTF = new TextField(workingDirectory);
		workingDirectoryTF.setOnMouseEntered(new EventHandler<MouseEvent>() {
			@Override
			public void handle(MouseEvent event) {
				AppUtils.BorderToNode(workingDirectoryTF, A5.MouseSelectedColor, 10);
			}
		});
		workingDirectoryTF.setOnMouseExited(new EventHandler<MouseEvent>() {
			@Override
			public void handle(MouseEvent event) {
				workingDirectoryTF.setEffect(null);
			}
		});
		workingDirectoryTF.setTooltip(new Tooltip(LanguageTexts.getText("s_idsworkingdirectorytooltip")));
		// Same right-click pattern, titled with the working-directory key.
		workingDirectoryTF.setOnMouseClicked(new EventHandler<MouseEvent>() {
			@Override
			public void handle(MouseEvent event) {
				if (event.getButton() == MouseButton.SECONDARY) {
					String newDir = changeDirectoryWithFileChooser(workingDirectoryTF.getText(),
							dialog, LanguageTexts.getText("s_idsworkingdirectorychange"));
					
					if (newDir == null)
						return;
					
					workingDirectoryTF.setText(newDir);					
				}
			}
		});
		
		backupDirectoryTF = new TextField(backupDirectory);
		backupDirectoryTF.setOnMouseEntered(new EventHandler<MouseEvent>() {
			@Override
			public void handle(MouseEvent event) {
				AppUtils.BorderToNode(backupDirectoryTF, A5.MouseSelectedColor, 10);
			}
		});
		backupDirectoryTF.setOnMouseExited(new EventHandler<MouseEvent>() {
			@Override
			public void handle(MouseEvent event) {
				backupDirectoryTF.setEffect(null);
			}
		});
		backupDirectoryTF.setTooltip(new Tooltip(LanguageTexts.getText("s_idsbackupdirectoryaotooltip")));
		// Same right-click pattern, titled with the backup-directory key.
		backupDirectoryTF.setOnMouseClicked(new EventHandler<MouseEvent>() {
			@Override
			public void handle(MouseEvent event) {
				if (event.getButton() == MouseButton.SECONDARY) {
					String newDir = changeDirectoryWithFileChooser(backupDirectoryTF.getText(),
							dialog, LanguageTexts.getText("s_idsbackupdirectoryaochange"));
					
					if (newDir == null)
						return;
					
					backupDirectoryTF.setText(newDir);					
				}
			}
		});
		
		backupDirectoryDeepTF = new TextField(backupDirectoryDeep);
		backupDirectoryDeepTF.setOnMouseEntered(new EventHandler<MouseEvent>() {
			@Override
			public void handle(MouseEvent event) {
				AppUtils.BorderToNode(backupDirectoryDeepTF, A5.MouseSelectedColor, 10);
			}
		});
		backupDirectoryDeepTF.setOnMouseExited(new EventHandler<MouseEvent>() {
			@Override
			public void handle(MouseEvent event) {
				backupDirectoryDeepTF.setEffect(null);
			}
		});
		backupDirectoryDeepTF.setTooltip(new Tooltip(LanguageTexts.getText("s_idsdeepbackupdirectoryaotooltip")));
		// Same right-click pattern, titled with the deep-backup key.
		backupDirectoryDeepTF.setOnMouseClicked(new EventHandler<MouseEvent>() {
			@Override
			public void handle(MouseEvent event) {
				if (event.getButton() == MouseButton.SECONDARY) {
					String newDir = changeDirectoryWithFileChooser(backupDirectoryDeepTF.getText(),
							dialog, LanguageTexts.getText("s_idsdeepbackupdirectoryaochange"));
					
					if (newDir == null)
						return;
					
					backupDirectoryDeepTF.setText(newDir);					
				}
			}
		});
		
		// Rows are filled top to bottom: the combo box in row 0, then one label and field pair per
		// row from 1 to 7, in the order name, tabs, application, keystore, working, backup, deep
		// backup.
		gridPane.add(languageCB, 0, 0);
		
		applicationNameLBL = new Label(LanguageTexts.getText("s_idsapplicationnamelabel"));
		gridPane.add(applicationNameLBL, 0, 1);
		gridPane.add(applicationNameTF, 1, 1);
		
		tabNamesLBL = new Label(LanguageTexts.getText("s_idstabnameslabel"));
		gridPane.add(tabNamesLBL, 0, 2);
		gridPane.add(tabNamesTF, 1, 2);
		
		applicationDirectoryLBL = new Label(LanguageTexts.getText("s_idsappdirectorylabel"));
		gridPane.add(applicationDirectoryLBL, 0, 3);
		gridPane.add(applicationDirectoryTF, 1, 3);
		
		keystoreDirectoryLBL = new Label(LanguageTexts.getText("s_idskeystoredirectorylabel"));
		gridPane.add(keystoreDirectoryLBL, 0, 4);
		gridPane.add(keystoreDirectoryTF, 1, 4);
		
		workingDirectoryLBL = new Label(LanguageTexts.getText("s_idsworkingdirectorylabel"));
		gridPane.add(workingDirectoryLBL, 0, 5);
		gridPane.add(workingDirectoryTF, 1, 5);
		
		backupDirectoryLBL = new Label(LanguageTexts.getText("s_idsbackupdirectorylabel"));
		gridPane.add(backupDirectoryLBL, 0, 6);
		gridPane.add(backupDirectoryTF, 1, 6);
		
		backupDirectoryDeepLBL = new Label(LanguageTexts.getText("s_idsdeepbackupdirectorylabel"));
		gridPane.add(backupDirectoryDeepLBL, 0, 7);
		gridPane.add(backupDirectoryDeepTF, 1, 7);
		
		VBox vBoxForAll = new VBox();
		vBoxForAll.getChildren().addAll(gridPane, flowPane);
		
		// The scene starts at 850 by 290. sizeToScene then fits the window to the scene instead of
		// to any stage default.
		Scene scene = new Scene(vBoxForAll, 850, 290);
		setScene(scene);
		sizeToScene();
		
		// Consuming the close request stops the window from being closed from the title bar. Only
		// Save or Cancel can end the dialog.
		setOnCloseRequest(new EventHandler<WindowEvent>() {
			@Override
			public void handle(WindowEvent event) {
				// Consuming the event also means Alt-F4 or the window manager cannot dismiss the
				// dialog.
				event.consume();
			}
		});
		
		// This blocks inside the constructor, so the object is only usable after the dialog has
		// been dismissed.
		showAndWait();
	}
	
	/**
	 * This commits the current text-field contents into the value fields returned by the getters;
	 * nothing is reset to defaults.
	 */
	private void takeOverFieldValues() {
		// The text is copied raw, with no existence check or trailing-slash normalisation. A path
		// typed without "/" is returned without one, unlike chooser results.
		applicationDirectory = applicationDirectoryTF.getText();
		keystoreDirectory = keystoreDirectoryTF.getText();
		workingDirectory = workingDirectoryTF.getText();
		backupDirectory = backupDirectoryTF.getText();
		backupDirectoryDeep = backupDirectoryDeepTF.getText();
		applicationName = applicationNameTF.getText();
		tabNames = tabNamesTF.getText();
	}

	/**
	 * True only after Save. The caller can only read this once the constructor has returned.
	 */
	public boolean isSaved() {
		return saved;
	}
	
	/**
	 * Each getter returns null until Save has run takeOverFieldValues, and afterwards the field
	 * text captured at that moment.
	 */
	public String getApplicationDirectory() {
		return applicationDirectory;
	}
	
	public String getKeystoreDirectory() {
		return keystoreDirectory;
	}
	
	public String getWorkingDirectory() {
		return workingDirectory;
	}
	
	public String getBackupDirectory() {
		return backupDirectory;
	}
	
	public String getBackupDirectoryDeep() {
		return backupDirectoryDeep;
	}
	
	public String getApplicationName() {
		return applicationName;
	}
	
	public String getTabNames() {
		return tabNames;
	}

	/**
	 * Returns the chosen directory with a trailing "/", for example "/home/u/data/". Returns null
	 * when the current text is not an existing directory (an error dialog is shown and no chooser
	 * opens) or when the chooser is cancelled. On Windows, getPath() uses backslashes, so the
	 * result looks like "C:\data/".
	 */
	private String changeDirectoryWithFileChooser(String defaultDirectoryAsString, Window owner, String title) {
		// The start directory is checked first, because the chooser is only opened when its
		// initial directory exists.
		File file = new File(defaultDirectoryAsString);
		if (! file.isDirectory()) {
			// The owner passed is null, and the message is a fixed English string that does not
			// follow the language switch.
			new MessageDialog(null, Alert.AlertType.ERROR, title, "", "Directory does not exist", true, A5.getApplicationImageIcon());
			return null;
		}
		
		DirectoryChooser chooser = new DirectoryChooser();
		chooser.setTitle(title);
		
		File defaultDirectory = new File(defaultDirectoryAsString);
		// Safe to set here only because the isDirectory check above has passed for the same path.
		chooser.setInitialDirectory(defaultDirectory);
		
		// Blocks until the user picks or cancels, with the chooser owned by the given window, here
		// the dialog itself.
		File selectedDirectory = chooser.showDialog(owner);
		if (selectedDirectory == null)
			return null;
		
		return selectedDirectory.getPath() + "/";
	}

	/**
	 * Rereads every text the constructor set from LanguageTexts, after A5.setAppLanguage has
	 * stored the new code. The combo box entries are left alone, since they are fixed names in
	 * their own language.
	 */
	private void changeTextToLanguage() {
		setTitle(LanguageTexts.getText("s_isdtitle"));
		
		applicationNameLBL.setText(LanguageTexts.getText("s_idsapplicationnamelabel"));
		tabNamesLBL.setText(LanguageTexts.getText("s_idstabnameslabel"));
		applicationDirectoryLBL.setText(LanguageTexts.getText("s_idsappdirectorylabel"));
		keystoreDirectoryLBL.setText(LanguageTexts.getText("s_idskeystoredirectorylabel"));
		workingDirectoryLBL.setText(LanguageTexts.getText("s_idsworkingdirectorylabel"));
		backupDirectoryLBL.setText(LanguageTexts.getText("s_idsbackupdirectorylabel"));
		backupDirectoryDeepLBL.setText(LanguageTexts.getText("s_idsdeepbackupdirectorylabel"));
		
		saveBTN.setText(LanguageTexts.getText("s_isdsavebtn"));
		cancelBTN.setText(LanguageTexts.getText("s_isdcancelbtn"));
		
		// getTooltip() is non-null for each of these controls because the constructor gave every
		// one of them a Tooltip. A control added without one would throw here.
		saveBTN.getTooltip().setText(LanguageTexts.getText("s_isdsavebtntooltip"));
		cancelBTN.getTooltip().setText(LanguageTexts.getText("s_isdcancelbtntooltip"));
		applicationNameTF.getTooltip().setText(LanguageTexts.getText("s_isdapplicationnametooltip"));
		tabNamesTF.getTooltip().setText(LanguageTexts.getText("s_idstabnamestooltip"));
		applicationDirectoryTF.getTooltip().setText(LanguageTexts.getText("s_isdappdirectorytooltip"));
		keystoreDirectoryTF.getTooltip().setText(LanguageTexts.getText("s_idsenckeystoredirectorytooltip"));
		workingDirectoryTF.getTooltip().setText(LanguageTexts.getText("s_idsworkingdirectorytooltip"));
		backupDirectoryTF.getTooltip().setText(LanguageTexts.getText("s_idsbackupdirectoryaotooltip"));
		backupDirectoryDeepTF.getTooltip().setText(LanguageTexts.getText("s_idsdeepbackupdirectoryaotooltip"));
	}
	
	// converts between language code and display name in both directions
	private String convertLanguageCodeAndName(String language) {
		// A null argument makes this String switch throw NullPointerException. Any value not
		// listed returns "".
		switch(language) {
		// No display name equals a code, so one switch can translate in both directions. For
		// example, "Deutsch" gives "d" and "d" gives "Deutsch".
		case "Deutsch":
			return "d";
		case "d":
			return "Deutsch";
		case "e":
			return "English";
		case "English":
			return "e";
		}
		
		return "";
	}

}
