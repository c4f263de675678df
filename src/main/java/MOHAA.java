/*
 * Builds a Swing window that moves chosen files from a game install's folders into a temporary
 * directory and back, and edits the game's config files. The constructor works out the main
 * directory from a registry lookup, the saved moh.out file or a folder picker. It then works out
 * the temporary directory, ticks a checkbox for each game folder that exists, builds the menus and
 * panels, and loads the current resolution from the main config. Every button, menu item and tray
 * item reports to actionPerformed, which dispatches on the event source, and several branches
 * reuse others through doClick. Settings are kept between runs in small text files in the working
 * directory: moh.out, mohTemp.out, image.out and one exception list per folder.
 */
import java.awt.AWTException;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.MenuItem;
import java.awt.PopupMenu;
import java.awt.SystemTray;
import java.awt.Toolkit;
import java.awt.TrayIcon;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintStream;
import java.net.URL;
import java.util.LinkedList;
import java.util.Random;
import java.util.Scanner;

import javax.imageio.ImageIO;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.LineBorder;

/**
 * The window that is shown is the separate frame field; this object is the parent of the pickers
 * and the single ActionListener for every control, so all user actions funnel into
 * actionPerformed.
 */
public class MOHAA extends JFrame implements ActionListener {
	JButton stock, undo, resetDirectory, tempDirectory, changeResolution;
	/**
	 * Set to 1 only inside dir(), which runs when the directory did not come from the registry;
	 * the constructor adds the Update Directory button only in that case.
	 */
	int usingFile = 0;
	boolean exists = false, exists2 = false;
	/**
	 * silentMode is 1 only while the changeResolution branch runs; it makes the lock and unlock
	 * branches skip their summary dialogs.
	 */
	int failure = 0, silentMode = 0, counter = 0;
	JCheckBox mohDir, main, spMain, brMain, mohDirDownloads;
	JMenuItem exit, setCustomRes, setReadOnlyConfig, setNormalConfig, setReadOnlyAll, setNormalAll, about, changeImage, resetImage, xNull, patch;
	JMenuItem chdirMOHAA, regMOHAAReset, exceptionMain, exceptionMOHAA, exceptionMOHSH, exceptionMOHBR, exceptionDownloads, removeExceptions;
	MenuItem exitTray, mmsTray, mmuTray;
	/**
	 * dir is the main folder and mohaaDirNotMain is its parent, the text before the last
	 * backslash. tempDir starts at a built-in default that mohTemp.out or the picker replaces. The
	 * two message fields gather text across several readConfig and setResolution calls, so one
	 * change can report on many files at once.
	 */
	String dir, imageToUse, status = "", tempDir=   "C:\\mohtemp", value, mohaaDirNotMain, errorResMessage = "", successResMessage = "", maxWidthRes, maxHeightRes;
	/**
	 * Because of the Echo stream set up in the constructor, anything printed to System.out also
	 * appears here.
	 */
	JTextArea consoleWrite = new JTextArea(4,100);
	JScrollPane scroll = new JScrollPane(consoleWrite);
	JFileChooser directoryPicker = new JFileChooser(), imagePicker;
	JFrame frame;
	/**
	 * Holds the lines of the last config file read. The three indices give the line in it that
	 * mentions r_mode, r_customwidth or r_customheight, or -1 when none does. setResolution writes
	 * using these, so readConfig must have run on the same file just before.
	 */
	LinkedList<String> ConfigList = new LinkedList<String>();
	int  rModeLine = -1, rCustomWidthLine = -1, rCustomHeightLine = -1;
	JLabel tempDirLabel = new JLabel(), mainDirLabel = new JLabel();
	URL url;
	JTextField hField = new JTextField(), wField = new JTextField();
	ImagePanel mohBackground;
	/**
	 * A panel that draws one image stretched over its whole area; it fills the centre of the
	 * frame.
	 */
	class ImagePanel extends JPanel {
		private Image img;
		/**
		 * Loads the image from a file path by turning it into a file URL; if reading fails the
		 * trace is printed and no image is stored.
		 */
		public ImagePanel(String img){
			try {
				// For a path "C:\pics\a.png" the URL becomes "file:/C:\pics\a.png".
				this.img = ImageIO.read(new URL("file:/" + img));
			} catch (IOException e) {e.printStackTrace();}
		}
		/**
		 * Used for the images bundled with the class; the panel's preferred, minimum and maximum
		 * sizes are all fixed to the image's own pixel size.
		 */
		public ImagePanel(Image img){
			this.img = img;
			// img.getWidth(null) and img.getHeight(null) give the pixel size; an ImageIcon has
			// already loaded its image, so the size is known here.
			Dimension size = new Dimension(img.getWidth(null), img.getHeight(null));
			setPreferredSize(size);
			setMinimumSize(size);
			setMaximumSize(size);
			setSize(size);
			setLayout(null);
		}
		/**
		 * Scales the image to whatever size the layout gives the panel, so it stretches when the
		 * frame is resized.
		 */
		public void paintComponent(Graphics g){
			Dimension size = getSize();
			g.drawImage(img, 0, 0, size.width,size.height,null);
		}
	}
	/**
	 * All setup happens in the constructor; no reference to the instance is kept.
	 */
	public static void main (String[] args){
		new MOHAA();
	}
	
