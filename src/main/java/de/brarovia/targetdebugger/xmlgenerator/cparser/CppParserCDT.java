package de.brarovia.targetdebugger.xmlgenerator.cparser;

import de.brarovia.targetdebugger.xmlgenerator.Messages;
import de.brarovia.targetdebugger.xmlgenerator.StringTools;
import de.brarovia.targetdebugger.xmlgenerator.logger.ILoggerTools;
import de.brarovia.targetdebugger.xmlgenerator.model.Argument;
import de.brarovia.targetdebugger.xmlgenerator.model.Attribute;
import de.brarovia.targetdebugger.xmlgenerator.model.Clazz;
import de.brarovia.targetdebugger.xmlgenerator.model.Event;
import de.brarovia.targetdebugger.xmlgenerator.model.Function;
import de.brarovia.targetdebugger.xmlgenerator.model.InitializerFunction;
import de.brarovia.targetdebugger.xmlgenerator.model.Instance;
import de.brarovia.targetdebugger.xmlgenerator.model.State;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.eclipse.cdt.core.dom.ast.IASTDeclSpecifier;
import org.eclipse.cdt.core.dom.ast.IASTDeclaration;
import org.eclipse.cdt.core.dom.ast.IASTDeclarator;
import org.eclipse.cdt.core.dom.ast.IASTEnumerationSpecifier;
import org.eclipse.cdt.core.dom.ast.IASTName;
import org.eclipse.cdt.core.dom.ast.IASTSimpleDeclaration;
import org.eclipse.cdt.core.dom.ast.IASTStandardFunctionDeclarator;
import org.eclipse.cdt.core.dom.ast.IASTTranslationUnit;
import org.eclipse.cdt.core.dom.ast.cpp.ICPPASTCompositeTypeSpecifier;
import org.eclipse.cdt.core.dom.ast.gnu.cpp.GPPLanguage;
import org.eclipse.cdt.core.parser.DefaultLogService;
import org.eclipse.cdt.core.parser.FileContent;
import org.eclipse.cdt.core.parser.ScannerInfo;
import org.eclipse.cdt.internal.core.dom.parser.cpp.CPPASTCompositeTypeSpecifier;
import org.eclipse.cdt.internal.core.dom.parser.cpp.CPPASTEnumerationSpecifier;
import org.eclipse.cdt.internal.core.dom.parser.cpp.CPPASTFunctionDeclarator;
import org.eclipse.cdt.internal.core.dom.parser.cpp.CPPASTFunctionDefinition;
import org.eclipse.cdt.internal.core.dom.parser.cpp.CPPASTNamedTypeSpecifier;
import org.eclipse.cdt.internal.core.dom.parser.cpp.CPPASTSimpleDeclaration;
import org.eclipse.cdt.internal.core.index.EmptyCIndex;
import org.eclipse.cdt.internal.core.parser.EmptyFilesProvider;
import org.eclipse.core.runtime.CoreException;

/**
 * C++ variant of the C parser: classes come from class heads without declarators, instances from
 * plain variable declarations, and the class ID from the text of a WSTMonitor_sendInit call.
 */
public class CppParserCDT extends CParserCDT implements ICParser {

	/**
	 * Starts as "0" and is overwritten by every matching sendInit call found, so it holds the last
	 * ID seen.
	 */
	String	clazzID			= "0";

	/**
	 * The IDs of the sendInit calls found so far, by the name of the class that owns the calling
	 * function. A class without one gets "0".
	 */
	Map<String, String>	clazzIDs	= new HashMap<String, String>();

	@Override
	protected boolean canThereBeSeveralClassesInAFile() {
		return true;
	}

