package at.fos.welvelia.gui;

import at.fos.welvelia.model.ActionInformation;
import at.fos.welvelia.model.ImageActionInformation;
import at.fos.welvelia.model.TransferrableImageInformation;

import java.awt.Graphics2D;
import java.awt.MouseInfo;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Optional;

import javafx.application.Platform;
import javafx.beans.value.ChangeListener;
import javafx.collections.ObservableList;
import javafx.embed.swing.SwingFXUtils;
import javafx.event.ActionEvent;
import javafx.event.Event;
import javafx.event.EventHandler;
import javafx.geometry.Insets;
import javafx.scene.Cursor;
import javafx.scene.control.Alert.AlertType;
import javafx.scene.control.Button;
import javafx.scene.control.ButtonType;
import javafx.scene.control.ContextMenu;
import javafx.scene.control.Label;
import javafx.scene.control.Menu;
import javafx.scene.control.MenuItem;
import javafx.scene.control.SeparatorMenuItem;
import javafx.scene.control.Tab;
import javafx.scene.control.Tooltip;
import javafx.scene.effect.ColorAdjust;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.input.Clipboard;
import javafx.scene.input.ClipboardContent;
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
import javafx.scene.layout.CornerRadii;
import javafx.scene.layout.Pane;
import javafx.scene.paint.Color;
import javafx.scene.shape.Rectangle;
import javafx.stage.Stage;
import javafx.stage.WindowEvent;

import javax.crypto.NoSuchPaddingException;
import javax.imageio.ImageIO;

/**
 * Pane showing one action object's image. It handles mouse, key, drag-and-drop and context-menu
 * input for that object and runs its list of actions. One constructor builds only a button; the
 * others build the image view.
 */
public class ImageActionPane extends Pane implements EventHandler<Event> {

	/**
	 * Alias for this pane, used inside the anonymous handlers, where "this" is the handler object.
	 */
	ImageActionPane thisImageActionPane = this;
	// this object holds the image and the information about the image
	private ImageActionInformation imageActionInformation;

	// the settings for the application
	private A5 settings;

	// the main site commander frame
	private WelveLiaFrameFX welveLiaFrame;

	// context menu
	final ContextMenu contextMenu = new ContextMenu();

	/**
	 * Are we currently in drag/drop mode?
	 */
	private boolean inDragDrop = false;
	
	
	/**
	 * A flag which is raised to consume the next mouse event after the panes were rearranged
	 */
	private static boolean consumeMouseEventFlag = false;

	final KeyCombination keyCombinationCTRLC = new KeyCodeCombination(KeyCode.C,
			new KeyCombination.Modifier[] { KeyCombination.CONTROL_DOWN });

	final KeyCombination keyCombinationCTRLV = new KeyCodeCombination(KeyCode.V,
			new KeyCombination.Modifier[] { KeyCombination.CONTROL_DOWN });

	final KeyCombination keyCombinationCTRLX = new KeyCodeCombination(KeyCode.X,
			new KeyCombination.Modifier[] { KeyCombination.CONTROL_DOWN });

	final KeyCombination keyCombinationSHIFTLEFT = new KeyCodeCombination(KeyCode.LEFT,
			new KeyCombination.Modifier[] { KeyCombination.SHIFT_DOWN });

	final KeyCombination keyCombinationSHIFTRIGHT = new KeyCodeCombination(KeyCode.RIGHT,
			new KeyCombination.Modifier[] { KeyCombination.SHIFT_DOWN });

	final KeyCombination keyCombinationSHIFTUP = new KeyCodeCombination(KeyCode.UP,
			new KeyCombination.Modifier[] { KeyCombination.SHIFT_DOWN });

	final KeyCombination keyCombinationSHIFTDOWN = new KeyCodeCombination(KeyCode.DOWN,
			new KeyCombination.Modifier[] { KeyCombination.SHIFT_DOWN });

	/**
	 * Static, so the value held for a transfer is shared by all panes. It is cleared at the end of
	 * a transfer that completes.
	 */
	private static ImageActionInformation iiToCopy = null;

	private static String imgToCopyAsString;

	private ImageInformationFrame imageInformationFrameStarted = null;

	public static WelveLiaFrameFX actionPaneSource;

	private static int draggedIndex;

	private static ImageActionPane draggedPane;

	private static boolean moveCtrlX = false;

	private static boolean copyCtrlC = false;

	private Menu database;

	private MenuItem copyActions;
	
	private MenuItem pasteActions;
	
	/**
	 * Static list shared by every pane, so actions copied in one pane can be pasted into any
	 * other. Null or empty means nothing is waiting to be pasted.
	 */
	private static ArrayList<ActionInformation> actionsToCopy = null;

	private volatile boolean errorProcessed = false;

	/**
	 * Shows the pane as deselected when it loses the focus. handleMouseEvent registers it once, and
	 * so does E2's.
	 */
	protected final ChangeListener<Boolean> focusListener = (observable, oldValue, newValue) -> {
		if (!newValue) {
			showAOasDeselected();
		}
	};

	/**
	 * Creates a button which loads all action objects of the given category from
	 * the database.
	 * 
	 * @param settings
	 * @param applicationname
	 * @param category
	 */
	public ImageActionPane(A5 settings, String applicationname, String category) {
		// This constructor only adds the button. Settings, frame and image action information stay
		// null on a pane built this way.
		Button btn = new Button(LanguageTexts.getText("s_iaogetinfo") + applicationname + "/" + category);
		btn.setPrefWidth(settings.getWindowWidth());
		btn.setTooltip(new Tooltip(LanguageTexts.getText("s_iaogetinfotooltip")));
		btn.setBackground(
				new Background(new BackgroundFill(A5.ButtonBackgroundColor, CornerRadii.EMPTY, Insets.EMPTY)));
		btn.setOnAction(new EventHandler<ActionEvent>() {
			public void handle(ActionEvent e) {
				// Database load mode is switched off before the load is started.
				WelveLiaFrameFX.setDatabaseLoadMode(false);
				WelveLiaFrameFX.getWelveLiaToGet().loadAllActionObjectsOfCategory(category);
			}
		});
		btn.setOnMouseEntered(new EventHandler<MouseEvent>() {
			public void handle(MouseEvent event) {
				AppUtils.BorderToNode(btn, A5.MouseSelectedColor, 10);
			}
		});
		btn.setOnMouseExited(new EventHandler<MouseEvent>() {
			public void handle(MouseEvent event) {
				btn.setEffect(null);
			}
		});
		getChildren().add(btn);
		setAOTooltipAndOpacity();
	}

	/**
	 * Creates an action pane for the given image action information.
	 * 
	 * @param image
	 * @param settings
	 * @param welveLiaFrame
	 * @param imageActionInformation
	 */
	public ImageActionPane(Image image, A5 settings, WelveLiaFrameFX welveLiaFrame,
			ImageActionInformation imageActionInformation) {
		this.settings = settings;
		this.welveLiaFrame = welveLiaFrame;
		// Static. Each pane built with this constructor overwrites it with its own frame.
		actionPaneSource = this.welveLiaFrame;
		this.imageActionInformation = imageActionInformation;
		// Every mouse event goes through handle(Event) and so through handleMouseEvent.
		addEventHandler(MouseEvent.ANY, this);
		addEventHandler(ActionEvent.ACTION, this);
		ImageView iv = new ImageView(image);
		iv.setFitHeight(settings.getImageHeight());
		iv.setFitWidth(settings.getImageWidth());
		iv.setX(0);
		iv.setY(0);
		// The clip is sized from the fit width and height set just above, and it reads the frame's
		// properties. Both the sizes and welveLiaFrame must therefore be set first.
		iv = setRoundedRectangleAroundImage(iv);
		// The image view must stay child 0, because the selection code and drag detection cast
		// getChildren().get(0) to ImageView.
		getChildren().add(iv);
		setPadding(new Insets(0, 0, 0, 0));
		// this is needed for key events
		setFocusTraversable(true);
		// now add the context menu
		createContextMenu();
		// now set the key actions
		setKeyHandler();
		// and the drag and drop actions
		setDragHandler();
		setAOTooltipAndOpacity();
	}

	/**
	 * Creates an action pane with new image action information and saves it if
	 * requested.
	 * 
	 * @param tabNumber
	 * @param sequenceNumber
	 * @param image
	 * @param settings
	 * @param welveLiaFrame
	 * @param save
	 *            defines if the current action pane is saved to file
	 */
	public ImageActionPane(int tabNumber, int sequenceNumber, Image image, A5 settings, WelveLiaFrameFX welveLiaFrame,
			boolean save, boolean inDragDrop) {
		// Stored before createContextMenu, which reads it to decide whether items are disabled in
		// database load mode.
		this.inDragDrop = inDragDrop;
		this.settings = settings;
		this.welveLiaFrame = welveLiaFrame;
		imageActionInformation = new ImageActionInformation(tabNumber, sequenceNumber, image);
		addEventHandler(MouseEvent.ANY, this);
		addEventHandler(ActionEvent.ACTION, this);
		ImageView iv = new ImageView(image);
		iv.setFitHeight(settings.getImageHeight());
		iv.setFitWidth(settings.getImageWidth());
		iv.setX(0);
		iv.setY(0);
		iv = setRoundedRectangleAroundImage(iv);
		setPadding(new Insets(0, 0, 0, 0));
		getChildren().add(iv);
		// this is needed for key events
		setFocusTraversable(true);
		// now add the context menu
		createContextMenu();
		// Saving happens here, with the new image action information already created and settings
		// assigned. saveActionPaneToFile depends on both.
		if (save) {
			saveActionPaneToFile(true);
		}
		// now set the key actions
		setKeyHandler();
		// and the drag and drop actions
		setDragHandler();
		setAOTooltipAndOpacity();
	}

	/**
	 * Creates an action pane with new image action information and saves it if
	 * requested. The buffered image is not used.
	 * 
	 * @param tabNumber
	 * @param sequenceNumber
	 * @param image
	 * @param settings
	 * @param welveLiaFrame
	 * @param save
	 *            defines if the current action pane is saved to file
	 */
	public ImageActionPane(int tabNumber, int sequenceNumber, Image image, BufferedImage bufferedImage,
			A5 settings, WelveLiaFrameFX welveLiaFrame, boolean save) {
		this.settings = settings;
		this.welveLiaFrame = welveLiaFrame;
		imageActionInformation = new ImageActionInformation(tabNumber, sequenceNumber, image);
		addEventHandler(MouseEvent.ANY, this);
		addEventHandler(ActionEvent.ACTION, this);
		ImageView iv = new ImageView(image);
		iv.setFitHeight(settings.getImageHeight());
		iv.setFitWidth(settings.getImageWidth());
		iv.setX(0);
		iv.setY(0);
		iv = setRoundedRectangleAroundImage(iv);
		setPadding(new Insets(0, 0, 0, 0));
		getChildren().add(iv);
		// this is needed for key events
		setFocusTraversable(true);
		// now add the context menu
		createContextMenu();
		if (save) {
			saveActionPaneToFile(true);
		}
		// now set the key actions
		setKeyHandler();
		// and the drag and drop actions
		setDragHandler();
		setAOTooltipAndOpacity();
	}