	/**
	 * The order matters: the directory must be known before checkGames ticks boxes, the boxes
	 * before the exception menu is built, and the config must be read after the width and height
	 * fields exist.
	 */
	public MOHAA (){
		// Runs before System.out is redirected, so its message goes only to the original output
		// and never reaches the status area.
		checkLogFile();
		// From here on, every System.out.println in the program is also appended to the status
		// text area.
		System.setOut(new PrintStream(new Echo(System.out, consoleWrite)));
		// One picker is shared by dir(), the Update Directory button and tempDirChangePrompt, and
		// each of them only ever chooses folders.
		directoryPicker.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		// The registry is asked only when moh.out does not exist; otherwise value stays null and
		// dir() reads the saved path from moh.out.
		File read = new File("moh.out");
		if (read.exists() == false) 
			value = new WindowsRegistry().getKey(-2147483647, "Software\\2015\\MOHAA\\", "basepath");
		if (value != null && !value.equals("")) {
			// If the stored path does not end in a backslash, "\main" is added; for "D:\Games\X"
			// the text after the last backslash is "\X", longer than 1, giving "D:\Games\X\main".
			// For "D:\Games\X\" that text is "\", so only "main" is added. value itself is also
			// changed.
			if (value.substring(value.lastIndexOf("\\")).length()>1)
				dir = value += "\\" + "main";
			else 
				dir = value += "main";
		}
		else dir();
		if(dir != "" && dir != null)
			mainDirLabel.setText("Main Directory: \t" + dir + "  ");
		else
			mainDirLabel.setText("Main Directory: \t Error. Update the directory!");
		// The saved temporary directory is the first line of mohTemp.out; an empty file keeps the
		// default.
		File tempDirFile = new File("mohTemp.out");
		if (tempDirFile.exists()) {
			try {Scanner scanner = new Scanner(tempDirFile); if (scanner.hasNextLine()) tempDir = scanner.nextLine(); scanner.close();
			} catch (FileNotFoundException e) {}
		}
		// The folder is used as is when it already exists, otherwise it is created; if that fails
		// too, the user is sent to the picker.
		tempDirFile = new File(tempDir);
		if (tempDirFile.isDirectory() & tempDirFile.exists()) tempDirLabel.setText("  Temporary Directory: \t" + tempDir);
		else if (tempDirFile.mkdir() == true) tempDirLabel.setText("  Temporary Directory: \t" + tempDir); 
		else {JOptionPane.showMessageDialog(null, "The temporary directory is invalid and cannot be created.  You will be prompted to change the temporary directory."); tempDirChangePrompt();}
		// The window size and title are fixed here; closing it ends the whole program.
		frame = new JFrame();
		frame.setDefaultCloseOperation(EXIT_ON_CLOSE);
		frame.setSize(670,683);
		frame.setTitle("Us3r-N4me's Make Me Stock Program");
		frame.setLayout(new BorderLayout());
		frame.setResizable(true);
		// The icon is loaded from the class path and used both for the window and for the tray
		// entry.
		URL iconURL = getClass().getResource("mohico_small.png");
	    Image img = new ImageIcon(iconURL).getImage();  
	    frame.setIconImage(img);
	    // The tray menu is optional; its three items are handled in actionPerformed by clicking
	    // the matching button or exiting.
	    if (SystemTray.isSupported()){
	    	SystemTray tray = SystemTray.getSystemTray();
	    	PopupMenu popup = new PopupMenu();
	    	exitTray = new MenuItem("Exit");
	    	exitTray.addActionListener(this);
	    	mmsTray = new MenuItem("Make Me Stock");
	    	mmsTray.addActionListener(this);
	    	mmuTray = new MenuItem("Undo");
	    	mmuTray.addActionListener(this);
	    	popup.add(mmsTray); popup.add(mmuTray);
	    	popup.add(exitTray);
	    	// If the tray refuses the icon the error is ignored and the window works without it.
	    	TrayIcon trayIcon = new TrayIcon(img, "Make Me Stock", popup);
	    	try {tray.add(trayIcon);} catch (AWTException e){}
	    }
		
		
		// checkGames must run after dir is settled, because it ticks each box whose folder exists
		// under dir or its parent.
		mohDir = new JCheckBox("MOHAA Directory");
		main = new JCheckBox("MAIN Directory");
		spMain = new JCheckBox("MOHSP MAINTA");
		brMain = new JCheckBox("MOHBR MAINTT");
		mohDirDownloads = new JCheckBox("Downloads Directory");
		checkGames();

		
		JMenuBar menuBar = new JMenuBar();
		JMenu fileMenu = new JMenu("File");
		JMenu aboutMenu = new JMenu("About");
		JMenu exceptionMenu = new JMenu("Exceptions");
		fileMenu.setMnemonic('F'); aboutMenu.setMnemonic('A'); exceptionMenu.setMnemonic('E');
		
		exit = new JMenuItem("Exit");
		exit.addActionListener(this);
		exit.setMnemonic('E');
		
		chdirMOHAA = new JMenuItem("Change MOHAA\\Main Directory");
		chdirMOHAA.addActionListener(this);
		chdirMOHAA.setToolTipText("If the automated registry reading does not pull the correct MOHAA MAIN path, please change it manually by using this option.");
		chdirMOHAA.setMnemonic('D');
		
		regMOHAAReset = new JMenuItem("Use Auto Registry Directory Discovery");
		regMOHAAReset.setToolTipText("This setting is enabled by default and allows Make Me Stock to access the registry to automatically discover the location of where the MOHAA\\MAIN directory resides.");
		regMOHAAReset.addActionListener(this);
		regMOHAAReset.setMnemonic('A');
		
		exceptionMain = new JMenuItem("Add MOHAA\\MAIN Exception");
		exceptionMain.addActionListener(this);
		exceptionMain.setToolTipText("Adds an exception to prevent a mod from being moved out when Make Me Stock is clicked");
		exceptionMain.setMnemonic('M');
		
		exceptionMOHAA = new JMenuItem("Add \\MOHAA Exception");
		exceptionMOHAA.addActionListener(this);
		exceptionMOHAA.setToolTipText("Adds an exception to prevent a mod from being moved out when Make Me Stock is clicked");
		exceptionMOHAA.setMnemonic('O');
		
		exceptionMOHSH = new JMenuItem("Add MOHAA\\MAINTA Spearhead Exception");
		exceptionMOHSH.addActionListener(this);
		exceptionMOHSH.setToolTipText("Adds an exception to prevent a mod from being moved out when Make Me Stock is clicked");
		exceptionMOHSH.setMnemonic('A');
		
		exceptionMOHBR = new JMenuItem("Add MOHAA\\MAINTT Breakthrough Exception");
		exceptionMOHBR.addActionListener(this);
		exceptionMOHBR.setToolTipText("Adds an exception to prevent a mod from being moved out when Make Me Stock is clicked");
		exceptionMOHBR.setMnemonic('T');
		
		exceptionDownloads = new JMenuItem("Add MOHAA\\downloads Exception");
		exceptionDownloads.addActionListener(this);
		exceptionDownloads.setToolTipText("Adds an exception to prevent a mod from being moved out when Make Me Stock is clicked");
		exceptionDownloads.setMnemonic('D');
		
		removeExceptions = new JMenuItem("Remove All Exceptions");
		removeExceptions.addActionListener(this);
		removeExceptions.setToolTipText("Remove all defined exceptions for all games");
		removeExceptions.setMnemonic('R');
		
		about = new JMenuItem("About Make Me Stock");
		about.addActionListener(this);
		about.setToolTipText("Click here to find out more about Make Me Stock!");
		about.setMnemonic('M');
		
		xNull = new JMenuItem("Reborn 1.12 Patch");
		xNull.addActionListener(this);
		xNull.setToolTipText("Click here to learn about the unofficial 1.12 patch designed to fix most of MOHAA's flaws!");
		xNull.setMnemonic('R');
		
		patch = new JMenuItem("Download 1.11 Patch & No CD");
		patch.addActionListener(this);
		patch.setToolTipText("Download the MOHAA 1.11 Patch & No CD Crack!");
		patch.setMnemonic('P');
		
		changeImage = new JMenuItem("Change the Picture");
		changeImage.addActionListener(this);
		changeImage.setToolTipText("Change Make Me Stock's center picture with your own image");
		changeImage.setMnemonic('C');
		
		resetImage = new JMenuItem("Reset Default Picture");
		resetImage.addActionListener(this);
		resetImage.setToolTipText("Reset Make Me Stock to use the default center images");
		resetImage.setMnemonic('R');
		
		setReadOnlyConfig = new JMenuItem("Lock Config Files For Selected Games");
		setReadOnlyConfig.addActionListener(this);
		setReadOnlyConfig.setToolTipText("For example, Unnamedsoldier.cfg or newconfig.cfg will become read only!  Make all changes to your config files before locking them!");
		setReadOnlyConfig.setMnemonic('L');
		
		setNormalConfig = new JMenuItem("Unlock Config Files For Selected Games");
		setNormalConfig.addActionListener(this);
		setNormalConfig.setToolTipText("Unnamedsoldier.cfg or newconfig.cfg become readable and writable.");
		setNormalConfig.setMnemonic('U');
		
		setCustomRes = new JMenuItem("Set Custom Resolution");
		setCustomRes.addActionListener(this);
		setCustomRes.setToolTipText("Makes MOHAA run in the resolution specified.");
		setCustomRes.setMnemonic('S');
		
		fileMenu.add(chdirMOHAA);
		fileMenu.add(regMOHAAReset);
		fileMenu.add(setReadOnlyConfig);
		fileMenu.add(setNormalConfig);
		fileMenu.add(setCustomRes);
		fileMenu.add(changeImage); fileMenu.add(resetImage);
		fileMenu.add(exit); aboutMenu.add(about); aboutMenu.add(patch); aboutMenu.add(xNull);
		menuBar.add(fileMenu); menuBar.add(exceptionMenu); menuBar.add(aboutMenu);
		
		// An exception item is offered only for a folder that was found at startup; ticking a box
		// later does not add its item, while Remove All Exceptions is always present.
		if (mohDir.isSelected()) exceptionMenu.add(exceptionMOHAA);
		if (main.isSelected()) exceptionMenu.add(exceptionMain);
		if (spMain.isSelected())  exceptionMenu.add(exceptionMOHSH);
		if (brMain.isSelected())  exceptionMenu.add(exceptionMOHBR);
		if (mohDirDownloads.isSelected()) exceptionMenu.add(exceptionDownloads);
		exceptionMenu.add(removeExceptions);

		JPanel panel = new JPanel(new BorderLayout());
		JPanel panel2 = new JPanel(new BorderLayout());
		JPanel top = new JPanel(new BorderLayout());
		JPanel mainHold = new JPanel(new GridLayout(2,6));
		JPanel mainHoldOptions =  new JPanel(new GridLayout(1,2));
		JPanel mainHoldOptionsMax = new JPanel(new GridLayout(1,3));
		JPanel statusConsole = new JPanel(new BorderLayout());		
		LineBorder lineMade = new LineBorder(new Color(34,58,0), 5), lineNormal = new LineBorder(new Color(64,64,64), 5);
		stock = new JButton("Make Me Stock");
		undo = new JButton("Undo");
		changeResolution = new JButton("Change");
		stock.addActionListener(this); undo.addActionListener(this); changeResolution.addActionListener(this);
		resetDirectory = new JButton("Update Directory"); 
		resetDirectory.addActionListener(this);
		tempDirectory = new JButton("Change Temp Directory");
		tempDirectory.addActionListener(this);
		UIManager.put("OptionPane.messageFont", new Font("Arial", Font.PLAIN, 16)); UIManager.put("OptionPane.messageForeground", new Color(0,110,0));
		tempDirLabel.setHorizontalAlignment(SwingConstants.LEFT);
		tempDirLabel.setFont(new Font("Arial", Font.PLAIN, 16));
		tempDirLabel.setForeground(new Color(0,52,5));
		mainDirLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		mainDirLabel.setFont(new Font("Arial", Font.PLAIN, 16));
		mainDirLabel.setForeground(new Color(0,52,5));
		
		mainHoldOptions.add(tempDirLabel);
		mainHoldOptions.add(mainDirLabel);
		mainHold.add(new JLabel(" Directories to Scan:"));
		mainHold.add(mohDir);
		mainHold.add(main);
		mainHold.add(spMain);
		mainHold.add(brMain);
		mainHold.add(mohDirDownloads);
		mainHold.add(new JLabel("  Set Resolution:"));
		mainHold.add(wField);
		mainHold.add(new JLabel("     Width X Height     "));
		mainHold.add(hField);
		mainHold.add(changeResolution);
		// Update Directory is shown only when the directory came from moh.out or the picker, not
		// from the registry.
		mainHoldOptionsMax.add(stock); if (usingFile == 1) mainHoldOptionsMax.add(resetDirectory); mainHoldOptionsMax.add(tempDirectory);
		top.add(mainHoldOptions, BorderLayout.NORTH); top.add(mainHold,BorderLayout.SOUTH);
		panel.add(top, BorderLayout.NORTH); panel.add(mainHoldOptionsMax,BorderLayout.SOUTH);
		
		// The first line of image.out names a custom background image; without the file the
		// bundled picture is used.
		File readImage = new File("image.out");
		if (readImage.exists()) {
			try {Scanner scanner = new Scanner(readImage); if (scanner.hasNextLine()) imageToUse = scanner.nextLine(); scanner.close(); 
			} catch (FileNotFoundException e) {}
		}
		else imageToUse = "normal";
		
		// A coin toss picks one of two colour themes on each start; each theme has its own bundled
		// background image.
		if (new Random().nextInt(2)==0){
			stock.setOpaque(true); stock.setForeground(new Color(255,255,255)); stock.setPreferredSize(new Dimension(0,40)); stock.setBackground(new Color(0,0,0)); stock.setBorder(lineNormal);
			tempDirectory.setOpaque(true); tempDirectory.setForeground(new Color(255,255,255)); tempDirectory.setPreferredSize(new Dimension(0,40)); tempDirectory.setBackground(new Color(0,0,0)); tempDirectory.setBorder(lineNormal);
			undo.setOpaque(true); undo.setForeground(new Color(255,255,255)); undo.setPreferredSize(new Dimension(0,40)); undo.setBackground(new Color(0,0,0)); undo.setBorder(lineNormal);
			resetDirectory.setOpaque(true); resetDirectory.setForeground(new Color(255,255,255)); resetDirectory.setPreferredSize(new Dimension(0,40)); resetDirectory.setBackground(new Color(0,0,0)); resetDirectory.setBorder(lineNormal);
			mainHold.setBackground(new Color(238,238,238)); mainHold.setForeground(new Color(0,0,0));
			// "normal" means the bundled image; any other value is treated as a file path and
			// loaded through the String constructor.
			if (imageToUse.equals("normal")) {
				url = getClass().getResource("mohaa.jpg");
				mohBackground = new ImagePanel(new ImageIcon(url).getImage());
			}
			else mohBackground = new ImagePanel(imageToUse);
		}
		else {
			stock.setPreferredSize(new Dimension(0,40)); stock.setBackground(new Color(0,255,0)); stock.setBorder(lineMade);
			tempDirectory.setPreferredSize(new Dimension(0,40)); tempDirectory.setBackground(new Color(0,255,0)); tempDirectory.setBorder(lineMade);
			undo.setPreferredSize(new Dimension(0,40)); undo.setBackground(new Color(0,255,0)); undo.setBorder(lineMade);
			resetDirectory.setPreferredSize(new Dimension(0,40)); resetDirectory.setBackground(new Color(0,255,0)); resetDirectory.setBorder(lineMade);
			mainHold.setBackground(new Color(238,238,238)); mainHold.setForeground(new Color(255,255,255));
			if (imageToUse.equals("normal")) {
				url = getClass().getResource("mohaa2.jpg");
				mohBackground = new ImagePanel(new ImageIcon(url).getImage());
			}
			else mohBackground = new ImagePanel(imageToUse);
		}
		JLabel statusLabel = new JLabel("Status");
		statusLabel.setHorizontalAlignment(SwingConstants.CENTER);
		statusLabel.setFont(new Font("Arial", Font.PLAIN, 16));
		statusLabel.setForeground(new Color(0,52,5));
		statusConsole.add(statusLabel, BorderLayout.NORTH);
		consoleWrite.setLineWrap(true);
		consoleWrite.setWrapStyleWord(true);
		consoleWrite.setBorder(BorderFactory.createEmptyBorder(4, 4, 4, 4));
		statusConsole.add(scroll, BorderLayout.CENTER);
		panel2.add(undo, BorderLayout.NORTH); panel2.add(statusConsole,BorderLayout.SOUTH);
		frame.add(panel, BorderLayout.NORTH); frame.add(mohBackground, BorderLayout.CENTER); frame.add(panel2, BorderLayout.SOUTH);
		frame.setVisible(true);
		frame.setJMenuBar(menuBar);
		// Reading the main config fills the width and height fields; if the file is missing,
		// errorResMessage gets a note and getResolution falls back to the screen size.
		String unnamedsoldierPath = dir + "\\configs\\unnamedsoldier.cfg";
		File configFile = new File(unnamedsoldierPath);
		readConfig(configFile);
		getResolution();
	}