	@SuppressWarnings("restriction")
	@Override
	protected void analyzeDeclarations(IASTTranslationUnit astTranslationUnit) {
		boolean canFileContainClass = canCurrentFileContainClass();
		IASTDeclaration[] declarations = astTranslationUnit.getDeclarations();
		boolean searchForClasses = true;
		Clazz newClazz = null;
		cachedFunctions.clear();
		for (int i = 0; i < declarations.length; i++) {
			IASTDeclaration current = declarations[i];
			if (current instanceof CPPASTSimpleDeclaration) {
				IASTDeclSpecifier specifier = ((CPPASTSimpleDeclaration) current).getDeclSpecifier();
				IASTDeclarator[] declarators = ((CPPASTSimpleDeclaration) current).getDeclarators();
				// class definition
				if (specifier instanceof CPPASTCompositeTypeSpecifier
						&& (declarators == null || declarators.length == 0)) {
					// Only class heads are turned into classes, not structs or unions.
					if (canFileContainClass && searchForClasses
							&& ((CPPASTCompositeTypeSpecifier) specifier).getKey() == ICPPASTCompositeTypeSpecifier.k_class) {
						newClazz = resolveClassOrEventParameterFromSpecifier(astTranslationUnit,
								(CPPASTCompositeTypeSpecifier) specifier);
						if (newClazz != null) {
							// The ID comes from a sendInit call of the class's own functions
							// found so far; one found later sets it then.
							newClazz.setId(clazzIDs.getOrDefault(newClazz.getName(), "0"));
							// Function declarators cached since the previous class of this file
							// belong to this one. Clearing them stops the next class from
							// inheriting them.
							newClazz.getItsFunctionList().addAll(cachedFunctions);
							cachedFunctions.clear();
							parsedClasses.add(newClazz);
							if (!canThereBeSeveralClassesInAFile()) {
								searchForClasses = false;
							}
							// Virtual is detected by text alone and needs the trailing space, so
							// "virtual" followed by a tab or line break is not seen.
							if (((CPPASTCompositeTypeSpecifier) specifier).getRawSignature().contains("virtual ")) {
								newClazz.setVirtual(true);
							}
						}
					}
				}
				// instances of classes
				else if (declarators != null && declarators.length > 0) {
					// Only the first declarator is checked. A declaration whose first declarator
					// is a function prototype yields no instance but a cached function.
					if (!(declarators[0] instanceof IASTStandardFunctionDeclarator)) {
						if (declarators[0] instanceof IASTDeclarator) {
							Instance newInstance = resolveInstance(specifier, declarators);
							if (newInstance != null) {
								cachedInstances.add(newInstance);
							}
						}
					} else if (declarators[0] instanceof CPPASTFunctionDeclarator) {
						Function func = new Function();
						func.setName(declarators[0].getRawSignature());
						cachedFunctions.add(func);
					}
				}
			} else if (current instanceof CPPASTFunctionDefinition) {
				if (((CPPASTFunctionDefinition) current).getDeclarator() instanceof IASTStandardFunctionDeclarator) {
					// The match is literal text, so the call must be written with exactly this
					// spacing. Other spacing leaves clazzID unchanged.
					if (current.getRawSignature().contains("WSTMonitor_sendInit( (void*) this, ")) {
						String[] firstPart = current.getRawSignature().split("WSTMonitor_sendInit\\( \\(void\\*\\) this, ");
						if (firstPart.length > 1) {
							String[] secondPart = firstPart[1].split("\\);");
							// The ID is the raw text between "this, " and the next comma or the
							// end of the call: "WSTMonitor_sendInit( (void*) this, 12, x);" and
							// "WSTMonitor_sendInit( (void*) this, 12);" give "12". It belongs to
							// the class that qualifies the function's name: "Motor" in
							// "Motor::Motor".
							secondPart = secondPart[0].split(",");
							String[] names = ((CPPASTFunctionDefinition) current).getDeclarator().getName().toString().split("::");
							if (secondPart.length > 0 && names.length > 1) {
								clazzID = secondPart[0];
								String clazzName = names[names.length - 2];
								clazzIDs.put(clazzName, clazzID);
								Clazz initializedClazz = getClazzForName(clazzName);
								if (initializedClazz != null) {
									initializedClazz.setId(clazzID);
								}
							}
						}
					}
				}
			}
		}
	}

