/*
 * Turns command-line arguments into a run that parses C or C++ sources and writes an XML
 * description of the target. initFilesFromArgumentsList reads the flags and gathers source files
 * from a list file and/or a folder. It then creates the destination file and picks a parser from
 * the tool name and language. Finally it loads an optional target configuration and fills in
 * default types and high-water entries. createTDXMLFile then parses the sources, adjusts the
 * high-water maxima from the parsed dimensions, and hands everything to the injected XML writer.
 * The configuration parser must be set before argument parsing, and the writer before
 * createTDXMLFile.
 */
package de.brarovia.targetdebugger.xmlgenerator;

import de.brarovia.targetdebugger.xmlgenerator.cparser.CParserCDT;
import de.brarovia.targetdebugger.xmlgenerator.cparser.CppParserCDT;
import de.brarovia.targetdebugger.xmlgenerator.cparser.EACParserCDT;
import de.brarovia.targetdebugger.xmlgenerator.cparser.ICParser;
import de.brarovia.targetdebugger.xmlgenerator.cparser.ListOfSourcesParser;
import de.brarovia.targetdebugger.xmlgenerator.cparser.MerapiCParserCDT;
import de.brarovia.targetdebugger.xmlgenerator.cparser.RhapsodyCParserCDT;
import de.brarovia.targetdebugger.xmlgenerator.cparser.RhapsodyCppParserCDT;
import de.brarovia.targetdebugger.xmlgenerator.cparser.SourceFolderScanner;
import de.brarovia.targetdebugger.xmlgenerator.logger.ConsoleErrorLogger;
import de.brarovia.targetdebugger.xmlgenerator.logger.ConsoleLogger;
import de.brarovia.targetdebugger.xmlgenerator.logger.IErrorLogger;
import de.brarovia.targetdebugger.xmlgenerator.logger.ILogger;
import de.brarovia.targetdebugger.xmlgenerator.logger.ILoggerTools;
import de.brarovia.targetdebugger.xmlgenerator.model.Alignment;
import de.brarovia.targetdebugger.xmlgenerator.model.Clazz;
import de.brarovia.targetdebugger.xmlgenerator.model.Dimension;
import de.brarovia.targetdebugger.xmlgenerator.model.Event;
import de.brarovia.targetdebugger.xmlgenerator.model.HighWater;
import de.brarovia.targetdebugger.xmlgenerator.model.HighwaterAttribute;
import de.brarovia.targetdebugger.xmlgenerator.model.HighwaterCurrentAndMax;
import de.brarovia.targetdebugger.xmlgenerator.model.Type;

import java.io.File;
import java.io.IOException;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;

import org.jdom2.Element;

/**
 * Argument parsing fills this state in place and createTDXMLFile reads it. Informational messages
 * go to itsLoggers, while errors and warnings go to itsErrorLoggers.
 */
public class TDXMLCreator {
	/**
	 * Every flag constant starts with this prefix. A value read after a flag is rejected if it
	 * starts with the prefix, so a flag whose value is missing does not swallow the next flag.
	 */
	public static final String ARGUMENT_ABEGINNING = Messages.TDXMLCreator_argumentBeginning;
	public static final String ARGUMENT_APP_NAME = ARGUMENT_ABEGINNING + Messages.TDXMLCreator_argumentAppName;
	public static final String ARGUMENT_DESTINATION_FILE = ARGUMENT_ABEGINNING + Messages.TDXMLCreator_argumentDestinationFile;
	
	/**
	 * Unlike the other flags, this name is fixed in code instead of taken from Messages.
	 * getARGUMENT_LANGUAGE exposes it statically.
	 */
	public static final String ARGUMENT_LANGUAGE = ARGUMENT_ABEGINNING + "language"; //$NON-NLS-1$
	public static final String ARGUMENT_LOG_ON_CONSOLE = ARGUMENT_ABEGINNING + Messages.TDXMLCreator_argumentLogOnConsole;
	public static final String ARGUMENT_MEASURE_TIME = ARGUMENT_ABEGINNING + Messages.TDXMLCreator_argumentMeasureTime;
	public static final String ARGUMENT_SEARCH_SUBFOLDERS = ARGUMENT_ABEGINNING + Messages.TDXMLCreator_argumentScanSubFolders;
	public static final String ARGUMENT_SOURCE_FILE = ARGUMENT_ABEGINNING + Messages.TDXMLCreator_argumentsourceFile;
	public static final String ARGUMENT_SOURCE_FOLDER = ARGUMENT_ABEGINNING + Messages.TDXMLCreator_argumentSourceFolder;
	public static final String ARGUMENT_TARGET_CONFIGURATIONFILE = ARGUMENT_ABEGINNING +Messages.TDXMLCreator_argumentTargetConfigurationFile;
	public static final String ARGUMENT_TOOL = ARGUMENT_ABEGINNING + Messages.TDXMLCreator_argumentTool;
	
