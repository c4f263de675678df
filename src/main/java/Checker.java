import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Iterator;
import java.util.LinkedList;

//Class that actually does the moving of non-stock files to the BUC backup folder //
public class Checker {
	/**
	 * Paths used by doOperations: dir and mohDir2 are scanned, and MohaaNotMain is the prefix for
	 * the second stock list.
	 */
	String dir, MOHAADir, MOHAATemp, MohaaNotMain, mohDir2;
	/**
	 * success is 0 when too few pak names are counted, 1 when at least one file was moved and 2
	 * when none were. countFilesMoved is never reset, so a reused Checker keeps counting across
	 * calls.
	 */
	int success, undo = 0, countFilesMoved = 0;
	
	/* Constructor to accept all the directories needed to check for copies options */
	public Checker (String dir, String MOHAADir, String MohaaNotMain, String mohDir2){
		this.dir = dir;
		this.MOHAADir = MOHAADir;
		this.MohaaNotMain = MohaaNotMain;
		this.mohDir2 = mohDir2;
	}
	/* The bulk of the work is done in this method which compares the MOHAA main directories and then the main directory for the mohaa
	 * it then does a file operations method which moves the non-stock files to a selected folder */
	public void doOperations(String save) throws FileNotFoundException, IOException {
		int mainCount = 0;

		scanIt scan = new scanIt();
		scan.scan(dir);
		LinkedList<String> mainDir = scan.getList();

		scanIt mohScan = new scanIt();
		mohScan.scan(mohDir2);
		LinkedList<String> mainDir2 = mohScan.getList();

		// When dir equals MOHAADir the pak count comes from dir itself. Otherwise it comes from
		// the save folder, and undo is set so the second batch of files goes to save's parent.
		if (dir.equals(MOHAADir)){
			for (String x: mainDir){
				// The match is a case-insensitive prefix test, so "PAK0.pk3" and any other name
				// starting with "pak" both count.
				if (x.toLowerCase().startsWith("pak")){
					mainCount++;
				}
			}
		}
		else{
			scanIt saveScan = new scanIt();
			saveScan.scan(save);
			LinkedList<String> saveDir = saveScan.getList();

			for (String x: saveDir){
				if (x.toLowerCase().startsWith("pak")){
					mainCount++;
				}
			}
			undo = 1;
		}
		// At least six matching names are needed, otherwise nothing is moved and success becomes
		// 0.
		if (mainCount > 5){
			if (new File(dir).exists()){
				LinkedList<File> mohaaList = new LinkedList<File>();
				// This stock list holds 8 + 8 + 2 + 4 = 22 paths. They are built exactly the way
				// fileOperations builds them, so that File.equals can match them.
				for (int z = 0; z < 8; z++){
					mohaaList.add( new File(dir + "\\pak" + z + ".pk3") );	
				}
				for (int z = 0; z < 8; z++){
					mohaaList.add( new File(dir + "\\pak" + z + "es.pk3") );	
				}
				for (int z = 6; z < 8; z++){
					mohaaList.add( new File(dir + "\\pak" + z + "fr.pk3") );	
				}
				mohaaList.add( new File(dir + "\\cgamex86.dll"));
				mohaaList.add( new File(dir + "\\gamex86.dll"));
				mohaaList.add( new File(dir + "\\ffx86.dll") );
				mohaaList.add( new File(dir + "\\config.csv") );
				
				LinkedList<File> mohList = new LinkedList<File>();
				mohList.add(new File(MohaaNotMain + "\\3dfxgl.dll"));
				mohList.add(new File(MohaaNotMain + "\\Breakthrough_Server_Setup.exe"));
				mohList.add(new File(MohaaNotMain + "\\Configure.exe"));
				mohList.add(new File(MohaaNotMain + "\\configure_Breakthrough.exe"));
				mohList.add(new File(MohaaNotMain + "\\DrvMgt.dll"));
				mohList.add(new File(MohaaNotMain + "\\ffa.bat"));
				mohList.add(new File(MohaaNotMain + "\\fpupdate.exe"));
				mohList.add(new File(MohaaNotMain + "\\IFC22.dll"));
				mohList.add(new File(MohaaNotMain + "\\ijl10.dll"));
				mohList.add(new File(MohaaNotMain + "\\lib.bat"));
				mohList.add(new File(MohaaNotMain + "\\License.txt"));
				mohList.add(new File(MohaaNotMain + "\\MOHAA.exe"));
				mohList.add(new File(MohaaNotMain + "\\MOHAA_server.exe"));
				mohList.add(new File(MohaaNotMain + "\\moh_Breakthrough.exe"));
				mohList.add(new File(MohaaNotMain + "\\moh_Breakthrough_server.exe"));
				mohList.add(new File(MohaaNotMain + "\\moh_spearhead.exe"));
				mohList.add(new File(MohaaNotMain + "\\moh_spearhead_server.exe"));
				mohList.add(new File(MohaaNotMain + "\\objective.bat"));
				mohList.add(new File(MohaaNotMain + "\\PatchReadme111.txt"));
				mohList.add(new File(MohaaNotMain + "\\pixomatic.dll"));
				mohList.add(new File(MohaaNotMain + "\\Readme_patch_2.40.txt"));
				mohList.add(new File(MohaaNotMain + "\\round.bat"));
				mohList.add(new File(MohaaNotMain + "\\SECDRV.SYS"));
				mohList.add(new File(MohaaNotMain + "\\Spearhead_Server_Setup.exe"));
				mohList.add(new File(MohaaNotMain + "\\system86.dll"));
				mohList.add(new File(MohaaNotMain + "\\system86ta.dll"));
				mohList.add(new File(MohaaNotMain + "\\system86tt.dll"));
				mohList.add(new File(MohaaNotMain + "\\team.bat"));
				mohList.add(new File(MohaaNotMain + "\\tow.bat"));
				mohList.add(new File(MohaaNotMain + "\\voodoogl.dll"));
				mohList.add(new File(MohaaNotMain + "\\configure_spearhead.exe"));

				Iterator<String> i = mainDir.iterator();
				Iterator<String> h = mainDir2.iterator();

				if (undo == 0){	

					fileOperations(i, dir, mohaaList,save);
					// Files from mohDir2 go into a MOHAA subfolder of save.
					fileOperations(h, mohDir2, mohList, save+"\\MOHAA");
				}
				else{
					// The trim below throws StringIndexOutOfBoundsException when save contains no
					// backslash.
					fileOperations(i, dir, mohaaList, save);
					/*1. Determine the last index of the string \\
					 *2. Substring the string up to that point
					 * For example the string could return C:\Program Files\Backup, then we want it to go back up to C:\Program Files
					 */
					save = save.substring(0, save.lastIndexOf("\\"));
					fileOperations(h, mohDir2, mohList, save); 
				}

				
				if (countFilesMoved > 0){
					success = 1;		
				}
				else{
					success = 2;
				}

			}
		}
		else{
			success = 0;
		}
	}

	//method to get the success interger.
	public int getSuccess(){
		return success;
	}
	//Method that actually executes the moving of both the MOHAA main directory and the MOHAA/Main directory, it is called
	//for each directory in order to avoid duplication of code.
	public void fileOperations(Iterator<String> i, String mohName, LinkedList<File> newList, String save) throws FileNotFoundException, IOException{
		while (i.hasNext()){
			String name = i.next();
			File fileName = new File(mohName +  "\\" + name);
			int newFile = 0;
			// File.equals compares abstract paths, and on Windows it ignores case. A trailing
			// separator in mohName would make no entry match, and every scanned file would be
			// moved.
			if (!newList.contains(fileName)){
				File fileCopy = new File(save);
				if (!fileCopy.exists()){
					// mkdirs also creates a missing save folder above the MOHAA subfolder. The folder
					// is created only once a non-stock file is found.
					fileCopy.mkdirs();
				}
				File fileCopy2 = new File(save);
				if (fileCopy2.isDirectory()){
					// If save exists but is not a directory, the target is save itself.
					fileCopy2 = new File(fileCopy2, fileName.getName());
				}	
				FileUtils.moveFile(fileName, fileCopy2);
				countFilesMoved++;
				fileName.delete();
			}
		}
	}
}
