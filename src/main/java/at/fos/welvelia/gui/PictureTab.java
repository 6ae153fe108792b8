/*
 * Builds a tab whose content is a ScrollPane wrapping a FlowPane of ImageActionPane tiles. Users
 * add tiles by dropping files or serialized panes, by pasting a URL or a cut or copied pane with
 * Ctrl+V or the context menu, or by creating an empty tile. Each new tile gets this tab's number
 * and the FlowPane's current child count as its position, then goes to addPictureToTab, which
 * appends it at the end. Cut and copy state lives in static flags and the dragged-pane reference
 * on ImageActionPane, which the paste paths read and then clear. Colours, sizes and the theme
 * image come from the A5 object; theme menu actions write application properties and ask the frame
 * to refresh every flow pane.
 */
package at.fos.welvelia.gui;

import at.fos.welvelia.model.ActionInformation;
import at.fos.welvelia.model.TransferrableImageInformation;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;

import javafx.application.Platform;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.geometry.Insets;
import javafx.scene.Cursor;
import javafx.scene.Node;
import javafx.scene.control.Alert;
import javafx.scene.control.ContextMenu;
import javafx.scene.control.Label;
import javafx.scene.control.Menu;
import javafx.scene.control.MenuItem;
import javafx.scene.control.ScrollPane;
import javafx.scene.control.Tab;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.input.Clipboard;
import javafx.scene.input.DragEvent;
import javafx.scene.input.Dragboard;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyCodeCombination;
import javafx.scene.input.KeyCombination;
import javafx.scene.input.KeyEvent;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.scene.input.TransferMode;
import javafx.scene.layout.Background;
import javafx.scene.layout.BackgroundFill;
import javafx.scene.layout.BackgroundImage;
import javafx.scene.layout.BackgroundPosition;
import javafx.scene.layout.BackgroundRepeat;
import javafx.scene.layout.BackgroundSize;
import javafx.scene.layout.CornerRadii;
import javafx.scene.layout.FlowPane;
import javafx.scene.paint.Color;
import javafx.stage.FileChooser;

/**
 * A tab showing ImageActionPane panes in a FlowPane inside a ScrollPane. Every drag, key, click and paste
 * handler returns at once when loadFromDatabase is true.
 */
public class PictureTab extends Tab{
	/**
	 * Self reference for use inside the anonymous handler classes below, where a plain this would
	 * mean the handler object.
	 */
	PictureTab thisTabWithFlowPane = this;
	WelveLiaFrameFX welveLiaFrame;
	/**
	 * Passed to every ImageActionPane created here as its panel number. It is also the tab index
	 * given to the frame when sequence numbers are renumbered after a drag move.
	 */
	private int tabNumber;
	private ScrollPane scrollpane;
	private FlowPane flowPane;
	private String tabname;
	private A5 a5;
	/**
	 * Set once in the constructor. While true, the drag, key and click handlers and the highlight
	 * methods do nothing.
	 */
	private boolean loadFromDatabase = false;
	/**
	 * The single context menu for this tab, filled by createContextMenu and shown by the
	 * right-click handler on the FlowPane.
	 */
	final ContextMenu contextMenu = new ContextMenu();
	/**
	 * Assigned in createContextMenu. The right-click handler enables it only when a cut or copy
	 * flag is set or the clipboard holds text, and every paste path disables it again.
	 */
	private MenuItem pasteAO;
	/**
	 * Clipboard text captured at the last Ctrl+V or right click. Null means there was no text, so
	 * a paste falls through to copying the flagged pane.
	 */
	private String pasteUrl;
	
