/*
 * Moves files that are not on a stock list from a game directory into a backup folder, logging
 * each step to log.txt. A caller fills the shared list by calling one or more of the build
 * methods, each of which appends fixed names under dir plus any extra names from a matching text
 * file in the working directory. The caller then runs doOperations and reads the outcome through
 * getSuccess. doOperations walks the entries of dir and passes them to fileOperations, which moves
 * every entry absent from the list into copyDir and asks the user before replacing a file that is
 * already there.
 */
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.StringWriter;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Scanner;

import javax.swing.JOptionPane;

//Class that actually does the moving of non-stock files to the BUC backup folder //
public class CheckerStock {
	/**
	 * toWrite holds the latest "Moved" line. copyDir is the backup destination.
	 * mohaaMainDirectoryCheck is the directory whose pak-prefixed entries decide whether moving
	 * happens at all.
	 */
	String dir, toWrite, copyDir,mohaaMainDirectoryCheck ;
	/**
	 * success codes set by the methods below: 0 means too few pak entries, 1 means files were
	 * moved, 2 means nothing was moved, 3 means the backup folder could not be created, and 4
	 * means dir does not exist. countFilesMoved is never reset, so it keeps adding up across
	 * calls.
	 */
	int success, undo = 0, countFilesMoved = 0, oneTimeDateWrite = 0;
	/**
	 * Stock entries are compared with File.equals, so a name matches only when built with the same
	 * dir prefix and backslash.
	 */
	LinkedList <File> list = new LinkedList<>();
	/**
	 * Set false only when the backup folder cannot be created, which also stops the move loop.
	 */
	boolean tempCreationSuccess;
	/**
	 * These fields are reopened in append mode by each method that logs, and closed before that
	 * method ends.
	 */
	FileWriter logFile;
	BufferedWriter writer;
	
