import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.junit.Assume.assumeFalse;

import java.awt.Desktop;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.nio.file.attribute.PosixFilePermission;
import java.security.Permission;
import java.util.Arrays;
import java.util.TreeSet;

import org.junit.Test;

public class MOHAATest extends Scratch {
	static final String CONFIG = "C:\\MOHAA\\main\\configs\\unnamedsoldier.cfg";

	@Test
	public void startTicksTheGameFoldersThatExistAndPrefillsTheResolution() throws IOException {
		folder("C:\\MOHAA\\main"); folder("C:\\MOHAA\\maintt");
		write(CONFIG, "seta r_mode \"3\"\nseta r_customwidth \"800\"\nseta r_customheight \"600\"\n");
		start("C:\\MOHAA\\main");
		assertTrue(program.frame.isShowing());
		assertEquals("Main Directory: \tC:\\MOHAA\\main  ", program.mainDirLabel.getText());
		assertTrue(program.main.isSelected() && program.brMain.isSelected());
		assertFalse(program.mohDir.isSelected() || program.spMain.isSelected() || program.mohDirDownloads.isSelected());
		assertTrue(new File("C:\\mohtemp").isDirectory());
		assertEquals("800", program.wField.getText());
		assertEquals("600", program.hField.getText());
		assertTrue(program.resetDirectory.getParent() != null);
	}

	@Test
	public void startWithAnInvalidFolderStillOpens() throws IOException {
		start("");
		assertTrue(program.frame.isShowing());
		assertEquals("Main Directory: \t Error. Update the directory!", program.mainDirLabel.getText());
		assertFalse(program.main.isSelected() || program.mohDir.isSelected());
	}

	@Test
	public void updateDirectorySavesOnlyAValidFolder() throws IOException {
		start("C:\\MOHAA\\main");
		dialogs.choose = new File[] {new File("D:\\Games\\MOHAA\\main")};
		program.resetDirectory.doClick();
		assertEquals("D:\\Games\\MOHAA\\main\n", read("moh.out"));
		assertEquals("Main Directory: \tD:\\Games\\MOHAA\\main  ", program.mainDirLabel.getText());
		assertEquals("D:\\Games\\MOHAA", program.mohaaDirNotMain);
		dialogs.choose = new File[] {new File("nobackslash")};
		program.resetDirectory.doClick();
		assertEquals("D:\\Games\\MOHAA\\main\n", read("moh.out"));
	}

	@Test
	public void changeMainDirectoryAsksAgain() throws IOException {
		start("C:\\MOHAA\\main");
		dialogs.choose = new File[] {new File("D:\\MOHAA\\main")};
		program.chdirMOHAA.doClick();
		assertEquals("D:\\MOHAA\\main\n", read("moh.out"));
		assertEquals("Main Directory: \tD:\\MOHAA\\main  ", program.mainDirLabel.getText());
	}

	@Test
	public void changeTempDirectoryUndoesWhatIsLeftAndSavesTheNewFolder() throws IOException {
		folder("C:\\MOHAA\\main", "pak0.pk3", "pak1.pk3", "pak2.pk3", "pak3.pk3", "pak4.pk3", "pak5.pk3");
		start("C:\\MOHAA\\main");
		folder("C:\\mohtemp\\main", "mod.pk3");
		// Undo lists the temp subfolder and then addresses C:\mohtemp\main\mod.pk3, here one name.
		write("C:\\mohtemp\\main\\mod.pk3", "mod");
		dialogs.choose = new File[] {new File("D:\\mohtemp")};
		program.tempDirectory.doClick();
		assertFalse(new File("C:\\mohtemp\\main\\mod.pk3").exists());
		assertTrue(dialogs.all().contains("MOHAA MAIN nonstock files have been moved back"));
		assertTrue(new File("D:\\mohtemp").isDirectory());
		assertEquals("D:\\mohtemp\n", read("mohTemp.out"));
		assertEquals("D:\\mohtemp", program.tempDir);
	}

	static boolean writable(String path) throws IOException {
		return Files.getPosixFilePermissions(new File(path).toPath()).contains(PosixFilePermission.OWNER_WRITE);
	}

	@Test
	public void lockAndUnlockTheTickedGamesConfigs() throws IOException {
		folder("C:\\MOHAA\\main"); folder("C:\\MOHAA\\mainta");
		write(CONFIG, ""); write("C:\\MOHAA\\mainta\\newconfig.cfg", "");
		start("C:\\MOHAA\\main");
		program.setReadOnlyConfig.doClick();
		assertFalse(writable(CONFIG) || writable("C:\\MOHAA\\mainta\\newconfig.cfg"));
		assertTrue(dialogs.all().contains(CONFIG + " was successfully locked!"));
		assertTrue(dialogs.all().contains("C:\\MOHAA\\mainta\\configs\\unnamedsoldier.cfg cannot be locked as it doesn't exist!"));
		program.setNormalConfig.doClick();
		assertTrue(writable(CONFIG) && writable("C:\\MOHAA\\mainta\\newconfig.cfg"));
		assertTrue(dialogs.all().contains(CONFIG + " was successfully unlocked!"));
	}

