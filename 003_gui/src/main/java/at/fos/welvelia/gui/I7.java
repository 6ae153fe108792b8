package at.fos.welvelia.gui;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.security.GeneralSecurityException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLSocket;

import at.fos.welvelia.model.TransferrableImageInformation;

/**
 * Sends one action object to the server ({@link I8}) of another instance or of this one. The
 * link is SSL with the application keystore as key and trust store. Sending runs on its own
 * thread; a failure is shown in an error dialog.
 */
public class I7 {

	/**
	 * Starts sending and returns at once.
	 *
	 * @param ip    address of the receiving instance
	 * @param port  port of the receiving instance
	 * @param tii   the action object with its image
	 * @param frame the main window of this instance
	 */
	public I7(String ip, int port, TransferrableImageInformation tii, WelveLiaFrameFX frame) {
		Thread sendThread = new Thread(() -> send(ip, port, tii, frame));
		sendThread.setDaemon(true);
		sendThread.start();
	}

	private void send(String ip, int port, TransferrableImageInformation tii, WelveLiaFrameFX frame) {
		SSLContext context = null;
		try {
			context = I8.createSSLContext(frame.getApplicationProperties());
		} catch (GeneralSecurityException | IOException e) {
			e.printStackTrace();
			I8.showError(frame, LanguageTexts.getText("e_saoksproblem_title"), LanguageTexts.getText("e_saoksproblem_content"),
					true);
			return;
		}
		try (SSLSocket socket = (SSLSocket) context.getSocketFactory().createSocket(ip, port);
				ObjectOutputStream out = new ObjectOutputStream(socket.getOutputStream())) {
			out.writeObject(tii);
			out.flush();
		} catch (SSLHandshakeException e) {
			e.printStackTrace();
			I8.showError(frame, LanguageTexts.getText("e_saoserverkeystoremustbethesame_title"),
					LanguageTexts.getText("e_saoserverkeystoremustbethesame_content"), false);
		} catch (IOException e) {
			e.printStackTrace();
			I8.showError(frame, LanguageTexts.getText("e_saoclobj_title"), LanguageTexts.getText("e_saoclobj_content"), false);
		}
	}
}
