package de.brarovia.targetdebugger.xmlgenerator.model;

/**
 * Eine Repraesentation HighWaterCurrentAndMax des die XML-Datei erzeugenden Modells.
 */
public class HighwaterCurrentAndMax {

	protected int max;

	protected String name;

	protected String type;

	/**
	 * The default of true applies only to the no-arg constructor; the other constructor always
	 * overwrites it.
	 */
	protected boolean visible=true;

	/**
	 * Parameters are name, type, max, visible in that order. The two strings are easy to swap by
	 * mistake.
	 */
	public HighwaterCurrentAndMax(final String name, final String type, final int max, final boolean visible) {
		this.name=name;
		this.type=type;
		this.max=max;
		this.visible=visible;
	}

	/**
	 * Leaves name and type null and max 0.
	 */
	public HighwaterCurrentAndMax() {

	}

	/**
	 * @return Rueckgabe von max.
	 */
	public int getMax() { 
		return max; 
	} 

	/**
	 * @param p_max max zu setzen. 
	 */
	public void setMax(int p_max) { 
		max=p_max; 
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
