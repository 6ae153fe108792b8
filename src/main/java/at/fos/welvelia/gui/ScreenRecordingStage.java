/*
 * Records a user's desktop input as actions in a table while replaying that input on the desktop,
 * through a small round translucent stage that follows the pointer. The constructor hides the
 * image-information frame and the main frame, builds the pulsing record button, wires its key and
 * mouse handlers and places the stage at the desktop centre. Mouse presses record a move to the
 * last pointer position plus a left or right click, and listed keys record key, delay, block,
 * text, password or URL actions, most of them replayed while the stage is hidden. Every entry goes
 * through iitf.addAction; a false result ends recording and brings the frames back, as Shift+F10
 * does, while Shift+R runs the recorded actions and Shift+F1 toggles helpWindow.
 */
package at.fos.welvelia.gui;

import at.fos.welvelia.model.ActionInformation;

import java.io.IOException;

import javafx.animation.Animation;
import javafx.animation.FadeTransition;
import javafx.application.Platform;
import javafx.event.EventHandler;
import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.Scene;
import javafx.scene.control.Alert;
import javafx.scene.control.Button;
import javafx.scene.control.Tooltip;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyCodeCombination;
import javafx.scene.input.KeyCombination;
import javafx.scene.input.KeyEvent;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.Background;
import javafx.scene.layout.BackgroundFill;
import javafx.scene.layout.Border;
import javafx.scene.layout.BorderStroke;
import javafx.scene.layout.BorderStrokeStyle;
import javafx.scene.layout.BorderWidths;
import javafx.scene.layout.CornerRadii;
import javafx.scene.paint.Color;
import javafx.stage.Modality;
import javafx.stage.Stage;
import javafx.stage.StageStyle;
import javafx.stage.WindowEvent;
import javafx.util.Duration;

/**
 * creates a screen recording stage 
 *
 */
public class ScreenRecordingStage extends Stage{

	/**
	 * Points to this stage so the anonymous handlers below can reach it by a plain name, since
	 * inside them this is the handler.
	 */
	private final ScreenRecordingStage recordingStage;
	/**
	 * Built against the main frame but not shown here; Shift+F1 toggles it, and every path that
	 * ends recording hides it.
	 */
	private RecordingHelpWindow helpWindow;
	private Scene scene;
	/**
	 * Nothing in this class changes xOffset or yOffset, so the stage is placed only by the fixed
	 * 25 offset, which is half of its 50 pixel size and keeps the button centred under the
	 * pointer.
	 */
	private double xOffset = 0;
	private double yOffset = 0;
	/**
	 * Last pointer position, converted to desktop pixels with scaleX and scaleY. It is stored in
	 * Mouse Move actions and used as the target of every replayed move.
	 */
	private int mouseX=0;
	private int mouseY=0;
	/**
	 * The only node in the scene. Key events reach it only while it has focus.
	 */
	private final Button recordButton; 
	/**
	 * Table that receives every recorded action. Its addAction result decides whether recording
	 * goes on.
	 */
	ImageInformationFrame.ImageInformationTableFrame iitf;
	
	/**
	 * 	combination for execute actions
	 */
	final KeyCombination executeActions_SHIFT_R = new KeyCodeCombination(KeyCode.R, KeyCombination.SHIFT_DOWN);
	
	/**
	 * combination for ending the recording
	 */
	final KeyCombination endTracking_SHIFTF10 = new KeyCodeCombination(KeyCode.F10, KeyCombination.SHIFT_DOWN);
	
	/**
	 * combination for help
	 */
	final KeyCombination showhideHelp_SHIFTF1 = new KeyCodeCombination(KeyCode.F1, KeyCombination.SHIFT_DOWN);
	
	/**
	 * text for input dialog
	 */
	private static String enterText = null;
	
	/**
	 * input dialog
	 */
	private static EnterTextDialog enterTextDialog = null;
	
	/**
	 * after enter text
	 */
	public static boolean enterTextValue = false;
	
	/**
	 * screen recording is shown
	 */
	private boolean screenRecordingIsShown;
	