	/**
	 * Here we set the drag and drop handlers. Drops coming from another instance
	 * of Site Commander (another port) are copied, drops inside this instance are
	 * moved or copied.
	 * 
	 */
	private void setDragHandler() {
		// Drag exit resets the flow pane of this pane's tab. The panel number is used as the index
		// into the tab pane's tabs.
		setOnDragExited(new EventHandler<DragEvent>() {
			@Override
			public void handle(DragEvent event) {
				if (WelveLiaFrameFX.isDatabaseLoadMode()) {
					return;
				}
				PictureTab twfp = (PictureTab) thisImageActionPane.welveLiaFrame
						.getTabPane().getTabs()
						.get(thisImageActionPane.getImageActionInformation().getPanelNumber());
				twfp.resetFlowPaneForDrag();
			}
		});
		setOnDragDetected(new EventHandler<MouseEvent>() {
			public void handle(MouseEvent event) {
				// no dragging in screenshot mode
				if (!WelveLiaFrameFX.isDatabaseLoadMode()) {
					// The screenshot button is only checked outside database load mode. In that
					// mode dragging is always allowed.
					if (welveLiaFrame.getScreenShotRBTN() != null) {
						if (welveLiaFrame.getScreenShotRBTN().isSelected()) {
							event.consume();
							return;
						}
					}
				}
				Dragboard db = null;
				// In database load mode, tabs that load from the database only allow copying out,
				// and other tabs only allow moving. Outside that mode both are offered.
				if (WelveLiaFrameFX.isDatabaseLoadMode()) {
					ObservableList<Tab> listAllTabs = welveLiaFrame
							.getTabPane().getTabs();
					Tab tab = listAllTabs.get(thisImageActionPane.imageActionInformation.getPanelNumber());
					PictureTab twfp = (PictureTab) tab;
					if (twfp.isLoadFromDatabase()) {
						db = startDragAndDrop(TransferMode.COPY);
					} else {
						db = startDragAndDrop(TransferMode.MOVE);
					}
				} else {
					db = startDragAndDrop(TransferMode.COPY_OR_MOVE);
				}
				ImageView iv = (ImageView) thisImageActionPane.getChildren().get(0);
				// The drag view is a snapshot of the image view at child 0.
				db.setDragView(iv.snapshot(null, null));
				// The static source pane and index are recorded only outside database load mode.
				// Other code reads them through getDraggedPane and getDraggedIndex.
				if (!WelveLiaFrameFX.isDatabaseLoadMode()) {
					draggedPane = thisImageActionPane;
					draggedIndex = thisImageActionPane.getImageActionInformation().getSequenceNumberINT();
				}
				// The payload carries the information object, the image file as Base64 and this
				// instance's port. The receiver uses the port to tell drops from another instance
				// apart from drops inside this one.
				ClipboardContent cc = new ClipboardContent();
				cc.put(A5.SERIALIZED_MIME_TYPE, new TransferrableImageInformation(
						thisImageActionPane.getImageActionInformation(), AppUtils.convertImageToBase64String(
								welveLiaFrame.getApplicationProperties().getWorkingDirectory()
										+ thisImageActionPane.getImageActionInformation().getFilenameTXT() + ".jpg"),
						welveLiaFrame.getCurrentPortNr()));
				db.setContent(cc);
				event.consume();
			}
		});
		setOnDragOver(new EventHandler<DragEvent>() {
			public void handle(DragEvent event) {
				// Nothing can be dropped on a pane while database load mode is on.
				if (WelveLiaFrameFX.isDatabaseLoadMode()) {
					event.acceptTransferModes(TransferMode.NONE);
					event.consume();
					return;
				}
				Dragboard db = event.getDragboard();
				// Only the first dropped file is checked. Its name must end in .jpg or .jpeg,
				// ignoring case; other files fall through to the payload check.
				if (db.hasFiles()) {
					boolean isAccepted = db.getFiles().get(0).getName().toLowerCase().endsWith(".jpeg")
							|| db.getFiles().get(0).getName().toLowerCase().endsWith(".jpg");
					if (isAccepted) {
						PictureTab twfp = (PictureTab) thisImageActionPane.welveLiaFrame
								.getTabPane().getTabs()
								.get(thisImageActionPane.getImageActionInformation().getPanelNumber());
						twfp.setFlowPaneForDrag();
						event.acceptTransferModes(TransferMode.MOVE);
						event.consume();
						return;
					}
				}
				if (db.hasContent(A5.SERIALIZED_MIME_TYPE)) {
					ImageActionPane iap = thisImageActionPane;
					final int index = iap.getImageActionInformation().getSequenceNumberINT();
					final int panelNr = iap.getImageActionInformation().getPanelNumber();
					TransferrableImageInformation tfi = (TransferrableImageInformation) db
							.getContent(A5.SERIALIZED_MIME_TYPE);
					// A payload from another port can only be copied.
					if (!tfi.getPortNr().equals(welveLiaFrame.getCurrentPortNr())) {
						PictureTab twfp = (PictureTab) thisImageActionPane.welveLiaFrame
								.getTabPane().getTabs()
								.get(thisImageActionPane.getImageActionInformation().getPanelNumber());
						twfp.setFlowPaneForDrag();
						event.acceptTransferModes(TransferMode.COPY);
						event.consume();
						return;
					} else if ((tfi.getPortNr().equals(welveLiaFrame.getCurrentPortNr()))
							&& ((panelNr != tfi.getImageActionInformation().getPanelNumber())
									|| (index != tfi.getImageActionInformation().getSequenceNumberINT()))) {
						PictureTab twfp = (PictureTab) thisImageActionPane.welveLiaFrame
								.getTabPane().getTabs()
								.get(thisImageActionPane.getImageActionInformation().getPanelNumber());
						twfp.setFlowPaneForDrag();
						// Same port but a different slot of the same tab allows copy or move; a slot of
						// another tab only copy, as a move swaps two panes of one tab. This branch does
						// not return, so the event is consumed at the end.
						event.acceptTransferModes(panelNr != tfi.getImageActionInformation().getPanelNumber()
								? new TransferMode[] { TransferMode.COPY } : TransferMode.COPY_OR_MOVE);
					} else {
						// Dropping a pane on its own slot is refused.
						event.acceptTransferModes(TransferMode.NONE);
					}
				}
				event.consume();
			}
		});
		setOnDragDropped(new EventHandler<DragEvent>() {
			public void handle(DragEvent event) {
				// we simply don't allow to drop something if in database load
				// mode
				if (WelveLiaFrameFX.isDatabaseLoadMode()) {
					// The drop is reported as completed even though nothing is done, so the source
					// does not see a failed drop.
					event.setDropCompleted(true);
					event.consume();
					return;
				}
				Dragboard db = event.getDragboard();
				ImageActionPane iap = thisImageActionPane;
				final int index = iap.getImageActionInformation().getSequenceNumberINT();
				final int panelNr = iap.getImageActionInformation().getPanelNumber();
				// here image files from drag/drop are handled
				if (db.hasFiles()) {
					// Only the first file is used. Its image replaces this pane's image, both
					// files are saved and all panes are reloaded from disk.
					File file = db.getFiles().get(0);
					try {
						FileInputStream fis = new FileInputStream(file.getAbsolutePath());
						Image image = new Image(fis);
						fis.close();
						thisImageActionPane.setImageForActionPane(image);
						// if we have an image of JPEG file we would like to
						// process this even if encryption is enabled.
						thisImageActionPane.saveActionPaneToFile(true);
						// Temporary state is cleared before the reload so the reload starts from
						// the files alone.
						iap.welveLiaFrame.deleteAllTemporary();
						iap.welveLiaFrame.loadDataFromFile();
					} catch (FileNotFoundException | ImageNotSetException ex) {
						MessageDialog alert = new MessageDialog(welveLiaFrame, AlertType.INFORMATION,
								LanguageTexts.getText("i_aocopymove_title"), "", LanguageTexts.getText("i_aocopymove_content"),
								true,
								A5.getApplicationImageIcon(), "OK", "Cancel",
								A5.ButtonBackgroundColor, A5.MouseSelectedColor, A5.FocusOnComponentColor);
					} catch (IOException e) {
						e.printStackTrace();
					} catch (FileToolException e) {
						e.printStackTrace();
					}
				}
				// this is for DnD for instances of Site Commander itself
				if (db.hasContent(A5.SERIALIZED_MIME_TYPE)) {
					TransferrableImageInformation tfi = (TransferrableImageInformation) db
							.getContent(A5.SERIALIZED_MIME_TYPE);
					// A payload without actions is treated as a bare image. The image is read from
					// this instance's working directory using the transferred file name, not from
					// the Base64 copy in the payload.
					if ((tfi.getImageActionInformation().getActionInformation().size() == 0)) {
						Image image = null;
						try {
							String filenameWithoutExtension = welveLiaFrame.getApplicationProperties()
									.getWorkingDirectory() + tfi.getImageActionInformation().getFilenameTXT();
							String filename = filenameWithoutExtension + ".jpg";
							FileInputStream fis = new FileInputStream(filename);
							image = new Image(fis);
							fis.close();
							thisImageActionPane.setImageForActionPane(image);
							thisImageActionPane.saveActionPaneToFile(true);
							iap.welveLiaFrame.deleteAllTemporary();
							iap.welveLiaFrame.loadDataFromFile();
							// The source pane is looked up after the reload, so the lookup runs
							// against the freshly loaded panes.
							ImageActionPane iaoToDelete = welveLiaFrame.getActionObjectGivenFilename(
									tfi.getImageActionInformation().getFilenameTXT());
							MessageDialog alert = new MessageDialog(
									null, AlertType.CONFIRMATION, LanguageTexts.getText("c_aofiledeletedragged_title"),
									"", LanguageTexts.getText("c_aofiledeletedragged_content"),
									true,
									A5.getApplicationImageIcon(), "OK", "Cancel",
									A5.ButtonBackgroundColor, A5.MouseSelectedColor, A5.FocusOnComponentColor);
							Optional<ButtonType> result = alert.getResult();
							// If the confirmation is dismissed or declined, the handler returns at
							// once and the dragged pane is kept.
							if (!result.isPresent() || result.get() != ButtonType.OK) {
								return;
							}
							// only delete the dragged action object if the user confirms
							iaoToDelete.deleteThisActionPane(false);
						} catch (FileNotFoundException e) {
							e.printStackTrace();
						} catch (ImageNotSetException e) {
							e.printStackTrace();
						} catch (IOException e) {
							e.printStackTrace();
						} catch (FileToolException e) {
							e.printStackTrace();
						}
						event.setDropCompleted(true);
						event.consume();
						return;
					} else {
						// here when we do drag and drop inside of Site
						// Commander object
						// between slots inside the application
						if (event.getTransferMode() == TransferMode.MOVE) {
							// A move swaps this pane with the dragged one on this pane's panel. A
							// copy inserts a new pane at this pane's index.
							changeImageActionPanes(index, tfi.getImageActionInformation().getSequenceNumberINT());
						} else if (event.getTransferMode() == TransferMode.COPY) {
							addImageActionPane(panelNr, index,
									tfi.getImageActionInformation().getSequenceNumberINT(), tfi);
						}
					}
				}
				event.setDropCompleted(true);
				event.consume();
			}
		});
		setOnDragDone(new EventHandler<DragEvent>() {
			public void handle(DragEvent event) {
				if (WelveLiaFrameFX.isDatabaseLoadMode()) {
					event.consume();
					return;
				}
				// reload the data after drag/drop
				// if we have a different number of action objects
				// than jpg files
				Integer numberOfJPGFilesInWorkingDirectory = AppUtils
						.numberJPGFilesInDirectory(welveLiaFrame.getApplicationProperties().getWorkingDirectory());
				Integer numberOfActionPanes = welveLiaFrame.getNumberOfActionPanes();
				// A reload is only needed when a drop added or removed a file. For example, 12
				// .jpg files in the working directory against 11 panes triggers a full reload.
				if (!numberOfJPGFilesInWorkingDirectory.equals(numberOfActionPanes)) {
					welveLiaFrame.deleteAllTemporary();
					try {
						welveLiaFrame.loadDataFromFile();
					} catch (IOException | ImageNotSetException | FileToolException e) {
						e.printStackTrace();
					}
				}
				event.consume();
			}
		});
	}

