package at.welvelia.setup;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.Node;
import javafx.scene.Scene;
import javafx.scene.control.Alert;
import javafx.scene.control.Button;
import javafx.scene.control.ButtonType;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Label;
import javafx.scene.control.RadioButton;
import javafx.scene.control.TextField;
import javafx.scene.control.ToggleGroup;
import javafx.scene.control.Tooltip;
import javafx.scene.image.Image;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.Background;
import javafx.scene.layout.BackgroundFill;
import javafx.scene.layout.BackgroundImage;
import javafx.scene.layout.BackgroundPosition;
import javafx.scene.layout.BackgroundRepeat;
import javafx.scene.layout.BackgroundSize;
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
 * Dialog with initial settings for the program<br>
 * the following settings can be made:<br>
 * - application directory, keystore directory for this application,
 * working directory, backup directory, application name, name of the tabs<br>
 * - language can selected from a combo box<br>
 * - whether a new installation or an update of an existing one is to be carried out<br>
 * - whether a link is created on the desktop for the application
 * 
 * Use of the class: In the main program call the class as follows:<br>
 * InitialSettingDialog initialSettingDialog = new InitialSettingDialog();<br>
 * If the dialog is closed with the Save button, the setting for the program
 * can be set:<br>
 * if simple: applicationDirectory = initialSettingDialog.getApplicationDirectory();<br>
 * If a lot: Get all values using the available getter functions.
 */
public class InitialSettingDialog extends Stage {
	/**
	 * combo box to select the language<br>
	 * array with the possible languages is defined in {@link languageSTR}
	 */ 
	private final ComboBox<String> languageCB;

	/**
	 * radio button to make a new installation<br>
	 * If this is selected, all fields are enabled and on saving all directories
	 * (application directory, image directory, keystore directory,
	 * working directory, backup directory, deep backup directory) are created.
	 * 
	 * @see updateExistingRB
	 */
	private final RadioButton installNewRB;
	
	/**
	 * radio button to update an existing installation<br>
	 * If this is selected, most fields are disabled and on saving it is only
	 * checked that the application directory exists.
	 * 
	 * @see installNewRB
	 */
	private final RadioButton updateExistingRB;
	
	/**
	 * true if a new installation is selected, false for an update
	 */
	private boolean newInstallation = true;
	
	/**
	 * check box whether a link to the application is to be created on the desktop
	 */
	private final CheckBox createDesktopLinkCB;
	
	/**
	 * String with the short abbreviation of the selected language
	 * 
	 * @see languageCB
	 */
	private String applicationLanguage = "d";

	/**
	 * for input the name of the application
	 */
	private final TextField applicationNameTF;
	
	/**
	 * Label before the TextField {@link applicationNameTF}
	 */
	private final Label applicationNameLBL;

	/**
	 * for storing the name of the application
	 */
	private String applicationName;

	/**
	 * for input the names of the tabs.<br>
	 * The names are separated by ",".
	 */
	private final TextField tabNamesTF;
	
	/**
	 * Label before the TextField {@link tabNamesTF}
	 */
	private final Label tabNamesLBL;

	/**
	 * for storing the names of the tabs.<br>
	 * The names are separated by ",".
	 */
	private String tabNames;

	/**
	 * directory for application<br>
	 * it is checked whether this directory already exists, if not it will be created<br>
	 * The TextField holds a default path.
	 */
	private final TextField applicationDirectoryTF;

	/**
	 * Label before the TextField {@link applicationDirectoryTF}
	 */
	private final Label applicationDirectoryLBL;
	
	/**
	 * for storing the application directory<br>
	 * it is checked whether this directory already exists, if not it will be created
	 */
	private String applicationDirectory;

	/**
	 * directory for keystores<br>
	 * it is checked whether this directory already exists, if not it will be created<br>
	 * The TextField holds a default path.
	 */
	private final TextField keystoreDirectoryTF;
	
	/**
	 * Label before the TextField {@link keystoreDirectoryTF}
	 */
	private final Label keystoreDirectoryLBL;
	
	/**
	 * for storing the keystore directory<br>
	 * it is checked whether this directory already exists, if not it will be created
	 */
	private String keystoreDirectory;

	/**
	 * working directory<br>
	 * it is checked whether this directory already exists, if not it will be created<br>
	 * The TextField holds a default path.
	 */
	private final TextField workingDirectoryTF;

	/**
	 * Label before the TextField {@link workingDirectoryTF}
	 */
	private final Label workingDirectoryLBL;
	
	/**
	 * for storing the working directory<br>
	 * it is checked whether this directory already exists, if not it will be created
	 */
	private String workingDirectory;

	/**
	 * backup directory<br>
	 * it is checked whether this directory already exists, if not it will be created<br>
	 * The TextField holds a default path.
	 */
	private final TextField backupDirectoryTF;

	/**
	 * Label before the TextField {@link  backupDirectoryTF}
	 */
	private final Label backupDirectoryLBL;
	
	/**
	 * for storing the backup directory<br>
	 * it is checked whether this directory already exists, if not it will be created
	 */
	private String backupDirectory;

