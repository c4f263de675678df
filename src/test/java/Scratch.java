import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.attribute.PosixFilePermission;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;

/**
 * Each test starts the program afresh in the scratch working folder that the build gives the
 * tests. On Linux a Windows path such as C:\MOHAA\main is one name in that folder.
 */
abstract class Scratch {
	static final List<String> STATE = Arrays.asList("moh.out", "mohTemp.out", "image.out", "log.txt", "main.txt", "mohaa.txt", "mainta.txt", "maintt.txt", "downloads.txt");
	static final PrintStream CONSOLE = System.out;
	Dialogs dialogs;
	MOHAA program;

	@Before
	public void clean() throws IOException {
		deleteState();
		dialogs = new Dialogs();
	}

	@After
	public void close() throws IOException {
		if (program != null) program.frame.dispose();
		dialogs.interrupt();
		System.setOut(CONSOLE);
		deleteState();
	}

	static void deleteState() throws IOException {
		for (File f : new File(".").getAbsoluteFile().listFiles())
			if (f.getName().startsWith("C:") || f.getName().startsWith("D:") || STATE.contains(f.getName())) delete(f);
	}

	static void delete(File f) throws IOException {
		f.setWritable(true);
		if (f.isDirectory()) for (File child : f.listFiles()) delete(child);
		Files.delete(f.toPath());
	}

	/**
	 * Clicks as a user does, on the event thread, where a modal dialog runs its own event loop.
	 */
	static void click(AbstractButton button) throws Exception {
		try {
			SwingUtilities.invokeAndWait(button::doClick);
		} catch (InvocationTargetException e) {
			throw (Exception) e.getCause();
		}
	}

	MOHAA start(String mainDir) throws IOException {
		if (mainDir != null) write("moh.out", mainDir + "\n");
		return program = new MOHAA();
	}

	static File folder(String path, String... files) throws IOException {
		File folder = new File(path);
		folder.mkdir();
		for (String name : files) new File(folder, name).createNewFile();
		return folder;
	}

	static void write(String path, String text) throws IOException {
		Files.write(new File(path).toPath(), text.getBytes(StandardCharsets.UTF_8));
	}

	/** By the owner's write bit, since File.canWrite is always true for root. */
	static boolean writable(String path) throws IOException {
		return Files.getPosixFilePermissions(new File(path).toPath()).contains(PosixFilePermission.OWNER_WRITE);
	}

	static String read(String path) throws IOException {
		return new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
	}
}
