package dfrsModel.expression;

/**
 * The unary operators.
 */
public enum UnaryOperator {
	NEGATION
}
