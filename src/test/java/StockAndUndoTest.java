/*
 * Checks the Stock button, which moves nonstock files out of each ticked game folder into the temp
 * folder, and the Undo button, which moves them back. It also checks the messages each button
 * raises, the log.txt entries, and the refusals for a folder that has no stock paks, a game folder
 * that was never made, and an empty temp folder.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;

import org.junit.Test;

/**
 * The program lists a folder and then joins its path and a listed name with a backslash, as on
 * Windows. Here that joined path is one name in the working folder, so a file of that name stands
 * for the listed one where a test moves a file.
 */
public class StockAndUndoTest extends Scratch {
	/**
	 * With these six paks, C:\MOHAA\main is accepted as the main folder. The test with five paks
	 * shows that Stock and Undo refuse it.
	 */
	static final String[] STOCK_PAKS = {"pak0.pk3", "pak1.pk3", "pak2.pk3", "pak3.pk3", "pak4.pk3", "pak5.pk3"};

	@Test
	public void stockMovesANonstockFileToTheTempFolderAndLogsIt() throws Exception {
		folder("C:\\MOHAA\\main", STOCK_PAKS);
		// The second call finds the folder already present and only adds the empty listed entry
		// mod.pk3.
		folder("C:\\MOHAA\\main", "mod.pk3");
		// The listed entry is empty, while the joined name holds the bytes that the move is
		// expected to carry.
		write("C:\\MOHAA\\main\\mod.pk3", "mod");
		start("C:\\MOHAA\\main");
		click(program.stock);
		assertFalse(new File("C:\\MOHAA\\main\\mod.pk3").exists());
		// The moved file lands inside C:\mohtemp\main under the whole joined name it had in the
		// working folder.
		assertEquals("mod", read("C:\\mohtemp\\main/C:\\MOHAA\\main\\mod.pk3"));
		assertTrue(dialogs.all().contains("MOHAA MAIN nonstock files have been moved to the temporary directory of C:\\mohtemp\\main"));
		assertTrue(read("log.txt").contains("Stock Session Started"));
		assertTrue(read("log.txt").contains("Moved C:\\MOHAA\\main\\mod.pk3 to C:\\mohtemp\\main"));
	}

	@Test
	public void stockReportsAStockFolderAndAMissingOne() throws Exception {
		folder("C:\\MOHAA\\main", STOCK_PAKS);
		start("C:\\MOHAA\\main");
		// mainta was never made, so ticking Spearhead produces the second message.
		program.spMain.setSelected(true);
		click(program.stock);
		assertTrue(dialogs.all().contains("The MOHAA MAIN directory is already stock!"));
		assertTrue(dialogs.all().contains("MOH Spearhead MAINTA has not been installed and doesn't exist!"));
		// The folder holds only the six paks, so nothing was moved.
		assertEquals(6, new File("C:\\MOHAA\\main").list().length);
	}

	@Test
	public void stockAndUndoRefuseAMainFolderWithFivePaks() throws Exception {
		// Five paks plus a mod are not enough for Stock or Undo to take this as the main folder.
		folder("C:\\MOHAA\\main", "pak0.pk3", "pak1.pk3", "pak2.pk3", "pak3.pk3", "pak4.pk3", "mod.pk3");
		folder("C:\\mohtemp\\main", "old.pk3");
		start("C:\\MOHAA\\main");
		click(program.stock);
		click(program.undo);
		// One refusal comes from Stock and one from Undo, and no other message appears.
		assertEquals(2, dialogs.messages.size());
		for (String message : dialogs.messages) assertTrue(message.contains("MOHAA MAIN operations were not completed because C:\\MOHAA\\main is not your MOHAA Main Directory!"));
	}

	@Test
	public void undoMovesTheFilesBackAndLogsItsHeader() throws Exception {
		folder("C:\\MOHAA\\main", STOCK_PAKS);
		folder("C:\\mohtemp\\main", "mod.pk3");
		write("C:\\mohtemp\\main\\mod.pk3", "mod");
		// No C:\MOHAA\downloads yet: Undo creates it for the first file it moves there.
		folder("C:\\mohtemp\\downloads", "map.pk3");
		write("C:\\mohtemp\\downloads\\map.pk3", "map");
		start("C:\\MOHAA\\main");
		// Ticking downloads makes Undo cover both main and downloads.
		program.mohDirDownloads.setSelected(true);
		click(program.undo);
		assertEquals("map", read("C:\\MOHAA\\downloads/C:\\mohtemp\\downloads\\map.pk3"));
		assertEquals("mod", read("C:\\MOHAA\\main/C:\\mohtemp\\main\\mod.pk3"));
		// The text is matched as the program builds it, with two spaces and an upper-case MAIN.
		assertTrue(dialogs.all().contains("MOHAA MAIN nonstock files have been moved back into the MOHAA directory of  C:\\MOHAA\\MAIN"));
		assertTrue(read("log.txt").contains("Undo Session Started"));
		// Only the "Moved ... to " part is checked for each file.
		assertTrue(read("log.txt").contains("Moved C:\\mohtemp\\main\\mod.pk3 to "));
		assertTrue(read("log.txt").contains("Moved C:\\mohtemp\\downloads\\map.pk3 to "));
	}

	@Test
	public void stockAndUndoMoveAndReportWhenTheLogCannotBeOpened() throws Exception {
		// A folder named log.txt cannot be opened as a file, yet both moves must still happen and
		// be reported.
		new File("log.txt").mkdir();
		folder("C:\\MOHAA\\main", STOCK_PAKS);
		folder("C:\\MOHAA\\main", "mod.pk3");
		write("C:\\MOHAA\\main\\mod.pk3", "mod");
		// main.txt names only pak0.pk3, a stock file, so mod.pk3 is still moved.
		write("main.txt", "pak0.pk3\n");
		folder("C:\\mohtemp\\downloads", "map.pk3");
		write("C:\\mohtemp\\downloads\\map.pk3", "map");
		start("C:\\MOHAA\\main");
		click(program.stock);
		assertEquals("mod", read("C:\\mohtemp\\main/C:\\MOHAA\\main\\mod.pk3"));
		assertTrue(dialogs.all().contains("MOHAA MAIN nonstock files have been moved to the temporary directory"));
		// Unticking main leaves downloads as the only folder for Undo.
		program.main.setSelected(false);
		program.mohDirDownloads.setSelected(true);
		click(program.undo);
		assertEquals("map", read("C:\\MOHAA\\downloads/C:\\mohtemp\\downloads\\map.pk3"));
		assertTrue(dialogs.all().contains("MOHAA Downloads nonstock files have been moved back"));
	}

	@Test
	public void undoWithAnEmptyOrMissingTempFolderHasNothingToMove() throws Exception {
		folder("C:\\MOHAA\\main", STOCK_PAKS);
		// The temp main folder is empty and C:\mohtemp\maintt is never made, so each of the two
		// ticked games gets its own message.
		folder("C:\\mohtemp\\main");
		start("C:\\MOHAA\\main");
		program.brMain.setSelected(true);
		click(program.undo);
		assertTrue(dialogs.all().contains("There aren't any nonstock files in the temporary directory to move back into MOHAA MAIN!"));
		assertTrue(dialogs.all().contains("There aren't any nonstock files in the temporary directory to move back into MOH Breakthrough MAINTT!"));
	}
}