	/**
	 * deep backup directory<br>
	 * it is checked whether this directory already exists, if not it will be created<br>
	 * The TextField holds a default path.
	 */
	private final TextField backupDirectoryDeepTF;
	
	/**
	 * Label before the TextField {@link backupDirectoryDeepTF}
	 */
	private final Label backupDirectoryDeepLBL;
	
	/**
	 * for storing the deep backup directory<br>
	 * it is checked whether this directory already exists, if not it will be created
	 */
	private String backupDirectoryDeep;
	
	/**
	 * save-button for the settings<br>
	 * The values are taken over, the directories are created (new installation)
	 * and the dialog is closed.
	 * 
	 * @see cancelBTN
	 */
	private final Button saveBTN;

	/**
	 * to analyse if the save button was pressed
	 */
	private boolean saved = false;

	/**
	 * cancel-button<br>
	 * for a new installation all created directories are deleted.<br>
	 * The program is terminated.
	 * 
	 * @see saveBTN
	 */
	private final Button cancelBTN;
	
	/**
	 * the directories this dialog created, in the order of creation; Cancel and the rollback of
	 * AppProperties remove only these
	 */
	private final List<String> createdDirectories = new ArrayList<>();
	
	/**
	 * grid with all fields
	 * add all objects to the grid
	 */
	private GridPane gridPane;
	
	/**
	 * reference to this dialog for use in the event handlers
	 */
	private InitialSettingDialog thisInitialSettingDialogFX;
	
	/**
	 * These display names must match the cases in convertLanguageCodeAndName, otherwise a choice maps
	 * to an empty string.
	 */
	private static String[] languageSTR = {"Deutsch", "English"};
	
