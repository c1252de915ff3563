/*
 * Parses C source and header files with the CDT GCC parser and turns them into model objects:
 * classes from struct definitions, events and dimensions from numeric macros, functions from
 * function definitions, and instances from struct-typed variables. parseFiles runs parseFile for
 * each file, then attaches the cached functions and instances to classes, because a function or
 * instance may come from a different file than its struct. parseFile records the current file's
 * base name and extension and builds the AST. It then either reads dimensions or reads events
 * before walking the top-level declarations, so a file's events are known when its structs are
 * checked for event parameters. Many protected hooks return fixed defaults (identity names, always
 * true, false flags), so subclasses can change naming and filtering without touching the walk.
 */
package de.brarovia.targetdebugger.xmlgenerator.cparser;

import de.brarovia.targetdebugger.xmlgenerator.Messages;
import de.brarovia.targetdebugger.xmlgenerator.StringTools;
import de.brarovia.targetdebugger.xmlgenerator.logger.IErrorLogger;
import de.brarovia.targetdebugger.xmlgenerator.logger.ILogger;
import de.brarovia.targetdebugger.xmlgenerator.logger.ILoggerTools;
import de.brarovia.targetdebugger.xmlgenerator.model.Argument;
import de.brarovia.targetdebugger.xmlgenerator.model.Attribute;
import de.brarovia.targetdebugger.xmlgenerator.model.Clazz;
import de.brarovia.targetdebugger.xmlgenerator.model.Dimension;
import de.brarovia.targetdebugger.xmlgenerator.model.Event;
import de.brarovia.targetdebugger.xmlgenerator.model.Function;
import de.brarovia.targetdebugger.xmlgenerator.model.InitializerFunction;
import de.brarovia.targetdebugger.xmlgenerator.model.Instance;
import de.brarovia.targetdebugger.xmlgenerator.model.State;

import java.io.File;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.eclipse.cdt.core.dom.ast.IASTComment;
import org.eclipse.cdt.core.dom.ast.IASTCompositeTypeSpecifier;
import org.eclipse.cdt.core.dom.ast.IASTDeclSpecifier;
import org.eclipse.cdt.core.dom.ast.IASTDeclaration;
import org.eclipse.cdt.core.dom.ast.IASTDeclarator;
import org.eclipse.cdt.core.dom.ast.IASTElaboratedTypeSpecifier;
import org.eclipse.cdt.core.dom.ast.IASTEnumerationSpecifier;
import org.eclipse.cdt.core.dom.ast.IASTName;
import org.eclipse.cdt.core.dom.ast.IASTParameterDeclaration;
import org.eclipse.cdt.core.dom.ast.IASTPreprocessorMacroDefinition;
import org.eclipse.cdt.core.dom.ast.IASTSimpleDeclaration;
import org.eclipse.cdt.core.dom.ast.IASTStandardFunctionDeclarator;
import org.eclipse.cdt.core.dom.ast.IASTTranslationUnit;
import org.eclipse.cdt.core.dom.ast.c.ICASTCompositeTypeSpecifier;
import org.eclipse.cdt.core.dom.ast.gnu.c.GCCLanguage;
import org.eclipse.cdt.core.model.ILanguage;
import org.eclipse.cdt.core.parser.DefaultLogService;
import org.eclipse.cdt.core.parser.FileContent;
import org.eclipse.cdt.core.parser.ScannerInfo;
import org.eclipse.cdt.internal.core.dom.parser.c.CASTCompositeTypeSpecifier;
import org.eclipse.cdt.internal.core.dom.parser.c.CASTElaboratedTypeSpecifier;
import org.eclipse.cdt.internal.core.dom.parser.c.CASTEnumerationSpecifier;
import org.eclipse.cdt.internal.core.dom.parser.c.CASTFunctionDefinition;
import org.eclipse.cdt.internal.core.dom.parser.c.CASTSimpleDeclSpecifier;
import org.eclipse.cdt.internal.core.dom.parser.c.CASTSimpleDeclaration;
import org.eclipse.cdt.internal.core.dom.parser.c.CASTTypedefNameSpecifier;
import org.eclipse.cdt.internal.core.index.EmptyCIndex;
import org.eclipse.cdt.internal.core.parser.EmptyFilesProvider;
import org.eclipse.core.runtime.CoreException;

public class CParserCDT implements ICParser {

	/**
	 * Every function definition found in any parsed file, in parse order; they stay unattached
	 * until assignFunctionsToClasses runs after the last file.
	 */
	protected List<Function> cachedFunctions = new LinkedList<Function>();

	/**
	 * Struct-typed variable declarations found in any parsed file, matched to classes by struct
	 * name in assignInstancesToClasses.
	 */
	protected List<Instance> cachedInstances = new LinkedList<Instance>();

	/**
	 * Set by parseFile from the last dot of the file name and includes the dot, e.g. "Pump.c"
	 * gives ".c"; a name without a dot leaves the previous file's value.
	 */
	private String currentFileExtension = ""; //$NON-NLS-1$

	/**
	 * Base name of the file being parsed, e.g. "Pump" for "Pump.h"; canStructBeClass compares
	 * struct tags against it.
	 */
	private String currentFileName = ""; //$NON-NLS-1$

	/**
	 * Events of the file being parsed only; cleared at the start of each parseFile and searched by
	 * resolveEventForStructName.
	 */
	private List<Event> eventsFromCurrentFile = new LinkedList<Event>();

	protected List<IErrorLogger> itsErrorLoggers;

	protected Collection<ILogger> loggers;

	protected List<Clazz> parsedClasses = new LinkedList<Clazz>();
	private List<Event> parsedEvents = new LinkedList<Event>();
	/**
	 * Not cleared by parseFiles, so dimensions keep accumulating over several calls on one parser.
	 */
	private List<Dimension> resolvedDimensions = new LinkedList<Dimension>();
	protected File workingFolder;