	/**
	 * Shift plus an arrow key reorders panes, and a plain arrow key moves the selection. Enter
	 * runs the actions, Delete removes the pane after confirmation, and Ctrl+C / Ctrl+X copy or
	 * cut.
	 */
	private void setKeyHandler() {
		setOnKeyPressed(new EventHandler<KeyEvent>() {
			public void handle(KeyEvent event) {
				if (WelveLiaFrameFX.isDatabaseLoadMode()) {
					event.consume();
					return;
				}
				ImageActionPane iap = thisImageActionPane;
				final int index = iap.getImageActionInformation().getSequenceNumberINT();
				ObservableList<Tab> listAllTabs = welveLiaFrame
						.getTabPane().getTabs();
				Tab tab = listAllTabs.get(thisImageActionPane.getImageActionInformation().getPanelNumber());
				PictureTab twfp = (PictureTab) tab;
				// The Shift combinations are tested before the switch because the switch cases
				// match on the key code alone. If they came later, Shift+Left would reach case
				// LEFT and move the selection instead of the pane.
				if (keyCombinationSHIFTLEFT.match(event)) {
					if (index == 0) {
						event.consume();
						return;
					}
					changeImageActionPanes(index, index - 1);
					event.consume();
					return;
				} else if (keyCombinationSHIFTRIGHT.match(event)) {
					// The last valid index is the child count minus one. With 5 panes, index 4
					// cannot move right.
					if (index >= twfp.getFlowPane().getChildren().size() - 1) {
						event.consume();
						return;
					}
					changeImageActionPanes(index, index + 1);
					event.consume();
					return;
				} else if (keyCombinationSHIFTUP.match(event)) {
					int indexToGo = nextActionObjectInRow(index, true);
					if (indexToGo >= 0) {
						changeImageActionPanes(index, indexToGo);
					}
					event.consume();
					return;
				} else if (keyCombinationSHIFTDOWN.match(event)) {
					int indexToGo = nextActionObjectInRow(index, false);
					if (indexToGo >= 0 && indexToGo <= twfp.getFlowPane().getChildren().size() - 1) {
						changeImageActionPanes(index, indexToGo);
					}
					event.consume();
					return;
				}
				// Keys reaching the switch are handled by key code alone, whatever the modifier
				// state.
				switch (event.getCode()) {
				case ENTER:
					// Execution is deferred to the next pulse of the application thread. While
					// ImageInformationFrame.openActionObjectsFrame is above zero, nothing is executed.
					Platform.runLater(() -> {
						try {
							if (ImageInformationFrame.openActionObjectsFrame > 0) {
								MessageDialog alert = new MessageDialog(
										null, AlertType.ERROR, LanguageTexts.getText("e_aoexectionopeninfoframe_title"),
										"", LanguageTexts.getText("e_aoexectionopeninfoframe_content"),
										true,
										A5.getApplicationImageIcon(), "OK", "Cancel",
										A5.ButtonBackgroundColor, A5.MouseSelectedColor, A5.FocusOnComponentColor);
								event.consume();
								return;
							}
							boolean shiftDown = false;
							if (event.isShiftDown()) {
								shiftDown = true;
							}
							executeConnection(false, shiftDown, true);
						} catch (ActionExecutionException i) {
						}
					});
					event.consume();
					return;
				// At the first pane, focus goes back to the tab pane instead of wrapping.
				case LEFT:
					int currIndex = imageActionInformation.getSequenceNumberINT();
					if (currIndex > 0) {
						ImageActionPane curriap = (ImageActionPane) twfp.getFlowPane()
								.getChildren().get(currIndex);
						ImageActionPane leftiap = (ImageActionPane) twfp.getFlowPane()
								.getChildren().get(currIndex - 1);
						curriap.showAOasDeselected();
						leftiap.showAOasSelected();
						leftiap.requestFocus();
					} else {
						welveLiaFrame.getTabPane().requestFocus();
					}
					event.consume();
					break;
				// goes one row up in the flow pane
				case UP:
					int currIndexUp = imageActionInformation.getSequenceNumberINT();
					ImageActionPane curriap = (ImageActionPane) twfp.getFlowPane()
							.getChildren().get(currIndexUp);
					int indexToGo = nextActionObjectInRow(currIndexUp, true);
					if (indexToGo >= 0) {
						ImageActionPane upiap = (ImageActionPane) twfp.getFlowPane()
								.getChildren().get(indexToGo);
						curriap.showAOasDeselected();
						upiap.showAOasSelected();
						upiap.requestFocus();
					}
					event.consume();
					break;
				// At the last pane, focus goes back to the tab pane.
				case RIGHT:
					int currIndexRight = imageActionInformation.getSequenceNumberINT();
					if (currIndexRight < twfp.getFlowPane().getChildren().size() - 1) {
						ImageActionPane curriapRight = (ImageActionPane) twfp.getFlowPane()
								.getChildren().get(currIndexRight);
						ImageActionPane rightiap = (ImageActionPane) twfp.getFlowPane()
								.getChildren().get(currIndexRight + 1);
						curriapRight.showAOasDeselected();
						rightiap.showAOasSelected();
						rightiap.requestFocus();
					} else {
						welveLiaFrame.getTabPane().requestFocus();
					}
					event.consume();
					break;
				case DOWN:
					int currIndexDown = imageActionInformation.getSequenceNumberINT();
					ImageActionPane curriapDown = (ImageActionPane) twfp.getFlowPane()
							.getChildren().get(currIndexDown);
					int indexToGoDown = nextActionObjectInRow(currIndexDown, false);
					if (indexToGoDown >= 0 && indexToGoDown <= twfp.getFlowPane().getChildren().size() - 1) {
						ImageActionPane downiap = (ImageActionPane) twfp.getFlowPane()
								.getChildren().get(indexToGoDown);
						curriapDown.showAOasDeselected();
						downiap.showAOasSelected();
						downiap.requestFocus();
					}
					event.consume();
					break;
				// Delete asks for confirmation first.
				case DELETE:
					deleteThisActionPane(true);
					// and after that we move the mouse back and forth to
					// refresh the border at the current mouse position
					MouseMoveAction mouseMoveAction = new MouseMoveAction(MouseInfo.getPointerInfo().getLocation().x + 10,
							MouseInfo.getPointerInfo().getLocation().y + 10, true);
					RobotUtils.delay(0.2F);
					// The pointer position is read again here, so the +10 and -10 offsets cancel
					// out and the pointer ends where it started.
					mouseMoveAction = new MouseMoveAction(MouseInfo.getPointerInfo().getLocation().x - 10,
							MouseInfo.getPointerInfo().getLocation().y - 10, true);
					event.consume();
					break;
				default:
					// Ctrl+C and Ctrl+X are tested with separate ifs, not else-if. Both set static
					// flags that other code reads through isCopyCtrlC and isMoveCtrlX.
					if (keyCombinationCTRLC.match(event)) {
						// transfer picture to windows shortcut ctrl-c
						Clipboard systemClipboard = Clipboard.getSystemClipboard();
						systemClipboard.clear();
						BufferedImage bImage = SwingFXUtils.fromFXImage(imageActionInformation.getImage(), null);
						TransferableImage transferableImage = new TransferableImage(bImage);
						draggedPane = thisImageActionPane;
						copyCtrlC = true;
						try {
							@SuppressWarnings("unused")
							ClipboardWriter clipboardWriter = new ClipboardWriter(transferableImage, true);
						} catch (FileToolException d) {
						}
						event.consume();
					}
					if (keyCombinationCTRLX.match(event)) {
						// cut ctrl-x
						Clipboard systemClipboard = Clipboard.getSystemClipboard();
						systemClipboard.clear();
						draggedPane = thisImageActionPane;
						// Cut removes the pane and its files immediately, without confirmation.
						// Only the static reference in draggedPane remains.
						thisImageActionPane.deleteThisActionPane(false);
						moveCtrlX = true;
						event.consume();
					}
				}
			}
		});
	}

	/**
	 * Here we have a copy pane operation and the user has dropped it on
	 * an other action pane.
	 * 
	 * @param panelNr
	 * @param currIndex
	 * @param prevIndex
	 * @param tfii
	 */
	private void addImageActionPane(final int panelNr, final int currIndex, final int prevIndex,
			TransferrableImageInformation tfii) {
		// Inserts a copy of the transferred action object at currIndex on panelNr, then renumbers
		// the panes after it. The transferred information object itself is changed to the new
		// panel and index.
		ObservableList<Tab> listAllTabs = welveLiaFrame
				.getTabPane().getTabs();
		Tab tab = listAllTabs.get(panelNr);
		PictureTab twfp = (PictureTab) tab;
		// prevIndex is the source's index in its own panel or instance, so it is no index into
		// this panel and is not looked up here.
		ImageActionInformation iai = tfii.getImageActionInformation();
		iai.setSequenceNumberINT(currIndex);
		iai.setPanelNumber(panelNr);
		try {
			iai.setImage(AppUtils.convertBase64StringToImage(tfii.getImageAsString()));
		} catch (ImageNotSetException e) {
			e.printStackTrace();
		}
		// The new pane gets fresh image action information with its own file name. Only the action
		// list is taken over from the payload.
		ImageActionPane p = new ImageActionPane(panelNr, currIndex, AppUtils.convertBase64StringToImage(tfii.getImageAsString()),
				this.welveLiaFrame.getApplicationProperties(), this.welveLiaFrame, true, false);
		// and now set also the action objects
		p.getImageActionInformation()
				.setActionInformation(tfii.getImageActionInformation().getActionInformation());
		// and finally write all of the image panes
		twfp.getFlowPane().getChildren().add(currIndex, p);
		// Renumbers the sequence numbers on the panel after the insert at currIndex.
		welveLiaFrame.changeSequenceNrWhenDeletedOrInserted(panelNr, currIndex);
	}

	/**
	 * Here we have a copy pane operation which appends the new pane at the end
	 * of the panel.
	 * 
	 * @param panelNr
	 * @param prevIndex
	 * @param tfii
	 */
	private void addImageActionPane(final int panelNr, final int prevIndex, TransferrableImageInformation tfii) {
		// Appends a copy at the end of the panel. The new sequence number is the current child
		// count: with 7 panes it gets 7.
		ObservableList<Tab> listAllTabs = welveLiaFrame
				.getTabPane().getTabs();
		Tab tab = listAllTabs.get(panelNr);
		PictureTab twfp = (PictureTab) tab;
		ImageActionPane previap = (ImageActionPane) twfp.getFlowPane()
				.getChildren().get(prevIndex);
		ImageActionInformation iai = tfii.getImageActionInformation();
		iai.setSequenceNumberINT(twfp.getFlowPane().getChildren().size());
		iai.setPanelNumber(panelNr);
		try {
			iai.setImage(previap.getImageActionInformation().getImage());
		} catch (ImageNotSetException e) {
			e.printStackTrace();
		}
		ImageActionPane p = new ImageActionPane(panelNr, twfp.getFlowPane().getChildren().size(),
				iai.getImage(), this.welveLiaFrame.getApplicationProperties(), this.welveLiaFrame, true, false);
		// and finally write all of the image panes
		twfp.getFlowPane().getChildren().add(p);
	}

	/**
	 * Swaps the panes at currIndex and indexToMove on this pane's panel and saves both. Both
	 * indices must be valid child indices of that panel.
	 */
	private void changeImageActionPanes(int currIndex, int indexToMove) {
		ObservableList<Tab> listAllTabs = welveLiaFrame
				.getTabPane().getTabs();
		Tab tab = listAllTabs.get(thisImageActionPane.getImageActionInformation().getPanelNumber());
		PictureTab twfp = (PictureTab) tab;
		ImageActionPane curriap = (ImageActionPane) twfp.getFlowPane()
				.getChildren().get(currIndex);
		ImageActionPane targetiap = (ImageActionPane) twfp.getFlowPane()
				.getChildren().get(indexToMove);
		// Both panes are removed first and then re-inserted with the lower index first, which
		// keeps the higher index valid. Example with currIndex 2, indexToMove 5 and [a b c d e f
		// g]: removing c and f gives [a b d e g], add(2, f) gives [a b f d e g], and add(5, c)
		// gives [a b f d e c g].
		twfp.getFlowPane().getChildren().remove(curriap);
		twfp.getFlowPane().getChildren().remove(targetiap);
		if (indexToMove < currIndex) {
			twfp.getFlowPane().getChildren().add(indexToMove, curriap);
			twfp.getFlowPane().getChildren().add(currIndex, targetiap);
		} else {
			twfp.getFlowPane().getChildren().add(currIndex, targetiap);
			twfp.getFlowPane().getChildren().add(indexToMove, curriap);
		}
		// Only the information files are rewritten; the images are not.
		targetiap.imageActionInformation.setSequenceNumberINT(currIndex);
		targetiap.saveActionPaneToFile(false);
		curriap.imageActionInformation.setSequenceNumberINT(indexToMove);
		curriap.saveActionPaneToFile(false);
		// After the swap, a different pane lies under the pointer. The next mouse event is skipped
		// in handleMouseEvent so the selection set below is not overwritten.
		consumeMouseEventFlag = true;
		// The moved pane now sits at indexToMove and keeps focus and selection, so repeated
		// Shift+arrow presses keep moving it.
		twfp.getFlowPane().getChildren().get(indexToMove)
				.requestFocus();
		ImageActionPane iao = (ImageActionPane) twfp.getFlowPane()
				.getChildren().get(indexToMove);
		iao.showAOasSelected();
	}

	/**
	 * Set an image for an image action pane
	 * 
	 * @param image
	 * @throws ImageNotSetException
	 */
	public void setImageForActionPane(Image image) throws ImageNotSetException {
		imageActionInformation.setImage(image);
	}

	public ImageActionInformation getImageActionInformation() {
		return imageActionInformation;
	}

	public void setImageActionInformation(ImageActionInformation imageActionInformation) {
		this.imageActionInformation = imageActionInformation;
	}

	/**
	 * React to a mouse event
	 * 
	 * @param arg0
	 */
	public void handleMouseEvent(MouseEvent arg0) {
		// nothing to do in screenshot mode
		if (!WelveLiaFrameFX.isDatabaseLoadMode()) {
			// In screenshot mode all mouse handling is skipped, but this check is only made
			// outside database load mode.
			if (welveLiaFrame.getScreenShotRBTN() != null) {
				if (welveLiaFrame.getScreenShotRBTN().isSelected()) {
					return;
				}
			}
		}
		// in database load mode or on a click in execute mode the mouse buttons are handled here
		if (WelveLiaFrameFX.isDatabaseLoadMode() || (welveLiaFrame.getExecuteRBTN() != null
				&& welveLiaFrame.getExecuteRBTN().isSelected()
				&& (arg0.getEventType() == MouseEvent.MOUSE_CLICKED))) {
			// The secondary button opens the context menu, with the database, copy and paste items
			// refreshed on each opening. Paste and copy actions are always in opposite states.
			if (arg0.getButton() == MouseButton.SECONDARY) {	
				database.setDisable(false);
				// we put disabling this at this position to act dynamically on a broken connection
				if (!DatabaseConnector.isConnectedToDatabase()) {
					database.setDisable(true);
				}
				pasteActions.setDisable(true);
				copyActions.setDisable(false);
				if (actionsToCopy != null) {
					if (actionsToCopy.size() > 0 ) {
						pasteActions.setDisable(false);
						copyActions.setDisable(true);
					}
				}
				showAOasSelected();
				contextMenu.show(this, arg0.getScreenX() + 2, arg0.getScreenY());
			}
			// a left click executes the action object
			if (!WelveLiaFrameFX.isDatabaseLoadMode()) {
				// Outside database load mode this is only reached on MOUSE_CLICKED with the
				// execute button selected. A primary click then runs the actions, provided
				// ImageInformationFrame.openActionObjectsFrame is zero.
				if (arg0.getButton() == MouseButton.PRIMARY) {
					Platform.runLater(() -> {
						try {
							if (ImageInformationFrame.openActionObjectsFrame > 0) {
								MessageDialog alert = new MessageDialog(
										null, AlertType.ERROR, LanguageTexts.getText("e_aoexectionopeninfoframe_title"),
										"", LanguageTexts.getText("e_aoexectionopeninfoframe_content"),
										true,
										A5.getApplicationImageIcon(), "OK", "Cancel",
										A5.ButtonBackgroundColor, A5.MouseSelectedColor, A5.FocusOnComponentColor);
								return;
							}
							boolean shiftDown = false;
							if (arg0.isShiftDown()) {
								shiftDown = true;
							}
							executeConnection(false, shiftDown, true);
						} catch (ActionExecutionException i) {
						}
					});
				}
			}
			// The event is consumed, but handling continues with the enter/exit logic below.
			arg0.consume();
		}
		// in case when the key handler or the keyboard was used
		if (consumeMouseEventFlag) {
			consumeMouseEventFlag = false;
			return;
		}
		// Removed first, so the focus listener stays registered once however often this is reached.
		focusedProperty().removeListener(focusListener);
		focusedProperty().addListener(focusListener);
		if (arg0.getEventType() == MouseEvent.MOUSE_EXITED) {
			thisImageActionPane.getScene().getRoot().setCursor(Cursor.DEFAULT);
			// While the context menu is showing, the pane stays drawn as selected.
			if (contextMenu.isShowing()) {
				return;
			}
			showAOasDeselected();
			arg0.consume();
		}
		if (arg0.getEventType() == MouseEvent.MOUSE_ENTERED) {
			thisImageActionPane.getScene().getRoot().setCursor(Cursor.HAND);
			showAOasSelected();
			// Focus follows the pointer so that key events go to the pane under the mouse.
			requestFocus();
			arg0.consume();
		}
	}

