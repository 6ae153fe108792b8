/*
 * Builds a borderless window on the given stage and shows it at once: the application icon, a
 * progress bar starting at 0 and a step label. Worker threads report each step through
 * setProgress, which hands the change to the JavaFX thread. Both the constructor and hide must run
 * on that thread.
 */
package at.welvelia.setup;

import javafx.application.Platform;
import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.Scene;
import javafx.scene.control.Label;
import javafx.scene.control.ProgressBar;
import javafx.scene.image.ImageView;
import javafx.scene.layout.VBox;
import javafx.stage.Stage;
import javafx.stage.StageStyle;

/**
 * Progress splash of the setup, shown on the primary stage while the installation runs:
 * the application icon, a progress bar and the text of the current step.
 */
public class ProgressSplash
{
	private final Stage stage;
	private final ProgressBar progressBar = new ProgressBar(0);
	private final Label textLBL = new Label();

	/**
	 * shows the splash on the given stage (JavaFX thread)
	 */
	public ProgressSplash(Stage primaryStage)
	{
		stage = primaryStage;
		progressBar.setPrefWidth(300);
		VBox vBox = new VBox(10, new ImageView(AppProperties.getApplicationImageIcon()), progressBar, textLBL);
		vBox.setAlignment(Pos.CENTER);
		vBox.setPadding(new Insets(20));
		// initStyle is only allowed before the stage is first shown, so the stage passed in must
		// not have been shown yet.
		stage.initStyle(StageStyle.UNDECORATED);
		stage.getIcons().add(AppProperties.getApplicationImageIcon());
		stage.setScene(new Scene(vBox));
		stage.show();
	}

	/**
	 * advances the bar and shows the text of the step; may be called from any thread
	 * @param increment added to the progress, 1.0 is complete
	 * @param text text of the step
	 */
	public void setProgress(double increment, String text)
	{
		Platform.runLater(() ->
		{
			// Progress adds up: five calls with 0.2 each take the bar from 0 to a full 1.0.
			progressBar.setProgress(progressBar.getProgress() + increment);
			textLBL.setText(text);
		});
	}

	/**
	 * closes the splash (JavaFX thread)
	 */
	public void hide()
	{
		stage.hide();
	}
}
