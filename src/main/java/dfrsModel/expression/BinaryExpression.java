/*
 * Holds two subexpressions joined by an operator. visit hands the node to visitBinaryExpression,
 * and toPrefixNotation renders the tree as a parenthesised prefix string by recursing into both
 * sides.
 */
package dfrsModel.expression;

import dfrsGenerator.DFRSGeneratorException;

/**
 * An operator applied to two expressions.
 */
public class BinaryExpression extends Expression {

	private Expression firstExpression;
	private BinaryOperator operator;
	private Expression secondExpression;

	public BinaryExpression(Expression firstExpression, BinaryOperator operator, Expression secondExpression) {
		this.firstExpression = firstExpression;
		this.operator = operator;
		this.secondExpression = secondExpression;
	}

	public Expression getFirstExpression() {
		return firstExpression;
	}

	public Expression getSecondExpression() {
		return secondExpression;
	}

	public BinaryOperator getOperator() {
		return operator;
	}

	@Override
	public Object visit(IExpressionVisitor visitor, Object args) throws DFRSGeneratorException {
		return visitor.visitBinaryExpression(this, args);
	}

	@Override
	public String toPrefixNotation() {
		// A switch expression over an enum must cover every constant, so adding a BinaryOperator
		// without a case here stops compilation instead of producing no symbol.
		String symbol = switch (operator) {
			case AND -> "and";
			case OR -> "or";
			case EQUAL -> "=";
			case GREATER_THAN -> ">";
			case GREATER_THAN_OR_EQUAL -> ">=";
			case LOWER_THAN -> "<";
			case LOWER_THAN_OR_EQUAL -> "<=";
			case SUM -> "+";
			case SUBTRACTION -> "-";
			case MULTIPLY -> "*";
			case DIVISION -> "/";
		};
		// Both operands are rendered recursively, so nesting adds parentheses; for example level >
		// prev(level) gives "(> level prev(level))".
		return "(" + symbol + " " + firstExpression.toPrefixNotation() + " " + secondExpression.toPrefixNotation() + ")";
	}
}