	@Override
	public void handle(Event event) {
		// Only mouse events are handled; the ActionEvent handler registered in the constructors
		// lands here and is ignored.
		if (event instanceof MouseEvent) {
			handleMouseEvent((MouseEvent) event);
		}
	}

	/**
	 * Show this action object as selected
	 */
	public void showAOasSelected() {
		ImageView iv = (ImageView) getChildren().get(0);
		// The selected look shrinks the image to 80 % and brightens it by 0.5 with saturation 0.
		// showAOasDeselected restores a scale of 1.0 and clears both effects.
		iv.setScaleY(0.8);
		iv.setScaleX(0.8);
		ColorAdjust colorAdjust = new ColorAdjust();
		colorAdjust.setContrast(0);
		colorAdjust.setHue(0.1);
		colorAdjust.setBrightness(0.5);
		colorAdjust.setSaturation(0.0);
		iv.setEffect(colorAdjust);
		AppUtils.BorderToNode(thisImageActionPane, Color.GRAY, 50);
		// The tooltip and opacity are set again on each selection.
		setAOTooltipAndOpacity();
	}

	/**
	 * Show this action object as not selected
	 */
	public void showAOasDeselected() {
		ImageView iv = (ImageView) getChildren().get(0);
		iv.setScaleY(1.0);
		iv.setScaleX(1.0);
		iv.setEffect(null);
		setEffect(null);
	}

	/**
	 * Delete this action pane and its files
	 * 
	 * @param askfor show the confirm dialog or not
	 */
	public void deleteThisActionPane(boolean askfor) {
		// With askfor true, a dismissed or declined confirmation leaves the pane and its files
		// untouched.
		if (askfor) {
			MessageDialog alert = new MessageDialog(null, AlertType.CONFIRMATION, LanguageTexts.getText("c_aofiledeleteone_title"),
					"", LanguageTexts.getText("c_aofiledeleteone_content"),
					true, A5.getApplicationImageIcon(),
					"OK", "Cancel",
					A5.ButtonBackgroundColor, A5.MouseSelectedColor, A5.FocusOnComponentColor);
			Optional<ButtonType> result = alert.getResult();
			if (!result.isPresent() || result.get() != ButtonType.OK) {
				return;
			}
		}
		try {
			// just delete the picture
			FileDeleter fileDeleter = new FileDeleter(imageActionInformation.getFilenameTXT() + ".jpg",
					welveLiaFrame.getApplicationProperties().getWorkingDirectory(), null, true);
			// and delete also the information about the picture
			if (welveLiaFrame.getApplicationProperties().isEncryption()) {
				// The .aes file with encryption on, the plain .ii file with it off.
				fileDeleter = new FileDeleter(
						imageActionInformation.getFilenameTXT() + ".aes",
						welveLiaFrame.getApplicationProperties().getWorkingDirectory(), null, true);
			} else {
				fileDeleter = new FileDeleter(imageActionInformation.getFilenameTXT() + ".ii",
						welveLiaFrame.getApplicationProperties().getWorkingDirectory(), null, true);
			}
			List<Tab> listOfTabs = welveLiaFrame.getTabPane().getTabs();
			PictureTab twfp = (PictureTab) listOfTabs.get(imageActionInformation.getPanelNumber());
			// The sequence and panel numbers are read before removal, because renumbering starts
			// from the removed position.
			int currentSequenceNumber = thisImageActionPane.getImageActionInformation().getSequenceNumberINT();
			int currentPanelNr = thisImageActionPane.getImageActionInformation().getPanelNumber();
			twfp.removePicturefromTab(thisImageActionPane);
			welveLiaFrame.changeSequenceNrWhenDeletedOrInserted(currentPanelNr, currentSequenceNumber);
		} catch (FileToolException e1) {
			MessageDialog alert = new MessageDialog(
					welveLiaFrame, AlertType.ERROR, LanguageTexts.getText("e_aodeleteerror_title"), "",
					LanguageTexts.getText("e_aodeleteerror_content"), true,
					A5.getApplicationImageIcon(), "OK", "Cancel", A5.ButtonBackgroundColor,
					A5.MouseSelectedColor, A5.FocusOnComponentColor);
		}
	}

