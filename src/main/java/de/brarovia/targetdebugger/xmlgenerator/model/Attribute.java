package de.brarovia.targetdebugger.xmlgenerator.model;

/**
 * Eine Repraesentation eines Attribut-Eintrags des die XML-Datei erzeugenden Modells.
 */
public class Attribute {

	/**
	 * Defaults to true, so a new attribute counts as a model attribute until cleared.
	 */
	protected boolean isModelAttribute=true;

	/**
	 * Name, signature and type stay null until set; setters store values unchecked.
	 */
	protected String name;

	protected String signature;

	protected String type;

	/**
	 * @return Rueckgabe von isModelAttribute.
	 */
	public boolean getIsModelAttribute() { 
		return isModelAttribute; 
	} 

	/**
	 * @param p_isModelAttribute isModelAttribute zu setzen. 
	 */
	public void setIsModelAttribute(boolean p_isModelAttribute) { 
		isModelAttribute=p_isModelAttribute; 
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
	 * @return Rueckgabe von type.
	 */
	public String getType() { 
		return type; 
	} 

	/**
	 * @param p_type type zu setzen. 
	 */
	public void setType(String p_type) { 
		type=p_type; 
	} 

}