	/**
	 * Constructor
	 * 
	 * @param imageInformation
	 */
	public ScreenRecordingStage(ImageInformationFrame imageInformation) {
		// Assigned first, so the handlers registered below always see the stage.
		recordingStage=this;
		// Lets the WINDOW_SHOWN handler move focus to the button. Shift+F10 clears it.
		screenRecordingIsShown = true;
		iitf = imageInformation.getIitf();
		// Ratio between the two desktop sizes RobotUtils reports, used to turn JavaFX screen
		// coordinates into robot coordinates. For example, widths of 2880 and 1440 give 2.0, so a
		// pointer at x 300 is stored as 600.
		double scaleX = RobotUtils.desktopDimension().getWidth()/RobotUtils.desktopDimensionFX().getWidth();
		double scaleY = RobotUtils.desktopDimension().getHeight()/RobotUtils.desktopDimensionFX().getHeight();
		this.getIcons().add(A5.getApplicationImageIcon());
		// Both frames are hidden so the desktop below is reachable. They are shown again only when
		// recording ends or an action is refused.
		imageInformation.hide();
		imageInformation.getWelveLiaFrame().hide();
		helpWindow = new RecordingHelpWindow(imageInformation.getWelveLiaFrame());
		/*
		 * sets stage style
		 */
		
		initStyle(StageStyle.UNDECORATED);
		// The whole window is drawn at 70 percent opacity, so it stays translucent over the target
		// window.
		setOpacity(0.7);
		// Blocks input to the application's other windows while the stage is shown.
		initModality(Modality.APPLICATION_MODAL);
		/**
		 * main panel
		 */
		recordButton =new Button();
		recordButton.setAlignment(Pos.CENTER);
				
		Tooltip tooltip = new Tooltip(LanguageTexts.getText("i_actionrecording")); 
		Tooltip.install(recordButton, tooltip);
		// A corner radius of 100 on a 50 by 50 button gives a circle.
		recordButton.setBackground(new Background(new BackgroundFill(Color.LIGHTCORAL, new CornerRadii(100), Insets.EMPTY)));
		// This opacity is overwritten once the fade starts, because the fade drives the same
		// property. The recordButton then pulses between 1 and 0.5 every 0.8 s, multiplied by the stage
		// opacity of 0.7.
		recordButton.setOpacity(0.3);
		
		FadeTransition fadeTransition = new FadeTransition(Duration.seconds(0.8), recordButton);
		fadeTransition.setFromValue(1f);
		fadeTransition.setToValue(0.5f);
		// Runs until stop is called, which happens at the start of each key press.
		fadeTransition.setCycleCount(Animation.INDEFINITE);
		fadeTransition.play();
		// The dotted border uses the same radius, so it follows the circle.
		Border border = new Border(new BorderStroke(Color.BLACK, 
				 BorderStrokeStyle.DOTTED, new CornerRadii(100), new BorderWidths(4)));
		recordButton.setBorder(border);
		
		// The recordButton only gets key presses while it has focus, so focus is moved to it whenever the
		// stage appears. Once Shift+F10 clears screenRecordingIsShown, later shows no longer take
		// focus.
		recordingStage.addEventHandler(WindowEvent.WINDOW_SHOWN, new EventHandler<WindowEvent>(){

			@Override
			public void handle(WindowEvent window) {
				// Only the first phase of recording takes focus, so after Shift+F10 a later show
				// leaves focus where it is.
				if(screenRecordingIsShown){
					recordingStage.requestFocus();
					recordButton.requestFocus();
				}
			}
			
		});
		
		// Central key dispatch. A typical key case waits, hides the stage so replayed input
		// reaches the window below, records the action, then moves the real pointer to
		// mouseX/mouseY, left-clicks to focus that window and sends the key. The tail after the
		// switch shows the stage again.
		recordButton.setOnKeyPressed(new EventHandler<KeyEvent>(){
			@Override
			public void handle(KeyEvent event) {
				// Stays false until addAction answers. Any false answer ends recording.
				boolean actionAdded = false;
				// The fade is stopped while a key is handled and restarted in the tail, the Shift+R
				// and Shift+F1 branches or for a key without a case.
				fadeTransition.stop();
				// Cases match on the key code alone, so a listed key held with Shift still takes
				// its case. Only unlisted codes reach the combination checks in default.
				switch (event.getCode()) {
				
				case ENTER:
					RobotUtils.delay(0.5f);
					recordingStage.hide();
					// On Linux a throwaway stage is shown and hidden before replay, as
					// dummyStageForLinux does.
					if (imageInformation.getWelveLiaFrame().getApplicationProperties().getOperatingSystem()
							.toLowerCase().contains("linux")){
						dummyStageForLinux();
					}
					// The action is recorded before it is replayed, so the table keeps the entry
					// even if replay throws.
					actionAdded = iitf.addAction(
							new ActionInformation("Key Enter", null, null, null, null, null, 1, 0.2f,	null));
					// A refused action ends recording: the stage is hidden, both frames and the
					// table come back, help is hidden and the return skips the tail, so the fade
					// stays stopped.
					if (!actionAdded) {
						recordingStage.hide();
						imageInformation.show();
						imageInformation.getWelveLiaFrame().show();
						helpWindow.hide();
						return;
					}
					try {
						// Replay order matters: the move and the left click put keyboard focus on
						// the window under the recorded point before the key is sent, with one
						// second between steps.
						new MouseMoveAction(mouseX, mouseY,true);
						RobotUtils.delay(1f);
						new MouseClickAction(RobotUtils.MouseButton.LEFT_MOUSEBTN,true);
						RobotUtils.delay(1f);
						new EnterKeyAction(1, true);
						RobotUtils.delay(1f);
					} catch (ActionExecutionException ex) {
						// Leaves the switch and falls into the tail, which shows the stage again.
						break;
					}
					break;
				case TAB:
					RobotUtils.delay(0.5f);
					recordingStage.hide();
					if (imageInformation.getWelveLiaFrame().getApplicationProperties().getOperatingSystem()
							.toLowerCase().contains("linux")){
						dummyStageForLinux();
					}
					actionAdded = iitf.addAction(
							new ActionInformation("Key Tab", null, null, null, null, null, 1, 0.2f,	null));
					if (!actionAdded) {
						recordingStage.hide();
						imageInformation.show();
						imageInformation.getWelveLiaFrame().show();
						helpWindow.hide();
						return;
					}

					try {

						new MouseMoveAction(mouseX, mouseY,true);
						RobotUtils.delay(1f);
						new MouseClickAction(RobotUtils.MouseButton.LEFT_MOUSEBTN,true);
						RobotUtils.delay(1f);
						new TabKeyAction(1, true);
						RobotUtils.delay(1f);
					} catch (ActionExecutionException ex) {
						break;
					}
					break;
				case ESCAPE:
					RobotUtils.delay(0.5f);
					recordingStage.hide();
					if (imageInformation.getWelveLiaFrame().getApplicationProperties().getOperatingSystem()
							.toLowerCase().contains("linux")){
						dummyStageForLinux();
					}
					actionAdded = iitf.addAction(
							new ActionInformation("Key ESC", null, null, null, null, null, 1, 0.2f,	null));
					if (!actionAdded) {
						recordingStage.hide();
						imageInformation.show();
						imageInformation.getWelveLiaFrame().show();
						helpWindow.hide();
						return;
					}
					try {
						// Same replay as the other key cases, but with half-second pauses before
						// and after the click.
						new MouseMoveAction(mouseX, mouseY,true);
						RobotUtils.delay(0.5f);
						new MouseClickAction(RobotUtils.MouseButton.LEFT_MOUSEBTN,true);
						RobotUtils.delay(0.5f);
						new EscKeyAction(1, true);
						RobotUtils.delay(1f);
					} catch (ActionExecutionException ex) {
						break;
					}
					break;
				case PAGE_UP:
					RobotUtils.delay(0.5f);
					recordingStage.hide();
					if (imageInformation.getWelveLiaFrame().getApplicationProperties().getOperatingSystem()
							.toLowerCase().contains("linux")){
						dummyStageForLinux();
					}
					actionAdded = iitf.addAction(
							new ActionInformation("Key Page Up", null, null, null, null, null, 1, 0.2f,	null));
					if (!actionAdded) {
						recordingStage.hide();
						imageInformation.show();
						imageInformation.getWelveLiaFrame().show();
						helpWindow.hide();
						return;
					}
					try {
						new MouseMoveAction(mouseX, mouseY,true);
						RobotUtils.delay(1f);
						new MouseClickAction(RobotUtils.MouseButton.LEFT_MOUSEBTN,true);
						RobotUtils.delay(1f);
						new PageUpKeyAction(1, true);
						RobotUtils.delay(1f);
					} catch (ActionExecutionException ex) {
						break;
					}
					break;
				case PAGE_DOWN:
					RobotUtils.delay(0.5f);
					recordingStage.hide();
					if (imageInformation.getWelveLiaFrame().getApplicationProperties().getOperatingSystem()
							.toLowerCase().contains("linux")){
						dummyStageForLinux();
					}
					actionAdded = iitf.addAction(
							new ActionInformation("Key Page Down", null, null, null, null, null, 1, 0.2f,	null));
					if (!actionAdded) {
						recordingStage.hide();
						imageInformation.show();
						imageInformation.getWelveLiaFrame().show();
						helpWindow.hide();
						return;
					}
					try {
						new MouseMoveAction(mouseX, mouseY,true);
						RobotUtils.delay(1f);
						new MouseClickAction(RobotUtils.MouseButton.LEFT_MOUSEBTN,true);
						RobotUtils.delay(1f);
						new PageDownKeyAction(1, true);
						RobotUtils.delay(1f);
					} catch (ActionExecutionException ex) {
						break;
					}
					break;
				case LEFT:
					RobotUtils.delay(0.5f);
					recordingStage.hide();
					if (imageInformation.getWelveLiaFrame().getApplicationProperties().getOperatingSystem()
							.toLowerCase().contains("linux")){
						dummyStageForLinux();
					}
					actionAdded = iitf.addAction(
							new ActionInformation("Key Left Arrow", null, null, null, null, null, 1, 0.2f,	null));
					if (!actionAdded) {
						recordingStage.hide();
						imageInformation.show();
						imageInformation.getWelveLiaFrame().show();
						helpWindow.hide();
						return;
					}
					try {
						new MouseMoveAction(mouseX, mouseY,true);
						RobotUtils.delay(1f);
						new MouseClickAction(RobotUtils.MouseButton.LEFT_MOUSEBTN,true);
						RobotUtils.delay(1f);
						new LeftArrowKeyAction(1, true);
						RobotUtils.delay(1f);
					} catch (ActionExecutionException ex) {
						break;
					}
					break;
				// Unlike LEFT and RIGHT, UP and DOWN hide the stage without the half-second pause
				// first.
				case UP:
					recordingStage.hide();
					if (imageInformation.getWelveLiaFrame().getApplicationProperties().getOperatingSystem()
							.toLowerCase().contains("linux")){
						dummyStageForLinux();
					}
					actionAdded = iitf.addAction(
							new ActionInformation("Key Up Arrow", null, null, null, null, null, 1, 0.2f,	null));
					if (!actionAdded) {
						recordingStage.hide();
						imageInformation.show();
						imageInformation.getWelveLiaFrame().show();
						helpWindow.hide();
						return;
					}

					try {
						new MouseMoveAction(mouseX, mouseY,true);
						RobotUtils.delay(1f);
						new MouseClickAction(RobotUtils.MouseButton.LEFT_MOUSEBTN,true);
						RobotUtils.delay(1f);
						new UpArrowKeyAction(1, true);
						RobotUtils.delay(1f);
					} catch (ActionExecutionException ex) {
						break;
					}
					break;
				case RIGHT:
					RobotUtils.delay(0.5f);
					recordingStage.hide();
					if (imageInformation.getWelveLiaFrame().getApplicationProperties().getOperatingSystem()
							.toLowerCase().contains("linux")){
						dummyStageForLinux();
					}
					actionAdded = iitf.addAction(
							new ActionInformation("Key Right Arrow", null, null, null, null, null, 1, 0.2f,	null));
					if (!actionAdded) {
						recordingStage.hide();
						imageInformation.show();
						imageInformation.getWelveLiaFrame().show();
						helpWindow.hide();
						return;
					}

					try {
						new MouseMoveAction(mouseX, mouseY,true);
						RobotUtils.delay(1f);
						new MouseClickAction(RobotUtils.MouseButton.LEFT_MOUSEBTN, true);
						RobotUtils.delay(1f);
						new RightArrowKeyAction(1, true);
						RobotUtils.delay(1f);
					} catch (ActionExecutionException ex) {
						break;
					}
					break;
				case DOWN:
					recordingStage.hide();
					if (imageInformation.getWelveLiaFrame().getApplicationProperties().getOperatingSystem()
							.toLowerCase().contains("linux")){
						dummyStageForLinux();
					}
					actionAdded = iitf.addAction(
							new ActionInformation("Key Down Arrow", null, null, null, null, null, 1, 0.2f,	null));
					if (!actionAdded) {
						recordingStage.hide();
						imageInformation.show();
						imageInformation.getWelveLiaFrame().show();
						helpWindow.hide();
						return;
					}
					try {
						new MouseMoveAction(mouseX, mouseY,true);
						RobotUtils.delay(1f);
						new MouseClickAction(RobotUtils.MouseButton.LEFT_MOUSEBTN, true);
						RobotUtils.delay(1f);
						new DownArrowKeyAction(1, true);
						RobotUtils.delay(1f);
					} catch (ActionExecutionException ex) {
						break;
					}
					break;
				// Esc, or text that is empty after the dialog, records nothing, but the stage is
				// still shown again by the tail.
				case B:
					RobotUtils.delay(0.5f);
					// Public static flag raised before each text dialog opens.
					enterTextValue =true;
					String text= "";
					String defaultValue = "Enter information";
					boolean done = false;
					// The body always sets done, so for B the dialog opens exactly once.
					while (!done){
						enterTextDialog = new EnterTextDialog(recordingStage, LanguageTexts.getText("i_escenter"), "Block Action", defaultValue, true, A5.getApplicationImageIconAsICO());
						text = enterTextDialog.getTextFieldTF().getText();
						// Esc records nothing, as in the other dialogs
						if (enterTextDialog.getEscPressed()) {
							text = null;
						}
						done = true;
						new DelayAction(0.05f,true);
					}
					// A Block Action is only recorded. Nothing is replayed, and the stage was
					// never hidden.
					if( text!=null && text.length()>0){
						actionAdded=iitf.addAction(new ActionInformation("Block Action",null,null,null,null,text,null,0.2f, null));
						if(!actionAdded){
							recordingStage.hide();
							imageInformation.show();
							imageInformation.getWelveLiaFrame().show();
							helpWindow.hide();
							return;
						}
					}
					break;
				case D:
					RobotUtils.delay(0.5f);
					// Here the Linux workaround runs before the dialog, not after a hide.
					if (imageInformation.getWelveLiaFrame().getApplicationProperties().getOperatingSystem()
							.toLowerCase().contains("linux")){
						dummyStageForLinux();
					}
					enterTextValue =true;
					text= "";
					defaultValue = "1.0";
					// Parsed value of the dialog text, recorded as the delay of the action.
					float delay = 1.0f;
					done = false;
					// Repeats until Esc or a parsable number with Enter. For example, "abc" with
					// Enter throws NumberFormatException and reopens with the error text as
					// default, while "2.5" with Enter sets delay to 2.5 and ends. A dialog closed
					// without Enter or Esc leaves done false and opens again.
					while (!done){
						enterTextDialog = new EnterTextDialog(recordingStage, LanguageTexts.getText("i_escenter"), "Delay[s]", defaultValue, true, A5.getApplicationImageIconAsICO());
						text = enterTextDialog.getTextFieldTF().getText();
						new DelayAction(0.05f,true);
						if(text==null || text.length()<=0 ){					//empty value while Enter was hit
							if(enterTextDialog.getEnterPressed()){
								done = false;
								defaultValue = LanguageTexts.getText("e_mustfloatnumber");
							}
						}
						if(enterTextDialog.getEscPressed()){
							text = null;
							done = true;
						}
						if( text!=null && enterTextDialog.getEnterPressed()){
							try{
								delay = Float.parseFloat(text);
								done = true;
							}catch(NumberFormatException exc){
								defaultValue = LanguageTexts.getText("e_mustfloatnumber");
							}
						}
					}
					// Text that is still non-null here always parsed, so the recorded delay is the
					// entered number. The action is not replayed.
					if( text!=null && text.length()>0){
						actionAdded=iitf.addAction(new ActionInformation("Delay",null,null,null,null,null,1,delay,null));
						if(!actionAdded){
							recordingStage.hide();
							imageInformation.show();
							imageInformation.getWelveLiaFrame().show();
							helpWindow.hide();
							return;
						}
					}
					break;
				case P:
					RobotUtils.delay(0.5f);
					enterTextValue =true;
					text= "";
					defaultValue = "Password";
					done = false;
					// Esc ends with null. Empty text reopens with e_musttext as default. Text with
					// an untypeable character shows checkCharacter's error and reopens with the
					// same default.
					while (!done){
						enterTextDialog = new EnterTextDialog(recordingStage, LanguageTexts.getText("i_escenter"), "Enter Password", defaultValue, true,A5.getApplicationImageIconAsICO());
						text = enterTextDialog.getTextFieldTF().getText();
						new DelayAction(0.05f,true);
						if(enterTextDialog.getEscPressed()){
							text = null;
							done = true;
						}else if( text!=null && text.length()>0){
							if(checkCharacter(text)){
								done = true;
							}else{
								done = false;
							}
						}else{
							done = false;
							defaultValue = LanguageTexts.getText("e_musttext");
						}
					}
					if( text!=null && text.length()>0){
						actionAdded=iitf.addAction(new ActionInformation("Enter Password",null,null,null,null,text,null,0.2f,null));
						if(!actionAdded){
							recordingStage.hide();
							imageInformation.show();
							imageInformation.getWelveLiaFrame().show();
							helpWindow.hide();
							return;
						}
					}
					// after Esc there is no password to type
					if (text == null) {
						break;
					}
					// The stage is hidden only after the dialog has closed, so the dialog stays
					// reachable. The text is then typed into the window under the recorded point,
					// followed by a two-second wait.
					try {
						RobotUtils.delay(0.5f);
						recordingStage.hide();
						if (imageInformation.getWelveLiaFrame().getApplicationProperties().getOperatingSystem()
								.toLowerCase().contains("linux")){
							dummyStageForLinux();
						}
						RobotUtils.delay(1f);
						new MouseMoveAction(mouseX, mouseY,true);
						RobotUtils.delay(1f);
						new MouseClickAction(RobotUtils.MouseButton.LEFT_MOUSEBTN, true);
						RobotUtils.delay(1f);
						new EnterTextAction(text,0.2f,true);
						RobotUtils.delay(2f);
					} catch (ActionExecutionException ex) {
						break;
					}
					break;
				case T:
					RobotUtils.delay(0.5f);
					enterTextValue =true;
					text= "";
					defaultValue = "Text";
					done = false;
					// Same loop as P. Only typeable, non-empty text or Esc ends it.
					while (!done){
						enterTextDialog = new EnterTextDialog(recordingStage, LanguageTexts.getText("i_escenter"), "Enter Text Action", defaultValue, true,A5.getApplicationImageIconAsICO());
						text = enterTextDialog.getTextFieldTF().getText();
						new DelayAction(0.05f,true);
						if(enterTextDialog.getEscPressed()){
							text = null;
							done = true;
						}else if( text!=null && text.length()>0){
							if(checkCharacter(text)){
								done = true;
							}else{
								done = false;
							}
						}else{
							done = false;
							defaultValue = LanguageTexts.getText("e_musttext");
						}
					}
					if( text!=null && text.length()>0){
						actionAdded=iitf.addAction(new ActionInformation("Enter Text",null,null,null,null,text,null,0.2f,null));
						if(!actionAdded){
							recordingStage.hide();
							imageInformation.show();
							imageInformation.getWelveLiaFrame().show();
							helpWindow.hide();
							return;
						}
					}
					// after Esc there is no text to type
					if (text == null) {
						break;
					}
					// Replay matches P: hide, move, click, type the text, then wait two seconds.
					try {
						RobotUtils.delay(0.5f);
						recordingStage.hide();
						if (imageInformation.getWelveLiaFrame().getApplicationProperties().getOperatingSystem()
								.toLowerCase().contains("linux")){
							dummyStageForLinux();
						}
						RobotUtils.delay(1f);
						new MouseMoveAction(mouseX, mouseY,true);
						RobotUtils.delay(1f);
						new MouseClickAction(RobotUtils.MouseButton.LEFT_MOUSEBTN, true);
						RobotUtils.delay(1f);
						new EnterTextAction(text,0.2f,true);
						RobotUtils.delay(2f);
					} catch (ActionExecutionException ex) {
						break;
					}
					break;
				case U:
					RobotUtils.delay(0.5f);
					enterTextValue =true;
					text= "";
					defaultValue = "https://";
					done = false;
					// This loop repeats until Esc is pressed or AppUtils.checkURL returns true for the
					// entered text.
					while (!done){
						enterTextDialog = new EnterTextDialog(recordingStage, LanguageTexts.getText("i_escenter"), "Url", defaultValue, true,A5.getApplicationImageIconAsICO());
						text = enterTextDialog.getTextFieldTF().getText();
						new DelayAction(0.05f,true);
						if(enterTextDialog.getEscPressed()){
							text = null;
							done = true;
						}else {
							if(AppUtils.checkURL(text)){
								done=true;
							}else{
								done =false;
							}
						}
					}
					if( text!=null && text.length()>0){
						// The last argument is "default" here, where the other recorded actions
						// pass null.
						actionAdded=iitf.addAction(new ActionInformation("Url",null,null,null,null,text,null,0.2f,"default"));
						if(!actionAdded){
							recordingStage.hide();
							imageInformation.show();
							imageInformation.getWelveLiaFrame().show();
							helpWindow.hide();
							return;
						}
					}
					// after Esc there is no URL to open
					if (text == null) {
						break;
					}
					RobotUtils.delay(1f);
					// No pointer move or click is replayed for a URL, and the stage stays shown.
					if (imageInformation.getWelveLiaFrame().getApplicationProperties().getOperatingSystem()
							.toLowerCase().contains("linux")){
						try {
							new DelayAction(0.2f,true);
							 // The URL is opened only if "which xdg-open" writes at least one byte
							 // to its output. An IOException from either exec is swallowed, so
							 // nothing opens.
							 Process p = Runtime.getRuntime().exec(new String[] { "which", "xdg-open" });
							 if (p.getInputStream().read() != -1) {
								 // Found it
								 Runtime.getRuntime().exec(new String[] { "xdg-open", text });
							 }
						} catch (IOException ioEx) {
						}
					}else{
						// On other systems UrlOpener handles the URL with a 0.2 delay.
						new UrlOpener(text, 0.2f, true);
					}
					RobotUtils.delay(2f);
					break;		
				default:
					// Shift+R: the replay is queued with runLater, so it runs after this handler
					// returns. The return skips the tail.
					if (executeActions_SHIFT_R.match(event)) {
						if (imageInformation.getWelveLiaFrame().getApplicationProperties().getOperatingSystem()
								.toLowerCase().contains("linux")){
							dummyStageForLinux();
						}
						Platform.runLater(()->{
							if (recordingStage.isShowing()){
								recordingStage.hide();
							}
							// Despite its name, stopTrackingIsShowing records whether helpWindow
							// was visible, so the window is hidden during execution and restored
							// afterwards.
							boolean stopTrackingIsShowing=false;
							if( helpWindow.isShowing()) {
								helpWindow.hide();
								stopTrackingIsShowing=true;
							}
							// Runs the recorded actions while the stage and help are hidden, so
							// the robot input reaches the desktop.
							imageInformation.actionsExecution(true, false);
							RobotUtils.delay(0.2f);
							// helpWindow is shown again only if it was visible before execution
							// began.
							if (stopTrackingIsShowing){
								helpWindow.toFront();
								helpWindow.show();
							}
							RobotUtils.delay(0.2f);
							event.consume();
							// The fade was stopped when the key arrived and is restarted only once
							// execution has finished.
							fadeTransition.play();
							RobotUtils.delay(0.2f);
							recordingStage.toFront();
							recordingStage.show();
							RobotUtils.delay(0.2f);
						});
						return;
					}
					if (showhideHelp_SHIFTF1.match(event)) {							//help
						// Shift+F1 records nothing. The stage is hidden around the toggle and
						// shown again, and the return skips the tail.
						if (recordingStage.isShowing()){
							recordingStage.hide();
						}
						if (imageInformation.getWelveLiaFrame().getApplicationProperties().getOperatingSystem()
								.toLowerCase().contains("linux")){
							dummyStageForLinux();
						}
						// Shift+F1 toggles helpWindow, and the recording stage is shown again
						// afterwards.
						if( helpWindow.isShowing()) {
							helpWindow.hide();
						}else {
							helpWindow.show();
							helpWindow.toFront();
						}
						if (!recordingStage.isShowing()){
							recordingStage.show();
						}
						fadeTransition.play();
						return;
					}
					// Shift+F10 ends recording and returns without the tail, so the fade and the
					// stage stay stopped.
					if (endTracking_SHIFTF10.match(event)) {									//end of recording
						RobotUtils.delay(0.5f);
						event.consume();
						if (imageInformation.getWelveLiaFrame().getApplicationProperties().getOperatingSystem()
								.toLowerCase().contains("linux")){
							dummyStageForLinux();
						}
						if (recordingStage.isShowing()){
							// Cleared only if the stage was showing, so that later shows stop
							// taking focus.
							screenRecordingIsShown = false;
							recordingStage.hide();
						}
						RobotUtils.delay(0.2f);
						if( helpWindow.isShowing()) {
							helpWindow.hide();
						}
						RobotUtils.delay(0.2f);
						// The frames hidden by the constructor come back, showing the recorded
						// table.
						imageInformation.show();
						imageInformation.getWelveLiaFrame().show();
						return;
					}
					// Any other key is ignored: the fade restarts and nothing is recorded.
					fadeTransition.play();
					return;
				}
				// This tail also runs when the replay throws ActionExecutionException, so the action stays recorded and
				// the stage is shown again either way.
				playRecordingSound();
				RobotUtils.delay(0.3f);
				event.consume();
				// Makes the newly added action visible in the table before the stage returns.
				iitf.refreshTable();
				recordingStage.show();
				recordingStage.toFront();
				// On Linux a second show and toFront is queued for after this handler, to take
				// focus back.
				if (imageInformation.getWelveLiaFrame().getApplicationProperties().getOperatingSystem()
						.toLowerCase().contains("linux")){
					dummyGetLinuxFocus();
				}
				fadeTransition.play();
			}   
		});
		
			
		// The stage moves with the pointer, so the button stays under it and keeps getting move
		// events.
		recordButton.setOnMouseMoved(new EventHandler<MouseEvent>(){
			@Override
			public void handle(MouseEvent event) {
				Tooltip tooltip = new Tooltip(LanguageTexts.getText("i_actionrecording")); 
				Tooltip.uninstall(recordButton, tooltip);
				// Example: a pointer at screen x 400 places the stage at x 375, centring the 50
				// pixel stage.
				recordingStage.setX(event.getScreenX()-xOffset-25);
				recordingStage.setY(event.getScreenY()-yOffset-25);
				// The cast truncates: with scaleX 1.5, x 400.7 becomes 601.05 and is stored as
				// 601.
				mouseX=(int)(event.getScreenX()*scaleX);									//adjust because of high dpi
				mouseY=(int)(event.getScreenY()*scaleY);	
				recordingStage.toFront();
			}
		});
			
		// Entering the button brings the stage forward and asks for focus, so key presses reach
		// the button.
		recordButton.setOnMouseEntered(new EventHandler<MouseEvent>(){
			@Override
			public void handle(MouseEvent event) {
				RobotUtils.delay(0.2f);
				recordingStage.toFront();
				recordingStage.requestFocus();
			}
		});
			
		/*
		 * mouse button pressed - click action
		 */
		recordButton.setOnMousePressed(new EventHandler<MouseEvent>(){
			@Override
			public void handle(MouseEvent event) {
				boolean actionAdded = false;
				RobotUtils.delay(0.5f);
				MouseButton mb =event.getButton();
				recordingStage.hide();
				actionAdded=iitf.addAction(						//add the mouse move
					new ActionInformation("Mouse Move", mouseX, mouseY,null,null,null,null,2.0f,null));
				// A refused move ends recording the same way the key handler does.
				if(!actionAdded){
					recordingStage.hide();
					imageInformation.show();
					imageInformation.getWelveLiaFrame().show();
					helpWindow.hide();
					return;
				}
				if(mb==MouseButton.PRIMARY){
					// The real click reaches the window under the hidden stage before the click
					// action is recorded.
					new MouseClickAction(RobotUtils.MouseButton.LEFT_MOUSEBTN,true);
					RobotUtils.delay(1f);
					//add the left click
					actionAdded=iitf.addAction(
					new ActionInformation("Mouse Left Click", null, null, null, null, null, null,1.0f,null));
				}else if(mb==MouseButton.SECONDARY){
					new MouseClickAction(RobotUtils.MouseButton.RIGHT_MOUSEBTN,true);
					RobotUtils.delay(1f);
					//add the right click
					actionAdded=iitf.addAction(
					new ActionInformation("Mouse Right Click", null, null, null, null, null, null,1.0f,null));
				}
				if( !actionAdded ){
					recordingStage.hide();
					imageInformation.show();
					imageInformation.getWelveLiaFrame().show();
					helpWindow.hide();
					return;
				}
				playRecordingSound();
				// The stage is placed back under the point where it was pressed, centred by the 25
				// offset.
				recordingStage.setX(event.getScreenX()-xOffset-25);
				recordingStage.setY(event.getScreenY()-yOffset-25);
				recordingStage.setAlwaysOnTop(true);
				recordingStage.show();
				recordingStage.toFront();
			}   
		});
		
		// The scene holds only the 50 by 50 button. A transparent fill leaves the round button as
		// the only visible part.
		scene = new Scene(recordButton, 50, 50);
		scene.setFill(Color.TRANSPARENT);
		// Replaces the UNDECORATED style set earlier. The style takes effect because it is set
		// before the first show.
		this.initStyle(StageStyle.TRANSPARENT);
		this.setScene(scene);
		sizeToScene();
		// Moves the real pointer to the desktop centre. The stage's top-left corner goes to that
		// point divided by the scale, for example centre 960,540 with scale 1.25 gives 768,432.
		MouseMoveAction centerMouse=new MouseMoveAction((int)(RobotUtils.desktopDimension().getWidth()/2), 
				(int)(RobotUtils.desktopDimension().getHeight()/2), true);
		recordingStage.setX(centerMouse.getMouseX()/scaleX);
		recordingStage.setY(centerMouse.getMouseY()/scaleY);
		// Fixed 50 by 50 size, which the 25 offsets in the mouse handlers rely on.
		recordingStage.setWidth(50);
		recordingStage.setHeight(50);
		recordingStage.setResizable(false);
		recordingStage.setAlwaysOnTop(true);
		// Showing raises WINDOW_SHOWN, which gives the button focus for key recording.
		recordingStage.show();
	}