	/**
	 * constructor to set up the dialog
	 */
	public InitialSettingDialog() {
		/*
		 * values in dialog field
		 */
		applicationName = "MyObjaction";
		// The tab names are one comma-separated string and are not split here.
		tabNames = "tab1,tab2,tab3,tab4,tab5";
		// The default paths end with a separator, because sub-paths are appended to them by
		// plain string concatenation.
		applicationDirectory = System.getProperty("user.home") + File.separator + "desktop" + File.separator + "MyObjaction" + File.separator;
		keystoreDirectory = applicationDirectory + "properties" + File.separator;
		workingDirectory = applicationDirectory + "workingdirectory" + File.separator;
		backupDirectory = applicationDirectory + "backup" + File.separator;
		backupDirectoryDeep = applicationDirectory + "deepbackup" + File.separator;
		
		// Inside the anonymous handlers "this" refers to the handler, so this field provides the
		// dialog for hide() and for owning choosers.
		thisInitialSettingDialogFX = this;
		setTitle(Messages.getText("s_isdtitle"));
		initModality(Modality.APPLICATION_MODAL);
		getIcons().add(AppProperties.getApplicationImageIcon());
		
		/*
		 * to select language
		 */
		ObservableList<String> possibleLanguages = FXCollections.observableArrayList(languageSTR);
		languageCB = new ComboBox<>(possibleLanguages);
		languageCB.setBackground(new Background(new BackgroundFill(AppProperties.ComboBoxBackgroundColor, new CornerRadii(5), Insets.EMPTY)));
		// AppProperties holds the short code. It is mapped to the display name so that a matching
		// entry in the combo box is selected.
		languageCB.getSelectionModel().select(convertLanguageCodeAndName(AppProperties.getAppLanguage()));
		languageCB.setOnAction(new EventHandler<ActionEvent>() {
		    @Override
		    public void handle(ActionEvent event) {
		    	// The short code is stored first, and then every visible text is fetched again for
		    	// the new language.
		    	AppProperties.setAppLanguage(convertLanguageCodeAndName(languageCB.getSelectionModel().getSelectedItem()));
		    	changeTextToLanguage();
		    }
		});
		// The entered and exited handler pairs add a highlight border on hover and remove it by
		// clearing the node's effect.
		languageCB.setOnMouseEntered(new EventHandler<MouseEvent>() {
		    @Override
		    public void handle(MouseEvent event) {
		    	SetupUtils.BorderToNode(languageCB, AppProperties.MouseSelectedColor, 10);
		    }
		});
		languageCB.setOnMouseExited(new EventHandler<MouseEvent>() {
		    @Override
		    public void handle(MouseEvent event) {
		    	languageCB.setEffect(null);
		    }
		});

		/*
		 * new installation
		 * set all current values as default -> enter all parameter and/or create new directories
		 */
		installNewRB = new RadioButton(Messages.getText("s_isdnewinstallrb"));
		installNewRB.setStyle("-fx-text-fill: black; -fx-font-size: 15px;");
		installNewRB.setTooltip(new Tooltip(Messages.getText("s_isdrbnewinstalltooltip")));
		installNewRB.setBackground(new Background(new BackgroundFill(
				AppProperties.ButtonBackgroundColor, new CornerRadii(5), Insets.EMPTY)));
		installNewRB.setOnMouseEntered(new EventHandler<MouseEvent>() {
		    @Override
		    public void handle(MouseEvent event) {
		    	SetupUtils.BorderToNode(installNewRB, AppProperties.MouseSelectedColor, 10);
		    }
		});
		installNewRB.setOnMouseExited(new EventHandler<MouseEvent>() {
		    @Override
		    public void handle(MouseEvent event) {
		    	installNewRB.setEffect(null);
		    }
		});
		installNewRB.setOnAction(new EventHandler<ActionEvent>() {
			@Override
			public void handle(ActionEvent arg0) {
				setVisibilityTextFields("n");
				newInstallation = true;
			}
		});
		
		/*
		 * update for installation
		 * no change for directories
		 */
		updateExistingRB = new RadioButton(Messages.getText("s_isdupdaterb"));
		updateExistingRB.setStyle("-fx-text-fill: black; -fx-font-size: 15px;");
		updateExistingRB.setTooltip(new Tooltip(Messages.getText("s_isdrbupdatetooltip")));
		updateExistingRB.setBackground(new Background(new BackgroundFill(AppProperties.ButtonBackgroundColor, new CornerRadii(5), Insets.EMPTY)));
		updateExistingRB.setOnMouseEntered(new EventHandler<MouseEvent>() {
		    @Override
		    public void handle(MouseEvent event) {
		    	SetupUtils.BorderToNode(updateExistingRB, AppProperties.MouseSelectedColor, 10);
		    }
		});
		updateExistingRB.setOnMouseExited(new EventHandler<MouseEvent>() {
		    @Override
		    public void handle(MouseEvent event) {
		    	updateExistingRB.setEffect(null);
		    }
		});
		updateExistingRB.setOnAction(new EventHandler<ActionEvent>() {
			@Override
			public void handle(ActionEvent arg0) {
				setVisibilityTextFields("u");
				newInstallation = false;
			}
		});

		ToggleGroup toggleGroup = new ToggleGroup();
		installNewRB.setToggleGroup(toggleGroup);
		// Matches the initial newInstallation value of true and the initially enabled fields.
		installNewRB.setSelected(true);
		updateExistingRB.setToggleGroup(toggleGroup);
		
		/*
		 * checkbox to create link on desktop for app
		 */
		createDesktopLinkCB = new CheckBox(Messages.getText("s_createlinkondesktopcb"));
		createDesktopLinkCB.setSelected(true);
		
		/*
		 * save button
		 */
		saveBTN = new Button(Messages.getText("s_isdsavebtn"));
		saveBTN.setStyle("-fx-text-fill: black; -fx-font-size: 15px;");
		saveBTN.setTooltip(new Tooltip(Messages.getText("s_isdsavebtntooltip")));
		saveBTN.setBackground(new Background(new BackgroundFill(AppProperties.ButtonBackgroundColor, new CornerRadii(5), Insets.EMPTY)));
		saveBTN.setOnMouseEntered(new EventHandler<MouseEvent>() {
		    @Override
		    public void handle(MouseEvent event) {
	        	SetupUtils.BorderToNode(saveBTN, AppProperties.MouseSelectedColor, 10);
		    }
		});
		saveBTN.setOnMouseExited(new EventHandler<MouseEvent>() {
		    @Override
		    public void handle(MouseEvent event) {
		    	saveBTN.setEffect(null);
		    }
		});
		saveBTN.setOnAction(new EventHandler<ActionEvent>() {
			@Override
			public void handle(ActionEvent event) {
				// The field texts are copied into the member variables before any directory is
				// created. All later steps work on these copies, not on the text fields. Until Save
				// is pressed once, the copies hold the constructor defaults.
				takeOverFieldValues();
				if(newInstallation) {
					/*
					 * create directories
					 */
					String result = createDirectory(applicationDirectory, thisInitialSettingDialogFX, Messages.getText("s_isdappdirectorycreated"));
					// A null result means the directory neither existed nor could be created. The
					// dialog stays open, and the focus moves to the offending field so the path
					// can be corrected and Save pressed again.
					if (result == null) {
					 	applicationDirectoryTF.requestFocus();
						return;
					}
					// The images path is built by appending to the application directory, so that
					// directory must end with a separator. For example, "C:\\x\\app\\" gives
					// "C:\\x\\app\\images\\", but "C:\\x\\app" would give "C:\\x\\appimages\\".
					// The application directory is created first, because this one lies inside it.
					// There is no field for it, so no focus is moved on failure.
					result = createDirectory(applicationDirectory + "images" + File.separator, thisInitialSettingDialogFX, Messages.getText("s_isdimagedirectorycreated"));
					if (result == null) {
						return;
					}

					result = createDirectory(keystoreDirectory, thisInitialSettingDialogFX, Messages.getText("s_isdkeystoredirectorycreated"));
					if (result == null) {
					 	keystoreDirectoryTF.requestFocus();
						return;
					}
					result = createDirectory(workingDirectory, thisInitialSettingDialogFX, Messages.getText("s_isdworkingdirectorycreated"));
					if (result == null) {
					 	workingDirectoryTF.requestFocus();
						return;
					}
					result = createDirectory(backupDirectory, thisInitialSettingDialogFX, Messages.getText("s_isdbackupdirectorycreated"));
					if (result == null) {
					 	backupDirectoryTF.requestFocus();
						return;
					}
					result = createDirectory(backupDirectoryDeep, thisInitialSettingDialogFX, Messages.getText("s_isddeepbackupdirectorycreated"));
					if (result == null) {
					 	backupDirectoryDeepTF.requestFocus();
						return;
					}
					// The short code, such as "e" for "English", as takeOverFieldValues stores it.
					applicationLanguage = convertLanguageCodeAndName(languageCB.getSelectionModel().getSelectedItem());
				} else {
					/*
					 * not really sure if the application directory exists
					 */
					File file = new File(applicationDirectory);
					// An update creates nothing. The application directory must already exist,
					// otherwise the dialog stays open with saved still false.
					if(!file.isDirectory()) {
		            	new MessageDialog(null, Alert.AlertType.INFORMATION, Messages.getText("s_isdappdirectorycreated"), "",
								Messages.getText("s_isdupdateappdirnotexist"), true, AppProperties.getApplicationImageIcon());
						return;
					}
				}
				// Reached only after every check above has passed. Any early return leaves saved
				// false and the dialog showing.
				saved = true;
				thisInitialSettingDialogFX.hide();
			}
		});

		/*
		 * cancel button
		 */
		cancelBTN = new Button(Messages.getText("s_isdcancelbtn"));
		cancelBTN.setStyle("-fx-text-fill: black; -fx-font-size: 15px;");
		cancelBTN.setTooltip(new Tooltip(Messages.getText("s_isdcancelbtntooltip")));
		cancelBTN.setBackground(new Background(new BackgroundFill(AppProperties.ButtonBackgroundColor, new CornerRadii(5), Insets.EMPTY)));
		cancelBTN.setOnMouseEntered(new EventHandler<MouseEvent>() {
		    @Override
		    public void handle(MouseEvent event) {
	        	SetupUtils.BorderToNode(cancelBTN, AppProperties.MouseSelectedColor, 10);
		    }
		});
		cancelBTN.setOnMouseExited(new EventHandler<MouseEvent>() {
		    @Override
		    public void handle(MouseEvent event) {
		    	cancelBTN.setEffect(null);
		    }
		});
		cancelBTN.setOnAction(new EventHandler<ActionEvent>() {
			@Override
			public void handle(ActionEvent event) {
				// Directories are removed only for a new installation, and only those this dialog
				// created; directories that existed before keep their files.
				if (newInstallation) {
	                // The last created comes first, so sub-directories are removed before the
	                // application directory they lie in.
	                for (int i = createdDirectories.size() - 1; i >= 0; i--) {
	                	SetupUtils.deleteDirectory(createdDirectories.get(i), true);
	                }
				} 
				// Terminates the whole program, so the constructor never returns after Cancel.
				System.exit(0);
			}
		});

		/*
		 * flow pane for save and cancel button
		 */
		FlowPane flowPane = new FlowPane();
		flowPane.setPadding(new Insets(5, 5, 5, 5));
		flowPane.setHgap(10);
		flowPane.getChildren().addAll(saveBTN, cancelBTN);
		flowPane.setAlignment(Pos.CENTER);

		
		/*
		 * builds a grid with 2 columns
		 * the grid is used to add all items to be created
		 */
		gridPane = new GridPane();
		gridPane.setPadding(new Insets(10, 10, 10, 10));
		gridPane.setHgap(10);
		gridPane.setVgap(5);
		
		/*
		 * name of the application
		 */
		applicationNameTF = new TextField(applicationName);
		applicationNameTF.setStyle("-fx-text-fill: black; -fx-font-size: 15px;");
		applicationNameTF.setOnMouseEntered(new EventHandler<MouseEvent>() {
		    @Override
		    public void handle(MouseEvent event) {
		    	SetupUtils.BorderToNode(applicationNameTF, AppProperties.MouseSelectedColor, 10);
		    }
		});
		applicationNameTF.setOnMouseExited(new EventHandler<MouseEvent>() {
		    @Override
		    public void handle(MouseEvent event) {
		    	applicationNameTF.setEffect(null);
		    }
		});
		applicationNameTF.setTooltip(new Tooltip(Messages.getText("s_isdapplicationnametooltip")));
		applicationNameTF.setPrefWidth(650);
		
		/*
		 * names of the tabs
		 */
		tabNamesTF = new TextField(tabNames);
		tabNamesTF.setStyle("-fx-text-fill: black; -fx-font-size: 15px;");
		tabNamesTF.setOnMouseEntered(new EventHandler<MouseEvent>() {
		    @Override
		    public void handle(MouseEvent event) {
		    	SetupUtils.BorderToNode(tabNamesTF, AppProperties.MouseSelectedColor, 10);
		    }
		});
		tabNamesTF.setOnMouseExited(new EventHandler<MouseEvent>() {
		    @Override
		    public void handle(MouseEvent event) {
		    	tabNamesTF.setEffect(null);
		    }
		});
		tabNamesTF.setTooltip(new Tooltip(Messages.getText("s_idstabnamestooltip")));

		/*
		 * directory for application
		 * search for directory with right button
		 */
		applicationDirectoryTF = new TextField(applicationDirectory);
		applicationDirectoryTF.setStyle("-fx-text-fill: black; -fx-font-size: 15px;");
		applicationDirectoryTF.setOnMouseEntered(new EventHandler<MouseEvent>() {
		    @Override
		    public void handle(MouseEvent event) {
		    	SetupUtils.BorderToNode(applicationDirectoryTF, AppProperties.MouseSelectedColor, 10);
		    }
		});
		applicationDirectoryTF.setOnMouseExited(new EventHandler<MouseEvent>() {
		    @Override
		    public void handle(MouseEvent event) {
		    	applicationDirectoryTF.setEffect(null);
		    }
		});
		applicationDirectoryTF.setTooltip(new Tooltip(Messages.getText("s_isdappdirectorytooltip")));
		applicationDirectoryTF.setOnMouseClicked(new EventHandler<MouseEvent>() {
			@Override
			public void handle(MouseEvent event) {
				// Only a right click opens the directory chooser; a left click leaves the field
				// for normal editing.
				if (event.getButton() == MouseButton.SECONDARY) {
					String newDir = changeDirectoryWithFileChooser(applicationDirectoryTF.getText(), thisInitialSettingDialogFX, Messages.getText("s_isdappdirectorychange"));
					// Null means the chooser was cancelled or the current text was not an existing
					// directory, so the field keeps its text.
					if(newDir == null) return;
					applicationDirectoryTF.setText(newDir);
				}
			}
		});
		
		/*
		 * directory for keystores
		 * search for directory with right button
		 */
		keystoreDirectoryTF = new TextField(keystoreDirectory);
		keystoreDirectoryTF.setStyle("-fx-text-fill: black; -fx-font-size: 15px;");
		keystoreDirectoryTF.setOnMouseEntered(new EventHandler<MouseEvent>() {
		    @Override
		    public void handle(MouseEvent event) {
		    	SetupUtils.BorderToNode(keystoreDirectoryTF, AppProperties.MouseSelectedColor, 10);
		    }
		});
		keystoreDirectoryTF.setOnMouseExited(new EventHandler<MouseEvent>() {
		    @Override
		    public void handle(MouseEvent event) {
		    	keystoreDirectoryTF.setEffect(null);
		    }
		});
		keystoreDirectoryTF.setTooltip(new Tooltip(Messages.getText("s_idsenckeystoredirectorytooltip")));
		keystoreDirectoryTF.setOnMouseClicked(new EventHandler<MouseEvent>() {
			@Override
			public void handle(MouseEvent event) {
				if (event.getButton() == MouseButton.SECONDARY) {
					String newDir = changeDirectoryWithFileChooser(keystoreDirectoryTF.getText(), thisInitialSettingDialogFX, Messages.getText("s_isdenckeystoredirectorychange"));
					if(newDir == null) return;
					keystoreDirectoryTF.setText(newDir);
				}
			}
		});

		/*
		 * working directory
		 * search for directory with right button
		 */
		workingDirectoryTF = new TextField(workingDirectory);
		workingDirectoryTF.setStyle("-fx-text-fill: black; -fx-font-size: 15px;");
		workingDirectoryTF.setOnMouseEntered(new EventHandler<MouseEvent>() {
		    @Override
		    public void handle(MouseEvent event) {
		    	SetupUtils.BorderToNode(workingDirectoryTF, AppProperties.MouseSelectedColor, 10);
		    }
		});
		workingDirectoryTF.setOnMouseExited(new EventHandler<MouseEvent>() {
		    @Override
		    public void handle(MouseEvent event) {
		    	workingDirectoryTF.setEffect(null);
		    }
		});
		workingDirectoryTF.setTooltip(new Tooltip(Messages.getText("s_idsworkingdirectorytooltip")));
		workingDirectoryTF.setOnMouseClicked(new EventHandler<MouseEvent>() {
			@Override
			public void handle(MouseEvent event) {
				if (event.getButton() == MouseButton.SECONDARY) {
					String newDir = changeDirectoryWithFileChooser(workingDirectoryTF.getText(), thisInitialSettingDialogFX, Messages.getText("s_idsworkingdirectorychange"));
					if(newDir == null) return;
					workingDirectoryTF.setText(newDir);
				}
			}
		});

		/*
		 * backup directory
		 * search for directory with right button
		 */
		backupDirectoryTF = new TextField(backupDirectory);
		backupDirectoryTF.setStyle("-fx-text-fill: black; -fx-font-size: 15px;");
		backupDirectoryTF.setOnMouseEntered(new EventHandler<MouseEvent>() {
		    @Override
		    public void handle(MouseEvent event) {
		    	SetupUtils.BorderToNode(backupDirectoryTF, AppProperties.MouseSelectedColor, 10);
		    }
		});
		backupDirectoryTF.setOnMouseExited(new EventHandler<MouseEvent>() {
		    @Override
		    public void handle(MouseEvent event) {
		    	backupDirectoryTF.setEffect(null);
		    }
		});
		backupDirectoryTF.setTooltip(new Tooltip(Messages.getText("s_idsbackupdirectoryaotooltip")));
		backupDirectoryTF.setOnMouseClicked(new EventHandler<MouseEvent>() {
			@Override
			public void handle(MouseEvent event) {
				if (event.getButton() == MouseButton.SECONDARY) {
					String newDir = changeDirectoryWithFileChooser(backupDirectoryTF.getText(), thisInitialSettingDialogFX, Messages.getText("s_idsbackupdirectoryaochange"));
					if(newDir == null) return;
					backupDirectoryTF.setText(newDir);
				}
			}
		});

		/*
		 * deep backup directory
		 * search for directory with right button
		 */
		backupDirectoryDeepTF = new TextField(backupDirectoryDeep);
		backupDirectoryDeepTF.setStyle("-fx-text-fill: black; -fx-font-size: 15px;");
		backupDirectoryDeepTF.setOnMouseEntered(new EventHandler<MouseEvent>() {
		    @Override
		    public void handle(MouseEvent event) {
		    	SetupUtils.BorderToNode(backupDirectoryDeepTF, AppProperties.MouseSelectedColor, 10);
		    }
		});
		backupDirectoryDeepTF.setOnMouseExited(new EventHandler<MouseEvent>() {
		    @Override
		    public void handle(MouseEvent event) {
		    	backupDirectoryDeepTF.setEffect(null);
		    }
		});
		backupDirectoryDeepTF.setTooltip(new Tooltip(Messages.getText("s_idsdeepbackupdirectoryaotooltip")));
		backupDirectoryDeepTF.setOnMouseClicked(new EventHandler<MouseEvent>() {
			@Override
			public void handle(MouseEvent event) {
				if (event.getButton() == MouseButton.SECONDARY) {
					String newDir = changeDirectoryWithFileChooser(backupDirectoryDeepTF.getText(), thisInitialSettingDialogFX, Messages.getText("s_idsdeepbackupdirectoryaochange"));
					if(newDir == null) return;
					backupDirectoryDeepTF.setText(newDir);
				}
			}
		});
		

		/*
		 * add fields into the first row of the grid
		 */
		gridPane.add(languageCB, 0, 0);
		
		FlowPane radioButtonPane = new FlowPane();
		radioButtonPane.setHgap(5);
		radioButtonPane.setVgap(5);
		radioButtonPane.setPadding(new Insets(10, 10, 10, 10));
		radioButtonPane.getChildren().addAll(installNewRB, updateExistingRB);
		radioButtonPane.setBackground(new Background(new BackgroundFill(AppProperties.ButtonBackgroundColor, new CornerRadii(5), Insets.EMPTY)));
		radioButtonPane.setAlignment(Pos.CENTER);
		gridPane.add(radioButtonPane, 1, 0);
		
		/*
		 * add fields into the following rows of the grid
		 */
		applicationNameLBL = new Label(Messages.getText("s_idsapplicationnamelabel"));
		gridPane.add(applicationNameLBL, 0, 1);
		gridPane.add(applicationNameTF, 1, 1);

		
		tabNamesLBL = new Label(Messages.getText("s_idstabnameslabel"));
		gridPane.add(tabNamesLBL, 0, 2);
		gridPane.add(tabNamesTF, 1, 2);
		
		applicationDirectoryLBL = new Label(Messages.getText("s_idsappdirectorylabel"));
		gridPane.add(applicationDirectoryLBL, 0, 3);
		gridPane.add(applicationDirectoryTF, 1, 3);
		
		keystoreDirectoryLBL = new Label(Messages.getText("s_idskeystoredirectorylabel"));
		gridPane.add(keystoreDirectoryLBL, 0, 4);
		gridPane.add(keystoreDirectoryTF, 1, 4);
		
		workingDirectoryLBL = new Label(Messages.getText("s_idsworkingdirectorylabel"));
		gridPane.add(workingDirectoryLBL, 0, 5);
		gridPane.add(workingDirectoryTF, 1, 5);
		
		backupDirectoryLBL = new Label(Messages.getText("s_idsbackupdirectorylabel"));
		gridPane.add(backupDirectoryLBL, 0, 6);
		gridPane.add(backupDirectoryTF, 1, 6);
		
		backupDirectoryDeepLBL = new Label(Messages.getText("s_idsdeepbackupdirectorylabel"));
		gridPane.add(backupDirectoryDeepLBL, 0, 7);
		gridPane.add(backupDirectoryDeepTF, 1, 7);
		
		gridPane.add(createDesktopLinkCB, 0, 8);

		/*
		 * place grid and flow pane in a vbox
		 */
		VBox vBoxForAll = new VBox();
		vBoxForAll.getChildren().addAll(gridPane, flowPane);
		
		Image icon = AppProperties.getApplicationImageIcon();
		BackgroundImage backgroundImage = new BackgroundImage(icon, BackgroundRepeat.NO_REPEAT, BackgroundRepeat.NO_REPEAT, BackgroundPosition.CENTER, 
				  new BackgroundSize(100, 100, false, false, true, false));
		vBoxForAll.setBackground(new Background(backgroundImage));
		
		/*
		 * set scene and size to scene
		 */
		Scene scene = new Scene( vBoxForAll, 850, 380 );
		setScene( scene );
		sizeToScene();
		
		/*
		 * close event is consumed -> user must use button
		 */
		setOnCloseRequest(new EventHandler<WindowEvent>() {
			@Override
			public void handle(WindowEvent event) {
				// Consuming the window close request leaves only two ways out. Save hides the
				// dialog and lets the constructor return; Cancel calls System.exit.
				event.consume();
			}
		});
		
		// Blocks until the dialog is hidden, so the constructor returns only after Save succeeds.
		// Cancel ends the program, and the close request is consumed. The getters are therefore
		// meant to be read right after "new InitialSettingDialog()" returns, with isSaved()
		// telling whether the values came from a successful Save.
		showAndWait();
	}
	