	/**
	 * Create the context menu for the current image action pane
	 * 
	 */
	public void createContextMenu() {
		// no action is selected if the context menu is closed
		contextMenu.setOnHiding(new EventHandler<WindowEvent>() {
			public void handle(WindowEvent event) {
				thisImageActionPane.showAOasDeselected();
				thisImageActionPane.setEffect(null);
			}
		});
		// Builds the menu items. The accelerators only label the items; the key handler reacts to
		// Enter, Delete, Ctrl+C and Ctrl+X on its own.
		MenuItem executeAO = new MenuItem(LanguageTexts.getText("aoc_execute"));
		executeAO.setAccelerator(KeyCombination.keyCombination("ENTER"));
		executeAO.setOnAction(new EventHandler<ActionEvent>() {
			public void handle(ActionEvent event) {
				Platform.runLater(() -> {
					try {
						// check if an information frame was opened already
						if (ImageInformationFrame.openActionObjectsFrame > 0) {
							MessageDialog alert = new MessageDialog(
									null, AlertType.ERROR, LanguageTexts.getText("e_aoexectionopeninfoframe_title"), "",
									LanguageTexts.getText("e_aoexectionopeninfoframe_content"),
									true,
									A5.getApplicationImageIcon(), "OK", "Cancel",
									A5.ButtonBackgroundColor, A5.MouseSelectedColor, A5.FocusOnComponentColor);
							return;
						}
						executeConnection(false, false, true);
					} catch (ActionExecutionException i) {

					}
				});
			}
		});
		MenuItem executeAOFirstAction = new MenuItem(LanguageTexts.getText("aoc_executefirstaction"));
		executeAOFirstAction.setAccelerator(KeyCombination.keyCombination("Shift+ENTER"));
		executeAOFirstAction.setOnAction(new EventHandler<ActionEvent>() {
			public void handle(ActionEvent event) {
				Platform.runLater(() -> {
					try {
						// check if an information frame was opened already
						if (ImageInformationFrame.openActionObjectsFrame > 0) {
							MessageDialog alert = new MessageDialog(
									null, AlertType.ERROR, LanguageTexts.getText("e_aoexectionopeninfoframe_title"), "",
									LanguageTexts.getText("e_aoexectionopeninfoframe_content"),
									true,
									A5.getApplicationImageIcon(), "OK", "Cancel",
									A5.ButtonBackgroundColor, A5.MouseSelectedColor, A5.FocusOnComponentColor);
							return;
						}
						executeConnection(false, true, true);
					} catch (ActionExecutionException i) {

					}
				});
			}
		});
		MenuItem edit = new MenuItem(LanguageTexts.getText("aoc_edit"));
		MenuItem delete = new MenuItem(LanguageTexts.getText("aoc_delete"));
		// An empty modifier array means plain Delete, with no modifier.
		delete.setAccelerator(new KeyCodeCombination(KeyCode.DELETE, new KeyCombination.Modifier[] {}));
		MenuItem showImage = new MenuItem(LanguageTexts.getText("aoc_showimage"));
		copyActions = new MenuItem(LanguageTexts.getText("aoc_copy_actions"));
		pasteActions = new MenuItem(LanguageTexts.getText("aoc_paste_actions"));
		MenuItem copy = new MenuItem(LanguageTexts.getText("aoc_copy"));
		// SHORTCUT is Ctrl on Windows and Linux and Command on macOS.
		copy.setAccelerator(KeyCombination.keyCombination("SHORTCUT+C"));
		MenuItem cut = new MenuItem(LanguageTexts.getText("aoc_cut"));
		cut.setAccelerator(KeyCombination.keyCombination("SHORTCUT+X"));
		MenuItem transfer = new MenuItem(LanguageTexts.getText("aoc_transfer"));
		database = new Menu(LanguageTexts.getText("aoc_database"));
		MenuItem deleteDB = new MenuItem(LanguageTexts.getText("aoc_database_delete"));
		MenuItem saveDB = new MenuItem(LanguageTexts.getText("aoc_database_save"));
		database.getItems().addAll(saveDB, deleteDB);
		contextMenu.getItems().addAll(executeAO, executeAOFirstAction, new SeparatorMenuItem(), edit, transfer, showImage,
				new SeparatorMenuItem(), copyActions, pasteActions, new SeparatorMenuItem(), cut, copy, delete, new SeparatorMenuItem(),
				database);
		// The initial paste state comes from the shared static list. It is recomputed on each
		// right click.
		pasteActions.setDisable(true);
		if (actionsToCopy != null) {
			if (actionsToCopy.size() > 0 ) {
				pasteActions.setDisable(false);
			}
		}		
		// In database load mode, panes not created during drag and drop get a read-only menu.
		// Edit, show image and paste actions are not touched here.
		if (WelveLiaFrameFX.isDatabaseLoadMode() && !thisImageActionPane.inDragDrop ) {
			executeAO.setDisable(true);
			executeAOFirstAction.setDisable(true);
			delete.setDisable(true);
			copy.setDisable(true);
			cut.setDisable(true);
			transfer.setDisable(true);
			database.setDisable(true);
			copyActions.setDisable(true);
		} else {
			executeAO.setDisable(false);
			executeAOFirstAction.setDisable(false);
			delete.setDisable(false);
			copy.setDisable(false);
			cut.setDisable(false);
			transfer.setDisable(false);
			database.setDisable(false);
			copyActions.setDisable(false);
			// no database connection
			if (!DatabaseConnector.isConnectedToDatabase()) {
				database.setDisable(true);
			}			
		}
		deleteDB.setOnAction(new EventHandler<ActionEvent>() {
			public void handle(ActionEvent event) {
				// in case we do not have any connection show the properties
				// dialog
				if (!thisImageActionPane.welveLiaFrame.checkConnectionData()) {
					return;
				}
				// Nothing is deleted from the database unless OK is chosen.
				MessageDialog alert = new MessageDialog(
						null, AlertType.CONFIRMATION,
						LanguageTexts.getText("c_aodatabasedeleteone_title"), "",
						LanguageTexts.getText("c_aodatabasedeleteone_content"),
						true, A5.getApplicationImageIcon(),
						"OK", "Cancel", A5.ButtonBackgroundColor,
						A5.MouseSelectedColor, A5.FocusOnComponentColor);
				Optional<ButtonType> result = alert.getResult();
				if (result.isPresent() && result.get() == ButtonType.OK) {
					boolean success = DatabaseConnector.deleteActionObject(welveLiaFrame.getApplicationProperties(),
							thisImageActionPane.getImageActionInformation());
					if (success) {
						MessageDialog alertSuccess = new MessageDialog(
								null, AlertType.INFORMATION, LanguageTexts.getText("i_aodeletesucc_title"),
								"", LanguageTexts.getText("i_aodeletesucc_content"), true,
								A5.getApplicationImageIcon(), "OK", "Cancel",
								A5.ButtonBackgroundColor, A5.MouseSelectedColor, A5.FocusOnComponentColor);
					} else {
						// A false result gets the "no such action object" text.
						MessageDialog alertSuccess = new MessageDialog(
								null, AlertType.INFORMATION, LanguageTexts.getText("i_aonosuchactionobject_title"),
								"", LanguageTexts.getText("i_aonosuchactionobject_content"), true,
								A5.getApplicationImageIcon(), "OK", "Cancel",
								A5.ButtonBackgroundColor, A5.MouseSelectedColor, A5.FocusOnComponentColor);
					}
				}
			}
		});
		copyActions.setOnAction(new EventHandler<ActionEvent>() {
			public void handle(ActionEvent event) {
				// A pane without actions copies nothing and leaves the copy and paste states as
				// they are.
				if (!(thisImageActionPane.getImageActionInformation().getActionInformation().size() > 0)) {
					return;
				}
				actionsToCopy = rebuiltActions(thisImageActionPane);
				pasteActions.setDisable(false);
				copyActions.setDisable(true);
			}
		});
		pasteActions.setOnAction(new EventHandler<ActionEvent>() {
			public void handle(ActionEvent event) {
				if (actionsToCopy == null) {
					MessageDialog alert = new MessageDialog(
							null, AlertType.ERROR, LanguageTexts.getText("i_iao_copypasteactions_title"),
							"", LanguageTexts.getText("i_iao_copypasteactions_content"), true,
							A5.getApplicationImageIcon(), "OK", "Cancel",
							A5.ButtonBackgroundColor, A5.MouseSelectedColor, A5.FocusOnComponentColor);
					return;
				};
				if (actionsToCopy != null) {
					// The copied objects themselves are added here. Since the list is cleared
					// after every paste, they never end up in two panes.
					for (ActionInformation ai:actionsToCopy) {
						// The limit is checked before each add, so with the limit on a pane holds
						// at most 15 actions. For example, 13 existing plus 4 copied adds 2, then
						// stops and discards the rest of the copied list.
						if (A5.numberActionsLimited && thisImageActionPane.getImageActionInformation().getActionInformation().size() >= 15) {
							MessageDialog alertFailure = new MessageDialog(
									null, AlertType.ERROR, LanguageTexts.getText("i_iiframenumberactionreached_title"),
									"", LanguageTexts.getText("i_iiframenumberactionreached_content"), true,
									A5.getApplicationImageIcon(), "OK", "Cancel",
									A5.ButtonBackgroundColor, A5.MouseSelectedColor, A5.FocusOnComponentColor);
							if (imageInformationFrameStarted != null) {
								imageInformationFrameStarted.iitf.refreshTable();
							};
							pasteActions.setDisable(true);
							copyActions.setDisable(false);
							actionsToCopy = null;
							return;
						} else {
							thisImageActionPane.getImageActionInformation().getActionInformation().add(ai);
							// The information file is rewritten after every single added action.
							thisImageActionPane.saveActionPaneToFile(false);
						}
					}
				}
				if (imageInformationFrameStarted != null) {
					imageInformationFrameStarted.iitf.refreshTable();
				};
				pasteActions.setDisable(true);
				copyActions.setDisable(false);
				// One copy allows one paste. Afterwards copy is enabled again and paste disabled.
				actionsToCopy = null;
			}
		});
		saveDB.setOnAction(new EventHandler<ActionEvent>() {
			public void handle(ActionEvent event) {
				// in case we do not have any connection show the properties
				// dialog
				if (!thisImageActionPane.welveLiaFrame.checkConnectionData()) {
					return;
				}
				// and finally insert into database
				// get the category information
				Label lbl = (Label) thisImageActionPane.welveLiaFrame.getTabPane().getTabs()
						.get(thisImageActionPane.getImageActionInformation().getPanelNumber()).getGraphic();
				// The category is the text of the tab's graphic, so the tab graphic must be a
				// Label.
				boolean success = DatabaseConnector.insertActionObject(
						welveLiaFrame.getApplicationProperties(), thisImageActionPane.getImageActionInformation(),
						lbl.getText(), A5.getHashcodeKeystore());
				if (success) {
					MessageDialog alertMessage = new MessageDialog(
							null, AlertType.INFORMATION, LanguageTexts.getText("i_aochangesucc_title"),
							"", LanguageTexts.getText("i_aochangesucc_content"),
							true, A5.getApplicationImageIcon(),
							"OK", "Cancel", A5.ButtonBackgroundColor,
							A5.MouseSelectedColor, A5.FocusOnComponentColor);
				}
			}
		});
		delete.setOnAction(new EventHandler<ActionEvent>() {
			public void handle(ActionEvent event) {
				deleteThisActionPane(true);
			}
		});
		copy.setOnAction(new EventHandler<ActionEvent>() {
			public void handle(ActionEvent event) {
				// transfer picture to windows shortcut ctrl-c
				Clipboard systemClipboard = Clipboard.getSystemClipboard();
				systemClipboard.clear();
				BufferedImage bImage = SwingFXUtils.fromFXImage(imageActionInformation.getImage(), null);
				TransferableImage transferableImage = new TransferableImage(bImage);
				draggedPane = thisImageActionPane;
				copyCtrlC = true;
				try {
					@SuppressWarnings("unused")
					ClipboardWriter clipboardWriter = new ClipboardWriter(transferableImage, true);
				} catch (FileToolException e1) {
					e1.printStackTrace();
				}
			}
		});
		showImage.setOnAction(new EventHandler<ActionEvent>() {
			public void handle(ActionEvent event) {
				openImage();
			}
		});
		cut.setOnAction(new EventHandler<ActionEvent>() {
			public void handle(ActionEvent event) {
				// cut ctrl-x
				Clipboard systemClipboard = Clipboard.getSystemClipboard();
				systemClipboard.clear();
				draggedPane = thisImageActionPane;
				thisImageActionPane.deleteThisActionPane(false);
				moveCtrlX = true;
			}
		});
		edit.setOnAction(new EventHandler<ActionEvent>() {
			public void handle(ActionEvent event) {
				// Only one edit frame per pane. The field stays set until
				// setImageInformationFrameStarted resets it.
				if (imageInformationFrameStarted == null) {
					imageInformationFrameStarted = new ImageInformationFrame(thisImageActionPane.welveLiaFrame, thisImageActionPane);
				} else {
					MessageDialog alert = new MessageDialog(
							null, AlertType.ERROR, LanguageTexts.getText("e_aoinfoframeopen_title"), "",
							LanguageTexts.getText("e_aoinfoframeopen_content"), true,
							A5.getApplicationImageIcon(), "OK", "Cancel",
							A5.ButtonBackgroundColor, A5.MouseSelectedColor, A5.FocusOnComponentColor);
				}
			}
		});
		transfer.setOnAction(new EventHandler<ActionEvent>() {
			public void handle(ActionEvent event) {
				PasswordDialog passwd = null;
				// in case a password is set but not the default password we will
				// ask for the password
				if (!A5.isDefaultPasswordSet()) {
					// The password prompt only appears when the encryption password differs from
					// the application default's hash. Escape ends the transfer without sending.
					try {
						passwd = new PasswordDialog(null, LanguageTexts.getText("s_transfermodeinsertpassword"),
								A5.getApplicationImageIcon());
					} catch (IOException e1) {
						e1.printStackTrace();
					}
					if (passwd.getEscPressed()) {
						MessageDialog alert = new MessageDialog(
								null, AlertType.INFORMATION, LanguageTexts.getText("i_aotransfermodeexited_title"), "",
								LanguageTexts.getText("i_aotransfermodeexited_content"), true,
								A5.getApplicationImageIcon(), "OK", "Cancel",
								A5.ButtonBackgroundColor, A5.MouseSelectedColor, A5.FocusOnComponentColor);
						return;
					}
					char[] passwdChars = null;
					try {
						TextHash passwordHash = null;
						try {
							// The entered password is hashed with SHA-256 and its string form is
							// compared character by character with the stored encryption password.
							passwordHash = new TextHash(String.valueOf(passwd.getPasswordTF().getPassword()), FileHash.EncodingType.SHA256,
									true);
						} catch (FileToolException d) {
							// nothing
						}
						passwdChars = passwordHash.getHashcodeAsString().toCharArray();
					} catch (NoSuchFieldException | SecurityException | IllegalArgumentException | IllegalAccessException e) {
						e.printStackTrace();
					}
					if (!Arrays.equals(passwdChars, A5.GetEncryptionPassword())) {
						MessageDialog alert = new MessageDialog(
								null, AlertType.ERROR, LanguageTexts.getText("e_transferwrongpassword_title"), "",
								LanguageTexts.getText("e_transferwrongpassword_content"), true,
								A5.getApplicationImageIcon());
						return;
					}
				}
				// The image file is read as Base64 before the target dialog opens, so it is sent
				// as it is on disk.
				imgToCopyAsString = AppUtils.convertImageToBase64String(
						welveLiaFrame.getApplicationProperties().getWorkingDirectory()
								+ thisImageActionPane.getImageActionInformation().getFilenameTXT() + ".jpg");
				iiToCopy = new ImageActionInformation(imageActionInformation);
				if (iiToCopy == null) {
					return;
				}
				TransferInformationDialog tid = new TransferInformationDialog(welveLiaFrame, thisImageActionPane);
				if (!tid.isOk()) {
					return;
				}
				String ipAddress = tid.getTransferInfo().getTransferTo();
				int portNumber = tid.getTransferInfo().getPortNr();
				int panelNumber = tid.getTransferInfo().getPanelNr();
				tid.close();
				// check if the transfer goes to a different panel or port on the localhost
				if ((ipAddress.equals("localhost") || ipAddress.equals("127.0.0.1"))
						&& (portNumber == welveLiaFrame.getCurrentPortNr())
						&& (panelNumber == imageActionInformation.getPanelNumber())) {
					// no transfer into the same panel and the same port
					MessageDialog alert = new MessageDialog(
							null, AlertType.ERROR, LanguageTexts.getText("i_aotransferintosamepanel_title"), "",
							LanguageTexts.getText("i_aotransferintosamepanel_content"), true,
							A5.getApplicationImageIcon(), "OK", "Cancel",
							A5.ButtonBackgroundColor, A5.MouseSelectedColor, A5.FocusOnComponentColor);
					return;
				}
				// The copy gets the target panel and a new unique file name, so the receiver does
				// not reuse the source's file name.
				iiToCopy.setPanelNumber(panelNumber);
				// and now we assign a new unique name to this image
				iiToCopy.setFilenameTXT(ImageFileUtils.uniqueFilenameWithMACAddress());
				iiToCopy.setImageType("jpg");
				// Deleting the source is the dialog's choice. ActionObjectSender runs it once the payload has been
				// sent, so a failed send keeps the source. It removes the .jpg, then the .aes file
				// with encryption on or the .ii file with it off.
				Runnable deleteSource = null;
				if (tid.isDeleteSource()) {
					deleteSource = () -> {
						try {
							// delete the picture and the information about the picture
							FileDeleter fileDeleter = new FileDeleter(imageActionInformation.getFilenameTXT() + ".jpg",
									welveLiaFrame.getApplicationProperties().getWorkingDirectory(), null, true);
							if (welveLiaFrame.getApplicationProperties().isEncryption()) {
								fileDeleter = new FileDeleter(imageActionInformation.getFilenameTXT() + ".aes",
										welveLiaFrame.getApplicationProperties().getWorkingDirectory(), null, true);
							}
							if (!welveLiaFrame.getApplicationProperties().isEncryption()) {
								fileDeleter = new FileDeleter(imageActionInformation.getFilenameTXT() + ".ii",
										welveLiaFrame.getApplicationProperties().getWorkingDirectory(), null, true);
							}
							List<Tab> listOfTabs = welveLiaFrame.getTabPane().getTabs();
							PictureTab twfp = (PictureTab) listOfTabs.get(imageActionInformation.getPanelNumber());
							int currentSequenceNumber = thisImageActionPane.getImageActionInformation().getSequenceNumberINT();
							int currentPanelNr = thisImageActionPane.getImageActionInformation().getPanelNumber();
							twfp.removePicturefromTab(thisImageActionPane);
							welveLiaFrame.changeSequenceNrWhenDeletedOrInserted(currentPanelNr, currentSequenceNumber);
						} catch (FileToolException e1) {
							MessageDialog alert = new MessageDialog(
									welveLiaFrame, AlertType.ERROR, LanguageTexts.getText("e_aodeleteerror_title"), "",
									LanguageTexts.getText("e_aodeleteerror_content"), true,
									A5.getApplicationImageIcon(), "OK", "Cancel", A5.ButtonBackgroundColor,
									A5.MouseSelectedColor, A5.FocusOnComponentColor);
							return;
						}
					};
				}
				@SuppressWarnings("unused")
				ActionObjectSender sc = new ActionObjectSender(ipAddress, portNumber,
						new TransferrableImageInformation(iiToCopy, imgToCopyAsString, welveLiaFrame.getCurrentPortNr()),
						welveLiaFrame, deleteSource);
				// The payload has been handed to ActionObjectSender, so iiToCopy is cleared.
				iiToCopy = null;
			}
		});

	}

