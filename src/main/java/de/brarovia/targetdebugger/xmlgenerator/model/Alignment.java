package de.brarovia.targetdebugger.xmlgenerator.model;

/**
 * Eine Repraesentation eines Alignment-Eintrags des die XML-Datei erzeugenden Modells.
 */
public class Alignment {

	/**
	 * Starts with unit "Byte" and value 0 until set.
	 */
	protected String unit = "Byte";

	protected int value=0;

	/**
	 * @return Rueckgabe von unit.
	 */
	public String getUnit() { 
		return unit; 
	} 

	/**
	 * @param p_unit unit zu setzen. 
	 */
	public void setUnit(String p_unit) { 
		unit=p_unit; 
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
