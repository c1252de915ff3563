/*
 * Specialises the C parser for a generated-code style in which the current file name ties
 * everything together. A struct named after the file, with or without a suffix, becomes the class,
 * and that class is named after the file. Events are macros ending in an event suffix with the
 * file name just before it, and states are enumerators prefixed with the file name. Attributes and
 * functions count as model members only when a marker comment sits on their own line or directly
 * above them.
 */
package de.brarovia.targetdebugger.xmlgenerator.cparser;

import de.brarovia.targetdebugger.xmlgenerator.Messages;
import de.brarovia.targetdebugger.xmlgenerator.model.Clazz;

import org.eclipse.cdt.core.dom.ast.IASTComment;
import org.eclipse.cdt.core.dom.ast.IASTDeclSpecifier;
import org.eclipse.cdt.core.dom.ast.IASTDeclarator;
import org.eclipse.cdt.core.dom.ast.c.ICASTCompositeTypeSpecifier;
import org.eclipse.cdt.internal.core.dom.parser.c.CASTFunctionDefinition;

/**
 * This class extends the CParserCDT class by specializations in the RhapsodyStyle. 
 */
public class RhapsodyCParserCDT extends CParserCDT {
	
	/**
	 * @see CParserCDT#canStructBeClass(ICASTCompositeTypeSpecifier, String) 
	 */
	@Override
	protected boolean canStructBeClass(ICASTCompositeTypeSpecifier castCompositeTypeSpecifier, String structName) {
		// A struct qualifies when its name equals the current file name, or the file name plus the
		// suffix; a current file name must be set.
		String suffix = Messages.RhapsodyCParserCDT_rhapsodyStructForClassSuffix; 
		String expectedName = getCurrentFileName() + suffix;
		if(expectedName.equals(structName) || getCurrentFileName().equals(structName)) {
			return true;
		}
		return false;
	}
	
	/**
	 * @see CParserCDT#checkIfAttributeIsModelAttribute(IASTDeclSpecifier, IASTDeclarator, String) 
	 */
	@Override
	protected boolean checkIfAttributeIsModelAttribute(final IASTDeclSpecifier currentSpecifier, final IASTDeclarator iastDeclarator, final String name) {
		
		boolean isModelAttribute = false;
		
		if(name != null) {
			
			// The comment is looked up in the line where the declaration specifier ends, so only a
			// comment on the attribute's own line counts.
			int indexOfAttribute = currentSpecifier.getFileLocation().getEndingLineNumber();
			
			IASTComment commentInAttributeLine = resolveCommentInLine(indexOfAttribute, currentSpecifier.getTranslationUnit());
			if(commentInAttributeLine != null) {
				
				String modelAttributeCommentPrefix = Messages.RhapsodyCParserCDT_modelAttributeCommentPrefix;
				String modelAttributeCommentSuffix = Messages.RhapsodyCParserCDT_modelAttributeCommentSuffix;
				String modelAttributeCommentAttribute = Messages.RhapsodyCParserCDT_modelAttributeCommentAttribute;
				final String commentAsString = commentInAttributeLine.getRawSignature();
				if(commentAsString != null && commentAsString.startsWith(modelAttributeCommentPrefix) && commentAsString.endsWith(modelAttributeCommentSuffix)) {
					int indexOfAttributeComment = commentAsString.indexOf(modelAttributeCommentAttribute);
					if(indexOfAttributeComment > -1) {
						// At least one character must lie between the end of the attribute marker
						// and the start of the suffix. For a 30-character comment with a
						// 2-character suffix and a 10-character marker at index 5, nameBeginIndex
						// 15 is below endIndex 28, so the attribute qualifies. The extracted text
						// is not compared with name.
						int endIndex = commentAsString.length() - modelAttributeCommentSuffix.length();
						int nameBeginIndex = indexOfAttributeComment + modelAttributeCommentAttribute.length();
						if(nameBeginIndex < endIndex) {
							String commentName = commentAsString.substring(nameBeginIndex, endIndex);
							if(commentName != null) {
								isModelAttribute = true;
							}
						}
					}
				}
			}
		}
		
		return isModelAttribute;
	}
	
