package de.brarovia.targetdebugger.xmlgenerator.cparser;

import de.brarovia.targetdebugger.xmlgenerator.Messages;
import de.brarovia.targetdebugger.xmlgenerator.logger.IErrorLogger;
import de.brarovia.targetdebugger.xmlgenerator.logger.ILoggerTools;

import java.io.File;
import java.util.LinkedList;
import java.util.List;

/**
 * The SourceFolderScanner class collects the source files in the specified directory.
 * 
 */
public class SourceFolderScanner {
	
	/**
	 * Language Identifier for C.
	 */
	private static final String LANGUAGE_C = Messages.SourceFolderScanner_C_IDENTIFIER; 
	
	/**
	 * Language identifier for C++.
	 */
	private static final String LANGUAGE_Cpp = Messages.SourceFolderScanner_CPP_IDENTIFIER;
	
	/**
	 * The Folder to Scan beginning from.
	 */
	private File folderToScan = null;
	
	/**
	 * The List of Error Loggers.
	 */
	protected List<IErrorLogger> itsErrorLoggers = null;
	
	/**
	 * The programing language of the code that is to be scanned.
	 */
	private String language = null;

	/**
	 * Indicates wether Subfolders are to be scanned too.
	 */
	private boolean scanSubFolders = false;
	
	/**
	 * Collection of the files that were found.
	 */
	private List<File> sourceFiles = new LinkedList<File>();
	
	/**
	 * Creates a scanner for the given directory.
	 * @param p_folderToScan The directory to scan.
	 * @param p_scanSubFolders Indicates wether sub folders are to be scanned too.
	 */
	public SourceFolderScanner(final File p_folderToScan, final boolean p_scanSubFolders) {
		// The language stays null here, so the no-argument scan uses the C extensions.
		folderToScan = p_folderToScan;
		scanSubFolders = p_scanSubFolders;
	}
	
	/**
	 * Creates a scanner for the given directory and programming language.
	 * @param p_folderToScan The folder to scan.
	 * @param p_scanSubFolders Indicates wether Sub Folders are to be scanned.
	 * @param p_language The programming language. @see {@link SourceFolderScanner#getLanguage()}
	 */
	public SourceFolderScanner(final File p_folderToScan, final boolean p_scanSubFolders, final String p_language) {
		this(p_folderToScan, p_scanSubFolders);
		language = p_language;
	}
	
	/**
	 * The Empty Constructor.
	 */
	public SourceFolderScanner() {
	}
	
	/**
	 * Returns the file Extension of a File.
	 * @param p_file The File to get the file name from.
	 * @return The file Extension.
	 */
	private String getFileExtension(final File p_file) {
		
		String extension = null;
		
		String fileName = p_file.getName();
		if(fileName != null) {
			// The extension is taken after the last separator, so "a.b.c" gives "c". A name
			// without a separator gives null and the file is skipped.
			int dotIndex = fileName.lastIndexOf(Messages.SourceFolderScanner_fileExtensionSeparator);
			if(dotIndex > -1) {
				extension = fileName.substring(dotIndex + 1, fileName.length());
			}	
		}
		
		return extension;
	}
	
	/**
	 * Logs an Error message.
	 * @param p_message The Error message.
	 */
	public void logErrorMessage(final String p_message) {
		ILoggerTools.logErrorMessages(itsErrorLoggers, p_message);
	}
	
	/**
	 * Scans the Folder for source files.
	 * @param p_folder The Folder in which the source files are to be scanned.
	 * @param p_extentions The File extensions.
	 */
	private void scanFolderForSourceFiles(final File p_folder, final String[] p_extentions) {
		
		File[] filesInDirectory = p_folder.listFiles();
		// listFiles returns null for an unreadable folder. That case and an empty folder both log
		// the same message, including empty subfolders met while recursing.
		if(filesInDirectory != null && filesInDirectory.length > 0) {
			for(int fileIndex = 0;fileIndex < filesInDirectory.length;fileIndex++) {
				
				File currentFile = filesInDirectory[fileIndex];
				if(currentFile != null && currentFile.exists()) {
					
					if(currentFile.isFile()) {
					
						String fileExtension = getFileExtension(currentFile);
						if(fileExtension != null) {
							
							boolean correctSourceFile = false; 
							// The comparison ignores case. The loop stops at the first match, so a
							// file is added once even if an extension is listed twice.
							for(int extensionIndex = 0;!correctSourceFile && extensionIndex < p_extentions.length;extensionIndex++) {
								if(fileExtension.equalsIgnoreCase(p_extentions[extensionIndex])) {
									sourceFiles.add(currentFile);
									correctSourceFile = true;
								}
							}
						}
					}
					else if(scanSubFolders && currentFile.isDirectory()) {
						// Subfolders are entered only when scanSubFolders is set. Otherwise they
						// are passed over silently.
						scanFolderForSourceFiles(currentFile, p_extentions);
					}
				}
			}
		}
		else {
			logErrorMessage(Messages.SourceFolderScanner_logErrorMessageSourceFolderEmpty);
		}
	}
	
