package de.brarovia.targetdebugger.xmlgenerator.model;

/**
 * Eine Repraesentation einer Instanz des die XML-Datei erzeugenden Modells.
 */
public class Instance {

	/**
	 * All four fields are null until set; the setters store any value unchecked, including null.
	 */
	protected String fileName;

	protected String name;

	protected String packageName;

	protected String type;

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
	 * @return Rueckgabe von packageName.
	 */
	public String getPackageName() { 
		return packageName; 
	} 

	/**
	 * @param p_packageName packageName zu setzen. 
	 */
	public void setPackageName(String p_packageName) { 
		packageName=p_packageName; 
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
