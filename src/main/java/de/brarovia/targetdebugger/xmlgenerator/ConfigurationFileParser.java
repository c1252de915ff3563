package de.brarovia.targetdebugger.xmlgenerator;

import de.brarovia.targetdebugger.xmlgenerator.logger.IErrorLogger;
import de.brarovia.targetdebugger.xmlgenerator.logger.ILoggerTools;
import de.brarovia.targetdebugger.xmlgenerator.model.Alignment;
import de.brarovia.targetdebugger.xmlgenerator.model.HighWater;
import de.brarovia.targetdebugger.xmlgenerator.model.HighwaterAttribute;
import de.brarovia.targetdebugger.xmlgenerator.model.HighwaterCurrentAndMax;
import de.brarovia.targetdebugger.xmlgenerator.model.Type;

import java.io.File;
import java.io.IOException;
import java.util.LinkedList;
import java.util.List;

import org.jdom2.Document;
import org.jdom2.Element;
import org.jdom2.JDOMException;
import org.jdom2.input.SAXBuilder;

/**
 * will parse the configuration file
 * 
 */
public class ConfigurationFileParser implements IConfigurationFileParser
{

    /**
     * These names are aliases of the XMLWriter constants, so the parser reads the same element and
     * attribute names the writer emits; rename them there.
     */
    public static final String ATTRIBUTE_ALIGNMENT_UNIT = XMLWriter.ATTRIBUTE_ALIGNMENT_UNIT;
    public static final String ATTRIBUTE_TYPE__SIZE = XMLWriter.ATTRIBUTE_TYPE__SIZE;
    public static final String ELEMENT_ALIGNMENT = XMLWriter.ELEMENT_ALIGNMENT;

    /**
     * The ELEMENT_ATTRIBUTE used for an attribute of a class
     */
    public static final String ELEMENT_ATTRIBUTE = XMLWriter.ELEMENT_ATTRIBUTE;

    /**
     * The ELEMENT_ATTRIBUTE_NAME is used to store the name of the attribute
     */
    public static final String ELEMENT_ATTRIBUTE_NAME = XMLWriter.ELEMENT_ATTRIBUTE_NAME;

    /**
     * The ELEMENT_ATTRIBUTE_TYPE is used to store the type of the attribute
     */
    public static final String ELEMENT_ATTRIBUTE_TYPE = XMLWriter.ELEMENT_ATTRIBUTE_TYPE;

    /**
     * The ELEMENT_ATTRIBUTE_VISIBLE is used to store the visibility of the
     * attribute
     */
    public static final String ELEMENT_ATTRIBUTE_VISIBLE = XMLWriter.ELEMENT_ATTRIBUTE_VISIBLE;

    /**
     * The ELEMENT_CURRENT_AND_MAX is used to store a highwater element called
     * "current and max"..
     */
    public static final String ELEMENT_CURRENT_AND_MAX = XMLWriter.ELEMENT_CURRENT_AND_MAX;
    /**
     * The ELEMENT_CURRENT_AND_MAX_MAX is used to store the maximum of the
     * current and max element
     */
    public static final String ELEMENT_CURRENT_AND_MAX_MAX = XMLWriter.ELEMENT_CURRENT_AND_MAX_MAX;

    /**
     * The name variable within ELEMENT_CURRENT_AND_MAX is used to store the
     * highwater element names
     */
    public static final String ELEMENT_CURRENT_AND_MAX_NAME = XMLWriter.ELEMENT_CURRENT_AND_MAX_NAME;
    /**
     * The type variable within ELEMENT_CURRENT_AND_MAX is used to store the
     * highwater element data type
     */
    public static final String ELEMENT_CURRENT_AND_MAX_TYPE = XMLWriter.ELEMENT_CURRENT_AND_MAX_TYPE;

    /**
     * The ELEMENT_CURRENT_AND_MAX_VISIBLE is used to store the visibility of a
     * highwater element
     */
    public static final String ELEMENT_CURRENT_AND_MAX_VISIBLE = XMLWriter.ELEMENT_CURRENT_AND_MAX_VISIBLE;

    /**
     * The ELEMENT_ENDIANNESS is used to store the endianness of the target
     */
    public static final String ELEMENT_ENDIANNESS = XMLWriter.ELEMENT_ENDIANNESS;

    /**
     * The ELEMENT_HIGHWATER is used to store the elements which are use for the
     * highwater debugging capabilities
     * 
     */
    public static final String ELEMENT_HIGHWATER = XMLWriter.ELEMENT_HIGH_WATER;
    /**
     * The ELEMENT_HIGHWATER_LIST is used as a frame for the highwater elements
     * 
     */
    public static final String ELEMENT_HIGHWATER_LIST = XMLWriter.ELEMENT_HIGH_WATER_LIST;