	/**
	 * if installation type is "n" (new) or "u" (update) the values
	 * in the textfields will be disabled or enabled
	 * 
	 * @param installationType n = new installation (all fields enabled), u = update (most fields
	 * disabled)
	 */
	private void setVisibilityTextFields(String installationType) {
		// For any value other than "n" or "u" the flag stays false, so all listed fields become
		// enabled.
		boolean disable = false;
		switch(installationType) {
			case "n": 
				disable = false;
				break;
			case "u":
				disable = true;
				break;
		}
		// The application directory field and the language box are not in this list, so they stay
		// editable for an update. The update path checks the application directory on Save.
		keystoreDirectoryTF.setDisable(disable);
		workingDirectoryTF.setDisable(disable);
		backupDirectoryTF.setDisable(disable);
		backupDirectoryDeepTF.setDisable(disable);
		applicationNameTF.setDisable(disable);
		tabNamesTF.setDisable(disable);
		createDesktopLinkCB.setDisable(disable);
	}
	
	/**
	 * take over all values from the input fields
	 */
	private void takeOverFieldValues() {
		this.applicationDirectory = applicationDirectoryTF.getText();
		this.keystoreDirectory = keystoreDirectoryTF.getText();
		this.workingDirectory = workingDirectoryTF.getText();
		this.backupDirectory = backupDirectoryTF.getText();			
		this.backupDirectoryDeep = backupDirectoryDeepTF.getText();			
		this.applicationName = applicationNameTF.getText();
		this.tabNames = tabNamesTF.getText();
		// Stores the short code, such as "e" for "English", on both the new-installation and the
		// update path.
		this.applicationLanguage = convertLanguageCodeAndName(languageCB.getSelectionModel().getSelectedItem());
	}
	
