/*
 * Builds a window that lists the files and folders belonging to the panels of the main window and
 * copies the chosen ones into two target directories. The constructor reads both directories from
 * the application properties and lets a right click on either field replace them. It then builds
 * the table from getObjectsToSave, whose row objects the three checkboxes toggle by index.
 * DeleteFileValueFactory gives each row a CheckBox tied to its save flag, and the start button
 * checks the directories before backupFiles turns the flagged rows into CopyTask objects, each run
 * on its own thread.
 */
package at.fos.welvelia.gui;

import at.fos.welvelia.model.ActionInformation;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import javafx.beans.property.SimpleObjectProperty;
import javafx.beans.value.ObservableValue;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.geometry.Insets;
import javafx.scene.Cursor;
import javafx.scene.Scene;
import javafx.scene.control.Alert;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.Label;
import javafx.scene.control.Tab;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;
import javafx.scene.control.Tooltip;
import javafx.scene.control.cell.PropertyValueFactory;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.Background;
import javafx.scene.layout.BackgroundFill;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.CornerRadii;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Pane;
import javafx.scene.layout.StackPane;
import javafx.scene.text.Font;
import javafx.scene.text.FontWeight;
import javafx.stage.DirectoryChooser;
import javafx.stage.Screen;
import javafx.stage.Stage;
import javafx.stage.StageStyle;
import javafx.util.Callback;

public class BackupFrame extends Stage {
	
	/**
	 * Inside the anonymous handlers below, this means the handler, so this field supplies the
	 * Stage itself as owner for the directory choosers.
	 */
	private BackupFrame thisBackupFrame = this;
	private WelveLiaFrameFX welveLiaFrame;
	private final Button startBackupBTN;
	private final CheckBox selectImageFiles;
	private final CheckBox selectImageInformationFile;
	private final CheckBox selectActionWhenFileOrDir;
	/**
	 * Shared by the checkbox handlers and backupFiles. It is set in the constructor before show,
	 * so every handler sees it assigned.
	 */
	private ObjectsToSaveTableFrame otstf;
	
