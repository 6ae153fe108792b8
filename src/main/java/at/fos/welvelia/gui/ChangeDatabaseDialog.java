/*
 * Builds a modal window that lists the schemas reported by the database server and lets the user
 * store one as the database name in the frame's application properties. The constructor does all
 * the work: it connects, fetches the schemas and, if none come back, shows an information message
 * and returns without showing the window. Otherwise it wires the button and combo box, preselects
 * the current name when the list holds it, places the window beside the owner frame and blocks in
 * showAndWait until the window closes.
 */
package at.fos.welvelia.gui;

import java.util.ArrayList;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.geometry.Insets;
import javafx.scene.Scene;
import javafx.scene.control.Alert;
import javafx.scene.control.Button;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Label;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.Background;
import javafx.scene.layout.BackgroundFill;
import javafx.scene.layout.CornerRadii;
import javafx.scene.layout.GridPane;
import javafx.stage.Modality;
import javafx.stage.Screen;
import javafx.stage.Stage;

/**
 * Dialog to change between possible databases on server
 */
public class ChangeDatabaseDialog extends Stage {
   
   /**
    * Refers to this stage so the anonymous OK handler can close it; it is assigned only after the
    * schema check succeeds.
    */
   private ChangeDatabaseDialog dialog;
   private ComboBox<String> welveLiaDatabasesCB;
   private Button okBTN;
  
   
   /**
    * Constructor to create dialog
    * @param welveLiaFrame the current site commander frame
    */
   public ChangeDatabaseDialog(WelveLiaFrameFX welveLiaFrame) {
      final String title = LanguageTexts.getText("s_scchangedatabasedialog");
      // Stays null when the connection fails, so the check below covers both a failed connection
      // and a server with no schemas.
      ArrayList<String> schemas = null;
      if(DatabaseConnector.connectToDatabaseServer(
           welveLiaFrame.getApplicationProperties())) {
         schemas = DatabaseConnector.GetSchemasFromDatabaseServer();
      }
      if(schemas == null || schemas.size() == 0) {
         new MessageDialog(null, Alert.AlertType.INFORMATION, LanguageTexts.getText("i_scchdbnodatabases_title"), "", LanguageTexts.getText("i_scchdbnodatabases_content"), true, A5.getApplicationImageIcon(), "OK", "Cancel", A5.ButtonBackgroundColor, A5.MouseSelectedColor, A5.FocusOnComponentColor);
         // Leaves the stage constructed but never shown, with its fields still null.
         return;
      }
      dialog = this;
      setTitle(title);
      initModality(Modality.APPLICATION_MODAL);
      this.okBTN = new Button(LanguageTexts.getText("s_sccbtn"));
      okBTN.setBackground(new Background(new BackgroundFill(A5.ButtonBackgroundColor, new CornerRadii(5.0), Insets.EMPTY)));
      // The hover outline is added on enter and removed on exit by clearing the node's effect.
      okBTN.setOnMouseEntered(new EventHandler<MouseEvent>() {
         @Override
         public void handle(MouseEvent event) {
            AppUtils.BorderToNode(okBTN, A5.MouseSelectedColor, 10);            
         }
      });
      okBTN.setOnMouseExited(new EventHandler<MouseEvent>() {
         @Override
         public void handle(MouseEvent event) {
            okBTN.setEffect(null);            
         }
      });
      getIcons().add(A5.getApplicationImageIcon());
      //add action on OK button. The new database will be saved in the properties
      okBTN.setOnAction(new EventHandler<ActionEvent>() {
         @Override
         public void handle(ActionEvent arg0) {
            // This is the only place the database name is changed; closing the window any other
            // way, or OK with no entry chosen, keeps the previous value.
            if(welveLiaDatabasesCB.getSelectionModel().getSelectedItem() != null) {
               welveLiaFrame.getApplicationProperties().setDatabasename(
                     welveLiaDatabasesCB.getSelectionModel().getSelectedItem());
            }
            dialog.close();
            
         }
      });
      ObservableList<String> possibleDatabases = FXCollections.observableArrayList(schemas);
      // The OK handler above reads this field only when clicked, which happens after construction,
      // so creating the box after registering the handler is fine.
      welveLiaDatabasesCB = new ComboBox<String>(possibleDatabases);
      welveLiaDatabasesCB.setBackground(
            new Background(new BackgroundFill(A5.ComboBoxBackgroundColor, new CornerRadii(5.0), Insets.EMPTY)));
      // Preselection happens only when the stored name is one of the listed schemas; otherwise the
      // box starts empty.
      if(possibleDatabases.contains(welveLiaFrame.getApplicationProperties().getDatabasename())) {
         welveLiaDatabasesCB.getSelectionModel().select(
               welveLiaFrame.getApplicationProperties().getDatabasename());
      }
      
      welveLiaDatabasesCB.setOnMouseEntered(new EventHandler<MouseEvent>() {
         @Override
         public void handle(MouseEvent event) {
            AppUtils.BorderToNode(welveLiaDatabasesCB, A5.MouseSelectedColor, 10);            
         }
      });
      welveLiaDatabasesCB.setOnMouseExited(new EventHandler<MouseEvent>() {
         @Override
         public void handle(MouseEvent event) {
            welveLiaDatabasesCB.setEffect(null);            
         }
      });
                  
      
      GridPane gridPane = new GridPane();
      gridPane.setPadding(new Insets(10, 10, 10, 10));
      gridPane.setHgap(10);
      gridPane.setVgap(10);
      //add label and combo box to choose a database
      gridPane.add(new Label(LanguageTexts.getText("s_sschdbchangedbto")), 0, 0);
      
      gridPane.add(welveLiaDatabasesCB, 1, 0);
      gridPane.add(okBTN, 0, 1);
      
      // The scene starts at 300 by 80 pixels, and sizeToScene then fits the stage to it.
      Scene scene = new Scene(gridPane, 300, 80);
      setScene(scene);
      if(welveLiaFrame != null) {
         initOwner(welveLiaFrame);
      }
      sizeToScene();

      // The window goes to the left of the frame with a 10 pixel gap, or to its right with a 5
      // pixel gap if that would be off screen. Example: frame at x 200 with width 800 and scene
      // width 300 gives 200 - 300 - 10 = -110, so x becomes 200 + 800 + 5 = 1005.
      double xPos = welveLiaFrame.getX()-scene.getWidth() - 10;
      if(xPos < 0) {
         xPos = welveLiaFrame.getX()+welveLiaFrame.getWidth() + 5;
      }
      setX(xPos);
      setY( welveLiaFrame.getY());
      // Continuing the example, 1005 + 300 = 1305 exceeds a 1280 pixel wide primary screen, so the
      // window is centred instead.
      if(xPos + scene.getWidth() > Screen.getPrimary().getBounds().getWidth()) {
         centerOnScreen();
      }
      
      okBTN.requestFocus();
      // Blocks the caller until the window closes, so once the constructor returns the properties
      // already hold any new choice.
      showAndWait();
      
   }
   

}
