package dfrsModel.expression;

import dfrsGenerator.DFRSGeneratorException;

/**
 * An expression of a guard or an action.
 */
public abstract class Expression {

	/**
	 * Hands this expression to the visitor method for its kind.
	 * 
	 * @param visitor
	 *            the visitor
	 * @param args
	 *            passed on to the visitor
	 * @return what the visitor returns
	 * @throws DFRSGeneratorException
	 *             if the visitor fails
	 */
	public abstract Object visit(IExpressionVisitor visitor, Object args) throws DFRSGeneratorException;

	/**
	 * @return the expression in prefix notation, such as "(>= t_timer 5)"
	 */
	public abstract String toPrefixNotation();
}