	/**
	 * Classes and events are replaced by the parser's results in readSourceFiles and stay null
	 * until then.
	 */
	protected List<Clazz> itsClazzes;
	protected List<Event> itsEvents;
	/**
	 * Types come from the target configuration, or from initDefaultValuesForTypes when that list
	 * is null or empty.
	 */
	protected List<Type> itsTypes;
	protected LinkedList<ILogger> itsLoggers;
	/**
	 * Created eagerly so error logging works before any argument is parsed. If the list is still
	 * empty during argument parsing, a console error logger is added to it.
	 */
	protected List<IErrorLogger> itsErrorLoggers = new LinkedList<IErrorLogger>(); 
	/**
	 * Created in the constructor, possibly replaced by the configuration's object, filled with
	 * defaults when empty, and finally updated from the parsed dimensions.
	 */
	protected HighWater itsHighWater;
	protected Alignment itsAlignment;
	protected String endianness = Messages.TDXMLCreator_defaultEndianness; 
	/**
	 * Replaced only when the tool flag is followed by a usable value.
	 */
	protected String toolName = Messages.TDXMLCreator_defaultToolName;
	protected String applicationName = Messages.TDXMLCreator_argumentApplicationName;
	protected IConfigurationFileParser itsIConfigurationFileParser;
	protected ICParser itsCParser;
	protected IXMLWriter itsIXMLWriter;
	protected List<File> sourceFiles;
	protected File destinationFile;
	/**
	 * Set only from the target configuration; otherwise it stays null and is passed to the writer
	 * as null.
	 */
	protected Element itsDefine;
	/**
	 * While null, every language test in initCParser fails, so the plain C parsers are chosen.
	 */
	private String language = null;
	private boolean measureTime = false;
	private long startTime = 0;
	private long endTime = 0;
	/**
	 * Set by the list file and by the source folder. The folder is processed second, so it wins
	 * when both set it.
	 */
	private File workingFolder = null;
	
	/**
	 * initRelations gives the object a fresh alignment and high water, so both are non-null before
	 * any configuration is read.
	 */
	public TDXMLCreator() {
		super();
		this.itsLoggers = new LinkedList<ILogger>();
		this.initRelations();
	}
	
	/**
	 * Needs a destination file and a non-empty source list, set by argument parsing or by the
	 * setters. With a null or empty source list nothing is parsed or written, and no error is
	 * logged here, since that case is reported during argument parsing.
	 */
	public void createTDXMLFile() {
		this.startTime = System.currentTimeMillis();
		if (destinationFile == null) {
			logErrorMessage(Messages.TDXMLCreator_logErrorMessageDestinationFileIsNull);
		} else if (sourceFiles != null && !sourceFiles.isEmpty()) {
			// Without a parser this does nothing, so classes and events keep their earlier values,
			// possibly null, and are passed on as they are.
			readSourceFiles();
			if (itsIXMLWriter != null) {
				// Types are only non-null here if argument parsing or a caller filled them,
				// because defaults are added only in initTargetInformation.
				itsIXMLWriter.writeXMLFile(this.getItsClazzes(), this.getItsEvents(),
						itsTypes, destinationFile, itsHighWater,
						itsAlignment, endianness, itsLoggers,
						itsErrorLoggers, toolName, applicationName, language,
						itsDefine);
			} else {
				logErrorMessage(Messages.TDXMLCreator_logErrorMessageXMLWriterNotInstanciated);
			}
		}
		// Taken on every path, including the error ones, so a measured time is printed even when
		// nothing was written.
		this.endTime = System.currentTimeMillis();
		if (this.measureTime) {
			// Printed to standard output directly, independent of the registered loggers.
			System.out.println(Messages.TDXMLCreator_logMessageTimeForGenerating1 + (this.endTime - this.startTime)+ Messages.TDXMLCreator_logMessageTimeForGenerating2);
		}
	}

	/**
	 * Type given to every high-water entry this class creates, both defaults and entries made on
	 * demand.
	 */
	private String getHighwaterCurrentAndMaxDefaultType() {
		return Messages.TDXMLCreator_highwaterCurrentAndMaxDefaultType;
	}

	/**
	 * Looks up a high-water entry by name with a linear search and returns the first match. If
	 * there is no match, or the name is null, it creates a visible entry with the default type and
	 * max 0, and adds it to itsHighWater. The delete calls in resolveHighWaterForParsedDimensions
	 * pass this lookup's result, so a missing entry is first created and then handed to the
	 * delete.
	 */
	private HighwaterCurrentAndMax getHighwaterCurrentAndMaxElement(String name) {
		HighwaterCurrentAndMax element;
		// itsHighWater must be non-null here; readSourceFiles guarantees that by way of
		// resolveHighWaterForParsedDimensions.
		Iterator<HighwaterCurrentAndMax> iter = this.itsHighWater
				.getItsHighwaterCurrentAndMaxs();
		element = null;
		if (name != null) {
			while (iter.hasNext() && element == null) {
				HighwaterCurrentAndMax current = iter.next();
				if (name.equals(current.getName())) {
					element = current;
				}
			}
		}
		// A null name also ends up here, producing an entry whose name is null.
		if (element == null) {
			element = new HighwaterCurrentAndMax();
			element.setName(name);
			element.setType(this.getHighwaterCurrentAndMaxDefaultType());
			element.setVisible(true);
			element.setMax(0);
			this.itsHighWater.addHighwaterCurrentAndMax(element);
		}
		return element;
	}

	/**
	 * Takes the argument after the flag when it exists, is non-null and is not a flag. Unlike the
	 * file and language values, an empty string is accepted here.
	 */
	private void initApplicationName(int appIndex, String[] arguments) {
		int followedIndex;

		followedIndex = appIndex + 1;
		if (appIndex > -1 && arguments.length > followedIndex && arguments[followedIndex] != null && !arguments[followedIndex].startsWith(ARGUMENT_ABEGINNING)) {
			this.applicationName = arguments[followedIndex];
		}
	}
	
