package de.brarovia.targetdebugger.xmlgenerator.model;

/**
 * Eine Repraesentation eines Typs des die XML-Datei erzeugenden Modells.
 */
public class Type {

	protected String name;

	protected int size;

	/**
	 * Stores name and size unchecked; size may be zero or negative.
	 */
	public Type(final String name, final int size) {
		this.name=name;
		this.size=size;
	}

	/**
	 * Leaves name null and size 0.
	 */
	public Type() {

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
	 * @return Rueckgabe von size.
	 */
	public int getSize() { 
		return size; 
	} 

	/**
	 * @param p_size size zu setzen. 
	 */
	public void setSize(int p_size) { 
		size=p_size; 
	} 

}
