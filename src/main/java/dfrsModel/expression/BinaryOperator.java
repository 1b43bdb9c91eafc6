/*
 * The CSP visitor test picks each operator's symbol by ordinal, so this order matters.
 */
package dfrsModel.expression;

/**
 * The binary operators.
 */
public enum BinaryOperator {
	AND, OR, EQUAL, GREATER_THAN, GREATER_THAN_OR_EQUAL, LOWER_THAN, LOWER_THAN_OR_EQUAL, SUM, SUBTRACTION, MULTIPLY, DIVISION
}