	/**
	 * Chooses the source parser from the tool name, compared without regard to case. For the first
	 * known tool name, the language selects a C++ or a C variant. Each of the other two name
	 * groups maps to one parser whatever the language. Any other name, or a null name, logs a
	 * warning and falls back to the generic C++ or C parser by language.
	 */
	private void initCParser() {
		String merapi1;
		String merapi2;
		String merapi3;
		String merapi4;
		String ea1;
		String ea2;
		String ea3;
		String rhapsody1;

		merapi1 = Messages.TDXMLCreator_merapiModelingNameForInitCParser1;
		merapi2 = Messages.TDXMLCreator_merapiModelingNameForInitCParser2;
		merapi3 = Messages.TDXMLCreator_merapiModelingNameForInitCParser3;
		merapi4 = Messages.TDXMLCreator_merapiModelingNameForInitCParser4;
		
		ea1 = Messages.TDXMLCreator_enterpriseArchitectNameForInitCParser1;
		ea2 = Messages.TDXMLCreator_enterpriseArchitectNameForInitCParser2;
		ea3 = Messages.TDXMLCreator_enterpriseArchitectNameForInitCParser3;
		
		rhapsody1 = Messages.TDXMLCreator_rhapsodyNameForInitCParser1;
		
		// toolName starts with a default from Messages, so it is null only after
		// setToolName(null).
		if (toolName != null) {
			if(toolName.equalsIgnoreCase(rhapsody1)) {
				if (Messages.SourceFolderScanner_CPP_IDENTIFIER.equalsIgnoreCase(language)) {
					this.itsCParser = new RhapsodyCppParserCDT();
				} else {
					this.itsCParser = new RhapsodyCParserCDT();
				}
				
			} else if (toolName.equalsIgnoreCase(ea1) ||
					   toolName.equalsIgnoreCase(ea2) ||
					   toolName.equalsIgnoreCase(ea3)) {
				this.itsCParser = new EACParserCDT();
			} else if (toolName.equalsIgnoreCase(merapi1) ||
					   toolName.equalsIgnoreCase(merapi2) ||
					   toolName.equalsIgnoreCase(merapi3) ||
					   toolName.equalsIgnoreCase(merapi4)) {
				this.itsCParser = new MerapiCParserCDT();
			} else {
				logWarningMessage(Messages.TDXMLCreator_logWarningMessageModelingToolUnknown);
				if (Messages.SourceFolderScanner_CPP_IDENTIFIER.equalsIgnoreCase(language)) {
					this.itsCParser = new CppParserCDT();
				} else {
					this.itsCParser = new CParserCDT();
				}
			}
		} else {
			logWarningMessage(Messages.TDXMLCreator_logWarningMessageModelingToolNotPassedAsArgument);
			/* Fallunterscheidung nach verwendeter Sprache */
			if (Messages.SourceFolderScanner_CPP_IDENTIFIER.equalsIgnoreCase(language)) {
				this.itsCParser = new CppParserCDT();
			} else {
				this.itsCParser = new CParserCDT();
			}
		}
	}
	
	/**
	 * Adds defaults only to lists that are empty. A configuration that brought even one attribute
	 * or one current-and-max entry keeps its own list and gets none of the defaults for that list.
	 */
	private void initDefaultValuesForHighwater() {
		if (this.itsHighWater == null) {
			this.itsHighWater = new HighWater();
		}
		
		if (this.itsHighWater.getAttributesListSize() <= 0) {
			// Exactly one default attribute, the buffer-overflow flag, typed with the unsigned
			// char type name.
			this.itsHighWater.addHighwaterAttribute(new HighwaterAttribute(HighWater.BUFFER_OVERFLOW, Messages.TDXMLCreator_unsignedCharType, true));
		}

		// There is no default for events max. updateHighwaterEventsMax creates that entry on
		// demand when a matching dimension is parsed.
		if (this.itsHighWater.getCurrentAndMaxListSize() <= 0) {
			// The numbers given per entry are 0, 12, 6, 1, 0 and 32 for tiny, small, medium,
			// large, huge and timeouts. Parsed dimensions may later overwrite or delete these
			// entries.
			this.itsHighWater.addHighwaterCurrentAndMax(new HighwaterCurrentAndMax(HighWater.TINY_BUFFER_MAX, this.getHighwaterCurrentAndMaxDefaultType(), 0, true));
			this.itsHighWater.addHighwaterCurrentAndMax(new HighwaterCurrentAndMax(HighWater.SMALL_BUFFER_MAX, this.getHighwaterCurrentAndMaxDefaultType(), 12, true));
			this.itsHighWater.addHighwaterCurrentAndMax(new HighwaterCurrentAndMax(HighWater.MEDIUM_BUFFER_MAX, this.getHighwaterCurrentAndMaxDefaultType(), 6, true));
			this.itsHighWater.addHighwaterCurrentAndMax(new HighwaterCurrentAndMax(HighWater.LARGE_BUFFER_MAX, this.getHighwaterCurrentAndMaxDefaultType(), 1, true));
			this.itsHighWater.addHighwaterCurrentAndMax(new HighwaterCurrentAndMax(HighWater.HUGE_BUFFER_MAX, this.getHighwaterCurrentAndMaxDefaultType(), 0, true));
			this.itsHighWater.addHighwaterCurrentAndMax(new HighwaterCurrentAndMax(HighWater.TIMEOUTS_MAX, this.getHighwaterCurrentAndMaxDefaultType(), 32, true));
		}
	}
	
	/**
	 * Called at the end of initTargetInformation. The two steps are independent, so their order
	 * does not matter.
	 */
	protected void initDefaultValuesForHighwaterAndTypesIfNecessary() {
		this.initDefaultValuesForHighwater();
		this.initDefaultValuesForTypes();
	}
	
