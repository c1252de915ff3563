/*
 * Contract for receivers of error and warning messages, one method per severity.
 */
package de.brarovia.targetdebugger.xmlgenerator.logger;

public interface IErrorLogger {

	public void logErrorMessage(String message);

	public void logWarningMessage(String message);

}