	/**
	 * Accepts a path only if it is non-null, contains a backslash and is not the bare drive "C:\";
	 * "D:" fails because it has no backslash. An accepted path is saved to moh.out, shown in the
	 * label, and its parent is recomputed.
	 */
	public void updateDir(String dir){
		if (dir != null && dir.indexOf("\\") != -1 && dir.equals("C:\\") == false){
			this.dir = dir;
			try {
				exists = new File(this.dir).exists();
				File mohOut = new File ("moh.out");
				PrintStream mohaa = new PrintStream(mohOut);
				mohaa.println(this.dir);
				mohaa.close();
				mainDirLabel.setText("Main Directory: \t" + this.dir + "  ");
				// For "D:\Games\X\main" the parent becomes "D:\Games\X", the base for the mainta,
				// maintt and downloads folders.
				mohaaDirNotMain = this.dir.substring(0, this.dir.lastIndexOf("\\"));
			} catch (FileNotFoundException e) {}
		}
	}
	/**
	 * Applies the same path rule as updateDir, creates the folder if it is missing, and saves the
	 * path to mohTemp.out so it is used on the next start.
	 */
	public void changeTempDir(String dir){
		try {
			if (dir != null && dir.indexOf("\\") != -1 && dir.equals("C:\\") == false){
				File tempDirFile = new File(dir);
				exists = tempDirFile.exists();
				if (exists == false) tempDirFile.mkdir();
				File mohTempOut = new File ("mohTemp.out");
				PrintStream mohaa = new PrintStream(mohTempOut);
				mohaa.println(dir);
				mohaa.close();
				tempDirLabel.setText("  Temporary Directory: \t" + dir);
			}
			else { JOptionPane.showMessageDialog(null,"The temp directory of " + dir + " is not valid! Click on the Change Temp Directory Button!"); tempDirLabel.setText("  Temporary Directory: \tERROR!");}
		} catch (FileNotFoundException e) {}
	}
	