	/**
	 * Constructor
	 * 
	 * Create the backup window
	 * 
	 * @param welveLiaFrame the main window
	 * @throws IOException 
	 */
	public BackupFrame(WelveLiaFrameFX welveLiaFrame) throws IOException {
		this.welveLiaFrame = welveLiaFrame;
		setTitle(LanguageTexts.getText("s_bftitletxt"));

		// The top grid holds the two target directories, the centre holds the table and the bottom
		// bar holds the start button and checkboxes.
		BorderPane bp = new BorderPane();
		GridPane gridPaneTop = new GridPane();
		
		gridPaneTop.setPadding(new Insets(5, 5, 5, 5));
		gridPaneTop.setHgap(5);
		gridPaneTop.setVgap(2);
		Label lbl = new Label(LanguageTexts.getText("s_bflbl1txtlbl"));
		lbl.setFont(Font.font("",FontWeight.BOLD, 13));
		gridPaneTop.add(lbl, 0, 0);
		
		gridPaneTop.add(new Label(LanguageTexts.getText("s_bflbl2txtlbl")), 0, 1);
		// The field is read-only; the stored directory changes only through the right-click
		// chooser below.
		final TextField backupDirectoryField = new TextField(welveLiaFrame.getApplicationProperties().getBackupdirectory());
		backupDirectoryField.setEditable(false);
		backupDirectoryField.setPrefWidth(300);
		backupDirectoryField.setTooltip(new Tooltip(LanguageTexts.getText("s_lbltxttooltip")));
		gridPaneTop.add(backupDirectoryField, 1, 1);
		backupDirectoryField.setOnMouseEntered(new EventHandler<MouseEvent>() {
			@Override
			public void handle(MouseEvent event) {
				// The cursor is set on the scene root, so the whole window shows it while the
				// pointer is over the field.
				getScene().getRoot().setCursor(Cursor.TEXT);
				AppUtils.BorderToNode(backupDirectoryField, A5.MouseSelectedColor, 10);
			}
		});
		backupDirectoryField.setOnMouseExited(new EventHandler<MouseEvent>() {
			@Override
			public void handle(MouseEvent event) {
				getScene().getRoot().setCursor(Cursor.DEFAULT);
				backupDirectoryField.setEffect(null);
			}
		});
		backupDirectoryField.setOnMouseClicked(new EventHandler<MouseEvent>() {
			@Override
			public void handle(MouseEvent event) {
				// Only a right click opens the chooser; other buttons leave the field untouched.
				if(event.getButton() == MouseButton.SECONDARY) {
					DirectoryChooser chooser = new DirectoryChooser();
					chooser.setTitle(LanguageTexts.getText("s_bfchangedir"));
					File defaultDirectory = new File(welveLiaFrame.getApplicationProperties().getBackupdirectory());
					
					// The chooser starts in the stored directory only when it exists. Otherwise an
					// error is shown and the chooser opens at its default place.
					if(!defaultDirectory.isDirectory())
						new MessageDialog(null, Alert.AlertType.ERROR, LanguageTexts.getText("e_bfdiraodoesntexist_title"), "", LanguageTexts.getText("e_bfdiraodoesntexist_content"), true, A5.getApplicationImageIcon(), "OK", "Cancel", A5.ButtonBackgroundColor, A5.MouseSelectedColor, A5.FocusOnComponentColor);
					else
						chooser.setInitialDirectory(defaultDirectory);
					File selectedDirectory = chooser.showDialog(thisBackupFrame);
				  
					// A cancelled chooser returns null, and the stored directory stays as it was.
					if(selectedDirectory == null) 
						return;
					
					String selDir = selectedDirectory.getPath();
					
					// Makes the stored value always end in '/', so for example a chosen /home/u/bk
					// is kept as /home/u/bk/.
					if(selDir.charAt(selDir.length()-1) != '/')
						selDir = selDir + "/";
					
				    // The new directory goes into the application properties at once, so the start
				    // button and the next chooser use it.
				    welveLiaFrame.getApplicationProperties().setBackupdirectory(selDir);
				    backupDirectoryField.setText(selDir);
				}
			}
		});

		gridPaneTop.add(new Label(LanguageTexts.getText("s_bflbl3txtlbl")), 0, 2);
		final TextField deepBackupDirectoryField = new TextField(welveLiaFrame.getApplicationProperties().getBackupdirectorydeep());
		deepBackupDirectoryField.setEditable(false);
		deepBackupDirectoryField.setPrefWidth(300);
		deepBackupDirectoryField.setTooltip(new Tooltip(LanguageTexts.getText("s_lbltxttooltip")));
		gridPaneTop.add(deepBackupDirectoryField, 1, 2);
		deepBackupDirectoryField.setOnMouseEntered(new EventHandler<MouseEvent>() {
			@Override
			public void handle(MouseEvent event) {
				getScene().getRoot().setCursor(Cursor.TEXT);
				AppUtils.BorderToNode(deepBackupDirectoryField, A5.MouseSelectedColor, 10);
			}
		});
		deepBackupDirectoryField.setOnMouseExited(new EventHandler<MouseEvent>() {
			@Override
			public void handle(MouseEvent event) {
				getScene().getRoot().setCursor(Cursor.DEFAULT); 
				deepBackupDirectoryField.setEffect(null);
			}
		});
		deepBackupDirectoryField.setOnMouseClicked(new EventHandler<MouseEvent>() {
			@Override
			public void handle(MouseEvent event) {
				if(event.getButton() == MouseButton.SECONDARY) {
					DirectoryChooser chooser = new DirectoryChooser();
					chooser.setTitle(LanguageTexts.getText("s_bfchangedir"));
					File defaultDirectory = new File(welveLiaFrame.getApplicationProperties().getBackupdirectorydeep());
					
					// Same handling as for the backup directory, but for the deep backup directory
					// and its own error texts.
					if(!defaultDirectory.isDirectory())
						new MessageDialog(null, Alert.AlertType.ERROR, LanguageTexts.getText("e_bfdiraodeepbudirdoesntexist_title"), "", LanguageTexts.getText("e_bfdiraodeepbudirdoesntexist_content"), true, A5.getApplicationImageIcon(), "OK", "Cancel", A5.ButtonBackgroundColor, A5.MouseSelectedColor, A5.FocusOnComponentColor);
					else
						chooser.setInitialDirectory(defaultDirectory);
					File selectedDirectory = chooser.showDialog(thisBackupFrame);
				  
					if(selectedDirectory == null) 
						return;
					
				    String selDir = selectedDirectory.getPath();
					
					if(selDir.charAt(selDir.length()-1) != '/')
						selDir = selDir + "/";
				    
				    welveLiaFrame.getApplicationProperties().setBackupdirectorydeep(selDir);
				    deepBackupDirectoryField.setText(selDir);
				}
			}
		});

		
		// The rows are read once here, so files added or removed later are not shown until the
		// window is built again.
		bp.setTop(gridPaneTop);
		
		ArrayList<BackupTableRow> backupRows = getObjectsToSave();

		// Create the TableView
		otstf = new ObjectsToSaveTableFrame(backupRows);
		
		StackPane sp = new StackPane(otstf);
		bp.setCenter(sp); 
		
		HBox hBox = new HBox();
		hBox.setPadding(new Insets(0, 3, 0, 3));
		hBox.setSpacing(10);
		
		startBackupBTN = new Button(LanguageTexts.getText("s_bfstartbtn"));
		startBackupBTN.setBackground(new Background(new BackgroundFill(A5.ButtonBackgroundColor, new CornerRadii(5.0), Insets.EMPTY)));
		startBackupBTN.setOnMouseEntered(new EventHandler<MouseEvent>() {
			@Override
			public void handle(MouseEvent event) {
				getScene().getRoot().setCursor(Cursor.HAND);
				AppUtils.BorderToNode(startBackupBTN, A5.MouseSelectedColor, 10);
			}
		});
		startBackupBTN.setOnMouseExited(new EventHandler<MouseEvent>() {
			@Override
			public void handle(MouseEvent event) {
				getScene().getRoot().setCursor(Cursor.DEFAULT);
				startBackupBTN.setEffect(null);
			}
		});
		// The backup directory is checked before the deep one, so at most one error dialog appears
		// per click.
		startBackupBTN.setOnAction(new EventHandler<ActionEvent>() {
			@Override
			public void handle(ActionEvent event) {
				File file = new File(welveLiaFrame.getApplicationProperties().getBackupdirectory());
				// Each directory is checked only when a checkbox whose files go there is selected.
				// A missing directory stops the backup; nothing is copied.
				if(!file.isDirectory() && (selectImageFiles.isSelected() || selectImageInformationFile.isSelected())) {
					new MessageDialog(null, Alert.AlertType.ERROR, LanguageTexts.getText("e_bfdiraodoesntexist_title"), "", LanguageTexts.getText("e_bfdiraodoesntexist_content"), true, A5.getApplicationImageIcon(), "OK", "Cancel", A5.ButtonBackgroundColor, A5.MouseSelectedColor, A5.FocusOnComponentColor);
					return;
				}
				file = new File(welveLiaFrame.getApplicationProperties().getBackupdirectorydeep());
				if(!file.isDirectory() && selectActionWhenFileOrDir.isSelected()) {
					new MessageDialog(null, Alert.AlertType.ERROR, LanguageTexts.getText("e_bfdiraodeepbudirdoesntexist_title"), "", LanguageTexts.getText("e_bfdiraodeepbudirdoesntexist_content"), true, A5.getApplicationImageIcon(), "OK", "Cancel", A5.ButtonBackgroundColor, A5.MouseSelectedColor, A5.FocusOnComponentColor);
					return;
				}
				
				// Reached only when every directory needed by the selected checkboxes exists.
				backupFiles();
			}
		});
		
		selectImageFiles = new CheckBox(LanguageTexts.getText("s_bfaoimagecb"));
		// Starts from the same flag that getObjectsToSave used for the jpg and action-file rows,
		// so the checkbox and those rows begin in agreement.
		selectImageFiles.setSelected(welveLiaFrame.getApplicationProperties().isSavetobackupdirectory());
		selectImageFiles.setOnMouseEntered(new EventHandler<MouseEvent>() {
			@Override
			public void handle(MouseEvent event) {
				getScene().getRoot().setCursor(Cursor.HAND);
				AppUtils.BorderToNode(selectImageFiles, A5.MouseSelectedColor, 10);
			}
		});
		selectImageFiles.setOnMouseExited(new EventHandler<MouseEvent>() {
			@Override
			public void handle(MouseEvent event) {
				getScene().getRoot().setCursor(Cursor.DEFAULT);
				selectImageFiles.setEffect(null);
			}
		});
		selectImageFiles.setOnAction(new EventHandler<ActionEvent>() {
			@Override
			public void handle(ActionEvent event) {
				// Inverts the save flag of every matching row rather than copying this checkbox's
				// state, so a row already changed by hand flips the other way. Index i matches the
				// table row because data was built from backupRows in the same order.
				for(int i=0; i < backupRows.size(); i++) {
					// Folder rows have a null file name and are skipped here.
					if(backupRows.get(i).getFileName() != null) {
						if(backupRows.get(i).getFileName().contains("jpg")) {
							backupRows.get(i).setSaveObject(!backupRows.get(i).getSaveObject());
							otstf.changeSelection(i);
						}
					}
				}
			}
		});
		
		selectImageInformationFile = new CheckBox(LanguageTexts.getText("s_bfaocb"));
		selectImageInformationFile.setSelected(welveLiaFrame.getApplicationProperties().isSavetobackupdirectory());
		selectImageInformationFile.setOnMouseEntered(new EventHandler<MouseEvent>() {
			@Override
			public void handle(MouseEvent event) {
				getScene().getRoot().setCursor(Cursor.HAND);
				AppUtils.BorderToNode(selectImageInformationFile, A5.MouseSelectedColor, 10);
			}
		});
		selectImageInformationFile.setOnMouseExited(new EventHandler<MouseEvent>() {
			@Override
			public void handle(MouseEvent event) {
				getScene().getRoot().setCursor(Cursor.DEFAULT);
				selectImageInformationFile.setEffect(null);
			}
		});
		selectImageInformationFile.setOnAction(new EventHandler<ActionEvent>() {
			@Override
			public void handle(ActionEvent event) {
				for(int i=0; i < backupRows.size(); i++) {
					if(backupRows.get(i).getFileName() != null) {
						// Action files written without encryption have no .aes suffix, so this
						// checkbox does not reach them; the third checkbox does.
						if(backupRows.get(i).getFileName().contains("aes")) {
							backupRows.get(i).setSaveObject(!backupRows.get(i).getSaveObject());
							otstf.changeSelection(i);
						}
					}
				}
			}
		});
		
		selectActionWhenFileOrDir = new CheckBox(LanguageTexts.getText("s_bfdeepbucb"));
		selectActionWhenFileOrDir.setOnMouseEntered(new EventHandler<MouseEvent>() {
			@Override
			public void handle(MouseEvent event) {
				getScene().getRoot().setCursor(Cursor.HAND);
				AppUtils.BorderToNode(selectActionWhenFileOrDir, A5.MouseSelectedColor, 10);
			}
		});
		selectActionWhenFileOrDir.setOnMouseExited(new EventHandler<MouseEvent>() {
			@Override
			public void handle(MouseEvent event) {
				getScene().getRoot().setCursor(Cursor.DEFAULT);
				selectActionWhenFileOrDir.setEffect(null);
			}
		});
		// Starts from the deep-backup flag, which is the initial save flag of the rows built from
		// action values.
		selectActionWhenFileOrDir.setSelected(welveLiaFrame.getApplicationProperties().isSavetobackupdirectorydeep());
		selectActionWhenFileOrDir.setOnAction(new EventHandler<ActionEvent>() {
			@Override
			public void handle(ActionEvent event) {
				for(int i=0; i < backupRows.size(); i++) {
					if(backupRows.get(i).getFileName() != null) {
						// Rows with neither jpg nor aes in the name are toggled, which takes in
						// action values that are files. Folder rows have a null name and are
						// skipped by the check above.
						if(!backupRows.get(i).getFileName().contains("aes") && !backupRows.get(i).getFileName().contains("jpg")) {
							backupRows.get(i).setSaveObject(!backupRows.get(i).getSaveObject());
							otstf.changeSelection(i);
						}
					}
				}
			}
		});
		
		hBox.setPadding(new Insets(5, 5, 5, 5));
		// The start button comes first, followed by the checkboxes in this order.
		hBox.getChildren().addAll(startBackupBTN, selectImageInformationFile, selectImageFiles, selectActionWhenFileOrDir);
		bp.setPadding(new Insets(0, 5, 0, 5));
		bp.setBottom(hBox);
		
		getIcons().add(A5.getApplicationImageIcon());
        
		Scene scene = new Scene(bp, 900, 500);
		setScene(scene);
		// Example: with a 500 pixel high scene the table gets 390 pixels, or 380 on Linux, leaving
		// room for the top grid and the bottom bar.
		otstf.table.setPrefWidth(scene.getWidth());
		
		if(!welveLiaFrame.getApplicationProperties().getOperatingSystem().toLowerCase().contains("linux"))
			otstf.table.setPrefHeight(scene.getHeight()-110);
		else
			otstf.table.setPrefHeight(scene.getHeight()-120);

		// show frame left of the main window
		double xPos = (welveLiaFrame.getX() - scene.getWidth()) - 10;
		
		// if the backup frame would not be visible (x < 0) then show the window on the right side of the main window
		if(xPos < 0)
			xPos = welveLiaFrame.getX() + welveLiaFrame.getWidth() + 5;
		
		setX(xPos);
		setY(welveLiaFrame.getY());
		
		// if the window is not full visible on one screen (happens when more than one monitor is used to make the desktop bigger)
		// center the window to the primary screen
		if((xPos + scene.getWidth()) > Screen.getPrimary().getBounds().getWidth())
			centerOnScreen();
		
		// Owner and style must be set before show, which throws IllegalStateException for a stage
		// already shown.
		initOwner(welveLiaFrame);
		initStyle(StageStyle.DECORATED);

		setResizable(false);
		show();
	}
	
