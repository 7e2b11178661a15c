/* Stand-in for the install4j runtime (the host that loads this code); written from the calls of this project, not install4j's own code. */
package com.install4j.runtime.wizard;

import com.install4j.api.context.WizardContext;
import com.install4j.runtime.installer.frontend.ScreenEnvelope;

import java.awt.Window;
import java.util.concurrent.Semaphore;
import java.util.function.BooleanSupplier;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/**
 * Host: the installer's wizard window, holding one screen envelope at a time. The next screen's
 * envelope goes into the window hidden, its activation runs, then it is made visible; the forward
 * button passes on once the screen's check holds.
 */
public class Wizard implements WizardContext {
	private static Wizard showing;

	public interface Activation {
		void run() throws Exception;
	}

	private final JFrame frame = new JFrame("Installer");
	private final Semaphore forward = new Semaphore(0);
	private ScreenEnvelope envelope;

	public static Window getShowingWindow() {
		Wizard wizard = showing;
		return wizard != null && wizard.frame.isShowing() ? wizard.frame : null;
	}

	public ScreenEnvelope open(JComponent content, Activation activation, BooleanSupplier check_completed) throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			if (envelope != null) frame.remove(envelope);
			envelope = new ScreenEnvelope(content,
				e -> { if (check_completed.getAsBoolean()) forward.release(); },
				e -> System.exit(1));
			envelope.setVisible(false);
			frame.add(envelope);
			frame.setSize(640, 480);
			frame.setVisible(true);
			showing = this;
		});
		SwingUtilities.invokeAndWait(() -> {
			try {
				activation.run();
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
			envelope.setVisible(true);
			frame.validate();
		});
		return envelope;
	}

	/** Waits until the forward button passes on. */
	public void awaitForward() throws InterruptedException {
		forward.acquire();
	}

	public void close() {
		frame.dispose();
		showing = null;
	}

	public void setCancelButtonVisible(boolean visible) {
		((StandardScreen) envelope).setCancelButtonVisible(visible);
	}
}