	/**
	 * One pass over the top-level declarations of a file, with three cases. A struct definition
	 * with no variable ("struct Pump { ... };") is a class or event-parameter candidate. A
	 * declaration whose first declarator is not a function is an instance candidate. A function
	 * definition is cached for later assignment to a class.
	 */
	protected void analyzeDeclarations(
			IASTTranslationUnit astTranslationUnit) {
		boolean canFileContainClass = canCurrentFileContainClass();
		IASTDeclaration[] declarations = astTranslationUnit.getDeclarations();
		// Once a class is found and only one class per file is allowed, later struct definitions
		// in the file are skipped, including those that would add event parameters.
		boolean searchForClasses = true;
		for (int i = 0; i < declarations.length; i++) {
			IASTDeclaration current = declarations[i];
			if (current instanceof CASTSimpleDeclaration) {
				IASTDeclSpecifier specifier = ((CASTSimpleDeclaration) current)
						.getDeclSpecifier();
				IASTDeclarator[] declarators = ((CASTSimpleDeclaration) current)
						.getDeclarators();
				// "typedef struct Pump { ... } Pump_t;" has a declarator, so it falls into the
				// instance branch below, where resolveInstance rejects it as a typedef.
				if ((specifier instanceof CASTCompositeTypeSpecifier)
						&& ((declarators == null) || (declarators.length == 0))) {
					if ((canFileContainClass) && (searchForClasses)) {
						// Only structs are considered; unions are ignored.
						if (((CASTCompositeTypeSpecifier) specifier).getKey() == IASTCompositeTypeSpecifier.k_struct) {
							Clazz newClazz = resolveClassOrEventParameterFromSpecifier(
									astTranslationUnit,
									(CASTCompositeTypeSpecifier) specifier);
							if (newClazz != null) {
								parsedClasses.add(newClazz);
								if (!canThereBeSeveralClassesInAFile()) {
									searchForClasses = false;
								}
							}
						}
					}
				} else if ((declarators != null) && (declarators.length > 0)
						&& (!(declarators[0] instanceof IASTStandardFunctionDeclarator))
						&& (declarators[0] instanceof IASTDeclarator)) {
					Instance newInstance = resolveInstance(specifier,
							declarators);
					if (newInstance != null) {
						cachedInstances.add(newInstance);
					}
				}
			} else if ((current instanceof CASTFunctionDefinition)
					&& (((CASTFunctionDefinition) current).getDeclarator() instanceof IASTStandardFunctionDeclarator)) {
				resolveAndCacheFunction((CASTFunctionDefinition) current,
						(IASTStandardFunctionDeclarator) ((CASTFunctionDefinition) current)
								.getDeclarator(),
						((CASTFunctionDefinition) current).getDeclSpecifier(),
						astTranslationUnit);

			}
		}
	}

	/**
	 * Turns the members of a struct into arguments of the given event, except members whose type
	 * is the memory allocator type or the event type. The members are resolved without logging.
	 * Each argument comes from event.newItsArguments() and is only filled in here.
	 */
	protected void assignEventParametersToEvent(Event event,
			IASTTranslationUnit astTranslationUnit,
			CASTCompositeTypeSpecifier specifier, String structName) {
		List<Attribute> structAttributes = resolveAttributesFromStruct(
				specifier, false);
		for (Attribute current : structAttributes) {
			if (checkIfAttributeIsEventParameter(event, current)) {
				Argument argument = event.newItsArguments();
				argument.setName(current.getName());
				argument.setType(current.getType());
				argument.setSignature(current.getSignature());
			}
		}
	}

	/**
	 * Adds the function to the class, and may take a class id from an initializer function's body.
	 * That happens only when the class has no id yet and the function name starts with the class
	 * name. Because the id is then set, even to "-1", later initializers of the same class do not
	 * overwrite it.
	 */
	protected void assignFunctionToClass(Clazz clazz, Function function) {
		if (clazz == null || function == null) {
			return;
		}
		clazz.getItsFunctions().add(function);
		ILoggerTools
				.logMessages(
						this.getLoggers(),
						Messages.CParserCDT_logMessageAssignFunction1
								+ function.getSignature()
								+ Messages.CParserCDT_logMessageAssignFunction2
								+ clazz.getName()
								+ Messages.CParserCDT_logMessageAssignFunction3);
		if ((function instanceof InitializerFunction)
				&& (clazz.getId() == null)
				&& (isFunctionNameInitFunction(clazz.getName(),
						function.getName()))) {
			InitializerFunctionParser functionParser = new InitializerFunctionParser();
			functionParser.setFunction((InitializerFunction) function);
			// Trace for a body containing "WSTMonitor_sendInit(me, 42);": the split on the marker
			// leaves "(me, 42);...", the split on "," leaves " 42);...", and the split on ");"
			// leaves " 42". The split on " " gives ["", "42"], so the id is 42. With "(me,42)" the
			// last split yields one part and the id stays -1.
			int clazzID = -1;
			String[] data = ((InitializerFunction) function).getBody()
					.getRawSignature().split("WSTMonitor_sendInit"); //$NON-NLS-1$
			if (data.length > 1) {
				data = data[1].split(","); //$NON-NLS-1$
				if (data.length > 1) {
					// split drops trailing empty strings, so ");" must be followed by more text
					// (such as the closing brace) for the length check below to pass.
					data = data[1].split("\\);"); //$NON-NLS-1$
				}
				if (data.length > 1) {
					data = data[0].split(" "); //$NON-NLS-1$
				}
				if (data.length > 1) {
					try {
						clazzID = Integer.parseInt(data[1]);
					} catch (NumberFormatException e) {
					}
				}
			}
			((InitializerFunction) function).setClazzID(clazzID);
			clazz.setId(clazzID + ""); //$NON-NLS-1$
			ILoggerTools.logMessages(this.getLoggers(),
					"\tFound ID for clazz " + clazz.getName() + " = " + clazzID); //$NON-NLS-1$ //$NON-NLS-2$
		}
		// Off by default; subclasses that enable it turn "Pump_start" into "start".
		if (shouldRemoveClazzNamePrefixFromFunction()) {
			removeClazzNamePrefixFromFunction(function, clazz);
		}
	}