	/**
	 * Sets dir from moh.out when that file exists, otherwise from the folder picker; a valid pick
	 * is saved back to moh.out.
	 */
	public void dir(){
		// Marks the directory as not coming from the registry, which makes the constructor show
		// the Update Directory button.
		usingFile = 1;
		try {
			File mohaa = new File("moh.out"); 
			if (mohaa.exists()){
				Scanner scanner = new Scanner(mohaa); 
				// Only the first line of moh.out is read; an empty file leaves dir as "" and an
				// error label. In this branch mohaaDirNotMain is not set here; checkGames sets it
				// later at startup.
				if (scanner.hasNextLine()) {
					dir = scanner.nextLine();
					mainDirLabel.setText("Main Directory: \t" + dir + "  ");
				}
				else {
					dir = "";
					mainDirLabel.setText("Main Directory: \tError! Please update!");
				}
				scanner.close();
			}
			else{
				directoryPicker.setDialogTitle("Please select your MOHAA\\Main directory!");
				int returnVal = directoryPicker.showOpenDialog(this);
				// If the picker is cancelled, dir keeps its earlier value, which is null at
				// startup, so the check below fails and the error dialog appears.
				if (returnVal == JFileChooser.APPROVE_OPTION){dir = directoryPicker.getSelectedFile().toString();}	
			if (dir != null && dir.indexOf("\\") != -1 && dir.equals("C:\\") == false){
				File mohOut = new File ("moh.out");
				PrintStream mohaaMain = new PrintStream(mohOut);
				mohaaMain.println(this.dir);
				mainDirLabel.setText("Main Directory: \t" + this.dir + "  ");
				mohaaMain.close();
				mohaaDirNotMain = dir.substring(0, dir.lastIndexOf("\\"));
			}
			else {JOptionPane.showMessageDialog(null,"The directory you chose " + dir + " is not valid! Click on the Update Directory Button!"); failure = 1; mainDirLabel.setText("Main Directory: \tError! Please update!");}
			}
		} catch (FileNotFoundException e) {	}
	}
	
	/**
	 * Returns at once, leaving every box unticked, when dir is null or has no backslash, because
	 * the parent cannot be derived.
	 */
	public void checkGames(){
		if (dir == null || dir.indexOf("\\") == -1) return;
		// With dir "D:\Games\X\main" the checked folders are "D:\Games\X", the main folder itself,
		// and "D:\Games\X\mainta", "\maintt" and "\downloads".
		mohaaDirNotMain = dir.substring(0, dir.lastIndexOf("\\"));
		File mainDir = new File (dir); File mohDir = new File(mohaaDirNotMain); File spMainDir = new File(mohaaDirNotMain + "\\mainta");
		File brMainDir = new File(mohaaDirNotMain + "\\maintt"); File mohDirDownloads = new File(mohaaDirNotMain + "\\downloads");
		// Boxes are only ever ticked here, never cleared, so a box that is already ticked stays
		// ticked.
		if (mohDir.exists()) this.mohDir.setSelected(true);
		if (mainDir.exists()) this.main.setSelected(true);
		if (spMainDir.exists()) this.spMain.setSelected(true);
		if (brMainDir.exists()) this.brMain.setSelected(true);
		if (mohDirDownloads.exists()) this.mohDirDownloads.setSelected(true);
	}
	
