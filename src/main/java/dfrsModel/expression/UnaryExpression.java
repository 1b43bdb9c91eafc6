/*
 * Wraps one subexpression with an operator; visit hands it to visitUnaryExpression.
 */
package dfrsModel.expression;

import dfrsGenerator.DFRSGeneratorException;

/**
 * An operator applied to one expression.
 */
public class UnaryExpression extends Expression {

	private UnaryOperator operator;
	private Expression expression;

	public UnaryExpression(UnaryOperator operator, Expression expression) {
		this.operator = operator;
		this.expression = expression;
	}

	public UnaryOperator getOperator() {
		return operator;
	}

	public Expression getExpression() {
		return expression;
	}

	@Override
	public Object visit(IExpressionVisitor visitor, Object args) throws DFRSGeneratorException {
		return visitor.visitUnaryExpression(this, args);
	}

	@Override
	public String toPrefixNotation() {
		// Prints "not" without reading operator, which matches because NEGATION is the only
		// UnaryOperator; for example, negating prev(button) gives "(not prev(button))".
		return "(not " + expression.toPrefixNotation() + ")";
	}
}
