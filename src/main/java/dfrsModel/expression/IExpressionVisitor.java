/*
 * Has one method per Expression subclass; each subclass's visit calls the matching one and passes
 * args through unchanged. Any method may throw DFRSGeneratorException to stop the traversal.
 */
package dfrsModel.expression;

import dfrsGenerator.DFRSGeneratorException;

/**
 * A visitor over the kinds of expression.
 */
public interface IExpressionVisitor {

	public Object visitBinaryExpression(BinaryExpression exp, Object args) throws DFRSGeneratorException;

	public Object visitUnaryExpression(UnaryExpression exp, Object args) throws DFRSGeneratorException;

	public Object visitValue(ExpressionValue exp, Object args) throws DFRSGeneratorException;

	public Object visitVariable(ExpressionVariable exp, Object args) throws DFRSGeneratorException;
}
