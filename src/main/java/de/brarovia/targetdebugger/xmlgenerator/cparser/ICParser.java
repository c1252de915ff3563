package de.brarovia.targetdebugger.xmlgenerator.cparser;

import de.brarovia.targetdebugger.xmlgenerator.logger.IErrorLogger;
import de.brarovia.targetdebugger.xmlgenerator.logger.ILogger;
import de.brarovia.targetdebugger.xmlgenerator.model.Clazz;
import de.brarovia.targetdebugger.xmlgenerator.model.Dimension;
import de.brarovia.targetdebugger.xmlgenerator.model.Event;

import java.io.File;
import java.util.Collection;
import java.util.List;

/**
 * Interface to be implemented to use a different parser in the xml generator
 */
public interface ICParser {

	/**
	 * parses given Filenames
	 * 
	 * @param sourceFiles
	 *            a list of file objects to parse
	 * @param aLoggers
	 *            to log messages
	 * @param aErrorLoggers
	 *            to log error messages
	 */
	void parseFiles(List<File> sourceFiles, Collection<ILogger> aLoggers, List<IErrorLogger> aErrorLoggers);

	/**
	 * @return list of resolved dimensions
	 */
	List<Dimension> getResolvedDimensions();

	/**
	 * @return list of resolved model events
	 */
	List<Event> getResolvedEvents();

	/**
	 * @return list of resolved model clazzes
	 */
	List<Clazz> getResolvedClasses();

	/**
	 * @param aWorkingFolder
	 *            represents the working directory of the project containing the
	 *            sources to parse
	 */
	void setWorkingFolder(File aWorkingFolder);
}