	/**
	 * was the form closed with the save button (true, otherwise false)
	 * @return
	 */
	public boolean isSaved() { return saved; }
	
	/**
	 * 
	 * @return complete path name (path + directory name) of application directory
	 */
	public String getApplicationDirectory() { return applicationDirectory; }

	/**
	 * 
	 * @return complete path name (path + directory name) of directory for keystores
	 */
	public String getKeystoreDirectory() { return keystoreDirectory; }

	/**
	 * 
	 * @return complete path name (path + directory name) of working directory
	 */
	public String getWorkingDirectory() { return workingDirectory; }

	/**
	 * 
	 * @return complete path name (path + directory name) of backup directory
	 */
	public String getBackupDirectory() { return backupDirectory; }

	/**
	 * 
	 * @return complete path name (path + directory name) of backup-deep directory
	 */
	public String getBackupDirectoryDeep() { return backupDirectoryDeep; }

	/**
	 * 
	 * @return the name of the application
	 */
	public String getApplicationName() { return applicationName; }

	/**
	 * 
	 * @return the names of the tabs, separated by comma
	 */
	public String getTabNames() { return tabNames; }
	
	/**
	 * 
	 * @return CheckBox if the link to the installed application on the desktop may be created
	 */
	public CheckBox getCreateDesktopLinkCB() { return createDesktopLinkCB; }

