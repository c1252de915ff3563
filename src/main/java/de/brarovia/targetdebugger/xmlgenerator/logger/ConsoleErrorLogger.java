/*
 * Writes error and warning messages to standard output, each prefixed with a label naming its
 * severity.
 */
package de.brarovia.targetdebugger.xmlgenerator.logger;

public class ConsoleErrorLogger implements IErrorLogger {

	public void logErrorMessage(final String message) {
		System.out.println("ERROR: " + message); //$NON-NLS-1$

	}

	public void logWarningMessage(final String message) {
		System.out.println("WARNING: " + message); //$NON-NLS-1$
	}

}
