package de.brarovia.targetdebugger.xmlgenerator;

import de.brarovia.targetdebugger.xmlgenerator.logger.IErrorLogger;
import de.brarovia.targetdebugger.xmlgenerator.logger.ILogger;
import de.brarovia.targetdebugger.xmlgenerator.logger.ILoggerTools;
import de.brarovia.targetdebugger.xmlgenerator.model.Alignment;
import de.brarovia.targetdebugger.xmlgenerator.model.Argument;
import de.brarovia.targetdebugger.xmlgenerator.model.Attribute;
import de.brarovia.targetdebugger.xmlgenerator.model.Clazz;
import de.brarovia.targetdebugger.xmlgenerator.model.Event;
import de.brarovia.targetdebugger.xmlgenerator.model.Function;
import de.brarovia.targetdebugger.xmlgenerator.model.HighWater;
import de.brarovia.targetdebugger.xmlgenerator.model.HighwaterAttribute;
import de.brarovia.targetdebugger.xmlgenerator.model.HighwaterCurrentAndMax;
import de.brarovia.targetdebugger.xmlgenerator.model.Instance;
import de.brarovia.targetdebugger.xmlgenerator.model.State;
import de.brarovia.targetdebugger.xmlgenerator.model.Type;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.jdom2.Comment;
import org.jdom2.Document;
import org.jdom2.Element;
import org.jdom2.Text;
import org.jdom2.output.Format;
import org.jdom2.output.XMLOutputter;

/**
 * Writes a well formed XML File on the basis of model classes.
 * Uses JDom for creation.
 */