	/**
	 * Field order matters here: a5 and welveLiaFrame must be set before setFlowPaneSize, which
	 * reads both.
	 */
	public PictureTab(String tabname, A5 a5,  int tabNumber, WelveLiaFrameFX welveLiaFrame, boolean loadFromDatabase) throws IOException{
	   	this.tabNumber = tabNumber;
	   	this.welveLiaFrame = welveLiaFrame;
	   	this.loadFromDatabase = loadFromDatabase;
		scrollpane = new ScrollPane();
		flowPane = new FlowPane();
		this.a5 = a5;
        setFlowPaneSize();
	    
	   	// The tab name goes into a Label graphic, not the tab text, so the label can carry the
	   	// mouse-enter and mouse-exit handlers that switch the scene cursor to a hand and back.
	   	Label tabGraphic = new Label(tabname);
	   	this.setGraphic(tabGraphic);
		this.getGraphic().setOnMouseEntered(e -> {
			welveLiaFrame.getScene().getRoot().setCursor(Cursor.HAND);
		
		});

        this.getGraphic().setOnMouseExited(e -> {
			welveLiaFrame.getScene().getRoot().setCursor(Cursor.DEFAULT);
			
		});
				
	   	this.tabname = tabname;
        flowPane.setFocusTraversable(true);
        // The ScrollPane becomes the tab content, so the key handler registered later on
        // getContent() is attached to the ScrollPane, not the FlowPane.
        scrollpane.setContent(flowPane);
        this.setContent(scrollpane);
	   	
     // Drag exit and drag done both undo the red highlight that the drag-over handler sets.
     flowPane.setOnDragExited(new EventHandler<DragEvent>() {
     @Override
     public void handle(DragEvent event) {
     	if(thisTabWithFlowPane.loadFromDatabase)return;
     	thisTabWithFlowPane.resetFlowPaneForDrag();
     }

	   });
        
     flowPane.setOnDragDone(new EventHandler<DragEvent>() {
         @Override
         public void handle(DragEvent event) {
         	if(thisTabWithFlowPane.loadFromDatabase)return;
         	thisTabWithFlowPane.resetFlowPaneForDrag();
         }

   	   });
     
      
        // Chooses the accepted transfer mode. Files are always accepted as COPY and are
        // highlighted only outside database load mode. A serialized pane is highlighted and
        // accepted as COPY_OR_MOVE when its port number equals the frame's current one, and as
        // COPY otherwise.
        flowPane.setOnDragOver(new EventHandler<DragEvent>() {
        public void handle(DragEvent event) {
        	if(thisTabWithFlowPane.loadFromDatabase)return;
        	
        	Dragboard db = event.getDragboard();
        	
        	if(db.hasFiles()){
        	    if (WelveLiaFrameFX.isDatabaseLoadMode()){
        	    	event.acceptTransferModes(TransferMode.COPY);
        	    }
        	    else{
        	      	thisTabWithFlowPane.setFlowPaneForDrag();
        	    	event.acceptTransferModes(TransferMode.COPY);
        	    }
        	}else if(db.hasContent(A5.SERIALIZED_MIME_TYPE)) {
        		thisTabWithFlowPane.setFlowPaneForDrag();
        		if(db.getContent(A5.SERIALIZED_MIME_TYPE) instanceof TransferrableImageInformation){
            		TransferrableImageInformation tfi = (TransferrableImageInformation) db.getContent(A5.SERIALIZED_MIME_TYPE);
            		if (WelveLiaFrameFX.isDatabaseLoadMode()){
            	    	event.acceptTransferModes(TransferMode.COPY);
            	    }else{
            	    	if (tfi.getPortNr().equals(welveLiaFrame.getCurrentPortNr())){
                			event.acceptTransferModes(TransferMode.COPY_OR_MOVE);
                		}
            	    	else if (!tfi.getPortNr().equals(welveLiaFrame.getCurrentPortNr())){
                			event.acceptTransferModes(TransferMode.COPY);
                		}
                		else{
                			event.acceptTransferModes(TransferMode.NONE);
                		}
            	    }
        		}else{
        			event.acceptTransferModes(TransferMode.NONE);
        		}
           	}
        	event.consume();
        }
      });
        
        
        
      // Turns a drop into a new tile at the end of this tab. Files become a picture or a launcher
      // tile; a serialized pane becomes a copy, and on MOVE the source pane is deleted.
      flowPane.setOnDragDropped(new EventHandler<DragEvent>() {
      public void handle(DragEvent event) {
        if(thisTabWithFlowPane.loadFromDatabase)return;
      	
        Dragboard db = event.getDragboard();
        boolean success = false;
        if(db.hasFiles()) {
        	success = true;
        	// Only the first dropped file is used; any others in the drag are ignored.
        	File file = db.getFiles().get(0);
        	try {
        		// Only a name ending in .jpg, in any letter case, is read as a picture. Every
        		// other file or directory gets a generated 150 by 150 text image.
        		boolean isJPG = db.getFiles().get(0).getName().toLowerCase().endsWith(".jpg");
        		Image image = null;
        		if(isJPG){
        			try (FileInputStream fis = new FileInputStream(file.getAbsolutePath())) {
        				image = new Image(fis);
        			}
        		}else{
        			if(file.isFile() && file.getName().contains(".")){
        				// The extension label starts at the first dot, so a file named
        				// report.final.pdf is labelled [.final.pdf], not [.pdf].
        				String ext = "["+file.getName().substring(file.getName().indexOf("."))+ "]";
        				image = AppUtils.textToImage(Color.WHITE, 150, 150, file.getName(), 20, ext, 30);
        			}else{
        				// Directories, and files whose name has no dot, are labelled [dir].
        				image = AppUtils.textToImage(Color.WHITE, 150, 150, file.getName(), 20, "[dir]", 30);
        			}
        		}
        		PictureTab currentTab = thisTabWithFlowPane;
        	    // The position is the child count before the append. With three tiles already
        	    // present, the new pane gets index 3, which matches its place after
        	    // addPictureToTab.
        	    ImageActionPane p = new ImageActionPane(tabNumber, currentTab.getFlowPane().getChildren().size(),image, a5, welveLiaFrame, true, false);
        	    // A non-jpg drop gets one action, "Runnable Without Parameter", holding the file's
        	    // absolute path. Its name becomes the info text, and the pane is saved at once.
        	    if(!isJPG){
        	    	ArrayList<ActionInformation> ainf = new ArrayList<ActionInformation>();
        	    	ainf.add(new ActionInformation("Runnable Without Parameter",  null, null,null, null, file.getAbsolutePath(), null, 2F, null));
        	    	p.getImageActionInformation().setActionInformation(ainf);
        	    	p.getImageActionInformation().setInfoTXT(file.getName());
        	    	p.saveActionPaneToFile(true);
        	    	p.setAOTooltipAndOpacity();	
        	    }
        	    
        	    try {
					p.setImageForActionPane(image);
				} catch (ImageNotSetException e) {
					e.printStackTrace();
				}
        	    currentTab.addPictureToTab(p);
        	} catch (IOException ex) {
        		new MessageDialog(welveLiaFrame, Alert.AlertType.INFORMATION,LanguageTexts.getText("i_aocopymove_title"), "", LanguageTexts.getText("i_aocopymove_content"), true, A5.getApplicationImageIcon());
        	}
        }else  if(db.hasContent(A5.SERIALIZED_MIME_TYPE)) {
        	success = true;
        	PictureTab currentTab = thisTabWithFlowPane;
        	TransferrableImageInformation tfi = (TransferrableImageInformation)db.getContent(A5.SERIALIZED_MIME_TYPE);
        	// The source pane is the one recorded at drag start; it may sit in another tab.
        	ImageActionPane iapToMove = ImageActionPane.getDraggedPane();
        	// The image comes from the Base64 string carried in the transfer data. The info,
        	// email, phone and description texts and the action list are then copied from the
        	// transferred information.
        	ImageActionPane p = new ImageActionPane(tabNumber, currentTab.getFlowPane().getChildren().size(),AppUtils.convertBase64StringToImage(tfi.getImageAsString()), a5, welveLiaFrame, true, true);
        	try {
        		p.getImageActionInformation().setInfoTXT(tfi.getImageActionInformation().getInfoTXT());
				p.getImageActionInformation().setEmailTXT(tfi.getImageActionInformation().getEmailTXT());
				p.getImageActionInformation().setPhoneTXT(tfi.getImageActionInformation().getPhoneTXT());
				p.getImageActionInformation().setDescriptionTXT(tfi.getImageActionInformation().getDescriptionTXT());
				p.getImageActionInformation().setActionInformation(tfi.getImageActionInformation().getActionInformation());
				p.setImageForActionPane(AppUtils.convertBase64StringToImage(tfi.getImageAsString()));
        	} catch (ImageNotSetException e) {
        		e.printStackTrace();
        	}
        	currentTab.addPictureToTab(p);
        	// The pane is saved only after it is in this tab's FlowPane.
        	p.saveActionPaneToFile(true);
        	// On a MOVE the source pane deletes itself. The frame then renumbers sequence numbers,
        	// given this tab's number and the source pane's sequence number.
        	if (event.getTransferMode() == TransferMode.MOVE) {
        		iapToMove.deleteThisActionPane(false);
        		welveLiaFrame.changeSequenceNrWhenDeletedOrInserted(tabNumber, iapToMove.getImageActionInformation().getSequenceNumberINT());
        	}
        	// Deferred with Platform.runLater, so it runs after the current drop event has
        	// finished.
        	Platform.runLater(()->p.setAOTooltipAndOpacity());
        }
      	// Success is reported for any file or serialized drop, even when the jpg could not be
      	// read.
      	event.setDropCompleted(success);
        event.consume();
      }
     });

     
     thisTabWithFlowPane.getContent().setOnKeyPressed(
		    new EventHandler<KeyEvent>() {
		 
		        @Override
		        public void handle(final KeyEvent keyEvent) {
		        	if(thisTabWithFlowPane.loadFromDatabase)return;
		        	
		            // Only Ctrl+V is handled; other keys pass through unconsumed.
		            KeyCombination keyCombinationCTRLV = new KeyCodeCombination(KeyCode.V, KeyCombination.CONTROL_DOWN);
		            if (keyCombinationCTRLV.match(keyEvent)) {
		            	pasteUrl = null;
		            	Clipboard systemClipboard = Clipboard.getSystemClipboard();
		            	// Clipboard text takes priority: when any text is present, the cut or copy
		            	// flags are not consulted.
		            	if(systemClipboard.hasString()){
		            		pasteUrl = systemClipboard.getString();
		            	} 
		            	
		            	if(pasteUrl != null){
		            		// Text that fails checkURL ends the handler without falling back to
		            		// pasting a flagged pane.
		            		if(!AppUtils.checkURL(pasteUrl)){
		            			return;
		            		}
		            		Image image = AppUtils.textToImage(Color.WHITE, 150, 150, pasteUrl, 20, "[url]", 30);
		            		PictureTab currentTab = thisTabWithFlowPane;
		            	    ImageActionPane p = new ImageActionPane(tabNumber, currentTab.getFlowPane().getChildren().size(),image, a5, welveLiaFrame, true, false);
		            	    ArrayList<ActionInformation> ainf = new ArrayList<ActionInformation>();
		            	    // The tile gets a single "Url" action that holds the pasted text.
		            	    ainf.add(new ActionInformation("Url",  null, null,null, null, pasteUrl, null, 2f, "default"));
		            	    p.getImageActionInformation().setActionInformation(ainf);
		            	    p.getImageActionInformation().setInfoTXT(pasteUrl);
		            		p.saveActionPaneToFile(true);
		            	    try {
								p.setImageForActionPane(image);
							} catch (ImageNotSetException e) {
								e.printStackTrace();
							}
		            	    currentTab.addPictureToTab(p);
		            	    p.setAOTooltipAndOpacity();
		            	    pasteAO.setDisable(true);
		            	    // Clearing the system clipboard means the next Ctrl+V or right click
		            	    // no longer finds this text, so the same URL is not pasted twice.
		            	    Clipboard.getSystemClipboard().clear();
		            	    
		            		return;
		            	}
		            	
		            	// Pasting a pane requires a copy or cut flag set on ImageActionPane; otherwise an info
		            	// dialog is shown.
		            	if (!ImageActionPane.isCopyCtrlC() && !ImageActionPane.isMoveCtrlX()) {
		            		new MessageDialog(welveLiaFrame, Alert.AlertType.INFORMATION, LanguageTexts.getText("i_twfpnothintomoveorcopy_title"), "", LanguageTexts.getText(
	    							"i_twfpnothintomoveorcopy_content"), true, A5.getApplicationImageIcon());
	    					return;
	    				}
		            	PictureTab currentTab = thisTabWithFlowPane;
		    			currentTab.getFlowPane();
		    			// The source pane for the copy is the same static ImageActionPane
		    			// reference that the drop handler reads.
		    			ImageActionPane iapToMoveOrCopy = ImageActionPane.getDraggedPane();
		            	// This Ctrl+V path copies only the image and a rebuilt action list, not
		            	// the info, email, phone or description texts that the context-menu paste
		            	// copies.
		            	ImageActionPane p = new ImageActionPane(tabNumber, currentTab.getFlowPane().getChildren().size(),iapToMoveOrCopy.getImageActionInformation().getImage(),a5, welveLiaFrame, true, false);
		            
		            	try {
							p.getImageActionInformation().setActionInformation(ImageActionPane.rebuiltActions(iapToMoveOrCopy)); // own copies of the copied or moved pane's actions
							p.setImageForActionPane(iapToMoveOrCopy.getImageActionInformation().getImage());
						} catch (ImageNotSetException e) {
							e.printStackTrace();
						}
		            	
		            	currentTab.addPictureToTab(p);
		            	p.saveActionPaneToFile(true);
		            	// For a cut, the origin tab is looked up by using the source's panel
		            	// number as an index into the frame's tab list. That tab must be a
		            	// PictureTab, or the cast fails. The source is removed from it, and that
		            	// tab's sequence numbers are renumbered.
		            	if (ImageActionPane.isMoveCtrlX()) {
		            		int panelNr = iapToMoveOrCopy.getImageActionInformation().getPanelNumber();
		            		PictureTab originTab = ((PictureTab)welveLiaFrame.getTabPane().getTabs().get(panelNr));
		            		originTab.removePicturefromTab(iapToMoveOrCopy);
		            		welveLiaFrame.changeSequenceNrWhenDeletedOrInserted(panelNr, iapToMoveOrCopy.getImageActionInformation().getSequenceNumberINT());
		            	}
		            	// Both flags are cleared, so a second Ctrl+V without a new cut or copy
		            	// shows the information dialog.
		            	ImageActionPane.setCopyCtrlC(false);
		        		ImageActionPane.setMoveCtrlX(false);
		            	p.setAOTooltipAndOpacity();
		            	Clipboard.getSystemClipboard().clear();
		          	    keyEvent.consume();
		            }
            	}
		        	 
		  });
		 
		 
 		 // setOnMouseClicked holds one handler, so each PictureTab built replaces the handler on
 		 // the shared tab pane. The last constructed tab's handler, and its loadFromDatabase flag,
 		 // decide what a click on the tab pane does.
 		 welveLiaFrame.getTabPane().setOnMouseClicked(new EventHandler<MouseEvent>() {
 		        @Override
 		        public void handle(MouseEvent mouseEvent) {
 		        	if(thisTabWithFlowPane.loadFromDatabase)return;
 		        	
 		        	try {
 						new TabKeyAction(1, true);
 					} catch (ActionExecutionException e1) {
 						e1.printStackTrace();
 					}
 		        }
 	      });
 		// createContextMenu assigns pasteAO. Handlers registered above use pasteAO only when
 		// events arrive, which is after the constructor returns.
 		handleMouseOnFlowPane();
 		createContextMenu();
	}
	
