package dfrsModel;

import dfrsModel.expression.Expression;

/**
 * An action: assigns an expression to a variable. On a timer it is a reset,
 * and the expression may be null.
 */
public class Statement {

	private String variable;
	private Expression expression;

	/**
	 * @param variable
	 *            the name of the assigned variable
	 * @param expression
	 *            the assigned value
	 */
	public Statement(String variable, Expression expression) {
		this.variable = variable;
		this.expression = expression;
	}

	public String getVariable() {
		return variable;
	}

	public void setVariable(String variable) {
		this.variable = variable;
	}

	public Expression getExpression() {
		return expression;
	}
}
