import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Reads one registry value through Windows' own reg command.
 */
public class WindowsRegistry {

	/**
	 * hkey -2147483647 (0x80000001) is HKEY_CURRENT_USER, the only root the program reads. Gives
	 * null when reg is missing, fails, or prints no such value.
	 */
	public String getKey(int hkey, String key, String name) {
		if (hkey != -2147483647) return null;
		if (key.endsWith("\\")) key = key.substring(0, key.length() - 1);
		try {
			Process reg = new ProcessBuilder("reg", "query", "HKEY_CURRENT_USER\\" + key, "/v", name).redirectErrorStream(true).start();
			BufferedReader output = new BufferedReader(new InputStreamReader(reg.getInputStream()));
			String value = null, line;
			while ((line = output.readLine()) != null) {
				// reg prints the value as "    <name>    REG_SZ    <data>".
				String[] parts = line.trim().split(" {4}", 3);
				if (parts.length == 3 && parts[0].equalsIgnoreCase(name) && parts[1].startsWith("REG_")) value = parts[2];
			}
			output.close();
			return reg.waitFor() == 0 ? value : null;
		} catch (IOException e) {
			return null;
		} catch (InterruptedException e) {
			return null;
		}
	}
}
