/*
 * Sends one TransferrableImageInformation to another instance's server over an SSL socket, on a
 * daemon thread that the constructor starts, so the FX thread never waits on the network. The SSL
 * context comes from ActionObjectServer.createSSLContext, so both ends are built from the same
 * keystore material. Errors are reported through ActionObjectServer.showError. A keystore failure
 * ends the program, while connection and handshake failures only show a dialog.
 */
package at.fos.welvelia.gui;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.security.GeneralSecurityException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLSocket;

import at.fos.welvelia.model.TransferrableImageInformation;
import javafx.application.Platform;

/**
 * Sends one action object to the server ({@link ActionObjectServer}) of another instance or of this one. The
 * link is SSL with the application keystore as key and trust store. Sending runs on its own
 * thread; a failure is shown in an error dialog, and what the caller wants done after a
 * successful send (deleting the source) is then left undone.
 */
public class ActionObjectSender {

	/**
	 * Starts sending and returns at once.
	 *
	 * @param ip    address of the receiving instance
	 * @param port  port of the receiving instance
	 * @param tii   the action object with its image
	 * @param frame the main window of this instance
	 */
	public ActionObjectSender(String ip, int port, TransferrableImageInformation tii, WelveLiaFrameFX frame) {
		this(ip, port, tii, frame, null);
	}

	/**
	 * Starts sending and returns at once; afterSend (may be null) runs on the FX thread once the
	 * object has been sent, and not when sending fails.
	 */
	public ActionObjectSender(String ip, int port, TransferrableImageInformation tii, WelveLiaFrameFX frame, Runnable afterSend) {
		// The constructor only spawns this thread, so afterSend is the caller's only signal that
		// the send succeeded.
		Thread sendThread = new Thread(() -> send(ip, port, tii, frame, afterSend));
		// Daemon, so a stalled connection does not keep the JVM running when the program exits.
		sendThread.setDaemon(true);
		sendThread.start();
	}

	private void send(String ip, int port, TransferrableImageInformation tii, WelveLiaFrameFX frame, Runnable afterSend) {
		SSLContext context = null;
		try {
			context = ActionObjectServer.createSSLContext(frame.getApplicationProperties());
		} catch (GeneralSecurityException | IOException e) {
			e.printStackTrace();
			// Without a context nothing can be sent, so the error dialog is shown with exit true
			// and send returns.
			ActionObjectServer.showError(frame, LanguageTexts.getText("e_saoksproblem_title"), LanguageTexts.getText("e_saoksproblem_content"),
					true);
			return;
		}
		// Try-with-resources closes the stream and then the socket, after the object has been
		// written and flushed.
		try (SSLSocket socket = (SSLSocket) context.getSocketFactory().createSocket(ip, port);
				ObjectOutputStream out = new ObjectOutputStream(socket.getOutputStream())) {
			out.writeObject(tii);
			out.flush();
			if (afterSend != null) {
				// Reached only if writeObject and flush returned without an exception, so a failed
				// send never triggers afterSend.
				Platform.runLater(afterSend);
			}
		} catch (SSLHandshakeException e) {
			// SSLHandshakeException is a subclass of IOException, so it must be caught first for a
			// certificate mismatch to get its own message.
			e.printStackTrace();
			ActionObjectServer.showError(frame, LanguageTexts.getText("e_saoserverkeystoremustbethesame_title"),
					LanguageTexts.getText("e_saoserverkeystoremustbethesame_content"), false);
		} catch (IOException e) {
			e.printStackTrace();
			ActionObjectServer.showError(frame, LanguageTexts.getText("e_saoclobj_title"), LanguageTexts.getText("e_saoclobj_content"), false);
		}
	}
}
