/*
 * Runs FileUtils.moveFile in the scratch folder for a plain move, a move onto a name that is
 * already taken, and a move from a source that was never written, and reads returnMessage after
 * the first two.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import java.io.File;
import java.io.IOException;

import org.junit.Test;

public class FileUtilsTest extends Scratch {

	@Test
	public void moveTakesTheBytesAndLeavesNoSource() throws IOException {
		folder("C:\\a"); folder("C:\\b");
		write("C:\\a/mod.pk3", "mod");
		FileUtils.moveFile(new File("C:\\a/mod.pk3"), new File("C:\\b/mod.pk3"));
		assertFalse(new File("C:\\a/mod.pk3").exists());
		assertEquals("mod", read("C:\\b/mod.pk3"));
		// assertSame compares references, so the test passes only when moveFile has reset message
		// to the literal "" and found no clash.
		assertSame("", FileUtils.returnMessage());
	}

	@Test
	public void anExistingTargetIsKeptAndTheFileGoesBesideIt() throws IOException {
		folder("C:\\a"); folder("C:\\b");
		// Both mod.pk3 and mod(1).pk3 are taken in C:\b, so the loop moves on to n = 2.
		write("C:\\a/mod.pk3", "new"); write("C:\\b/mod.pk3", "old"); write("C:\\b/mod(1).pk3", "older");
		FileUtils.moveFile(new File("C:\\a/mod.pk3"), new File("C:\\b/mod.pk3"));
		assertEquals("old", read("C:\\b/mod.pk3"));
		assertEquals("new", read("C:\\b/mod(2).pk3"));
		assertEquals("The file C:\\b/mod.pk3 already exists, so C:\\a/mod.pk3 was moved to C:\\b/mod(2).pk3", FileUtils.returnMessage());
	}

	@Test(expected = IOException.class)
	public void aMissingSourceIsThrown() throws IOException {
		FileUtils.moveFile(new File("C:\\a/none.pk3"), new File("C:\\b.pk3"));
	}
}
