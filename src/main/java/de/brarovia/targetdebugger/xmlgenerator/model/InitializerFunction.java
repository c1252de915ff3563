/*
 * Function model entry that also carries a parsed CDT statement body and the id of its class.
 */
package de.brarovia.targetdebugger.xmlgenerator.model;

import org.eclipse.cdt.core.dom.ast.IASTStatement;

public class InitializerFunction extends Function {

	private IASTStatement body;
	
	/**
	 * Stays -1 until setClazzID is called.
	 */
	private int clazzID=-1;

	public IASTStatement getBody() {
		return body;
	}

	public void setBody(IASTStatement p_body) {
		body = p_body;
	}

	public int getClazzID() {
		return clazzID;
	}

	public void setClazzID(int p_clazzID) {
		clazzID = p_clazzID;
	}
	
	
	
}
