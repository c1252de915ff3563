package de.brarovia.targetdebugger.xmlgenerator.model;

import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;

/**
 * Eine Repraesentation einer Klasse des die XML-Datei erzeugenden Modells.
 */
public class Clazz {

	protected String filename;

	protected String id;

	protected String name;

	protected String packageName;

	protected String structName;

	/**
	 * Both are kept as strings, not booleans, and are written by setActive and setFSM, whose names
	 * differ from the fields.
	 */
	protected String activeClass;
	protected String useFSM;

	protected LinkedList<Attribute> itsAttributes=new LinkedList<Attribute>();

	/**
	 * Stored as passed in and returned the same way, not copied, so later changes to the caller's
	 * array show through here.
	 */
	protected String[] parents;

	protected LinkedList<Function> itsFunctions=new LinkedList<Function>();

	protected LinkedList<Instance> itsInstances=new LinkedList<Instance>();

	protected LinkedList<State> itsStates=new LinkedList<State>();

	
	/**
	 * False until setVirtual is called.
	 */
	protected boolean hasVitualMethodes;
	
	
	public Clazz(){
		
	}
	
	
	/**
	 * Returns the field itself, not a copy, so changes to the returned list change this class.
	 */
	public List<Attribute> getItsAttributesList(){
		return itsAttributes;
	}
	
	/**
	 * Live list, as in getItsAttributesList.
	 */
	public List<Function> getItsFunctionList(){
		return itsFunctions;
	}
	
	/**
	 * Live list, as in getItsAttributesList.
	 */
	public List<State> getItsStateList(){
		return itsStates;
	}
	
	/**
	 * @return Rueckgabe von filename.
	 */
	public String getFilename() { 
		return filename; 
	} 

	/**
	 * @param p_filename filename zu setzen. 
	 */
	public void setFilename(String p_filename) { 
		filename=p_filename; 
	} 

	/**
	 * @return Rueckgabe von id.
	 */
	public String getId() { 
		return id; 
	} 

	/**
	 * @param p_activeClass activeClass zu setzen. 
	 */
	public void setActive(String p_activeClass) { 
		activeClass=p_activeClass; 
	} 

	public String getActive() { 
		return activeClass;  
	} 
	
	/**
	 * @param p_parents parents zu setzen. 
	 */
	public void setParents(String[] p_parents) { 
		parents=p_parents; 
	} 

	/**
	 * @return Rueckgabe von parents.
	 */
	public String[] getParents() { 
		return parents; 
	} 
	

	/**
	 * @param p_useFSM useFSM zu setzen. 
	 */
	public void setFSM(String p_useFSM) { 
		useFSM=p_useFSM; 
	} 

	public String getFSM() { 
		return useFSM;  
	} 
	
