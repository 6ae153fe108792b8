package at.fos.welvelia.gui;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.geometry.Insets;
import javafx.scene.Cursor;
import javafx.scene.Scene;
import javafx.scene.control.Alert;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.Label;
import javafx.scene.control.TextField;
import javafx.scene.control.Tooltip;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.input.KeyEvent;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.Background;
import javafx.scene.layout.BackgroundFill;
import javafx.scene.layout.CornerRadii;
import javafx.scene.layout.FlowPane;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.Pane;
import javafx.stage.Modality;
import javafx.stage.Screen;
import javafx.stage.Stage;

/**
 * This class is the dialog which shows the collected information for a image transfer. The class get a {@link WelveLiaFrameFX} 
 * object which is needed for the correct positioning of the dialog and a {@link ImageActionPane} object which is the source for the transfer. 
 * When the dialog was colsed with the OKButton you can get a {@link TransferInformationDialog.TransferInformation} object  
 * which contains the information the user has defined in the TransferInformationDialog for the transfer.<br>
 * <br>
 * Beschreibung: Diese Klasse stellt einen Dialog zur Verfügung in dem die Dialog-Informationen für den 
 * Übertragungsbefehl einer Entität von einem Sitecommanderpanel zu einem anderen abgefragt werden. Die Daten die 
 * vom Anwender eingegeben werden können mit dem Objekt {@link TransferInformationDialog.TransferInformation} abgefragt werden 
 * wenn der Dialog mit [ok] geschlossen wurde. Weiters kann mit der isOK Abfrage festgestellt werden, ob der Dialog korrekt
 * geschlossen wurde bzw. ob der Dialog über einen der Schließen Buttons in der Titelleiste geschlossen wurde.  
 */
public class TransferInformationDialog extends Stage {

	/**
	 * Kept so the anonymous handlers can reach the dialog, where "this" means the handler.
	 */
	private TransferInformationDialog thisTransferInformationDialog;
	
	private WelveLiaFrameFX welveLiaFrame;
	private ImageActionPane imageActionSource;

	private final TextField transferToTF;
	private final TextField portNrTF;
	private final TextField panelNrTF;
	
	private Button okBTN;
	private CheckBox deleteSourceCB;
	
	// Returnflag (true: dialog was closed with the ok button otherwise false)
	private boolean ok = false;
	private boolean deleteSource = false;
	
	// This object contains the transfer information that the user has defined in the dialog
	private TransferInformation transferInfo = new TransferInformation();
	
