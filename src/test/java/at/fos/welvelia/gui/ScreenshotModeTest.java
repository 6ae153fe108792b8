/*
 * Runs the main window in screenshot mode on a fresh installation and feeds it real input through
 * java.awt.Robot. The tests share the window, the robot and the selected tab's pane, and must run
 * in @Order because each one builds on the state left by the previous. Holding SHIFT while moving
 * the mouse must create exactly one action object whose image has the size of the spanned area.
 * SHIFT alone must only show a hint dialog. Finally execute mode is switched on, a move action is
 * added, and the object is run from the main menu in its collapsed state.
 */
package at.fos.welvelia.gui;

import static at.fos.welvelia.gui.ProgramFixture.answerDialog;
import static at.fos.welvelia.gui.ProgramFixture.callFx;
import static at.fos.welvelia.gui.ProgramFixture.onFx;
import static at.fos.welvelia.gui.ProgramFixture.waitFor;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Dimension;
import java.awt.MouseInfo;
import java.awt.Point;
import java.awt.Robot;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.nio.file.Path;
import java.util.Map;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer.OrderAnnotation;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import com.github.kwhat.jnativehook.GlobalScreen;

import at.fos.welvelia.model.ActionInformation;
import javafx.scene.control.Button;
import javafx.scene.control.ButtonType;
import javafx.scene.control.Menu;
import javafx.scene.control.MenuBar;
import javafx.scene.layout.FlowPane;

/**
 * The screenshot mode (driven as its radio button does; the button is shown
 * only on Windows) captures the area spanned by the mouse while SHIFT is held, as seen by the
 * global hook from the robot's XTEST input; then an action object runs from the collapsed main
 * menu.
 */
@TestMethodOrder(OrderAnnotation.class)
class ScreenshotModeTest {

	static Path app;
	static WelveLiaFrameFX frame;
	static Robot robot;
	static FlowPane tab;

	@BeforeAll
	static void startInScreenshotMode() throws Exception {
		ProgramFixture.startFx();
		app = ProgramFixture.makeInstallation(Map.of());
		frame = ProgramFixture.startMainWindow(app);
		robot = new Robot();
		// The selected tab's FlowPane holds one ImageActionPane per action object; the tests count
		// its children.
		tab = callFx(() -> ((PictureTab) frame.getTabPane().getSelectionModel().getSelectedItem()).getFlowPane());
		assertFalse(callFx(() -> frame.getScreenShotRBTN().isVisible()), "shown on Windows only");
		// Fired directly because the radio button is hidden on this platform; the wait ensures the
		// global hook is registered before any robot input.
		onFx(() -> frame.getScreenShotRBTN().fire());
		waitFor(() -> ScreenshotMode.mouseListener != null && GlobalScreen.isNativeHookRegistered(), 20);
	}

	@Test
	@Order(1)
	void shiftWithMouseMoveCapturesTheAreaAsNewActionObject() throws Exception {
		robot.mouseMove(300, 250);
		robot.delay(300);
		robot.keyPress(KeyEvent.VK_SHIFT);
		robot.delay(300);
		// Ten steps of 18 by 12 px end at (480, 370), so the area starts at (300, 250) and
		// measures 180 by 120, which is what the asserts below expect.
		for (int step = 1; step <= 10; step++) {
			robot.mouseMove(300 + 18 * step, 250 + 12 * step);
			robot.delay(30);
		}
		robot.delay(300);
		robot.keyRelease(KeyEvent.VK_SHIFT);
		waitFor(() -> callFx(() -> tab.getChildren().size()) == 1, 20);

		String filename = callFx(() -> ((ImageActionPane) tab.getChildren().get(0)).getImageActionInformation().getFilenameTXT());
		assertEquals(filename, callFx(() -> frame.getLastCapturedFilename()));
		assertEquals(new Point(300, 250), callFx(() -> new Point(frame.getLastCapturedPosition().getxPos(), frame.getLastCapturedPosition().getyPos())));
		assertEquals(new Dimension(180, 120), callFx(() -> frame.getLastCapturedDimension()));
		// The saved image in the working directory must have the same 180 by 120 size as the
		// captured area.
		BufferedImage saved = ImageIO.read(app.resolve("workingdirectory/" + filename + ".jpg").toFile());
		assertEquals(new Dimension(180, 120), new Dimension(saved.getWidth(), saved.getHeight()));
	}

	@Test
	@Order(2)
	void shiftWithoutMouseMoveShowsHowToSpanAnArea() throws Exception {
		robot.keyPress(KeyEvent.VK_SHIFT);
		robot.delay(300);
		robot.keyRelease(KeyEvent.VK_SHIFT);
		// No area spanned, so a hint dialog appears and no object is added; the tab still holds
		// the one from test 1.
		assertEquals(LanguageTexts.getText("i_aocrwithscreenshot_content"), answerDialog(ButtonType.OK));
		assertEquals(1, (int) callFx(() -> tab.getChildren().size()));
	}

	@Test
	@Order(3)
	void actionObjectRunsFromTheCollapsedMainMenu() throws Exception {
		onFx(() -> frame.getExecuteRBTN().fire());
		// Leaving screenshot mode must unregister the global hook before the menu is used, so the
		// robot's later input is no longer captured.
		waitFor(() -> !GlobalScreen.isNativeHookRegistered(), 10);
		onFx(() -> {
			ImageActionPane pane = (ImageActionPane) tab.getChildren().get(0);
			pane.getImageActionInformation().getActionInformation()
					.add(new ActionInformation("Mouse Move", 640, 512, null, null, null, null, 0f, null));
			// The list is extended in memory and then saved; the action moves the pointer to (640,
			// 512).
			pane.saveActionPaneToFile(false);
		});
		// The pointer is parked far from (640, 512), so reaching that point later can only come
		// from running the action.
		robot.mouseMove(10, 900);
		Button minMax = callFx(() -> frame.getScene().getRoot().lookupAll(".button").stream().map(n -> (Button) n)
				.filter(b -> b.getTooltip() != null && b.getTooltip().getText().equals(LanguageTexts.getText("s_minmaxworkingareatooltip")))
				.findFirst().orElseThrow());
		onFx(minMax::fire);
		MenuBar menuBar = callFx(() -> (MenuBar) frame.getScene().getRoot().lookup(".menu-bar"));
		// the action-object menu comes first; one submenu per tab, one item per action object
		Menu actionObjects = callFx(() -> menuBar.getMenus().get(0));
		// After collapsing, the action-object menu is visible while the next menu is disabled.
		assertTrue(callFx(() -> actionObjects.isVisible() && menuBar.getMenus().get(1).isDisable()));
		onFx(() -> ((Menu) actionObjects.getItems().get(0)).getItems().get(0).fire());
		waitFor(() -> MouseInfo.getPointerInfo().getLocation().equals(new Point(640, 512)), 10);
		// The window must be showing again after the action has run.
		waitFor(() -> callFx(() -> frame.isShowing()), 10);
	}
}
