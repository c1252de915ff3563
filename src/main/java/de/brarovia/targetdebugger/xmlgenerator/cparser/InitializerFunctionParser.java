/*
 * Walks the body of an initializer function to find the class ID passed to the send-init call.
 * resolveClazzID starts a visit over expressions, and visit stores the first usable ID and then
 * aborts the walk. The result is -1 when there is no function, no body or no match.
 */
package de.brarovia.targetdebugger.xmlgenerator.cparser;

import de.brarovia.targetdebugger.xmlgenerator.Messages;
import de.brarovia.targetdebugger.xmlgenerator.model.InitializerFunction;

import org.eclipse.cdt.core.dom.ast.ASTVisitor;
import org.eclipse.cdt.core.dom.ast.IASTExpression;
import org.eclipse.cdt.core.dom.ast.IASTInitializerClause;
import org.eclipse.cdt.internal.core.dom.parser.c.CASTFunctionCallExpression;
import org.eclipse.cdt.internal.core.dom.parser.c.CASTLiteralExpression;

@SuppressWarnings("restriction")
public class InitializerFunctionParser extends ASTVisitor {
	
	private InitializerFunction function;
	/**
	 * -1 means not found. resolveClazzID does not reset it, so once it is 0 or more, a later call
	 * on the same object aborts at the first expression and returns the old value.
	 */
	private int resolvedID = -1;

	public int resolveClazzID(String clazzName) {
		shouldVisitExpressions = true;
		if(function != null && function.getBody() != null) {
			function.getBody().accept(this);
		}
		return resolvedID;
	}
	
	@Override
	public int visit(IASTExpression expression) {
		if(expression instanceof CASTFunctionCallExpression) {
			String wstInitFunction = Messages.InitializerFunctionParser_wstMonitorSendInitFunctionCall;
			if(wstInitFunction.equals(((CASTFunctionCallExpression)expression).getFunctionNameExpression().getRawSignature())) {
				IASTInitializerClause[] arguments = ((CASTFunctionCallExpression)expression).getArguments();
				// Only calls with exactly two arguments whose second is a literal count. A literal
				// that Integer.parseInt rejects, such as "0x10", is ignored and the walk goes on.
				if(arguments != null && arguments.length == 2) {
					if(arguments[1] instanceof CASTLiteralExpression) {
						String secondArgument = arguments[1].getRawSignature();
						try {
							resolvedID = Integer.parseInt(secondArgument);
						} catch(NumberFormatException e) {
						}
					}
				}
			}
		}
		if(resolvedID < 0) {
			return super.visit(expression);
		} else {
			return PROCESS_ABORT;
		}
	}

	public InitializerFunction getFunction() {
		return function;
	}

	public void setFunction(InitializerFunction p_function) {
		function = p_function;
	}

	public int getResolvedID() {
		return resolvedID;
	}

	public void setResolvedID(int p_resolvedID) {
		resolvedID = p_resolvedID;
	}

}