	/**
	 * For each cached function it first tries the class that took the previous function, since
	 * functions of one file arrive together. It then scans the remaining classes and stops at the
	 * first match. Functions whose path lacks a folder or an extension are skipped, and a function
	 * that matches no class stays unattached.
	 */
	protected void assignFunctionsToClasses() {
		ILoggerTools.logMessages(this.getLoggers(),
				Messages.CParserCDT_logMessageAssignFunctionToClasses);
		Clazz lastAssignedClazzForAFunction = null;
		for (Function currentFunction : cachedFunctions) {
			String fileName = currentFunction.getFileName();
			String fileNameWithoutPathAndExtension = resolveFileNameWithoutPathAndExtension(fileName);
			if ((fileName == null) || (fileNameWithoutPathAndExtension == null)) {
				continue;
			}
			Iterator<Clazz> iter = parsedClasses.iterator();
			boolean foundClazz = doesFunctionBelongToClazz(currentFunction,
					lastAssignedClazzForAFunction, fileName,
					fileNameWithoutPathAndExtension);
			if (foundClazz) {
				assignFunctionToClass(lastAssignedClazzForAFunction,
						currentFunction);
				continue;
			}
			while (!foundClazz && iter.hasNext()) {
				Clazz currentClazz = iter.next();
				// The class already tried above is not checked a second time.
				if (currentClazz != lastAssignedClazzForAFunction) {
					foundClazz = doesFunctionBelongToClazz(currentFunction,
							currentClazz, fileName,
							fileNameWithoutPathAndExtension);
					if (foundClazz) {
						assignFunctionToClass(currentClazz, currentFunction);
						lastAssignedClazzForAFunction = currentClazz;
					}
				}
			}
		}
	}

	/**
	 * Adds the instance to the class unless an instance with the same package name and name is
	 * already there. This keeps an extern declaration and the definition of one variable from both
	 * being added.
	 */
	protected void assignInstanceToClazz(Instance currentInstance,
			Clazz currentClazz) {
		boolean alreadyInside = false;
		Iterator<Instance> iter = currentClazz.getItsInstances();
		// An instance of the same name from a file of the same base name, such as the extern
		// declaration in "Pump.h" of "thePump" in "Pump.c", is already inside.
		while ((!alreadyInside) && (iter.hasNext())) {
			Instance currentIterInstance = iter.next();
			if (currentInstance.getPackageName().equals(
					currentIterInstance.getPackageName())
					&& currentInstance.getName().equals(currentIterInstance.getName())) {
				alreadyInside = true;
			}
		}
		if ((!alreadyInside) && (currentInstance != null)
				&& (currentClazz != null)) {
			currentClazz.getItsInstances().add(currentInstance);
			ILoggerTools
					.logMessages(
							this.getLoggers(),
							Messages.CParserCDT_logMessageAssignInstance1
									+ currentInstance.getName()
									+ Messages.CParserCDT_logMessageAssignInstance2
									+ currentClazz.getName()
									+ Messages.CParserCDT_logMessageAssignInstance3);
		}
	}

	protected void assignInstancesToClasses() {
		ILoggerTools
				.logMessages(this.getLoggers(),
						Messages.CParserCDT_logMessageAssignInstancesToClasses);
		// Instances with no type are skipped; the first class whose struct name equals the
		// instance's type takes it.
		for (Instance currentInstance : this.cachedInstances) {
			if (currentInstance.getType() == null) {
				continue;
			}
			boolean foundCorrectClazz = false;
			Iterator<Clazz> iter = parsedClasses.iterator();
			while (!foundCorrectClazz && iter.hasNext()) {
				Clazz currentClazz = iter.next();
				if (currentInstance.getType().equals(
						currentClazz.getStructName())) {
					foundCorrectClazz = true;
					assignInstanceToClazz(currentInstance, currentClazz);
				}
			}
		}
	}

	/**
	 * Only the declared name is consulted in this default: it counts as an initializer when it
	 * ends with the configured suffix, ignoring case.
	 */
	protected boolean canBeInitFunction(CASTFunctionDefinition current,
			IASTStandardFunctionDeclarator iastStandardFunctionDeclarator,
			IASTDeclSpecifier specifier,
			IASTTranslationUnit astTranslationUnit, IASTName name) {
		String initializerSuffix = Messages.CParserCDT_initalizerFunctionSuffix;
		if (name != null) {
			String nameString = name.toString();
			if (nameString != null) {
				if ((StringTools.endsWithIgnoreCase(nameString,
						initializerSuffix))) {
					return true;
				}
			}
		}
		return false;
	}

	protected boolean canCurrentFileContainClass() {
		// Exact comparison with the stored extension, which includes the leading dot.
		if (Messages.CParserCDT_fileExtensionForFilesThatContainClasses
				.equals(getCurrentFileExtension())) {
			return true;
		}
		return false;
	}

	protected boolean canCurrentFileContainEvents(String fileName,
			String fileExtension) {
		// Only the extension decides here; the file name is passed for subclasses.
		if (Messages.CParserCDT_fileExtensionForFilesThatContainEvents
				.equals(fileExtension)) {
			return true;
		}
		return false;
	}

	public boolean canEventHaveParametersDefinedInStruct() {
		return true;
	}

	/**
	 * The struct tag must equal the current file's base name exactly, case included: "struct Pump"
	 * in "Pump.h" is a class, "struct Motor" in "Pump.h" is not.
	 */
	protected boolean canStructBeClass(
			ICASTCompositeTypeSpecifier castCompositeTypeSpecifier,
			String structName) {
		if (currentFileName.equals(structName)) {
			return true;
		}
		return false;
	}

	/**
	 * With false, analyzeDeclarations stops looking for classes after the first one in a file.
	 */
	protected boolean canThereBeSeveralClassesInAFile() {
		return false;
	}

