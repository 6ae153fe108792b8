/*
 * Drives JavaFX from the test thread. startFx boots the toolkit once, fx runs a call on the FX
 * thread and blocks for its result, and waitFor polls a condition. startSetup restarts the setup
 * on a new Stage and keeps it in the static primary, and the trap records exits in the static
 * exitStatus. The dialog lookups depend on its layout: a VBox root whose first child is the
 * GridPane of fields and whose second is the FlowPane of buttons.
 */
package at.welvelia.setup;

import java.security.Permission;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;

import javafx.application.Platform;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.ButtonType;
import javafx.scene.control.DialogPane;
import javafx.scene.control.TextField;
import javafx.scene.layout.FlowPane;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.VBox;
import javafx.stage.Stage;
import javafx.stage.Window;

/**
 * Helpers for the setup tests: JavaFX start, calls on the FX thread, the setup started through
 * its start class, lookups in its dialogs, and a trap for System.exit.
 */
class SetupTestSupport
{
	/** the primary stage handed to the last started setup (it carries the splash) */
	static Stage primary;
	/** status of the last System.exit call the trap stopped, null if none */
	static volatile Integer exitStatus;

	static void startFx()
	{
		try
		{
			// Platform.startup throws IllegalStateException once the toolkit runs, so every test
			// can call startFx.
			Platform.startup(() -> {});
		}
		catch (IllegalStateException alreadyStarted) {}
		// Without this, closing the last window would stop the FX thread and later tests could not
		// show windows again.
		Platform.setImplicitExit(false);
	}

	/** runs the call on the FX thread and returns its result */
	static <T> T fx(Callable<T> call) throws Exception
	{
		FutureTask<T> task = new FutureTask<>(call);
		Platform.runLater(task);
		// Waits at most 20 seconds and then throws TimeoutException. An exception from the call
		// arrives wrapped in ExecutionException.
		return task.get(20, TimeUnit.SECONDS);
	}

	/** waits until the supplier gives a value other than null or false */
	static <T> T waitFor(Supplier<T> supplier, String what) throws InterruptedException
	{
		// 1000 tries with 20 ms sleeps give about 20 seconds. Boolean false counts as "not yet",
		// so plain conditions can be polled as well.
		for(int i = 0; i < 1000; i++)
		{
			T t = supplier.get();
			if(t != null && !Boolean.FALSE.equals(t)) return t;
			Thread.sleep(20);
		}
		throw new AssertionError("timed out waiting for " + what);
	}

	/** starts the setup as SetupApplication.main would and returns its install dialog */
	static InitialSettingDialog startSetup() throws Exception
	{
		// the worker of an earlier start reads messageCounter until it hides the splash
		if(primary != null) waitFor(() -> !primary.isShowing(), "earlier setup to end");
		// Each start begins with the counter at zero, and no exit status from an earlier run is
		// left over.
		AppProperties.messageCounter = 0;
		exitStatus = null;
		// Stage creation and start must run on the FX thread. An exception there is only printed,
		// and the test then fails by timing out in waitFor.
		Platform.runLater(() ->
		{
			try
			{
				primary = new Stage();
				new SetupApplication().start(primary);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		});
		return waitFor(() -> showing(InitialSettingDialog.class), "install dialog");
	}

	/** the showing window of the given class, or null */
	static <W extends Window> W showing(Class<W> type)
	{
		try
		{
			// Window.getWindows is read on the FX thread. Checked exceptions become AssertionError
			// so the method can serve inside a Supplier.
			return fx(() -> Window.getWindows().stream().filter(w -> type.isInstance(w) && w.isShowing()).map(type::cast).findFirst().orElse(null));
		}
		catch (Exception e)
		{
			throw new AssertionError(e);
		}
	}

	/** waits for a showing alert and returns its dialog pane */
	static DialogPane alert() throws InterruptedException
	{
		return waitFor(() ->
		{
			try
			{
				// Any showing window whose scene root is a DialogPane counts, and the first one
				// found is returned.
				return fx(() -> Window.getWindows().stream().filter(w -> w.isShowing() && w.getScene().getRoot() instanceof DialogPane)
						.map(w -> (DialogPane) w.getScene().getRoot()).findFirst().orElse(null));
			}
			catch (Exception e)
			{
				throw new AssertionError(e);
			}
		}, "alert");
	}

	/** presses the button of the alert and waits until it is closed; returns its content text */
	static String answer(DialogPane pane, ButtonType button) throws InterruptedException
	{
		// The content and window are taken before the press, so the closing can still be awaited
		// once the button has fired.
		String content = pane.getContentText();
		Window window = pane.getScene().getWindow();
		Platform.runLater(() -> ((Button) pane.lookupButton(button)).fire());
		waitFor(() -> !window.isShowing(), "alert closed");
		return content;
	}

	/** node of the dialog's grid at column, row (row 0: language box, radio buttons; 1-7: fields) */
	static Node grid(InitialSettingDialog d, int col, int row)
	{
		GridPane grid = (GridPane) ((VBox) d.getScene().getRoot()).getChildren().get(0);
		// findFirst().get() throws NoSuchElementException when no node sits at that column and
		// row.
		return grid.getChildren().stream().filter(n -> GridPane.getColumnIndex(n) == col && GridPane.getRowIndex(n) == row).findFirst().get();
	}

	static TextField field(InitialSettingDialog d, int row)
	{
		// Column 1 holds the input of each field row.
		return (TextField) grid(d, 1, row);
	}

	/** Start (0) or Exit (1) button of the dialog */
	static Button button(InitialSettingDialog d, int index)
	{
		return (Button) ((FlowPane) ((VBox) d.getScene().getRoot()).getChildren().get(1)).getChildren().get(index);
	}

	/** types the folders (application, keystore, working, backup, deep backup) into the dialog */
	static void folders(InitialSettingDialog d, String... dirs) throws Exception
	{
		fx(() ->
		{
			for(int i = 0; i < dirs.length; i++)
			{
				// Folders go to rows 3 and up: application 3, keystore 4, working 5, backup 6,
				// deep backup 7. Passing fewer values leaves the later rows as they are.
				field(d, 3 + i).setText(dirs[i]);
			}
			return null;
		});
	}

	/** makes System.exit record its status and throw instead of ending the test JVM */
	@SuppressWarnings("removal")
	static void trapExit(boolean on)
	{
		// Every other permission check is allowed. checkExit stores the status, which is volatile
		// so the test thread sees it, then throws so the calling thread unwinds instead of the JVM
		// ending. Passing false removes the manager again.
		System.setSecurityManager(on ? new SecurityManager()
		{
			@Override
			public void checkPermission(Permission perm) {}

			@Override
			public void checkExit(int status)
			{
				exitStatus = status;
				throw new SecurityException("exit " + status);
			}
		} : null);
	}
}