	/**
	 * Table pane with four columns: panel, save checkbox, file name and original path. Its data
	 * list keeps the row order of the list passed in, and changeSelection relies on that.
	 */
	public class ObjectsToSaveTableFrame extends Pane {
		
		@SuppressWarnings("unchecked")
		private TableView<BackupTableRow> table = new TableView<BackupTableRow>();
		private ObservableList<BackupTableRow> data;
		/**
		 * Holds the save column cast to CheckBox cells, so getCellData returns the CheckBox built
		 * for a row.
		 */
		TableColumn<BackupTableRow, CheckBox> column;

		public ObjectsToSaveTableFrame(ArrayList<BackupTableRow> backupRows) {
			table.setEditable(true);
			table.setTableMenuButtonVisible(false);
			table.setTooltip(new Tooltip(LanguageTexts.getText("s_butabletooltip")));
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
	
		    TableColumn<BackupTableRow, String> panelNrCol = new TableColumn<>(LanguageTexts.getText("s_butablepanelcol"));
		    panelNrCol.setMinWidth(100);
		    panelNrCol.setEditable(false);
		    panelNrCol.setCellValueFactory(
		    	new PropertyValueFactory<BackupTableRow, String>("panel"));
			
		    TableColumn<BackupTableRow, String> filenameCol = new TableColumn<>(LanguageTexts.getText("s_butablefilenamecol"));
		    filenameCol.setMinWidth(360);
			filenameCol.setEditable(false);
			filenameCol.setCellValueFactory(
				new PropertyValueFactory<BackupTableRow, String>("fileName"));
		
			TableColumn<BackupTableRow, String> pathCol = new TableColumn<>(LanguageTexts.getText("s_butableorigpathcol"));
			pathCol.setMinWidth(450);
			pathCol.setEditable(false);
			pathCol.setCellValueFactory(
				new PropertyValueFactory<BackupTableRow, String>("path"));
			
			final TableColumn<BackupTableRow, Boolean> saveCol = new TableColumn<>(LanguageTexts.getText("s_butablebackupcolcb"));
			saveCol.setMinWidth(15);
			saveCol.setEditable(true);
			saveCol.setStyle("-fx-alignment: CENTER;");
		
			// The save column is added second, which is why it is fetched below at index 1.
			table.getColumns().addAll(panelNrCol, saveCol, filenameCol, pathCol);
			
			// The new observable list holds the same row objects as backupRows, so flags set
			// through either list show in both.
			data = FXCollections.observableArrayList(backupRows);
			table.setItems(data);
	
			column = (TableColumn) table.getColumns().get(1);
		    
	        // The default table cell shows a Node item as its graphic, so each row displays the
	        // CheckBox this factory returns.
	        column.setCellValueFactory(new BackupFrame.DeleteFileValueFactory());
		    getChildren().add(table);
		}
		