	protected void assignEventParametersToEvent(Event event, IASTTranslationUnit astTranslationUnit,
			CPPASTCompositeTypeSpecifier specifier, String structName) {
		List<Attribute> structAttributes = resolveAttributesFromStruct(specifier, false);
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
	 * Assigns a function to class and initializes clazz id if necessary and
	 * possible
	 * 
	 * @param clazz
	 * @param function
	 */
	@Override
	protected void assignFunctionToClass(Clazz clazz, Function function) {
		if (clazz != null && function != null) {
			clazz.getItsFunctions().add(function);
			ILoggerTools.logMessages(getLoggers(), Messages.CParserCDT_logMessageAssignFunction1
					+ function.getSignature() + Messages.CParserCDT_logMessageAssignFunction2 + clazz.getName()
					+ Messages.CParserCDT_logMessageAssignFunction3);
			// The ID is resolved at most once per class: only while it is null, and only from an
			// initializer whose name matches the class.
			if ((function instanceof InitializerFunction) && (clazz.getId() == null)
					&& isFunctionNameInitFunction(clazz.getName(), function.getName())) {
				InitializerFunctionParser functionParser = new InitializerFunctionParser();
				functionParser.setFunction((InitializerFunction) function);
				// A result of -1 means no matching call was found. It is still stored as "-1",
				// which stops any later init function from retrying.
				int clazzID = functionParser.resolveClazzID(clazz.getName());
				((InitializerFunction) function).setClazzID(clazzID);
				clazz.setId(clazzID + "");
				ILoggerTools.logMessages(getLoggers(), "\tFound ID for clazz " + clazz.getName() + " = " + clazzID);
			}
			// This runs after the init check, which reads function.getName() before any prefix is
			// removed.
			if (shouldRemoveClazzNamePrefixFromFunction()) {
				removeClazzNamePrefixFromFunction(function, clazz);
			}
		}

	}

	/**
	 * Decides by the name suffix whether a function can be an initializer
	 * function
	 */
	protected boolean canBeInitFunction(CPPASTFunctionDefinition current,
			IASTStandardFunctionDeclarator iastStandardFunctionDeclarator, IASTDeclSpecifier specifier,
			IASTTranslationUnit astTranslationUnit, IASTName name) {
		// Only the name is used. The match is a case-insensitive suffix test, and a null name
		// gives false.
		String initializerSuffix = Messages.CParserCDT_initalizerFunctionSuffix;
		if (name != null) {
			String nameString = name.toString();
			if (nameString != null) {
				if (StringTools.endsWithIgnoreCase(nameString, initializerSuffix)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * decides based on naming convention if struct is clazz
	 * 
	 * @param compositeSpecifier
	 * @param structName
	 * @return
	 */
	private boolean canStructBeClass(ICPPASTCompositeTypeSpecifier compositeSpecifier, String structName) {
		// Case-sensitive prefix test: if getCurrentFileName() returns "Motor", structs named
		// "Motor" or "MotorCtrl" count as classes.
		if (structName.startsWith(getCurrentFileName()))
			return true;
		else
			return false;
	}

	@Override
	protected IASTTranslationUnit initAst(FileContent fileContent, int options) throws CoreException {
		// Empty scanner info, file provider and index mean no include paths or predefined macros,
		// and included headers are not read. Only the file's own text is parsed.
		return GPPLanguage.getDefault().getASTTranslationUnit(fileContent, new ScannerInfo(),
				EmptyFilesProvider.getInstance(), EmptyCIndex.INSTANCE, options, new DefaultLogService());
	}

	/**
	 * C++ counterpart of the C variant: a declaration of a named type that is not a typedef, such
	 * as "Motor theMotor;", gives an instance. Only the first declarator is used.
	 */
	@Override
	protected Instance resolveInstance(IASTDeclSpecifier specifier, IASTDeclarator[] declarators) {
		Instance newInstance = null;
		if (specifier instanceof CPPASTNamedTypeSpecifier && specifier.getStorageClass() != IASTDeclSpecifier.sc_typedef) {
			newInstance = new Instance();
			newInstance.setFileName(declarators[0].getContainingFilename());
			newInstance.setName(declarators[0].getName().toString());
			newInstance.setType(((CPPASTNamedTypeSpecifier) specifier).getName().toString());
			newInstance.setPackageName(resolveFileNameWithoutPathAndExtension(declarators[0].getContainingFilename()));
		}
		return newInstance;
	}

	/**
	 * Adds the attributes of the struct to the clazz
	 * 
	 * @param compositeSpecifier
	 * @param newClazz
	 */
	protected void resolveAttributesForClazz(CPPASTCompositeTypeSpecifier compositeSpecifier, Clazz newClazz) {
		List<Attribute> resolvedAttributes = resolveAttributesFromStruct(compositeSpecifier, true);
		if (!resolvedAttributes.isEmpty()) {
			newClazz.getItsAttributesList().addAll(resolvedAttributes);
		}
	}

	/**
	 * Resolves the attribute List from a struct
	 * 
	 * @param compositeSpecifier
	 * @return resolved attribute List
	 */
	protected List<Attribute> resolveAttributesFromStruct(CPPASTCompositeTypeSpecifier compositeSpecifier,
			boolean logMessage) {
		List<Attribute> resolvedAttributes = new LinkedList<Attribute>();
		// Inactive declarations (inside disabled preprocessor branches) are left out here but
		// included in resolveStatesForClazz.
		IASTDeclaration[] declarations = compositeSpecifier.getDeclarations(false);
		for (IASTDeclaration current : declarations) {
			if (current instanceof IASTSimpleDeclaration) {
				// Any member whose text contains "(" is skipped, which covers member functions and
				// function pointers.
				if (!current.getRawSignature().contains("(")) {
					IASTDeclSpecifier currentSpecifier = ((IASTSimpleDeclaration) current).getDeclSpecifier();
					IASTDeclarator[] currentDeclarators = ((IASTSimpleDeclaration) current).getDeclarators();
					if (currentSpecifier != null && currentDeclarators != null && currentDeclarators.length > 0) {
						Attribute newAttribute = new Attribute();
						String type = "";
						// The type is rebuilt from space-separated tokens of the raw text. The
						// last token is taken as the name and left out of the type.
						String tokens[] = current.getRawSignature().split(" ");
						if (tokens.length > 0) {
							// For a spaced array suffix, "int buf [8];" gives tokens int, buf,
							// [8]; blanking "buf" leaves the type "int".
							if (tokens[tokens.length - 1].trim().startsWith("[")) {
								tokens[tokens.length - 2] = "";
							}
							// The name comes from the declarator with spaces removed, so "char *p"
							// gives "*p".
							newAttribute.setName(currentDeclarators[0].getRawSignature().replace(" ", "").trim());
							for (int i = 0; i < tokens.length - 1; i++) {
								type += tokens[i] + " ";
							}
							// A pointer star moves from the name to the end of the type: "const
							// char *p;" ends as name "p", type "char*".
							if (newAttribute.getName().startsWith("*")) {
								newAttribute.setName(newAttribute.getName().replace("*", ""));
								type = type.replaceAll("\\*", "");
								type = type.trim();
								type += "*";
							}
							// Every occurrence of "const" is removed from the type text.
							type = type.replace("const", "");
							type = type.trim();
							newAttribute.setType(type);
							newAttribute.setSignature(current.getRawSignature());
							newAttribute.setIsModelAttribute(checkIfAttributeIsModelAttribute(currentSpecifier,
									currentDeclarators[0], newAttribute.getName()));
							resolvedAttributes.add(newAttribute);
						}
						if (logMessage) {
							ILoggerTools.logMessages(getLoggers(), Messages.CParserCDT_logMessageFoundAttribute1
									+ newAttribute.getName() + Messages.CParserCDT_logMessageFoundAttribute2
									+ newAttribute.getType() + Messages.CParserCDT_logMessageFoundAttribute3);
						}
					}
				}
			}
		}
		return resolvedAttributes;
	}

	/**
	 * Returns null when no class name is mapped for the struct name.
	 */
	private Clazz resolveClassForStruct(IASTTranslationUnit astTranslationUnit, IASTDeclSpecifier specifier,
			String structName) {
		Clazz newClazz = null;
		String className = getClassNameForStructName(structName);
		if (className != null) {
			newClazz = new Clazz();
			newClazz.setName(className);
			newClazz.setFilename(astTranslationUnit.getContainingFilename());
			newClazz.setStructName(structName);
			ILoggerTools.logMessages(getLoggers(),
					Messages.CParserCDT_logMessageFoundClass1 + className + Messages.CParserCDT_logMessageFoundClass2);
			resolveAttributesForClazz((CPPASTCompositeTypeSpecifier) specifier, newClazz);
			resolveStatesForClazz((CPPASTCompositeTypeSpecifier) specifier, newClazz);
			newClazz.setPackageName(resolvePackageNameForClazz(newClazz, astTranslationUnit));
		}
		return newClazz;
	}

	protected Clazz resolveClassOrEventParameterFromSpecifier(IASTTranslationUnit astTranslationUnit,
			CPPASTCompositeTypeSpecifier specifier) {
		Clazz newClazz = null;
		String structName = specifier.getName().toString();
		if (canStructBeClass(specifier, structName)) {
			newClazz = resolveClassForStruct(astTranslationUnit, specifier, structName);
			String[] rawLines = specifier.getRawSignature().split("\n");
			if (newClazz != null && rawLines.length > 0) {
				// Only the first line of the class text (the class head) is checked for the
				// WST_TSK and WST_FSM markers. Each flag becomes "1" or "0".
				if (rawLines[0].contains("WST_TSK")) {
					newClazz.setActive("1");
				} else {
					newClazz.setActive("0");
				}
				if (rawLines[0].contains("WST_FSM")) {
					newClazz.setFSM("1");
				} else {
					newClazz.setFSM("0");
				}
				// Parents are read from text after the first ":" up to "{": "class Motor : public
				// Base, public hw::IRun {" gives Base and hw::IRun. With no ":", parents stay unset.
				String[] nameAndParents = rawLines[0].split(":", 2);
				if (nameAndParents.length > 1) {
					String parentsAndBody[] = nameAndParents[1].split("\\{");
					if (parentsAndBody.length > 0) {
						String parents[] = parentsAndBody[0].split(",");
						for (int i = 0; i < parents.length; i++) {
							parents[i] = parents[i].replace("public", "");
							parents[i] = parents[i].trim();
						}
						newClazz.setParents(parents);
						return newClazz;
					}
				}
			}
		} else if (canEventHaveParametersDefinedInStruct()) {
			Event event = resolveEventForStructName(structName);
			if (event != null) {
				assignEventParametersToEvent(event, astTranslationUnit, specifier, structName);
			}
		}
		return newClazz;
	}

	/**
	 * Resolves states for clazz
	 * 
	 * @param newClazz
	 */
	protected void resolveStatesForClazz(CPPASTCompositeTypeSpecifier specifier, Clazz newClazz) {
		IASTDeclaration[] declarations = specifier.getDeclarations(true);
		List<State> stateList = new LinkedList<State>();
		for (IASTDeclaration declaration : declarations) {
			if (declaration instanceof CPPASTSimpleDeclaration) {
				// States come from lines of a declaration containing "<ClassName>_Enum" and
				// written as "NAME = value". "Motor_Idle = 2," gives state Motor_Idle with ID 2.
				if (declaration.getRawSignature().contains(newClazz.getName() + "_Enum")) {
					String[] states = declaration.getRawSignature().split("\n");
					for (String state : states) {
						String[] stateValues = state.split(" = ");
						// Lines without exactly one " = " are skipped. The value is the first word
						// after removing commas and line breaks, an int as C writes it (decimal or
						// hex); any other value throws NumberFormatException.
						if (stateValues.length == 2) {
							stateValues[1] = stateValues[1].replaceAll(",", "");
							stateValues[1] = stateValues[1].replaceAll("\n", "");
							stateValues[1] = stateValues[1].replaceAll("\r", "");
							State newState = new State();
							newState.setId(Integer.decode(stateValues[1].trim().split("\\s|/")[0]));
							newState.setName(stateValues[0].trim());
							ILoggerTools.logMessages(getLoggers(), Messages.CParserCDT_logMessageFoundState1
									+ newState.getName() + Messages.CParserCDT_logMessageFoundState2
									+ newState.getId());
							stateList.add(newState);
						}
					}
				}
			}
		}
		newClazz.getItsStateList().addAll(stateList);
	}

	/**
	 * Resolves states from enum specifier
	 * 
	 * @param enumSpecifier
	 * @param logMessage
	 * @return
	 */
	protected List<State> resolveStatesFromStruct(CPPASTEnumerationSpecifier enumSpecifier, boolean logMessage) {
		List<State> resolvedStates = new LinkedList<State>();
		IASTEnumerationSpecifier.IASTEnumerator[] enumerators = enumSpecifier.getEnumerators();
		for (IASTEnumerationSpecifier.IASTEnumerator current : enumerators) {
			if (current instanceof IASTSimpleDeclaration) {

			}
		}
		return resolvedStates;
	}

	public String getClazzID() {
		return clazzID;
	}

	public void setClazzID(String p_clazzID) {
		clazzID = p_clazzID;
	}
}
