/*
 * Adapts the base C parser to one naming style: init functions are found by a case-insensitive
 * "_initFSM" name suffix, events come from macros that carry the event prefix and the current file
 * name, and state names come from enumerators with a class prefix plus one more segment. Event
 * parameters are never read from a struct.
 */
package de.brarovia.targetdebugger.xmlgenerator.cparser;

import de.brarovia.targetdebugger.xmlgenerator.Messages;
import de.brarovia.targetdebugger.xmlgenerator.StringTools;
import de.brarovia.targetdebugger.xmlgenerator.model.Clazz;

import org.eclipse.cdt.core.dom.ast.IASTDeclSpecifier;
import org.eclipse.cdt.core.dom.ast.IASTName;
import org.eclipse.cdt.core.dom.ast.IASTStandardFunctionDeclarator;
import org.eclipse.cdt.core.dom.ast.IASTTranslationUnit;
import org.eclipse.cdt.internal.core.dom.parser.c.CASTFunctionDefinition;

public class MerapiCParserCDT extends CParserCDT {

	@Override
	protected boolean canBeInitFunction(CASTFunctionDefinition current,
			IASTStandardFunctionDeclarator iastStandardFunctionDeclarator, IASTDeclSpecifier specifier,
			IASTTranslationUnit astTranslationUnit, IASTName name) {
		// Only the function name is checked and the other arguments are ignored; a null name means
		// the function is not an init function.
		final String initializerSuffix = "_initFSM";
		if (name != null) {
			String nameString = name.toString();
			if (nameString != null && StringTools.endsWithIgnoreCase(nameString, initializerSuffix)) {
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean canEventHaveParametersDefinedInStruct() {
		return false;
	}

	@Override
	protected String getEventNameForMacroName(final String macroName) {

		String name = null;
		// #define MERAPI_EVENT_CANUART_receiveStatus 0x1006U

		String eventPrefix = Messages.MerapiCParserCDT_merapiEventPrefix;
		// The macro must first start with the bare event prefix, and a current file name must be
		// known; otherwise null is returned.
		if (macroName != null && macroName.startsWith(eventPrefix) && getCurrentFileName() != null) {
			String prefix = eventPrefix + Messages.MerapiCParserCDT_merapiEventNameSeparator
					+ getCurrentFileName() + Messages.MerapiCParserCDT_merapiEventNameSeparator;
			// With file name F, a macro made of the prefix, the separator, F, the separator and
			// then "receiveStatus" gives "receiveStatus"; a macro for another file gives null.
			if (macroName.startsWith(prefix)) {
				name = macroName.substring(prefix.length());
			}
		}

		return name;
	}

	@Override
	protected String getStateNameForEnumeratorName(final String enumeratorName, final Clazz newClazz) {

		// MSG_esmState_inactive,

		String name = null;
		char separator = '_';
		String classPrefix = newClazz.getName() + separator;
		if (enumeratorName.startsWith(classPrefix)) {
			// Skips the class prefix and the next segment, so "MSG_esmState_inactive" with class
			// "MSG" gives "inactive". A name with no further underscore yields null.
			int nextUnderScore = enumeratorName.indexOf(separator, classPrefix.length());
			// A trailing underscore, as in "MSG_esmState_", also yields null, since at least one
			// character must follow it.
			if (nextUnderScore > -1 && enumeratorName.length() > nextUnderScore + 1) {
				name = enumeratorName.substring(nextUnderScore + 1);
			}
		}

		return name;
	}
}
