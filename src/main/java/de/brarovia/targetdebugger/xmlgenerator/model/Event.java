package de.brarovia.targetdebugger.xmlgenerator.model;

import java.util.LinkedList;
import java.util.List;

/**
 * Eine Repraesentation eines Events des die XML-Datei erzeugenden Modells.
 */
public class Event {

	protected String fileName;

	protected int id;

	protected String name;

	protected LinkedList<Argument> itsArguments=new LinkedList<Argument>();
	
	
	/**
	 * Sets only id and name; fileName stays null.
	 */
	public Event(int id, String name){
		this.id=id;
		this.name=name;
	}
	
	/**
	 * Leaves id at 0 and name null until set.
	 */
	public Event()
	{
		
	}
	

	/**
	 * Returns the live list, not a copy. Function returns an iterator for a method of the same
	 * name.
	 */
	public List<Argument> getItsArguments(){
		return itsArguments;
	}
	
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
	 * @return Rueckgabe von id.
	 */
	public int getId() { 
		return id; 
	} 

	/**
	 * @param p_id id zu setzen. 
	 */
	public void setId(int p_id) { 
		id=p_id; 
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
	 * Diese Methode erzeugt eine neue Instanz der Klasse {@link Argument}, die zum
	 * Feature ItsArguments hinzugefuegt wird.
	 * @return Erzeugtes neues Objekt.
	 */
	public Argument newItsArguments() { 
		Argument newArgument = new Argument(); 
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
