/*
 * Drives the program's window through its buttons and text fields. Each test starts it with a
 * fresh moh.out naming the main folder, while Dialogs answers every message box and file chooser.
 * The tests then check the files the program writes (moh.out, mohTemp.out, image.out, the
 * exception lists and the game configs), the text of labels and fields, and the messages that
 * Dialogs collects.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.junit.Assume.assumeFalse;

import java.awt.Desktop;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.security.Permission;
import java.util.Arrays;
import java.util.TreeSet;

import org.junit.Test;

public class MOHAATest extends Scratch {
	/**
	 * Start reads this config to fill in the width and height fields, so the tests that need those
	 * values write it before calling start.
	 */
	static final String CONFIG = "C:\\MOHAA\\main\\configs\\unnamedsoldier.cfg";

	@Test
	public void startTicksTheGameFoldersThatExistAndPrefillsTheResolution() throws Exception {
		folder("C:\\MOHAA\\main"); folder("C:\\MOHAA\\maintt");
		write(CONFIG, "seta r_mode \"3\"\nseta r_customwidth \"800\"\nseta r_customheight \"600\"\n");
		start("C:\\MOHAA\\main");
		assertTrue(program.frame.isShowing());
		assertEquals("Main Directory: \tC:\\MOHAA\\main  ", program.mainDirLabel.getText());
		// Only main and maintt exist here, so their boxes start ticked, and the boxes for the
		// folders that were not made stay clear.
		assertTrue(program.main.isSelected() && program.brMain.isSelected());
		assertFalse(program.mohDir.isSelected() || program.spMain.isSelected() || program.mohDirDownloads.isSelected());
		assertTrue(new File("C:\\mohtemp").isDirectory());
		assertEquals("800", program.wField.getText());
		assertEquals("600", program.hField.getText());
		// Without moh.out the same button has no parent, as the registry test shows.
		assertTrue(program.resetDirectory.getParent() != null);
	}

	@Test
	public void startWithAnInvalidFolderStillOpens() throws Exception {
		// An empty line in moh.out gives the error label, but the window still opens.
		start("");
		assertTrue(program.frame.isShowing());
		assertEquals("Main Directory: \t Error. Update the directory!", program.mainDirLabel.getText());
		assertFalse(program.main.isSelected() || program.mohDir.isSelected());
	}

	@Test
	public void updateDirectorySavesOnlyAValidFolder() throws Exception {
		start("C:\\MOHAA\\main");
		dialogs.choose = new File[] {new File("D:\\Games\\MOHAA\\main")};
		click(program.resetDirectory);
		assertEquals("D:\\Games\\MOHAA\\main\n", read("moh.out"));
		assertEquals("Main Directory: \tD:\\Games\\MOHAA\\main  ", program.mainDirLabel.getText());
		// The chosen path loses its last "\main": D:\Games\MOHAA\main becomes D:\Games\MOHAA.
		assertEquals("D:\\Games\\MOHAA", program.mohaaDirNotMain);
		// "nobackslash" is refused, so moh.out keeps the previous folder.
		dialogs.choose = new File[] {new File("nobackslash")};
		click(program.resetDirectory);
		assertEquals("D:\\Games\\MOHAA\\main\n", read("moh.out"));
	}

	@Test
	public void changeMainDirectoryAsksAgain() throws Exception {
		start("C:\\MOHAA\\main");
		dialogs.choose = new File[] {new File("D:\\MOHAA\\main")};
		click(program.chdirMOHAA);
		assertEquals("D:\\MOHAA\\main\n", read("moh.out"));
		assertEquals("Main Directory: \tD:\\MOHAA\\main  ", program.mainDirLabel.getText());
	}

	@Test
	public void changeTempDirectoryUndoesWhatIsLeftAndSavesTheNewFolder() throws Exception {
		// The main folder holds exactly the six stock paks. StockAndUndoTest shows that a main
		// folder with five paks is refused.
		folder("C:\\MOHAA\\main", "pak0.pk3", "pak1.pk3", "pak2.pk3", "pak3.pk3", "pak4.pk3", "pak5.pk3");
		folder("C:\\MOHAA\\downloads");
		start("C:\\MOHAA\\main");
		// This subfolder is made after start, because start creates C:\mohtemp.
		folder("C:\\mohtemp\\downloads", "mod.pk3");
		// Undo lists the temp subfolder and then addresses C:\mohtemp\downloads\mod.pk3, here one name.
		write("C:\\mohtemp\\downloads\\mod.pk3", "mod");
		dialogs.choose = new File[] {new File("D:\\mohtemp")};
		click(program.tempDirectory);
		assertFalse(new File("C:\\mohtemp\\downloads\\mod.pk3").exists());
		assertTrue(dialogs.all().contains("MOHAA Downloads nonstock files have been moved back"));
		// The program creates the new temp folder itself and saves it to mohTemp.out.
		assertTrue(new File("D:\\mohtemp").isDirectory());
		assertEquals("D:\\mohtemp\n", read("mohTemp.out"));
		assertEquals("D:\\mohtemp", program.tempDir);
	}

	@Test
	public void lockAndUnlockTheTickedGamesConfigs() throws Exception {
		folder("C:\\MOHAA\\main"); folder("C:\\MOHAA\\mainta");
		write(CONFIG, ""); write("C:\\MOHAA\\mainta\\newconfig.cfg", "");
		start("C:\\MOHAA\\main");
		click(program.setReadOnlyConfig);
		// Locking covers the ticked games' configs. For mainta it reports that unnamedsoldier.cfg
		// is missing, yet it still locks newconfig.cfg.
		assertFalse(writable(CONFIG) || writable("C:\\MOHAA\\mainta\\newconfig.cfg"));
		assertTrue(dialogs.all().contains(CONFIG + " was successfully locked!"));
		assertTrue(dialogs.all().contains("C:\\MOHAA\\mainta\\configs\\unnamedsoldier.cfg cannot be locked as it doesn't exist!"));
		click(program.setNormalConfig);
		assertTrue(writable(CONFIG) && writable("C:\\MOHAA\\mainta\\newconfig.cfg"));
		assertTrue(dialogs.all().contains(CONFIG + " was successfully unlocked!"));
	}

	@Test
	public void changeWritesTheResolutionIntoEachTickedGamesConfigs() throws Exception {
		folder("C:\\MOHAA\\main"); folder("C:\\MOHAA\\mainta");
		write(CONFIG, "bind w +forward\nseta r_mode \"3\"\nseta r_customwidth \"800\"\nseta r_customheight \"600\"\nseta name \"x\"\n");
		write("C:\\MOHAA\\mainta\\newconfig.cfg", "bind w +forward\n");
		start("C:\\MOHAA\\main");
		program.wField.setText("640"); program.hField.setText("480");
		click(program.changeResolution);
		// The three resolution lines change from seta to set, with r_mode set to -1. The lines
		// around them stay where they were.
		assertEquals("bind w +forward\nset r_mode \"-1\"\nset r_customwidth \"640\"\nset r_customheight \"480\"\nseta name \"x\"\n", read(CONFIG));
		// newconfig.cfg had none of the resolution lines, so all three are added after its
		// existing line.
		assertEquals("bind w +forward\nset r_mode \"-1\"\nset r_customwidth \"640\"\nset r_customheight \"480\"\n", read("C:\\MOHAA\\mainta\\newconfig.cfg"));
		// After the change, the config is left without its owner write bit.
		assertFalse(writable(CONFIG));
		assertTrue(dialogs.all().contains("successfully set to 640 X 480 in " + CONFIG));
		assertTrue(dialogs.all().contains("The C:\\MOHAA\\mainta\\configs\\unnamedsoldier.cfg config file does not exist!"));
	}

	@Test
	public void resolutionRefusesTextAndSizesBeyondTheScreen() throws Exception {
		folder("C:\\MOHAA\\main");
		write(CONFIG, "seta r_mode \"3\"\n");
		start("C:\\MOHAA\\main");
		program.wField.setText("wide"); program.hField.setText("480");
		click(program.changeResolution);
		program.wField.setText("640"); program.hField.setText("99999");
		click(program.changeResolution);
		// Both clicks are refused, so the config keeps its original text.
		assertEquals("seta r_mode \"3\"\n", read(CONFIG));
		assertTrue(dialogs.all().contains("must be numeric"));
		assertTrue(dialogs.all().contains("does not support a resolution"));
	}

	@Test
	public void pictureIsSavedForTheNextStartAndReset() throws Exception {
		start("C:\\MOHAA\\main");
		dialogs.choose = new File[] {new File("D:\\pics\\mine.gif")};
		click(program.changeImage);
		// A .gif is refused and nothing is saved, while the .png below is accepted.
		assertFalse(new File("image.out").exists());
		dialogs.choose = new File[] {new File("D:\\pics\\mine.png")};
		click(program.changeImage);
		assertEquals("D:\\pics\\mine.png\n", read("image.out"));
		// Tears the program down and clears its state files, so that image.out can be written by
		// hand for a second start.
		close(); clean();
		write("image.out", "D:\\pics\\mine.png\n");
		start("C:\\MOHAA\\main");
		assertEquals("D:\\pics\\mine.png", program.imageToUse);
		click(program.resetImage);
		assertFalse(new File("image.out").exists());
	}

	@Test
	public void exceptionsAreAddedToTheAreasListAndRemoved() throws Exception {
		// The file chooser gives its folder as an absolute path, so here the main folder is one.
		File main = folder("C:\\MOHAA\\main", "mod.pk3", "map.pk3").getAbsoluteFile();
		start(main.getPath());
		dialogs.choose = new File[] {new File(main, "mod.pk3")};
		// Each click adds one chosen file name to main.txt, in the order of the clicks.
		click(program.exceptionMain);
		dialogs.choose = new File[] {new File(main, "map.pk3")};
		click(program.exceptionMain);
		assertEquals("mod.pk3\nmap.pk3\n", read("main.txt"));
		// mohaa.txt and downloads.txt are written directly, so the test can see removeExceptions
		// delete all three lists.
		write("mohaa.txt", "x\n"); write("downloads.txt", "x\n");
		click(program.removeExceptions);
		assertFalse(new File("main.txt").exists() || new File("mohaa.txt").exists() || new File("downloads.txt").exists());
	}

	@Test
	public void aboutLinksOpenTheBrowserOrSayWhyNot() throws Exception {
		start("C:\\MOHAA\\main");
		// The test is skipped wherever the desktop can browse, since the clicks would then open a
		// real browser.
		assumeFalse(Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE));
		click(program.about);
		click(program.patch);
		click(program.xNull);
		// Each of the three links gives exactly one message.
		assertEquals(3, dialogs.messages.size());
		for (String message : dialogs.messages) assertTrue(message.contains("does not support") && message.contains("Please visit"));
	}

	@Test
	public void exitEndsTheProgram() throws Exception {
		start("C:\\MOHAA\\main");
		// checkExit turns System.exit into an exception. The empty checkPermission lets every
		// other action through.
		System.setSecurityManager(new SecurityManager() {
			public void checkExit(int status) { throw new SecurityException("exit " + status); }
			public void checkPermission(Permission perm) {}
		});
		try {
			click(program.exit);
			fail("File > Exit did not end the program");
		} catch (SecurityException e) {
			assertEquals("exit 0", e.getMessage());
		} finally {
			// Restored in finally so that later tests can run without this manager.
			System.setSecurityManager(null);
		}
	}

	@Test
	public void startDeletesALogOverFourMegabytesAndStatusEchoesOutput() throws Exception {
		// A 5 MiB log is deleted at start.
		try (RandomAccessFile log = new RandomAccessFile("log.txt", "rw")) { log.setLength(5 * 1048576); }
		start("C:\\MOHAA\\main");
		assertFalse(new File("log.txt").exists());
		// The program sends System.out into consoleWrite. Scratch.close puts the console stream
		// back.
		System.out.println("echoed");
		assertTrue(program.consoleWrite.getText().contains("echoed"));
		close(); clean();
		// A log of 4 MiB plus 1000 bytes is kept, so the limit lies above that size and at or
		// below 5 MiB.
		try (RandomAccessFile log = new RandomAccessFile("log.txt", "rw")) { log.setLength(4 * 1048576 + 1000); }
		start("C:\\MOHAA\\main");
		assertTrue(new File("log.txt").exists());
	}

	@Test
	public void scanListsOnlyPlainFilesButConfigsAndSmParts() throws Exception {
		// autoexec.cfg, SM1.01, small.03x and the sub folder are left out. smart.txt, which also
		// begins with "sm", is kept. Comparing TreeSets makes the listing order irrelevant.
		folder("C:\\scan", "pak0.pk3", "autoexec.cfg", "SM1.01", "small.03x", "smart.txt", "README");
		new File("C:\\scan", "sub").mkdir();
		assertEquals(new TreeSet<>(Arrays.asList("README", "pak0.pk3", "smart.txt")), new TreeSet<>(new scanIt("C:\\scan").getList()));
	}
}