    /**
     * The ELEMENT_TARGET is used as a frame for the target description
     * 
     */
    public static final String ELEMENT_TARGET = XMLWriter.ELEMENT_TARGET;

    /**
     * Unlike its neighbours, this name comes from Messages, not from XMLWriter.
     */
    public static final String ELEMENT_TARGET_CONFIGURATION = Messages.ConfigurationFileParser_elementTargetConfiguration;

    /**
     * The ELEMENT_TYPE is used to store a specific type
     */
    public static final String ELEMENT_TYPE = XMLWriter.ELEMENT_TYPE;

    /**
     * The ELEMENT_TYPE_LIST is used to store all types
     */
    public static final String ELEMENT_TYPE_LIST = XMLWriter.ELEMENT_TYPE_LIST;

    /**
     * Will store the alignment settings of the software
     */
    private Alignment alignment = new Alignment();

    /**
     * Stores the endianness of the target
     */
    private String endianness = Messages.ConfigurationFileParser_defaultEndianness;

    /**
     * The Defines element of the configuration file.
     */
    private Element defines;

    /**
     * The highwater part of the configuration file is stored here
     */
    private HighWater highWater = new HighWater();

    /**
     * Stays null until setItsErrorLoggers is called; every log call hands this list on as it is.
     */
    protected List<IErrorLogger> itsErrorLoggers;

    /**
     * The list of types with their sizes
     */
    private List<Type> types = new LinkedList<Type>();

    /**
     * @return the alignment
     */
    @Override
	public Alignment getAlignment()
    {
        return this.alignment;
    }

    /**
     * Returns the Defines element of the configuration file
     * 
     * @return the detached Defines element, or null if there is none
     */
    @Override
	public Element getDefines()
    {
        // The same detached instance is returned on every call, so changes made by a caller are
        // seen by later callers.
        return this.defines;
    }

    /**
     * @return the highWater
     */
    @Override
	public HighWater getHighWater()
    {
        return this.highWater;
    }

    /**
     * Gets the types
     * 
     * @return the types
     */
    @Override
	public List<Type> getTypes()
    {
        // Returns the internal list itself, not a copy.
        return this.types;
    }

    /**
     * Will log the given message to the error loggers
     * 
     * @param message
     *            the message to log to the error loggers
     */
    public void logErrorMessage(String message)
    {
        ILoggerTools.logErrorMessages(this.itsErrorLoggers, message);
    }

    /**
     * Will log the given message as a warning to the error loggers
     * 
     * @param message
     *            the message to log to the error loggers
     */
    public void logWarningMessage(String message)
    {
        ILoggerTools.logWarningMessages(this.itsErrorLoggers, message);
    }