	/**
	 * @see CParserCDT#checkIfFunctionIsModelFunction(CASTFunctionDefinition, String) 
	 */
	@Override
	protected boolean checkIfFunctionIsModelFunction(final CASTFunctionDefinition current, final String functionName) {
		
		// examples:
		//	/*## auto_generated
		//	 * **************************************************************************
		//	 * Operation: State1_cons
		//	 * **************************************************************************
		//	 */
		String modelFunctionCommentPrefix = Messages.RhapsodyCParserCDT_modelFunctionCommentPrefix;
		String modelFunctionCommentSuffix = Messages.RhapsodyCParserCDT_modelFunctionCommentSuffix;
		String modelFunctionCommentOperation = Messages.RhapsodyCParserCDT_modelFunctionOperationComment; 
		String modelFunctionCommentOpenBracket = Messages.RhapsodyCParserCDT_modelFunctionCommentOpenBracket;
		boolean isModelFunction = false;
		
		// A null function, a null body or a null name gives false.
		if(current != null && current.getBody() != null && functionName != null) {
				
				// the model comment is expected in the line directly above the function
				int operationLineLocation = current.getFileLocation().getStartingLineNumber();
				// The marker comment must be found in the line just before the function's first
				// line.
				IASTComment comment = resolveCommentInLine(operationLineLocation - 1, current.getTranslationUnit());
				if(comment != null) {
					final String commentAsString = comment.getRawSignature();
					if(commentAsString != null && commentAsString.startsWith(modelFunctionCommentPrefix) && commentAsString.endsWith(modelFunctionCommentSuffix)) {
						
						// lastIndexOf picks the last operation label in the comment, and the name
						// runs from there to the next open bracket.
						int indexOfOperationComment = commentAsString.lastIndexOf(modelFunctionCommentOperation);
						if(indexOfOperationComment > -1) {
							
							int beginningOfFunctionNameIndex = indexOfOperationComment + modelFunctionCommentOperation.length();
							int indexOfFunctionNameBracket = commentAsString.indexOf(modelFunctionCommentOpenBracket, beginningOfFunctionNameIndex);
							
							if(beginningOfFunctionNameIndex < indexOfFunctionNameBracket && beginningOfFunctionNameIndex > -1 && indexOfFunctionNameBracket > -1) {
								String functionNameFromComment = commentAsString.substring(beginningOfFunctionNameIndex, indexOfFunctionNameBracket);
								if(functionNameFromComment != null) {
									functionNameFromComment = functionNameFromComment.trim();
									// The trimmed name only has to be a suffix of the function
									// name, so "State1_cons" in the comment matches a function
									// named "Foo_State1_cons" as well as one named "State1_cons".
									if(functionNameFromComment != null && functionName.endsWith(functionNameFromComment)) {
										isModelFunction = true;
									}
								}
							}
						}
					}
				}
		}
		
		return isModelFunction;
	}

	/**
	 * @see CParserCDT#getClassNameForStructName(String)
	 */
	@Override
	protected String getClassNameForStructName(String structName) {
		// Every struct maps to the current file name; structName is ignored.
		return getCurrentFileName();
	}

	/**
	 * @see CParserCDT#getEventNameForMacroName(String)
	 */
	@Override
	protected String getEventNameForMacroName(String macroName) {
		String eventName = null;
		if(macroName != null && macroName.endsWith(Messages.RhapsodyCParserCDT_rhapsodyEventNameSuffix)) {
			String fileNameWithoutExtension = getCurrentFileName();
			if(fileNameWithoutExtension != null) {
				fileNameWithoutExtension = Messages.RhapsodyCParserCDT_RhapsodyNameSeparator + fileNameWithoutExtension;
				// The last occurrence of the separator plus the file name marks where the event
				// name ends, and index > 0 keeps the event name non-empty. For file F, a macro
				// made of "start", the separator, F and the suffix gives "start".
				int indexOfFileName = macroName.lastIndexOf(fileNameWithoutExtension);
				if(indexOfFileName > 0) {
					eventName = macroName.substring(0, indexOfFileName);
				}
			}
		}
		return eventName;
	}

	/**
	 * @see CParserCDT#getStateNameForEnumeratorName(String, Clazz)
	 */
	@Override
	protected String getStateNameForEnumeratorName(String enumeratorName, Clazz newClazz) {
		String name = null;
		char separator = '_';
		String classPrefix = getCurrentFileName() + separator; 
		// The prefix comes from the current file name, not from newClazz. In file Foo, the
		// enumerator "Foo_idle" gives "idle", and "Foo_" alone gives an empty string rather than
		// null.
		if(enumeratorName.startsWith(classPrefix)) {
			name = enumeratorName.substring(classPrefix.length());
		}
		return name;
	}

	@Override 
	protected String resolveStateEnumNameForClazz(Clazz newClazz) {
		String stateEnumSuffix = Messages.RhapsodyCParserCDT_RhapsodyEnumNameSuffix;
		return newClazz.getName() + stateEnumSuffix;
	}
}
