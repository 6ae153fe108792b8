package at.fos.welvelia.gui;

/**
 * Delay action: waits the given seconds (none when the value is null).
 */
public class D3 extends G6 {

	private final Float seconds;

	public D3(Float seconds, boolean execute) {
		this.seconds = seconds;
		if (execute)
			doAction(this);
	}

	@Override
	public void doAction(G6 mainActionImport) {
		if (seconds != null)
			A8.delay(seconds);
	}
}