	/**
	 * Opens the image file in its own thread so the application thread is not blocked. Errors from
	 * the launcher are shown through Platform.runLater; exceptions are ignored.
	 */
	private void openImage() {
		Thread t = new Thread(new Runnable() {
			public void run() {
				String fileToWork = welveLiaFrame.getApplicationProperties().getWorkingDirectory()
						+ thisImageActionPane.getImageActionInformation().getFilenameTXT() + ".jpg";
				// in case we have Linux we use an other command
				String[] params = new String[] { "cmd", "/c", "start", "", fileToWork };
				// Any operating system name containing "linux", ignoring case, uses xdg-open.
				// Every other system uses "cmd /c start".
				String[] paramsLinux = new String[] { "xdg-open", fileToWork };
				try {
					ProcessRunner processRunner;
					if (welveLiaFrame.getApplicationProperties().getOperatingSystem().toLowerCase()
							.contains("linux")) {
						processRunner = new ProcessRunner(paramsLinux, true, 1.0F, false, true,
								true);
					} else {
						processRunner = new ProcessRunner(params, true, 1.0F, false, true, true);
					}
					if ((processRunner.getErrorResult() != null) && (processRunner.getErrorResult().length() > 0)) {
						// the alert must be shown on the JavaFX application thread
						Platform.runLater(() -> {
							MessageDialog alertMessage = new MessageDialog(
									null, AlertType.ERROR, LanguageTexts.getText("e_runfileerror_title"), "",
									LanguageTexts.getText("e_runfileerror_content") + String.join(" ", params),
									true, null,
									"OK", "Cancel", A5.ButtonBackgroundColor,
									A5.MouseSelectedColor, A5.FocusOnComponentColor);
						});
					}
				} catch (Exception e) {
				}
			}
		});
		t.start();
	}