	// Copies everything written to the wrapped stream into the status text area.
	class Echo extends FilterOutputStream {
		private final JTextArea consoleWrite;
        public Echo(OutputStream out, JTextArea consoleWrite) {
          super(out);
          if (consoleWrite == null) throw new IllegalArgumentException("null text");
          this.consoleWrite = consoleWrite;
        }
        /**
         * Forwards each byte to the wrapped stream and also appends it to the text area as one
         * character. FilterOutputStream sends array writes through this method byte by byte, so
         * println output lands here too.
         */
        public void write(int b) throws IOException {
          super.write(b);
          consoleWrite.append(Character.toString((char) b));
        }
    }
	
	/**
	 * Fills ConfigList with the file's lines and records the last line that mentions each
	 * resolution setting. Errors are not shown here; they are added to errorResMessage for the
	 * changeResolution branch to report.
	 */
	public void readConfig(File configFile) {
		if (configFile.exists()){
			try {
				  int lineNumber = 0;
				  // The indices and the list are reset first so that nothing from a previously
				  // read file carries over.
				  rModeLine = -1; rCustomWidthLine = -1; rCustomHeightLine = -1;
				  ConfigList.clear();
				  FileInputStream readINI = new FileInputStream (configFile);
				  DataInputStream configToRead = new DataInputStream(readINI);
				  BufferedReader readINIBuffer = new BufferedReader(new InputStreamReader(configToRead));
				  String lineInFile;
				  while ((lineInFile = readINIBuffer.readLine()) != null)
				  {
					 // Splits on single spaces and lowercases each token, so "SeTa R_CustomWidth
					 // \"1280\"" marks that line for r_customwidth. A later line with the same key
					 // overwrites the index.
					 String lineSplit[] = lineInFile.split(" ");
					 int i = 0;
					 while (i < lineSplit.length) {
						 lineSplit[i] = lineSplit[i].toLowerCase();
						 if (lineSplit[i] != "" && lineSplit[i] != null) {
							 if (lineSplit[i].equals("r_mode")) {
								 rModeLine = lineNumber;
							 }
							 else if (lineSplit[i].equals("r_customwidth")){
								 rCustomWidthLine = lineNumber;
							 }
							 else if (lineSplit[i].equals("r_customheight")) {
								 rCustomHeightLine = lineNumber;
							 }
						 }
						 i++;
					 }
					 if (lineInFile != "" && lineInFile != " " && lineInFile != null) ConfigList.add(lineInFile);
					 lineNumber++;
				  }
				  configToRead.close();
			} catch (Exception e){errorResMessage += "Cannot read the config file of " + configFile.getName() + "! The game cannot be running when attempting to change resolutions!\n" + e.getMessage();}
		}
		else errorResMessage += "The " + configFile.getPath() + " config file does not exist!\n";
	}

	/**
	 * Puts the current width and height into the text fields, taking them from the config lines
	 * found by readConfig and falling back to the screen size. It also records the screen size as
	 * the upper limit that setResolution enforces.
	 */
	public void getResolution(){
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		maxWidthRes = Integer.toString((int)screenSize.getWidth());
		maxHeightRes = Integer.toString((int)screenSize.getHeight());
		String curWidthRes, curHeightRes;
		if (rCustomWidthLine != -1) {
			curWidthRes = ConfigList.get(rCustomWidthLine);
			// Keeps the text after the last space and drops every non-digit, so "set r_customwidth
			// \"1280\"" gives "1280".
			curWidthRes = curWidthRes.substring(curWidthRes.lastIndexOf(" ")+1).trim().replaceAll("[^0-9]", "");
			}
		else curWidthRes = maxWidthRes;
		if (rCustomHeightLine != -1) {
			curHeightRes = ConfigList.get(rCustomHeightLine);
			curHeightRes = curHeightRes.substring(curHeightRes.lastIndexOf(" ")+1).trim().replaceAll("[^0-9]", "");
		}
		else curHeightRes = maxHeightRes;
		wField.setText(curWidthRes);
		hField.setText(curHeightRes);
	}
	