public class XMLWriter implements IXMLWriter{
	//Attributes and Elements
	public static final String ATTRIBUTE_ALIGNMENT_UNIT = Messages.XMLWriter_attributeAlignmentSize;
	public static final String ATTRIBUTE_CLASS_STATE__ID = Messages.XMLWriter_attributeClassStateID;
	public static final String ATTRIBUTE_DATA_MODEL__APPLICATION = Messages.XMLWriter_attributeDataModelApplication;
	public static final String ATTRIBUTE_DATA_MODEL__TOOL = Messages.XMLWriter_attributeDataModelTool;
	/**
	 * Events reuse the state id attribute name, so renaming one renames both.
	 */
	public static final String ATTRIBUTE_EVENT__ID = ATTRIBUTE_CLASS_STATE__ID;
	public static final String ATTRIBUTE_EVENT__NAME = Messages.XMLWriter_attributeEventName;
	public static final String ATTRIBUTE_TYPE__SIZE = Messages.XMLWriter_AttributeTypeSize;
	public static final String ELEMENT_ALIGNMENT = Messages.XMLWriter_elementAlignment;
	public static final String ELEMENT_ATTRIBUTE = Messages.XMLWriter_elementAttribute;
	public static final String ELEMENT_ATTRIBUTE_NAME = Messages.XMLWriter_elementAttributeName;
	public static final String ELEMENT_ATTRIBUTE_SIGNATURE = Messages.XMLWriter_elementAttributeSignature;
	public static final String ELEMENT_ATTRIBUTE_TYPE = Messages.XMLWriter_elementAttributeType;
	public static final String ELEMENT_ATTRIBUTE_VISIBLE = Messages.XMLWriter_elementAttributeVisible;
	public static final String ELEMENT_CLASS = Messages.XMLWriter_elementClass;
	public static final String ELEMENT_CLASS_ATTRIBUTE_LIST = Messages.XMLWriter_elementAttributeList;
	public static final String ELEMENT_CLASS_FILE_NAME = Messages.XMLWriter_elementClassFileName;
	public static final String ELEMENT_CLASS_FUNCTION = Messages.XMLWriter_elementClassFunction;
	public static final String ELEMENT_CLASS_FUNCTION_ARGUMENT = Messages.XMLWriter_elementClassFunctionArgument;
	public static final String ELEMENT_CLASS_FUNCTION_ARGUMENTS_LIST = Messages.XMLWriter_elementClassFunctionArgumentsList;
	/**
	 * Name, type and signature child elements share one tag name each across attributes, function
	 * arguments, functions, instances and current-and-max entries. Changing the base constant
	 * changes all of them.
	 */
	public static final String ELEMENT_CLASS_FUNCTION_ARGUMENT_NAME = ELEMENT_ATTRIBUTE_NAME;
	public static final String ELEMENT_CLASS_FUNCTION_ARGUMENT_SIGNATURE = ELEMENT_ATTRIBUTE_SIGNATURE;
	public static final String ELEMENT_CLASS_FUNCTION_ARGUMENT_TYPE = ELEMENT_ATTRIBUTE_TYPE;
	public static final String ELEMENT_CLASS_FUNCTION_NAME = ELEMENT_ATTRIBUTE_NAME;
	/**
	 * This resolves through the argument signature alias to the attribute signature tag.
	 */
	public static final String ELEMENT_CLASS_FUNCTION_SIGNATURE = ELEMENT_CLASS_FUNCTION_ARGUMENT_SIGNATURE;
	public static final String ELEMENT_CLASS_FUNCTION_TYPE = ELEMENT_ATTRIBUTE_TYPE;
	public static final String ELEMENT_CLASS_ID = Messages.XMLWriter_elementClassID;	
	public static final String ELEMENT_CLASS_ACTIVE = Messages.XMLWriter_elementClassActive;	
	public static final String ELEMENT_CLASS_FSM = Messages.XMLWriter_elementClassUseFSM;	
	public static final String ELEMENT_CLASS_INSTANCE_LIST = Messages.XMLWriter_elementClassInstanceList;
	public static final String ELEMENT_CLASS_INSTANCE_LIST_INSTANCE = Messages.XMLWriter_elementClassInstanceListInstance;
	/**
	 * An instance's file name child uses the same tag as a class's file name child.
	 */
	public static final String ELEMENT_CLASS_INSTANCE_LIST_INSTANCE_FILE_NAME = ELEMENT_CLASS_FILE_NAME;
	public static final String ELEMENT_CLASS_INSTANCE_LIST_INSTANCE_NAME = ELEMENT_ATTRIBUTE_NAME;
	public static final String ELEMENT_CLASS_NAME = ELEMENT_ATTRIBUTE_NAME;
	public static final String ELEMENT_CLASS_PACKAGE_NAME = Messages.XMLWriter_elementClassPackageName;
	public static final String ELEMENT_CLASS_STATE = Messages.XMLWriter_elementClassState;
	public static final String ELEMENT_CLASS_PARENT = Messages.XMLWriter_elementClassParent;
	public static final String ELEMENT_CLASS_VIRTUAL = Messages.XMLWriter_elementClassVirtual;
	public static final String ELEMENT_CURRENT_AND_MAX = Messages.XMLWriter_elementCurrentAndMax;
	public static final String ELEMENT_CURRENT_AND_MAX_MAX = Messages.XMLWriter_elementCurrendAndMaxMax;
	public static final String ELEMENT_CURRENT_AND_MAX_NAME = ELEMENT_ATTRIBUTE_NAME;
	public static final String ELEMENT_CURRENT_AND_MAX_TYPE = ELEMENT_ATTRIBUTE_TYPE;
	public static final String ELEMENT_CURRENT_AND_MAX_VISIBLE = ELEMENT_ATTRIBUTE_VISIBLE;
	public static final String ELEMENT_DATA_MODEL = Messages.XMLWriter_elementDataModel;
	public static final String ELEMENT_ENDIANNESS = Messages.XMLWriter_elementEndianness;
	public static final String ELEMENT_EVENT = Messages.XMLWriter_elementEvent;
	public static final String ELEMENT_EVENT_LIST = Messages.XMLWriter_elemenvtEventList;
	public static final String ELEMENT_HIGH_WATER = Messages.XMLWriter_elementHighWater;
	public static final String ELEMENT_HIGH_WATER_LIST = Messages.XMLWriter_elementHighWaterList;
	public static final String ELEMENT_TARGET = Messages.XMLWriter_elementTarget;
	/**
	 * A type entry uses the same tag name as an attribute's type child.
	 */
	public static final String ELEMENT_TYPE = ELEMENT_CURRENT_AND_MAX_TYPE;
	public static final String ELEMENT_TYPE_LIST = Messages.XMLWriter_ElementTypeList;

