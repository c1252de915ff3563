package de.brarovia.targetdebugger.xmlgenerator.model;

/**
 * Eine Repraesentation eines Zustands des die XML-Datei erzeugenden Modells.
 */
public class State {

	protected int id;

	protected String name;

	/**
	 * Leaves id 0 and name null.
	 */
	public State() {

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

}