	/**
	 * Twelve default types with sizes 1, 1, 1, 2, 2, 4, 4, 4, 4, 8, 36 and 4, in the order listed.
	 * They are used only when the list is null or empty, so a configured list with any entry
	 * replaces all of them.
	 */
	private void initDefaultValuesForTypes() {
		if (this.itsTypes == null) {
			this.itsTypes = new LinkedList<Type>();
		}
		
		if (this.itsTypes.isEmpty()) {
			this.itsTypes.add(new Type(Messages.TDXMLCreator_signedCharType, 1));
			this.itsTypes.add(new Type(Messages.TDXMLCreator_unsignedCharType, 1));
			this.itsTypes.add(new Type(Messages.TDXMLCreator_charType, 1));
			this.itsTypes.add(new Type(Messages.TDXMLCreator_signedShortType, 2));
			this.itsTypes.add(new Type(Messages.TDXMLCreator_unsignedShortType, 2));
			this.itsTypes.add(new Type(Messages.TDXMLCreator_signedIntType, 4));
			this.itsTypes.add(new Type(Messages.TDXMLCreator_unsignedIntType, 4));
			this.itsTypes.add(new Type(Messages.TDXMLCreator_intType, 4));
			this.itsTypes.add(new Type(Messages.TDXMLCreator_floatType, 4));
			this.itsTypes.add(new Type(Messages.TDXMLCreator_doubleType, 8));
			this.itsTypes.add(new Type(Messages.TDXMLCreator_WST_FSMType, 36));
			this.itsTypes.add(new Type(Messages.TDXMLCreator_pointerType, 4));
		}
	}
	
	/**
	 * Returns null when the flag is missing or is the last argument. It also returns null when the
	 * following value is empty or looks like a flag, or when creating the file throws.
	 */
	private File initDestinationFileFromArgument(int destinationFileIndex, String[] arguments) {
		String destinationFile = null;
		File result = null;
		
		// The flag being absent (index -1) or last both land in the else branch and log a
		// missing-argument message.
		if (destinationFileIndex > -1 && (destinationFileIndex + 1) < arguments.length) {
			destinationFile = arguments[destinationFileIndex + 1];
			
			if (destinationFile != null && destinationFile.length() > 0 && !destinationFile.startsWith(ARGUMENT_ABEGINNING)) {
				result = new File(destinationFile);
				if (result != null) {
					try {
						// createNewFile leaves an existing file untouched and returns false
						// without throwing, so an existing destination is kept as the result. A
						// missing parent folder typically ends in the IOException branch.
						result.createNewFile();
					} catch (IOException e) {
						result = null;
						e.printStackTrace();
					}
				}
			}
		} else {
			// Goes to the informational loggers, which at this point hold only loggers added
			// before argument parsing, since the console logger is added later.
			this.logMessage(Messages.TDXMLCreator_logMessageMissingArgument + ARGUMENT_DESTINATION_FILE);
		}
		return result;
	}
	
	/**
	 * A null array does nothing at all, and an empty one only prints the usage text. Otherwise
	 * flags are matched anywhere and without regard to case, and each value is read from the
	 * position right after its flag. The sequence of the steps below matters, because later steps
	 * rely on the language, the error loggers and the working folder set by earlier ones.
	 */
	public void initFilesFromArgumentsList(String[] arguments) {
		int sourceFileIndex;
		int sourceFolderIndex;
		int destinationFileIndex;
		boolean searchSubFolders;
		int logOnConsoleIndex;
		int toolIndex;
		int appIndex;
		int targetConfigurationFileIndex;
		int languageIndex;
		
		if (arguments != null) {
			logMessage(Messages.TDXMLCreator_logMessageTitle1); 
			logMessage(Messages.TDXMLCreator_logMessageTitle2);
			
			if (arguments.length == 0) {
				printArgumentInformation();
			} else {
				sourceFileIndex = -1;
				sourceFolderIndex = -1;
				destinationFileIndex = -1;
				searchSubFolders = false;
				logOnConsoleIndex = -1;
				toolIndex = -1;
				appIndex = -1;
				targetConfigurationFileIndex = -1;
				languageIndex = -1;
				// A repeated flag keeps its last index. For arguments {sourceFlag, "a.txt",
				// destFlag, "out.xml"}, sourceFileIndex becomes 0 and destinationFileIndex 2, so
				// the values are read from indices 1 and 3. Values are not skipped by the loop, so
				// a value equal to a flag name is also taken as that flag.
				for(int i = 0; i < arguments.length; i++) {
					if (ARGUMENT_SOURCE_FILE.equalsIgnoreCase(arguments[i])) {
						sourceFileIndex = i;
					} else if(ARGUMENT_SOURCE_FOLDER.equalsIgnoreCase(arguments[i])) {
						sourceFolderIndex = i;
					} else if(ARGUMENT_DESTINATION_FILE.equalsIgnoreCase(arguments[i])) {
						destinationFileIndex = i;
					} else if(ARGUMENT_SEARCH_SUBFOLDERS.equalsIgnoreCase(arguments[i])) {
						searchSubFolders = true;
					} else if (ARGUMENT_LOG_ON_CONSOLE.equalsIgnoreCase(arguments[i])) {
						logOnConsoleIndex = i;
					} else if (ARGUMENT_APP_NAME.equalsIgnoreCase(arguments[i])) {
						appIndex = i;
					} else if (ARGUMENT_TOOL.equalsIgnoreCase(arguments[i])) {
						toolIndex = i;
					} else if (ARGUMENT_MEASURE_TIME.equalsIgnoreCase(arguments[i])) {
						this.measureTime = true;
					} else if (ARGUMENT_TARGET_CONFIGURATIONFILE.equalsIgnoreCase(arguments[i])) {
						targetConfigurationFileIndex = i;
					} else if (ARGUMENT_LANGUAGE.equalsIgnoreCase(arguments[i])) 
					    {
						languageIndex = i;
					}
				}
				
				// Added before the checks below, so their errors reach the console unless error
				// loggers were registered beforehand.
				if (this.itsErrorLoggers.isEmpty() ) {
					this.itsErrorLoggers.add(new ConsoleErrorLogger());
				}
				// Must run before the folder scan, which receives the language, and before
				// initCParser.
				initLanguage(languageIndex, arguments);
				// A fresh list, so calling this method again replaces the earlier source files
				// instead of adding to them.
				this.sourceFiles = new LinkedList<File>();
				// The list file is read first and the folder second. Both may add files, and
				// duplicates are not removed.
				this.sourceFiles.addAll(this.initSourceFilesFromSourceListFileArgument(sourceFileIndex, arguments));
				this.sourceFiles.addAll(this.initSourceFilesFromSourceFolderArgument(sourceFolderIndex, arguments, searchSubFolders));
				this.destinationFile = this.initDestinationFileFromArgument(destinationFileIndex, arguments);
				// These errors do not stop processing; createTDXMLFile repeats its own checks
				// before writing.
				if (this.sourceFiles.isEmpty()) {
					this.logErrorMessage(Messages.TDXMLCreator_logErrorMessageNoSourceFilesFound);
				}
				if (this.destinationFile == null || !this.destinationFile.exists()){ 
					this.logErrorMessage(Messages.TDXMLCreator_logErrorMessageUnableToCreateDestinationFile);
				}
				// Added only after the file setup, so informational messages logged earlier in
				// this call never reach this console logger.
				if (logOnConsoleIndex > -1) {
					this.addItsLoggers(new ConsoleLogger());
				}
				this.initToolName(toolIndex, arguments);
				this.initApplicationName(appIndex, arguments);
				// Depends on toolName and language, both settled just above.
				this.initCParser();
				// Runs last, and it is what fills the default types and high-water entries.
				this.initTargetInformation(targetConfigurationFileIndex, arguments);
			}
		}
	}
	
