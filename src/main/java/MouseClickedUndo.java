/*
 * Reverses the stock run: each scan moves files back from a subfolder of the temporary directory
 * into the matching game folder and appends a line to a report. The constructor derives the game
 * root and the mainta, maintt and downloads folders from the main directory and stamps an undo
 * session into log.txt. Each scan creates a CheckerUndo with a source, a destination and the main
 * directory, runs doOperations, and hands its code to getStatus. The main directory passed third
 * is the folder whose pak entries CheckerUndo counts before it moves anything.
 */
import java.io.BufferedWriter;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.event.MouseInputAdapter;

public class MouseClickedUndo extends MouseInputAdapter{
	
	String dir, copyFromThisDirectory, MOHAADir, mohaaDirNotMain, mohSPMain, mohBRMain, mohDownloads, statusMessage = "";
	
	int oneTimeDateWrite = 0;
	FileWriter logFile;
	BufferedWriter writer;
	
	
	//take the mohaa main directory, derive the mohaa directory one level up and the mainta, maintt and downloads directories from it
	public MouseClickedUndo(String originalDirectory, String fromTheNewDir) {
		
		dir = originalDirectory;
		copyFromThisDirectory = fromTheNewDir;

		MOHAADir = originalDirectory;
		// Example: C:\Games\MOHAA\main gives the root C:\Games\MOHAA; a path with no backslash
		// makes substring throw StringIndexOutOfBoundsException.
		mohaaDirNotMain = (originalDirectory.substring(0, originalDirectory.lastIndexOf("\\")));
		mohSPMain = mohaaDirNotMain + "\\mainta";
		mohBRMain = mohaaDirNotMain + "\\maintt";
		mohDownloads = mohaaDirNotMain + "\\downloads";
		
		try {
			logFile = new FileWriter("log.txt",true);
			writer = new BufferedWriter(logFile);
			
			// Each new object starts this field at 0, so every instance writes its own stamp.
			if (oneTimeDateWrite == 0) {
			
				oneTimeDateWrite++;
				
				DateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss a");
				Date date = new Date();
				writer.write("\nUndo Session Started: "+dateFormat.format(date)+"\n");
				writer.close();
			}
		}
		catch (IOException e) {
			System.out.println("Unable to access log.txt");
		}
	}
	
	public void mohScan(){
		
	
		try {
			
			String mohScanFromThisDirectory = copyFromThisDirectory +"\\mohaa";
			// Files from the mohaa subfolder go back into the game root itself, not into main.
			CheckerUndo newScan = new CheckerUndo(mohScanFromThisDirectory, mohaaDirNotMain, dir);
			newScan.doOperations();
			// An empty subDir makes the code 1 and code 3 messages end in a bare backslash after
			// the root.
			getStatus(newScan.getSuccess(), "MOHAA", "");


		} catch (FileNotFoundException e) {
		
		
		} catch (IOException e1) {
			statusMessage += "\n\nMOHAA operations failed!  " + e1;

		}
		
		
	}
	
	public void mohMainScan(){
		
		
		
		
		try {
			String mohMainFromThisDirectory = copyFromThisDirectory +"\\main";
			CheckerUndo newScan = new CheckerUndo(mohMainFromThisDirectory, MOHAADir, dir);

			newScan.doOperations();
			
			getStatus(newScan.getSuccess(), "MOHAA MAIN", "MAIN");
		

		} catch (FileNotFoundException e) {
		
			
		
		} catch (IOException e1) {
			statusMessage += "\n\nMOHAA MAIN operations failed!  " + e1;

		}
		
		
	}
	
	public void spScan(){
		
		//Spearhead Stuff
		
		try {
			String mohSPMainFromThisDirectory = copyFromThisDirectory +"\\sp";
			
			CheckerUndo newScan = new CheckerUndo(mohSPMainFromThisDirectory, mohSPMain, dir);

			newScan.doOperations();
			
			getStatus(newScan.getSuccess(), "MOH Spearhead MAINTA", "MAINTA");
			
			
		} catch (FileNotFoundException e) {
			
			
			
		} catch (IOException e1) {
			statusMessage += "\n\nMOH Spearhead MAINTA operations failed!  " + e1;

		}
		
		
	}
	
	public void brScan(){
		
		
		//BreakThrough Stuff
		
		try {
			
			String mohBRMainFromThisDirectory = copyFromThisDirectory +"\\br";
			
			CheckerUndo newScan = new CheckerUndo(mohBRMainFromThisDirectory, mohBRMain, dir);
			newScan.doOperations();
			getStatus(newScan.getSuccess(), "MOH Breakthrough MAINTT", "MAINTT");
			
			
		} catch (FileNotFoundException e) {
		
		
		} catch (IOException e1) {
			statusMessage += "\n\nMOH Breakthrough MAINTT operations failed!  " + e1;

		}
		
		
	}
	
	public void downloadsScan(){
		
		try {
			
			String mohDownloadsFromThisDirectory = copyFromThisDirectory +"\\downloads";
			
			CheckerUndo newScan = new CheckerUndo(mohDownloadsFromThisDirectory, mohDownloads, dir);
			newScan.doOperations();
			getStatus(newScan.getSuccess(), "MOHAA Downloads", "downloads");
		
		
		} catch (FileNotFoundException e) {
		

		} catch (IOException e1) {
			statusMessage += "\n\nMOHAA Downloads operations failed!  " + e1;

		}
	}
	
	
	/**
	 * The text builds up over every scan on this object and is never cleared.
	 */
	public String showStatus() {
		
		return statusMessage;
	}
	
	
	public void getStatus(int status, String game, String subDir){
		
		// Codes 2 and 4 print the same text: 4 means the temporary subfolder does not exist, and 2
		// means nothing was moved out of it.
		switch (status) {
		case 0:
			statusMessage += "\n\n" +game+ " operations were not completed because " +dir+ " is not your MOHAA Main Directory!";
			break;
			
		case 1:
			// Example: root C:\Games\MOHAA with subDir MAINTA reads as C:\Games\MOHAA\MAINTA.
			statusMessage += "\n\n"+game+" nonstock files have been moved back into the MOHAA directory of  " + mohaaDirNotMain +"\\" + subDir;
			break;

		case 2:
			statusMessage += "\n\nThere aren't any nonstock files in the temporary directory to move back into "+game+"!";
			break;
		
		case 3:
			statusMessage += "\n\nOperations failed!  Unable to create the directory of " + mohaaDirNotMain + "\\" + subDir;
			break;
		
		case 4:
			statusMessage += "\n\nThere aren't any nonstock files in the temporary directory to move back into "+game+"!";
		}

	}

}
