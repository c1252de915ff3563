/*
 * Prints each logged message unchanged, one per line, to standard output.
 */
package de.brarovia.targetdebugger.xmlgenerator.logger;

public class ConsoleLogger implements ILogger {

	public void logMessage(String message) {
		System.out.println(message);
	}

}