	/* Argumente für die Auswahl der Sprache (C/C++) auswerten */
	private void initLanguage(int languageIndex, String[] arguments) {
		String languageString;
		if (languageIndex > -1 && (languageIndex + 1) < arguments.length) {
			languageString = arguments[languageIndex + 1];
			
			if (languageString != null
					&& languageString.length() > 0
					&& !languageString.startsWith(ARGUMENT_ABEGINNING)) {
					this.language = languageString;
			}
		}
	}

	/**
	 * Returns an empty collection when the flag is missing, the value is unusable, or the path is
	 * not an existing directory. None of these cases logs an error here; they only show up in the
	 * caller's no-sources error.
	 */
	private Collection<? extends File> initSourceFilesFromSourceFolderArgument(int sourceFolderIndex, String[] arguments, boolean searchSubFolders) {
		List<File> result;
		String sourceFolder;
		
		result = new LinkedList<File>();
		sourceFolder = null;
		
		if (sourceFolderIndex > -1 && (sourceFolderIndex + 1) < arguments.length) {
			sourceFolder = arguments[sourceFolderIndex + 1];
			
			if (sourceFolder != null && sourceFolder.length() > 0 && !sourceFolder.startsWith(ARGUMENT_ABEGINNING)) {
				File sourceFolderFile;
				sourceFolderFile = new File(sourceFolder);
				
				if (sourceFolderFile != null && sourceFolderFile.exists() && sourceFolderFile.isDirectory()) {
					SourceFolderScanner sourceFolderScanner;
					
					/* Sprache übergeben */
					sourceFolderScanner = new SourceFolderScanner(sourceFolderFile, searchSubFolders, this.language);
					// The scanner reports to the same error loggers as this class.
					sourceFolderScanner.setItsErrorLoggers(this.itsErrorLoggers);
					result.addAll(sourceFolderScanner.scanForSourceFiles());
					if (result.isEmpty()) {
						this.logErrorMessage(Messages.TDXMLCreator_logErrorMessageNoSourcesInGivenFolder);
					}
					// Set even when the scan found nothing. Because this runs after the list file
					// was processed, it replaces any working folder taken from the list file.
					this.workingFolder = sourceFolderFile; 
				}
			}
		}
		return result;
	}

	/**
	 * The list parser runs whenever the value is usable, even if the file does not exist. An empty
	 * result logs an error whenever the flag is followed by any argument, including one that looks
	 * like a flag.
	 */
	private Collection<? extends File> initSourceFilesFromSourceListFileArgument(
			int sourceFileIndex, String[] arguments) {
		List<File> result;
		String sourceFileListName;
		
		result = new LinkedList<File>();
		sourceFileListName = null;
		
		if (sourceFileIndex > -1 && (sourceFileIndex + 1) < arguments.length) {
			sourceFileListName = arguments[sourceFileIndex + 1];
			
			if (sourceFileListName != null && sourceFileListName.length() > 0 && !sourceFileListName.startsWith(ARGUMENT_ABEGINNING)) {
				File sourceFileListFile;
				ListOfSourcesParser listOfSourcesParser;
				
				sourceFileListFile = new File(sourceFileListName);
				listOfSourcesParser = new ListOfSourcesParser(sourceFileListFile);
				listOfSourcesParser.setItsErrorLoggers(this.itsErrorLoggers);
				result.addAll(listOfSourcesParser.parseListOfSources());
				/* Arbeitsverzeichnis setzen */
				if (sourceFileListFile != null && sourceFileListFile.isFile() && sourceFileListFile.exists()) {
					// For a bare name such as "sources.txt", getParentFile returns null, so the
					// working folder becomes null.
					this.workingFolder = sourceFileListFile.getParentFile(); 
				}
			}
			if (result.isEmpty()) {
				this.logErrorMessage(Messages.TDXMLCreator_logErrorMessageCouldNotFindSourceWithListOfSources);
			}
		}
		return result;
	}

