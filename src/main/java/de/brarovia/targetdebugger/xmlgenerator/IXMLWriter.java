package de.brarovia.targetdebugger.xmlgenerator;

import de.brarovia.targetdebugger.xmlgenerator.logger.IErrorLogger;
import de.brarovia.targetdebugger.xmlgenerator.logger.ILogger;
import de.brarovia.targetdebugger.xmlgenerator.model.Alignment;
import de.brarovia.targetdebugger.xmlgenerator.model.Clazz;
import de.brarovia.targetdebugger.xmlgenerator.model.Event;
import de.brarovia.targetdebugger.xmlgenerator.model.HighWater;
import de.brarovia.targetdebugger.xmlgenerator.model.Type;

import java.io.File;
import java.util.List;

import org.jdom2.Element;

/**
 * The element names an implementation writes are the ones ConfigurationFileParser reads back,
 * since the parser takes its constants from XMLWriter. Values passed on from
 * IConfigurationFileParser can be a null defines when the file has none, and an empty endianness
 * when the target lacks that element; implementations must accept both.
 */
public interface IXMLWriter
{

    /**
     * This method will generate an xml file from the given classes and writes it to the given output file.
     * 
     * @param classes
     *            the list of classes which should be written to the output xml file
     * @param events
     *            the list of events which should be written to the output xml file
     * @param types
     *            the size for each type
     * @param outputFile
     *            the file where the information should be written to
     * @param highWater
     *            the elements which are part of the highwater debugging control
     * @param alignment
     *            the alignment information which should be written to the output xml file
     * @param endianness
     *            the endianness information which should be written to the output xml file
     * @param itsLoggers
     *            the loggers which receive all messages from this xml writer
     * @param itsErrorLoggers
     *            the error loggers which receive the generated errors
     * @param modelingToolName
     *            the name of the modeling tool which should be stored into the output file
     * @param appName
     *            the application name which should be stored into the output file
     * @param language
     *            the language of the parsed sources which should be stored into the output file
     * @param defines
     *            the Defines element which should be stored into the output file
     */
    public void writeXMLFile(List<Clazz> classes, List<Event> events, List<Type> types, File outputFile,
            HighWater highWater, Alignment alignment, String endianness, List<ILogger> itsLoggers,
            List<IErrorLogger> itsErrorLoggers, String modelingToolName, String appName,
            String language, Element defines);
}
