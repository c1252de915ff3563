package de.brarovia.targetdebugger.xmlgenerator.model;

/**
 * Eine Repraesentation HighWaterAttribute des die XML-Datei erzeugenden Modells.
 */
public class HighwaterAttribute {

	protected String name;

	protected String type;

	/**
	 * The default of true applies only to the no-arg constructor; the other constructor always
	 * overwrites it.
	 */
	protected boolean visible=true;

	/**
	 * Parameters are name, type, visible in that order.
	 */
	public HighwaterAttribute(final String name, final String type, final boolean visible) {
		this.name=name;
		this.type=type;
		this.visible=visible;
	}

	/**
	 * Leaves name and type null.
	 */
	public HighwaterAttribute() {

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

	/**
	 * @return Rueckgabe von visible.
	 */
	public boolean getVisible() { 
		return visible; 
	} 

	/**
	 * @param p_visible visible zu setzen. 
	 */
	public void setVisible(boolean p_visible) { 
		visible=p_visible; 
	} 

}