	/**
	 * Creates the list of attributes of a class and adds it to the <b>classElement</b>.
	 * This includes the List Element and for each attribute an attribute Element.
	 * 
	 * @param currentClazz the class whose attributes should be saved
	 * @param classElement Element representing the class whose attributes should be saved
	 */
	private void addAttributesListElementToClassElement(Clazz currentClazz, Element classElement){
		// The attribute list element is always added, even when the class has no attributes.
		Element attributesList = new Element(ELEMENT_CLASS_ATTRIBUTE_LIST);
		if (currentClazz.getItsAttributes()!=null){
			Iterator<Attribute> iter = currentClazz.getItsAttributes();
			while(iter.hasNext()){
				Attribute currentAttribute = iter.next();
				Element attributeElement =  new Element(ELEMENT_ATTRIBUTE);
				Element attributeNameElement = new Element(ELEMENT_ATTRIBUTE_NAME);
				attributeNameElement.setContent(new Text(currentAttribute.getName()));
				Element attributeTypeElement = new Element(ELEMENT_ATTRIBUTE_TYPE);
				attributeTypeElement.setContent(new Text(currentAttribute.getType()));
				Element attributeVisibleElement = new Element(ELEMENT_ATTRIBUTE_VISIBLE);
				attributeVisibleElement.setContent(new Text(getVisibleString(currentAttribute.getIsModelAttribute())));
				attributeElement.addContent(attributeNameElement);
				attributeElement.addContent(attributeTypeElement);
				attributeElement.addContent(attributeVisibleElement);
				attributesList.addContent(attributeElement);
			}
		}
		classElement.addContent(attributesList);
	}
	
	/**
	 * Creates Elements for the function of a <b>currentClazz</b> and adds them to the <b>classElement</b>.
	 *  
	 * @param currentClazz the class whose Functions should be saved
	 * @param classElement Element representing the classs whose functions should be saved
	 */
	private void addFunctionElementsToClassElement(Clazz currentClazz, Element classElement){
		if(currentClazz.getItsFunctions()!=null){
			Iterator<Function> iter = currentClazz.getItsFunctions();
			while(iter.hasNext()){
				Function currentFunction = iter.next();
				// Only functions flagged as model functions are written; all others are skipped
				// without any trace. Attributes, by contrast, are all written, and their flag only
				// sets the visible text.
				if(currentFunction.getIsModelFunction()){
					Element functionElement = new Element(ELEMENT_CLASS_FUNCTION);
					Element functionNameElement = new Element(ELEMENT_CLASS_FUNCTION_NAME);
					functionNameElement.setContent(new Text(currentFunction.getName()));	
					Element functionReturnTypeElement = new Element(ELEMENT_CLASS_FUNCTION_TYPE);
					functionReturnTypeElement.setContent(new Text(currentFunction.getReturnType()));
					Element signatureElement = new Element(ELEMENT_CLASS_FUNCTION_SIGNATURE);
					signatureElement.setContent(new Text(currentFunction.getSignature()));	
					Element argumentsList = new Element(ELEMENT_CLASS_FUNCTION_ARGUMENTS_LIST);
					if(currentFunction.getItsArguments()!=null){
						Iterator<Argument> argumentIter = currentFunction.getItsArguments();
						while(argumentIter.hasNext()){
							Argument currentArgument = argumentIter.next();
							Element argumentElement = createArgumentElement(currentArgument);
							argumentsList.addContent(argumentElement);
						}
					}
					functionElement.addContent(functionNameElement);
					functionElement.addContent(functionReturnTypeElement);
					functionElement.addContent(signatureElement);
					functionElement.addContent(argumentsList);
					classElement.addContent(functionElement);
				}
			}
		}
	}
	
