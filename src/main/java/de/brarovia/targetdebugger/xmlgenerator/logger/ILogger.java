/*
 * Contract for receivers of plain text messages, with one method.
 */
package de.brarovia.targetdebugger.xmlgenerator.logger;

public interface ILogger {

	public void logMessage(String message);

}