	protected boolean checkIfAttributeIsEventParameter(Event event,
			Attribute current) {
		String wstMemoryAlloc = Messages.CParserCDT_wstMemoryAllocatorType;
		String wstEventType = Messages.CParserCDT_wstEventType;
		// Any member whose type is neither of the two excluded type names becomes an event
		// parameter.
		if (!wstMemoryAlloc.equals(current.getType()) && !wstEventType.equals(current.getType())) {
			return true;
		}
		return false;
	}

	/**
	 * Hook: every attribute is marked as a model attribute by default.
	 */
	protected boolean checkIfAttributeIsModelAttribute(
			IASTDeclSpecifier currentSpecifier, IASTDeclarator iastDeclarator,
			String name) {
		return true;
	}

	/**
	 * Hook: every function is marked as a model function by default.
	 */
	protected boolean checkIfFunctionIsModelFunction(
			CASTFunctionDefinition functionDefinition, String functionName) {
		return true;
	}

	/**
	 * A function belongs to a class when it comes from the class's own file, or from a file with
	 * the class name as base name in the same folder. For example, class Pump from /src/Pump.h and
	 * a function in /src/Pump.c give folders "/src" and "/src", so the function belongs; the match
	 * uses the class name, not the struct name.
	 */
	protected boolean doesFunctionBelongToClazz(Function function, Clazz clazz,
			String fileNameOfFunction,
			String fileNameWithoutPathAndExtensionOfFunction) {
		boolean belongs = false;
		if ((fileNameOfFunction == null)
				|| (fileNameWithoutPathAndExtensionOfFunction == null)
				|| (clazz == null)) {
			return false;
		}
		if (fileNameOfFunction.equals(clazz.getFilename())) {
			belongs = true;
		} else if (fileNameWithoutPathAndExtensionOfFunction.equals(clazz
				.getName())) {
			String folderName = resolveFolderName(fileNameOfFunction);
			if ((folderName != null)
					&& (folderName.equals(resolveFolderName(clazz.getFilename())))) {
				belongs = true;
			}
		}
		return belongs;
	}

	/**
	 * Hook: returning null here makes resolveClassForStruct create no class.
	 */
	protected String getClassNameForStructName(String structName) {
		return structName;
	}

	/**
	 * Linear search returning the first class with that exact name, or null when none matches or
	 * the name is null.
	 */
	protected Clazz getClazzForName(String className) {
		Clazz result = null;
		if ((parsedClasses == null) || (className == null)) {
			return result;
		}
		Iterator<Clazz> iter = parsedClasses.iterator();
		while (iter.hasNext() && (result == null)) {
			Clazz current = iter.next();
			if (className.equals(current.getName())) {
				result = current;
			}
		}
		return result;
	}

	/**
	 * Hook: returning null makes resolveEvents skip the macro.
	 */
	protected String getEventNameForMacroName(String macroName) {
		return macroName;
	}

	protected String getMePointerName() {
		return Messages.CParserCDT_mePointerName;
	}

	/**
	 * Returns the live list, not a copy; it is cleared and refilled by the next parseFiles call.
	 */
	@Override
	public List<Clazz> getResolvedClasses() {
		return getParsedClasses();
	}

	@Override
	public List<Dimension> getResolvedDimensions() {
		return resolvedDimensions;
	}

	@Override
	public List<Event> getResolvedEvents() {
		return getParsedEvents();
	}

	/**
	 * Hook: returning null skips the enumerator and, in resolveStatesForClazz, it does not advance
	 * the implicit state index.
	 */
	protected String getStateNameForEnumeratorName(String enumeratorName,
			Clazz newClazz) {
		return enumeratorName;
	}

	/**
	 * Parses with empty scanner info and an empty file provider, so #include'd files are not read.
	 * Each file sees only its own macros and declarations.
	 */
	protected IASTTranslationUnit initAst(FileContent fileContent, int options)
			throws CoreException {
		return GCCLanguage.getDefault().getASTTranslationUnit(fileContent,
				new ScannerInfo(), EmptyFilesProvider.getInstance(),
				EmptyCIndex.INSTANCE, options, new DefaultLogService());
	}

	/**
	 * Compares the whole file name, extension included, against two configured names, ignoring
	 * case.
	 */
	protected boolean isFileDimensionsFile(String fileName) {
		String dimensionsFileName1 = Messages.CParserCDT_dimensionsFileName1;
		String dimensionsFileName2 = Messages.CParserCDT_dimensionsFileName2;
		if (dimensionsFileName1.equalsIgnoreCase(fileName)
				|| dimensionsFileName2.equalsIgnoreCase(fileName)) {
			return true;
		}
		return false;
	}

	/**
	 * Case-insensitive prefix test: class "Pump" and function "pump_Init" give true.
	 */
	protected boolean isFunctionNameInitFunction(String clazzName,
			String functionName) {
		if ((functionName != null) && (clazzName != null)) {
			if ((StringTools.startsWithIgnoreCase(functionName, clazzName))) {
				return true;
			}
		}
		return false;
	}

	public void logErrorMessage(String message) {
		ILoggerTools.logErrorMessages(this.itsErrorLoggers, message);
	}