	/**
	 * Creates the Instance list for <b>currentClazz</b> and adds it to the <b>classElement</b>.
	 * 
	 *  @param currentClazz the class whith the instances
	 *  @param classElement the class element created out of <b>currentClazz</b>
	 */
	private void addInstanceListElementToClassElement(Clazz currentClazz, Element classElement){
		// The instance list element is always added, even when the class has no instances.
		Element instanceList = new Element(ELEMENT_CLASS_INSTANCE_LIST);
		if(currentClazz.getItsInstances()!=null){
			Iterator<Instance> iter = currentClazz.getItsInstances();
			while(iter.hasNext()){
				Instance currentInstance = iter.next();
				Element instanceElement = new Element(ELEMENT_CLASS_INSTANCE_LIST_INSTANCE);
				Element instanceNameElement = new Element(ELEMENT_CLASS_INSTANCE_LIST_INSTANCE_NAME);
				instanceNameElement.setContent(new Text(currentInstance.getName()));
				Element instanceFileName = new Element(ELEMENT_CLASS_INSTANCE_LIST_INSTANCE_FILE_NAME);
				instanceFileName.setContent(new Text(currentInstance.getFileName()));
				instanceElement.addContent(instanceNameElement);
				instanceElement.addContent(instanceFileName);
				instanceList.addContent(instanceElement);
			}
		}
		classElement.addContent(instanceList);
	}
	
	/**
	 * Creates the state Elements of the <b>classElement</b>
	 * 
	 * @param currentClazz the class which has the <b>classElement</b>
	 * @param classElement The Element already created from the <b>currentClazz</b>
	 */
	private void addStateElementsToClassElement(Clazz currentClazz, Element classElement){
		if(currentClazz.getItsStates()!=null){
			Iterator<State> iter = currentClazz.getItsStates();
			while(iter.hasNext()){
				State currentState = iter.next();
				Element stateElement = new Element(ELEMENT_CLASS_STATE);
				// The state id becomes an attribute while the name becomes the element text.
				stateElement.setAttribute(ATTRIBUTE_CLASS_STATE__ID, currentState.getId() + "");
				stateElement.setContent(new Text(currentState.getName()));
				classElement.addContent(stateElement);
			}
		}
	}
    
	/**
	 * Creates the parent Elements from <b>currentClazz</b>
	 * 
	 * @param currentClazz the class which has the parents
	 * @param classElement Element already created from <b>currentClazz</b>
	 */
    private void addParentsElementsToClassElement(Clazz currentClazz, Element classElement){
        // Parents, like states and functions, go straight into the class element with no wrapper.
        // A null or empty array adds nothing.
        if(currentClazz.getParents()!=null && currentClazz.getParents().length>0){
            String[] parents = currentClazz.getParents();
            for(int i=0;i<parents.length;i++){
                Element parentElement = new Element(ELEMENT_CLASS_PARENT);
                parentElement.setContent(new Text(parents[i]));
                classElement.addContent(parentElement);
            }
        }
    }
	
	/**
	 * Creates an Element which indicates if a class <b>currentClazz</b> is a virtual class or not
	 * 
	 * @param currentClazz the class to ask
	 * @param classElement Element already created from the <b>currentClazz</b>
	 */
	private void addIsVirtualToClassElement(Clazz currentClazz, Element classElement){
		Element isVirtualElement = new Element(ELEMENT_CLASS_VIRTUAL);
		if(currentClazz.getVirtual()){
			// The virtual flag is written as "1" or "0", not as the message-defined boolean
			// strings used for visibility.
			isVirtualElement.setContent(new Text("1"));
		}else{
			isVirtualElement.setContent(new Text("0"));
		}
		classElement.addContent(isVirtualElement);
	}
	
	/**
	 * Transforms the <b>currentArgument<b> into an Argument Element and returns that object
	 * 
	 * @param currentArgument the Argument to save
	 * @return the Element with the content of the <b>currentArgument</b>
	 */
	private Element createArgumentElement(Argument currentArgument){
		Element argumentElement = new Element(ELEMENT_CLASS_FUNCTION_ARGUMENT);
		Element argumentName = new Element(ELEMENT_CLASS_FUNCTION_ARGUMENT_NAME);
		argumentName.setContent(new Text(currentArgument.getName()));
		Element argumentType = new Element(ELEMENT_CLASS_FUNCTION_ARGUMENT_TYPE);
		argumentType.setContent(new Text(currentArgument.getType()));
		Element argumentSignature = new Element(ELEMENT_CLASS_FUNCTION_ARGUMENT_SIGNATURE);
		argumentSignature.setContent(new Text(currentArgument.getSignature()));
		argumentElement.addContent(argumentName);
		argumentElement.addContent(argumentType);
		argumentElement.addContent(argumentSignature);
		return argumentElement;
	}
	