	/**
	 * Configuration values replace endianness, types, alignment, high water and defines
	 * wholesale, with nothing merged. Without a parser or an existing file only a warning is
	 * logged.
	 */
	private void initTargetInformation(int targetConfigurationFileIndex, String[] arguments) {
		String configurationFileName;
		File configurationFile;
		
		configurationFileName = null;
		configurationFile = null;
		
		if (targetConfigurationFileIndex > -1 && (targetConfigurationFileIndex + 1) < arguments.length) {
			configurationFileName = arguments[targetConfigurationFileIndex + 1];
			
			if (configurationFileName != null && configurationFileName.length() > 0 && !configurationFileName.startsWith(ARGUMENT_ABEGINNING)) {
				configurationFile = new File(configurationFileName);
			}
		}
		
		// The configuration parser has to be injected by setter before argument parsing, or this
		// branch is never taken.
		if (configurationFile != null && configurationFile.exists() && this.itsIConfigurationFileParser != null) {
			this.itsIConfigurationFileParser.setItsErrorLoggers(this.itsErrorLoggers);
			// Parsing must come before the getters below, which read its results.
			this.itsIConfigurationFileParser.parseFile(configurationFile);
			// Whatever the parser returns, null included, is stored as it is. Only types and high
			// water are repaired by the default step afterwards.
			this.endianness = this.itsIConfigurationFileParser.getEndianness();
			this.itsTypes = this.itsIConfigurationFileParser.getTypes();
			this.itsAlignment = this.itsIConfigurationFileParser.getAlignment();
			this.itsHighWater = this.itsIConfigurationFileParser.getHighWater();
			this.itsDefine = this.itsIConfigurationFileParser.getDefines();
		} else {
			this.logWarningMessage(Messages.TDXMLCreator_logWaringMessageNoTargetConfigurationParsed);
		}
		// Runs in both branches, so a configuration that yields null or empty types or high water
		// lists still gets the defaults.
		this.initDefaultValuesForHighwaterAndTypesIfNecessary();
	}

	/**
	 * Same acceptance rules as initApplicationName: the next argument, when present, non-null and
	 * not a flag, with empty strings allowed.
	 */
	private void initToolName(int toolIndex, String[] arguments) {
		int followedIndex;

		followedIndex = toolIndex + 1;
		if (toolIndex > -1 && arguments.length > followedIndex && arguments[followedIndex] != null && !arguments[followedIndex].startsWith(ARGUMENT_ABEGINNING)) {
			this.toolName = arguments[followedIndex];
		}
	}
	
	/**
	 * Errors go to itsErrorLoggers only, never to the informational loggers.
	 */
	public void logErrorMessage(String message) {
		ILoggerTools.logErrorMessages(this.itsErrorLoggers, message);
	}
	
	public void logMessage(String message) {
		ILoggerTools.logMessages(this.itsLoggers, message);
	}
	
	/**
	 * Warnings share the error loggers, so they reach the console error logger added during
	 * argument parsing.
	 */
	public void logWarningMessage(String message) {
		ILoggerTools.logWarningMessages(this.itsErrorLoggers, message);
	}
	
	/**
	 * Writes straight to standard output, so the usage text appears even when no logger is
	 * registered.
	 */
	private void printArgumentInformation() {
		System.out.println(ARGUMENT_DESTINATION_FILE + Messages.TDXMLCreator_argumentDestinationFileDescription);
		System.out.println(ARGUMENT_SOURCE_FILE + Messages.TDXMLCreator_argumentListOfSourcesFileDescription);
		System.out.println(ARGUMENT_SOURCE_FOLDER + Messages.TDXMLCreator_argumentFolderDescription);
		System.out.println(ARGUMENT_SEARCH_SUBFOLDERS + Messages.TDXMLCreator_argumentSearchSubfoldersDescription);
		System.out.println(ARGUMENT_LOG_ON_CONSOLE + Messages.TDXMLCreator_argumentLogOnConsoleDescription);
		System.out.println(ARGUMENT_APP_NAME + Messages.TDXMLCreator_argumentAppNameDescription);
		System.out.println(ARGUMENT_TOOL + Messages.TDXMLCreator_argumentToolDescription);
		System.out.println(ARGUMENT_TARGET_CONFIGURATIONFILE + Messages.TDXMLCreator_argumentTargetConfigFileDescription);
		System.out.println(ARGUMENT_MEASURE_TIME + Messages.TDXMLCreator_argumentMeasureTimeDescription);
		
	}
	
	/**
	 * Does nothing unless a parser exists, which initCParser or setItsCParser provides.
	 */
	private void readSourceFiles() {
		if (this.itsCParser != null && this.sourceFiles != null) {
			/* Arbeitsverzeichnis übergeben */
			this.itsCParser.setWorkingFolder(this.workingFolder);
			this.itsCParser.parseFiles(this.sourceFiles, this.itsLoggers, this.itsErrorLoggers);
			this.itsClazzes = this.itsCParser.getResolvedClasses();
			this.itsEvents = this.itsCParser.getResolvedEvents();
			// Runs after the configuration and default step, so values parsed from the sources
			// override configured or default maxima.
			this.resolveHighWaterForParsedDimensions(this.itsCParser.getResolvedDimensions());
			this.logMessage(Messages.TDXMLCreator_logMessageParsingDone);
		}	
	}
	