	/**
	 * Sets the inline style to a red border on a grey background as the drop-target highlight.
	 */
	public void setFlowPaneForDrag(){
		if(thisTabWithFlowPane.loadFromDatabase)return;
	  	thisTabWithFlowPane.getFlowPane().setStyle("-fx-border-color: red;"+"-fx-background-color: #C6C6C6;");
	}
    	    	
	/**
	 * Setting the style to null removes the whole inline style string, not just the highlight
	 * rules.
	 */
	public void resetFlowPaneForDrag(){
		if(thisTabWithFlowPane.loadFromDatabase)return;
		thisTabWithFlowPane.getFlowPane().setStyle(null);
	}
	
	/**
	 * Tooltip and opacity are set before the append. The append places the pane last, which
	 * matches the child-count index given at construction.
	 */
	public void addPictureToTab(ImageActionPane pane){
		   pane.setAOTooltipAndOpacity();
		   flowPane.getChildren().add(pane);
	}
	
	/**
	 * Removal is by object identity; a pane that is not a child leaves the FlowPane unchanged.
	 */
	public void removePicturefromTab(ImageActionPane pane){
		flowPane.getChildren().remove(pane);
	}
	
	
	/**
	 * Only a secondary-button click opens the context menu, and nothing happens while the frame's
	 * screenshot radio button is selected.
	 */
	public void handleMouseOnFlowPane(){
		
		flowPane.setOnMouseClicked(new EventHandler<MouseEvent>() {
		@Override
		    public void handle(MouseEvent event) {
			  if(thisTabWithFlowPane.loadFromDatabase)return;
			  
			  if(welveLiaFrame.getScreenShotRBTN().isSelected()) return;
		     if (event.getEventType() == MouseEvent.MOUSE_CLICKED) {
		       if(event.getButton() == MouseButton.SECONDARY){
		    	  	pasteAO.setDisable(true);
		    	  	pasteUrl = null;
		    	  	Clipboard systemClipboard = Clipboard.getSystemClipboard();
	            	// The paste item is enabled when a cut or copy flag is set or the clipboard
	            	// holds text. The text is captured into pasteUrl now, so the menu paste uses
	            	// what was on the clipboard when the menu opened.
	            	if(ImageActionPane.isMoveCtrlX() || ImageActionPane.isCopyCtrlC() || systemClipboard.hasString() ){
		            	if(systemClipboard.hasString()){
		            		pasteUrl = systemClipboard.getString();
		            	} 
		    	  	    pasteAO.setDisable(false);		    	  	    
	            	}
		    	  	thisTabWithFlowPane.contextMenu.show(thisTabWithFlowPane.flowPane, event.getScreenX(), event.getScreenY());
		       }
		     }
		     // Every click reaching this handler is consumed, including primary-button clicks.
		     event.consume();
		   }
 		 });
	}

	


