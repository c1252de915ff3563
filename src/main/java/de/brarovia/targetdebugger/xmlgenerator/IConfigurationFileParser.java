package de.brarovia.targetdebugger.xmlgenerator;

import de.brarovia.targetdebugger.xmlgenerator.logger.IErrorLogger;
import de.brarovia.targetdebugger.xmlgenerator.model.Alignment;
import de.brarovia.targetdebugger.xmlgenerator.model.HighWater;
import de.brarovia.targetdebugger.xmlgenerator.model.Type;

import java.io.File;
import java.util.List;

import org.jdom2.Element;

/**
 * will parse the configuration file
 * 
 */
public interface IConfigurationFileParser
{

    /**
     * Gets the alignment
     * 
     * @return the alignment
     */
    public Alignment getAlignment();

    /**
     * Returns the Defines element of the configuration file
     * 
     * @return the Defines element, or null if there is none
     */
    public Element getDefines();

    /**
     * Gets the endianness
     * 
     * @return the endianness
     */
    public String getEndianness();

    /**
     * Gets the highwater information
     * 
     * @return the highWater
     */
    public HighWater getHighWater();

    /**
     * Gets the ordered list of types from the configuration file
     * 
     * @return the types with their sizes
     */
    public List<Type> getTypes();

    /**
     * Will parse the given file
     * 
     * @param configurationFile
     *            the file which should be parsed
     */
    public void parseFile(File configurationFile);

    /**
     * Sets the error loggers on which all messages should be logged
     * 
     * @param newItsErrorLoggers
     *            the error loggers to set
     */
    public void setItsErrorLoggers(List<IErrorLogger> newItsErrorLoggers);

}
