/*
 * Works out the paths of the game folders from the main directory it is given, moves nonstock
 * files out of each one into a matching subfolder of a destination, and builds a readable report.
 * The constructor takes the game root as the parent of main, derives the sibling mainta, maintt
 * and downloads folders, and stamps a session start into log.txt. Each scan method builds a
 * CheckerStock for one folder, calls a list builder and then doOperations, and passes the result
 * code to getStatus, which appends text to statusMessage for showStatus to return.
 */
import java.io.BufferedWriter;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.event.MouseInputAdapter;

public class MouseClickedStock extends MouseInputAdapter {
	
	String dir, destinationDir, MOHAADir, mohaaDirNotMain, mohSPMain, mohBRMain, mohDownloads, statusMessage="";
	int MainDirectorySuccess = 0, mohaaDirectorySuccess = 0, spMOHDirectorySuccess = 0, brMOHDirectorySuccess = 0;
	int oneTimeDateWrite = 0;
	
	FileWriter logFile;
	BufferedWriter writer;
	
	public MouseClickedStock(String mohaaMainDirectory, String destinationFolder) {
		
		dir = mohaaMainDirectory;    //set the path of the user's mohaa path
		destinationDir = destinationFolder;
		
		MOHAADir = mohaaMainDirectory;
		// Example: C:\Games\MOHAA\main gives C:\Games\MOHAA, then C:\Games\MOHAA\downloads,
		// \mainta and \maintt; a path with no backslash makes substring throw
		// StringIndexOutOfBoundsException.
		mohaaDirNotMain = (mohaaMainDirectory.substring(0, mohaaMainDirectory.lastIndexOf("\\")));
		mohDownloads = mohaaDirNotMain + "\\downloads";
		mohSPMain = mohaaDirNotMain + "\\mainta";
		mohBRMain = mohaaDirNotMain + "\\maintt";

		try {
			logFile = new FileWriter("log.txt",true);
			writer = new BufferedWriter(logFile);
			
			// The field starts at 0 in every new object, so the stamp is written once per
			// constructed instance.
			if (oneTimeDateWrite == 0) {
			
				oneTimeDateWrite++;
				
				// HH gives a 24-hour hour, while a appends an AM/PM marker.
				DateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss a");
				Date date = new Date();
				writer.write("\nMake Me Stock Session Started: "+dateFormat.format(date)+"\n");
				writer.close();
			}
		}
		catch (IOException e) {
			System.out.println("Unable to access log.txt");
		}
		
	}
	
	public void mohScan(){
		
	
		try {
			
			String moveToThisDirectory = destinationDir +"\\mohaa";

			// The game root itself is scanned into destination\mohaa; a FileNotFoundException
			// below leaves the report unchanged, while any other IOException appends a failure
			// line.
			CheckerStock newScan = new CheckerStock(mohaaDirNotMain, moveToThisDirectory, dir);
			
			
			newScan.buildMOHList();
			newScan.doOperations();

			getStatus(newScan.getSuccess(), "MOHAA", "mohaa");
				

		} catch (FileNotFoundException e) {
		
		}
		catch (IOException e1) {
			statusMessage += "\n\nMOHAA operations failed!  " + e1;

		} 
		
	}
	
	public void mohMainScan(){
		
		
		try {
			String moveToThisDirectory = destinationDir +"\\main";

			CheckerStock newScan = new CheckerStock(MOHAADir, moveToThisDirectory, dir);
			
			// The list builder is called before doOperations, and getSuccess is read only after it
			// returns.
			newScan.buildStockList();
			newScan.doOperations();
			getStatus(newScan.getSuccess(), "MOHAA MAIN", "main");	
		} 
		catch (FileNotFoundException e) {

		} 
		catch (IOException e1) {
			statusMessage += "\n\nMOHAA MAIN operations failed!  " + e1;

		}		
	}
	
	public void spScan(){
		
		//Spearhead Stuff
		
		
		try {
			String moveToThisDirectory = destinationDir +"\\sp";

			CheckerStock newScan = new CheckerStock(mohSPMain, moveToThisDirectory, dir);
			
			
			newScan.SPStockList();
			newScan.doOperations();

			getStatus(newScan.getSuccess(), "MOH Spearhead MAINTA", "sp");
		

		} catch (FileNotFoundException e) {
		

		} catch (IOException e1) {
			statusMessage += "\n\nMOH Spearhead MAINTA operations failed!  " + e1;

		}
		
		
		
		

	}
	
	public void brScan(){
		
		
		//BreakThrough Stuff
		
		try {
			String moveToThisDirectory = destinationDir +"\\br";

			CheckerStock newScan = new CheckerStock(mohBRMain, moveToThisDirectory, dir);
			
			newScan.BRStockList();
			newScan.doOperations();

			getStatus(newScan.getSuccess(), "MOH Breakthrough MAINTT", "br");
			

		} catch (FileNotFoundException e) {
		
			

		} catch (IOException e1) {
			statusMessage += "\n\nMOH Breakthrough MAINTT operations failed!  " + e1;

		}
		

	}
	

	
	
	public void downloadsScan(){
		try {

			String moveToThisDirectory = destinationDir +"\\downloads";

			CheckerStock newScan = new CheckerStock(mohDownloads, moveToThisDirectory, dir);
			 
			newScan.downloadList();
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
		
		// Codes outside 0 to 4 add nothing, and subDir appears only in codes 1 and 3; e.g. code 1
		// with destination D:\tmp and subDir main names D:\tmp\main.
		switch (status) {
		case 0:
			
			statusMessage += "\n\n" +game+ " operations were not completed because " +dir+ " is not your MOHAA Main Directory!";
	
			break;
			
		case 1:
			statusMessage += "\n\n"+game+" nonstock files have been moved to the temporary directory of " + destinationDir +"\\"+subDir;
			break;

		case 2:
			
			statusMessage += "\n\nThe "+game+" directory is already stock!  No operations were taken!";
			break;
		
		case 3:
			statusMessage += "\n\nOperations failed!  Unable to create the temporary directory of " +destinationDir+"\\"+subDir;
			break;
		
		case 4:
			statusMessage += "\n\n" +game+ " has not been installed and doesn't exist!";
		}

	}
	

}