	protected void parseFile(File current) {
		eventsFromCurrentFile.clear();
		if ((current != null) && (current.exists()) && (current.isFile())) {
			String fileName = current.getAbsolutePath();
			ILoggerTools.logMessages(this.loggers,
					Messages.CParserCDT_logMessageParseSourceFile1 + fileName
							+ Messages.CParserCDT_logMessageParseSourceFile2);
			FileContent fileContent = FileContent
					.createForExternalFileLocation(fileName);
			// From here fileName is the short name with extension; the log line above used the
			// full path.
			fileName = current.getName();
			int dot = fileName.lastIndexOf('.');
			if (dot > -1) {
				currentFileName = fileName.substring(0, dot);
				currentFileExtension = fileName
						.substring(dot, fileName.length());
			}
			int options;
			// files with the special extension are parsed without function bodies
			if (fileName
					.endsWith(Messages.CParserCDT_headerFileExtensionForDifferentOptions)) {
				// Skipping bodies means function definitions in such files carry no body text to
				// read a class id from.
				options = ILanguage.OPTION_SKIP_FUNCTION_BODIES
						| ILanguage.OPTION_NO_IMAGE_LOCATIONS;
			} else {
				options = ILanguage.OPTION_NO_IMAGE_LOCATIONS
						| ILanguage.OPTION_IS_SOURCE_UNIT;
			}
			IASTTranslationUnit astTranslationUnit;
			try {
				astTranslationUnit = initAst(fileContent, options);
				// Dimension files are only scanned for macros; no events, classes, functions or
				// instances are taken from them.
				if (isFileDimensionsFile(fileName)) {
					resolveDimensions(astTranslationUnit);
				} else {
					resolveEvents(astTranslationUnit);
					analyzeDeclarations(astTranslationUnit);
				}
			} catch (CoreException e) {
				logErrorMessage(Messages.CParserCDT_logErrorMessageErrorWhileParsingSourcefile
						+ fileName);
				logErrorMessage(e.getLocalizedMessage());
			}
		} else {
			logErrorMessage(Messages.CParserCDT_logErrorMessageErrorFileDoesNotExist1
					+ current.getAbsolutePath()
					+ Messages.CParserCDT_logErrorMessageErrorFileDoesNotExist2);
		}
	}

	/**
	 * Classes and events are reset, then every file is parsed, and only then are functions and
	 * instances attached. Attaching last means the order of .c and .h files in the list does not
	 * matter. The loggers must be set first because the steps log through them; a null list parses
	 * nothing and attaches nothing.
	 */
	@Override
	public void parseFiles(List<File> files, Collection<ILogger> loggers,
			List<IErrorLogger> errorLoggers) {
		this.setLoggers(loggers);
		this.itsErrorLoggers = errorLoggers;
		this.parsedClasses.clear();
		this.parsedEvents.clear();
		if (files != null) {
			for (File current : files) {
				parseFile(current);
			}
			assignFunctionsToClasses();
			assignInstancesToClasses();
		}
	}

	/**
	 * Strips "ClassName_" from the function name, matching case-insensitively: class "Pump" turns
	 * "PUMP_stop" into "stop". A name equal to the prefix becomes empty.
	 */
	protected void removeClazzNamePrefixFromFunction(Function function,
			Clazz clazz) {
		if ((clazz == null) || (function.getName() == null)) {
			return;
		}
		String clazzNamePrefixSeparator = "_"; //$NON-NLS-1$
		String clazzPrefix = clazz.getName() + clazzNamePrefixSeparator;
		if (StringTools.startsWithIgnoreCase(function.getName(), clazzPrefix)) {
			function.setName(function.getName().substring(clazzPrefix.length()));
		}
	}

	/**
	 * Builds a Function, or an InitializerFunction carrying the body when the name passes
	 * canBeInitFunction, and caches it. The return type is the raw decl-specifier text, e.g.
	 * "static int". For arguments, a typedef name or a struct tag gives just the name, so "struct
	 * Pump* me" gets type "Pump"; other specifiers keep their raw text.
	 */
	protected void resolveAndCacheFunction(CASTFunctionDefinition current,
			IASTStandardFunctionDeclarator iastStandardFunctionDeclarator,
			IASTDeclSpecifier specifier,
			IASTTranslationUnit astTranslationUnit) {
		Function newFunction;
		if (canBeInitFunction(current, iastStandardFunctionDeclarator,
				specifier, astTranslationUnit,
				iastStandardFunctionDeclarator.getName())) {
			newFunction = new InitializerFunction();
			((InitializerFunction) newFunction).setBody(current.getBody());

		} else {
			newFunction = new Function();
		}
		// The full path is kept so assignFunctionsToClasses can split it into folder and base
		// name.
		newFunction.setFileName(astTranslationUnit.getContainingFilename());
		newFunction.setName(iastStandardFunctionDeclarator.getName().toString());
		newFunction.setSignature(iastStandardFunctionDeclarator
				.getRawSignature());
		newFunction.setIsModelFunction(checkIfFunctionIsModelFunction(current,
				newFunction.getName()));
		newFunction.setReturnType(specifier.getRawSignature());
		if (iastStandardFunctionDeclarator.getParameters() != null) {
			for (IASTParameterDeclaration currentParameter : iastStandardFunctionDeclarator
					.getParameters()) {
				Argument newArgument = newFunction.newItsArguments();
				newArgument.setSignature(currentParameter.getRawSignature());
				IASTDeclarator currentParameterDecl = currentParameter
						.getDeclarator();
				IASTDeclSpecifier currentParameterDeclSpecifier = currentParameter
						.getDeclSpecifier();
				newArgument.setName(currentParameterDecl.getName().toString());
				if (currentParameterDeclSpecifier instanceof CASTTypedefNameSpecifier) {
					newArgument
							.setType(((CASTTypedefNameSpecifier) currentParameterDeclSpecifier)
									.getName().toString());
				} else if (currentParameterDeclSpecifier instanceof CASTElaboratedTypeSpecifier) {
					newArgument
							.setType(((CASTElaboratedTypeSpecifier) currentParameterDeclSpecifier)
									.getName().toString());
				} else {
					newArgument
							.setType(currentParameterDeclSpecifier
									.getRawSignature());
				}
			}
		}
		cachedFunctions.add(newFunction);
	}

	/**
	 * Resolves the struct's members with logging on and appends them to the class.
	 */
	protected void resolveAttributesForClazz(
			CASTCompositeTypeSpecifier castCompositeTypeSpecifier, Clazz newClazz) {
		List<Attribute> resolvedAttributes = resolveAttributesFromStruct(
				castCompositeTypeSpecifier, true);
		if (!resolvedAttributes.isEmpty()) {
			newClazz.getItsAttributesList().addAll(resolvedAttributes);
		}
	}