		/**
		 * getCellData runs DeleteFileValueFactory, which builds a new CheckBox from the row's
		 * current flag; setting it writes that same flag back. The refresh is what makes the
		 * visible cells rebuild from the changed rows.
		 */
		public void changeSelection(Integer index) {
			column.getCellData(index).setSelected(data.get(index).getSaveObject());
			table.refresh();
		}
	}
	
	/**
	 * Builds a new CheckBox each time a cell value is asked for. Its listener writes each click
	 * into the row's save flag, which backupFiles later reads.
	 */
	public class DeleteFileValueFactory implements Callback<TableColumn.CellDataFeatures<BackupTableRow, CheckBox>, ObservableValue<CheckBox>> {
		@Override
		public ObservableValue<CheckBox> call(final TableColumn.CellDataFeatures<BackupTableRow, CheckBox> param) {
			final BackupTableRow ots = param.getValue();
			
	        CheckBox checkBox = new CheckBox();
	        checkBox.selectedProperty().setValue(ots.getSaveObject());
	        checkBox.selectedProperty().addListener((observable, oldValue, newValue) -> {
	        	ots.setSaveObject(newValue);
	        });
	        
	        return new SimpleObjectProperty<CheckBox>(checkBox);
		}
	}
	
	/**
	 * For each panel of each tab it adds up to two rows, the jpg and the action file, plus one row
	 * for each action value that names an existing file or folder. Example: with working directory
	 * /w/ and panel file name p1 and encryption on, it looks for /w/p1.jpg and /w/p1.aes. With
	 * encryption off the action file is /w/p1.
	 */
	public ArrayList<BackupTableRow> getObjectsToSave() {
		ArrayList<BackupTableRow> fileInformations = new ArrayList<BackupTableRow>();

		// Reused across iterations and overwritten for each row, so no value carries over between
		// rows.
		Integer panelNr = null;
		String filename = null;
		String pathname = null;

		// Every tab must be a PictureTab and every flow pane child an ImageActionPane; any other type throws
		// ClassCastException.
		for(int i=0; i < welveLiaFrame.getTabPane().getTabs().size(); i++) {
			Tab tab = welveLiaFrame.getTabPane().getTabs().get(i);
			PictureTab twfp = (PictureTab)tab;
	        
			for(int j=0; j < twfp.getFlowPane().getChildren().size(); j++) {
				ImageActionPane iap = (ImageActionPane)twfp.getFlowPane().getChildren().get(j);
				// The panel number is used below as a tab index, so it must lie within the tab
				// count or get throws IndexOutOfBoundsException.
				panelNr = iap.getImageActionInformation().getPanelNumber();

				// backup the jpg file
				// The tab's name is its Label graphic; the tab text itself is empty.
				String panelName = ((Label) welveLiaFrame.getTabPane().getTabs().get(panelNr).getGraphic()).getText();
				String filenameTemp = welveLiaFrame.getApplicationProperties().getWorkingDirectory() + iap.getImageActionInformation().getFilenameTXT() + ".jpg";
				File file = new File(filenameTemp);
				// Missing files add no row, so a panel may contribute fewer than two rows.
				if(file.isFile()) {
					filename = file.getName();
					// Example: for /w/p1.jpg the name is p1.jpg and the path left over is /w/.
					pathname = file.getPath().replace(filename, "");
					fileInformations.add(new BackupTableRow(panelName, pathname, filename, welveLiaFrame.getApplicationProperties().isSavetobackupdirectory()));
				}

				// backup the actions-file
				filenameTemp = welveLiaFrame.getApplicationProperties().getWorkingDirectory() + iap.getImageActionInformation().getFilenameTXT();
				// Only the encrypted action file carries the .aes suffix; otherwise the bare name
				// is used.
				if(welveLiaFrame.getApplicationProperties().isEncryption())
					filenameTemp += ".aes";
				file = new File(filenameTemp);
				if(file.isFile()) {
					filename = file.getName();
					pathname = file.getPath().replace(filename, "");
					fileInformations.add(new BackupTableRow(panelName, pathname, filename, welveLiaFrame.getApplicationProperties().isSavetobackupdirectory()));
				}
					
				// save files and folders uploaded in an action (example upload-image)
				for(ActionInformation ai : iap.getImageActionInformation().getActionInformation()) {
					// A null value is skipped, as is a value that names neither an existing file
					// nor a folder.
					if(ai.getValueToEnter() != null) {
						file = new File(ai.getValueToEnter());
	
						if(file.isFile()) {
							filename = file.getName();
							// only the trailing name is cut off, even where a folder holds it too
							pathname = file.getPath().substring(0, file.getPath().length() - filename.length());
							fileInformations.add(new BackupTableRow(panelName, pathname, filename, welveLiaFrame.getApplicationProperties().isSavetobackupdirectorydeep()));
						}
						// folder
						else if(file.isDirectory()) {
							filename = null;	// there is no filename because it is a folder
							// For a folder the whole path is kept and the null name tells
							// backupFiles to treat the row as a directory.
							pathname = file.getPath();
							fileInformations.add(new BackupTableRow(panelName, pathname, filename, welveLiaFrame.getApplicationProperties().isSavetobackupdirectorydeep()));
						}
					}
				}
			}
		}
		
		return fileInformations;
	}