	/**
	 * Constructor for the TransferInformationDialog.
	 * @param welveLiaFrame Contains the Mainframe which is needed for the positioning of this dialog.
	 * @param imageActionSource Contains the source control for the transfer.
	 */
	public TransferInformationDialog(WelveLiaFrameFX welveLiaFrame, ImageActionPane imageActionSource) {
		thisTransferInformationDialog = this;
		this.welveLiaFrame = welveLiaFrame;
		this.imageActionSource = imageActionSource;
		
		// Dialog properties	
		setTitle(LanguageTexts.getText("s_transferinformationdialogtitle"));
		initModality(Modality.APPLICATION_MODAL);
		getIcons().add(A5.getApplicationImageIcon());
		
		ok = false;
		
		// OK Button
		okBTN = new Button(LanguageTexts.getText("s_transferinfodialogokbtntxt"));
		okBTN.setBackground(new Background(new BackgroundFill(A5.ButtonBackgroundColor, CornerRadii.EMPTY, Insets.EMPTY)));
		okBTN.setTooltip(new Tooltip(LanguageTexts.getText("s_transferinfodialogokbtntooltip")));
		
		// Every control swaps the scene root's cursor and border effect on enter and resets both
		// on exit.
		okBTN.setOnMouseEntered(new EventHandler<MouseEvent>() {
			@Override
			public void handle(MouseEvent event) {
				getScene().getRoot().setCursor(Cursor.HAND);
				AppUtils.BorderToNode(okBTN, A5.MouseSelectedColor, 10);
			}
		});
		
		okBTN.setOnMouseExited(new EventHandler<MouseEvent>() {
			@Override
			public void handle(MouseEvent event) {
				getScene().getRoot().setCursor(Cursor.DEFAULT);
				okBTN.setEffect(null);
			}
		});
		
		// ENTER on the focused OK button is handled here as well as in setOnAction. Both paths
		// must stay identical.
		okBTN.setOnKeyPressed(new EventHandler<KeyEvent>(){
			@Override
			public void handle(KeyEvent event) {
				switch (event.getCode()) {
					case ENTER:
						if (!checkTransferData()) {
							return;
						}
						// ok and deleteSource are set in the same handler that hides the dialog,
						// so both are in place when showAndWait returns. Closing through the title
						// bar leaves both false.
						thisTransferInformationDialog.hide();
						ok = true;
						// deleteSourceCB is assigned later in the constructor. This works because
						// the handler can only run after showAndWait, when the field is set.
						if (deleteSourceCB.isSelected()) {
							deleteSource = true;
						}
						break;
					default:break;
				}
			}
		});
		
		okBTN.setOnAction(new EventHandler<ActionEvent>(){
			@Override
			public void handle(ActionEvent event) {
				if (!checkTransferData()) {
					return;
				}
				thisTransferInformationDialog.hide();
				ok = true;
				if (deleteSourceCB.isSelected()) {
					deleteSource = true;
				}
			}
		});
	
		// Checkbox Quellobjekt loeschen
		deleteSourceCB = new CheckBox(LanguageTexts.getText("s_transferinfodialogdeletesrclbl"));

		deleteSourceCB.setOnMouseEntered(new EventHandler<MouseEvent>() {
			@Override
			public void handle(MouseEvent event) {
				getScene().getRoot().setCursor(Cursor.HAND);
				AppUtils.BorderToNode(deleteSourceCB, A5.MouseSelectedColor, 10);
			}
		});
		
		deleteSourceCB.setOnMouseExited(new EventHandler<MouseEvent>() {
			@Override
			public void handle(MouseEvent event) {
				getScene().getRoot().setCursor(Cursor.DEFAULT);
				deleteSourceCB.setEffect(null);
			}
		});
		
		
		// Build the dialog layout 
		FlowPane flowPane = new FlowPane();
		flowPane.setPadding(new Insets(10,10,10,10));

		GridPane gridPane = new GridPane();
    	gridPane.setPadding(new Insets(10,10,10,10));
	    gridPane.setHgap(10);
	    gridPane.setVgap(5);
    
    	// Both fit sizes are set, so the image is shown at 90x90 whatever its aspect ratio.
    	Image image = imageActionSource.getImageActionInformation().getImage();
	    Pane pane = new Pane();
	    ImageView iv = new ImageView(image);
	    iv.setFitHeight(90);
	    iv.setFitWidth(90);
	    pane.getChildren().add(iv);
	    flowPane.getChildren().add(pane);
	    
		// Transfer INFORMATION
		transferToTF = new TextField("localhost");
		transferToTF.setTooltip(new Tooltip(LanguageTexts.getText("s_transfertotooltip")));
		transferToTF.setOnMouseEntered(new EventHandler<MouseEvent>() {
			@Override
			public void handle(MouseEvent event) {
				getScene().getRoot().setCursor(Cursor.TEXT);
				AppUtils.BorderToNode(transferToTF, A5.MouseSelectedColor, 10);
			}
		});
		
		transferToTF.setOnMouseExited(new EventHandler<MouseEvent>() {
			@Override
			public void handle(MouseEvent event) {
				getScene().getRoot().setCursor(Cursor.DEFAULT);
				transferToTF.setEffect(null);
			}
		});

		// With the defaults (localhost, this instance's port) the target is this instance itself,
		// so the self-target check below applies unless host or port is changed.
		portNrTF = new TextField(String.valueOf(welveLiaFrame.getCurrentPortNr()));
		portNrTF.setTooltip(new Tooltip(LanguageTexts.getText("s_portnrtooltip")));
		portNrTF.setOnMouseEntered(new EventHandler<MouseEvent>() {
			@Override
			public void handle(MouseEvent event) {
				getScene().getRoot().setCursor(Cursor.TEXT);
				AppUtils.BorderToNode(portNrTF, A5.MouseSelectedColor, 10);
			}
		});
		
		portNrTF.setOnMouseExited(new EventHandler<MouseEvent>() {
			@Override
			public void handle(MouseEvent event) {
				getScene().getRoot().setCursor(Cursor.DEFAULT);
				portNrTF.setEffect(null);
			}
		});
		
		panelNrTF = new TextField("0");
		panelNrTF.setTooltip(new Tooltip(LanguageTexts.getText("s_panelnrtooltip")));
		panelNrTF.setOnMouseEntered(new EventHandler<MouseEvent>() {
			@Override
			public void handle(MouseEvent event) {
				getScene().getRoot().setCursor(Cursor.TEXT);
				AppUtils.BorderToNode(panelNrTF, A5.MouseSelectedColor, 10);
			}
		});
		
		panelNrTF.setOnMouseExited(new EventHandler<MouseEvent>() {
			@Override
			public void handle(MouseEvent event) {
				getScene().getRoot().setCursor(Cursor.DEFAULT);
				panelNrTF.setEffect(null);
			}
		});
		
		// Text abstaende
		int labelColumnIndex = 1;
	
		// Felder hinzufügen
		gridPane.add(new Label(LanguageTexts.getText("s_transferinfodialogtransfertolbl")), labelColumnIndex, 0);
		gridPane.add(transferToTF, labelColumnIndex+1, 0);
		gridPane.add(new Label(LanguageTexts.getText("s_transferinfodialogportnrlbl")), labelColumnIndex, 1);
		gridPane.add(portNrTF, labelColumnIndex+1, 1);
		gridPane.add(new Label(LanguageTexts.getText("s_transferinfodialogpanelnrlbl")), labelColumnIndex, 2);
		gridPane.add(panelNrTF, labelColumnIndex+1, 2);
	
		// Buttons
		gridPane.add(okBTN, 0, 1);
		
		// Checkbox
		gridPane.add(deleteSourceCB, 0, 2);
		
		flowPane.getChildren().add(gridPane);
		
		// Build the layout
		Scene scene = new Scene(flowPane,470,120);
		
		// The dialog goes 10 px left of the main frame. If that gives a negative x it goes 5 px
		// right of the frame instead. Example: frame at x=300 gives 300-470-10=-180, so x becomes
		// 300 plus the frame width plus 5. If the right edge then passes the primary screen's
		// width, the dialog is centered.
		double xPos = welveLiaFrame.getX() - scene.getWidth() - 10;
		if (xPos < 0) {
			xPos = welveLiaFrame.getX() + welveLiaFrame.getWidth() + 5;
		}
		setX(xPos);
		// The top edge is aligned with the main frame.
		setY(welveLiaFrame.getY());
		
		// wenn der Dialog auf dem Rechten Screensiet liegt so wird er am ersten Schirm zentriert
		if ((xPos+scene.getWidth()) > Screen.getPrimary().getBounds().getWidth()) {
			centerOnScreen();
		}
		
		setScene(scene);

		if (welveLiaFrame != null) {
			// initOwner, like initModality, has to run before the stage is shown.
			initOwner(welveLiaFrame);
		}
		
		sizeToScene();
	
		// Focus starts on OK so that ENTER goes straight to its key handler.
		okBTN.requestFocus();
		// Dialog anzeigen (Bis einer der Ok oder Schließen Knoepfe gedrückt wird)
		showAndWait();
	}
	
