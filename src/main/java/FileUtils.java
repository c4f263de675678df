import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/**
 * Moves one file for the checkers. A target that already exists is kept, and the moved file is put
 * beside it under a free name; returnMessage then says where it went.
 */
public class FileUtils {

	private static String message = "";

	/**
	 * Files.move also crosses drives. A missing source or a target that cannot be written is thrown
	 * as IOException.
	 */
	public static void moveFile(File from, File to) throws IOException {
		message = "";
		File target = to;
		if (to.exists()) {
			// "mod.pk3" becomes "mod(1).pk3", "mod(2).pk3" and so on.
			String name = to.getName();
			int dot = name.lastIndexOf(".") != -1 ? name.lastIndexOf(".") : name.length();
			for (int n = 1; target.exists(); n++)
				target = new File(to.getParentFile(), name.substring(0, dot) + "(" + n + ")" + name.substring(dot));
			message = "The file " + to + " already exists, so " + from + " was moved to " + target;
		}
		Files.move(from.toPath(), target.toPath());
	}

	/**
	 * The literal "" when the last move kept its target name, since the callers compare references.
	 */
	public static String returnMessage() {
		return message;
	}
}