	@Test
	public void changeWritesTheResolutionIntoEachTickedGamesConfigs() throws IOException {
		folder("C:\\MOHAA\\main"); folder("C:\\MOHAA\\mainta");
		write(CONFIG, "bind w +forward\nseta r_mode \"3\"\nseta r_customwidth \"800\"\nseta r_customheight \"600\"\nseta name \"x\"\n");
		write("C:\\MOHAA\\mainta\\newconfig.cfg", "bind w +forward\n");
		start("C:\\MOHAA\\main");
		program.wField.setText("640"); program.hField.setText("480");
		program.changeResolution.doClick();
		assertEquals("bind w +forward\nset r_mode \"-1\"\nset r_customwidth \"640\"\nset r_customheight \"480\"\nseta name \"x\"\n", read(CONFIG));
		assertEquals("bind w +forward\nset r_mode \"-1\"\nset r_customwidth \"640\"\nset r_customheight \"480\"\n", read("C:\\MOHAA\\mainta\\newconfig.cfg"));
		assertFalse(writable(CONFIG));
		assertTrue(dialogs.all().contains("successfully set to 640 X 480 in " + CONFIG));
		assertTrue(dialogs.all().contains("The C:\\MOHAA\\mainta\\configs\\unnamedsoldier.cfg config file does not exist!"));
	}

	@Test
	public void resolutionRefusesTextAndSizesBeyondTheScreen() throws IOException {
		folder("C:\\MOHAA\\main");
		write(CONFIG, "seta r_mode \"3\"\n");
		start("C:\\MOHAA\\main");
		program.wField.setText("wide"); program.hField.setText("480");
		program.changeResolution.doClick();
		program.wField.setText("640"); program.hField.setText("99999");
		program.changeResolution.doClick();
		assertEquals("seta r_mode \"3\"\n", read(CONFIG));
		assertTrue(dialogs.all().contains("must be numeric"));
		assertTrue(dialogs.all().contains("does not support a resolution"));
	}

	@Test
	public void pictureIsSavedForTheNextStartAndReset() throws IOException {
		start("C:\\MOHAA\\main");
		dialogs.choose = new File[] {new File("D:\\pics\\mine.gif")};
		program.changeImage.doClick();
		assertFalse(new File("image.out").exists());
		dialogs.choose = new File[] {new File("D:\\pics\\mine.png")};
		program.changeImage.doClick();
		assertEquals("D:\\pics\\mine.png\n", read("image.out"));
		close(); clean();
		write("image.out", "D:\\pics\\mine.png\n");
		start("C:\\MOHAA\\main");
		assertEquals("D:\\pics\\mine.png", program.imageToUse);
		program.resetImage.doClick();
		assertFalse(new File("image.out").exists());
	}

	@Test
	public void exceptionsAreAddedToTheAreasListAndRemoved() throws IOException {
		// The file chooser gives its folder as an absolute path, so here the main folder is one.
		File main = folder("C:\\MOHAA\\main", "mod.pk3", "map.pk3").getAbsoluteFile();
		start(main.getPath());
		dialogs.choose = new File[] {new File(main, "mod.pk3")};
		program.exceptionMain.doClick();
		dialogs.choose = new File[] {new File(main, "map.pk3")};
		program.exceptionMain.doClick();
		assertEquals("mod.pk3\nmap.pk3\n", read("main.txt"));
		write("mohaa.txt", "x\n"); write("downloads.txt", "x\n");
		program.removeExceptions.doClick();
		assertFalse(new File("main.txt").exists() || new File("mohaa.txt").exists() || new File("downloads.txt").exists());
	}

	@Test
	public void aboutLinksOpenTheBrowserOrSayWhyNot() throws IOException {
		start("C:\\MOHAA\\main");
		assumeFalse(Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE));
		program.about.doClick();
		program.patch.doClick();
		program.xNull.doClick();
		assertEquals(3, dialogs.messages.size());
		for (String message : dialogs.messages) assertTrue(message.contains("does not support") && message.contains("Please visit"));
	}

	@Test
	public void exitEndsTheProgram() throws IOException {
		start("C:\\MOHAA\\main");
		System.setSecurityManager(new SecurityManager() {
			public void checkExit(int status) { throw new SecurityException("exit " + status); }
			public void checkPermission(Permission perm) {}
		});
		try {
			program.exit.doClick();
			fail("File > Exit did not end the program");
		} catch (SecurityException e) {
			assertEquals("exit 0", e.getMessage());
		} finally {
			System.setSecurityManager(null);
		}
	}

	@Test
	public void startDeletesALogOverFourMegabytesAndStatusEchoesOutput() throws IOException {
		try (RandomAccessFile log = new RandomAccessFile("log.txt", "rw")) { log.setLength(5 * 1048576); }
		start("C:\\MOHAA\\main");
		assertFalse(new File("log.txt").exists());
		System.out.println("echoed");
		assertTrue(program.consoleWrite.getText().contains("echoed"));
		close(); clean();
		try (RandomAccessFile log = new RandomAccessFile("log.txt", "rw")) { log.setLength(4 * 1048576 + 1000); }
		start("C:\\MOHAA\\main");
		assertTrue(new File("log.txt").exists());
	}

	@Test
	public void scanListsOnlyPlainFilesButConfigsAndSmParts() throws IOException {
		folder("C:\\scan", "pak0.pk3", "autoexec.cfg", "SM1.01", "small.03x", "smart.txt", "README");
		new File("C:\\scan", "sub").mkdir();
		assertEquals(new TreeSet<>(Arrays.asList("README", "pak0.pk3", "smart.txt")), new TreeSet<>(new scanIt("C:\\scan").getList()));
	}
}