	/**
	 * Reads each member declaration of the struct, leaving out declarations in disabled
	 * preprocessor branches. The name comes from the first declarator with every '*' removed, so
	 * "*next" gives "next". The type is guessed from the declaration text with "const", "static"
	 * and "struct" removed.
	 */
	protected List<Attribute> resolveAttributesFromStruct(
			CASTCompositeTypeSpecifier castCompositeTypeSpecifier,
			boolean logMessage) {
		List<Attribute> resolvedAttributes = new LinkedList<Attribute>();
		for (IASTDeclaration current : castCompositeTypeSpecifier
				.getDeclarations(false)) {
			if (current instanceof IASTSimpleDeclaration) {
				IASTDeclSpecifier currentSpecifier = ((IASTSimpleDeclaration) current)
						.getDeclSpecifier();
				IASTDeclarator[] currentDeclarators = ((IASTSimpleDeclaration) current)
						.getDeclarators();
				if ((currentSpecifier == null) || (currentDeclarators == null)
						|| (currentDeclarators.length <= 0)) {
					continue;
				}
				Attribute newAttribute = new Attribute();
				newAttribute.setName(currentDeclarators[0].getRawSignature()
						.replace("*", "").trim()); //$NON-NLS-1$ //$NON-NLS-2$
				String type = null;
				String attribute = current.getRawSignature().replace("const", "").replace("static", "").replace("struct", "").trim(); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				// "Motor* itsMotor;" splits on '*' into ["Motor", " itsMotor;"], giving type
				// "Motor*".
				String[] parts = attribute.split("\\*"); //$NON-NLS-1$
				// test for type with asterix
				if(parts.length > 1) {
					type = parts[0] + "*"; //$NON-NLS-1$
				} else {
					// Without a pointer the words before the name form the type: "unsigned int
					// count;" has three parts and gives "unsigned int". Five or more words give a
					// null type.
					parts = attribute.split(" "); //$NON-NLS-1$
					if(parts.length == 2) {
						type = parts[0];
					} else if(parts.length == 3) {
						type = parts[0] + " " + parts[1]; //$NON-NLS-1$
					} else if(parts.length == 4) {
						type = parts[0] + " " + parts[1] + " " + parts[2]; //$NON-NLS-1$ //$NON-NLS-2$
					} else {
						type = null;
					}
				}
				
				newAttribute.setType(type);
				newAttribute.setSignature(current.getRawSignature());
				newAttribute.setIsModelAttribute(checkIfAttributeIsModelAttribute(
						currentSpecifier, currentDeclarators[0], newAttribute.getName()));
				// Members built by the allocator macro are left out of the result, but are still
				// logged below when logging is on.
				if (!current.getRawSignature().contains("WST_DECLARE_MEMORY_ALLOCATOR_MEMBER")) { //$NON-NLS-1$
					resolvedAttributes.add(newAttribute);
				}
				if (logMessage) {
					ILoggerTools
							.logMessages(
									getLoggers(),
									Messages.CParserCDT_logMessageFoundAttribute1
											+ newAttribute.getName()
											+ Messages.CParserCDT_logMessageFoundAttribute2
											+ newAttribute.getType()
											+ Messages.CParserCDT_logMessageFoundAttribute3);
				}
			}
		}
		return resolvedAttributes;
	}

	/**
	 * Creates the class for a struct, then fills in its attributes, then its states from the same
	 * file, and finally its package name.
	 */
	private Clazz resolveClassForStruct(
			IASTTranslationUnit astTranslationUnit, IASTDeclSpecifier specifier,
			String structName) {
		Clazz newClazz = null;
		String className = getClassNameForStructName(structName);
		if (className != null) {
			newClazz = new Clazz();
			newClazz.setName(className);
			newClazz.setFilename(astTranslationUnit.getContainingFilename());
			newClazz.setStructName(structName);

			ILoggerTools
					.logMessages(
							getLoggers(),
							Messages.CParserCDT_logMessageFoundClass1
									+ className
									+ Messages.CParserCDT_logMessageFoundClass2);
			resolveAttributesForClazz(
					(CASTCompositeTypeSpecifier) specifier, newClazz);

			resolveStatesForClazz(astTranslationUnit, newClazz);
			newClazz.setPackageName(resolvePackageNameForClazz(newClazz,
					astTranslationUnit));
		}
		return newClazz;
	}

	/**
	 * Structs whose tag contains either collection helper name are never classes. A struct named
	 * after the current file becomes a class; any other struct may hold parameters for an event of
	 * this file. In that case null is returned and the event is changed in place.
	 */
	protected Clazz resolveClassOrEventParameterFromSpecifier(
			IASTTranslationUnit astTranslationUnit,
			CASTCompositeTypeSpecifier specifier) {
		Clazz newClazz = null;
		String structName = specifier.getName().toString();
		if (structName.contains("RiCCollection_t") || structName.contains("RiCList_t")) { //$NON-NLS-1$ //$NON-NLS-2$
			return newClazz;
		}
		if (canStructBeClass(specifier, structName)) {
			newClazz = resolveClassForStruct(astTranslationUnit, specifier,
					structName);
		} else if (canEventHaveParametersDefinedInStruct()) {
			Event event = resolveEventForStructName(structName);
			if (event != null) {
				assignEventParametersToEvent(event, astTranslationUnit,
						specifier, structName);
			}
		}
		return newClazz;
	}

	/**
	 * Returns the first comment ending on the given line, or null. The scan stops at the first
	 * comment ending after that line, so it relies on the comments being in file order.
	 */
	public IASTComment resolveCommentInLine(int lineOfTheComment,
			IASTTranslationUnit unit) {
		IASTComment[] comments = unit.getComments();
		IASTComment commentBeforeFunction = null;
		for (int i = 0; (commentBeforeFunction == null)
				&& (i < comments.length); i++) {
			IASTComment comment = comments[i];
			int commentLineLocation = comment.getFileLocation()
					.getEndingLineNumber();
			if (commentLineLocation == lineOfTheComment) {
				commentBeforeFunction = comment;
			}
			if (comment.getFileLocation().getEndingLineNumber() > lineOfTheComment) {
				break;
			}
		}
		return commentBeforeFunction;
	}