	/**
	 * Scans the given Folder for all files with the extension.
	 * @param p_extension The Extensions.
	 * @return List of Files.
	 */
	public List<File> scanForSourceFiles(final String[] p_extension) {
		
		String[] extentions = p_extension;
		// A null array falls back to the two default C extensions. An empty array matches no file.
		if(extentions == null) {
			extentions = new String[]{
					Messages.SourceFolderScanner_fileExtensionToScan1,
					Messages.SourceFolderScanner_fileExtensionToScan2};
		}
		
		// A missing path or a plain file logs an error and returns the list unchanged.
		if(folderToScan != null && folderToScan.exists() && folderToScan.isDirectory()) {
			scanFolderForSourceFiles(folderToScan, extentions);
		}
		else {
			logErrorMessage(Messages.SourceFolderScanner_logErrorMessageFolderDoesNotExist);
		}
		
		// Found files are appended to the same list and it is never cleared, so a repeated scan
		// returns earlier results plus duplicates.
		return sourceFiles;
	}
	
	/**
	 * This is the default method for scanning the Folder which is called from the external.
	 * @return List of Files.
	 */
	public List<File> scanForSourceFiles() {
		if(language != null) {
			// The language is compared ignoring case. A null or unrecognised language falls
			// through to the C extensions below.
			if(LANGUAGE_C.equalsIgnoreCase(language)) {
				return scanForSourceFiles(new String[]{
					Messages.SourceFolderScanner_fileExtensionToScan1,
					Messages.SourceFolderScanner_fileExtensionToScan2});  
			}
			else if(LANGUAGE_Cpp.equalsIgnoreCase(language)) {
				// The C++ set also includes the second C extension, so those files are collected
				// for both languages.
				return scanForSourceFiles(new String[]{
					Messages.SourceFolderScanner_cppFileExtension1,
					Messages.SourceFolderScanner_cppFileExtension2,
					Messages.SourceFolderScanner_cppFileExtension3,
					Messages.SourceFolderScanner_fileExtensionToScan2});  
			}
		}
		
		return scanForSourceFiles(new String[]{
				Messages.SourceFolderScanner_fileExtensionToScan1,
				Messages.SourceFolderScanner_fileExtensionToScan2});
	}

	/**
	 * @param p_itsErrorLoggers the p_itsErrorLoggers to set
	 */
	public void setItsErrorLoggers(final List<IErrorLogger> p_itsErrorLoggers) {
		itsErrorLoggers = p_itsErrorLoggers;
	}

	/**
	 * @return the lANGUAGE_C
	 */
	public final static String getLANGUAGE_C() {
		return LANGUAGE_C;
	}

	/**
	 * @return the lANGUAGE_Cpp
	 */
	public final static String getLANGUAGE_Cpp() {
		return LANGUAGE_Cpp;
	}

	/**
	 * @return the folderToScan
	 */
	public File getFolderToScan() {
		return folderToScan;
	}

	/**
	 * @param p_folderToScan the folderToScan to set
	 */
	public void setFolderToScan(final File p_folderToScan) {
		folderToScan = p_folderToScan;
	}

	/**
	 * @return the itsErrorLoggers
	 */
	public List<IErrorLogger> getItsErrorLoggers() {
		return itsErrorLoggers;
	}

	/**
	 * @return the language
	 */
	public String getLanguage() {
		return language;
	}

	/**
	 * @param p_language the language to set
	 */
	public void setLanguage(final String p_language) {
		language = p_language;
	}

	/**
	 * @return the scanSubFolders
	 */
	public boolean getScanSubFolders() {
		return scanSubFolders;
	}

	/**
	 * @param p_scanSubFolders the scanSubFolders to set
	 */
	public void setScanSubFolders(final boolean p_scanSubFolders) {
		scanSubFolders = p_scanSubFolders;
	}

	/**
	 * @return the sourceFiles
	 */
	public List<File> getSourceFiles() {
		// This returns the scanner's own list, so changes made by the caller show up in later
		// scans.
		return sourceFiles;
	}

	/**
	 * @param p_sourceFiles the sourceFiles to set
	 */
	public void setSourceFiles(final List<File> p_sourceFiles) {
		// Later scans append to the list passed in here.
		sourceFiles = p_sourceFiles;
	}
}