	/**
	 * Dimensions are matched by name suffix in the order tiny, small, medium, large, huge,
	 * events, timeouts, and the first suffix that matches wins. That order matters if one suffix
	 * ends with another. Dimensions with a null name are skipped, and a later dimension with the
	 * same suffix overrides an earlier one.
	 */
	private void resolveHighWaterForParsedDimensions(List<Dimension> resolvedDimensions) {
		String tinyBufferSuffix;
		String smallBufferSuffix;
		String mediumBufferSuffix;
		String largeBufferSuffix;
		String hugeBufferSuffix;
		String eventsMaxSuffix;
		String timeoutMaxSuffix;
		
		// Needed because deleteItsHighWater or the configuration can leave the field null.
		if (this.itsHighWater == null) {
			this.itsHighWater = new HighWater();
		}
		tinyBufferSuffix = Messages.TDXMLCreator_tinyBuffersDefineSuffix;
		smallBufferSuffix = Messages.TDXMLCreator_smallBuffersDefineSuffix;
		mediumBufferSuffix = Messages.TDXMLCreator_mediumBuffersDefineSuffix;
		largeBufferSuffix = Messages.TDXMLCreator_largeBuffersDefineSuffix;
		hugeBufferSuffix = Messages.TDXMLCreator_hugeBuffersDefineSuffix;
		eventsMaxSuffix = Messages.TDXMLCreator_maxEventsDefineSuffix;
		timeoutMaxSuffix = Messages.TDXMLCreator_maxTimeoutsDefineSuffix;
		
		if (resolvedDimensions != null) {
			for (Dimension currentDimension : resolvedDimensions) {
				// The suffix tests would throw on a null name, so such dimensions are skipped.
				if (null != currentDimension.getName()) {
						
					// a buffer dimension of 0 removes the corresponding highwater entry
					if (currentDimension.getName().endsWith(tinyBufferSuffix)) {
						// Any non-zero value, negatives included, becomes the entry's max. For
						// example, a dimension ending in the small-buffer suffix with value 20
						// sets the small-buffer max to 20, replacing the default 12.
						if (currentDimension.getValue() == 0) {
							this.itsHighWater.deleteItsHighwaterCurrentAndMaxs(this.getHighwaterCurrentAndMaxElement(HighWater.TINY_BUFFER_MAX));
						}else {
						this.updateHighwaterTinyBuffer(currentDimension.getValue());
						}
					} else if (currentDimension.getName().endsWith(smallBufferSuffix)) {
						if (currentDimension.getValue() == 0) {
							this.itsHighWater.deleteItsHighwaterCurrentAndMaxs(this.getHighwaterCurrentAndMaxElement(HighWater.SMALL_BUFFER_MAX));
						}else {
						this.updateHighwaterSmallBuffer(currentDimension.getValue());
						}
					} else if (currentDimension.getName().endsWith(mediumBufferSuffix)) {
						if (currentDimension.getValue() == 0) {
							this.itsHighWater.deleteItsHighwaterCurrentAndMaxs(this.getHighwaterCurrentAndMaxElement(HighWater.MEDIUM_BUFFER_MAX));
						}else {
						this.updateHighwaterMediumBuffer(currentDimension.getValue());
						}
					} else if (currentDimension.getName().endsWith(largeBufferSuffix)) {
						if (currentDimension.getValue() == 0) {
							this.itsHighWater.deleteItsHighwaterCurrentAndMaxs(this.getHighwaterCurrentAndMaxElement(HighWater.LARGE_BUFFER_MAX));
						}else {
						this.updateHighwaterLargeBuffer(currentDimension.getValue());
						}
					} else if (currentDimension.getName().endsWith(hugeBufferSuffix)) {
						if (currentDimension.getValue() == 0) {
							this.itsHighWater.deleteItsHighwaterCurrentAndMaxs(this.getHighwaterCurrentAndMaxElement(HighWater.HUGE_BUFFER_MAX));
						}else {
						this.updateHighwaterHugeBuffer(currentDimension.getValue());
						}
					} else if (currentDimension.getName().endsWith(eventsMaxSuffix)) {
						// Events and timeouts have no zero case, so a value of 0 is stored as max
						// 0 instead of deleting the entry.
						this.updateHighwaterEventsMax(currentDimension.getValue());
					} else if (currentDimension.getName().endsWith(timeoutMaxSuffix)) {
						this.updateHighwaterTimeoutMax(currentDimension.getValue());
					}
				}
			}
		}
	}
	
	/**
	 * Each update method follows the same pattern: it looks up the named entry, creating it with
	 * max 0 if it is missing, and then overwrites the max.
	 */
	private void updateHighwaterEventsMax(int value) {
		HighwaterCurrentAndMax element;
		
		element = this.getHighwaterCurrentAndMaxElement(HighWater.EVENTS_MAX);
		element.setMax(value);
	}
	
	private void updateHighwaterLargeBuffer(int value) {
		HighwaterCurrentAndMax element;
		
		element = this.getHighwaterCurrentAndMaxElement(HighWater.LARGE_BUFFER_MAX);
		element.setMax(value);
	}
	
	private void updateHighwaterMediumBuffer(int value) {
		HighwaterCurrentAndMax element;
		
		element = this.getHighwaterCurrentAndMaxElement(HighWater.MEDIUM_BUFFER_MAX);
		element.setMax(value);
	}
	
	private void updateHighwaterSmallBuffer(int value) {
		HighwaterCurrentAndMax element;
		
		element = this.getHighwaterCurrentAndMaxElement(HighWater.SMALL_BUFFER_MAX);
		element.setMax(value);
	}
	
	private void updateHighwaterTinyBuffer(int value) {
		HighwaterCurrentAndMax element;
		
		element = this.getHighwaterCurrentAndMaxElement(HighWater.TINY_BUFFER_MAX);
		element.setMax(value);
	}
	