    /**
     * A null or missing file only logs an error and leaves every field as it was. A parse failure
     * is thrown by build before any field is assigned, so earlier values also survive. Without a
     * target element, endianness, alignment and types keep their previous values, but highWater
     * and defines are still replaced.
     */
    @Override
	public void parseFile(File configurationFile)
    {
        if ((configurationFile != null) && configurationFile.exists())
        {
            SAXBuilder builder = new SAXBuilder();
            // do not resolve external entities
            builder.setFeature("http://xml.org/sax/features/external-general-entities", false); //$NON-NLS-1$
            builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false); //$NON-NLS-1$
            Document document = null;
            try
            {
                document = builder.build(configurationFile);
                Element rootNode = document.getRootElement();
                if (rootNode != null)
                {
                    Element targetElement = rootNode.getChild(ConfigurationFileParser.ELEMENT_TARGET);
                    if (targetElement != null)
                    {
                        // Overwrites the default endianness with "" when the target has no
                        // endianness child.
                        this.endianness = this.resolveEndiannessFromParentElement(targetElement);
                        this.alignment = this.resolveAlignmentFromParentElement(targetElement);
                        this.types = this.resolveTypeListFromParentElement(targetElement);
                    }
                    else
                    {
                        this.logWarningMessage(Messages.ConfigurationFileParser_targetConfigurationNotInConfigurationFile);
                    }
                    // Read from the root, not the target, so highwater entries are parsed even
                    // when the target element is missing.
                    this.highWater = this.resolveHighWaterFromParentElement(rootNode);

                    // Reassigned on every successful parse, so a file without this element leaves
                    // defines null.
                    this.defines = rootNode.getChild("Defines"); //$NON-NLS-1$
                    if (this.defines != null)
                    {
                        // JDOM does not let an element that still has a parent be added to another
                        // document; detaching frees it to be inserted into the output.
                        this.defines.detach();
                    }

                }

            }
            catch (JDOMException e)
            {
                // Two entries are logged: the fixed message, then the parser's own text.
                this.logErrorMessage(Messages.ConfigurationFileParser_logErrorMessageErrorParsingConfiguration);
                this.logErrorMessage(e.getLocalizedMessage());
            }
            catch (IOException e)
            {
                this.logErrorMessage(Messages.ConfigurationFileParser_logErrorMessageErrorParsingConfiguration);
                this.logErrorMessage(e.getLocalizedMessage());
            }
        }
        else
        {
            this.logErrorMessage(Messages.ConfigurationFileParser_logErrorMessageConfigurationFileNotExists);

        }
    }

    /**
     * A missing alignment element gives a fresh Alignment with its own defaults. A present one
     * takes its unit attribute, which may be null, and its trimmed text. Text " 4 " gives 4, while
     * empty or non-numeric text logs a warning and stores 0.
     */
    private Alignment resolveAlignmentFromParentElement(Element rootNode)
    {
        Alignment result = new Alignment();
        Element alignmentElement = rootNode.getChild(ELEMENT_ALIGNMENT);
        if (alignmentElement != null)
        {
            result.setUnit(alignmentElement.getAttributeValue(ATTRIBUTE_ALIGNMENT_UNIT));
            String value = alignmentElement.getTextTrim();
            int size = 0;
            if (value != null)
            {
                try
                {
                    size = Integer.parseInt(value);
                }
                catch (NumberFormatException e)
                {
                    this.logWarningMessage(Messages.ConfigurationFileParser_alignmentValueNotAnInt);
                }
            }
            result.setValue(size);
        }

        return result;
    }

    /**
     * Each missing child leaves the HighwaterAttribute default in place.
     */
    private HighwaterAttribute resolveAttributeFromAttributeXMLElement(Element attributeXMLElement)
    {
        HighwaterAttribute newAttribute = new HighwaterAttribute();

        // Attribute
        Element nameElement = attributeXMLElement.getChild(ELEMENT_ATTRIBUTE_NAME);
        Element typeElement = attributeXMLElement.getChild(ELEMENT_ATTRIBUTE_TYPE);
        Element visibleElement = attributeXMLElement.getChild(ELEMENT_ATTRIBUTE_VISIBLE);
        if (nameElement != null)
        {
            newAttribute.setName(nameElement.getTextTrim());
        }
        if (typeElement != null)
        {
            newAttribute.setType(typeElement.getTextTrim());
        }
        if (visibleElement != null)
        {
            boolean visible = true;
            try
            {
                // parseBoolean accepts "true" in any letter case; every other text, including
                // empty, yields false, so the initial true never survives.
                visible = Boolean.parseBoolean(visibleElement.getTextTrim());
            }
            catch (Exception e)
            {
                // keep the default
            }
            newAttribute.setVisible(visible);
        }
        return newAttribute;
    }

    /**
     * Each missing child leaves the HighwaterCurrentAndMax default in place.
     */
    private HighwaterCurrentAndMax resolveCurrentAndMaxFromCurrentAndMaxXMLElement(Element currentAndMaxXMLElement)
    {
        HighwaterCurrentAndMax newCurrentAndMax = new HighwaterCurrentAndMax();

        // CurrentAndMax
        Element nameElement = currentAndMaxXMLElement.getChild(ELEMENT_CURRENT_AND_MAX_NAME);
        Element typeElement = currentAndMaxXMLElement.getChild(ELEMENT_CURRENT_AND_MAX_TYPE);
        Element maxElement = currentAndMaxXMLElement.getChild(ELEMENT_CURRENT_AND_MAX_MAX);
        Element visibleElement = currentAndMaxXMLElement.getChild(ELEMENT_CURRENT_AND_MAX_VISIBLE);
        if (nameElement != null)
        {
            newCurrentAndMax.setName(nameElement.getTextTrim());
        }
        if (typeElement != null)
        {
            newCurrentAndMax.setType(typeElement.getTextTrim());
        }
        if (maxElement != null)
        {
            int max = 0;
            try
            {
                // Non-numeric or empty max text becomes 0 with no warning, unlike alignment; "12"
                // gives 12.
                max = Integer.parseInt(maxElement.getTextTrim());
            }
            catch (NumberFormatException e)
            {
                // keep the default
            }
            newCurrentAndMax.setMax(max);
        }
        if (visibleElement != null)
        {
            boolean visible = true;
            try
            {
                // Only "true", in any letter case, gives true; "yes" or "1" give false.
                visible = Boolean.parseBoolean(visibleElement.getTextTrim());
            }
            catch (Exception e)
            {
                // keep the default
            }
            newCurrentAndMax.setVisible(visible);
        }
        return newCurrentAndMax;
    }

    /**
     * Returns "" when the endianness element is absent, never null from this path.
     */
    private String resolveEndiannessFromParentElement(Element rootNode)
    {
        String result = ""; //$NON-NLS-1$
        Element endiannessElement = rootNode.getChild(ELEMENT_ENDIANNESS);
        if (endiannessElement != null)
        {
            result = endiannessElement.getTextTrim();
        }
        return result;
    }

    /**
     * A missing highwater or list element yields an empty HighWater. The two kinds are collected
     * in separate lists, each in document order, so their interleaving in the file is not kept.
     */
    private HighWater resolveHighWaterFromParentElement(Element rootNode)
    {
        HighWater result = new HighWater();
        Element highwaterElement = rootNode.getChild(ELEMENT_HIGHWATER);
        if (highwaterElement != null)
        {
            Element highwaterListElement = highwaterElement.getChild(ELEMENT_HIGHWATER_LIST);
            if (highwaterListElement != null)
            {
                List<Element> currentAndMaxElements = highwaterListElement.getChildren(ELEMENT_CURRENT_AND_MAX);
                List<Element> attributeElements = highwaterListElement.getChildren(ELEMENT_ATTRIBUTE);
                if (currentAndMaxElements != null)
                {
                    for (Element current : currentAndMaxElements)
                    {

                        HighwaterCurrentAndMax newCurrentAndMax = this
                                .resolveCurrentAndMaxFromCurrentAndMaxXMLElement(current);
                        result.addHighwaterCurrentAndMax(newCurrentAndMax);
                    }
                }
                if (attributeElements != null)
                {

                    for (Element current : attributeElements)
                    {
                        HighwaterAttribute newAttribute = this.resolveAttributeFromAttributeXMLElement(current);
                        result.addHighwaterAttribute(newAttribute);
                    }
                }
            }
        }
        return result;
    }

    /**
     * Will read out the type list from the xml file
     * 
     * @param rootNode
     *            the root node from which the list can be read out
     */
    private List<Type> resolveTypeListFromParentElement(Element rootNode)
    {
        List<Type> types = new LinkedList<Type>();
        Element typeList = rootNode.getChild(ELEMENT_TYPE_LIST);
        if (typeList != null)
        {
            List<Element> xmlTypes = typeList.getChildren(ELEMENT_TYPE);
            if (xmlTypes != null)
            {
                for (Element currentXMLType : xmlTypes)
                {
                    Type newType = new Type();
                    newType.setName(currentXMLType.getTextTrim());
                    String sizeString = ""; //$NON-NLS-1$
                    int size = 0;
                    sizeString = currentXMLType.getAttributeValue(ATTRIBUTE_TYPE__SIZE);
                    if (sizeString != null)
                    {
                        try
                        {
                            size = Integer.parseInt(sizeString);
                        }
                        catch (NumberFormatException e)
                        {
                            // keep the default
                        }
                    }
                    newType.setSize(size);
                    types.add(newType);
                }
            }
        }
        return types;
    }

    /**
     * @param newAlignment
     *            the alignment to set
     */
    public void setAlignment(Alignment newAlignment)
    {
        this.alignment = newAlignment;
    }

    /**
     * @return the endianness
     */
    @Override
	public String getEndianness()
    {
        return this.endianness;
    }

    /**
     * @param newEndianness
     *            the endianness to set
     */
    public void setEndianness(String newEndianness)
    {
        this.endianness = newEndianness;
    }

    /**
     * @param newHighWater
     *            the highWater to set
     */
    public void setHighWater(HighWater newHighWater)
    {
        this.highWater = newHighWater;
    }

    /**
     * @return the itsErrorLoggers
     */
    public List<IErrorLogger> getItsErrorLoggers()
    {
        return this.itsErrorLoggers;
    }

    /**
     * @param newItsErrorLoggers
     *            the itsErrorLoggers to set
     */
    @Override
	public void setItsErrorLoggers(List<IErrorLogger> newItsErrorLoggers)
    {
        this.itsErrorLoggers = newItsErrorLoggers;
    }

    /**
     * @param newTypes
     *            the types to set
     */
    public void setTypes(List<Type> newTypes)
    {
        this.types = newTypes;
    }

}