	/**
	 * DirectorChooser to select a new directory (primarily for application directory)
	 * 
	 * @param defaultDirectoryAsString the default direcory of the chooser
	 * @param owner the parent of the dialog
	 * @param title the title of the dialog
	 * @return the new directory, or null if none was selected or the default directory does not exist
	 */
	private String changeDirectoryWithFileChooser(String defaultDirectoryAsString, Window owner, String title) {
		// String of the default directory must be a valid directory / file
		File file = new File(defaultDirectoryAsString);
		// The chooser is opened only for an existing directory. Otherwise creating it is offered,
		// and null is returned in every case, so a further right click is needed to pick a
		// directory.
		if(!file.isDirectory()) {
			MessageDialog alert = new MessageDialog(null, Alert.AlertType.CONFIRMATION, title, "",
					Messages.getText("s_changecreatedir") + " " + defaultDirectoryAsString, true, AppProperties.getApplicationImageIcon());
			Optional<ButtonType> result = alert.getResult();
			if (result.isPresent() && result.get() == ButtonType.OK) {
				// mkdir creates only the last path element. If a parent is missing, creation fails
				// and the "not created" message is shown.
				new File(defaultDirectoryAsString).mkdir();
				// The existing File object is checked again, and the check reads the current state
				// of the file system after mkdir.
				if(file.isDirectory()) {
					createdDirectories.add(defaultDirectoryAsString);
					alert = new MessageDialog(null, Alert.AlertType.INFORMATION, title, "", Messages.getText("s_dircreated"), true, AppProperties.getApplicationImageIcon());
				} else {
					alert = new MessageDialog(null, Alert.AlertType.INFORMATION, title, "", Messages.getText("s_dirnotcreated"), true, AppProperties.getApplicationImageIcon());
				}
			}
			return null;
		}
		DirectoryChooser chooser = new DirectoryChooser();
		chooser.setTitle(title);
		File defaultDirectory = new File(defaultDirectoryAsString);
		chooser.setInitialDirectory(defaultDirectory);
		File selectedDirectory = chooser.showDialog(owner);
		
		if(selectedDirectory == null) return null;
		// The appended separator keeps the rule that every directory value ends with a separator,
		// which later concatenations such as "images" + File.separator rely on.
		return selectedDirectory.getPath() + File.separator;
	}
	