	/**
	 * Creates Class Elements for the given <b>parsedClasses</b> and returns the List of these Elements
	 * 
	 * @param parsedClasses The list of classes to create Elements out off
	 * @return The list of the Elements representing the classes
	 */
	private List<Element> createClassElements(List<Clazz> parsedClasses){
		List<Element> classElements = new LinkedList<Element>();
		// A null or empty input yields an empty list, never null.
		if(parsedClasses != null && !parsedClasses.isEmpty()){
			for (Clazz currentClazz : parsedClasses){
				// Child order of a class element is name, package, id, active, FSM, file name,
				// states, parents, virtual flag, attribute list, functions, instance list. Readers
				// that depend on position rely on this order.
				Element classElement = new Element(ELEMENT_CLASS);
				Element nameElement = new Element(ELEMENT_CLASS_NAME);
				nameElement.setContent(new Text(currentClazz.getName()));	
				classElement.addContent(nameElement);
				Element packageNameElement = new Element(ELEMENT_CLASS_PACKAGE_NAME);
				packageNameElement.setContent(new Text(currentClazz.getPackageName()));	
				classElement.addContent(packageNameElement);
				Element idElement = new Element(ELEMENT_CLASS_ID);
				idElement.setContent(new Text(currentClazz.getId()));	
				classElement.addContent(idElement);
				Element activeElement = new Element(ELEMENT_CLASS_ACTIVE);
				activeElement.setContent(new Text(currentClazz.getActive()));
				classElement.addContent(activeElement);
				Element FSMElement = new Element(ELEMENT_CLASS_FSM);
				FSMElement.setContent(new Text(currentClazz.getFSM()));
				classElement.addContent(FSMElement);
				Element fileNameElement = new Element(ELEMENT_CLASS_FILE_NAME);
				fileNameElement.setContent(new Text(currentClazz.getFilename()));	
				classElement.addContent(fileNameElement);
				addStateElementsToClassElement(currentClazz, classElement);
			    addParentsElementsToClassElement(currentClazz, classElement);
				addIsVirtualToClassElement(currentClazz, classElement);
				addAttributesListElementToClassElement(currentClazz, classElement);		
				addFunctionElementsToClassElement(currentClazz, classElement);	
				addInstanceListElementToClassElement(currentClazz, classElement);	
				classElements.add(classElement);
			}
			return classElements;
		}
		return classElements;
	}

	/**
	 * Creates the EventList Element for the given <b>parsedEvents</b> list and returns that Element
	 * 
	 * @param parsedEvents The list of events to create Elements out off
	 * @return The EventList Element
	 */
	private Element createEventListElement(List<Event> parsedEvents) {
		Element eventListElement = new Element(ELEMENT_EVENT_LIST);
		// parsedEvents must not be null. An empty list yields an empty event list element.
		for(Event current : parsedEvents){			
			Element event = new Element(ELEMENT_EVENT);
			// For events, both id and name are attributes, unlike states where the name is the
			// text.
			event.setAttribute(ATTRIBUTE_EVENT__ID, current.getId() + "");
			event.setAttribute(ATTRIBUTE_EVENT__NAME, current.getName());
			Element argumentsListElement = new Element(ELEMENT_CLASS_FUNCTION_ARGUMENTS_LIST);
			// The arguments list element is added even when the event has no arguments.
			if(current.getItsArguments()!=null && !current.getItsArguments().isEmpty()){
				for(Argument currentArgument : current.getItsArguments()){
					Element parameter = createArgumentElement(currentArgument);
					argumentsListElement.addContent(parameter);
				}
			}
			event.addContent(argumentsListElement);
			eventListElement.addContent(event);
		}
		return eventListElement;
	}
	
