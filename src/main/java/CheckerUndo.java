/*
 * Moves files from one folder into another, logs each move to log.txt and leaves a result code for
 * getSuccess. doOperations needs the source folder to exist and the check folder to hold more than
 * five entries whose names start with "pak" in any case. It then hands the scanned source names to
 * fileOperations, which asks in a yes/no dialog when a target already exists and creates the
 * destination if it is absent. fileOperations counts moves in countFilesMoved and may set success
 * to 3, and doOperations reads both afterwards, so getSuccess only means something after
 * doOperations has run.
 */
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.StringWriter;
import java.util.Iterator;
import java.util.LinkedList;

import javax.swing.JOptionPane;

public class CheckerUndo { 
	
	/**
	 * dir is the folder files are moved from; toWrite holds the latest log line.
	 */
	String dir, toWrite;
	int success;
	/**
	 * fileOperations adds to this, and doOperations picks code 1 when it is above zero.
	 */
	int countFilesMoved = 0;
	int oneTimeDateWrite = 0;
	String copyDir, mohaaMainDirectoryCheck;
	
	LinkedList<File> list;
	
	FileWriter logFile;
	BufferedWriter writer;
	
	int undo = 0;
	
	/**
	 * copyDir is the destination folder, and mohaaDir is the folder whose pak entries are counted.
	 */
	public CheckerUndo(String dir, String copyDir, String mohaaDir) {
		this.dir = dir;
		this.copyDir = copyDir;
		this.mohaaMainDirectoryCheck = mohaaDir;
	}
	
	
	/**
	 * Result codes: 0 if the check directory has five or fewer "pak" entries, 1 if at least one
	 * file moved, 2 if none moved, 3 if the destination folder could not be created, 4 if the
	 * source folder does not exist.
	 */
	public void doOperations() throws FileNotFoundException, IOException {
		
		
		File directory = new File(dir);
		if (directory.exists()) {
			
			int pakCount = 0;
			
			//Scan sub directory
			scanIt newScan = new scanIt();
			newScan.scan(dir);
			LinkedList<String> list = newScan.getList();
			
			//check if the directory is the mohaa main
			scanIt checkScan = new scanIt();
			checkScan.scan(mohaaMainDirectoryCheck);
			LinkedList<String> toScan = checkScan.getList();
			// Example: entries Pak0.pk3 to Pak5.pk3 give a count of six, which passes; five such
			// entries would give code 0 and move nothing.
			for (String stuff: toScan) {
				if (stuff.toLowerCase().startsWith("pak")) {
					pakCount++;
				}
			}
			
			if (pakCount > 5) {   //Make sure the directory is the mohaa main directory
				File copied = new File(dir);
				if (copied.exists()) {
					fileOperations(list.iterator(), dir, copyDir);
					
					if (countFilesMoved > 0) {
						success = 1;
					}
					else if (success != 3) {
						success = 2;
					}
					
				}
			}
			else {
				success = 0;
			}
		}
		else {
			success = 4;
		}
	}
	
		
	public int getSuccess() {
		return success;
	}
	
	
	public void fileOperations(Iterator<String> list, String dir, String output) throws FileNotFoundException, IOException {
		
		int reallyMove = 1;
		
		
		int value;
		
		while (list.hasNext() & reallyMove == 1) {
			
			String startOfFileName = list.next();
			
			// Each name is joined to the source with a backslash, so paths are Windows-style.
			File from = new File(dir +"\\"+ startOfFileName);
			
			// The log is reopened in append mode for every file; if that fails, writes go to an
			// in-memory buffer so the later write calls still have a writer.
			try {
				logFile = new FileWriter("log.txt",true);
				writer = new BufferedWriter(logFile);
			}
			catch (IOException e) {
				
				System.out.println("Unable to access log.txt");
				writer = new BufferedWriter(new StringWriter());
			}
		 	
	
			File next = new File(output);
			
			if (next.exists()) {
				
				File indiv = new File(output);
				
				// When the destination is a folder, the target becomes a file of the same name
				// inside it.
				if (indiv.isDirectory()) {
					indiv = new File(indiv, from.getName());
					
				}
				if (indiv.exists()) {
					
					String directory = indiv.toString();
					
					int lastSlash = directory.lastIndexOf("\\");
					
					directory = directory.substring(0,lastSlash);
					
						// Closing the dialog returns neither YES nor NO, so the file stays where
						// it is and is not counted.
						value = JOptionPane.showConfirmDialog(null, "The file " + from.getName()+" already exists in the directory of " + directory +" \nWould you like to overwrite the file?",  
								"Error File Exists", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
						
						
						if (value == JOptionPane.YES_OPTION) {
							
							indiv.delete();
							
							
							File permission = new File(output,from.getName());
							

							System.out.println("Deleted " +permission);

							
							FileUtils.moveFile(from, permission);
							
							toWrite = ("Moved " + dir +"\\"+ startOfFileName +" to " + permission);
							
							System.out.println(toWrite);
							writer.write(toWrite + "\n");
							
							countFilesMoved++;
							from.delete();
							
							}
						else if (value == JOptionPane.NO_OPTION) {

							FileUtils.moveFile(from, indiv);
							
							toWrite = ("Moved " + dir +"\\"+ startOfFileName +" to " + indiv);
							System.out.println(toWrite);
							writer.write(toWrite + "\n");
							countFilesMoved++;
								
							from.delete();
						}
				}
				else {
					// the file isn't in the destination yet
					
					String message = "";
					
					FileUtils.moveFile(from, indiv);
					
					
					toWrite = ("Moved " + dir +"\\"+ startOfFileName +" to " + indiv);
										
					message = FileUtils.returnMessage();
					
					if (message != "") {
						writer.write(message + "\n");
					}
					System.out.println(toWrite);
					writer.write(toWrite + "\n");
										
					countFilesMoved++;
					
					from.delete();
				}
			}
			else {
				//need to create the directory
				if (next.mkdir()) {
					
					File indiv = new File(output);
					
					if (indiv.isDirectory()) {
						indiv = new File(indiv, from.getName());
					}
					FileUtils.moveFile(from, indiv);
					toWrite = ("Moved " + dir +"\\"+ startOfFileName +" to " + indiv);
					System.out.println(toWrite);
					writer.write(toWrite + "\n");
					countFilesMoved++;
					
					from.delete();

				}
				else {
					success = 3;
				}	
				
				
			}
			// Closing flushes this file's log lines to log.txt.
			writer.close();
		}
		
	}
		
}
