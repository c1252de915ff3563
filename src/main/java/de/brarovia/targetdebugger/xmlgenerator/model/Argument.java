package de.brarovia.targetdebugger.xmlgenerator.model;

/**
 * Name, signature and type of one argument; all stay null until set, and the setters store values
 * unchecked.
 */
public class Argument {

	protected String name;
	
	protected String signature;
	
	protected String type;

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