	public TransferInformation getTransferInfo() {
		return transferInfo;
	}
	
	public boolean isOk() {
		return ok;
	}
	
	public boolean isDeleteSource() {
		return deleteSource;
	}
	
	/**
	 * Check if the input is correct and store the transfer informations in the {@link TransferInformation} object.
	 * 
	 * @return Returns the check result (true if all are correct otherwise false)
	 */
	private boolean checkTransferData() {
		// Empty fields and any port or panel text other than one to nine digits are rejected here,
		// so signs, blanks and numbers beyond an int never reach parseInt below.
		if (
				transferToTF.getText() == null
				|| transferToTF.getText().length() == 0
				|| portNrTF.getText() == null
				|| portNrTF.getText().length() == 0
				|| panelNrTF.getText() == null
				|| panelNrTF.getText().length() == 0
				|| (portNrTF.getText().matches("[0-9]{1,9}") == false)
				|| (panelNrTF.getText().matches("[0-9]{1,9}") == false)
				) {
			// ERROR: Connection Data not correct

			new MessageDialog(null, Alert.AlertType.INFORMATION, LanguageTexts.getText("e_taoconndatanotcorrect_title"), "", LanguageTexts.getText("e_taoconndatanotcorrect_content"), true, A5.getApplicationImageIcon());
	    	return false;		
		}
		
		// transferInfo is written before the self-target check below, so after a rejected attempt
		// it still holds the entered values while isOk stays false.
		transferInfo.transferTo = transferToTF.getText();
		transferInfo.portNr = Integer.parseInt(portNrTF.getText());
		transferInfo.panelNr = Integer.parseInt(panelNrTF.getText());
		
		// Wenn der WelveLia Target Daten auf sich selbst Zeigen, Screen exisitiert auch nicht so wird ein Error ausgelöst
		if (((transferInfo.transferTo.equals("localhost") || transferInfo.transferTo.equals("127.0.0.1")) && transferInfo.portNr.equals(welveLiaFrame.getCurrentPortNr()) && 
				(transferInfo.panelNr.equals(new Integer(imageActionSource.getImageActionInformation().getPanelNumber())) || 
				(transferInfo.panelNr) >= welveLiaFrame.getTabPane().getTabs().size()))) {

			new MessageDialog(null, Alert.AlertType.ERROR, LanguageTexts.getText("e_taotransferinsamepanelnotallowed_title"), "", LanguageTexts.getText("e_taotransferinsamepanelnotallowed_content"), true, A5.getApplicationImageIcon());
			return false;
		}
		return true;
	}
	
	
	/**
	 * This class contains all the information needed for the transfer of an ImageActionPane source. It can be used as return object for a TransferInformationDialog.
	 */
	public class TransferInformation {
		/**
		 * These stay null until checkTransferData has passed its format test at least once.
		 */
		private String transferTo;
		private Integer portNr;
		private Integer panelNr;
		
		public String getTransferTo() {
			return transferTo;
		}
		
		public Integer getPortNr() {
			return portNr;
		}
		
		public Integer getPanelNr() {
			return panelNr;
		}
	}
	
	
}