	/**
	 * Turns each flagged row into one CopyTask and starts every task on its own thread without
	 * waiting, so the method returns before the copying ends.
	 */
	public void backupFiles() {
		ArrayList<CopyTask> copyTasks = new ArrayList<CopyTask>();
			
		String backupdirectory = welveLiaFrame.getApplicationProperties().getBackupdirectory();
		String backupdirectorydeep = welveLiaFrame.getApplicationProperties().getBackupdirectorydeep();
		
		for(BackupTableRow ots : otstf.data) {
			// save file(s) when checkbox is selected
			if(ots.getSaveObject()) {
				// a file - including its path
				if(ots.getFileName() != null) {
					// image and information files go to the backup directory
					if(ots.getFileName().contains("jpg") || ots.getFileName().contains("ii") || ots.getFileName().contains("aes")) {
						// Rows whose file has vanished since the table was built are skipped
						// without a message.
						File file = new File(ots.getPath() + ots.getFileName());
						if(file.isFile())
							copyTasks.add(new CopyTask(ots.getPath(), backupdirectory, ots.getFileName()));
					}
					// all other files go to the deep backup directory
					if(!ots.getFileName().contains("jpg") && !ots.getFileName().contains("ii") && !ots.getFileName().contains("aes")) {
						File file = new File(ots.getPath() + ots.getFileName());
						if(file.isFile())
							copyTasks.add(new CopyTask(ots.getPath(), backupdirectorydeep, ots.getFileName()));
					}
				}
				// a directory - the filename is null and the path is the full path to the directory
				else {
					File file = new File(ots.getPath());
					if(file.isDirectory()) {
						// The null file name is passed on as is; the folder's path alone
						// identifies what to copy.
						copyTasks.add(new CopyTask(ots.getPath(), backupdirectorydeep, ots.getFileName()));
					}
				}
			}
		}
		
		// start the copy/backup thread
		for(CopyTask fct : copyTasks) {
			// Each task runs on its own thread, so copies may run at the same time and finish in
			// any order.
			Thread th = new Thread(fct);
			th.start();
		}
	}
	
	/**
	 * Exposes the main window this backup window was built for.
	 */
	public WelveLiaFrameFX getWelveLiaFrame() {
		return this.welveLiaFrame;
	}
}