	/**
	 * Rewrites the whole config from ConfigList with the three resolution lines replaced. This
	 * relies on readConfig having just read the same file. Failures and invalid input are added to
	 * errorResMessage and successes to successResMessage; nothing is written when the file does
	 * not exist.
	 */
	public void setResolution(File configFile) {
		try {
			String widthResInput;
			String heightResInput;
			if (configFile.exists()) {
				widthResInput = wField.getText();
				heightResInput = hField.getText();
				// Both fields must parse as int and be no larger than the screen; with a 1920x1080
				// screen, 2560 x 1440 is rejected with the monitor message.
				if (isInteger(widthResInput) && isInteger(heightResInput)){
					if (Integer.parseInt(widthResInput) <= Integer.parseInt(maxWidthRes) && Integer.parseInt(heightResInput) <= Integer.parseInt(maxHeightRes)) {
						  // Opening the stream empties the file, so from here every line has to
						  // come from ConfigList.
						  BufferedWriter writeINIBuffer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(configFile)));
						  for (int i = 0; i < ConfigList.size(); i++) {
							  // r_mode is always written as "-1", which goes together with the
							  // custom width and height lines written below.
							  if (i == rModeLine) writeINIBuffer.write("set r_mode \"-1\"");
							  else if (i == rCustomWidthLine) writeINIBuffer.write("set r_customwidth \"" + widthResInput + "\"");
							  else if (i == rCustomHeightLine) writeINIBuffer.write("set r_customheight \"" + heightResInput + "\"");
							  else writeINIBuffer.write(ConfigList.get(i));
							  writeINIBuffer.newLine();
						  }
						  // Any setting that had no line in the file is added at the end, so all
						  // three are present afterwards.
						  if (rModeLine == -1) {
							  writeINIBuffer.write("set r_mode \"-1\""); writeINIBuffer.newLine();
						  }
						  if (rCustomWidthLine == -1) {
							  writeINIBuffer.write("set r_customwidth \"" + widthResInput + "\""); writeINIBuffer.newLine();
						  }
						  if (rCustomHeightLine == -1){
							  writeINIBuffer.write("set r_customheight \"" + heightResInput + "\""); writeINIBuffer.newLine();
						  }
						  writeINIBuffer.close();
						  successResMessage += "Your custom resolution has been successfully set to " + widthResInput + " X " + heightResInput + " in " + configFile.getName() + "\n";
					} 
					else errorResMessage += "Your monitor does not support a resolution with a width greater than " + maxWidthRes + " or a height greater than " + maxHeightRes + ".\n";
				}
				else errorResMessage += "The resolution width and height fields must be numeric before a custom resolution can be set in " + configFile.getName()+ ".\n";
			}
		} catch (Exception e) {errorResMessage += "Cannot write the config file of " + configFile.getName() + "! The game cannot be running when attempting to change resolutions!\n\n" + e.getMessage();}
	}
	
	/**
	 * True only when Integer.parseInt accepts the text, so "", " 12" and values above the int
	 * range give false, while "+5" and "-5" give true.
	 */
	public boolean isInteger(String input) {
		try {
			Integer.parseInt(input);
			return true;
		}
		catch (Exception e) {return false	;}
	}

	/**
	 * Dispatches on which control fired. The tray items and the setCustomRes item only click
	 * another control, so they run the same checks as the real buttons.
	 */
	public void actionPerformed(ActionEvent source) {
		if (source.getSource() == stock){
			// The status area is cleared so that it shows only output from this run.
			consoleWrite.setText("");
			// Both the main and the temporary directory must pass the same rule used in updateDir
			// before any files are touched.
			if (dir == null || dir.indexOf("\\") == -1 || dir.equals("C:\\")){JOptionPane.showMessageDialog(null,"The directory you chose " + dir + " is not valid! Click on the Update Directory Button!"); failure = 1;}
			else {
			if (tempDir != null && tempDir.indexOf("\\") != -1 && !tempDir.equals("C:\\")){
			// One MouseClickedStock gets both directories, and a scan runs for each ticked folder
			// in a fixed order.
			MouseClickedStock stock = new MouseClickedStock(dir, tempDir);
			if (mohDir.isSelected()) stock.mohScan();
			if (main.isSelected()) stock.mohMainScan();
			if (spMain.isSelected()) stock.spScan();
			if  (brMain.isSelected()) stock.brScan();
			if (mohDirDownloads.isSelected()) stock.downloadsScan();
			// The negated AND is true when any of the first four boxes is ticked, so with the OR
			// the report is added when at least one of the five boxes is ticked.
			if ((mohDir.isSelected() == false & main.isSelected() == false & spMain.isSelected() == false & brMain.isSelected() == false) == false || mohDirDownloads.isSelected()){
			status += stock.showStatus();}
			else JOptionPane.showMessageDialog(null, "No options were selected!  Check the boxes above for the directories you wish to scan.");
			// status collects the report, is shown once, and is then cleared for the next action.
			if (!status.equals("")){JOptionPane.showMessageDialog(null, status); status = "";}
			}
			else {JOptionPane.showMessageDialog(null,"The directory you chose " + tempDir + " is not valid! Click on the Change Temp Directory Button!"); failure = 1;}
		}
		}
		else if (source.getSource() == undo){
			// Mirrors the stock branch, using MouseClickedUndo over the same folders.
			consoleWrite.setText("");
			if (dir == null || dir.indexOf("\\") == -1 || dir.equals("C:\\")){JOptionPane.showMessageDialog(null,"The directory you chose " + dir + " is not valid! Click on the Update Directory Button!"); failure = 1;}
			else {
			if (tempDir != null && tempDir.indexOf("\\") != -1 && !tempDir.equals("C:\\")){
			MouseClickedUndo undo = new MouseClickedUndo(dir, tempDir);
			if (mohDir.isSelected()) undo.mohScan();
			if (main.isSelected()) undo.mohMainScan();
			if (spMain.isSelected()) undo.spScan();
			if  (brMain.isSelected()) undo.brScan();
			if (mohDirDownloads.isSelected()) undo.downloadsScan();
			if ((mohDir.isSelected() == false & main.isSelected() == false & spMain.isSelected() == false & brMain.isSelected() == false) == false || mohDirDownloads.isSelected()) status += undo.showStatus();
			else JOptionPane.showMessageDialog(null, "No options were selected!  Check the boxes above for the directories you wish to scan.");
			if (!status.equals("")){JOptionPane.showMessageDialog(null, status); status = "";}
		}
			else {JOptionPane.showMessageDialog(null,"The directory you chose " + tempDir + " is not valid! Click on the Change Temp Directory Button!"); failure = 1;}
				
		}
		}
		else if (source.getSource() == resetDirectory) {
			// If the picker is cancelled, dir is unchanged and updateDir saves the current value
			// again.
			directoryPicker.setDialogTitle("Please select your MOHAA\\Main directory!");
			int returnVal = directoryPicker.showOpenDialog(this);
			if (returnVal == JFileChooser.APPROVE_OPTION)dir = directoryPicker.getSelectedFile().toString();
			updateDir(dir);
		}
		else if (source.getSource() == tempDirectory) {
			// Before the temporary directory is moved, the five subfolders under the old one are
			// checked for content.
			File mohbrTemp = new File (tempDir + "\\br");
			File mohspTemp = new File (tempDir + "\\sp");
			File mohaaTemp = new File (tempDir + "\\mohaa");
			File mohMTemp = new File (tempDir + "\\main");
			File mohDownloadsTemp = new File (tempDir + "\\downloads");
			int overallSize = 0;
			// overallSize adds up the sizes of the lists that scanIt returns for each existing
			// subfolder.
			if (mohbrTemp.exists()) overallSize += new scanIt(tempDir + "\\br").getList().size();
			if (mohspTemp.exists()) overallSize += new scanIt(tempDir + "\\sp").getList().size();
			if (mohaaTemp.exists()) overallSize += new scanIt(tempDir + "\\mohaa").getList().size();
			if (mohMTemp.exists()) overallSize += new scanIt(tempDir + "\\main").getList().size();
			if (mohDownloadsTemp.exists()) overallSize += new scanIt(tempDir + "\\downloads").getList().size();
			if (tempDir != null & tempDir != ""){
				if (overallSize > 0) {
					// When anything was found, Undo is clicked first so that its run, under the
					// old temporary directory, handles those files. Then the five subfolders are
					// deleted, and only then is a new directory chosen.
					undo.doClick();
					mohbrTemp.delete(); mohspTemp.delete(); mohaaTemp.delete(); mohMTemp.delete(); mohDownloadsTemp.delete();
				}
			}
			tempDirChangePrompt();
		}
		else if (source.getSource() == exit){
			System.exit(0);
		}
		else if (source.getSource() == setNormalConfig){
			// The main game's config sits under dir, while the other two games' configs are found
			// under the parent folder mohaaDirNotMain.
			String unnamedsoldier = "\\configs\\unnamedsoldier.cfg";
			String spNewconfig = "\\mainta\\newconfig.cfg";
			String spunnamedsoldier = "\\mainta\\configs\\unnamedsoldier.cfg";
			String brnewconfig = "\\maintt\\newconfig.cfg";
			String brunnamedsoldier = "\\maintt\\configs\\unnamedsoldier.cfg";
			manipulateConfigs normalConfig = new manipulateConfigs();
			try {
				if (main.isSelected()) normalConfig.configNormal(dir + unnamedsoldier);
				if (spMain.isSelected()) {normalConfig.configNormal(mohaaDirNotMain + spNewconfig); normalConfig.configNormal(mohaaDirNotMain + spunnamedsoldier);}
				if (brMain.isSelected()) {normalConfig.configNormal(mohaaDirNotMain + brnewconfig); normalConfig.configNormal(mohaaDirNotMain + brunnamedsoldier);}
				// When none of the three game boxes is ticked a prompt appears, but the summary
				// below is still shown unless silentMode is set.
				if ((main.isSelected() == false & spMain.isSelected() == false & brMain.isSelected() == false) == true) JOptionPane.showMessageDialog(null, "Please select a MOH Game above in order to unlock the config files!");
			} catch (IOException e) {JOptionPane.showMessageDialog(null, "Failed to change config file properties!");}
			if (silentMode == 0) JOptionPane.showMessageDialog(null, normalConfig.successStats());
		}
		else if (source.getSource() == setReadOnlyConfig){
			String unnamedsoldier = "\\configs\\unnamedsoldier.cfg";
			String spNewconfig = "\\mainta\\newconfig.cfg";
			String spunnamedsoldier = "\\mainta\\configs\\unnamedsoldier.cfg";
			String brnewconfig = "\\maintt\\newconfig.cfg";
			String brunnamedsoldier = "\\maintt\\configs\\unnamedsoldier.cfg";
			manipulateConfigs readConfig = new manipulateConfigs();
			try {
				// Same paths as the unlock branch, passed to configReadOnly instead.
				if (main.isSelected()) readConfig.configReadOnly(dir + unnamedsoldier);
				if (spMain.isSelected()) {readConfig.configReadOnly(mohaaDirNotMain + spNewconfig); readConfig.configReadOnly(mohaaDirNotMain + spunnamedsoldier);}
				if (brMain.isSelected()) {readConfig.configReadOnly(mohaaDirNotMain + brnewconfig); readConfig.configReadOnly(mohaaDirNotMain + brunnamedsoldier);}
				if ((main.isSelected() == false & spMain.isSelected() == false & brMain.isSelected() == false) == true) JOptionPane.showMessageDialog(null, "Please select a MOH Game above in order to lock the config files!");

			} catch (IOException e) {JOptionPane.showMessageDialog(null, "Failed to change config file properties!");}
			if (silentMode == 0) JOptionPane.showMessageDialog(null, readConfig.successStats());
		}
		else if (source.getSource() == about){
			// The About, patch and xNull items each pass a fixed web address to
			// openBrowser.openURL.
			openBrowser browser = new openBrowser();
			 browser.openURL("http://www.stocktool.example");
		}
		else if (source.getSource() == mmsTray){this.stock.doClick();}
		else if (source.getSource() == mmuTray){this.undo.doClick();}
		else if (source.getSource() == exitTray){System.exit(0);}
		else if (source.getSource() == changeImage){
			// The new image is only saved here; the background panel is built once in the
			// constructor, so it changes on the next start.
			imagePicker = new JFileChooser();
			imagePicker.setDialogTitle("Please select your desired image.");
			int returnVal = imagePicker.showOpenDialog(this);
			if (returnVal == JFileChooser.APPROVE_OPTION){
				imageToUse = imagePicker.getSelectedFile().toString();
				// The extension is the text from the last dot on, so "C:\pics\a.png" gives ".png"
				// and a name with no dot gives "".
				String extension = imageToUse.lastIndexOf(".") != -1 ? imageToUse.substring(imageToUse.lastIndexOf("."), imageToUse.length()) : "";
				LinkedList <String> acceptedExtensions = new LinkedList<String>(); acceptedExtensions.add(".jpg"); acceptedExtensions.add(".png"); acceptedExtensions.add(".bmp");
				// The match is case-sensitive, so ".JPG" is not in the list and is rejected.
				boolean validExtension = acceptedExtensions.contains(extension);
				if (validExtension == false) JOptionPane.showMessageDialog(null, "The only accepted extensions for images are: " + acceptedExtensions.toString());
				else {
					// The chosen path becomes the single line of image.out, which the constructor
					// reads on the next start.
					try {File toWrite = new File("image.out"); PrintStream imageWriter = new PrintStream(toWrite); imageWriter.println(imageToUse); imageWriter.close();
					} catch (FileNotFoundException e) {}
					System.out.println("The image has been set to: " + imageToUse + "\nThe program must be restarted to apply changes.");
					JOptionPane.showMessageDialog(null, "The main image has been changed.  Changes will be applied the next time the program is run."); 
				}
			}
			else imageToUse = "normal";			
		}
		else if (source.getSource() == resetImage){
			// Deleting image.out makes the next start use the bundled image; nothing changes in
			// the running window.
			File readImage = new File("image.out");
			if (readImage.exists()){
				if (readImage.delete()) JOptionPane.showMessageDialog(null, "The main image has been reset.  Changes will be applied the next time the program is run.");
				else JOptionPane.showMessageDialog(null, "There was a problem resetting the images!");
			}
			else JOptionPane.showMessageDialog(null, "The default image is already in use.  No changes were made.");
		}
		else if (source.getSource() == xNull){
			openBrowser xNull = new openBrowser();
			xNull.openURL("http://x-null.net");
		}
		else if (source.getSource() == patch){
			openBrowser patch = new openBrowser();
			patch.openURL("http://www.patchmirror.example/patch.htm");
		}
		else if (source.getSource() == chdirMOHAA){
			// Deleting moh.out makes dir() skip the saved path and open the picker.
			File mohOut = new File("moh.out");
			if (mohOut.exists() == true) {
				if (mohOut.delete()) {
					System.out.println("Going to change the MOHAA directory.");
					 dir();						
				}
				else JOptionPane.showMessageDialog(null, "There was a problem launching the change directory prompt."); 
			}
			else  dir();
		}
		else if (source.getSource() == regMOHAAReset){
			// Only Yes acts. It deletes moh.out, so the registry lookup is used on later starts,
			// and it asks the registry now. If moh.out does not exist, the branch does nothing.
			int option = JOptionPane.showConfirmDialog(null, "This setting should only be enabled if you're using a Windows operating system!  Proceed?", "Confirm", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
			if (option != JOptionPane.NO_OPTION) {
				if (option == JOptionPane.YES_OPTION){
					File mohOut = new File ("moh.out");
					if (mohOut.exists() == true) {
					if (mohOut.delete()){
						JOptionPane.showMessageDialog(null, "Make Me Stock has been configured to use automatic registry scanning to retrieve the MOHAA MAIN path."); 
						// The same suffix rule as in the constructor; if the registry gives
						// nothing, dir() runs, and since moh.out is gone it opens the picker.
						value = new WindowsRegistry().getKey(-2147483647, "Software\\2015\\MOHAA\\", "basepath");
						if (value != null && !value.equals("")) {
							if (value.substring(value.lastIndexOf("\\")).length()>1)
								dir = value += "\\" + "main";
							else 
								dir = value += "main";
							mainDirLabel.setText("Main Directory: \t" + dir + "  ");
							mohaaDirNotMain = dir.substring(0, dir.lastIndexOf("\\"));
						}
						else dir();
					}
					else JOptionPane.showMessageDialog(null, "There was a problem applying automatic registry scanning.");
					}
				}
			}
		}
		else if (source.getSource() == exceptionMain){
			// Each exception item passes the key of its folder; addException maps the key to a
			// folder and a list file.
			addException("main");
		}
		else if (source.getSource() == exceptionMOHAA){
			addException("mohaa");
		}
		else if (source.getSource() == exceptionMOHSH){
			addException("mainta");
		}
		else if (source.getSource() == exceptionMOHBR){
			addException("maintt");
		}
		else if (source.getSource() == exceptionDownloads){
			addException("downloads");
		}
		else if (source.getSource() == removeExceptions) {
			// The five list files live in the working directory; the success message is shown
			// whatever the delete calls return.
			File mohaa = new File("mohaa.txt"), main = new File("main.txt"), spmain = new File("mainta.txt"), brmain = new File("maintt.txt"), downloads = new File("downloads.txt");
			if (mohaa.exists()) mohaa.delete();
			if (main.exists()) main.delete();
			if (brmain.exists()) brmain.delete();
			if (spmain.exists()) spmain.delete();
			if (downloads.exists()) downloads.delete();
			JOptionPane.showMessageDialog(null, "All user defined exceptions were removed!");
			System.out.println("All user defined exceptions were removed!");
		}
		else if (source.getSource() == changeResolution){
			// Clears both message fields so that only this change is reported, then sets
			// silentMode so that the nested unlock and lock clicks show no dialogs of their own.
			errorResMessage = ""; successResMessage = "";
			silentMode = 1;
			// The config files are unlocked first so they can be rewritten, and the lock item is
			// clicked again at the end.
			setNormalConfig.doClick();
			// Each file is read and then written right away, because setResolution uses the line
			// indices from the most recent readConfig.
			if (main.isSelected()) {readConfig(new File(dir + "\\configs\\" + "unnamedsoldier.cfg")); setResolution(new File(dir + "\\configs\\unnamedsoldier.cfg"));}
			if (spMain.isSelected()) {readConfig(new File(mohaaDirNotMain + "\\mainta\\" + "newconfig.cfg")); setResolution(new File(mohaaDirNotMain + "\\mainta\\newconfig.cfg"));
				readConfig(new File(mohaaDirNotMain + "\\mainta\\configs\\" + "unnamedsoldier.cfg")); setResolution(new File(mohaaDirNotMain + "\\mainta\\configs\\unnamedsoldier.cfg"));
			}
			if (brMain.isSelected()) {readConfig(new File(mohaaDirNotMain + "\\maintt\\" + "newconfig.cfg")); setResolution(new File(mohaaDirNotMain + "\\maintt\\newconfig.cfg"));
				readConfig(new File(mohaaDirNotMain + "\\maintt\\configs\\" + "unnamedsoldier.cfg")); setResolution(new File(mohaaDirNotMain + "\\maintt\\configs\\unnamedsoldier.cfg"));
			}
			// The two fields are reset to "" at the top of the branch, so a dialog appears only
			// when something was added to that field during this change.
			if (errorResMessage != "") JOptionPane.showMessageDialog(null, "There were errors when attempting to change your resolution:\n\n" + errorResMessage); 
			if (successResMessage != "") JOptionPane.showMessageDialog(null, successResMessage); 
			setReadOnlyConfig.doClick(); silentMode = 0;
		}
		else if (source.getSource() == setCustomRes){
			// The menu item works exactly like the Change button next to the width and height
			// fields.
			changeResolution.doClick();
		}
	}

	/**
	 * Maps an area key to its folder and list file. With dir "C:\MOHAA\main", parentDirectory is
	 * "C:\MOHAA\" and "mainta" maps to "C:\MOHAA\mainta".
	 */
	public void addException (String exception){
		// dir must contain a backslash, or the substring call throws. Keys other than the five in
		// the switch leave fromDirectory empty.
		String fromDirectory = "", exceptionFileName = "", parentDirectory = dir.substring(0, dir.lastIndexOf("\\")) + "\\";
		switch (exception){
		case "main":
			fromDirectory = dir;
			exceptionFileName = "main.txt";
			break;
		case "mohaa":
			fromDirectory = dir.substring(0,dir.lastIndexOf("\\"));
			exceptionFileName = "mohaa.txt";
			break;
		case "mainta":
			fromDirectory = parentDirectory + "mainta";
			exceptionFileName = "mainta.txt";
			break;
		case "maintt":
			fromDirectory = parentDirectory + "maintt";
			exceptionFileName = "maintt.txt";
			break;
		case "downloads":
			fromDirectory = parentDirectory + "downloads";
			exceptionFileName = "downloads.txt";
			break;
		}
		
		// The chooser opens in the folder for the key and allows several files to be picked at
		// once.
		JFileChooser exceptionSelector = new JFileChooser(fromDirectory);
		exceptionSelector.setFileSelectionMode(JFileChooser.FILES_ONLY);
		exceptionSelector.setMultiSelectionEnabled(true);
		exceptionSelector.setDialogTitle("Please select file(s) to add as an exception:");
		if (exceptionSelector.showOpenDialog(this) == JFileChooser.APPROVE_OPTION){
			// The check compares text: the chooser's current folder must equal fromDirectory
			// exactly, otherwise nothing is added.
			if (exceptionSelector.getCurrentDirectory().toString().equals(fromDirectory)){
				File[] selectedExceptions = exceptionSelector.getSelectedFiles();
				String message = "";
				for (int i = 0; i < selectedExceptions.length; i++){
					String exceptionName = selectedExceptions[i].getName();
					try {
						// Each file name is appended as one line to the list file in the working
						// directory; the file is created if needed, and opening the stream in
						// append mode keeps earlier entries.
						File exceptionsFile = new File(exceptionFileName);
						if (!exceptionsFile.exists()) {exceptionsFile.createNewFile();}
						PrintStream writer = new PrintStream(new BufferedOutputStream(new FileOutputStream(exceptionFileName, true)));
						writer.println(exceptionName);
						writer.close();
					} catch (IOException e) {message += ("Error!  " + exceptionName + " could not be added as an exception in " + exceptionFileName + "\n"); continue;}
					message += (exceptionName + " has been added as an exception in " + exceptionFileName + "\n");
				}
				// The summary is printed, so it also reaches the status area, and is shown in a
				// dialog.
				if (message != ""){ System.out.println(message); JOptionPane.showMessageDialog(null, message); }
			}
			else JOptionPane.showMessageDialog(null, "Error!  No exceptions added!\nYou must select files from the " + fromDirectory + " directory only!");
		}
	}
	
	/**
	 * Nothing changes if the picker is cancelled; otherwise changeTempDir checks, creates and
	 * saves the new folder.
	 */
	public void tempDirChangePrompt(){
		directoryPicker.setDialogTitle("Please select your desired Make Me Stock temporary directory.");
		int returnVal = directoryPicker.showOpenDialog(this);
		if (returnVal == JFileChooser.APPROVE_OPTION){tempDir = directoryPicker.getSelectedFile().toString(); changeTempDir(tempDir);}
	}
	
	/**
	 * Deletes log.txt once it reaches 5 MiB. The size in bytes is divided by 1048576 (1024*1024)
	 * with integer division, so 4.9 MiB gives 4 and the file is kept, while 5 MiB gives 5 and it
	 * is deleted.
	 */
	public void checkLogFile(){
		File log = new File ("log.txt");
		long sizeInMegabytes = log.length()/1048576;
		if (sizeInMegabytes > 4) {
			log.delete();
			System.out.println("Deleted log file, as it was " + sizeInMegabytes + " megabytes in size!");
		}
	}
}
