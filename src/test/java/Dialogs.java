import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Answers Yes or OK to the modal dialogs that the program raises while a test runs, as a user
 * would, and keeps the text of each message. A file chooser gets the files in choose, or is cancelled when it is
 * null.
 */
class Dialogs extends Thread {
	final List<String> messages = Collections.synchronizedList(new ArrayList<String>());
	final Set<Window> answered = Collections.newSetFromMap(new IdentityHashMap<Window, Boolean>());
	volatile File[] choose;

	Dialogs() {
		setDaemon(true);
		start();
	}

	public void run() {
		try {
			while (!isInterrupted()) {
				SwingUtilities.invokeAndWait(() -> {
					for (Window w : Window.getWindows())
						if (w instanceof JDialog && w.isShowing() && answered.add(w)) answer(w);
				});
				Thread.sleep(50);
			}
		} catch (Exception e) {}
	}

	void answer(Component c) {
		if (c instanceof JOptionPane) {
			messages.add(String.valueOf(((JOptionPane) c).getMessage()));
			((JOptionPane) c).setValue(JOptionPane.YES_OPTION);
		}
		else if (c instanceof JFileChooser) {
			JFileChooser chooser = (JFileChooser) c;
			if (choose == null) chooser.cancelSelection();
			else {
				chooser.setSelectedFiles(choose);
				chooser.approveSelection();
			}
		}
		else if (c instanceof Container) for (Component child : ((Container) c).getComponents()) answer(child);
	}

	String all() {
		return String.join("\n", messages);
	}
}
