/*
 * Opens a URL in the system browser through AWT Desktop, showing a message dialog instead when the
 * platform lacks support or the attempt fails.
 */
import java.awt.Desktop;
import java.net.URI;

import javax.swing.JOptionPane;

public class openBrowser {
	
	/**
	 * Becomes 0 when support is missing; only 1 allows browsing.
	 */
	int success = 1;
	public void openURL(String myURL){

		if (!Desktop.isDesktopSupported()) {
			JOptionPane
					.showMessageDialog(null,
							"Your JAVA version does not support opening a browser! \n Please visit http://appinfo.example for program info!");
			success = 0;
			return;
		}

		Desktop desktop = Desktop.getDesktop();
		if (!desktop.isSupported(Desktop.Action.BROWSE)) {
			JOptionPane
					.showMessageDialog(
							null,
							"Your OS does not support the browse action! \n Please visit http://appinfo.example for program info!");
			success = 0;
		}
		// opens browser
		if (success == 1) {
			// Bad URI syntax and browse failures both end in the catch dialog.
			try {
				URI uri = new URI(myURL);
				desktop.browse(uri);
			} catch (Exception e) {
				JOptionPane
						.showMessageDialog(null,
								e.getMessage()
										+ "\n Please visit http://appinfo.example for program info!");
			}

		}
		

	}
}