	/**
	 * Creates the HighwaterAttribute Element for a <b>currentAttribute</b> and returns that Element
	 * 
	 * @param currentAttribute the HighwaterAttribute to save
	 * @return the HighwaterAttribute Element
	 */
	private Element createHighwaterAttributeElement(HighwaterAttribute currentAttribute){
		// A null attribute yields null, which the caller skips instead of adding.
		Element result = null;
		if(currentAttribute != null){
			Element attributeElement = new Element(ELEMENT_ATTRIBUTE);
			Element nameElement = new Element(ELEMENT_ATTRIBUTE_NAME);
			nameElement.setContent(new Text(currentAttribute.getName()));
			Element typeElement = new Element(ELEMENT_ATTRIBUTE_TYPE);
			typeElement.setContent(new Text(currentAttribute.getType()));
			Element visibleElement = new Element(ELEMENT_ATTRIBUTE_VISIBLE);
			visibleElement.setContent(new Text(getVisibleString(currentAttribute.getVisible())));
			attributeElement.addContent(nameElement);
			attributeElement.addContent(typeElement);
			attributeElement.addContent(visibleElement);
			result = attributeElement;
		}
		return result;
	}
	
	/**
	 * Creates the HighwaterCurrentAndMax Element for a <b>currentCurrentAndMax</b> HighwaterCurrentAndMax-Object and
	 * returns that Element
	 * 
	 * @param currentCurrentAndMax the HighwaterCurrentAndMax to save
	 * @return the HighwaterCurrentAndMax Element
	 */
	private Element createHighwaterCurrentAndMaxElement(HighwaterCurrentAndMax currentCurrentAndMax){
		// A null entry yields null, which the caller skips instead of adding.
		Element result = null;
		if(currentCurrentAndMax != null){
			Element currentElement = new Element(ELEMENT_CURRENT_AND_MAX);
			Element nameElement = new Element(ELEMENT_CURRENT_AND_MAX_NAME);
			nameElement.setContent(new Text(currentCurrentAndMax.getName()));
			Element typeElement = new Element(ELEMENT_CURRENT_AND_MAX_TYPE);
			typeElement.setContent(new Text(currentCurrentAndMax.getType()));
			Element maxElement = new Element(ELEMENT_CURRENT_AND_MAX_MAX);
			// The max value is written in its string form.
			maxElement.setContent(new Text(currentCurrentAndMax.getMax() + ""));
			Element visibleElement = new Element(ELEMENT_CURRENT_AND_MAX_VISIBLE);
			visibleElement.setContent(new Text(getVisibleString(currentCurrentAndMax.getVisible())));
			currentElement.addContent(nameElement);
			currentElement.addContent(typeElement);
			currentElement.addContent(maxElement);
			currentElement.addContent(visibleElement);
			result = currentElement;
		}
		return result;
	}
	
	/**
	 * Creates the Elements for the HighwaterList of a <b>itsHighWater</b> HighWater-Object and returns the
	 * resulting Element
	 * 
	 * @param itsHighWater the HighWater to save
	 * @return the HighWater Element
	 */
	private Element createHighwaterElement(HighWater itsHighWater)  {
		Element highWaterElement = new Element(ELEMENT_HIGH_WATER);
		Element highWaterListElement = new Element(ELEMENT_HIGH_WATER_LIST);
		// A null high water still produces the wrapper with an empty list.
		if(itsHighWater != null){
			// Current-and-max entries are added first and attribute entries second, both into the
			// same list element.
			if(itsHighWater.getItsHighwaterCurrentAndMaxs()!= null){
				Iterator<HighwaterCurrentAndMax> iter = itsHighWater.getItsHighwaterCurrentAndMaxs();
				while(iter.hasNext()){
					HighwaterCurrentAndMax currentCurrentAndMax = iter.next();
					Element currentAndMaxElement = createHighwaterCurrentAndMaxElement(currentCurrentAndMax);
					if(currentAndMaxElement != null){
						highWaterListElement.addContent(currentAndMaxElement);
					}
				}
			}
			if(itsHighWater.getItsHighwaterAttributes() != null){
				Iterator<HighwaterAttribute> iter = itsHighWater.getItsHighwaterAttributes();
				while(iter.hasNext()){
					HighwaterAttribute currentAttribute = iter.next();
					Element currentAttributeElement = createHighwaterAttributeElement(currentAttribute);
					if(currentAttributeElement != null){
						highWaterListElement.addContent(currentAttributeElement);
					}
				}
			}
		}
		highWaterElement.addContent(highWaterListElement);
		return highWaterElement;
	}
	
