/*
 * Holds the program's translatable and configurable strings as public static fields that Eclipse's
 * NLS fills in from a properties bundle when the class is first initialized. The static block
 * calls NLS.initializeMessages with the bundle base name and this class, which matches each field
 * to the property key of the same name and assigns its text. Callers just read the fields; there
 * is no instance and no method to call, and the values stay fixed unless some code reassigns them.
 */
package de.brarovia.targetdebugger.xmlgenerator;

import org.eclipse.osgi.util.NLS;

/**
 * Extending NLS is what lets the class be handed to initializeMessages; NLS sets the fields by
 * reflection, so they must stay public, static and not final, or NLS skips them.
 */
public class Messages extends NLS {
	/**
	 * Base name resolved on the classpath as messages.properties in this package's directory, with
	 * locale-specific variants such as messages_de.properties tried first for the default locale;
	 * moving the package or the file means changing this string.
	 */
	private static final String BUNDLE_NAME = "de.brarovia.targetdebugger.xmlgenerator.messages"; //$NON-NLS-1$
	/**
	 * Each field below receives the value of the property whose key is exactly the field name, so
	 * renaming a field without renaming its key, or the other way round, breaks the link; a field
	 * with no key gets NLS's placeholder text naming the missing message rather than null.
	 */
	public static String ConfigurationFileParser_alignmentValueNotAnInt;
	public static String ConfigurationFileParser_defaultEndianness;
	public static String ConfigurationFileParser_elementTargetConfiguration;
	public static String ConfigurationFileParser_logErrorMessageConfigurationFileNotExists;
	public static String ConfigurationFileParser_logErrorMessageErrorParsingConfiguration;
	public static String ConfigurationFileParser_targetConfigurationNotInConfigurationFile;
	/**
	 * The prefixes before the underscore only group the keys; NLS matches on the whole field name,
	 * so fields with different prefixes may hold the same text without conflict.
	 */
	public static String CParserCDT_dimensionsFileName1;
	public static String CParserCDT_dimensionsFileName2;
	public static String CParserCDT_fileExtensionForFilesThatContainClasses;
	public static String CParserCDT_fileExtensionForFilesThatContainEvents;
	public static String CParserCDT_headerFileExtensionForDifferentOptions;
	public static String CParserCDT_initalizerFunctionSuffix;
	/**
	 * Keys ending in 1, 2 or 3 are separate entries that share a stem; NLS treats each as its own
	 * key, and this class neither joins nor formats them.
	 */
	public static String CParserCDT_logErrorMessageErrorFileDoesNotExist1;
	public static String CParserCDT_logErrorMessageErrorFileDoesNotExist2;
	public static String CParserCDT_logErrorMessageErrorWhileParsingSourcefile;
	public static String CParserCDT_logMessageAssignFunction1;
	public static String CParserCDT_logMessageAssignFunction2;
	public static String CParserCDT_logMessageAssignFunction3;
	public static String CParserCDT_logMessageAssignFunctionToClasses;
	public static String CParserCDT_logMessageAssignInstance1;
	public static String CParserCDT_logMessageAssignInstance2;
	public static String CParserCDT_logMessageAssignInstance3;
	public static String CParserCDT_logMessageAssignInstancesToClasses;
	public static String CParserCDT_logMessageFoundAttribute1;
	public static String CParserCDT_logMessageFoundAttribute2;
	public static String CParserCDT_logMessageFoundAttribute3;
	public static String CParserCDT_logMessageFoundClass1;
	public static String CParserCDT_logMessageFoundClass2;
	public static String CParserCDT_logMessageFoundDimension1;
	public static String CParserCDT_logMessageFoundDimension2;
	public static String CParserCDT_logMessageFoundEvent1;
	public static String CParserCDT_logMessageFoundEvent2;
	public static String CParserCDT_logMessageFoundState1;
	public static String CParserCDT_logMessageFoundState2;
	public static String CParserCDT_logMessageParseSourceFile1;
	public static String CParserCDT_logMessageParseSourceFile2;
	public static String CParserCDT_mePointerName;
	public static String CParserCDT_packageSeparator;
	public static String CParserCDT_statesNameSuffix;
	public static String CParserCDT_uriSeparator;
	public static String CParserCDT_wstEventType;
	public static String CParserCDT_wstMemoryAllocatorType;
	public static String EACParserCDT_EnterpriseArchitectEventsFileExtension;
	public static String EACParserCDT_EnterpriseArchitectEventsFileName;
	/**
	 * Values are plain strings; any {0}-style placeholders in them are not substituted by this
	 * class, only by callers that pass them to a formatter such as NLS.bind.
	 */
	public static String HighWater_bufferOverflowXMLAttribute;
	public static String HighWater_eventsMaxCurrentAndMax;
	public static String HighWater_hugeBuffersMaxCurrentAndMax;
	public static String HighWater_largeBuffersMaxCurrentAndMax;
	public static String HighWater_mediumBuffersMaxCurrentAndMax;
	public static String HighWater_smallBuffersMaxCurrentAndMax;
	public static String HighWater_tinyBuffersMaxCurrentAndMax;
	public static String HighWater_timeoutsMaxMaxCurrentAndMax;
	public static String InitializerFunctionParser_wstMonitorSendInitFunctionCall;
	public static String ListOfSourcesParser_logErrorMessageListOfSourceDoesNotExist;
	public static String MerapiCParserCDT_merapiEventNameSeparator;
	public static String MerapiCParserCDT_merapiEventPrefix;
	public static String RhapsodyCParserCDT_modelAttributeCommentAttribute;
	public static String RhapsodyCParserCDT_modelAttributeCommentPrefix;
	public static String RhapsodyCParserCDT_modelAttributeCommentSuffix;
	public static String RhapsodyCParserCDT_modelFunctionCommentOpenBracket;
	public static String RhapsodyCParserCDT_modelFunctionCommentPrefix;
	public static String RhapsodyCParserCDT_modelFunctionCommentSuffix;
	public static String RhapsodyCParserCDT_modelFunctionOperationComment;
	public static String RhapsodyCParserCDT_rhapsodyEventNameSuffix;
	public static String RhapsodyCParserCDT_RhapsodyEnumNameSuffix;
	public static String RhapsodyCParserCDT_RhapsodyNameSeparator;
	public static String RhapsodyCParserCDT_rhapsodyStructForClassSuffix;
	public static String SourceFolderScanner_C_IDENTIFIER;
	public static String SourceFolderScanner_CPP_IDENTIFIER;
	public static String SourceFolderScanner_cppFileExtension1;
	public static String SourceFolderScanner_cppFileExtension2;
	public static String SourceFolderScanner_cppFileExtension3;
	public static String SourceFolderScanner_fileExtensionSeparator;
	public static String SourceFolderScanner_fileExtensionToScan1;
	public static String SourceFolderScanner_fileExtensionToScan2;
	public static String SourceFolderScanner_logErrorMessageFolderDoesNotExist;
	public static String SourceFolderScanner_logErrorMessageSourceFolderEmpty;
	/**
	 * All fields are assigned at once during class initialization, so reading any one of them
	 * loads the whole bundle, and an absent bundle leaves every field with placeholder text
	 * instead of throwing.
	 */
	public static String TDXMLCreator_argumentApplicationName;
	public static String TDXMLCreator_argumentAppName;
	public static String TDXMLCreator_argumentAppNameDescription;
	public static String TDXMLCreator_argumentBeginning;
	public static String TDXMLCreator_argumentDestinationFile;
	public static String TDXMLCreator_argumentDestinationFileDescription;
	public static String TDXMLCreator_argumentFolderDescription;
	public static String TDXMLCreator_argumentListOfSourcesFileDescription;
	public static String TDXMLCreator_argumentLogOnConsole;
	public static String TDXMLCreator_argumentLogOnConsoleDescription;
	public static String TDXMLCreator_argumentMeasureTime;
	public static String TDXMLCreator_argumentMeasureTimeDescription;
	public static String TDXMLCreator_argumentScanSubFolders;
	public static String TDXMLCreator_argumentSearchSubfoldersDescription;
	public static String TDXMLCreator_argumentSourceFolder;
	public static String TDXMLCreator_argumentsourceFile;
	public static String TDXMLCreator_argumentTargetConfigFileDescription;
	public static String TDXMLCreator_argumentTargetConfigurationFile;
	public static String TDXMLCreator_argumentTool;
	public static String TDXMLCreator_argumentToolDescription;
	public static String TDXMLCreator_charType;
	public static String TDXMLCreator_defaultEndianness;
	public static String TDXMLCreator_defaultToolName;
	public static String TDXMLCreator_doubleType;
	public static String TDXMLCreator_enterpriseArchitectNameForInitCParser1;
	public static String TDXMLCreator_enterpriseArchitectNameForInitCParser2;
	public static String TDXMLCreator_enterpriseArchitectNameForInitCParser3;
	public static String TDXMLCreator_floatType;
	public static String TDXMLCreator_highwaterCurrentAndMaxDefaultType;
	public static String TDXMLCreator_intType;
	public static String TDXMLCreator_largeBuffersDefineSuffix;
	public static String TDXMLCreator_logErrorMessageCouldNotFindSourceWithListOfSources;
	public static String TDXMLCreator_logErrorMessageDestinationFileIsNull;
	public static String TDXMLCreator_logErrorMessageNoSourceFilesFound;
	public static String TDXMLCreator_logErrorMessageNoSourcesInGivenFolder;
	public static String TDXMLCreator_logErrorMessageUnableToCreateDestinationFile;
	public static String TDXMLCreator_logErrorMessageXMLWriterNotInstanciated;
	public static String TDXMLCreator_logMessageMissingArgument;
	public static String TDXMLCreator_logMessageParsingDone;
	public static String TDXMLCreator_logMessageTimeForGenerating1;
	public static String TDXMLCreator_logMessageTimeForGenerating2;
	public static String TDXMLCreator_logMessageTitle1;
	public static String TDXMLCreator_logMessageTitle2;
	/**
	 * Warning and error wording comes from the bundle, so changing it needs only an edited
	 * properties file on the classpath, not a recompile.
	 */
	public static String TDXMLCreator_logWaringMessageNoTargetConfigurationParsed;
	public static String TDXMLCreator_logWarningMessageModelingToolNotPassedAsArgument;
	public static String TDXMLCreator_logWarningMessageModelingToolUnknown;
	public static String TDXMLCreator_maxEventsDefineSuffix;
	public static String TDXMLCreator_maxTimeoutsDefineSuffix;
	public static String TDXMLCreator_mediumBuffersDefineSuffix;
	public static String TDXMLCreator_merapiModelingNameForInitCParser1;
	public static String TDXMLCreator_merapiModelingNameForInitCParser2;
	public static String TDXMLCreator_merapiModelingNameForInitCParser3;
	public static String TDXMLCreator_merapiModelingNameForInitCParser4;
	public static String TDXMLCreator_pointerType;
	public static String TDXMLCreator_rhapsodyNameForInitCParser1;
	public static String TDXMLCreator_signedCharType;
	public static String TDXMLCreator_signedIntType;
	public static String TDXMLCreator_signedShortType;
	public static String TDXMLCreator_smallBuffersDefineSuffix;
	public static String TDXMLCreator_tinyBuffersDefineSuffix;
	public static String TDXMLCreator_hugeBuffersDefineSuffix;
	public static String TDXMLCreator_unsignedCharType;
	public static String TDXMLCreator_unsignedIntType;
	public static String TDXMLCreator_unsignedShortType;
	public static String TDXMLCreator_WST_FSMType;
	/**
	 * An empty value in the properties file yields an empty string in the field, not the
	 * placeholder; only an absent key triggers the placeholder.
	 */
	public static String XMLWriter_attributeAlignmentSize;
	public static String XMLWriter_attributeClassStateID;
	public static String XMLWriter_attributeDataModelApplication;
	public static String XMLWriter_attributeDataModelTool;
	public static String XMLWriter_attributeEventName;
	public static String XMLWriter_AttributeTypeSize;
	public static String XMLWriter_booleanFalse;
	public static String XMLWriter_booleanTrue;
	public static String XMLWriter_commentBeforeTypes;
	public static String XMLWriter_elementAlignment;
	public static String XMLWriter_elementAttribute;
	public static String XMLWriter_elementAttributeList;
	public static String XMLWriter_elementAttributeName;
	public static String XMLWriter_elementAttributeSignature;
	public static String XMLWriter_elementAttributeType;
	public static String XMLWriter_elementAttributeVisible;
	public static String XMLWriter_elementClass;
	public static String XMLWriter_elementClassFileName;
	public static String XMLWriter_elementClassFunction;
	public static String XMLWriter_elementClassFunctionArgument;
	public static String XMLWriter_elementClassFunctionArgumentsList;
	public static String XMLWriter_elementClassID;
	public static String XMLWriter_elementClassActive;
	public static String XMLWriter_elementClassUseFSM;
	public static String XMLWriter_elementClassInstanceList;
	public static String XMLWriter_elementClassInstanceListInstance;
	public static String XMLWriter_elementClassPackageName;
	public static String XMLWriter_elementClassState;
	public static String XMLWriter_elementClassParent;
	public static String XMLWriter_elementClassVirtual;
	/**
	 * Keys are matched with their exact spelling, including forms such as
	 * XMLWriter_elementCurrendAndMaxMax and XMLWriter_elemenvtEventList; changing a spelling here
	 * needs the same change in every properties file and every reader of the field.
	 */
	public static String XMLWriter_elementCurrendAndMaxMax;
	public static String XMLWriter_elementCurrentAndMax;
	public static String XMLWriter_elementDataModel;
	public static String XMLWriter_elementEndianness;
	public static String XMLWriter_elementEvent;
	public static String XMLWriter_elementHighWater;
	public static String XMLWriter_elementHighWaterList;
	public static String XMLWriter_elementTarget;
	public static String XMLWriter_ElementTypeList;
	public static String XMLWriter_elemenvtEventList;
	public static String XMLWriter_encoding;
	public static String XMLWriter_logErrorMessageCouldNotWriteXMLFile;
	public static String XMLWriter_logErrorMessageFileNotFound;
	/**
	 * A new string is added by declaring a field here and a key of the same name in the properties
	 * file; the order of the fields has no effect on lookup.
	 */
	public static String XMLWriter_logMessageWritingXMLDone;
	
	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	/**
	 * The private constructor prevents instances; everything is reached through the static fields,
	 * and the static initializer runs on the first access to any of them.
	 */
	private Messages() {
	}
}
