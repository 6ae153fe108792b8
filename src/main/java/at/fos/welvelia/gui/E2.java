/*
 * Shows one action object as an image pane inside a tab's flow pane and replays its stored list of
 * actions (clicks, keys, typed text, URLs, external programs, delays, loops and screen-image
 * checks) through executeConnection. Each pane keeps an ImageActionInformation whose panel number
 * selects its tab and whose sequence number is used as its index among that tab's flow-pane
 * children. Swapping, inserting and deleting panes therefore renumber and resave the affected
 * panes to keep the two in step. Mouse, keyboard, drag-and-drop and context-menu handlers all lead
 * into the same few operations: swap, insert, delete, save to the working directory, transfer, or
 * execute. Static fields are shared by every pane: the dragged or cut/copied pane, the
 * ctrl-C/ctrl-X flags, the copied action list and a one-shot flag that swallows one mouse event
 * after a swap. In database load mode most handlers return early or disable their menu items.
 */
package at.fos.welvelia.gui;

import at.fos.welvelia.model.ActionInformation;
import at.fos.welvelia.model.ImageActionInformation;
import at.fos.welvelia.model.TransferrableImageInformation;

import java.awt.Graphics2D;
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
import javafx.collections.ObservableList;
import javafx.embed.swing.SwingFXUtils;
import javafx.event.ActionEvent;
import javafx.event.Event;
import javafx.event.EventHandler;
import javafx.geometry.Insets;
import javafx.scene.Cursor;
import javafx.scene.control.Alert;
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
import javafx.stage.WindowEvent;

import javax.crypto.NoSuchPaddingException;
import javax.imageio.ImageIO;

/**
 * The image constructors register the pane as its own handler for MouseEvent.ANY and
 * ActionEvent.ACTION. handle forwards only the mouse events, to handleMouseEvent.
 */
public class E2 extends ImageActionPane implements EventHandler<Event> {
	/**
	 * Alias of this, so the anonymous handlers below, where this is the handler object, can reach
	 * the pane and its private fields.
	 */
	E2 thisImageActionPane = this;
	private ImageActionInformation imageActionInformation;
	/**
	 * Assigned only by the image constructors. saveActionPaneToFile, the image-block check and the
	 * opacity setting read it.
	 */
	private A5 settings;
	private WelveLiaFrameFX welveLiaFrame;
	/**
	 * Filled once by createContextMenu. handleMouseEvent shows it on a secondary click, and its
	 * hiding handler deselects the pane.
	 */
	final ContextMenu contextMenu = new ContextMenu();
	/**
	 * Assigned only by the constructor taking inDragDrop, before createContextMenu reads it. True
	 * keeps the menu items enabled even in database load mode.
	 */
	private boolean inDragDrop = false;
	/**
	 * Static one-shot flag. changeImageActionPanes sets it so that the next handleMouseEvent call,
	 * on any pane, returns before its hover and focus code. That call then clears it.
	 */
	private static boolean consumeMouseEventFlag = false;
	/**
	 * KeyCodeCombination requires modifiers it does not name to be up. So the Shift arrow
	 * combinations below match only with Shift alone held, and plain arrows fall through to the
	 * switch.
	 */
	final KeyCombination keyCombinationCTRLC = new KeyCodeCombination(KeyCode.C, KeyCombination.CONTROL_DOWN);
	final KeyCombination keyCombinationCTRLV = new KeyCodeCombination(KeyCode.V, KeyCombination.CONTROL_DOWN);
	final KeyCombination keyCombinationCTRLX = new KeyCodeCombination(KeyCode.X, KeyCombination.CONTROL_DOWN);
	final KeyCombination keyCombinationSHIFTLEFT = new KeyCodeCombination(KeyCode.LEFT, KeyCombination.SHIFT_DOWN);
	final KeyCombination keyCombinationSHIFTRIGHT = new KeyCodeCombination(KeyCode.RIGHT, KeyCombination.SHIFT_DOWN);
	final KeyCombination keyCombinationSHIFTUP = new KeyCodeCombination(KeyCode.UP, KeyCombination.SHIFT_DOWN);
	final KeyCombination keyCombinationSHIFTDOWN = new KeyCodeCombination(KeyCode.DOWN, KeyCombination.SHIFT_DOWN);
	/**
	 * Static. The transfer handler fills it with a copy of this pane's information, changes panel
	 * number, filename and type on that copy, and sets it back to null after sending.
	 */
	private static ImageActionInformation iiToCopy = null; // used for transfer
	/**
	 * Base64 text of the pane's .jpg from the working directory, sent together with iiToCopy.
	 */
	private static String imgToCopyAsString;
	/**
	 * Edit frame opened from this pane. While it is non-null, Edit refuses to open a second one;
	 * setImageInformationFrameStarted can reset it.
	 */
	private ImageInformationFrame imageInformationFrameStarted = null;
	/**
	 * Static, so every pane built by the second constructor overwrites it with its own frame. It
	 * holds the frame of the most recently built such pane.
	 */
	public static WelveLiaFrameFX actionPaneSource;

	// used for drag and drop
	private static int draggedIndex;
	/**
	 * Written by drag start, by Ctrl+C or Copy, and by Ctrl+X or Cut, and read through
	 * getDraggedPane. draggedIndex is written only by a drag start outside database load mode.
	 */
	private static E2 draggedPane;

	// used for ctrl C / ctrlX maneuvers
	private static boolean moveCtrlX = false;
	/**
	 * Set true by copy and by cut. It is reset only through the static setters.
	 */
	private static boolean copyCtrlC = false;

	// used for database transactions
	private Menu database;

	/**
	 * Context menu item: copy actions from one ActionObject to another
	 */
	private MenuItem copyActions;

	/**
	 * Context menu item: paste the actions copied with copyActions to this actionobject
	 */
	private MenuItem pasteActions;
	/**
	 * Static, so actions copied in one pane can be pasted into any other. Null or empty means
	 * nothing to paste. Paste sets it back to null, so a copied set is pasted only once.
	 */
	private static ArrayList<ActionInformation> actionsToCopy = null;

	/**
	 * Builds a single button pane that loads a whole category; settings, welveLiaFrame and
	 * imageActionInformation stay null in this pane.
	 */
	public E2(A5 settings, String applicationname, String category) {
		super(settings, applicationname, category);
		// create only one button - which loads all action objects of the category
		Button btn = new Button(LanguageTexts.getText("s_iaogetinfo") + applicationname+"/"+category);
		btn.setPrefWidth(settings.getWindowWidth());
		btn.setTooltip(new Tooltip(LanguageTexts.getText("s_iaogetinfotooltip")));
		btn.setBackground(new Background(new BackgroundFill(A5.ButtonBackgroundColor, CornerRadii.EMPTY, Insets.EMPTY)));
		// Database load mode is cleared before loading, so the panes loaded next do not take the
		// early returns that their handlers make in that mode.
		btn.setOnAction(new EventHandler<ActionEvent>() {
			@Override
			public void handle(ActionEvent e)
			{
				WelveLiaFrameFX.setDatabaseLoadMode(false);
				WelveLiaFrameFX.getWelveLiaToGet().loadAllActionObjectsOfCategory(category);
			}
		});
		// Hover feedback only. Entering adds the border through AppUtils.BorderToNode and exiting
		// clears the button's effect.
		btn.setOnMouseEntered(new EventHandler<MouseEvent>()
		{
			@Override
			public void handle(MouseEvent event) {
				AppUtils.BorderToNode(btn, A5.MouseSelectedColor, 10);
			}
		});
		btn.setOnMouseExited(new EventHandler<MouseEvent>()
		{
			@Override
			public void handle(MouseEvent event) {
				btn.setEffect(null);
			}
		});
		this.getChildren().add(btn);
		// With welveLiaFrame null, setAOTooltipAndOpacity returns early whenever
		// WelveLiaFrameFX.getWelveLiaToGet() is non-null.
		setAOTooltipAndOpacity();
	}

	// create normal action pane
	public E2(Image image, A5 settings, WelveLiaFrameFX welveLiaFrame,
			ImageActionInformation imageActionInformation) {
		// Takes an existing ImageActionInformation. Unlike the other two image constructors, it
		// never saves, and tab and sequence numbers come from that object.
		super(image, settings, welveLiaFrame, imageActionInformation);
		this.settings = settings;
		this.welveLiaFrame = welveLiaFrame;
		// Static field, so the frame of this pane becomes the shared actionPaneSource for all
		// panes.
		actionPaneSource = this.welveLiaFrame;
		this.imageActionInformation = imageActionInformation;
		// Both registrations lead to handle(Event), which acts only on mouse events.
		addEventHandler(MouseEvent.ANY, this);
		addEventHandler(ActionEvent.ACTION, this);
		// ImageView does not preserve the ratio by default, so the image is stretched to exactly
		// the image width and height from settings, whatever its own size.
		ImageView iv = new ImageView(image);
		iv.setFitHeight(settings.getImageHeight());
		iv.setFitWidth(settings.getImageWidth());
		iv.setX(0);
		iv.setY(0);
		// welveLiaFrame must be set before this call, which reads the arc sizes from its
		// application properties, and the fit size must be set before it, because it sizes the
		// clip.
		iv = setRoundedRectangleAroundImage(iv);
		// showAOasSelected, showAOasDeselected and the drag start cast getChildren().get(0) to
		// ImageView, so this view must be the first child of the pane.
		this.getChildren().add(iv);
		this.setPadding(new Insets(0, 0, 0, 0));
		// Focus traversable, so requestFocus can give the pane focus and its key handler receives
		// key presses.
		this.setFocusTraversable(true);
		createContextMenu();
		setKeyHandler();
		setDragHandler();
		// setAOTooltipAndOpacity comes last because it reads imageActionInformation and settings.
		setAOTooltipAndOpacity();
	}

	/**
	 * Builds a fresh ImageActionInformation from tab number, sequence number and image. With save
	 * true, it writes the image, and the .aes object when encryption is on, before the handlers
	 * are attached.
	 */
	public E2(int tabNumber, int sequenceNumber, Image image, A5 settings,
			WelveLiaFrameFX welveLiaFrame, boolean save, boolean inDragDrop) {
		super(tabNumber, sequenceNumber, image, settings, welveLiaFrame, save, inDragDrop);
		// Must be assigned before createContextMenu, which reads it to decide the item states.
		this.inDragDrop = inDragDrop;
		this.settings = settings;
		this.welveLiaFrame = welveLiaFrame;
		imageActionInformation = new ImageActionInformation(tabNumber,
				sequenceNumber, image);
		addEventHandler(MouseEvent.ANY, this);
		addEventHandler(ActionEvent.ACTION, this);
		ImageView iv = new ImageView(image);
		iv.setFitHeight(settings.getImageHeight());
		iv.setFitWidth(settings.getImageWidth());
		iv.setX(0);
		iv.setY(0);
		iv = setRoundedRectangleAroundImage(iv);
		this.setPadding(new Insets(0, 0, 0, 0));
		this.getChildren().add(iv);
		this.setFocusTraversable(true);
		createContextMenu();
		// saveImageTo true, so the JPEG is written along with any encrypted object.
		if (save)
			saveActionPaneToFile(true);
		setKeyHandler();
		setDragHandler();
		setAOTooltipAndOpacity();
	}

	/**
	 * Creates an action pane from the given image; the buffered image is not used
	 * 
	 * @param tabNumber
	 * @param sequenceNumber
	 * @param image
	 * @param bufferedImage
	 * @param settings
	 * @param welveLiaFrame
	 * @param save
	 *            save the image based on the imageActionInformation object
	 */
	public E2(int tabNumber, int sequenceNumber, Image image,
			BufferedImage bufferedImage, A5 settings,
			WelveLiaFrameFX welveLiaFrame, boolean save) {
		// bufferedImage is passed only to the superclass; the view here is built from image.
		super(tabNumber, sequenceNumber, image, bufferedImage, settings, welveLiaFrame, save);
		this.settings = settings;
		this.welveLiaFrame = welveLiaFrame;
		imageActionInformation = new ImageActionInformation(tabNumber,
				sequenceNumber, image);
		addEventHandler(MouseEvent.ANY, this);
		addEventHandler(ActionEvent.ACTION, this);
		ImageView iv = new ImageView(image);
		iv.setFitHeight(settings.getImageHeight());
		iv.setFitWidth(settings.getImageWidth());
		iv.setX(0);
		iv.setY(0);
		iv = setRoundedRectangleAroundImage(iv);
		this.setPadding(new Insets(0, 0, 0, 0));
		this.getChildren().add(iv);
		this.setFocusTraversable(true);
		createContextMenu();
		if (save)
			saveActionPaneToFile(true);
		setKeyHandler();
		setDragHandler();
		setAOTooltipAndOpacity();
	}

