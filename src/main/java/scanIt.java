/*
 * Collects the names of regular files directly inside one folder, without descending into
 * subfolders, filtering some by extension.
 */
import java.io.File;
import java.util.LinkedList;

class scanIt {

	/**
	 * Not cleared between scans, so repeated scan calls append.
	 */
	public LinkedList<String> filesEric = new LinkedList<String>();

	public scanIt() {

	}

	public scanIt(final String collection) {
		scan(collection);
	}

	public void scan(final String collection) {
		final File dir = new File(collection);
		if (dir.exists()) {
			scanFolder(dir);
		}
	}

	private void scanFolder(final File dir) {
		final File[] files = dir.listFiles();
		if (files == null) {
			return;
		}
		for (final File file : files) {
			if (!file.isDirectory()) {
				final String extension;
				final String ss = file.getName();
				if (ss.lastIndexOf(".") != -1) {
					// Since & binds before |, skipped names are those ending in .cfg, or starting
					// with sm in any case and having an extension like .05, for example SM1.05;
					// names without a dot are kept.
					extension = ss.substring(ss.lastIndexOf("."), ss.length());

					// skip .cfg files and "sm*" files with a ".0..." extension
					if (!(extension.equals(".cfg")|ss.toLowerCase().startsWith("sm")&extension.startsWith(".0"))) 
						filesEric.add(ss);
				} else {
					filesEric.add(ss);
				}
			}
		}

	}

	public LinkedList<String> getList() {
		return filesEric;
	}

}
