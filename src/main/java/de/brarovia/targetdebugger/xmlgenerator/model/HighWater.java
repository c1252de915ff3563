package de.brarovia.targetdebugger.xmlgenerator.model;

import de.brarovia.targetdebugger.xmlgenerator.Messages;

import java.util.LinkedList;
import java.util.ListIterator;

/**
 * Eine Repraesentation HighWaters des die XML-Datei erzeugenden Modells.
 */
public class HighWater {

	/**
	 * These values are read from Messages once, when HighWater is initialized. If those Messages
	 * fields change later, the constants keep the first values.
	 */
	public static final String BUFFER_OVERFLOW = Messages.HighWater_bufferOverflowXMLAttribute;
	public static final String EVENTS_MAX = Messages.HighWater_eventsMaxCurrentAndMax;
	public static final String HUGE_BUFFER_MAX = Messages.HighWater_hugeBuffersMaxCurrentAndMax;
	public static final String LARGE_BUFFER_MAX = Messages.HighWater_largeBuffersMaxCurrentAndMax;
	public static final String MEDIUM_BUFFER_MAX = Messages.HighWater_mediumBuffersMaxCurrentAndMax;
	public static final String SMALL_BUFFER_MAX = Messages.HighWater_smallBuffersMaxCurrentAndMax;
	public static final String TINY_BUFFER_MAX = Messages.HighWater_tinyBuffersMaxCurrentAndMax;
	public static final String TIMEOUTS_MAX = Messages.HighWater_timeoutsMaxMaxCurrentAndMax;

	protected LinkedList<HighwaterAttribute> itsHighwaterAttributes = new LinkedList<HighwaterAttribute>();

	protected LinkedList<HighwaterCurrentAndMax> itsHighwaterCurrentAndMaxs = new LinkedList<HighwaterCurrentAndMax>();

	
	public HighWater() {
	}
	
	/**
	 * Null arguments are ignored, so these add methods never insert null into either list.
	 */
	public void addHighwaterAttribute(final HighwaterAttribute attribute) {
		if ( attribute != null ) {
			itsHighwaterAttributes.add(attribute);
		}
	}

	public void addHighwaterCurrentAndMax(final HighwaterCurrentAndMax currentAndMax) {
		if ( currentAndMax != null ) {
			itsHighwaterCurrentAndMaxs.add(currentAndMax);
		}
	}
	
	public int getAttributesListSize() {
		// -1 means the list field is null, which keeps that case apart from an empty list, which
		// gives 0.
		int size = -1;
		if ( itsHighwaterAttributes != null ) {
			size = itsHighwaterAttributes.size();
		}
		return size;
	}

	public int getCurrentAndMaxListSize() {
		// -1 for a null list field, 0 for an empty list.
		int size = -1;
		if ( itsHighwaterCurrentAndMaxs != null ) {
			size = itsHighwaterCurrentAndMaxs.size();
		}
		return size;
	}

	/**
	 * @return Rueckgabe von BUFFER_OVERFLOW.
	 */
	public static final String getBUFFER_OVERFLOW() { 
		// The static getters return the same values as the public constants.
		return BUFFER_OVERFLOW; 
	} 

	/**
	 * @return Rueckgabe von EVENTS_MAX.
	 */
	public static final String getEVENTS_MAX() { 
		return EVENTS_MAX; 
	} 

	/**
	 * @return Rueckgabe von HUGE_BUFFER_MAX.
	 */
	public static final String getHUGE_BUFFER_MAX() { 
		return HUGE_BUFFER_MAX; 
	} 

	/**
	 * @return Rueckgabe von LARGE_BUFFER_MAX.
	 */
	public static final String getLARGE_BUFFER_MAX() { 
		return LARGE_BUFFER_MAX; 
	} 

	/**
	 * @return Rueckgabe von MEDIUM_BUFFER_MAX.
	 */
	public static final String getMEDIUM_BUFFER_MAX() { 
		return MEDIUM_BUFFER_MAX; 
	} 

	/**
	 * @return Rueckgabe von SMALL_BUFFER_MAX.
	 */
	public static final String getSMALL_BUFFER_MAX() { 
		return SMALL_BUFFER_MAX; 
	} 

	/**
	 * @return Rueckgabe von TINY_BUFFER_MAX.
	 */
	public static final String getTINY_BUFFER_MAX() { 
		return TINY_BUFFER_MAX; 
	} 

	/**
	 * @return Rueckgabe von TIMEOUTS_MAX.
	 */
	public static final String getTIMEOUTS_MAX() { 
		return TIMEOUTS_MAX; 
	} 

	/**
	 * @return Iterator ueber die Beziehung ItsHighwaterAttributes.
	 */
	public ListIterator<HighwaterAttribute> getItsHighwaterAttributes() { 
		// Entries arrive through addHighwaterAttribute or through this iterator, which works on
		// the live list, so its add and remove change HighWater directly.
		ListIterator<HighwaterAttribute> iter = itsHighwaterAttributes.listIterator(); 
		return iter; 
	} 
	
	/**
	 * Loescht ein gegebenes Objekt aus der Beziehung ItsHighwaterAttributes.
	 * Das Argument wird auf null gesetzt.
	 * @param p_HighwaterAttribute Zu loeschendes Objekt.
	 */
	public void deleteItsHighwaterAttributes(HighwaterAttribute p_HighwaterAttribute) { 
		// Removes only the first matching element; no effect if absent.
		itsHighwaterAttributes.remove(p_HighwaterAttribute); 
		p_HighwaterAttribute=null; 
	} 

	/**
	 * @return Iterator ueber die Beziehung ItsHighwaterCurrentAndMaxs.
	 */
	public ListIterator<HighwaterCurrentAndMax> getItsHighwaterCurrentAndMaxs() { 
		// Iterator over the live list; its add and remove change HighWater directly.
		ListIterator<HighwaterCurrentAndMax> iter = itsHighwaterCurrentAndMaxs.listIterator(); 
		return iter; 
	} 
	/**
	 * Loescht ein gegebenes Objekt aus der Beziehung ItsHighwaterCurrentAndMaxs.
	 * Das Argument wird auf null gesetzt.
	 * @param p_HighwaterCurrentAndMax Zu loeschendes Objekt.
	 */
	public void deleteItsHighwaterCurrentAndMaxs(HighwaterCurrentAndMax p_HighwaterCurrentAndMax) { 
		itsHighwaterCurrentAndMaxs.remove(p_HighwaterCurrentAndMax); 
		p_HighwaterCurrentAndMax=null; 
	} 

}
