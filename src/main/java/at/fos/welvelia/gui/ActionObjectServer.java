/*
 * Receives action objects from other instances. The constructor stores the frame and starts a
 * daemon thread running listen, which builds the SSL context, binds the first free port at or
 * above the requested one, reports that port via frame.setPortNumber and then accepts connections
 * without end. Each connection is read as one serialized object and handed to addActionObject on
 * the FX thread, which places it on a tab and writes its files. createSSLContext and showError are
 * package-level helpers that ActionObjectSender also uses.
 */
package at.fos.welvelia.gui;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.net.Socket;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.List;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLServerSocket;
import javax.net.ssl.TrustManagerFactory;

import at.fos.welvelia.model.ImageActionInformation;
import at.fos.welvelia.model.TransferrableImageInformation;
import javafx.application.Platform;
import javafx.scene.control.Alert.AlertType;
import javafx.scene.control.Tab;
import javafx.scene.image.Image;

/**
 * Server that receives action objects from other instances (see {@link ActionObjectSender}). It listens on its
 * own daemon thread over SSL with the application keystore as key and trust store, so only
 * instances with the same keystore can send. If the given port is taken, the next free port is
 * used and reported to the frame. Each connection carries one TransferrableImageInformation,
 * which is added as a new action object to the tab it names.
 */
public class ActionObjectServer {

	/**
	 * Assigned before the server thread starts, so listen and addActionObject always see it set.
	 */
	private WelveLiaFrameFX frame;

	/**
	 * Starts the server thread and returns at once.
	 *
	 * @param port  the port to try first
	 * @param frame the main window that receives the action objects
	 */
	public ActionObjectServer(int port, WelveLiaFrameFX frame) {
		this.frame = frame;
		Thread serverThread = new Thread(() -> listen(port));
		serverThread.setDaemon(true);
		serverThread.start();
	}

	/**
	 * Builds the SSL context from ositecommander.jks in the keystore directory, opened with the
	 * application's keystore password. The keystore serves as key store and trust store.
	 */
	static SSLContext createSSLContext(A5 applicationProperties) throws GeneralSecurityException, IOException {
		// The same char array opens the keystore and unlocks its private keys in kmf.init, so the
		// key entries must share the keystore's password.
		char[] password = A5.GetEncryptionPassword();
		KeyStore keystore = KeyStore.getInstance(KeyStore.getDefaultType());
		try (FileInputStream fis = new FileInputStream(
				applicationProperties.getKeystoreDirectory() + String.valueOf(A5.GetKeystoreFilename()))) {
			keystore.load(fis, password);
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(keystore, password);
		TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		tmf.init(keystore);
		SSLContext context = SSLContext.getInstance("TLS");
		// A null SecureRandom lets the provider choose its default randomness source.
		context.init(kmf.getKeyManagers(), tmf.getTrustManagers(), null);
		return context;
	}

	/**
	 * Shows an error dialog on the FX thread and, if asked, ends the program after it is closed.
	 */
	static void showError(WelveLiaFrameFX frame, String title, String content, boolean exit) {
		// runLater is needed because listen and ActionObjectSender.send both call this from
		// background threads.
		Platform.runLater(() -> {
			new MessageDialog(frame, AlertType.ERROR, title, "", content, true, A5.getApplicationImageIcon(), "OK", "Cancel",
					A5.ButtonBackgroundColor, A5.MouseSelectedColor, A5.FocusOnComponentColor);
			if (exit) {
				A5.cleanAndResetInitialAndExit(null, true);
			}
		});
	}

	private void listen(int port) {
		SSLContext context = null;
		try {
			context = createSSLContext(frame.getApplicationProperties());
		} catch (GeneralSecurityException | IOException e) {
			e.printStackTrace();
			showError(frame, LanguageTexts.getText("e_saoserverksproblem_title"),
					LanguageTexts.getText("e_saoserverksproblem_content"), true);
			return;
		}
		// the first free port from the configured one on
		SSLServerSocket serverSocket = null;
		// Example: with port 5000 taken and 5001 free, the server socket ends up on 5001, and the
		// loop stops as soon as serverSocket is non-null.
		for (int portNr = port; serverSocket == null && portNr <= 65535; portNr++) {
			try {
				serverSocket = (SSLServerSocket) context.getServerSocketFactory().createServerSocket(portNr);
			} catch (IOException e) {
				// port taken: try the next one
			}
		}
		// Every port up to 65535 was taken: the thread ends without a dialog, and setPortNumber is
		// never called.
		if (serverSocket == null) {
			return;
		}
		// the sender must show a certificate of the same keystore
		serverSocket.setNeedClientAuth(true);
		// Reports the port actually bound, which differs from the requested one whenever earlier
		// ports were taken.
		frame.setPortNumber(serverSocket.getLocalPort());
		// Connections are handled one at a time. The next accept waits until the current object
		// has been read and its socket closed.
		while (true) {
			try (Socket socket = serverSocket.accept();
					ObjectInputStream in = new ObjectInputStream(socket.getInputStream())) {
				TransferrableImageInformation tii = (TransferrableImageInformation) in.readObject();
				// Only the read happens on this thread. Changes to the tabs must run on the FX
				// thread, so the object is passed on through runLater.
				Platform.runLater(() -> addActionObject(tii));
			} catch (SSLHandshakeException e) {
				// A handshake failure, such as a sender with a different keystore, gets its own
				// message, while other SSL errors show their exception text. Neither ends the
				// loop.
				showError(frame, LanguageTexts.getText("e_saoserverkeystoremustbethesame_title"),
						LanguageTexts.getText("e_saoserverkeystoremustbethesame_content"), false);
			} catch (SSLException e) {
				showError(frame, LanguageTexts.getText("e_saoserverssl_title"), e.getMessage(), false);
			} catch (IOException | ClassNotFoundException | ClassCastException e) {
				// Stream, deserialization and cast errors are only printed, and the server keeps
				// listening.
				e.printStackTrace();
			}
		}
	}

	/**
	 * Adds the received action object at the end of its tab (tab 0 if that tab does not exist)
	 * and writes its files.
	 */
	private void addActionObject(TransferrableImageInformation tii) {
		ImageActionInformation iinfo = tii.getImageActionInformation();
		List<Tab> listOfTabs = frame.getTabPane().getTabs();
		// A panel number beyond the last tab, such as 5 with three tabs, is reset to 0 so the
		// object still lands on a tab.
		if (iinfo.getPanelNumber() >= listOfTabs.size()) {
			iinfo.setPanelNumber(0);
		}
		PictureTab twfp = (PictureTab) listOfTabs.get(iinfo.getPanelNumber());
		// The image travels as Base64 text inside tii and is decoded back here.
		Image image = AppUtils.convertBase64StringToImage(tii.getImageAsString());
		try {
			iinfo.setImage(image);
		} catch (ImageNotSetException e) {
			e.printStackTrace();
			return;
		}
		// The sequence number is the tab's current child count. For example, 4 existing panes give
		// sequence 4, which places the new object last.
		iinfo.setSequenceNumberINT(twfp.getFlowPane().getChildren().size());
		ImageActionPane p = new ImageActionPane(image, frame.getApplicationProperties(), frame, iinfo);
		p.saveActionPaneToFile(true);
		twfp.addPictureToTab(p);
	}
}