	private void updateHighwaterHugeBuffer(int value) {
		HighwaterCurrentAndMax element;
		
		element = this.getHighwaterCurrentAndMaxElement(HighWater.HUGE_BUFFER_MAX);
		element.setMax(value);
	}
	
	private void updateHighwaterTimeoutMax(int value) {
		HighwaterCurrentAndMax element;
		
		element = this.getHighwaterCurrentAndMaxElement(HighWater.TIMEOUTS_MAX);
		element.setMax(value);
	}
	
	public static final String getARGUMENT_LANGUAGE() {
		return ARGUMENT_LANGUAGE;
	}

	public String getApplicationName() {
		return applicationName;
	}

	public void setApplicationName(String p_applicationName) {
		applicationName = p_applicationName;
	}

	public File getDestinationFile() {
		return destinationFile;
	}

	public void setDestinationFile(File p_destinationFile) {
		destinationFile = p_destinationFile;
	}

	public long getEndTime() {
		return endTime;
	}

	public void setEndTime(long p_endTime) {
		endTime = p_endTime;
	}

	public String getEndianness() {
		return endianness;
	}

	public void setEndianness(String p_endianness) {
		endianness = p_endianness;
	}

	/**
	 * Null until readSourceFiles has run with a parser.
	 */
	public List<Clazz> getItsClazzes() {
		return itsClazzes;
	}

	public void setItsClazzes(List<Clazz> p_itsClazzes) {
		itsClazzes = p_itsClazzes;
	}

	public List<IErrorLogger> getItsErrorLoggers() {
		return itsErrorLoggers;
	}

	/**
	 * A non-empty list set before argument parsing stops the console error logger from being added
	 * there.
	 */
	public void setItsErrorLoggers(List<IErrorLogger> p_itsErrorLoggers) {
		itsErrorLoggers = p_itsErrorLoggers;
	}

	public List<Event> getItsEvents() {
		return itsEvents;
	}

	public void setItsEvents(List<Event> p_itsEvents) {
		itsEvents = p_itsEvents;
	}

	public List<Type> getItsTypes() {
		return itsTypes;
	}

	public void setItsTypes(List<Type> p_itsTypes) {
		itsTypes = p_itsTypes;
	}

	public String getLanguage() {
		return language;
	}

	public void setLanguage(String p_language) {
		language = p_language;
	}

	public boolean getMeasureTime() {
		return measureTime;
	}

	public void setMeasureTime(boolean p_measureTime) {
		measureTime = p_measureTime;
	}

	public List<File> getSourceFiles() {
		return sourceFiles;
	}

	/**
	 * Lets a caller skip argument parsing. In that case no parser, types or high-water defaults
	 * are set up by this class.
	 */
	public void setSourceFiles(List<File> p_sourceFiles) {
		sourceFiles = p_sourceFiles;
	}

	public long getStartTime() {
		return startTime;
	}

	public void setStartTime(long p_startTime) {
		startTime = p_startTime;
	}

	public String getToolName() {
		return toolName;
	}

	public void setToolName(String p_toolName) {
		toolName = p_toolName;
	}

	public File getWorkingFolder() {
		return workingFolder;
	}

	public void setWorkingFolder(File p_workingFolder) {
		workingFolder = p_workingFolder;
	}

	public Alignment getItsAlignment() {
		return itsAlignment;
	}

	/**
	 * Replaces the alignment held by this object and returns the new instance.
	 */
	public Alignment newItsAlignment() {
		this.itsAlignment = new Alignment();
		return this.itsAlignment;
	}

	public void deleteItsAlignment() {
		itsAlignment = null;
	}

	public ICParser getItsCParser() {
		return itsCParser;
	}

	public void setItsCParser(ICParser p_ICParser) {
		itsCParser = p_ICParser;
	}

	public HighWater getItsHighWater() {
		return itsHighWater;
	}

	/**
	 * Replaces any configured or default entries with an empty high water object.
	 */
	public HighWater newItsHighWater() {
		this.itsHighWater = new HighWater();
		return this.itsHighWater;
	}

	public void deleteItsHighWater() {
		itsHighWater = null;
	}

	public IConfigurationFileParser getItsIConfigurationFileParser() {
		return itsIConfigurationFileParser;
	}

	public void setItsIConfigurationFileParser(
			IConfigurationFileParser p_IConfigurationFileParser) {
		itsIConfigurationFileParser = p_IConfigurationFileParser;
	}

	public IXMLWriter getItsIXMLWriter() {
		return itsIXMLWriter;
	}

	public void setItsIXMLWriter(IXMLWriter p_IXMLWriter) {
		itsIXMLWriter = p_IXMLWriter;
	}

	/**
	 * The iterator works on the live list, so its remove or add calls change the registered
	 * loggers.
	 */
	public ListIterator<ILogger> getItsLoggers() {
		ListIterator<ILogger> iter = this.itsLoggers.listIterator();
		return iter;
	}

	/**
	 * The list allows duplicates, so a logger added twice receives each message twice.
	 */
	public void addItsLoggers(ILogger p_ILogger) {
		this.itsLoggers.add(p_ILogger);
	}

	/**
	 * Removes only the first occurrence of that logger.
	 */
	public void removeItsLoggers(ILogger p_ILogger) {
		this.itsLoggers.remove(p_ILogger);
	}

	public void clearItsLoggers() {
		this.itsLoggers.clear();
	}

	/**
	 * Called from the constructor, so an override runs before any subclass field initializers.
	 * Each new... call already stores the object it returns.
	 */
	protected void initRelations() {
		this.itsAlignment = this.newItsAlignment();
		this.itsHighWater = this.newItsHighWater();
	}
	
}
