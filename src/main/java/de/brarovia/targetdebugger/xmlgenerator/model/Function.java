package de.brarovia.targetdebugger.xmlgenerator.model;

import java.util.LinkedList;
import java.util.ListIterator;

/**
 * Eine Repraesentation einer Funktion des die XML-Datei erzeugenden Modells.
 */
public class Function {

	protected String fileName;

	/**
	 * Defaults to true, like Attribute.isModelAttribute.
	 */
	protected boolean isModelFunction=true;

	protected String name;

	protected String returnType;

	protected String signature;

	/**
	 * Exposed only through an iterator, so getItsArguments here returns a different type than the
	 * method of the same name in Event.
	 */
	protected LinkedList<Argument> itsArguments=new LinkedList<Argument>();

	/**
	 * @return Rueckgabe von fileName.
	 */
	public String getFileName() { 
		return fileName; 
	} 

	/**
	 * @param p_fileName fileName zu setzen. 
	 */
	public void setFileName(String p_fileName) { 
		fileName=p_fileName; 
	} 

	/**
	 * @return Rueckgabe von isModelFunction.
	 */
	public boolean getIsModelFunction() { 
		return isModelFunction; 
	} 

	/**
	 * @param p_isModelFunction isModelFunction zu setzen. 
	 */
	public void setIsModelFunction(boolean p_isModelFunction) { 
		isModelFunction=p_isModelFunction; 
	} 

	/**
	 * @return Rueckgabe von name.
	 */
	public String getName() { 
		return name; 
	} 

	/**
	 * @param p_name name zu setzen. 
	 */
	public void setName(String p_name) { 
		name=p_name; 
	} 

	/**
	 * @return Rueckgabe von returnType.
	 */
	public String getReturnType() { 
		return returnType; 
	} 

	/**
	 * @param p_returnType returnType zu setzen. 
	 */
	public void setReturnType(String p_returnType) { 
		returnType=p_returnType; 
	} 

	/**
	 * @return Rueckgabe von signature.
	 */
	public String getSignature() { 
		return signature; 
	} 

	/**
	 * @param p_signature signature zu setzen. 
	 */
	public void setSignature(String p_signature) { 
		signature=p_signature; 
	} 

	/**
	 * @return Iterator ueber die Beziehung ItsArguments.
	 */
	public ListIterator<Argument> getItsArguments() { 
		// Iterator over the live list; changing the list elsewhere while iterating makes it throw
		// ConcurrentModificationException.
		ListIterator<Argument> iter = itsArguments.listIterator(); 
		return iter; 
	} 

	/**
	 * Diese Methode erzeugt eine neue Instanz der Klasse {@link Argument}, die zum
	 * Feature ItsArguments hinzugefuegt wird.
	 * @return Erzeugtes neues Objekt.
	 */
	public Argument newItsArguments() { 
		Argument newArgument = new Argument(); 
		// Appends, so arguments keep the order in which they were created.
		itsArguments.add(newArgument); 
		return newArgument; 
	} 

	/**
	 * Loescht ein gegebenes Objekt aus der Beziehung ItsArguments.
	 * Das Argument wird auf null gesetzt.
	 * @param p_Argument Zu loeschendes Objekt.
	 */
	public void deleteItsArguments(Argument p_Argument) { 
		// Removes the first element that is the same object, since Argument does not override
		// equals; no effect if absent.
		itsArguments.remove(p_Argument); 
		p_Argument=null; 
	} 

}
