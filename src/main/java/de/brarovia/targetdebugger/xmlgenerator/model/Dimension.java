package de.brarovia.targetdebugger.xmlgenerator.model;

/**
 * Eine Repraesentation einer Dimension-Definition des die XML-Datei erzeugenden Modells.
 */
public class Dimension {

	/**
	 * Fields here are private, unlike the protected fields of the other model classes, so
	 * subclasses must use the accessors.
	 */
	private String fileName;

	private String name;

	/**
	 * 0 until set.
	 */
	private int value;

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
	 * @return Rueckgabe von value.
	 */
	public int getValue() { 
		return value; 
	} 

	/**
	 * @param p_value value zu setzen. 
	 */
	public void setValue(int p_value) { 
		value=p_value; 
	} 

}