	public void createContextMenu(){
		
		// Creates a blank tile; its handler is set at the end of this method.
		MenuItem newAO = new MenuItem(LanguageTexts.getText("m_file_no")); 
		pasteAO = new MenuItem(LanguageTexts.getText("m_twfppaste_ao"));
		pasteAO.setAccelerator(KeyCombination.keyCombination("SHORTCUT+V"));
		
		Menu themeMenu = new Menu(LanguageTexts.getText("s_twfp_thememenu"));
		MenuItem deleteTheme  = new MenuItem(LanguageTexts.getText("s_twfp_deletetheme")); 
		MenuItem setTheme  = new MenuItem(LanguageTexts.getText("s_twfp_settheme")); 
		MenuItem setBgColor = new MenuItem(LanguageTexts.getText("s_twfp_setbgcolor"));
		themeMenu.getItems().addAll(deleteTheme, setTheme, setBgColor);
		deleteTheme.setOnAction(new EventHandler<ActionEvent>() {
			@Override
			public void handle(ActionEvent event) {
				
				// Deleting a theme unsets the stored property, clears the in-memory image, and has
				// the frame remove the theme from all flow panes.
				welveLiaFrame.getApplicationProperties().unsetProperty("backgroundtheme", "");
				welveLiaFrame.getApplicationProperties().setBackgroundtheme(null);
				welveLiaFrame.deleteThemesInFlowPanes();
				
			}

		});
		
		setTheme.setOnAction(new EventHandler<ActionEvent>() {
			@Override
			public void handle(ActionEvent event) {
				FileChooser chooser = new FileChooser();
				 chooser.setTitle(LanguageTexts.getText("s_twpf_selecttheme"));
				  // The chooser starts in the user's home directory. If that path is not a
				  // directory, an error dialog is shown and no chooser opens.
				  File defaultDirectory = new File(System.getProperty("user.home") + "/");
                  FileChooser.ExtensionFilter extFilter = new FileChooser.ExtensionFilter("jpg files (*.jpg)", "*.jpg");
                  chooser.getExtensionFilters().add(extFilter);
                  if(defaultDirectory.isDirectory()) {
                  	chooser.setInitialDirectory(defaultDirectory);
                  }else{
                  	new MessageDialog(null, Alert.AlertType.ERROR,LanguageTexts.getText("e_bfdiraodoesntexist_title"),  "", LanguageTexts.getText("e_bfdiraodoesntexist_content"), true, A5.getApplicationImageIcon(), "OK", "Cancel",A5.ButtonBackgroundColor,A5.MouseSelectedColor, A5.FocusOnComponentColor );           	
                  	return;
                  }
                  File selectedFile = chooser.showOpenDialog(welveLiaFrame);
                  // showOpenDialog returns null when the user cancels, which leaves the theme
                  // unchanged.
                  if(selectedFile == null) return;
		          String themeFilename =  selectedFile.getAbsolutePath();
		          File themefile = new File(themeFilename) ;
		          Image backgroundtheme = null;
		          // Image(String) loads synchronously from the file URI by default. A decoding
		          // failure is recorded on the Image rather than thrown here.
		          backgroundtheme = new Image(themefile.toURI().toString());
		          themeFilename = themeFilename.replace("/", "/");
		          // The file path and the image are both stored, the properties are saved, and the
		          // frame then refreshes every flow pane.
		          welveLiaFrame.getApplicationProperties().setBackgroundthemeAsFilename(themeFilename);
		          welveLiaFrame.getApplicationProperties().setBackgroundtheme(backgroundtheme);
		          welveLiaFrame.getApplicationProperties().saveApplicationProperties();
		          welveLiaFrame.setSizeOfallFlowPanes();
			}
	
		});
		
		setBgColor.setOnAction(new EventHandler<ActionEvent>() {
			@Override
			public void handle(ActionEvent event) {
				ColorSelectionDialog colorDialog = new ColorSelectionDialog(welveLiaFrame);
				// A null selection, such as a closed dialog, leaves the stored colour unchanged.
				if(colorDialog.getSelectedColor() != null){
					 welveLiaFrame.getApplicationProperties().setBackgroundcolor(colorDialog.getSelectedColor());
					 welveLiaFrame.getApplicationProperties().saveApplicationProperties();
					 welveLiaFrame.setSizeOfallFlowPanes();
				}

			}
		});
		
		
		contextMenu.getItems().addAll(newAO, pasteAO, themeMenu);
		
		pasteAO.setOnAction(new EventHandler<ActionEvent>() {
			@Override
			public void handle(ActionEvent event) {
				
				// Uses the text captured at right-click time. Unlike Ctrl+V, it does not clear the
				// system clipboard.
				if(pasteUrl != null){
            		if(!AppUtils.checkURL(pasteUrl)){
            			return;
            		}
            		Image image = AppUtils.textToImage(Color.WHITE, 150, 150, pasteUrl, 20, "[url]", 30);
            		PictureTab currentTab = thisTabWithFlowPane;
            	    ImageActionPane p = new ImageActionPane(tabNumber, currentTab.getFlowPane().getChildren().size(),image, a5, welveLiaFrame, true, false);
            	    ArrayList<ActionInformation> ainf = new ArrayList<ActionInformation>();
            	    ainf.add(new ActionInformation("Url",  null, null,null, null, pasteUrl, null, 2f, "default"));
            	    p.getImageActionInformation().setActionInformation(ainf);
            	    p.getImageActionInformation().setInfoTXT(pasteUrl);
            		p.saveActionPaneToFile(true);
            	    try {
						p.setImageForActionPane(image);
					} catch (ImageNotSetException e) {
						e.printStackTrace();
					}
            	    currentTab.addPictureToTab(p);
            	    pasteAO.setDisable(true);
            		return;
            	}
            	
		    	if (!ImageActionPane.isCopyCtrlC() && !ImageActionPane.isMoveCtrlX()) {
            		new MessageDialog(welveLiaFrame, Alert.AlertType.INFORMATION, LanguageTexts.getText("i_twfpnothintomoveorcopy_title"), "", LanguageTexts.getText(
							"i_twfpnothintomoveorcopy_content"), true, A5.getApplicationImageIcon());
					return;
				}
            	
            	PictureTab currentTab = thisTabWithFlowPane;
    			currentTab.getFlowPane();
    			ImageActionPane iapToMoveOrCopy = ImageActionPane.getDraggedPane();
            	// This menu paste copies the four text fields as well as the image and rebuilt
            	// actions, but it never removes the source pane.
            	ImageActionPane p = new ImageActionPane(tabNumber, currentTab.getFlowPane().getChildren().size(),iapToMoveOrCopy.getImageActionInformation().getImage(),a5,welveLiaFrame, true, false);
            
            	try {
            		p.getImageActionInformation().setInfoTXT(iapToMoveOrCopy.getImageActionInformation().getInfoTXT());
	                p.getImageActionInformation().setEmailTXT(iapToMoveOrCopy.getImageActionInformation().getEmailTXT());
	                p.getImageActionInformation().setPhoneTXT(iapToMoveOrCopy.getImageActionInformation().getPhoneTXT());
	                p.getImageActionInformation().setDescriptionTXT(iapToMoveOrCopy.getImageActionInformation().getDescriptionTXT());
	                p.getImageActionInformation().setActionInformation(ImageActionPane.rebuiltActions(iapToMoveOrCopy));
	            	p.setImageForActionPane(iapToMoveOrCopy.getImageActionInformation().getImage());
				} catch (ImageNotSetException e) {
					e.printStackTrace();
				}
            	currentTab.addPictureToTab(p);
            	p.saveActionPaneToFile(true);
            	ImageActionPane.isMoveCtrlX();
            	// Both flags are cleared after a paste, so the paste item stays disabled until a
            	// new cut, copy or clipboard text appears at the next right click.
            	ImageActionPane.setCopyCtrlC(false);
        		ImageActionPane.setMoveCtrlX(false);
        		pasteAO.setDisable(true);
          	    event.consume();
			}
		});
		
		// Adds a tile with the default new-object icon and no actions. Unlike the other add paths,
		// it does not save the pane to file.
		newAO.setOnAction(new EventHandler<ActionEvent>() {
			@Override
			public void handle(ActionEvent event) {
				PictureTab currentTab = thisTabWithFlowPane;
				ImageActionPane p = new ImageActionPane(tabNumber, currentTab.getFlowPane().getChildren().size(), A5.getNewActionObjectImageIcon(), a5, welveLiaFrame, true, false);
	    	    try {
					p.setImageForActionPane(A5.getNewActionObjectImageIcon());
				} catch (ImageNotSetException e) {
					e.printStackTrace();
				}
	    	    currentTab.addPictureToTab(p);
				}
		});
		
	}
	
