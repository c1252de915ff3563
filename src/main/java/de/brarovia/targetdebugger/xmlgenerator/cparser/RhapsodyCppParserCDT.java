/*
 * Specialises the C++ parser for the same generated style as the C variant. A struct counts as a
 * class only when its name equals the current file name. An attribute is a model attribute when
 * its line carries a "//##" comment that contains the attribute marker. Event names are cut from
 * macros the same way as in the C variant.
 */
package de.brarovia.targetdebugger.xmlgenerator.cparser;

import de.brarovia.targetdebugger.xmlgenerator.Messages;

import org.eclipse.cdt.core.dom.ast.IASTComment;
import org.eclipse.cdt.core.dom.ast.IASTDeclSpecifier;
import org.eclipse.cdt.core.dom.ast.IASTDeclarator;
import org.eclipse.cdt.core.dom.ast.cpp.ICPPASTCompositeTypeSpecifier;

/**
 * This class extends the CppParserCDT class by specializations in the RhapsodyStyle. 
 */
public class RhapsodyCppParserCDT extends CppParserCDT {
	
	/**
	 * Only an exact match with the current file name qualifies; unlike the C variant, no suffixed
	 * name is accepted.
	 */
	private boolean canStructBeClass(ICPPASTCompositeTypeSpecifier cppastCompositeTypeSpecifier, String structName) {
		
		if(getCurrentFileName().equals(structName)) {
			return true;
		}
		return false;
	}
	
	/**
	 * @see CppParserCDT#checkIfAttributeIsModelAttribute(IASTDeclSpecifier, IASTDeclarator, String) 
	 */
	@Override
	protected boolean checkIfAttributeIsModelAttribute(
			final IASTDeclSpecifier currentSpecifier, final IASTDeclarator iastDeclarator,
			final String name) {
		
		boolean isModelAttribute = false;
		
		if(name != null) {
			
			int indexOfAttribute = currentSpecifier.getFileLocation().getEndingLineNumber();
			
			IASTComment commentInAttributeLine = resolveCommentInLine(indexOfAttribute, currentSpecifier.getTranslationUnit());
			if(commentInAttributeLine != null) {
				
				String modelAttributeCommentAttribute = Messages.RhapsodyCParserCDT_modelAttributeCommentAttribute;
				final String commentAsString = commentInAttributeLine.getRawSignature();
				// Unlike the C variant, the comment only needs the "//##" start and the marker
				// somewhere in it; no suffix and no name text after the marker are required.
				if(commentAsString != null && commentAsString.startsWith("//##")) {
					int indexOfAttributeComment = commentAsString.indexOf(modelAttributeCommentAttribute);
					if(indexOfAttributeComment > -1) {
						isModelAttribute = true;
					}
				}
			}
		}
		
		return isModelAttribute;
	}
	
	/**
	 * @see CppParserCDT#getEventNameForMacroName(String)
	 */
	@Override
	protected String getEventNameForMacroName(String macroName) {
		String eventName = null;
		if(macroName != null && macroName.endsWith(Messages.RhapsodyCParserCDT_rhapsodyEventNameSuffix)) {
			String fileNameWithoutExtension = getCurrentFileName();
			if(fileNameWithoutExtension != null) {
				fileNameWithoutExtension = Messages.RhapsodyCParserCDT_RhapsodyNameSeparator + fileNameWithoutExtension;
				int indexOfFileName = macroName.lastIndexOf(fileNameWithoutExtension);
				// Index > 0 ensures some text comes before the separator plus the file name, so
				// the event name is never empty.
				if(indexOfFileName > 0) {
					eventName = macroName.substring(0, indexOfFileName);
				}
			}
		}
		return eventName;
	}
}