	/* Constructor to accept all the directories needed to check for copies options */
	public CheckerStock (String dir, String copyDir, String mohaaMainDirectoryCheck){
		this.dir = dir;
		this.copyDir = copyDir;
		this.mohaaMainDirectoryCheck = mohaaMainDirectoryCheck;
		
	}
	/* Add the standard pak files to the stock list */
	public void buildStockList() throws FileNotFoundException, IOException{
			// Indexes 0 to 7, with seven suffix variants each, give 56 pak names.
			for (int z = 0; z < 8; z++){
					list.add( new File(dir + "\\pak" + z + ".pk3") );
					list.add( new File(dir + "\\pak" + z + "es.pk3") );
					list.add( new File(dir + "\\pak" + z + "fr.pk3") );
					list.add( new File(dir + "\\pak" + z + "de.pk3") );
					list.add( new File(dir + "\\pak" + z + "nl.pk3") );
					list.add( new File(dir + "\\pak" + z + "it.pk3") );
					list.add( new File(dir + "\\pak" + z + "enuk.pk3") );
				}
				list.add( new File(dir + "\\cgamex86.dll"));
				list.add( new File(dir + "\\gamex86.dll"));
				list.add( new File(dir + "\\ffx86.dll") );
				list.add( new File(dir + "\\config.csv") );
				list.add (new File (dir + "\\qconsole.log") );
				list.add (new File (dir + "\\gamex86mohaa.dll") );
				list.add (new File (dir + "\\patch_ver.dll") );
				list.add (new File (dir + "\\admins.ini") );
				list.add (new File(dir + "\\zzzzzzzzzzzzzzz_Reborn_pak8.pk3"));
				// A relative path, so main.txt is looked up in the process's working directory.
				File f = new File("main.txt");
				
				if (f.exists()){
					try {
						// Append mode keeps earlier log lines. If opening fails, the StringWriter
						// fallback lets the later writes run while their text is discarded.
						logFile = new FileWriter("log.txt", true);
						writer = new BufferedWriter(logFile);
					} catch (IOException e1) {
						System.out.println("Unable to access log.txt");
						writer = new BufferedWriter(new StringWriter());
					}
					System.out.println("Exception file detected for the MOHAA Main directory!");
					writer.write("Exception file detected for the MOHAA Main directory!\n");
					// Scanner.next splits on whitespace, so a name containing spaces arrives as
					// separate tokens.
					try { Scanner scan = new Scanner(f);
						while (scan.hasNext()){
							String pathTemp = scan.next();
							// Tokens with either slash are skipped, so only names directly inside
							// dir can become exceptions.
							if (pathTemp.indexOf("\\") == -1 && pathTemp.indexOf("/") == -1 && pathTemp != "" && pathTemp != null){
								File build = new File(dir + "\\" + pathTemp);
								// Only names that exist on disk and are not already listed are
								// added.
								if (build.exists() && !list.contains(build)){
									list.add(build);
									System.out.println("Added " + dir + "\\" + pathTemp + " as an exception");
									writer.write("Added " + dir + "\\" + pathTemp + " as an exception" + "\n");
								}
							}
						}
						scan.close();
					} catch (FileNotFoundException e) {}
					// Closing flushes the buffered log lines to log.txt.
					writer.close();
				}	
	}
	/* Add the standard files for MOHREB to the stock list */
	public void buildMOHList() throws FileNotFoundException, IOException{

				// Names are added relative to dir, so this list only matches when dir is the
				// directory holding these executables.
				list.add(new File(dir + "\\3dfxgl.dll"));
				list.add(new File(dir + "\\Breakthrough_Server_Setup.exe"));
				list.add(new File(dir + "\\Configure.exe"));
				list.add(new File(dir + "\\configure_Breakthrough.exe"));
				list.add(new File(dir + "\\DrvMgt.dll"));
				list.add(new File(dir + "\\ffa.bat"));
				list.add(new File(dir + "\\fpupdate.exe"));
				list.add(new File(dir + "\\IFC22.dll"));
				list.add(new File(dir + "\\ijl10.dll"));
				list.add(new File(dir + "\\lib.bat"));
				list.add(new File(dir + "\\License.txt"));
				list.add(new File(dir + "\\MOHAA.exe"));
				list.add(new File(dir + "\\MOHAA_server.exe"));
				list.add(new File(dir + "\\moh_Breakthrough.exe"));
				list.add(new File(dir + "\\moh_Breakthrough_server.exe"));
				list.add(new File(dir + "\\moh_spearhead.exe"));
				list.add(new File(dir + "\\moh_spearhead_server.exe"));
				list.add(new File(dir + "\\objective.bat"));
				list.add(new File(dir + "\\PatchReadme111.txt"));
				list.add(new File(dir + "\\pixomatic.dll"));
				list.add(new File(dir + "\\Readme_patch_2.40.txt"));
				list.add(new File(dir + "\\round.bat"));
				list.add(new File(dir + "\\SECDRV.SYS"));
				list.add(new File(dir + "\\Spearhead_Server_Setup.exe"));
				list.add(new File(dir + "\\system86.dll"));
				list.add(new File(dir + "\\system86ta.dll"));
				list.add(new File(dir + "\\system86tt.dll"));
				list.add(new File(dir + "\\team.bat"));
				list.add(new File(dir + "\\tow.bat"));
				list.add(new File(dir + "\\voodoogl.dll"));
				list.add(new File(dir + "\\configure_spearhead.exe"));
				list.add(new File(dir + "\\mohaa_lnxded"));
				list.add(new File(dir + "\\admins.ini"));
				list.add(new File(dir + "\\fgameded.so"));
				list.add(new File(dir + "\\fgamededmohaa.so"));
				list.add(new File(dir + "\\mohaa_lnxded"));
				list.add(new File (dir + "\\gamex86mohaa.dll") );
				list.add(new File (dir + "\\mohrb.exe"));
				list.add(new File (dir + "\\bass.dll"));
				list.add(new File (dir + "\\admins.ini"));
				list.add(new File (dir + "\\mup12.log"));
				list.add(new File (dir + "\\mohrb.dll"));
				list.add(new File (dir + "\\mohRB_server.dll"));
				list.add(new File (dir + "\\mohrb_server.exe"));
				
				
				
				// Same exception rules as main.txt: tokens are split on whitespace, names with
				// slashes are skipped, and only existing, unlisted files are added.
				File f = new File("mohaa.txt");
				if (f.exists()){
					try {
						logFile = new FileWriter("log.txt", true);
						writer = new BufferedWriter(logFile);
					} catch (IOException e1) {
						System.out.println("Unable to access log.txt");
						writer = new BufferedWriter(new StringWriter());
					}
					System.out.println("Exception file detected for the MOHAA Main directory!");
					writer.write("Exception file detected for the MOHAA Main directory!\n");
					try { Scanner scan = new Scanner(f);
					while (scan.hasNext()){
						String pathTemp = scan.next();
						if (pathTemp.indexOf("\\") == -1 && pathTemp.indexOf("/") == -1 && pathTemp != "" && pathTemp != null){
							File build = new File(dir + "\\" + pathTemp);
							if (build.exists() && !list.contains(build)){
								list.add(build);
								System.out.println("Added " + dir + "\\" + pathTemp + " as an exception");
								writer.write("Added " + dir + "\\" + pathTemp + " as an exception" + "\n");
							}
						}
					}
					scan.close();
					} catch (FileNotFoundException e) {}
				writer.close();
			}
	}	
	/* Add the exception files listed in downloads.txt to the stock list */
	public void downloadList() throws FileNotFoundException, IOException{
		// Unlike the other builders, this adds no fixed names, only the exceptions read from
		// downloads.txt.
		File f = new File("downloads.txt");
		if (f.exists()){
			try {
				logFile = new FileWriter("log.txt", true);
				writer = new BufferedWriter(logFile);
			} catch (IOException e1) {
				System.out.println("Unable to access log.txt");
				writer = new BufferedWriter(new StringWriter());
			}
			System.out.println("Exception file detected for the MOHAA downloads directory!");
			writer.write("Exception file detected for the MOHAA downloads directory!\n");
			try { Scanner scan = new Scanner(f);
			while (scan.hasNext()){
				String pathTemp = scan.next();
				if (pathTemp.indexOf("\\") == -1 && pathTemp.indexOf("/") == -1 && pathTemp != "" && pathTemp != null){
					File build = new File(dir + "\\" + pathTemp);
					if (build.exists() && !list.contains(build)){
						list.add(build);
						System.out.println("Added " + dir + "\\" + pathTemp + " as an exception");
						writer.write("Added " + dir + "\\" + pathTemp + " as an exception" + "\n");
					}
				}
			}
			scan.close();
			} catch (FileNotFoundException e) {}
		writer.close();
	}	
	}
	/* Add the standard files for main directory of BR to the stock list */
	public void BRStockList() throws FileNotFoundException, IOException{
				// Indexes 1 to 5 with six suffixes give 30 pak names. No pak0 or enuk variants are
				// included.
				for (int z = 1; z < 6; z++){
					list.add( new File(dir + "\\pak" + z + ".pk3") );
					list.add( new File(dir + "\\pak" + z + "es.pk3") );
					list.add( new File(dir + "\\pak" + z + "fr.pk3") );
					list.add( new File(dir + "\\pak" + z + "de.pk3") );
					list.add( new File(dir + "\\pak" + z + "nl.pk3") );
					list.add( new File(dir + "\\pak" + z + "it.pk3") );
				}
				list.add( new File(dir + "\\gamex86.dll"));
				list.add( new File(dir + "\\cgamex86.dll"));
				list.add( new File(dir + "\\config.csv") );
				
				// Exceptions for this layout come from maintt.txt.
				File f = new File("maintt.txt");
				if (f.exists()){
					try {
						logFile = new FileWriter("log.txt", true);
						writer = new BufferedWriter(logFile);
					} catch (IOException e1) {
						System.out.println("Unable to access log.txt");
						writer = new BufferedWriter(new StringWriter());
					}
					System.out.println("Exception file detected for the MOHAA Main directory!");
					writer.write("Exception file detected for the MOHAA Main directory!\n");
					try { Scanner scan = new Scanner(f);
					while (scan.hasNext()){
						String pathTemp = scan.next();
						if (pathTemp.indexOf("\\") == -1 && pathTemp.indexOf("/") == -1 && pathTemp != "" && pathTemp != null){
							File build = new File(dir + "\\" + pathTemp);
							if (build.exists() && !list.contains(build)){
								list.add(build);
								System.out.println("Added " + dir + "\\" + pathTemp + " as an exception");
								writer.write("Added " + dir + "\\" + pathTemp + " as an exception" + "\n");
							}
						}
					}
					scan.close();
					} catch (FileNotFoundException e) {}
				writer.close(); 
			}
	}	
	/* Add the standard files for the SP directory to the stock list */
	public void SPStockList() throws FileNotFoundException, IOException{
				// Indexes 1 to 6 with six suffixes give 36 pak names.
				for (int z = 1; z < 7; z++){
					list.add( new File(dir + "\\pak" + z + ".pk3") );
					list.add( new File(dir + "\\pak" + z + "es.pk3") );
					list.add( new File(dir + "\\pak" + z + "fr.pk3") );
					list.add( new File(dir + "\\pak" + z + "de.pk3") );
					list.add( new File(dir + "\\pak" + z + "nl.pk3") );
					list.add( new File(dir + "\\pak" + z + "it.pk3") );		
				}
				list.add( new File(dir + "\\gamex86.dll"));
				list.add( new File(dir + "\\cgamex86.dll"));
				list.add( new File(dir + "\\config.csv") );
				
				// Exceptions for this layout come from mainta.txt.
				File f = new File("mainta.txt");
				if (f.exists()){
					try {
						logFile = new FileWriter("log.txt", true);
						writer = new BufferedWriter(logFile);
					} catch (IOException e1) {
						System.out.println("Unable to access log.txt");
						writer = new BufferedWriter(new StringWriter());
					}
					System.out.println("Exception file detected for the MOHAA Main directory!");
					writer.write("Exception file detected for the MOHAA Main directory!\n");
					try { Scanner scan = new Scanner(f);
					while (scan.hasNext()){
						String pathTemp = scan.next();
						if (pathTemp.indexOf("\\") == -1 && pathTemp.indexOf("/") == -1 && pathTemp != "" && pathTemp != null){
							File build = new File(dir + "\\" + pathTemp);
							if (build.exists() && !list.contains(build)){
								list.add(build);
								System.out.println("Added " + dir + "\\" + pathTemp + " as an exception");
								writer.write("Added " + dir + "\\" + pathTemp + " as an exception" + "\n");
							}
						}
					}
					scan.close();
					} catch (FileNotFoundException e) {}
				writer.close();
			}
	}	
	
	
	/* The bulk of the work is done in this method which counts the pak files of the MOHAA main directory
	 * it then does a file operations method which moves the non-stock files to a selected folder */
	public void doOperations() throws FileNotFoundException, IOException {
		// Counts pak-prefixed entries in mohaaMainDirectoryCheck, not in dir.
		int mainCount = 0;
		if (new File(dir).exists()){		
				//define what is stock and not this will find what is not and be the files to backup
				scanIt scan = new scanIt();
				scan.scan(dir);
				LinkedList<String> mainDir = scan.getList();
				
				scanIt checkScan = new scanIt();
				// For example, six entries named like pak0.pk3 to pak5.pk3 give mainCount 6, which
				// passes the check below. With five, success becomes 0 and nothing is moved.
				checkScan.scan(mohaaMainDirectoryCheck);
				LinkedList<String> changeToMohaaList = checkScan.getList();
				for (String x: changeToMohaaList){
						// Lowercasing first means "PAK1.pk3" also counts.
						if (x.toLowerCase().startsWith("pak")){
							mainCount++;
						}
				}
				if (mainCount > 5){
					if (new File(dir).exists()){
						fileOperations(mainDir.iterator(), dir, copyDir,list);
						// After a failed folder creation, success keeps the 3 that fileOperations
						// set.
						if (tempCreationSuccess){
							if (countFilesMoved > 0){
								success = 1;
							}
							else{
								success = 2;
							}
						}
					}
				}
				else{
					success = 0;
				}
			}
			else{
				success = 4;
			}
		}
	
	
	//method to get the success interger.
	public int getSuccess(){
		return success;
	}
	//Method that actually executes the moving of the files that are not in the stock list to the backup directory,
	//asking before overwriting files that already exist there.
	public void fileOperations(Iterator<String> i, String mohName, String save, LinkedList<File> newList) throws FileNotFoundException, IOException{
		// Reset on every call so that an earlier failure does not block a new run.
		tempCreationSuccess = true;
		while (i.hasNext() & tempCreationSuccess){
			String name = i.next();
			// Each entry name is joined to mohName with a backslash, matching how the stock list
			// was built, so the contains check can succeed.
			File fileName = new File(mohName +  "\\" + name);
			if (!newList.contains(fileName)){
				try {
					// The log is opened for each non-stock file and closed at the end of this
					// block.
					logFile = new FileWriter("log.txt", true);
					writer = new BufferedWriter(logFile);
				} catch (IOException e1) {
					System.out.println("Unable to access log.txt");
					writer = new BufferedWriter(new StringWriter());
				}
				File fileCopy = new File(save);
				if (fileCopy.exists()){
					File fileCopy2 = new File(save);
					// When save is a directory, the target becomes save\name. Otherwise the
					// existing path itself is the target.
					if (fileCopy2.isDirectory()){
						fileCopy2 = new File(fileCopy2, fileName.getName());
					}	
					
					if (fileCopy2.exists()){
						String path = fileCopy2.toString();
						// Cuts at the last backslash to show the folder. For example,
						// "C:\Backup\mod.pk3" gives "C:\Backup".
						String path2 = path.substring(0, path.lastIndexOf("\\"));
						
						// A modal dialog with no parent window, so the loop waits for the user's
						// answer.
						int n = JOptionPane.showConfirmDialog(
								null, "The file " + fileName.getName() 
								+ " already exists in the directory of " + path2 
								+ " \nWould you like to overwrite the file?",
								"Error File Exists",
								JOptionPane.YES_NO_OPTION,
								JOptionPane.QUESTION_MESSAGE);
						
						// Yes deletes the existing copy first, then moves the source in under the
						// same name.
						if (n == JOptionPane.YES_OPTION) {
							fileCopy2.delete();
							File newFile2 = new File(save, fileName.getName());
							System.out.println("Deleted " + newFile2);
							FileUtils.moveFile(fileName, newFile2);	
							toWrite = "Moved " + mohName + "\\" + name + " to " + newFile2;
							
							System.out.println(toWrite);
							writer.write(toWrite + "\n");
							countFilesMoved++;
							fileName.delete();
						} else if (n == JOptionPane.NO_OPTION) {
							String newToWrite = "";
							FileUtils.moveFile(fileName, fileCopy2);	
							toWrite = "Moved " + mohName + "\\" + name + " to " + fileCopy2;
							newToWrite = FileUtils.returnMessage();
							if (newToWrite != ""){
								writer.write(newToWrite + "\n");
							}
							System.out.println(toWrite);
							writer.write(toWrite + "\n");
							countFilesMoved++;
							fileName.delete();
						} 
					}
					else{
						FileUtils.moveFile(fileName, fileCopy2);	
						toWrite = "Moved " + mohName + "\\" + name + " to " + fileCopy2;
						System.out.println(toWrite);
						writer.write(toWrite + "\n");
						countFilesMoved++;
						// Removes the source if it is still present after the move.
						fileName.delete();
					}
				}
				else{
					// mkdir creates only the last path level, so a missing parent folder makes
					// this fail. That sets success to 3 and ends the loop.
					tempCreationSuccess = fileCopy.mkdir();
					if (tempCreationSuccess){
						File fileCopy2 = new File(save);
						if (fileCopy2.isDirectory()){
							fileCopy2 = new File(fileCopy2, fileName.getName());
						}
						FileUtils.moveFile(fileName, fileCopy2);	
						toWrite = "Moved " + mohName + "\\" + name + " to " + fileCopy2;
						System.out.println(toWrite);
						writer.write(toWrite + "\n");
						countFilesMoved++;
						fileName.delete();
					}
					else{
						success = 3; 
					}
				}
				// Closed for each handled file, so log lines are flushed even if a later move
				// throws.
				writer.close();
			}
		}
	}	
}