	/**
	 * Last pointer x in desktop pixels, after scaling.
	 */
	public int getMouseX() {
		return mouseX;
	}

	/**
	 * Last pointer y in desktop pixels, after scaling.
	 */
	public int getMouseY() {
		return mouseY;
	}
	
	/**
	 * recording sound, currently silent
	 */
	private void playRecordingSound() {
	
	}

	/**
	 * checks whether every character of the text can be typed with the keyboard
	 * 
	 * @param ch;	text to check
	 * @return		true:	possible to write with keyboard
	 */
	private boolean checkCharacter(String ch) {
			// Stops at the first character RobotUtils reports as not typeable, shows an error
			// naming that character and returns false. An empty string skips the loop and returns
			// true, but the P and T callers pass only non-empty text.
			for (int i = 0; i < ch.length(); i++) {
				if (RobotUtils.checkCharacterForKeyboardPossible(ch.charAt(i)) == false) {
					new MessageDialog(null,
										Alert.AlertType.ERROR,
											LanguageTexts.getText("e_iieditvalue_title"),
											"",
											LanguageTexts.getText("e_iieditvalueinvalidchar_content")
											+ " " + ch.charAt(i),
											true,
											A5.getApplicationImageIcon(),"OK","Cancel",A5.ButtonBackgroundColor,A5.MouseSelectedColor,A5.FocusOnComponentColor);
					return false;
				}
			}
		return true;
	}
	
	/**
	 * in case of linux operation system to release mouse focus
	 */
	private void dummyStageForLinux(){
		// A new half-pixel stage at the screen origin is shown and hidden at once on each call.
		// Nothing keeps a reference to it.
		Stage st=new Stage();
		st.setX(0);
		st.setY(0);
		st.setWidth(0.5);
		st.setHeight(0.5);
		st.show();
		st.hide();
	}
	
	/**
	 * in case of linux operation system to get mouse focus
	 */
	private void dummyGetLinuxFocus(){
		// Queued with runLater, so it runs after the current key handler and its own show have
		// finished.
		Platform.runLater(new Runnable(){
			@Override
			public void run() {
				recordingStage.show();
			 	recordingStage.toFront();
			}
			
		});
		
	}
	
}