	/**
	 * Saves the action information (encrypted, if enabled) and, if requested, the
	 * image of this action object.
	 * 
	 * @param saveImageTo
	 */
	public void saveActionPaneToFile(boolean saveImageTo) {
		String whichPath = settings.getWorkingDirectory();
		// The information object is only written here when encryption is on, as an .aes file next
		// to the image.
		if (settings.isEncryption()) {
			try {
				AesEncryption.encryptAndWriteObject(imageActionInformation,
						whichPath + imageActionInformation.getFilenameTXT() + ".aes");
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// With saveImageTo false only the information is written. A null image skips the image
		// file as well.
		if (!saveImageTo) {
			return;
		}
		if (imageActionInformation.getImage() != null) {
			BufferedImage bim = SwingFXUtils.fromFXImage(imageActionInformation.getImage(), null);
			try {
				// prepare an RGB image without alpha channel to save the file
				BufferedImage imageRGB = new BufferedImage(bim.getWidth(), bim.getHeight(), BufferedImage.TYPE_INT_RGB);
				// ImageIO's JPEG writer does not accept images with alpha. The ARGB image from
				// SwingFXUtils is therefore drawn onto a TYPE_INT_RGB copy first.
				Graphics2D graphics = imageRGB.createGraphics();
				graphics.drawImage(bim, 0, 0, null);
				// The format name is the image type in lower case, but the file extension uses the
				// type as stored. A type of "JPG" writes format "jpg" to a file ending in ".JPG".
				ImageIO.write(imageRGB, imageActionInformation.getImageType().toLowerCase(), new File(whichPath
						+ imageActionInformation.getFilenameTXT() + "." + imageActionInformation.getImageType()));
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	@SuppressWarnings("unused")
	private void writeImageAsString(Image image, String filename) {
		try {
			byte[] imageAsBytes = AppUtils.convertObjectToBytes(image);
			try {
				AesEncryption.encryptByteArrayToBase64(imageAsBytes);
			} catch (InvalidKeyException | NoSuchAlgorithmException | NoSuchProviderException | NoSuchPaddingException e1) {
				e1.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Maps loop names to loops for one execution. Names must be unique; on a duplicate, addLoop
	 * returns false and keeps the first loop.
	 */
	private class LoopManagement {

		private HashMap<String, Loop> loops = new HashMap<String, Loop>();

		private boolean addLoop(Loop l) {
			if (loops.containsKey(l.loopname)) {
				// loop key is not unique
				return false;
			}
			loops.put(l.loopname, l);
			return true;
		}

		private Loop getLoop(String loopname) {
			return loops.get(loopname);
		}

	}

	/**
	 * startIndex and endIndex are the positions of the Start Loop and End Loop actions. endIndex
	 * is -1 until its End Loop is found. currentNumber counts completed passes and number is the
	 * requested count.
	 */
	private class Loop {
		public String loopname;
		public Integer currentNumber = 0;
		public Integer number;
		public Integer startIndex;
		public Integer endIndex;

		public Loop(String loopname, Integer number, Integer startIndex, Integer endIndex) {
			super();
			this.loopname = loopname;
			this.number = number;
			this.startIndex = startIndex;
			this.endIndex = endIndex;
		}

		/**
		 * Equality and hash use only the loop name and the owning pane, matching the name-keyed
		 * map.
		 */
		@Override
		public int hashCode() {
			final int prime = 31;
			int result = 1;
			result = prime * result + getOuterType().hashCode();
			result = prime * result + ((loopname == null) ? 0 : loopname.hashCode());
			return result;
		}

		@Override
		public boolean equals(Object obj) {
			if (this == obj)
				return true;
			if (obj == null)
				return false;
			if (getClass() != obj.getClass())
				return false;
			Loop other = (Loop) obj;
			if (!getOuterType().equals(other.getOuterType()))
				return false;
			if (loopname == null) {
				if (other.loopname != null)
					return false;
			} else if (!loopname.equals(other.loopname))
				return false;
			return true;
		}

		private ImageActionPane getOuterType() {
			return ImageActionPane.this;
		}

		@Override
		public String toString() {
			return "Loop [loopname=" + loopname + ", currentNumber=" + currentNumber + ", number=" + number
					+ ", startIndex=" + startIndex + ", endIndex=" + endIndex + "]";
		}

	}

	/**
	 * Execute an action object.
	 * 
	 * @param welveLiaIsShown hides the main frame while executing and shows it afterwards, also
	 *            when an action fails; the outermost call then tells the user that the run ended
	 * @param inObjactionAction defines if we are called from an 'object action' that is an action object runs in another action object
	 * @param shiftDown if key shift was down only the first action is executed
	 * @throws ActionExecutionException 
	 */
	public void executeConnection(boolean inObjactionAction, boolean shiftDown, boolean welveLiaIsShown) throws ActionExecutionException {
		try {
			executeActions(inObjactionAction, shiftDown, welveLiaIsShown);
		} catch (ActionExecutionException e) {
			if (!inObjactionAction) {
				MessageDialog alertMessage = new MessageDialog(
						null, AlertType.ERROR, LanguageTexts.getText("i_iaoactionsquit_title"), "",
						LanguageTexts.getText("i_iaoactionsquit_content"), true,
						A5.getApplicationImageIcon(), "OK", "Cancel",
						A5.ButtonBackgroundColor, A5.MouseSelectedColor, A5.FocusOnComponentColor);
			}
			throw e;
		} finally {
			// Nested object actions leave the frame hidden. Only the outermost call shows it again.
			if (!inObjactionAction && welveLiaIsShown) {
				welveLiaFrame.show();
			}
		}
	}

	/**
	 * Runs the actions of this action object; see executeConnection, which shows the main frame
	 * again afterwards.
	 */
	private void executeActions(boolean inObjactionAction, boolean shiftDown, boolean welveLiaIsShown) throws ActionExecutionException {
		// A pane without actions opens its image instead of running anything.
		if (!(imageActionInformation.getActionInformation().size() > 0)) {
			// in case no actions we will show the image
			openImage();
			return;
		}
		// first hide the site commander frame while executing the actions
		if (welveLiaIsShown) {
			// The frame is hidden for the whole run. Only the outermost call shows it again at the
			// end.
			welveLiaFrame.hide();
		}
		if (welveLiaFrame.getApplicationProperties().getOperatingSystem().toLowerCase().contains("linux")) {
			// we need a little trick here as we need some time to hide the main
			// site commander frame
			Stage st = new Stage();
			// On Linux a 0.5 by 0.5 stage at the top-left corner is shown and hidden at once.
			st.setX(0);
			st.setY(0);
			st.setWidth(0.5);
			st.setHeight(0.5);
			st.show();
			st.hide();
		}
		errorProcessed = false;
		// A new LoopManagement per run, so loop counters always start at 0.
		LoopManagement lm = new LoopManagement();
		boolean startLoop = false;
		// first we check if the user has used 'nested loops'. In that case no more
		// actions will be processed, also if an end loop has no matching start loop
		boolean cancelActions = false;
		// The first pass only checks the loop structure. Loops cannot be nested, names must be
		// unique, and every End Loop needs an open Start Loop of the same name. Any violation
		// cancels the whole run before a single action is executed.
		for (int loopGoThrough = 0; loopGoThrough < imageActionInformation.getActionInformation().size()
				&& !cancelActions; loopGoThrough++) {
			ActionInformation ai = imageActionInformation.getActionInformation().get(loopGoThrough);
			// go through all of the actions
			switch (ai.getActionType()) {
			case "Start Loop":
				// A second Start Loop before an End Loop is a nested loop.
				if (startLoop) {
					MessageDialog alert = new MessageDialog(
							null, AlertType.ERROR, LanguageTexts.getText("e_aoloopactionloopinloop_title"), "",
							LanguageTexts.getText("e_aoloopactionloopinloop_content"),
							true,
							A5.getApplicationImageIcon(), "OK", "Cancel",
							A5.ButtonBackgroundColor, A5.MouseSelectedColor, A5.FocusOnComponentColor);
					cancelActions = true;
				}
				startLoop = true;
				Loop l = new Loop(ai.getValueToEnter(), ai.getNumber(), loopGoThrough, -1);
				if (!lm.addLoop(l)) {
					MessageDialog alert = new MessageDialog(
							null, AlertType.ERROR, LanguageTexts.getText("e_loopactionloopnamenotunique_title"), "",
							LanguageTexts.getText("e_loopactionloopnamenotunique_content"), true,
							A5.getApplicationImageIcon(), "OK", "Cancel",
							A5.ButtonBackgroundColor, A5.MouseSelectedColor, A5.FocusOnComponentColor);
					cancelActions = true;
				}
				;
				break;
			case "End Loop":
				// no start loop before
				if (!startLoop) {
					MessageDialog alert = new MessageDialog(
							null, AlertType.ERROR, LanguageTexts.getText("e_loopmuststartmithstartloop_title"), "",
							LanguageTexts.getText("e_loopmuststartmithstartloop_content"), true,
							A5.getApplicationImageIcon(), "OK", "Cancel",
							A5.ButtonBackgroundColor, A5.MouseSelectedColor, A5.FocusOnComponentColor);
					cancelActions = true;
				}
				l = lm.getLoop(ai.getValueToEnter());
				// The End Loop name must belong to a Start Loop that has not been closed yet.
				if (!(l != null && l.endIndex == -1)) {
					MessageDialog alert = new MessageDialog(
							null, AlertType.ERROR, LanguageTexts.getText("e_nostartforend_title"), "",
							LanguageTexts.getText("e_nostartforend_content"), true,
							A5.getApplicationImageIcon(), "OK", "Cancel",
							A5.ButtonBackgroundColor, A5.MouseSelectedColor, A5.FocusOnComponentColor);
					cancelActions = true;
				}
				// remember where the loop ends
				if (l != null) {
					l.endIndex = loopGoThrough;
				}
				startLoop = false;
				break;
			default:
				break;
			}
		}
		// Second pass: runs the actions in order. Start Loop and End Loop move ind themselves;
		// every other action ends with ind++.
		int ind = 0;
		errorProcessed = false;
		// cancelActions comes from the structure check or from a declined block or bad URL.
		// errorProcessed comes from failing actions, including the threads started below.
		while (ind < imageActionInformation.getActionInformation().size() && !cancelActions && !errorProcessed) {
			ActionInformation ai = imageActionInformation.getActionInformation().get(ind);
			// do all of the actions according to the type of the action
			switch (ai.getActionType()) {
			case "Enter Text":
				new EnterTextAction(ai.getValueToEnter(), ai.getDelayInSecond(), true);
				break;
			case "Enter Password":
				new EnterTextAction(ai.getValueToEnter(), ai.getDelayInSecond(), true);
				break;
			case "Mouse Right Click":
				new MouseClickAction(RobotUtils.MouseButton.RIGHT_MOUSEBTN, true);
				// and now the delay
				new DelayAction(ai.getDelayInSecond(), true);
				break;
			case "Mouse Left Click":
				new MouseClickAction(RobotUtils.MouseButton.LEFT_MOUSEBTN, true);
				// and now the delay
				new DelayAction(ai.getDelayInSecond(), true);
				break;
			case "Mouse Move":
				new MouseMoveAction(ai.getXValue(), ai.getYValue(), true);
				// and now the delay
				new DelayAction(ai.getDelayInSecond(), true);
				break;
			case "Key Enter":
				new EnterKeyAction(ai.getNumber(), true);
				// and now the delay
				new DelayAction(ai.getDelayInSecond(), true);
				break;
			case "Key Backspace":
				new BackspaceKeyAction(ai.getNumber(), true);
				// and now the delay
				new DelayAction(ai.getDelayInSecond(), true);
				break;
			case "Key Ctrl Press":
				new CtrlPressKeyAction(true);
				// and now the delay
				new DelayAction(ai.getDelayInSecond(), true);
				break;
			case "Key Ctrl Release":
				new CtrlReleaseKeyAction(true);
				// and now the delay
				new DelayAction(ai.getDelayInSecond(), true);
				break;
			case "Key Alt Press":
				new AltPressKeyAction(true);
				// and now the delay
				new DelayAction(ai.getDelayInSecond(), true);
				break;
			case "Key Alt Release":
				new AltReleaseKeyAction(true);
				// and now the delay
				new DelayAction(ai.getDelayInSecond(), true);
				break;
			case "Key AltGr Release":
				new AltGrReleaseKeyAction(true);
				// and now the delay
				new DelayAction(ai.getDelayInSecond(), true);
				break;
			case "Key AltGr Press":
				new AltGrPressKeyAction(true);
				// and now the delay
				new DelayAction(ai.getDelayInSecond(), true);
				break;
			case "Key Shift Press":
				new ShiftPressKeyAction(true);
				// and now the delay
				new DelayAction(ai.getDelayInSecond(), true);
				break;
			case "Key Shift Release":
				new ShiftReleaseKeyAction(true);
				// and now the delay
				new DelayAction(ai.getDelayInSecond(), true);
				break;
			case "Key Up Arrow":
				new UpArrowKeyAction(ai.getNumber(), true);
				// and now the delay
				new DelayAction(ai.getDelayInSecond(), true);
				break;
			case "Key Down Arrow":
				new DownArrowKeyAction(ai.getNumber(), true);
				// and now the delay
				new DelayAction(ai.getDelayInSecond(), true);
				break;
			case "Key Left Arrow":
				new LeftArrowKeyAction(ai.getNumber(), true);
				// and now the delay
				new DelayAction(ai.getDelayInSecond(), true);
				break;
			case "Key Right Arrow":
				new RightArrowKeyAction(ai.getNumber(), true);
				// and now the delay
				new DelayAction(ai.getDelayInSecond(), true);
				break;
			case "Key Tab":
				new TabKeyAction(ai.getNumber(), true);
				// and now the delay
				new DelayAction(ai.getDelayInSecond(), true);
				break;
			case "Key Windows":
				new WindowsKeyAction(true);
				// and now the delay
				new DelayAction(ai.getDelayInSecond(), true);
				break;
			case "Key Ctrl-0":
				new Ctrl0KeyAction(true);
				// and now the delay
				new DelayAction(ai.getDelayInSecond(), true);
				break;
			case "Key F1":
				new F1KeyAction(ai.getNumber(), true);
				new DelayAction(ai.getDelayInSecond(), true);
				break;
			case "Key F2":
				new F2KeyAction(ai.getNumber(), true);
				new DelayAction(ai.getDelayInSecond(), true);
				break;
			case "Key F3":
				new F3KeyAction(ai.getNumber(), true);
				new DelayAction(ai.getDelayInSecond(), true);
				break;
			case "Key F4":
				new F4KeyAction(ai.getNumber(), true);
				new DelayAction(ai.getDelayInSecond(), true);
				break;
			case "Key F5":
				new F5KeyAction(ai.getNumber(), true);
				new DelayAction(ai.getDelayInSecond(), true);
				break;
			case "Key F6":
				new F6KeyAction(ai.getNumber(), true);
				new DelayAction(ai.getDelayInSecond(), true);
				break;
			case "Key F7":
				new F7KeyAction(ai.getNumber(), true);
				new DelayAction(ai.getDelayInSecond(), true);
				break;
			case "Key F8":
				new F8KeyAction(ai.getNumber(), true);
				new DelayAction(ai.getDelayInSecond(), true);
				break;
			case "Key F9":
				new F9KeyAction(ai.getNumber(), true);
				new DelayAction(ai.getDelayInSecond(), true);
				break;
			case "Key F10":
				new F10KeyAction(ai.getNumber(), true);
				new DelayAction(ai.getDelayInSecond(), true);
				break;
			case "Key F11":
				new F11KeyAction(ai.getNumber(), true);
				new DelayAction(ai.getDelayInSecond(), true);
				break;
			case "Key F12":
				new F12KeyAction(ai.getNumber(), true);
				new DelayAction(ai.getDelayInSecond(), true);
				break;
			case "Key ESC":
				new EscKeyAction(ai.getNumber(), true);
				new DelayAction(ai.getDelayInSecond(), true);
				break;
			case "Key Page Up":
				new PageUpKeyAction(ai.getNumber(), true);
				new DelayAction(ai.getDelayInSecond(), true);
				break;
			case "Key Page Down":
				new PageDownKeyAction(ai.getNumber(), true);
				new DelayAction(ai.getDelayInSecond(), true);
				break;
			case "Runnable Without Parameter":
				// under Linux the file is opened with xdg-open, otherwise it is
				// run in its own thread
				if (welveLiaFrame.getApplicationProperties().getOperatingSystem().toLowerCase()
						.contains("linux")) {
					try {
						new DelayAction(ai.getDelayInSecond(), true);
						// The which check needs at least one byte of output, which means xdg-open
						// is on the PATH. Without it nothing is opened and no error is shown.
						if(Runtime.getRuntime().exec(new String[] {"which","xdg-open"}).getInputStream().read()!=-1) {
							Runtime.getRuntime().exec(new String[] {"xdg-open", ai.getValueToEnter()});
						};
					} catch (IOException e1) {
						// errors when starting xdg-open are ignored
					}
					new DelayAction(ai.getDelayInSecond(), true);
					break;
				}
				// Runs in its own thread and the loop does not wait. An error sets errorProcessed
				// later, so actions already reached may still run.
				Thread t = new Thread(new Runnable() {
					public void run() {
						try {
							ProcessRunner processRunner = new ProcessRunner(ai.getValueToEnter(),
									ai.getDelayInSecond().floatValue(), true);
							if ((processRunner.getErrorResult() != null) && (processRunner.getErrorResult().length() > 0)) {
								// the alert must be shown on the JavaFX application thread
								Platform.runLater(() -> {
									MessageDialog alertMessage = new MessageDialog(
											null, AlertType.ERROR, LanguageTexts.getText("e_runfileerror_title"), "",
											LanguageTexts.getText("e_runfileerror_content") + ai.getValueToEnter(),
											true, null,
											"OK", "Cancel", A5.ButtonBackgroundColor,
											A5.MouseSelectedColor, A5.FocusOnComponentColor);
								});
								errorProcessed = true;
							}
						} catch (Exception e) {
							Platform.runLater(() -> {
								MessageDialog alertMessage = new MessageDialog(
										null, AlertType.ERROR, LanguageTexts.getText("e_runfileerror_title"), "",
										LanguageTexts.getText("e_runfileerror_content") + ai.getValueToEnter(),
										true, null, "OK", "Cancel",
										A5.ButtonBackgroundColor, A5.MouseSelectedColor, A5.FocusOnComponentColor);
							});
							errorProcessed = true;
						}
					}
				});
				t.start();
				break;
			case "Runnable With Parameter":
				t = new Thread(new Runnable() {
					public void run() {
						try {
							ProcessRunner processRunner = new ProcessRunner(ai.getValueToEnter(), true, ai.getDelayInSecond().floatValue(), false,
									true, true);
							if ((processRunner.getErrorResult() != null) && (processRunner.getErrorResult().length() > 0)) {
								// the alert must be shown on the JavaFX application thread
								Platform.runLater(() -> {
									MessageDialog alertMessage = new MessageDialog(
											null, AlertType.ERROR, LanguageTexts.getText("e_runfileerror_title"), "",
											LanguageTexts.getText("e_runfileerror_content") + ai.getValueToEnter(),
											true, null,
											"OK", "Cancel", A5.ButtonBackgroundColor,
											A5.MouseSelectedColor, A5.FocusOnComponentColor);
								});
								errorProcessed = true;
							}
						} catch (Exception e) {
							Platform.runLater(() -> {
								MessageDialog alertMessage = new MessageDialog(
										null, AlertType.ERROR, LanguageTexts.getText("e_runfileerror_title"), "",
										LanguageTexts.getText("e_runfileerror_content") + ai.getValueToEnter(),
										true, null,
										"OK", "Cancel", A5.ButtonBackgroundColor,
										A5.MouseSelectedColor, A5.FocusOnComponentColor);
							});
							errorProcessed = true;
						}
					}
				});
				t.start();
				break;
			case "Maximize Window":
				@SuppressWarnings("unused")
				MaximizeWindowAction maximizeWindowAction = new MaximizeWindowAction(true);
				new DelayAction(ai.getDelayInSecond(), true);
				break;
			case "Close Window":
				@SuppressWarnings("unused")
				CloseWindowAction closeWindowAction = new CloseWindowAction(true);
				new DelayAction(ai.getDelayInSecond(), true);
				break;
			// Declining the block dialog cancels the rest of the run. The delay argument is only
			// used when it is not null.
			case "Block Action":
				ActionMessageDialog amd = new ActionMessageDialog(welveLiaFrame, LanguageTexts.getText("s_blockactmessdialog_title"),
						LanguageTexts.getText("s_blockactmessdialog_content") + ai.getValueToEnter());
				if (!amd.isOkbtnPressed()) {
					MessageDialog alertMessage = new MessageDialog(
							null, AlertType.ERROR, LanguageTexts.getText("i_iaoactionsquit_title"), "",
							LanguageTexts.getText("i_iaoactionsquit_content"), true,
							A5.getApplicationImageIcon(), "OK", "Cancel",
							A5.ButtonBackgroundColor, A5.MouseSelectedColor, A5.FocusOnComponentColor);
					cancelActions = true;
				}
				if (!cancelActions && ai.getDelayInSecond() != null) {
					new DelayAction(ai.getDelayInSecond(), true);
				}
				break;
			// Both spellings of the block action are accepted and handled the same way.
			case "Block action":
				amd = new ActionMessageDialog(welveLiaFrame, LanguageTexts.getText("s_blockactmessdialog_title"),
						LanguageTexts.getText("s_blockactmessdialog_content") + ai.getValueToEnter());
				if (!amd.isOkbtnPressed()) {
					MessageDialog alertMessage = new MessageDialog(
							null, AlertType.ERROR, LanguageTexts.getText("i_iaoactionsquit_title"), "",
							LanguageTexts.getText("i_iaoactionsquit_content"), true,
							A5.getApplicationImageIcon(), "OK", "Cancel",
							A5.ButtonBackgroundColor, A5.MouseSelectedColor, A5.FocusOnComponentColor);
					cancelActions = true;
				}
				if (!cancelActions && ai.getDelayInSecond() != null) {
					new DelayAction(ai.getDelayInSecond(), true);
				}
				break;
			case "Url":
				// A URL failing checkURL cancels the run without a message.
				if (!AppUtils.checkURL(ai.getValueToEnter())) {
					cancelActions = true;
					break;
				}
				switch (ai.getBrowser()) {
				// "default" uses xdg-open on Linux, with the same PATH check as above, and UrlOpener
				// elsewhere.
				case "default":
					if (welveLiaFrame.getApplicationProperties().getOperatingSystem().toLowerCase()
							.contains("linux")) {
						try {
							new DelayAction(ai.getDelayInSecond(), true);
							if(Runtime.getRuntime().exec(new String[] {"which","xdg-open"}).getInputStream().read()!=-1) {
								Runtime.getRuntime().exec(new String[] {"xdg-open", ai.getValueToEnter()});
							};
						} catch (IOException e) {
							// errors when starting xdg-open are ignored
						}
					} else {
						@SuppressWarnings("unused")
						UrlOpener urlOpener = new UrlOpener(ai.getValueToEnter(), ai.getDelayInSecond(), true);
					}
					break;
				default:
					String browserLocation = welveLiaFrame.getApplicationProperties()
							.getBrowserLocation(ai.getBrowser());
					String browserName = "";
					String location = ai.getValueToEnter();
					// The browser name is picked by substring match, and later matches override
					// earlier ones. Chrome becomes google-chrome on Linux.
					if (ai.getBrowser().toLowerCase().contains("edge")) {
						browserName = "microsoft-edge: ";
					}
					if (ai.getBrowser().toLowerCase().contains("explore")) {
						browserName = "iexplore";
					}
					if (ai.getBrowser().toLowerCase().contains("firefox")) {
						browserName = "firefox";
					}
					if (ai.getBrowser().toLowerCase().contains("chrome")) {
						browserName = "chrome";
						// under Linux the file 'chrome' is
						// 'google-chrome'
						if (welveLiaFrame.getApplicationProperties().getOperatingSystem().toLowerCase()
								.contains("linux")) {
							browserName = "google-chrome";
						}
					}
					if (ai.getBrowser().toLowerCase().contains("opera")) {
						browserName = "opera";
					}
					String[] params = new String[] { "cmd", "/c", "start", browserName, location };
					// The URL is passed to bash as $1, with "bash" filling $0, so the shell does
					// not parse it as part of the command text.
					String[] paramsLinux = new String[] { "bash", "-c", browserName + " \"$1\"", "bash", location };
					try {
						ProcessRunner processRunner;
						if (welveLiaFrame.getApplicationProperties().getOperatingSystem()
								.toLowerCase().contains("linux")) {
							processRunner = new ProcessRunner(paramsLinux,
									true, ai.getDelayInSecond().floatValue(), false,
									false, true);
						} else {
							processRunner = new ProcessRunner(params, true, ai.getDelayInSecond().floatValue(), false,
									false, true);
						}
						if ((processRunner.getErrorResult() != null) && processRunner.getErrorResult().length() > 0) {
							// the alert must be shown on the JavaFX application thread
							Platform.runLater(() -> {
								MessageDialog alertMessage = new MessageDialog(
										null, AlertType.ERROR, LanguageTexts.getText("e_runfileerror_title"), "",
										LanguageTexts.getText("e_runfileerror_content") + String.join(" ", params),
										true, null,
										"OK", "Cancel", A5.ButtonBackgroundColor,
										A5.MouseSelectedColor, A5.FocusOnComponentColor);
							});
							errorProcessed = true;
						}
					} catch (Exception e) {
						Platform.runLater(() -> {
							MessageDialog alertMessage = new MessageDialog(
									null, AlertType.ERROR, LanguageTexts.getText("e_runfileerror_title"), "",
									LanguageTexts.getText("e_runfileerror_content") + ai.getValueToEnter(),
									true, null,
									"OK", "Cancel", A5.ButtonBackgroundColor,
									A5.MouseSelectedColor, A5.FocusOnComponentColor);
						});
						errorProcessed = true;
					}
					break;
				}
				break;
			case "Objaction Action":
				// The target file name is the text after the first "[[". Without "[[", indexOf
				// gives -1 and the substring starts at 1, so "abc" becomes "bc".
				String filename = ai.getValueToEnter()
						.substring(ai.getValueToEnter().indexOf("[[") + 2);
				ImageActionPane iao = welveLiaFrame.getActionObjectGivenFilename(filename);
				// note that an action object calling itself would loop indefinitely
				if (iao == null) {
					Platform.runLater(() -> {
						MessageDialog alertMessage = new MessageDialog(
								null, AlertType.ERROR, LanguageTexts.getText("e_objactionerror_title"), "",
								LanguageTexts.getText("e_objactionerror_content") + filename,
								true, null,
								"OK", "Cancel", A5.ButtonBackgroundColor,
								A5.MouseSelectedColor, A5.FocusOnComponentColor);
					});
					errorProcessed = true;
					break;
				}
				// The nested call runs with inObjactionAction true, so it leaves the frame hidden
				// when it returns.
				iao.executeConnection(true, false, true);
				break;
			case "Delay":
				// DelayAction is constructed getNumber() times. A number of 0 or less does nothing.
				for (int i = 0; i < ai.getNumber(); i++) {
					new DelayAction(ai.getDelayInSecond(), true);
				}
				break;
			case "Start Loop":
				Loop l = lm.getLoop(ai.getValueToEnter());
				// Worked example, with actions [Start(number 2), A, End] at indices 0 to 2. Start
				// steps in twice and A runs twice. After two End Loops, currentNumber is 2 and ind
				// jumps to 3, ending the loop. A number of 0 skips the body.
				if (l.currentNumber >= l.number) {
					// without an End Loop the body reaches to the end of the list, so skipping it ends the run
					ind = l.endIndex == -1 ? imageActionInformation.getActionInformation().size() : l.endIndex + 1;
				} else {
					ind++;
				}
				// as we do not go to the next index at the end of the loop body we
				// set ind manually for restart loop/next loop
				continue;
			// End Loop counts the pass and jumps back to the Start Loop, which decides whether to
			// go round again.
			case "End Loop":
				l = lm.getLoop(ai.getValueToEnter());
				l.currentNumber++;
				ind = l.startIndex;
				// as we do not go to the next index at the end of the loop body we
				// set ind manually for restart loop/next loop
				continue;
			case "Image Block Action":
				try {
					// The reference image is <working directory><value>.jpg. A missing or
					// unreadable file ends up in the IOException branch.
					BufferedImage imageInFile = ImageIO
							.read(new File(settings.getWorkingDirectory() + ai.getValueToEnter() + ".jpg"));
					boolean imagesEqual = false;
					// Up to getNumber() captures of the screen region at x, y, width, height,
					// stopping at the first match. A number of 0 takes no capture and counts as
					// not equal.
					for (int i = 0; !imagesEqual && (i < ai.getNumber()); i++) {
						BufferedImage imageOnScreen = RobotUtils.getScreenAtPosition(ai.getXValue().intValue(),
									ai.getYValue().intValue(), ai.getWidth().intValue(), ai.getHeight().intValue());
						Image image = SwingFXUtils.toFXImage(imageOnScreen, null);
						BufferedImage bim = SwingFXUtils.fromFXImage(image, null);
						BufferedImage imageRGB = new BufferedImage(bim.getWidth(), bim.getHeight(),
								BufferedImage.TYPE_INT_RGB);
						Graphics2D graphics = imageRGB.createGraphics();
						graphics.drawImage(bim, 0, 0, null);
						// The capture is written as JPEG and read back. It then carries the same
						// lossy encoding as the stored reference before the pixel comparison.
						ImageIO.write(imageRGB, "jpg",
								new File(settings.getImagedirectory() + "imageToCompare" + ".jpg"));
						imageOnScreen = ImageIO
								.read(new File(settings.getImagedirectory() + "imageToCompare" + ".jpg"));
						imagesEqual = ImageFileUtils.bufferedImagesEqual(imageInFile, imageOnScreen);
						// The delay follows each capture, including the one that matched.
						RobotUtils.delay(ai.getDelayInSecond());
					}
					if (!imagesEqual) {
						MessageDialog alertMessage = new MessageDialog(
								null, AlertType.ERROR, LanguageTexts.getText("e_aoblockimagenotequal_title"), "",
								LanguageTexts.getText("e_aoblockimagenotequal_content"), true,
								A5.getApplicationImageIcon(), "OK", "Cancel",
								A5.ButtonBackgroundColor, A5.MouseSelectedColor, A5.FocusOnComponentColor);
						errorProcessed = true;
					}
				} catch (IOException e) {
					MessageDialog alertMessage = new MessageDialog(
							null, AlertType.ERROR, LanguageTexts.getText("e_aoblockimagenotfound_title"), "",
							LanguageTexts.getText("e_aoblockimagenotfound_content"), true,
							A5.getApplicationImageIcon(), "OK", "Cancel",
							A5.ButtonBackgroundColor, A5.MouseSelectedColor, A5.FocusOnComponentColor);
					errorProcessed = true;
				}
				break;
			case "Key 0":
			case "Key 1":
			case "Key 2":
			case "Key 3":
			case "Key 4":
			case "Key 5":
			case "Key 6":
			case "Key 7":
			case "Key 8":
			case "Key 9":
			case "Key A":
			case "Key B":
			case "Key C":
			case "Key D":
			case "Key E":
			case "Key F":
			case "Key G":
			case "Key H":
			case "Key I":
			case "Key J":
			case "Key K":
			case "Key L":
			case "Key M":
			case "Key N":
			case "Key O":
			case "Key P":
			case "Key Q":
			case "Key R":
			case "Key S":
			case "Key T":
			case "Key U":
			case "Key V":
			case "Key W":
			case "Key X":
			case "Key Y":
			case "Key Z":
			case "Key @":
				// The character typed is the last character of the action type, so "Key 7" gives
				// '7' and "Key @" gives '@'.
				char digitLetter = ai.getActionType().charAt(ai.getActionType().length() - 1);
				new LetterDigitKeyAction(digitLetter, ai.getNumber(), true);
				new DelayAction(ai.getDelayInSecond(), true);
				break;
			}
			// Start Loop and End Loop skip this step with continue. With Shift held, a list
			// starting with Start Loop therefore still runs its first body action.
			ind++;
			if (shiftDown) {
				break;
			}
		}
	}

	public ImageInformationFrame getImageInformationFrameStarted() {
		return imageInformationFrameStarted;
	}

	public void setImageInformationFrameStarted(ImageInformationFrame imageInformationFrameStarted) {
		this.imageInformationFrameStarted = imageInformationFrameStarted;
	}

	public static int getDraggedIndex() {
		return draggedIndex;
	}

	/**
	 * Each action is rebuilt through the nine-argument constructor, so later edits of the source
	 * pane and of the copy (copied actions, a pasted pane) stay apart.
	 */
	static ArrayList<ActionInformation> rebuiltActions(ImageActionPane source) {
		ArrayList<ActionInformation> actions = new ArrayList<>();
		for (ActionInformation ao : source.getImageActionInformation().getActionInformation()) {
			actions.add(new ActionInformation(ao.getActionType(), ao.getXValue(), ao.getYValue(), ao.getWidth(), ao.getHeight(),
					ao.getValueToEnter(), ao.getNumber(), ao.getDelayInSecond(), ao.getBrowser()));
		}
		return actions;
	}

	public static ImageActionPane getDraggedPane() {
		return draggedPane;
	}

	public static boolean isMoveCtrlX() {
		return moveCtrlX;
	}

	public static void setMoveCtrlX(boolean moveCtrlX) {
		ImageActionPane.moveCtrlX = moveCtrlX;
	}

	public static boolean isCopyCtrlC() {
		return copyCtrlC;
	}

	public static void setCopyCtrlC(boolean copyCtrlC) {
		ImageActionPane.copyCtrlC = copyCtrlC;
	}

	/**
	 * Set the tooltip and opacity to show information about the current action object
	 */
	public void setAOTooltipAndOpacity() {
		// Panes of a frame other than the current WelveLiaFrameFX.getWelveLiaToGet() get no tooltip or
		// opacity, and neither do panes in database load mode.
		if ((WelveLiaFrameFX.getWelveLiaToGet() != null) && (thisImageActionPane.welveLiaFrame != WelveLiaFrameFX
				.getWelveLiaToGet())) {
			return;
		}
		if (WelveLiaFrameFX.isDatabaseLoadMode()) {
			// No tooltip if we have a database load frame
			return;
		}
		// The tooltip reads "<info>: <number of actions>". It is also stored in the pane's
		// properties under the file name.
		int numberActions = imageActionInformation.getActionInformation().size();
		Tooltip tooltip = new Tooltip(imageActionInformation.getInfoTXT() + ": " + numberActions);
		// show the tooltip with the number of actions
		Tooltip.install(this, tooltip);
		this.getProperties().put(getImageActionInformation().getFilenameTXT(), tooltip);
		this.setOpacity(settings.getImageOpacity());
	}

	/**
	 * here we use a round rectangle around every image
	 * 
	 * @param imageView
	 * @return the clipped image view
	 */
	public ImageView setRoundedRectangleAroundImage(ImageView imageView) {
		// The clip takes the fit width and height, so they must be set before this call.
		Rectangle clip = new Rectangle(imageView.getFitWidth(), imageView.getFitHeight());
		clip.setArcWidth(welveLiaFrame.getApplicationProperties().getImageArcWidth());
		clip.setArcHeight(welveLiaFrame.getApplicationProperties().getImageArcHeight());
		imageView.setClip(clip);
		return imageView;
	}

	/**
	 * This method gives the next action object index to go in case the user wants to
	 * use the keyboard for navigation.
	 * 
	 * @param currIndex the current file number
	 * @param up is it directed up or down?
	 * @return the index in the next row or -1 if there is none
	 */
	public int nextActionObjectInRow(int currIndex, boolean up) {
		// Returns the index one row up or down, or -1 when that row does not exist or the panel is
		// empty. It relies on layoutY, so the flow pane must already be laid out.
		int nextIndex = -1;
		ObservableList<Tab> listAllTabs = welveLiaFrame
				.getTabPane().getTabs();
		Tab tab = listAllTabs.get(thisImageActionPane.getImageActionInformation().getPanelNumber());
		PictureTab twfp = (PictureTab) tab;
		// in case no action object on the panel we return -1
		if (twfp.getFlowPane().getChildren().size() == 0) {
			return -1;
		}
		// all of the image panes are split into rows. therefore we count the panes of the first row
		// and then search the next row by adding this number
		int counter = 0;
		// The row length is the number of leading panes sharing the first pane's layoutY. This
		// assumes every row except the last is equally full.
		double lastY = twfp.getFlowPane().getChildren().get(0).getLayoutY();
		for (int i = 0; i < twfp.getFlowPane().getChildren().size(); i++){
			ImageActionPane iao = (ImageActionPane) twfp.getFlowPane().getChildren().get(i);
		   if (iao.getLayoutY() != lastY) {
		      break;
		   }
		   counter++;
		}
		// depending on the direction we subtract or add this number to the currently selected action object
		if (up) {
			// With 12 panes and 5 per row, index 7 goes up to 2. Going down gives 12, which is out
			// of range and becomes -1.
			nextIndex = currIndex - counter;
		} else {
			nextIndex = currIndex + counter;
		}
		if (nextIndex < 0 || nextIndex >= twfp.getFlowPane().getChildren().size()) {
			// the next index is not in the correct range because we have not enough rows
			nextIndex = -1;
		}
		return nextIndex;
	}

}
