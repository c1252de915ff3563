/*
 * Static helpers that pass one message to every logger in a list, plus a factory for a list
 * already holding a console logger.
 */
package de.brarovia.targetdebugger.xmlgenerator.logger;

import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

public class ILoggerTools {

	public static List<ILogger> initListWithConsoleLogger() {
		// The returned list is mutable, so callers can add more loggers.
		List<ILogger> loggers = new LinkedList<ILogger>();
		loggers.add(new ConsoleLogger());
		return loggers;
	}

	public static void logErrorMessages(final List<IErrorLogger> itsErrorLoggers,
			final String message) {
		// A null list is skipped silently; a null element would throw a NullPointerException when
		// called.
		if ( itsErrorLoggers != null ) {
			for (IErrorLogger current : itsErrorLoggers) {
				current.logErrorMessage(message);
			}
		}
	}

	public static void logMessages(final Collection<ILogger> loggers, final String message) {
		if ( loggers != null ) {
			for ( ILogger current : loggers ) {
				current.logMessage(message);
			}
		}
	}

	public static void logWarningMessages(final List<IErrorLogger> itsErrorLoggers,
			final String message) {
		if ( itsErrorLoggers != null ) {
			for (IErrorLogger current : itsErrorLoggers) {
				current.logWarningMessage(message);
			}
		}
	}
}