	/**
	 * sets all events EventHandler for dragging
	 * 
	 */
	private void setDragHandler() {
		// if dropped outside of dropzone - remove rectangles
		setOnDragExited(new EventHandler<DragEvent>() {
			// Runs whenever a drag leaves this pane, including drags that never drop here. It
			// resets the highlighting that setFlowPaneForDrag applied to the tab's flow pane.
			@Override
			public void handle(DragEvent event) {
				if (WelveLiaFrameFX.isDatabaseLoadMode())
					return;
				// The tab is looked up by panel number, so the panel number must be this pane's
				// index in the frame's tab pane.
				PictureTab twfp = (PictureTab) thisImageActionPane.welveLiaFrame
						.getTabPane().getTabs()
						.get(thisImageActionPane.getImageActionInformation()
								.getPanelNumber());
				twfp.resetFlowPaneForDrag();
			}
		});

		// drag started - put the image information and the image onto the dragboard
		setOnDragDetected(new EventHandler<MouseEvent>() {
			@Override
			public void handle(final MouseEvent event) {
				// While the screenshot radio button is selected, the drag is swallowed and no
				// transfer starts.
				if (WelveLiaFrameFX.isDatabaseLoadMode() == false
						&& welveLiaFrame.getScreenShotRBTN() != null
						&& welveLiaFrame.getScreenShotRBTN().isSelected()) {
					event.consume();
					return;
				}
				// Transfer modes offered: COPY from a tab loaded from the database, MOVE within
				// other tabs in database load mode, otherwise COPY_OR_MOVE. onDragOver then
				// narrows them for each target.
				Dragboard db = null;
				if (WelveLiaFrameFX.isDatabaseLoadMode()) {
					ObservableList<Tab> listAllTabs = welveLiaFrame
							.getTabPane().getTabs();
					Tab tab = listAllTabs.get(thisImageActionPane.imageActionInformation
							.getPanelNumber());
					PictureTab twfp = (PictureTab) tab;

					/**
					 * Loaded from a database - only copy is allowed from there,
					 * otherwise only a move within the loaded set
					 */
					if (twfp.isLoadFromDatabase())
						db = startDragAndDrop(TransferMode.COPY);
					else
						db = startDragAndDrop(TransferMode.MOVE);
				} else
					db = startDragAndDrop(TransferMode.COPY_OR_MOVE);

				// create drag view of the iamge pane
				ImageView iv = (ImageView) thisImageActionPane.getChildren()
						.get(0);
				// The drag image is a snapshot of the clipped, scaled thumbnail, using default
				// snapshot parameters.
				db.setDragView(iv.snapshot(null, null));

				// sets the information with the pasteboard
				if (!WelveLiaFrameFX.isDatabaseLoadMode()) {
					// remember the dragged pane and index only outside database load mode
					draggedPane = thisImageActionPane;
					draggedIndex = thisImageActionPane
							.getImageActionInformation().getSequenceNumberINT();
				}
				// The content holds the action information, the Base64 of this pane's .jpg and
				// this instance's port number. Targets compare that port with their own to tell
				// whether the drag comes from another running instance.
				ClipboardContent cc = new ClipboardContent();
				cc.put(A5.SERIALIZED_MIME_TYPE,
						new TransferrableImageInformation(
								thisImageActionPane.getImageActionInformation(),
								AppUtils.convertImageToBase64String(welveLiaFrame.getApplicationProperties()
										.getWorkingDirectory()
										+ thisImageActionPane
												.getImageActionInformation()
												.getFilenameTXT() + ".jpg"),
								welveLiaFrame.getCurrentPortNr()));
				db.setContent(cc);
				event.consume();
			}
		});

		// called while something is dragged over this pane - decide which transfer modes are accepted
		// in database load mode nothing may be dropped
		setOnDragOver(new EventHandler<DragEvent>() {
			@Override
			public void handle(DragEvent event) {

				// In database load mode no pane accepts anything, so no drop can happen on it.
				if (WelveLiaFrameFX.isDatabaseLoadMode()) {
					event.acceptTransferModes(TransferMode.NONE);
					event.consume();
					return;
				}

				Dragboard db = event.getDragboard();
				// Only the first dropped file is checked, and its name must end in .jpg or .jpeg
				// in any case. For example, PHOTO.JPEG passes and photo.png falls through.
				if (db.hasFiles()) {

					boolean isAccepted = db.getFiles().get(0).getName()
							.toLowerCase().endsWith(".jpeg")
							|| db.getFiles().get(0).getName().toLowerCase()
									.endsWith(".jpg");

					if (isAccepted) {
						PictureTab twfp = (PictureTab) thisImageActionPane.welveLiaFrame
								.getTabPane()
								.getTabs()
								.get(thisImageActionPane
										.getImageActionInformation()
										.getPanelNumber());
						twfp.setFlowPaneForDrag();
						// External image files are accepted as MOVE. The drop handler then
						// replaces this pane's image with the file's image.
						event.acceptTransferModes(TransferMode.MOVE);
						event.consume();
						return;
					}
				}

				if (db.hasContent(A5.SERIALIZED_MIME_TYPE)) {
					E2 iap = thisImageActionPane;
					int index = iap.getImageActionInformation()
							.getSequenceNumberINT();
					int panelNr = iap.getImageActionInformation()
							.getPanelNumber();
					TransferrableImageInformation tfi = ((TransferrableImageInformation) db
							.getContent(A5.SERIALIZED_MIME_TYPE));
					// Different port numbers mean the drag came from another instance. Only COPY
					// is offered, which the drop handler turns into an insert.
					if (!tfi.getPortNr().equals(
							welveLiaFrame.getCurrentPortNr())) {
						// another application - set flowpane to - to allow to
						// drop something to the pane!
						PictureTab twfp = (PictureTab) thisImageActionPane.welveLiaFrame
								.getTabPane()
								.getTabs()
								.get(thisImageActionPane
										.getImageActionInformation()
										.getPanelNumber());
						twfp.setFlowPaneForDrag();
						event.acceptTransferModes(TransferMode.COPY);
						event.consume();
						return;
					}

					// Within the same instance, dropping a pane onto itself (same panel and same
					// index) is refused; a pane of the same tab accepts copy or move, a pane of another
					// tab only copy, as a move swaps two panes of one tab.
					if (tfi.getPortNr().equals(
							welveLiaFrame.getCurrentPortNr())
							&& (panelNr != tfi.getImageActionInformation()
									.getPanelNumber() || index != tfi
									.getImageActionInformation()
									.getSequenceNumberINT())) {
						// another pane of the same application - allow to drop something to the pane!
						PictureTab twfp = (PictureTab) thisImageActionPane.welveLiaFrame
								.getTabPane()
								.getTabs()
								.get(thisImageActionPane
										.getImageActionInformation()
										.getPanelNumber());
						twfp.setFlowPaneForDrag();
						// Example: dragging sequence 3 of panel 0 onto sequence 5 of panel 0
						// offers COPY or MOVE. Onto sequence 5 of panel 1 it offers only COPY.
						// Onto sequence 3 of panel 0 it offers nothing.
						event.acceptTransferModes(panelNr != tfi.getImageActionInformation().getPanelNumber()
								? new TransferMode[] { TransferMode.COPY } : TransferMode.COPY_OR_MOVE);
					} else {
						event.acceptTransferModes(TransferMode.NONE);
					}
				}
				// A drag carrying neither an accepted file nor the serialized type gets no
				// accepted mode here, so it cannot be dropped.
				event.consume();
			}
		});

		// drag & drop completed - do the transfer
		// drop to an ImageActionPane detected
		setOnDragDropped(new EventHandler<DragEvent>() {
			@Override
			public void handle(DragEvent event) {
				// In database load mode a drop is marked completed without changing anything.
				if (WelveLiaFrameFX.isDatabaseLoadMode()) {
					event.setDropCompleted(true);
					event.consume();
					return;
				}
				Dragboard db = event.getDragboard();
				E2 iap = thisImageActionPane;
				int index = iap.getImageActionInformation().getSequenceNumberINT();
				int panelNr = iap.getImageActionInformation().getPanelNumber();

				if (db.hasFiles()) {
					// The file's image replaces this pane's image and is saved with saveImageTo
					// true. Then all panes are discarded and rebuilt from the working directory.
					File file = db.getFiles().get(0);
					try {
						// drop an image from another application
						FileInputStream fis = new FileInputStream(file.getAbsolutePath());
						Image image = new Image(fis);
						fis.close();

						thisImageActionPane.setImageForActionPane(image);
						thisImageActionPane.saveActionPaneToFile(true);
						iap.welveLiaFrame.deleteAllTemporary();
						iap.welveLiaFrame.loadDataFromFile();
					} catch (FileNotFoundException | ImageNotSetException ex) {
						// A missing file or an image that cannot be set shows an information
						// dialog. IOException and FileToolException are only printed.
						MessageDialog alert = new MessageDialog(welveLiaFrame,
								Alert.AlertType.INFORMATION,
								LanguageTexts.getText("i_aocopymove_title"), "",
								LanguageTexts.getText("i_aocopymove_content"),
								true,
								A5.getApplicationImageIcon(), "OK",
								"Cancel", A5.ButtonBackgroundColor, A5.MouseSelectedColor, A5.FocusOnComponentColor);
					} catch (IOException e) {
						e.printStackTrace();
					} catch (FileToolException e) {
						e.printStackTrace();
					}
				}

				if (db.hasContent(A5.SERIALIZED_MIME_TYPE)) {
					TransferrableImageInformation tfi = (TransferrableImageInformation) db
							.getContent(A5.SERIALIZED_MIME_TYPE);

					// no actions -> take over the image and offer to delete the source
					if (tfi.getImageActionInformation().getActionInformation()
							.size() == 0) {
						// The source file is read from this instance's working directory by the
						// source's filename. This pane is overwritten with it and everything is
						// reloaded before the user is asked about the source.
						Image image = null;
						try {
							String filenameWithoutExtension = welveLiaFrame.getApplicationProperties()
									.getWorkingDirectory()
									+ tfi.getImageActionInformation()
											.getFilenameTXT();
							String filename = filenameWithoutExtension+ ".jpg";
							FileInputStream fis = new FileInputStream(filename);
							image = new Image(fis);
							fis.close();

							thisImageActionPane.setImageForActionPane(image);
							thisImageActionPane.saveActionPaneToFile(true);
							iap.welveLiaFrame.deleteAllTemporary();
							iap.welveLiaFrame.loadDataFromFile();

							// now ask if ActionObject should be deleted
							ImageActionPane iaoToDelete = welveLiaFrame.getActionObjectGivenFilename(tfi.getImageActionInformation().getFilenameTXT());
							// The source pane is looked up by filename after the reload. On OK it
							// is deleted with deleteThisActionPane(false), so there is no second
							// prompt.
							MessageDialog alert = new MessageDialog(null, Alert.AlertType.CONFIRMATION,
									LanguageTexts.getText("c_aofiledeletedragged_title"),
									"", LanguageTexts.getText("c_aofiledeletedragged_content"),
									true,
									A5.getApplicationImageIcon(), "OK",
									"Cancel", A5.ButtonBackgroundColor, A5.MouseSelectedColor, A5.FocusOnComponentColor);
							Optional<ButtonType> result = alert.getResult();
							if (result.isPresent() == false || result.get() != ButtonType.OK)
								return;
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
					}

					// MOVE swaps the panes, COPY inserts a new pane
					if (event.getTransferMode() == TransferMode.MOVE) {
						// MOVE is accepted only within one tab, so both sequence numbers index the
						// same flow pane and the two panes swap. COPY inserts a new pane at this
						// pane's index and moves this pane and those after it one place to the
						// right.
						changeImageActionPanes(index, tfi.getImageActionInformation().getSequenceNumberINT());
					} else if (event.getTransferMode() == TransferMode.COPY) {
						addImageActionPane(
								panelNr,
								index,
								tfi.getImageActionInformation().getSequenceNumberINT(),
								tfi);
					}
				}
				event.setDropCompleted(true);
				event.consume();
			}
		});

		// reload from file if the number of images in the working directory differs from the number of panes
		setOnDragDone(new EventHandler<DragEvent>() {
			@Override
			public void handle(DragEvent event) {
				if (WelveLiaFrameFX.isDatabaseLoadMode()) {
					event.consume();
					return;
				}

				// Runs on the drag source after the drag ends. If, for example, the working
				// directory holds 12 JPG files but the frame has 11 panes, the frame drops its
				// panes and reloads them from disk.
				Integer numberOfJPGFilesInWorkingDirectory = AppUtils
						.numberJPGFilesInDirectory(welveLiaFrame
								.getApplicationProperties().getWorkingDirectory());
				Integer numberOfActionPanes = welveLiaFrame
						.getNumberOfActionPanes();
				// Integer.equals compares values. Comparing two Integer objects with == would
				// compare identities for counts outside the small cached range.
				if (numberOfJPGFilesInWorkingDirectory.equals(numberOfActionPanes) == false) {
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

	// ////////////////////////////////////////////////PANE KEY-STROKE SETTINGS
	/**
	 * This method adds all handlers for keystrokes
	 */
	private void setKeyHandler() {
		this.setOnKeyPressed(new EventHandler<KeyEvent>() {
			@Override
			public void handle(KeyEvent event) {
				if (WelveLiaFrameFX.isDatabaseLoadMode()) {
					event.consume();
					return;
				}

				// The sequence number is used directly as this pane's index in the tab's flow pane
				// by every key branch below.
				E2 iap = thisImageActionPane;
				int index = iap.getImageActionInformation()
						.getSequenceNumberINT();
				ObservableList<Tab> listAllTabs = welveLiaFrame
						.getTabPane().getTabs();
				Tab tab = listAllTabs.get(thisImageActionPane
						.getImageActionInformation().getPanelNumber());
				PictureTab twfp = (PictureTab) tab;
				// Shift+Left swaps this pane with its left neighbour. At index 0 there is none,
				// and the key is only consumed.
				if (keyCombinationSHIFTLEFT.match(event)) {
					if (index == 0) {
						event.consume();
						return;
					}
					changeImageActionPanes(index, index - 1);
					event.consume();
					return;
				}

				// Shift+Right swaps with the right neighbour. The last index is size - 1, so with
				// 8 panes index 7 has no neighbour.
				if (keyCombinationSHIFTRIGHT.match(event)) {
					// if no next - return with consume
					if (index >= twfp.getFlowPane().getChildren().size() - 1) {
						event.consume();
						return;
					}
					changeImageActionPanes(index, index + 1);
					event.consume();
					return;
				}

				if (keyCombinationSHIFTUP.match(event)) {
					// Shift+Up swaps with the pane one row above. nextActionObjectInRow returns -1
					// when that would fall before index 0.
					int indexToGo = nextActionObjectInRow(index, true);
					if (indexToGo >= 0)
						changeImageActionPanes(index, indexToGo);
					event.consume();
					return;
				}

				if (keyCombinationSHIFTDOWN.match(event)) {
					// Shift+Down swaps with the pane one row below, only when that index exists in
					// the flow pane.
					int indexToGo = nextActionObjectInRow(index, false);
					if (indexToGo >= 0)
						if (indexToGo <= twfp.getFlowPane().getChildren().size() - 1)
							changeImageActionPanes(index, indexToGo);
					event.consume();
					return;
				}

				// Plain keys reach this switch only after none of the Shift arrow combinations
				// matched.
				switch (event.getCode()) {
				case ENTER:
					// Runs through Platform.runLater and is refused while
					// ImageInformationFrame.openActionObjectsFrame is above zero; with Shift held only the first
					// action runs.
					Platform.runLater(() -> {
						try {
							if (ImageInformationFrame.openActionObjectsFrame > 0) {
								MessageDialog alert = new MessageDialog(null,
										Alert.AlertType.ERROR,
										LanguageTexts.getText("e_aoexectionopeninfoframe_title"),
										"", LanguageTexts.getText("e_aoexectionopeninfoframe_content"),
										true,
										A5.getApplicationImageIcon(), "OK",
										"Cancel", A5.ButtonBackgroundColor, A5.MouseSelectedColor, A5.FocusOnComponentColor);
								event.consume();
								return;
							}
							boolean shiftDown = false;
							if (event.isShiftDown())
								shiftDown = true;

							executeConnection(false, shiftDown);
						} catch (ActionExecutionException i) {
						}
					});
					event.consume();
					break;
				case LEFT: {
					// Plain arrows move only the selection highlight and focus, never the pane.
					// From the first pane, Left hands focus back to the tab pane.
					int currIndex = imageActionInformation
							.getSequenceNumberINT();
					if (currIndex > 0) {

						E2 curriap = (E2) twfp.getFlowPane().getChildren()
								.get(currIndex);

						E2 leftiap = (E2) twfp.getFlowPane().getChildren()
								.get(currIndex - 1);
						curriap.showAOasDeselected();
						leftiap.showAOasSelected();
						leftiap.requestFocus();
					} else {
						welveLiaFrame.getTabPane().requestFocus();
					}
					event.consume();
				}
					break;

				case UP: {
					int currIndex = imageActionInformation
							.getSequenceNumberINT();
					// Up moves the selection one row up. With no row above, nothing changes and
					// focus stays here.
					E2 curriap = (E2) twfp.getFlowPane().getChildren()
							.get(currIndex);
					int indexToGo = nextActionObjectInRow(currIndex, true);
					if (indexToGo >= 0) {
						E2 upiap = (E2) twfp.getFlowPane().getChildren()
								.get(indexToGo);
						curriap.showAOasDeselected();
						upiap.showAOasSelected();
						upiap.requestFocus();
					}
					event.consume();
				}
					break;

				case RIGHT: {
					int currIndex = imageActionInformation
							.getSequenceNumberINT();

					// Right moves the selection to the next pane. From the last pane, focus goes
					// to the tab pane.
					if (currIndex < twfp.getFlowPane().getChildren().size() - 1) {
						E2 curriap = (E2) twfp.getFlowPane().getChildren()
								.get(currIndex);
						E2 rightiap = (E2) twfp.getFlowPane().getChildren()
								.get(currIndex + 1);
						curriap.showAOasDeselected();
						rightiap.showAOasSelected();
						rightiap.requestFocus();
					} else {
						welveLiaFrame.getTabPane().requestFocus();
					}
					event.consume();
				}
					break;
					
				case DOWN: {
					int currIndex = imageActionInformation.getSequenceNumberINT();
					E2 curriap = (E2) twfp.getFlowPane().getChildren().get(currIndex);
					
					
					// Down moves the selection one row down, when that row has a pane at the same
					// column.
					int indexToGo = nextActionObjectInRow(currIndex, false);
					if (indexToGo >= 0 && indexToGo <= twfp.getFlowPane().getChildren().size()-1) {
						E2 downiap = (E2) twfp.getFlowPane().getChildren().get(indexToGo);
						curriap.showAOasDeselected();
						downiap.showAOasSelected();
						downiap.requestFocus();
					}
					event.consume();
				}
				break;

				case DELETE:
					// Delete removes the pane only after the confirmation dialog in
					// deleteThisActionPane.
					deleteThisActionPane(true);
					event.consume();
					break;
				default:
					// Ctrl+C puts the image on the system clipboard through ClipboardWriter and
					// records this pane as the copy source with copyCtrlC set. The pane itself
					// stays in place.
					if (keyCombinationCTRLC.match(event)) {
						Clipboard systemClipboard = Clipboard
								.getSystemClipboard();
						systemClipboard.clear();
						BufferedImage bImage = SwingFXUtils.fromFXImage(
								imageActionInformation.getImage(), null);
						TransferableImage transferableImage = new TransferableImage(
								bImage);
						draggedPane = thisImageActionPane;
						copyCtrlC = true;
						try {
							new ClipboardWriter(transferableImage, true);
						} catch (FileToolException d) {
						}
						event.consume();
					}

					// Ctrl+X removes the pane without a prompt and records it as draggedPane with
					// moveCtrlX set. The static getters expose both.
					if (keyCombinationCTRLX.match(event)) {
						Clipboard systemClipboard = Clipboard
								.getSystemClipboard();
						systemClipboard.clear();
						draggedPane = thisImageActionPane;
						thisImageActionPane.deleteThisActionPane(false);
						moveCtrlX = true;
						event.consume();
					}
					break;
				}
			}
		});
	}

	// ////////////////////////////////////////////////EVENT HANDLERS
	/**
	 * This method inserts a copy of the transferred action pane into the tab
	 * with the given panelNr at the position currIndex.
	 * 
	 * @param panelNr
	 * @param currIndex
	 * @param prevIndex
	 * @param tfii
	 *            the transferred image information
	 */
	private void addImageActionPane(int panelNr, int currIndex, int prevIndex, TransferrableImageInformation tfii) {
		ObservableList<Tab> listAllTabs = welveLiaFrame.getTabPane().getTabs();
		Tab tab = listAllTabs.get(panelNr);
		PictureTab twfp = (PictureTab) tab;
		// prevIndex is the source's index in its own panel or instance, so it is no index into
		// this panel and is not looked up here.
		ImageActionInformation iai = tfii.getImageActionInformation();
		// The transferred information is renumbered to the target slot and panel before it is
		// used.
		iai.setSequenceNumberINT(currIndex);
		iai.setPanelNumber(panelNr);

		try {
			// The image is decoded from the Base64 carried in the transfer rather than read from
			// disk, so the source may be another instance with another working directory.
			iai.setImage(AppUtils.convertBase64StringToImage(tfii.getImageAsString()));
		} catch (ImageNotSetException e) {
			e.printStackTrace();
			}

		// The new pane is built with save true, so its image is written under the filename its new
		// ImageActionInformation gets. The transferred action list is attached to it afterwards.
		E2 p = new E2(panelNr, currIndex, AppUtils.convertBase64StringToImage(tfii.getImageAsString()), welveLiaFrame.getApplicationProperties(), welveLiaFrame, true,
				false);
		p.getImageActionInformation().setActionInformation(tfii.getImageActionInformation().getActionInformation());
		// Inserting at currIndex moves the pane that was there, and all after it, one position
		// right. The frame then renumbers that tab to match.
		twfp.getFlowPane().getChildren().add(currIndex, p);

		// changes the sequence numbers of the tab where a picture is added
		welveLiaFrame.changeSequenceNrWhenDeletedOrInserted(panelNr, currIndex);
	}

	/**
	 * This method appends a new action pane to the tab with the given panelNr,
	 * using the image of the pane at prevIndex
	 * 
	 * @param panelNr
	 * @param prevIndex
	 * @param tfii
	 */
	private void addImageActionPane(int panelNr, int prevIndex, TransferrableImageInformation tfii) {
		// Appends at the end: the new sequence number is the current child count, so 6 panes give
		// index 6. The image comes from the pane at prevIndex in the same tab, so prevIndex must
		// be valid there.
		ObservableList<Tab> listAllTabs = welveLiaFrame.getTabPane().getTabs();
		Tab tab = listAllTabs.get(panelNr);
		PictureTab twfp = (PictureTab) tab;
		E2 previap = (E2) twfp.getFlowPane().getChildren().get(prevIndex);
		ImageActionInformation iai = tfii.getImageActionInformation();
		iai.setSequenceNumberINT(twfp.getFlowPane().getChildren().size());
		iai.setPanelNumber(panelNr);
		try {
			iai.setImage(previap.getImageActionInformation().getImage());
		} catch (ImageNotSetException e) {
			e.printStackTrace();
		}
		E2 p = new E2(panelNr, twfp.getFlowPane().getChildren().size(), iai.getImage(),
				 welveLiaFrame.getApplicationProperties(),  welveLiaFrame, true, false);
		twfp.getFlowPane().getChildren().add(p);
	}

	public void setImageForActionPane(Image image) throws ImageNotSetException
	{
		// Changes only the stored information; the ImageView already shown keeps the old image.
		// Both drop-handler callers save and then reload all panes from file.
		imageActionInformation.setImage(image);
	}

	/**
	 * This method swaps the action panes at currIndex and indexToMove in the
	 * tab of this pane
	 * 
	 * @param currIndex
	 * @param indexToMove
	 */
	private void changeImageActionPanes(int currIndex, int indexToMove) {
		// Both panes are looked up before either is removed, because removing one shifts the
		// indexes of the children after it.
		ObservableList<Tab> listAllTabs = welveLiaFrame.getTabPane()
				.getTabs();
		Tab tab = listAllTabs.get(thisImageActionPane
				.getImageActionInformation().getPanelNumber());
		PictureTab twfp = (PictureTab) tab;
		E2 curriap = (E2) twfp.getFlowPane().getChildren().get(currIndex);
		E2 targetiap = (E2) twfp.getFlowPane().getChildren().get(indexToMove);

		twfp.getFlowPane().getChildren().remove(curriap);
		twfp.getFlowPane().getChildren().remove(targetiap);
		// The lower index is filled first, so the second insert already counts it. Swapping 2 and
		// 5 in [A,B,C,D,E,F] removes C and F to give [A,B,D,E]. F is added at 2, giving
		// [A,B,F,D,E], then C at 5, giving [A,B,F,D,E,C].
		if (indexToMove < currIndex) {
			twfp.getFlowPane().getChildren().add(indexToMove, curriap);
			twfp.getFlowPane().getChildren().add(currIndex, targetiap);
		} else {
			twfp.getFlowPane().getChildren().add(currIndex, targetiap);
			twfp.getFlowPane().getChildren().add(indexToMove, curriap);
		}
		// set and save the sequence number for both panes
		targetiap.imageActionInformation.setSequenceNumberINT(currIndex);
		// Only the two swapped panes change position, so only they are renumbered and saved. With
		// saveImageTo false, only the .aes object is rewritten when encryption is on; otherwise
		// nothing is written.
		targetiap.saveActionPaneToFile(false);
		curriap.imageActionInformation.setSequenceNumberINT(indexToMove);
		curriap.saveActionPaneToFile(false);
		// The next handleMouseEvent call then returns before its hover code, so that event does
		// not change the selection set just below.
		consumeMouseEventFlag = true;
		// indexToMove now holds the pane that started at currIndex, so focus and highlight follow
		// the moved pane.
		twfp.getFlowPane().getChildren().get(indexToMove).requestFocus();
		E2 iao = (E2) twfp.getFlowPane().getChildren().get(indexToMove);
		iao.showAOasSelected();
	}

	public ImageActionInformation getImageActionInformation() {
		return imageActionInformation;
	}

	public void setImageActionInformation(
			ImageActionInformation imageActionInformation) {
		this.imageActionInformation = imageActionInformation;
	}

	/* Here it's decided what event do do if someone use the mouse on an ActionPane */
	public void handleMouseEvent(final MouseEvent arg0) {

		// if the RB for take/get a screenshot is selected - no context menu will
		// show up! return at once!
		if (WelveLiaFrameFX.isDatabaseLoadMode() == false
				&& welveLiaFrame.getScreenShotRBTN() != null
				&& welveLiaFrame.getScreenShotRBTN().isSelected()) {
			return;
		}


		// in database load mode, or on a click while execute is selected:
		// either open the context menu or execute the actions
		if (WelveLiaFrameFX.isDatabaseLoadMode() || (welveLiaFrame.getExecuteRBTN() != null && welveLiaFrame.getExecuteRBTN().isSelected() && arg0.getEventType() == MouseEvent.MOUSE_CLICKED)) {
			if (arg0.getButton() == MouseButton.SECONDARY) {
				// enable database functions only if connected to a database
				database.setDisable(false);
				
				// The Database submenu is usable only with a live database connection. Copy and
				// paste states are recomputed from the static actionsToCopy on every open, since
				// another pane may have changed it.
				if (DatabaseConnector.isConnectedToDatabase() == false)
					database.setDisable(true);
				pasteActions.setDisable(true);
				copyActions.setDisable(false);
				if (actionsToCopy != null && actionsToCopy.size() > 0) {
					pasteActions.setDisable(false);
					copyActions.setDisable(true);
				}
				
				// highlight this pane
				showAOasSelected();
				
				// open context menu
				contextMenu.show(this, arg0.getScreenX() + 2, arg0.getScreenY());
			}
			
			// in database load mode ActionObjects are not executed
			if (WelveLiaFrameFX.isDatabaseLoadMode() == false && arg0.getButton() == MouseButton.PRIMARY) {
				// execute later on the FX thread - refused while an info frame is open
				Platform.runLater(() -> {
					try {
						if (ImageInformationFrame.openActionObjectsFrame > 0) {
							MessageDialog alert = new MessageDialog(null, Alert.AlertType.ERROR, 
									LanguageTexts.getText("e_aoexectionopeninfoframe_title"),
									"", LanguageTexts.getText("e_aoexectionopeninfoframe_content"),
									true,
									A5.getApplicationImageIcon(), "OK",
									"Cancel", A5.ButtonBackgroundColor, A5.MouseSelectedColor, A5.FocusOnComponentColor);
							return;
						}
						boolean shiftDown = false;
						if (arg0.isShiftDown())
							shiftDown = true;

						executeConnection(false, shiftDown);
					} catch (ActionExecutionException i) {
					}
				});
			}
			// consume action - no more actions from this
			arg0.consume();
		}
		
		// Reached for every event, including those handled above. The flag set by
		// changeImageActionPanes skips the code below once and is then cleared.
		if (consumeMouseEventFlag) {
			consumeMouseEventFlag = false;
			return;
		}
		
		// when this pane loses the focus it is shown as deselected; registered once
		focusedProperty().removeListener(focusListener);
		focusedProperty().addListener(focusListener);
		// mouse exited - show it normally and consume this action
		if (arg0.getEventType() == MouseEvent.MOUSE_EXITED) {
			// Leaving the pane resets the cursor but keeps the highlight while the context menu is
			// open. The menu's hiding handler deselects the pane later.
			thisImageActionPane.getScene().getRoot().setCursor(Cursor.DEFAULT);
			if (contextMenu.isShowing())
				return;
			showAOasDeselected();
			arg0.consume();
		}
		// mouse entered image pane -- show everything with mouse actions
		if (arg0.getEventType() == MouseEvent.MOUSE_ENTERED) {
			// Entering shows the hand cursor, highlights the pane and takes focus, so the keyboard
			// handler acts on the pane under the mouse.
			thisImageActionPane.getScene().getRoot()
					.setCursor(Cursor.HAND);
			showAOasSelected();
			requestFocus();
			arg0.consume();
		}
	}

	@Override
	public void handle(Event event) {
		// ActionEvents are registered in the constructors as well, but are ignored here.
		if (event instanceof MouseEvent) {
			handleMouseEvent((MouseEvent) event);
		}
	}

	/**
	 * Shrinks the image to 80% and lightens it, borders the whole pane in gray, and refreshes the
	 * tooltip so its action count is current.
	 */
	public void showAOasSelected() {
		ImageView iv = (ImageView) this.getChildren().get(0);
		iv.setScaleY(0.8);
		iv.setScaleX(0.8);
		ColorAdjust colorAdjust = new ColorAdjust();
		colorAdjust.setContrast(0);
		colorAdjust.setHue(0.1);
		colorAdjust.setBrightness(0.5);
		colorAdjust.setSaturation(0);
		iv.setEffect(colorAdjust);
		AppUtils
				.BorderToNode(
						this, Color.GRAY, 50);
		setAOTooltipAndOpacity();
	}

	/**
	 * Undoes the image's scale and colour effect and the pane's border effect. The tooltip
	 * installed earlier stays.
	 */
	public void showAOasDeselected() {
		ImageView iv = (ImageView) this.getChildren().get(0);
		iv.setScaleY(1);
		iv.setScaleX(1);
		iv.setEffect(null);
		setEffect(null);
	}

	/**
	 * This method deletes the files of this pane and removes it from its tab
	 */
	public void deleteThisActionPane(boolean askfor) {

		// With askfor false, as used by cut and by the drop handler after its own confirmation, no
		// dialog is shown.
		if (askfor) {
			MessageDialog alert = new MessageDialog(null,
					Alert.AlertType.CONFIRMATION, LanguageTexts.getText("c_aofiledeleteone_title"), "",
					LanguageTexts.getText("c_aofiledeleteone_content"),
					true,
					A5.getApplicationImageIcon(), "OK",
					"Cancel", A5.ButtonBackgroundColor, A5.MouseSelectedColor, A5.FocusOnComponentColor);
			Optional<ButtonType> result = alert.getResult();
			if (result.isPresent() == false || result.get() != ButtonType.OK)
				return;
		}

		try {
			FileDeleter fileToDelete = new FileDeleter(
					imageActionInformation.getFilenameTXT() + ".jpg",
					welveLiaFrame.getApplicationProperties()
							.getWorkingDirectory(), null, true);
			// With encryption on, the FileDeleter is built for the .aes file instead of the .jpg.
			if (welveLiaFrame.getApplicationProperties().isEncryption()) {
				fileToDelete = new FileDeleter(
						imageActionInformation.getFilenameTXT() + ".aes",
						welveLiaFrame.getApplicationProperties()
								.getWorkingDirectory(), null, true);
			}
			List<Tab> listOfTabs = welveLiaFrame.getTabPane().getTabs();
			PictureTab twfp = (PictureTab) listOfTabs.get(imageActionInformation
					.getPanelNumber());
			// Sequence and panel numbers are read before the pane is removed, because the
			// remaining panes of that tab are renumbered from that position.
			int currentSequenceNumber = (thisImageActionPane
					.getImageActionInformation().getSequenceNumberINT());
			int currentPanelNr = (thisImageActionPane
					.getImageActionInformation().getPanelNumber());

			twfp.removePicturefromTab(thisImageActionPane);
			welveLiaFrame.changeSequenceNrWhenDeletedOrInserted(
					currentPanelNr, currentSequenceNumber);
		} catch (FileToolException e1) {
			// On FileToolException the pane stays in its tab.
			MessageDialog alert = new MessageDialog(welveLiaFrame,
					Alert.AlertType.ERROR,
					LanguageTexts.getText("e_aodeleteerror_title"),
					"", LanguageTexts.getText("e_aodeleteerror_content"),
					true,
					A5.getApplicationImageIcon(), "OK",
					"Cancel", A5.ButtonBackgroundColor, A5.MouseSelectedColor, A5.FocusOnComponentColor);
		}
	}

	/**
	 * This method creates the context menu of the pane
	 */
	public void createContextMenu() {
		// Deselects the pane when the menu closes; this is why MOUSE_EXITED keeps the highlight
		// while the menu is showing.
		contextMenu.setOnHiding(new EventHandler<WindowEvent>() {
			@Override
			public void handle(WindowEvent event)
			{
				thisImageActionPane.showAOasDeselected();
				thisImageActionPane.setEffect(null);
			}
		});

		// create menu items
		MenuItem executeAO = new MenuItem(LanguageTexts.getText("aoc_execute"));
		executeAO.setAccelerator(KeyCombination.keyCombination("ENTER"));
		executeAO.setOnAction(new EventHandler<ActionEvent>() {
			@Override
			public void handle(ActionEvent event) {
				// Same guard as the ENTER key path: while
				// ImageInformationFrame.openActionObjectsFrame is above zero, execution is refused
				// with an error dialog.
				Platform.runLater(() -> {
					try {
						if (ImageInformationFrame.openActionObjectsFrame > 0) {
							MessageDialog alert = new MessageDialog(null,
									Alert.AlertType.ERROR,
									LanguageTexts.getText("e_aoexectionopeninfoframe_title"),
									"", LanguageTexts.getText("e_aoexectionopeninfoframe_content"),
									true,
									A5.getApplicationImageIcon(), "OK",
									"Cancel", A5.ButtonBackgroundColor, A5.MouseSelectedColor, A5.FocusOnComponentColor);
							return;
						}
						// inObjactionAction false makes executeConnection show the frame again at
						// the end; shiftDown false runs the whole list.
						executeConnection(false, false);
					} catch (ActionExecutionException i) {
					}
				});
			}
		});

		MenuItem executeAOFirstAction = new MenuItem(LanguageTexts
				.getText("aoc_executefirstaction"));
		executeAOFirstAction.setAccelerator(KeyCombination
				.keyCombination("Shift+ENTER"));
		executeAOFirstAction.setOnAction(new EventHandler<ActionEvent>() {
			@Override
			public void handle(ActionEvent event) {
				Platform.runLater(() -> {
					try {
						if (ImageInformationFrame.openActionObjectsFrame > 0) {
							MessageDialog alert = new MessageDialog(null,
									Alert.AlertType.ERROR, LanguageTexts.getText("e_aoexectionopeninfoframe_title"),
									"", LanguageTexts.getText("e_aoexectionopeninfoframe_content"),
									true,
									A5.getApplicationImageIcon(), "OK",
									"Cancel", A5.ButtonBackgroundColor, A5.MouseSelectedColor, A5.FocusOnComponentColor);
							return;
						}

						// shiftDown true stops the run after the first action that is not a loop
						// marker.
						executeConnection(false, true);
					} catch (ActionExecutionException i) {
					}
				});
			}
		});

		MenuItem edit = new MenuItem(LanguageTexts.getText("aoc_edit"));
		MenuItem delete = new MenuItem(LanguageTexts.getText("aoc_delete"));
		delete.setAccelerator(new KeyCodeCombination(KeyCode.DELETE));
		MenuItem showImage = new MenuItem(LanguageTexts.getText("aoc_showimage"));
		copyActions = new MenuItem(LanguageTexts.getText("aoc_copy_actions"));
		pasteActions = new MenuItem(LanguageTexts.getText("aoc_paste_actions"));
		MenuItem copy = new MenuItem(LanguageTexts.getText("aoc_copy"));
		copy.setAccelerator(KeyCombination.keyCombination("SHORTCUT+C"));
		MenuItem cut = new MenuItem(LanguageTexts.getText("aoc_cut"));
		cut.setAccelerator(KeyCombination.keyCombination("SHORTCUT+X"));
		MenuItem transfer = new MenuItem(LanguageTexts.getText("aoc_transfer"));
		database = new Menu(LanguageTexts.getText("aoc_database"));
		MenuItem deleteDB = new MenuItem(LanguageTexts.getText("aoc_database_delete"));
		MenuItem saveDB = new MenuItem(LanguageTexts.getText("aoc_database_save"));
		database.getItems().addAll(saveDB, deleteDB);

		// add items to context menu
		contextMenu.getItems().addAll(executeAO, executeAOFirstAction,
				new SeparatorMenuItem(),
				edit, transfer, showImage,
				new SeparatorMenuItem(),
				copyActions, pasteActions, new SeparatorMenuItem(),
				cut, copy, delete,
				new SeparatorMenuItem(),
				database);

		// enable / disable menu items
		pasteActions.setDisable(true);
		// Item states set here are only the initial ones. handleMouseEvent recomputes the
		// database, copy and paste items whenever it opens the menu.
		if (actionsToCopy != null && actionsToCopy.size() > 0)
			pasteActions.setDisable(false);

		// in database load mode (unless dragged in) most functions are disabled; database functions need a connection
		if (WelveLiaFrameFX.isDatabaseLoadMode() && inDragDrop == false) {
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

			if (DatabaseConnector.isConnectedToDatabase() == false)
				database.setDisable(true);
		}

		deleteDB.setOnAction(new EventHandler<ActionEvent>() {
			@Override
			public void handle(ActionEvent event) {
				if (thisImageActionPane.welveLiaFrame
						.checkConnectionData() == false)
					return;

				MessageDialog alert = new MessageDialog(null,
						Alert.AlertType.CONFIRMATION, LanguageTexts.getText("c_aodatabasedeleteone_title"), "",
						LanguageTexts.getText("c_aodatabasedeleteone_content"),
						true,
						A5.getApplicationImageIcon(), "OK",
						"Cancel", A5.ButtonBackgroundColor, A5.MouseSelectedColor, A5.FocusOnComponentColor);
				Optional<ButtonType> result = alert.getResult();
				if (result.isPresent() == false
						|| result.get() != ButtonType.OK)
					return;

				// Both outcomes end in an information dialog. A false result is reported as "no
				// such action object".
				boolean success = DatabaseConnector
						.deleteActionObject(welveLiaFrame.getApplicationProperties()
								, thisImageActionPane
										.getImageActionInformation());
				if (success) {
					MessageDialog alert2 = new MessageDialog(null,
							Alert.AlertType.INFORMATION,
							LanguageTexts.getText("i_aodeletesucc_title"),
							"", LanguageTexts.getText("i_aodeletesucc_content"),
							true,
							A5.getApplicationImageIcon(), "OK",
							"Cancel", A5.ButtonBackgroundColor, A5.MouseSelectedColor, A5.FocusOnComponentColor);
				} else {
					MessageDialog alert2 = new MessageDialog(null,
							Alert.AlertType.INFORMATION,
							LanguageTexts.getText("i_aonosuchactionobject_title"),
							"", LanguageTexts.getText("i_aonosuchactionobject_content"),
							true,
							A5.getApplicationImageIcon(), "OK",
							"Cancel", A5.ButtonBackgroundColor, A5.MouseSelectedColor, A5.FocusOnComponentColor);

				}
			}
		});

		// transfer the set of actions from this action object into memory so that it can be inserted in another actionobject
		copyActions.setOnAction(new EventHandler<ActionEvent>() {
			@Override
			public void handle(ActionEvent event) {
				// A pane without actions copies nothing and leaves the menu states unchanged. Each
				// copied action is a new ActionInformation built field by field.
				if (thisImageActionPane.getImageActionInformation()
						.getActionInformation().size() > 0) {
					// create new actions to copy
					actionsToCopy = new ArrayList<ActionInformation>();
					for (ActionInformation ao : thisImageActionPane
							.getImageActionInformation().getActionInformation()) {
						// create a copy of the ao so that no reference is on the ao
						ActionInformation aoNew = new ActionInformation(ao.getActionType(),
								ao.getXValue(), ao.getYValue(), ao.getWidth(),
								ao.getHeight(),
								ao.getValueToEnter(), ao.getNumber(),
								ao.getDelayInSecond(), ao.getBrowser());
						actionsToCopy.add(aoNew);
					}
					pasteActions.setDisable(false);
					copyActions.setDisable(true);
					return;
				}
			}
		});

		// paste the copied (if necessary) set of actions
		pasteActions.setOnAction(new EventHandler<ActionEvent>() {
			@Override
			public void handle(ActionEvent event) {
				// if nothing to copy - show an error and return
				if (actionsToCopy == null) {
					MessageDialog alert = new MessageDialog(null,
							Alert.AlertType.ERROR,
							LanguageTexts.getText("i_iao_copypasteactions_title"),
							"", LanguageTexts.getText("i_iao_copypasteactions_content"),
							true,
							A5.getApplicationImageIcon(), "OK",
							"Cancel", A5.ButtonBackgroundColor, A5.MouseSelectedColor, A5.FocusOnComponentColor);
					return;
				}

				// insert the copies into the list of actions
				if (actionsToCopy != null) {
					for (ActionInformation ai : actionsToCopy) {

						// With the limit on, adding stops once the list holds 15. Pasting 5 into a
						// pane with 13 adds 2, then shows the dialog and discards the rest of the
						// copied set.
						if (A5.numberActionsLimited
								&& thisImageActionPane
										.getImageActionInformation()
										.getActionInformation().size() >= 15) {
							MessageDialog alert = new MessageDialog(null,
									Alert.AlertType.ERROR,
									LanguageTexts.getText("i_iiframenumberactionreached_title"),
									"", LanguageTexts.getText("i_iiframenumberactionreached_content"),
									true,
									A5.getApplicationImageIcon(), "OK",
									"Cancel", A5.ButtonBackgroundColor, A5.MouseSelectedColor, A5.FocusOnComponentColor);
							if (imageInformationFrameStarted != null)
								imageInformationFrameStarted.iitf.refreshTable();
							pasteActions.setDisable(true);
							copyActions.setDisable(false);
							actionsToCopy = null;
							return;
						}
						thisImageActionPane
								.getImageActionInformation()
								.getActionInformation()
								.add(ai);
						// Saved after every added action, so actions added before the limit was
						// hit are kept, as .aes when encryption is on.
						thisImageActionPane.saveActionPaneToFile(false);
					}
				}

				// if the info frame is already opened - refresh its table
				if (imageInformationFrameStarted != null)
					imageInformationFrameStarted.iitf.refreshTable();

				// set data for copy and paste
				pasteActions.setDisable(true);
				copyActions.setDisable(false);
				actionsToCopy = null;
			}
		});

		// save this action object and all its actions to the database
		saveDB.setOnAction(new EventHandler<ActionEvent>() {
			@Override
			public void handle(ActionEvent event) {
				if (thisImageActionPane.welveLiaFrame
						.checkConnectionData() == false)
					return;

				// get category
				Label lbl = (Label) welveLiaFrame.getTabPane()
						.getTabs()
						.get(thisImageActionPane.getImageActionInformation()
								.getPanelNumber()).getGraphic();

				// The category is the text of the tab's Label graphic, so the tabs must carry a
				// Label as graphic. Only success shows a dialog here.
				boolean success = DatabaseConnector.insertActionObject(
						welveLiaFrame
								.getApplicationProperties(), thisImageActionPane
								.getImageActionInformation(), lbl.getText(),
								A5.getHashcodeKeystore());

				if (success) {
					MessageDialog alert2 = new MessageDialog(null,
							Alert.AlertType.INFORMATION,
							LanguageTexts.getText("i_aochangesucc_title"),
							"",
							LanguageTexts.getText("i_aochangesucc_content"),
							true,
							A5.getApplicationImageIcon(), "OK",
							"Cancel", A5.ButtonBackgroundColor, A5.MouseSelectedColor, A5.FocusOnComponentColor);
				}
			}
		});

		delete.setOnAction(new EventHandler<ActionEvent>() {
			@Override
			public void handle(ActionEvent event) {
				deleteThisActionPane(true);
			}
		});

		copy.setOnAction(new EventHandler<ActionEvent>() {
			@Override
			public void handle(ActionEvent event) {
				Clipboard systemClipboard = Clipboard.getSystemClipboard();
				systemClipboard.clear();
				BufferedImage bImage = SwingFXUtils.fromFXImage(
						imageActionInformation.getImage(), null);
				TransferableImage transferableImage = new TransferableImage(
						bImage);
				draggedPane = thisImageActionPane;
				copyCtrlC = true;
				try {
					new ClipboardWriter(transferableImage, true);
				} catch (FileToolException e1) {
					e1.printStackTrace();
				}
			}
		});

		showImage.setOnAction(new EventHandler<ActionEvent>() {
			@Override
			public void handle(ActionEvent event) {
				openImage();
			}
		});

		cut.setOnAction(new EventHandler<ActionEvent>() {
			@Override
			public void handle(ActionEvent event) {
				Clipboard systemClipboard = Clipboard.getSystemClipboard();
				systemClipboard.clear();
				draggedPane = thisImageActionPane;
				thisImageActionPane.deleteThisActionPane(false);
				moveCtrlX = true;
			}
		});

		edit.setOnAction(new EventHandler<ActionEvent>() {
			@Override
			public void handle(ActionEvent event) {
				// One edit frame per pane: while imageInformationFrameStarted is set, Edit shows
				// an error instead.
				if (imageInformationFrameStarted == null) {
					imageInformationFrameStarted = new ImageInformationFrame(
							welveLiaFrame, thisImageActionPane);
					return;
				}
				MessageDialog alert = new MessageDialog(null,
						Alert.AlertType.ERROR,
						LanguageTexts.getText("e_aoinfoframeopen_title"),
						"", LanguageTexts.getText("e_aoinfoframeopen_content"),
						true,
						A5.getApplicationImageIcon(), "OK",
						"Cancel", A5.ButtonBackgroundColor, A5.MouseSelectedColor, A5.FocusOnComponentColor);
			}
		});

		transfer.setOnAction(new EventHandler<ActionEvent>() {
			@Override
			public void handle(ActionEvent event)
			{
				PasswordDialog passwd = null;
				// The password prompt appears only when the stored encryption password differs
				// from the application default.
				if (Arrays.equals(A5.GetEncryptionPassword(), A5.GetApplicationDefaultPassword()) == false)
				{
					try {
						passwd = new PasswordDialog(
								null,
								LanguageTexts.getText("s_transfermodeinsertpassword"),
								A5.getApplicationImageIcon());
					} catch (IOException e2) {
						e2.printStackTrace();
					}
					// Escape ends transfer mode with an information dialog, and nothing is sent.
					if (passwd.getEscPressed())
					{
						MessageDialog alert = new MessageDialog(
								null,
								Alert.AlertType.INFORMATION,
								LanguageTexts.getText("i_aotransfermodeexited_title"),
								"",
								LanguageTexts.getText("i_aotransfermodeexited_content"),
								true,
								A5.getApplicationImageIcon(),
								"OK",
								"Cancel",
								A5.ButtonBackgroundColor,
								A5.MouseSelectedColor,
								A5.FocusOnComponentColor);
						return;
					}
					char[] passwdChars = null;
					try {
						TextHash hashed = null;
						try {
							// The entered password is hashed with SHA-256, and the hash string is
							// compared character by character with the stored encryption password.
							// The stored value must therefore be in that hash form.
							hashed = new TextHash(
									String.valueOf(passwd.getPasswordTF().getPassword()),
									FileHash.EncodingType.SHA256, true);
						} catch (FileToolException d) {
						}
						passwdChars = hashed.getHashcodeAsString().toCharArray();
					} catch (NoSuchFieldException | SecurityException
							| IllegalArgumentException | IllegalAccessException e) {
						e.printStackTrace();
					}
					// password is not correct
					if (Arrays.equals(passwdChars, A5.GetEncryptionPassword()) == false) {
						MessageDialog alert = new MessageDialog(
								null,
								Alert.AlertType.ERROR,
								LanguageTexts.getText("e_transferwrongpassword_title"),
								"",
								LanguageTexts.getText("e_transferwrongpassword_content"),
								true,
								A5.getApplicationImageIcon());
						return;
					}
				}
				
				// collect data before transferring: copy data into an ImageInformation object
				imgToCopyAsString = AppUtils.convertImageToBase64String(welveLiaFrame.getApplicationProperties()
						.getWorkingDirectory() + thisImageActionPane.getImageActionInformation().getFilenameTXT() + ".jpg");

				// The image sent is the .jpg on disk, read before the dialog opens. The changes
				// below go to iiToCopy, built by the ImageActionInformation copy constructor, not
				// to imageActionInformation.
				iiToCopy = new ImageActionInformation(imageActionInformation);
				if (iiToCopy == null)
					return;

				// call the transfer dialog L4
				TransferInformationDialog transferDialog = new TransferInformationDialog(welveLiaFrame, thisImageActionPane);
				if (transferDialog.isOk() == false)
					return;

				String ipAddress = transferDialog.getTransferInfo().getTransferTo();
				int portNumber = transferDialog.getTransferInfo().getPortNr();
				int panelNumber = transferDialog.getTransferInfo().getPanelNr();
				transferDialog.close();

				// don't allow to transfer this action object to the same panel of the same application
				if ((ipAddress.equals("localhost") || ipAddress.equals("127.0.0.1"))
						&& portNumber == welveLiaFrame.getCurrentPortNr() && panelNumber == imageActionInformation.getPanelNumber()) {
					MessageDialog alert = new MessageDialog(null,
							Alert.AlertType.ERROR,
							LanguageTexts.getText("i_aotransferintosamepanel_title"),
							"", LanguageTexts.getText("i_aotransferintosamepanel_content"),
							true,
							A5.getApplicationImageIcon(), "OK",
							"Cancel", A5.ButtonBackgroundColor, A5.MouseSelectedColor, A5.FocusOnComponentColor);
					return;
				}

				// ok - collect data to send out
				iiToCopy.setPanelNumber(panelNumber);

				// set type and filename for transfer - so that the receiver knows what to load/save
				iiToCopy.setFilenameTXT(ImageFileUtils.uniqueFilenameWithMACAddress());
				// The receiver gets a fresh name from uniqueFilenameWithMACAddress and type jpg
				// instead of the source's filename. The sender is given the copy, the Base64 image
				// and this instance's port, the same three values a drag places on the dragboard.
				iiToCopy.setImageType("jpg");

				// initialize the data transfer
				new ActionObjectSender( ipAddress, portNumber,
						new TransferrableImageInformation(iiToCopy, imgToCopyAsString, welveLiaFrame.getCurrentPortNr()),
						welveLiaFrame);

				// The source pane is removed only after ActionObjectSender was created. Sequence and panel numbers
				// are read before the removal so the remaining panes can be renumbered.
				if (transferDialog.isDeleteSource()) {
					try {
						FileDeleter fileToDelete = new FileDeleter(imageActionInformation.getFilenameTXT() + ".jpg",
								welveLiaFrame.getApplicationProperties().getWorkingDirectory(), null, true);
						if (welveLiaFrame.getApplicationProperties().isEncryption()) {
							fileToDelete = new FileDeleter(imageActionInformation.getFilenameTXT() + ".aes",
									welveLiaFrame.getApplicationProperties().getWorkingDirectory(), null, true);
						}
						if (welveLiaFrame.getApplicationProperties().isEncryption() == false) {
							fileToDelete = new FileDeleter(imageActionInformation.getFilenameTXT() + ".ii",
									welveLiaFrame.getApplicationProperties().getWorkingDirectory(), null, true);
						}
						List<Tab> listOfTabs = welveLiaFrame.getTabPane().getTabs();
						PictureTab twfp = (PictureTab) listOfTabs.get(imageActionInformation.getPanelNumber());
						int currentSequenceNumber = thisImageActionPane.getImageActionInformation().getSequenceNumberINT();
						int currentPanelNr = thisImageActionPane.getImageActionInformation().getPanelNumber();

						// delete this pane from the UI - change also the sequence number for the remaining panes
						twfp.removePicturefromTab(thisImageActionPane);
						welveLiaFrame.changeSequenceNrWhenDeletedOrInserted(currentPanelNr, currentSequenceNumber);

					} catch (FileToolException e1) {
						MessageDialog alert = new MessageDialog(welveLiaFrame, Alert.AlertType.ERROR,
								LanguageTexts.getText("e_aodeleteerror_title"), "",
								LanguageTexts.getText("e_aodeleteerror_content"),
								true, A5.getApplicationImageIcon(), "OK", "Cancel", A5.ButtonBackgroundColor, A5.MouseSelectedColor, A5.FocusOnComponentColor);
						return;
					}
				}

				// reset the transfer data
				iiToCopy = null;
			}
		});
	}

	private void openImage() {

		// open the image with the default image viewer
		String fileToWork = welveLiaFrame
				.getApplicationProperties().getWorkingDirectory()
				+ thisImageActionPane.getImageActionInformation()
						.getFilenameTXT() + ".jpg";
		// cmd /c start opens the file with the program the Windows command interpreter associates
		// with it. Error output from ProcessRunner is shown later on the FX thread.
		String[] params = { "cmd", "/c", "start", "", fileToWork };
		try {
			ProcessRunner runResult = new ProcessRunner(params, true, 1f, false, true, true);
			if (runResult.getErrorResult() != null
					&& runResult.getErrorResult().length() > 0) {
				Platform.runLater(() -> {
					MessageDialog alert = new MessageDialog(null,
							Alert.AlertType.ERROR,
							LanguageTexts.getText("e_runfileerror_title"),
							"", LanguageTexts.getText("e_runfileerror_content")
									+ String.join(" ", params),
							true,
							null, "OK",
							"Cancel", A5.ButtonBackgroundColor, A5.MouseSelectedColor, A5.FocusOnComponentColor);
				});
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Writes the action information (if encryption is enabled) and optionally
	 * the image to the working directory
	 * 
	 * @param saveImageTo
	 *            false if the image must not be written again
	 * 
	 */

	public void saveActionPaneToFile(boolean saveImageTo) {
		// Paths are built as working directory + filename with no separator added, so the working
		// directory string must end with one.
		String whichPath = settings.getWorkingDirectory();
		// With encryption on, the whole ImageActionInformation is written encrypted as .aes on
		// every call, including when saveImageTo is false.
		if (settings.isEncryption()) {
			try {
				AesEncryption.encryptAndWriteObject(imageActionInformation, whichPath + imageActionInformation.getFilenameTXT() + ".aes");
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		// only write the image if necessary
		if (saveImageTo == false)
			return;
		if (imageActionInformation.getImage() != null) {
			BufferedImage bim = SwingFXUtils.fromFXImage(
					imageActionInformation.getImage(), null);
			try {
				// Redrawing onto TYPE_INT_RGB drops the alpha channel of the image
				// SwingFXUtils.fromFXImage returns, which the ImageIO JPEG writer does not handle.
				BufferedImage imageRGB = new BufferedImage(bim.getWidth(),
						bim.getHeight(), BufferedImage.TYPE_INT_RGB);
				Graphics2D graphics = imageRGB.createGraphics();
				graphics.drawImage(bim, 0, 0, null);
				// The format name is the lower-cased image type, while the extension keeps the
				// type as stored. For example, type JPG writes format jpg to name.JPG.
				ImageIO.write(
						imageRGB,
						imageActionInformation.getImageType().toLowerCase(),
						new File(whichPath
								+ imageActionInformation.getFilenameTXT() + "."
								+ imageActionInformation.getImageType()));
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Converts the image to bytes and encrypts them; the result is not used
	 * @param image
	 * @param filename
	 */
	private void writeImageAsString(Image image, String filename) {

		try {
			// Convert -> Object to Byte
			byte[] imageAsBytes = AppUtils.convertObjectToBytes(image);

			try {
				// encrypt byte[] with AES algorithm
				AesEncryption.encryptByteArrayToBase64(imageAsBytes);
			} catch (InvalidKeyException | NoSuchAlgorithmException | NoSuchProviderException | NoSuchPaddingException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * This method executes all actions of this action object
	 * 
	 * @throws ActionExecutionException
	 *             indicates connection not possible
	 */
	public void executeConnection(boolean inObjactionAction, boolean shiftDown) throws ActionExecutionException
	{
		// Without any actions, execution only opens the pane's image in the associated viewer.
		if (imageActionInformation.getActionInformation().size() <= 0)
		{
			openImage();
			return;
		}

		// before an action is executed, first hide the stage so that the
		// robot actions have full control over screen/mouse/keyboard
		welveLiaFrame.hide();

		boolean errorProcessed = false;

		// A fresh LoopManagement is created on each call, so loop counters start at 0 on every
		// execution.
		LoopManagement lm = new LoopManagement();
		
		// first loop checks the correct usage of start/end loop actions
		boolean startLoop = false;
		boolean cancelActions = false;
		for (int loopGoThrough=0; loopGoThrough < imageActionInformation.getActionInformation().size() && !cancelActions; loopGoThrough++) {
			ActionInformation ai = imageActionInformation.getActionInformation().get(loopGoThrough);
			
			switch(ai.getActionType()) 
			{
				case "Start Loop":
					// Nested loops are refused: a second Start Loop before an End Loop cancels the
					// whole run.
					if (startLoop)
					{
						MessageDialog alert = new MessageDialog(null, Alert.AlertType.ERROR, LanguageTexts.getText("e_aoloopactionloopinloop_title"),
								"",
								LanguageTexts.getText("e_aoloopactionloopinloop_content"),
								true, A5.getApplicationImageIcon(), "OK", "Cancel", A5.ButtonBackgroundColor, A5.MouseSelectedColor, A5.FocusOnComponentColor);
						cancelActions = true;
					}
					startLoop = true;
					// Loops are keyed by their valueToEnter name. number is the repeat count, the
					// start index is the Start Loop's own position, and the end stays -1 until the
					// matching End Loop is seen.
					Loop l = new Loop(ai.getValueToEnter(), ai.getNumber(), loopGoThrough, -1);
					if (!lm.addLoop(l))
					{
						MessageDialog alert = new MessageDialog(null, Alert.AlertType.ERROR, LanguageTexts.getText("e_loopactionloopnamenotunique_title"),
								"",
								LanguageTexts.getText("e_loopactionloopnamenotunique_content"),
								true, A5.getApplicationImageIcon(), "OK", "Cancel", A5.ButtonBackgroundColor, A5.MouseSelectedColor, A5.FocusOnComponentColor);
							cancelActions = true;
					}
					break;


				case "End Loop":
					if (!startLoop)
					{
						MessageDialog alert = new MessageDialog(null, Alert.AlertType.ERROR, LanguageTexts.getText("e_loopmuststartmithstartloop_title"),
								"",
								LanguageTexts.getText("e_loopmuststartmithstartloop_content"),
								true, A5.getApplicationImageIcon(), "OK", "Cancel", A5.ButtonBackgroundColor, A5.MouseSelectedColor, A5.FocusOnComponentColor);
						cancelActions = true;
					}
					// End Loop must name a loop that was started and not yet closed. The first
					// valid End Loop for a name records its position as endIndex.
					l = lm.getLoop(ai.getValueToEnter());
					if (l == null  || l.endIndex != -1)
					{
						MessageDialog alert = new MessageDialog(null, Alert.AlertType.ERROR, LanguageTexts.getText("e_nostartforend_title"),
								"",
								LanguageTexts.getText("e_nostartforend_content"),
								true, A5.getApplicationImageIcon(), "OK", "Cancel", A5.ButtonBackgroundColor, A5.MouseSelectedColor, A5.FocusOnComponentColor);
						cancelActions = true;
					}
					if (l != null)
						l.endIndex=loopGoThrough;
					startLoop = false;
					break;
				default:
					break;
			}
		}
		
		// The run stops at the end of the list, on cancelActions (failed validation, a refused
		// block dialog, an invalid URL) or on errorProcessed (failed image check, missing file,
		// process error, unknown referenced object).
		int ind=0;
		errorProcessed = false;
		while (ind < imageActionInformation.getActionInformation().size() && !cancelActions && !errorProcessed ) {
			ActionInformation ai = imageActionInformation.getActionInformation().get(ind);
			switch (ai.getActionType()) {
			// Example with [Start L×2 at 0, click at 1, End L at 2, Enter at 3]: the click runs,
			// End sets the count to 1 and jumps back to 0. The click runs again, and End sets 2
			// and jumps to 0. Now 2 < 2 fails, so the index jumps to 3 and Enter runs; the body
			// ran twice.
			case "Start Loop" :
				Loop l = lm.getLoop(ai.getValueToEnter());
				if (l.currentNumber < l.number)
				{
					ind++;
				} else {
					// go to end Loop+1; without an End Loop the body reaches to the end of the list
					ind = l.endIndex == -1 ? imageActionInformation.getActionInformation().size() : l.endIndex + 1;
				}
				// continue skips the ind++ and shiftDown check at the bottom, so loop markers
				// never count as the first action.
				continue;
				
			case "End Loop" :
				l = lm.getLoop(ai.getValueToEnter());
				// Jumping back to startIndex re-evaluates the Start Loop entry, which decides
				// between another pass and the jump past End Loop.
				l.currentNumber++;
				ind = l.startIndex;
				continue;

			// Both spellings are matched. The dialog shows valueToEnter, and any answer other than
			// OK cancels the remaining actions.
			case "Block Action":
			case "Block action":
				ActionMessageDialog blockActionDialog = new ActionMessageDialog(
						welveLiaFrame,
						LanguageTexts.getText("s_blockactmessdialog_title"),
						LanguageTexts.getText("s_blockactmessdialog_content") + ai.getValueToEnter());
				if (!blockActionDialog.isOkbtnPressed()) {
					MessageDialog alert = new MessageDialog(null,
							Alert.AlertType.ERROR,
							LanguageTexts.getText("i_iaoactionsquit_title"),
							"",
							LanguageTexts.getText("i_iaoactionsquit_content"),
							true,
							A5.getApplicationImageIcon(), "OK", "Cancel", A5.ButtonBackgroundColor, A5.MouseSelectedColor, A5.FocusOnComponentColor);
					cancelActions = true;
				}
				// wait the given delay unless the actions were cancelled
				if (cancelActions == false && ai.getDelayInSecond() != null)
					new DelayAction(ai.getDelayInSecond(), true);
				break;

			// Most action types below run their action and then wait delayInSecond through
			// DelayAction.
			case "Maximize Window":
				new MaximizeWindowAction(true);
				new DelayAction(ai.getDelayInSecond(), true);
				break;
			case "Image Block Action":
				// get image from directory
				try {
					// The reference is the .jpg named by valueToEnter in the working directory. Up
					// to getNumber() captures of the rectangle X, Y, width, height are compared,
					// with the delay after each attempt. A number of 0 makes no attempt and counts
					// as not equal.
					BufferedImage imageInFile = ImageIO
							.read(new File(settings.getWorkingDirectory()
									+ ai.getValueToEnter() + ".jpg"));
					boolean imagesEqual = false;
					for (int i = 0; imagesEqual == false
							&& i < ai.getNumber(); i++) {
						BufferedImage imageOnScreen = RobotUtils
								.getScreenAtPosition(
										ai.getXValue().intValue(), 
										ai.getYValue().intValue(), 
										ai.getWidth().intValue(),
										ai.getHeight().intValue());

						// write imageOnScreen as JPG and read it back so it is compared like the stored file
						Image image = SwingFXUtils.toFXImage(imageOnScreen, null);
						BufferedImage bim = SwingFXUtils.fromFXImage(image, null);
						BufferedImage imageRGB = new BufferedImage(bim.getWidth(), bim.getHeight(), BufferedImage.TYPE_INT_RGB);
						Graphics2D graphics = imageRGB.createGraphics();
						graphics.drawImage(bim, 0, 0, null);
						// imageToCompare.jpg in the image directory is overwritten on each
						// attempt.
						ImageIO.write(imageRGB, "jpg", new File(settings.getImagedirectory() + "imageToCompare" + ".jpg"));
						imageOnScreen = ImageIO.read(new File(settings.getImagedirectory() + "imageToCompare" + ".jpg"));

						imagesEqual = ImageFileUtils.bufferedImagesEqual(imageInFile,
								imageOnScreen);
						RobotUtils.delay(ai.getDelayInSecond());
					}
					if (imagesEqual == false) {
						MessageDialog alert = new MessageDialog(null,
								Alert.AlertType.ERROR,
								LanguageTexts.getText("e_aoblockimagenotequal_title"),
								"",
								LanguageTexts.getText("e_aoblockimagenotequal_content"),
								true,
								A5.getApplicationImageIcon(), "OK",
								"Cancel", A5.ButtonBackgroundColor, A5.MouseSelectedColor, A5.FocusOnComponentColor);
						errorProcessed = true;
					}
				} catch (IOException e) {
					MessageDialog alert = new MessageDialog(null,
							Alert.AlertType.ERROR,
							LanguageTexts.getText("e_aoblockimagenotfound_title"),
							"", LanguageTexts.getText("e_aoblockimagenotfound_content"),
							true,
							A5.getApplicationImageIcon(), "OK",
							"Cancel", A5.ButtonBackgroundColor, A5.MouseSelectedColor, A5.FocusOnComponentColor);
					errorProcessed = true;
					break;
				}
				break;
			case "Close Window":
				new CloseWindowAction(true);
				new DelayAction(ai.getDelayInSecond(), true);
				break;

			// Text and password entries both type valueToEnter; the delay is passed to
			// EnterTextAction itself instead of a separate DelayAction.
			case "Enter Text":
			case "Enter Password":
				new EnterTextAction(ai.getValueToEnter(), ai.getDelayInSecond(), true);
				break;

			case "Mouse Left Click":
				new MouseClickAction(
						RobotUtils.MouseButton.LEFT_MOUSEBTN,
						true);
				new DelayAction(ai.getDelayInSecond(), true);
				break;

			case "Mouse Right Click":
				new MouseClickAction(
						RobotUtils.MouseButton.RIGHT_MOUSEBTN,
						true);
				new DelayAction(ai.getDelayInSecond(), true);
				break;

			case "Key Ctrl-0":
				new Ctrl0KeyAction(true);
				new DelayAction(ai.getDelayInSecond(), true);
				break;

			case "Key Ctrl Press":
				new CtrlPressKeyAction(true);
				new DelayAction(ai.getDelayInSecond(), true);
				break;

			case "Key Ctrl Release":
				new CtrlReleaseKeyAction(true);
				new DelayAction(ai.getDelayInSecond(), true);
				break;

			case "Key Up Arrow":
				new UpArrowKeyAction(ai.getNumber(), true);
				new DelayAction(ai.getDelayInSecond(), true);
				break;

			case "Key Down Arrow":
				new DownArrowKeyAction(ai.getNumber(), true);
				new DelayAction(ai.getDelayInSecond(), true);
				break;

			case "Key Left Arrow":
				new LeftArrowKeyAction(ai.getNumber(), true);
				new DelayAction(ai.getDelayInSecond(), true);
				break;

			case "Key Right Arrow":
				new RightArrowKeyAction(ai.getNumber(), true);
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

			case "Key Tab":
				new TabKeyAction(ai.getNumber(), true);
				new DelayAction(ai.getDelayInSecond(), true);
				break;

			case "Key S":
				new LetterDigitKeyAction('S', ai.getNumber(), true);
				new DelayAction(ai.getDelayInSecond(), true);
				break;

			case "Key M":
				new LetterDigitKeyAction('M', ai.getNumber(), true);
				new DelayAction(ai.getDelayInSecond(), true);
				break;

			case "Key 0":
				new LetterDigitKeyAction('0', ai.getNumber(), true);
				new DelayAction(ai.getDelayInSecond(), true);
				break;

			case "Key Windows":
				new WindowsKeyAction(true);
				new DelayAction(ai.getDelayInSecond(), true);
				break;

			case "Key Enter":
				new EnterKeyAction(ai.getNumber(), true);
				new DelayAction(ai.getDelayInSecond(), true);
				break;

			case "Mouse Move":
				new MouseMoveAction(ai.getXValue(), ai.getYValue(),
						true);
				new DelayAction(ai.getDelayInSecond(), true);
				break;

			// An invalid URL cancels all remaining actions, not just this one.
			case "Url":

				// cancel all actions if the URL is not valid
				if (AppUtils.checkURL(ai.getValueToEnter()) == false) {
					cancelActions = true;
					break;
				}
				// "default" goes through UrlOpener. Any other browser name is mapped to a start
				// target by substring tests, where a later test overwrites an earlier match; a
				// name matching none leaves browserName empty.
				switch (ai.getBrowser()) {
				case "default":
					new UrlOpener(
							ai.getValueToEnter(),
							ai.getDelayInSecond(), true);
					new DelayAction(ai.getDelayInSecond(), true);
					break;

				default:
					welveLiaFrame
							.getApplicationProperties().getBrowserLocation(ai.getBrowser());

					String browserName = "";
					String location = ai.getValueToEnter();

					if (ai.getBrowser().toLowerCase().contains("edge"))
						browserName = "microsoft-edge: ";
					if (ai.getBrowser().toLowerCase().contains("explore"))
						browserName = "iexplore";
					if (ai.getBrowser().toLowerCase().contains("firefox"))
						browserName = "firefox";
					if (ai.getBrowser().toLowerCase().contains("chrome"))
						browserName = "chrome";
					if (ai.getBrowser().toLowerCase().contains("opera"))
						browserName = "opera";

					// open the browser with the location
					String[] params = { "cmd", "/c", "start", browserName, quoteCommandArgument(location) };
					// The location is wrapped by quoteCommandArgument, so cmd receives it as one
					// argument. For example, a&b becomes "a&b".
					try {
						ProcessRunner runResult = new ProcessRunner(params,
								true, ai.getDelayInSecond().floatValue(), false, true, true);
						if (runResult.getErrorResult() != null
								&& runResult.getErrorResult().length() > 0) {
							Platform.runLater(() -> {
								MessageDialog alert = new MessageDialog(
										null,
										Alert.AlertType.ERROR,
										LanguageTexts.getText("e_runfileerror_title"),
										"",
										LanguageTexts.getText("e_runfileerror_content")
												+ String.join(" ", params),
										true,
										null,
										"OK",
										"Cancel",
										A5.ButtonBackgroundColor, A5.MouseSelectedColor, A5.FocusOnComponentColor);
								});
							errorProcessed = true;
						}
					} catch (Exception e) {
						Platform.runLater(() -> {
							MessageDialog alert = new MessageDialog(null,
									Alert.AlertType.ERROR,
									LanguageTexts.getText("e_runfileerror_title"),
									"", LanguageTexts.getText("e_runfileerror_content")
											+ ai.getValueToEnter(),
									true,
									null, "OK",
									"Cancel", A5.ButtonBackgroundColor, A5.MouseSelectedColor, A5.FocusOnComponentColor);
						});
						errorProcessed = true;
					}
				}
				break;
				
			case "Delay":
				// DelayAction is created ai.getNumber() times; a number of 0 or less does nothing.
				for (int i = 0; i < ai.getNumber(); i++)
					new DelayAction(ai.getDelayInSecond(), true);
				break;

			case "Objaction Action":
				// this action refers to another action object - execute its actions
				String filename = ai.getValueToEnter().substring(ai.getValueToEnter().indexOf("[[") + 2);

				// The referenced filename is the text after the first "[[", so "Login [[abc" gives
				// "abc". If "[[" is absent, indexOf gives -1 and the substring starts at index 1.
				ImageActionPane iao = welveLiaFrame
						.getActionObjectGivenFilename(filename);
				if (iao == null) {
					Platform.runLater(() -> {
						MessageDialog alert = new MessageDialog(null,
								Alert.AlertType.ERROR,
								LanguageTexts.getText("e_objactionerror_title"),
								"", LanguageTexts.getText("e_objactionerror_content")
										+ filename, true, null, "OK",
								"Cancel", A5.ButtonBackgroundColor, A5.MouseSelectedColor, A5.FocusOnComponentColor);
					});
					errorProcessed = true;
					break;
				}
				// The referenced object runs inside this call, before the next action of this
				// list.
				iao.executeConnection(true, false, true);
				break;

				// if it's a real runnable - run it!
			case "Runnable Without Parameter":
				// Both runnable types wait the action's delay. Non-empty error output or an
				// exception stops the run, with the error shown later on the FX thread.
				try {
					// run and wait for the given delay amount of seconds
					ProcessRunner runResult = new ProcessRunner(ai.getValueToEnter(),
							ai.getDelayInSecond().floatValue(), true);
					if (runResult.getErrorResult() != null
							&& runResult.getErrorResult().length() > 0) {
						Platform.runLater(() -> {
							MessageDialog alert = new MessageDialog(null,
									Alert.AlertType.ERROR,
									LanguageTexts.getText("e_runfileerror_title"),
									"", LanguageTexts.getText("e_runfileerror_content")
											+ ai.getValueToEnter(),
									true,
									null, "OK",
									"Cancel", A5.ButtonBackgroundColor, A5.MouseSelectedColor, A5.FocusOnComponentColor);
						});
						errorProcessed = true;
					}
				} catch (Exception e) {
					Platform.runLater(() -> {
						MessageDialog alert = new MessageDialog(null,
								Alert.AlertType.ERROR,
								LanguageTexts.getText("e_runfileerror_title"),
								"", LanguageTexts.getText("e_runfileerror_content")
										+ ai.getValueToEnter(),
								true,
								null, "OK",
								"Cancel", A5.ButtonBackgroundColor, A5.MouseSelectedColor, A5.FocusOnComponentColor);
					});
					errorProcessed = true;
				}
				break;
			case "Runnable With Parameter":
				try {
					// run and wait for the given delay amount of seconds
					ProcessRunner runResult = new ProcessRunner(ai.getValueToEnter(),
							true, ai.getDelayInSecond().floatValue(), false,
							true,
							true);
					if (runResult.getErrorResult() != null
							&& runResult.getErrorResult().length() > 0) {
						Platform.runLater(() -> {
							MessageDialog alert = new MessageDialog(null,
									Alert.AlertType.ERROR,
									LanguageTexts.getText("e_runfileerror_title"),
									"", LanguageTexts.getText("e_runfileerror_content")
											+ ai.getValueToEnter(),
									true,
									null, "OK",
									"Cancel", A5.ButtonBackgroundColor, A5.MouseSelectedColor, A5.FocusOnComponentColor);
						});
						errorProcessed = true;
					}
				} catch (Exception e) {
					Platform.runLater(() -> {
						MessageDialog alert = new MessageDialog(null,
								Alert.AlertType.ERROR,
								LanguageTexts.getText("e_runfileerror_title"),
								"", LanguageTexts.getText("e_runfileerror_content")
										+ ai.getValueToEnter(),
								true,
								null, "OK",
								"Cancel", A5.ButtonBackgroundColor, A5.MouseSelectedColor, A5.FocusOnComponentColor);
					});
					errorProcessed = true;
				}
				break;
			default:
				break;
			}
			// With shiftDown, the run stops after the first action that reaches this point.
			ind ++;
			if (shiftDown)
				break;
		}
		// With inObjactionAction true, the frame stays hidden when this call returns.
		if (inObjactionAction == false)
			welveLiaFrame.show();
	}

	/**
	 * Wraps a location in double quotes so that the command interpreter passes
	 * it on as one literal argument; embedded quotes are percent-encoded.
	 * @param value
	 * @return the quoted value
	 */
	private static String quoteCommandArgument(String value) {
		if (value == null)
			return null;
		// Example: say "hi" becomes "say %22hi%22", surrounded by quotes. Null passes through
		// unchanged.
		return "\"" + value.replace("\"", "%22") + "\"";
	}

	public ImageInformationFrame getImageInformationFrameStarted() {
		return imageInformationFrameStarted;
	}

	public void setImageInformationFrameStarted(ImageInformationFrame imageInformationFrameStarted)
	{
		this.imageInformationFrameStarted = imageInformationFrameStarted;
	}

	public static int getDraggedIndex() {
		return draggedIndex;
	}

	public static E2 getDraggedPane() {
		return draggedPane;
	}

	public static boolean isMoveCtrlX() {
		return moveCtrlX;
	}

	public static void setMoveCtrlX(boolean moveCtrlX) {
		E2.moveCtrlX = moveCtrlX;
	}

	public static boolean isCopyCtrlC() {
		return copyCtrlC;
	}

	public static void setCopyCtrlC(boolean copyCtrlC) {
		E2.copyCtrlC = copyCtrlC;
	}

	// sets the outline of an ActionObject
	public void setAOTooltipAndOpacity() {
		// Panes of a frame other than WelveLiaFrameFX.getWelveLiaToGet() (when that is set), and all panes
		// in database load mode, get no tooltip and no opacity change.
		if (WelveLiaFrameFX.getWelveLiaToGet() != null && thisImageActionPane.welveLiaFrame != WelveLiaFrameFX.getWelveLiaToGet())
			return;
		if (WelveLiaFrameFX.isDatabaseLoadMode())
			return;
		// tooltip shows the info text and the number of actions
		int numberActions = imageActionInformation.getActionInformation().size();
		// For example, info text "Login" with 3 actions gives the tooltip "Login: 3".
		Tooltip tooltip = new Tooltip(imageActionInformation.getInfoTXT()+ ": "+numberActions);
		 Tooltip.install(this, tooltip);

		// Kept in the node's properties under this pane's filename, replacing the entry from the
		// previous call.
		this.getProperties().put(getImageActionInformation().getFilenameTXT(),  tooltip);

		this.setOpacity(settings.getImageOpacity());
	}

	/**
	 * This method is for adding a rounded rectangle around the image
	 * 
	 * @param imageView
	 * @return the clipped image view
	 */
	public ImageView setRoundedRectangleAroundImage(ImageView imageView) {
		// The clip equals the fit size, so fit width and height must be set first. The arcs from
		// the application properties round its corners, and the same ImageView is returned.
		Rectangle clip = new Rectangle(imageView.getFitWidth(),
				imageView.getFitHeight());
		clip.setArcWidth(welveLiaFrame.getApplicationProperties().getImageArcWidth());
		clip.setArcHeight(welveLiaFrame.getApplicationProperties().getImageArcHeight());
		imageView.setClip(clip);
		return imageView;
	}

	/**
	 * This method returns the index of the action object one row above or below, or -1 if there is none
	 * @param currIndex
	 * @param up
	 * @return
	 */
	public int nextActionObjectInRow(int currIndex, boolean up) {

		int nextIndex = -1;

		// get image panes from the tab of this pane
		ObservableList<Tab> listAllTabs = welveLiaFrame.getTabPane().getTabs();
		Tab tab = listAllTabs.get(thisImageActionPane.getImageActionInformation().getPanelNumber());
		PictureTab twfp = (PictureTab) tab;
		
		if (twfp.getFlowPane().getChildren().size() == 0)
			return -1;
		
		// first - check how many actionobjects are in the first row - that is the incrementor!
		// until the layoutY changes: again a new row
		int counter = 0; 
		// Row length is the count of leading children whose layoutY equals the first child's. This
		// needs a laid-out flow pane and treats every row as that long. Example: 4 per row, index
		// 6 gives 2 up and 10 down; with 9 panes, 10 becomes -1.
		double lastY = twfp.getFlowPane().getChildren().get(0).getLayoutY();
		for (int i=0; i<twfp.getFlowPane().getChildren().size(); i++ ){
			E2 iao = (E2) twfp.getFlowPane().getChildren().get(i);
			// The count stops at the first child that starts a new row.
			if (iao.getLayoutY() != lastY)
				break;
			else
				counter++;
		}
		
		if (up)
			nextIndex = currIndex - counter;
		else
			nextIndex = currIndex + counter;
		
			
		// if it's out of bounds there is no next action object
		if (nextIndex < 0 || nextIndex >= twfp.getFlowPane().getChildren().size())
			nextIndex = -1;
		
		return nextIndex;
	}

	/**
	 * Bookkeeping for one named loop during one executeConnection call.
	 */
	private class Loop
	{
		public String loopname = null;
		/**
		 * Passes completed so far; each End Loop raises it by one.
		 */
		public Integer currentNumber = 0;
		public Integer number = null;
		public Integer startIndex = null;
		/**
		 * -1 while no End Loop has been seen for this loop.
		 */
		public Integer endIndex = null;
		
		public Loop(String loopname, Integer number, Integer startIndex, Integer endIndex)
		{
			this.loopname = loopname;
			this.number = number;
			this.startIndex = startIndex;
			this.endIndex = endIndex;
		}


		/**
		 * Hash and equality use only the outer pane and the loop name. The counters and indexes
		 * are ignored.
		 */
		@Override
		public int hashCode() {
			final int prime = 31;
			int result = 1;
			result = prime * result + getOuterType().hashCode();
			result = prime * result
					+ ((loopname == null) ? 0 : loopname.hashCode());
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


		private E2 getOuterType() {
			return E2.this;
		}


		@Override
		public String toString() {
			return "Loop [loopname=" + loopname + ", currentNumber="
					+ currentNumber + ", number=" + number
					+ ", startIndex=" + startIndex + ", endIndex=" + endIndex
					+ "]";
		}
	
	}

	/**
	 * Holds the loops of one run by name, so loop names must be unique within an action list.
	 */
	private class LoopManagement {
		private HashMap<String, Loop> loops = new HashMap<String, E2.Loop>();
		
		private boolean addLoop(Loop l)
		{
			// A repeated name is rejected and leaves the first loop in place.
			if (loops.containsKey(l.loopname))
				return false;
			
			loops.put(l.loopname, l);
			return true;
		}
		
		private Loop getLoop(String loopname)
		{
			// Returns null for a name that never had a Start Loop.
			return loops.get(loopname);
		}
	}
}
