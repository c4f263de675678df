import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;

import org.junit.Test;

/**
 * The build puts stubs/ first on the tests' PATH, so reg is the stand-in, which reads
 * stubs/registry.txt: basepath C:\MOHAA under HKEY_CURRENT_USER\Software\2015\MOHAA.
 */
public class WindowsRegistryTest extends Scratch {

	@Test
	public void startWithoutMohOutTakesTheFolderFromTheRegistry() throws Exception {
		start(null);
		assertEquals("Main Directory: \tC:\\MOHAA\\main  ", program.mainDirLabel.getText());
		assertNull(program.resetDirectory.getParent());
		assertFalse(new File("moh.out").exists());
	}

	@Test
	public void autoRegistryDiscoveryReplacesMohOut() throws Exception {
		folder("D:\\Games\\main"); folder("D:\\Games\\mainta");
		write("D:\\Games\\mainta\\newconfig.cfg", ""); write("C:\\MOHAA\\mainta\\newconfig.cfg", "");
		start("D:\\Games\\main");
		click(program.regMOHAAReset);
		assertFalse(new File("moh.out").exists());
		assertEquals("C:\\MOHAA\\main", program.dir);
		assertEquals("Main Directory: \tC:\\MOHAA\\main  ", program.mainDirLabel.getText());
		// Spearhead's config is now looked up beside the registry's main folder.
		click(program.setReadOnlyConfig);
		assertFalse(writable("C:\\MOHAA\\mainta\\newconfig.cfg"));
		assertTrue(writable("D:\\Games\\mainta\\newconfig.cfg"));
	}

	@Test
	public void aValueTheRegistryLacksIsNull() {
		assertNull(new WindowsRegistry().getKey(-2147483647, "Software\\2015\\MOHAA\\", "installpath"));
		assertNull(new WindowsRegistry().getKey(-2147483647, "Software\\2015\\Other\\", "basepath"));
	}
}