	/**
	 * Every macro in a dimensions file becomes a dimension, even one whose value cannot be read,
	 * which gets 0.
	 */
	private void resolveDimensions(IASTTranslationUnit astTranslationUnit) {
		for (IASTPreprocessorMacroDefinition current : astTranslationUnit
				.getMacroDefinitions()) {
			String name = current.getName().toString();
			// The leading "0" makes an empty expansion parse as 0, and every "U" is removed: "10U"
			// becomes "010", which parseInt reads as decimal 10. A hex value such as "0x10"
			// becomes "00x10", fails, and gives 0.
			String expansion = "0" + current.getExpansion(); //$NON-NLS-1$
			int dimensionValue = 0;
			try {
				dimensionValue = Integer.parseInt(expansion.replace("U", "")); //$NON-NLS-1$ //$NON-NLS-2$
			} catch (NumberFormatException e) {
			}
			if (name != null) {
				ILoggerTools.logMessages(getLoggers(),
						Messages.CParserCDT_logMessageFoundDimension1 + name
								+ Messages.CParserCDT_logMessageFoundDimension2
								+ dimensionValue);
				Dimension newDimension = new Dimension();
				newDimension.setName(name);
				newDimension.setValue(dimensionValue);
				newDimension.setFileName(astTranslationUnit
						.getContainingFilename());
				this.resolvedDimensions.add(newDimension);
			}
		}
	}

	/**
	 * Returns the first event of the current file whose name is a prefix of the struct tag, e.g.
	 * event "evStart" for struct "evStart_params", or null.
	 */
	protected Event resolveEventForStructName(String structName) {
		Event result = null;
		if (structName == null) {
			return result;
		}
		for (Event current : this.eventsFromCurrentFile) {
			if (structName.startsWith(current.getName())) {
				result = current;
				break;
			}
		}
		return result;
	}

	/**
	 * Only files whose extension marks them as event files are scanned; each numeric macro becomes
	 * one event with the macro value as id.
	 */
	protected void resolveEvents(IASTTranslationUnit astTranslationUnit) {
		if (canCurrentFileContainEvents(getCurrentFileName(),
				getCurrentFileExtension())) {
			for (IASTPreprocessorMacroDefinition current : astTranslationUnit
					.getMacroDefinitions()) {
				String name = current.getName().toString();
				String expansion = current.getExpansion();
				// Only macros whose expansion is an int as C writes it become events: decimal, hex
				// or octal, with an unsigned suffix dropped, so "0x1006U" gives 4102. "(5)" throws,
				// and the macro is skipped.
				try {
					int eventId = Integer.decode(expansion.replaceAll("[uU]$", "")); //$NON-NLS-1$ //$NON-NLS-2$
					name = getEventNameForMacroName(name);
					if (name != null) {
						ILoggerTools.logMessages(getLoggers(),
								Messages.CParserCDT_logMessageFoundEvent1
										+ name
										+ Messages.CParserCDT_logMessageFoundEvent2
										+ eventId);
						// The event goes both to the overall result and to the per-file list used
						// to match parameter structs in this file.
						Event newEvent = new Event(eventId, name);
						newEvent.setFileName(astTranslationUnit
								.getContainingFilename());
						parsedEvents.add(newEvent);
						this.eventsFromCurrentFile.add(newEvent);
					}
				} catch (NumberFormatException e) {
				}
			}
		}
	}

	/**
	 * Needs both a path separator and a dot after it: "/src/Pump.c" gives "Pump", but "Pump.c" or
	 * "/src/Makefile" gives null. The separator is the platform's, so paths must use it.
	 */
	protected String resolveFileNameWithoutPathAndExtension(String fileName) {
		String result = null;
		if (fileName != null) {
			int lastSeparator = fileName.lastIndexOf(File.separatorChar);
			int beginningExtension = fileName.lastIndexOf('.');
			if ((lastSeparator > -1) && (beginningExtension > -1)
					&& (beginningExtension > lastSeparator)) {
				result = fileName.substring(lastSeparator + 1,
						beginningExtension);
			}
		}
		return result;
	}

	/**
	 * Everything before the last platform separator, e.g. "/src" for "/src/Pump.c"; null when
	 * there is none.
	 */
	private String resolveFolderName(String fileName) {
		String result = null;
		if (fileName != null) {
			int lastSeparator = fileName.lastIndexOf(File.separatorChar);
			if (lastSeparator > -1) {
				result = fileName.substring(0, lastSeparator);
			}
		}
		return result;
	}

	/**
	 * Only plain "struct Tag name" declarations give an instance: "struct Pump thePump;" in
	 * "Pump.c" gives type "Pump", name "thePump" and package "Pump". Typedefs and variables
	 * declared through a typedef name give null.
	 */
	protected Instance resolveInstance(IASTDeclSpecifier specifier,
			IASTDeclarator[] declarators) {
		Instance newInstance = null;
		if (((specifier instanceof CASTElaboratedTypeSpecifier))
				&& (((CASTElaboratedTypeSpecifier) specifier).getKind() == IASTElaboratedTypeSpecifier.k_struct)
				&& (specifier.getStorageClass() != IASTDeclSpecifier.sc_typedef)) {
			String type = ((CASTElaboratedTypeSpecifier) specifier).getName()
					.toString();
			String name = declarators[0].getName().toString();
			newInstance = new Instance();
			newInstance.setFileName(declarators[0].getContainingFilename());
			newInstance.setName(name);
			newInstance.setType(type);
			newInstance.setPackageName(resolveFileNameWithoutPathAndExtension(declarators[0]
					.getContainingFilename()));
		}
		return newInstance;
	}

