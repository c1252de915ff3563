/*
 * Specializes the C parser for one event file and for enumerator naming: events are looked for
 * only in the file whose name and extension both equal the configured ones, event parameters never
 * come from structs, and state names are cut out of enumerator names.
 */
package de.brarovia.targetdebugger.xmlgenerator.cparser;

import de.brarovia.targetdebugger.xmlgenerator.Messages;
import de.brarovia.targetdebugger.xmlgenerator.model.Clazz;

public class EACParserCDT extends CParserCDT {
	@Override
	protected boolean canCurrentFileContainEvents(String fileName, String fileExtension) {
		boolean canContainEvents = false;
		String expectedFileName = Messages.EACParserCDT_EnterpriseArchitectEventsFileName;
		String expectedExtension = Messages.EACParserCDT_EnterpriseArchitectEventsFileExtension;
		if (expectedFileName.equals(fileName) &&
				expectedExtension.equals(fileExtension)) {
			canContainEvents = super.canCurrentFileContainEvents(fileName, fileExtension);
		}
		return canContainEvents;
	}
	

	@Override
	public boolean canEventHaveParametersDefinedInStruct() {
		return false;
	}

	@Override
	protected String getStateNameForEnumeratorName(String enumeratorName, Clazz newClazz) {
		String name = null;
		final char separator = '_';
		String classPrefix = newClazz.getName() + separator;
		// The state name is the text after the part that follows the class prefix: for class
		// Motor, "Motor_State_Idle" gives "Idle". Another prefix, no further underscore, or
		// nothing after it gives null.
		if(enumeratorName.startsWith(classPrefix)) {
			int nextUnderScore = enumeratorName.indexOf(separator, classPrefix.length());
			if(nextUnderScore > -1 && enumeratorName.length() > nextUnderScore + 1) {
				name = enumeratorName.substring(nextUnderScore + 1);
			}
		}
		return name;
	}
}