	public void setFlowPaneVGap(double vgap){
		flowPane.setVgap(vgap);
	}
	
	public void setFlowPaneHGap(double hgap){
		flowPane.setHgap(hgap);
	}
	
	public FlowPane getFlowPane(){
		return flowPane;
	}
	
	/**
	 * Applies the A5 colour to both panes with 7-pixel padding. The FlowPane's preferred and
	 * maximum width are the window width and its height is unbounded; the horizontal scrollbar
	 * never shows and the vertical one always does.
	 */
	public void setFlowPaneSize(){
		scrollpane.setPadding(new Insets(7,7,7,7));
        flowPane.setPadding(new Insets(7, 7, 7, 7));
		flowPane.setBackground(new Background(new BackgroundFill(a5.getBackgroundcolor(), CornerRadii.EMPTY, Insets.EMPTY))); 
		scrollpane.setBackground(new Background(new BackgroundFill(a5.getBackgroundcolor(), CornerRadii.EMPTY, Insets.EMPTY))); 
		flowPane.setPrefSize(a5.getWindowWidth(), Double.MAX_VALUE);
		flowPane.setMaxSize(a5.getWindowWidth(), Double.MAX_VALUE);
        scrollpane.setHbarPolicy(ScrollPane.ScrollBarPolicy.NEVER);
        scrollpane.setVbarPolicy(ScrollPane.ScrollBarPolicy.ALWAYS);
        scrollpane.setMinSize(0, 0);
        
        scrollpane.setPrefSize(a5.getWindowWidth(), a5.getWindowHeight());
        scrollpane.setMaxSize(a5.getWindowWidth(), Double.MAX_VALUE);
       
        scrollpane.setFitToHeight(true);
        // fitToWidth is false, so the FlowPane keeps its own window-width size instead of
        // following the ScrollPane's viewport width.
        scrollpane.setFitToWidth(false);
        welveLiaFrame.getTabPane().setMaxHeight(Double.MAX_VALUE);
        welveLiaFrame.getTabPane().setPrefHeight(a5.getWindowHeight());
          
        
        // A theme image replaces the FlowPane's colour fill with a centred, non-repeating image;
        // the ScrollPane keeps the colour fill.
        if(a5.getBackgroundtheme() != null ){
        	
        	final Image img = a5.getBackgroundtheme();
        	ImageView imgView = new ImageView(img);
        	imgView.setFitHeight(a5.getWindowHeight());
            imgView.setFitWidth( a5.getWindowWidth());
            
            Image img1 = imgView.getImage();
            
        	// The last BackgroundSize argument sets cover, so the image is scaled to cover the
        	// whole pane.
        	flowPane.setBackground(new Background(
					new BackgroundImage(img1, BackgroundRepeat.NO_REPEAT, BackgroundRepeat.NO_REPEAT,
							BackgroundPosition.CENTER, new BackgroundSize(a5.getWindowWidth(), a5.getWindowHeight(),
									false, false, false, true))));    
        }
	}

	/**
	 * Puts the A5 colour fill back on both panes, replacing any theme image on the FlowPane.
	 */
	public void deleteTheme() {
		flowPane.setBackground(null);
		flowPane.setBackground(new Background(new BackgroundFill(a5.getBackgroundcolor(), CornerRadii.EMPTY, Insets.EMPTY))); 
		scrollpane.setBackground(new Background(new BackgroundFill(a5.getBackgroundcolor(), CornerRadii.EMPTY, Insets.EMPTY)));  
		
	}

	public ScrollPane getScrollpane() {
		return scrollpane;
	}
	
	/**
	 * Calls showAOasDeselected on every tile in this tab.
	 */
	public void setEffectToNullForAllIAO(){
		FlowPane fp = getFlowPane();
		for (Node n : fp.getChildren()) {
			// Every FlowPane child must be an ImageActionPane, or this cast throws ClassCastException.
			ImageActionPane iao =(ImageActionPane) n;
			iao.showAOasDeselected();
		}
	}

	public boolean isLoadFromDatabase() {
		return loadFromDatabase;
	}

}