	/**
	 * The package is the path of the file's folder relative to the working folder. A trailing
	 * separator is dropped, and each separator is replaced by the package separator; replaceAll
	 * treats the separator text as a regular expression. A file directly in the working folder
	 * gives "", as does an unset working folder.
	 */
	protected String resolvePackageNameForClazz(Clazz newClazz,
			IASTTranslationUnit astTranslationUnit) {
		String packageName = ""; //$NON-NLS-1$
		if (workingFolder != null) {
			packageName = workingFolder
					.toURI()
					.relativize(
							new File(astTranslationUnit
									.getContainingFilename()).getParentFile()
									.toURI()).getPath();
			String uriSeparator = Messages.CParserCDT_uriSeparator;
			if (packageName.endsWith(uriSeparator)) {
				packageName = packageName.substring(0,
						packageName.length() - 1);
			}
			packageName = packageName.replaceAll(uriSeparator,
					Messages.CParserCDT_packageSeparator);
		}
		return packageName;
	}

	private String resolvePrimitiveTypeString(
			CASTSimpleDeclSpecifier currentSpecifier) {
		return currentSpecifier.getRawSignature();
	}

	/**
	 * e.g. class "Pump" looks for an enum named "Pump" plus the configured suffix.
	 */
	protected String resolveStateEnumNameForClazz(Clazz newClazz) {
		String stateEnumSuffix = Messages.CParserCDT_statesNameSuffix;
		return newClazz.getName() + stateEnumSuffix;
	}

	/**
	 * Turns the enumerators of the first top-level enum named for the class into states. An
	 * enumerator with an explicit value uses it; otherwise it gets a running count of the states
	 * made so far. For "{ A, B = 5, C }" that gives A=0, B=5, C=2. A value that is not a plain
	 * decimal int leaves that state's id unset.
	 */
	protected void resolveStatesForClazz(
			IASTTranslationUnit astTranslationUnit, Clazz newClazz) {
		String stateEnumName = resolveStateEnumNameForClazz(newClazz);
		if (stateEnumName == null) {
			return;
		}
		for (IASTDeclaration current : astTranslationUnit.getDeclarations()) {
			if (current instanceof CASTSimpleDeclaration) {
				IASTDeclSpecifier specifier = ((CASTSimpleDeclaration) current)
						.getDeclSpecifier();
				if (specifier instanceof CASTEnumerationSpecifier) {
					if (stateEnumName.equals(((CASTEnumerationSpecifier) specifier)
							.getName().toString())) {
						int index = 0;
						for (IASTEnumerationSpecifier.IASTEnumerator currentEnumerator : ((CASTEnumerationSpecifier) specifier)
								.getEnumerators()) {
							String enumeratorName = currentEnumerator.getName()
									.toString();
							String stateName = getStateNameForEnumeratorName(
									enumeratorName, newClazz);
							if (stateName != null) {
								State newState = newClazz.newItsStates();
								newState.setName(stateName);
								try {
									if (currentEnumerator.getValue() != null) {
										int value = Integer
												.parseInt(currentEnumerator
														.getValue().toString());
										newState.setId(value);
									} else {
										newState.setId(index);
									}

								} catch (NumberFormatException e) {
								}
								index++;
								ILoggerTools
										.logMessages(
												getLoggers(),
												Messages.CParserCDT_logMessageFoundState1
														+ newState.getName()
														+ Messages.CParserCDT_logMessageFoundState2
														+ newState.getId());
							}
						}
						// Only the first enum with the matching name is used.
						break;
					}
				}
			}
		}
	}

	/**
	 * Hook read by assignFunctionToClass; off in this class.
	 */
	protected boolean shouldRemoveClazzNamePrefixFromFunction() {
		return false;
	}

	public List<Function> getCachedFunctions() {
		return cachedFunctions;
	}

	/**
	 * Replaces the list that assignFunctionsToClasses reads, so functions set here are attached on
	 * the next parseFiles call.
	 */
	public void setCachedFunctions(List<Function> newCachedFunctions) {
		this.cachedFunctions = newCachedFunctions;
	}

	public List<Instance> getCachedInstances() {
		return cachedInstances;
	}

	public void setCachedInstances(List<Instance> newCachedInstances) {
		this.cachedInstances = newCachedInstances;
	}

	public String getCurrentFileExtension() {
		return currentFileExtension;
	}

	public void setCurrentFileExtension(String newCurrentFileExtension) {
		this.currentFileExtension = newCurrentFileExtension;
	}

	public String getCurrentFileName() {
		return currentFileName;
	}

	public void setCurrentFileName(String newCurrentFileName) {
		this.currentFileName = newCurrentFileName;
	}

	public List<Event> getEventsFromCurrentFile() {
		return eventsFromCurrentFile;
	}

	public void setEventsFromCurrentFile(List<Event> newEventsFromCurrentFile) {
		this.eventsFromCurrentFile = newEventsFromCurrentFile;
	}

	public List<IErrorLogger> getItsErrorLoggers() {
		return itsErrorLoggers;
	}

	public void setItsErrorLoggers(List<IErrorLogger> newItsErrorLoggers) {
		this.itsErrorLoggers = newItsErrorLoggers;
	}

	public Collection<ILogger> getLoggers() {
		return loggers;
	}

	public void setLoggers(Collection<ILogger> newLoggers) {
		this.loggers = newLoggers;
	}

	public List<Clazz> getParsedClasses() {
		return parsedClasses;
	}

	public void setParsedClasses(List<Clazz> newParsedClasses) {
		this.parsedClasses = newParsedClasses;
	}

	public List<Event> getParsedEvents() {
		return parsedEvents;
	}

	public void setParsedEvents(List<Event> newParsedEvents) {
		this.parsedEvents = newParsedEvents;
	}

	public void setResolvedDimensions(List<Dimension> newResolvedDimensions) {
		this.resolvedDimensions = newResolvedDimensions;
	}

	public File getWorkingFolder() {
		return workingFolder;
	}

	@Override
	public void setWorkingFolder(File newWorkingFolder) {
		this.workingFolder = newWorkingFolder;
	}

}