	/**
	 * create the directory if it not exists
	 * 
	 * @param directoryToCreate directory name to create
	 * @param owner the parent of the dialog
	 * @param title the title of the dialog
	 * @return the directory name if it is successfully created or exists, otherwise null
	 */
	private String createDirectory(String directoryToCreate, Window owner, String title) {
		// Returns the given string unchanged when the directory already exists or was created, and
		// null otherwise. mkdirs also creates missing parent directories; only the directory itself
		// is noted as created.
		File file = new File(directoryToCreate);
		if(!file.isDirectory()) {
			file.mkdirs();
			if(file.isDirectory()) {
				createdDirectories.add(directoryToCreate);
				return directoryToCreate;
			} else {
				return null;
			}
		} else {
			return directoryToCreate;
		}
	}
	
	/**
	 * change the application language to the language which
	 * was chosen in the combination box
	 */
	private void changeTextToLanguage() {
		setTitle(Messages.getText("s_isdtitle"));
		applicationNameLBL.setText(Messages.getText("s_idsapplicationnamelabel"));
		tabNamesLBL.setText(Messages.getText("s_idstabnameslabel"));
		applicationDirectoryLBL.setText(Messages.getText("s_idsappdirectorylabel"));
		keystoreDirectoryLBL.setText(Messages.getText("s_idskeystoredirectorylabel"));
		workingDirectoryLBL.setText(Messages.getText("s_idsworkingdirectorylabel"));
		backupDirectoryLBL.setText(Messages.getText("s_idsbackupdirectorylabel"));
		backupDirectoryDeepLBL.setText(Messages.getText("s_idsdeepbackupdirectorylabel"));
		saveBTN.setText(Messages.getText("s_isdsavebtn"));
		saveBTN.setTooltip(new Tooltip(Messages.getText("s_isdsavebtntooltip")));
		cancelBTN.setText(Messages.getText("s_isdcancelbtn"));
		cancelBTN.setTooltip(new Tooltip(Messages.getText("s_isdcancelbtntooltip")));
		installNewRB.setText(Messages.getText("s_isdnewinstallrb"));
		installNewRB.setTooltip(new Tooltip(Messages.getText("s_isdrbnewinstalltooltip")));
		updateExistingRB.setText(Messages.getText("s_isdupdaterb"));
		updateExistingRB.setTooltip(new Tooltip(Messages.getText("s_isdrbupdatetooltip")));
		createDesktopLinkCB.setText(Messages.getText("s_createlinkondesktopcb"));
	}
	
