/*
 * Toggles the write permission of files by path and keeps a running text log of each attempt,
 * which successStats returns.
 */
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

public class manipulateConfigs {

	File configFile;
	/**
	 * Grows with every call; each entry starts with two newlines.
	 */
	String success = "";
	
	public void configReadOnly(String path) throws FileNotFoundException, IOException{
		configFile = new File(path);
		// Missing paths are logged, not thrown.
		if(configFile.exists()) {
			configFile.setWritable(false);
		success+="\n\n"+path+" was successfully locked!";		
		}
		else{success+="\n\n"+path+" cannot be locked as it doesn't exist!"; }
	}
	
	public void configNormal(String path) throws FileNotFoundException, IOException{
		configFile = new File(path);
		if(configFile.exists()) {
		configFile.setWritable(true);
		success+="\n\n"+path+" was successfully unlocked!";
		}
		else{success+="\n\n"+path+" cannot be unlocked as it doesn't exist!"; }
	
	}
	
	public String successStats(){
		return success;
	}
}