	/**
	 * @param p_id id zu setzen. 
	 */
	public void setId(String p_id) { 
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
	 * @return Rueckgabe von structName.
	 */
	public String getStructName() { 
		return structName; 
	} 

	/**
	 * @param p_structName structName zu setzen. 
	 */
	public void setStructName(String p_structName) { 
		structName=p_structName; 
	} 

	/**
	 * @return Iterator ueber die Beziehung ItsAttributes.
	 */
	public ListIterator<Attribute> getItsAttributes() { 
		// The iterator works on the live list, so its add and remove change the model. Changing
		// the list elsewhere during iteration makes it throw ConcurrentModificationException.
		ListIterator<Attribute> iter = itsAttributes.listIterator(); 
		return iter; 
	} 

	/**
	 * Diese Methode erzeugt eine neue Instanz der Klasse {@link Attribute}, die zum
	 * Feature ItsAttributes hinzugefuegt wird.
	 * @return Erzeugtes neues Objekt.
	 */
	public Attribute newItsAttributes() { 
		Attribute newAttribute = new Attribute(); 
		// Appends at the end, so attributes keep their creation order.
		itsAttributes.add(newAttribute); 
		return newAttribute; 
	} 

	/**
	 * Loescht ein gegebenes Objekt aus der Beziehung ItsAttributes.
	 * Das Argument wird auf null gesetzt.
	 * @param p_Attribute Zu loeschendes Objekt.
	 */
	public void deleteItsAttributes(Attribute p_Attribute) { 
		// Removes the first element equal to the argument. Attribute does not override equals, so
		// only that same object matches. An object not in the list leaves it unchanged.
		itsAttributes.remove(p_Attribute); 
		p_Attribute=null; 
	} 

	/**
	 * @return Iterator ueber die Beziehung ItsFunctions.
	 */
	public ListIterator<Function> getItsFunctions() { 
		ListIterator<Function> iter = itsFunctions.listIterator(); 
		return iter; 
	} 

	/**
	 * Diese Methode erzeugt eine neue Instanz der Klasse {@link Function}, die zum
	 * Feature ItsFunctions hinzugefuegt wird.
	 * @return Erzeugtes neues Objekt.
	 */
	public Function newItsFunctions() { 
		Function newFunction = new Function(); 
		itsFunctions.add(newFunction); 
		return newFunction; 
	} 

	/**
	 * Loescht ein gegebenes Objekt aus der Beziehung ItsFunctions.
	 * Das Argument wird auf null gesetzt.
	 * @param p_Function Zu loeschendes Objekt.
	 */
	public void deleteItsFunctions(Function p_Function) { 
		// Removes only the first matching element, which must be the same object because Function
		// does not override equals; no effect if absent.
		itsFunctions.remove(p_Function); 
		p_Function=null; 
	} 

	/**
	 * @return Iterator ueber die Beziehung ItsInstances.
	 */
	public ListIterator<Instance> getItsInstances() { 
		// Instances have only this iterator and no list getter; it works on the live list.
		ListIterator<Instance> iter = itsInstances.listIterator(); 
		return iter; 
	} 

	/**
	 * Diese Methode erzeugt eine neue Instanz der Klasse {@link Instance}, die zum
	 * Feature ItsInstances hinzugefuegt wird.
	 * @return Erzeugtes neues Objekt.
	 */
	public Instance newItsInstances() { 
		Instance newInstance = new Instance(); 
		itsInstances.add(newInstance); 
		return newInstance; 
	} 

	/**
	 * Loescht ein gegebenes Objekt aus der Beziehung ItsInstances.
	 * Das Argument wird auf null gesetzt.
	 * @param p_Instance Zu loeschendes Objekt.
	 */
	public void deleteItsInstances(Instance p_Instance) { 
		// Removes only the first matching element; no effect if absent.
		itsInstances.remove(p_Instance); 
		p_Instance=null; 
	} 

	/**
	 * @return Iterator ueber die Beziehung ItsStates.
	 */
	public ListIterator<State> getItsStates() { 
		ListIterator<State> iter = itsStates.listIterator(); 
		return iter; 
	} 

	/**
	 * Diese Methode erzeugt eine neue Instanz der Klasse {@link State}, die zum
	 * Feature ItsStates hinzugefuegt wird.
	 * @return Erzeugtes neues Objekt.
	 */
	public State newItsStates() { 
		State newState = new State(); 
		itsStates.add(newState); 
		return newState; 
	} 

	/**
	 * Loescht ein gegebenes Objekt aus der Beziehung ItsStates.
	 * Das Argument wird auf null gesetzt.
	 * @param p_State Zu loeschendes Objekt.
	 */
	public void deleteItsStates(State p_State) { 
		// Removes only the first matching element; no effect if absent.
		itsStates.remove(p_State); 
		p_State=null; 
	}
	
	
	public void setVirtual(boolean virtual){
		hasVitualMethodes = virtual;
	}
	
	
	public boolean getVirtual(){
		return hasVitualMethodes;
	}
}
