package dfrsModel;

import dfrsModel.expression.Expression;

/**
 * A guard; it is empty when it holds no expression.
 */
public class Guard {

	private Expression guardExpression;

	/**
	 * @param guardExpression
	 *            the condition, or null for an empty guard
	 */
	public Guard(Expression guardExpression) {
		this.guardExpression = guardExpression;
	}

	public Expression getGuardExpression() {
		return guardExpression;
	}

	/**
	 * @return true when the guard holds no expression
	 */
	public boolean isEmpty() {
		return guardExpression == null;
	}

	/**
	 * Computed on each call, so names renamed inside the expression show.
	 * 
	 * @return the expression in prefix notation, or "" for an empty guard
	 */
	public String toPrefixNotation() {
		return isEmpty() ? "" : guardExpression.toPrefixNotation();
	}
}