	/**
	 * Creates the Target Element
	 * 
	 * @param endianness the endianness to save
	 * @param itsAlignment the alignment to save
	 * @param types the list of Types to save
	 * @return the Target Element
	 */
	private Element createTargetElement(String endianness, Alignment itsAlignment, List<Type> types) {
		Element targetElement = new Element(ELEMENT_TARGET);
		Element endianessElement = new Element(ELEMENT_ENDIANNESS);
		endianessElement.setContent(new Text(endianness));
		Element alignmentElement = new Element(ELEMENT_ALIGNMENT);
		// The unit goes into an attribute and the value into the element text. itsAlignment must
		// not be null.
		alignmentElement.setAttribute(ATTRIBUTE_ALIGNMENT_UNIT, itsAlignment.getUnit() + "");
		alignmentElement.setContent(new Text(itsAlignment.getValue() + ""));
		// The comment is placed between the alignment element and the type list, so it precedes
		// the types in the output.
		Comment typesComment = new Comment(Messages.XMLWriter_commentBeforeTypes);
		Element typeListElement = createTypeListElement(types);
		targetElement.addContent(endianessElement);
		targetElement.addContent(alignmentElement);
		targetElement.addContent(typesComment);
		if(typeListElement != null){
			targetElement.addContent(typeListElement);
		}
		return targetElement;
	}
	
	/**
	 * Creates the TypeList element for the given <b>types</b> list and returns that element
	 * 
	 * @param types the types to save
	 * @return the TypeList Element
	 */
	private Element createTypeListElement(List<Type> types) {
		Element typesList = new Element(ELEMENT_TYPE_LIST);
		// Types from the model come first, followed by any user defined types from the file.
		if(types != null && !types.isEmpty()){	
			for(Type current : types){
				Element typeElement = new Element(ELEMENT_TYPE);
				typeElement.setAttribute(ATTRIBUTE_TYPE__SIZE, current.getSize() + "");
				typeElement.setContent(new Text(current.getName()));
				typesList.addContent(typeElement);
			}
		}
		//add user defined types; each line holds the size in quotes followed by the type name
		// The path is relative, so it is resolved against the process working directory. If the
		// file is absent, the IOException is caught and the list holds only the types passed in.
		try (BufferedReader br = new BufferedReader(new FileReader("userTypes.xms"))) {
			String line = br.readLine();
			while ( line != null) {
				// Each line is cut at every double quote, so the size must be the first quoted
				// value and the type name follows the closing quote. For example, <Type
				// size="4">uint32</Type> splits into "<Type size=", "4" and ">uint32</Type>".
				// Lines with fewer than two quotes give at most two parts and are skipped, and
				// anything after a third quote is ignored.
				String[] name = line.split("\"");
				if(name.length>2){
					String size = name[1];
					// The closing tag must be removed before single '>' characters. Removing '>'
					// first would turn "</Type>" into "</Type", which the second replace no longer
					// matches, leaving "uint32</Type" instead of "uint32".
					String type = name[2].replace("</Type>", "").replace(">", "");
					Element typeElement = new Element(ELEMENT_TYPE);
					typeElement.setAttribute(ATTRIBUTE_TYPE__SIZE, size);
					typeElement.setContent(new Text(type));
					typesList.addContent(typeElement);
				}
				line = br.readLine();
			}	              	
            return typesList;
		} catch (IOException e) {}
		

		return typesList;
	}