	/**
	 * change from new language to internal languages
	 *  - Deutsch to = d
	 *  - English to = e
	 *  - d to Deutsch
	 *  - e to English
	 * 
	 * @param language the changed language
	 * @return other expression
	 */
	private String convertLanguageCodeAndName(String language) {
		// A null argument makes the String switch throw a NullPointerException. Any value not
		// listed yields an empty string.
		switch(language) {
			case "d":
				return "Deutsch";
			case "e":
				return "English";
			case "Deutsch":
				return "d";
			case "English":
				return "e";
		} 
		return "";
	}
	
	/**
	 * the language selected in the combi box
	 * The value stored in applicationLanguage ist not confused 
	 * with getAppLanguage from AppProperties
	 * 
	 * @return the actual selected language
	 */
	public String getApplicationLanguage() { return applicationLanguage; }

	/**
	 * @param directory a directory of the installation
	 * @return true if this dialog created the directory or a directory it lies in
	 */
	public boolean isCreatedDirectory(String directory) {
		return createdDirectories.stream().anyMatch(created -> new File(directory).toPath().startsWith(new File(created).toPath()));
	}

	/**
	 * New installation is selected (default) or update
	 * 
	 * @return installation is new or not
	 */
	public boolean isNewInstallation() { return newInstallation; }
	
}