	/**
	 * Transforms the <b>visible<b> Boolean into its String representation
	 * 
	 * @param visible the Boolean
	 * @return the String representation of the boolean
	 */	
	private String getVisibleString(boolean visible){
		// These two message strings are shared by class attributes, high water attributes and
		// current-and-max entries.
		if(visible)
			return Messages.XMLWriter_booleanTrue;
		else
			return Messages.XMLWriter_booleanFalse;
	}
	
	/****************START IXMLWriter*******************************************************************************/
	@Override
	public void writeXMLFile(List<Clazz> parsedClasses, List<Event> parsedEvents, List<Type> types,
				File destinationFile, HighWater itsHighWater, Alignment itsAlignment, String endianness, List<ILogger> itsLoggers, 
				List<IErrorLogger> itsErrorLoggers, String modelingToolName, String appName, String language, Element itsDefines){	
		// A null destination writes nothing and logs nothing.
		if(destinationFile != null){
			
		FileOutputStream outputStream = null;
		try {
			// The destination is created or truncated here, before any element is built, and the
			// stream is closed in the finally block whatever happens afterwards.
			outputStream = new FileOutputStream(destinationFile);	
			Element root = new Element(ELEMENT_DATA_MODEL);						
			root.setAttribute(ATTRIBUTE_DATA_MODEL__APPLICATION, appName);
			root.setAttribute(ATTRIBUTE_DATA_MODEL__TOOL, modelingToolName);
			Element target = createTargetElement(endianness, itsAlignment, types);
			Element eventList = createEventListElement(parsedEvents);
			Element highWater = createHighwaterElement(itsHighWater);
			List<Element>classElements = createClassElements(parsedClasses);
			Element lang = new Element("Language");
			lang.setText(language);
			if(target != null)
				root.addContent(target);
			// The Language element is always built but is only written when the language is
			// exactly "CPP". A null language leaves it out.
			if(language != null && language.equals("CPP"))
				root.addContent(lang);
			if(eventList != null)
				root.addContent(eventList);
			if(highWater != null)
				root.addContent(highWater);
			if(itsDefines!=null){
				root.removeChildren("Defines");
				// A JDOM element can have only one parent, so the defines element is detached
				// before it is added. This removes it from whatever tree the caller holds it in.
				root.addContent(itsDefines.detach());
			}
			// The class elements are added directly under the root with no list wrapper, so they
			// always come after the target, language, event, high water and defines children.
			if(classElements != null && !classElements.isEmpty())
				root.addContent(classElements);
			Document doc = new Document(root);						
			try {
				Format format = Format.getPrettyFormat();
				// The encoding set here goes into the XML declaration and is also used to encode
				// the bytes written to the stream.
				format.setEncoding(Messages.XMLWriter_encoding);
				XMLOutputter serializer = new XMLOutputter(format);
				serializer.output(doc, outputStream);
				// Success is logged only when serialization finishes without an IOException.
				ILoggerTools.logMessages(itsLoggers, Messages.XMLWriter_logMessageWritingXMLDone);		
			} catch (IOException e) {
				ILoggerTools.logErrorMessages(itsErrorLoggers, Messages.XMLWriter_logErrorMessageCouldNotWriteXMLFile);
				ILoggerTools.logErrorMessages(itsErrorLoggers, e.getLocalizedMessage());
			}
		} catch (FileNotFoundException e1) {
			ILoggerTools.logErrorMessages(itsErrorLoggers, Messages.XMLWriter_logErrorMessageFileNotFound);
			ILoggerTools.logErrorMessages(itsErrorLoggers, e1.getLocalizedMessage());
		}finally{
			// A failed close is logged with only the exception message, without a preceding
			// message text.
			if(outputStream != null){
				try {
					outputStream.close();
				} catch (IOException e) {
					ILoggerTools.logErrorMessages(itsErrorLoggers, e.getLocalizedMessage());
				}
			}
		}
		}
	}
	/****************END IXMLWriter*******************************************************************************/
	
	public static final String getELEMENT_CLASS_FUNCTION_ARGUMENTS_LIST() {
		// This static accessor exposes the arguments list tag name to other classes.
		return ELEMENT_CLASS_FUNCTION_ARGUMENTS_LIST;
	}
}
