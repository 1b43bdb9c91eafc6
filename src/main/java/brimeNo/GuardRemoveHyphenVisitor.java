/*
 * Replaces, in place, each hyphen with an underscore in the names of the value and variable leaves
 * of an expression tree, so "max-speed" becomes "max_speed". Unary and binary nodes only recurse
 * into their operands, and nothing is returned. The visitor holds no state, so one instance can be
 * reused across many expressions, as CSPUtil.removeHyphenDFRS does for guards and statement
 * expressions.
 */
package brimeNo;

import dfrsGenerator.DFRSGeneratorException;

import dfrsModel.expression.BinaryExpression;
import dfrsModel.expression.Expression;
import dfrsModel.expression.ExpressionValue;
import dfrsModel.expression.ExpressionVariable;
import dfrsModel.expression.IExpressionVisitor;
import dfrsModel.expression.UnaryExpression;

public final class GuardRemoveHyphenVisitor implements IExpressionVisitor {

  /**
   * Null or unrecognised nodes are left untouched.
   */
  public void visit(Expression exp) throws DFRSGeneratorException {
    if (exp instanceof ExpressionValue) {
      visitValue((ExpressionValue) exp, null);

    } else if (exp instanceof ExpressionVariable) {
      visitVariable((ExpressionVariable) exp, null);

    } else if (exp instanceof UnaryExpression) {
      visitUnaryExpression((UnaryExpression) exp, null);

    } else if (exp instanceof BinaryExpression) {
      visitBinaryExpression((BinaryExpression) exp, null);

    }
  }

  public Object visitBinaryExpression(BinaryExpression exp, Object args) throws DFRSGeneratorException {
    visit(exp.getFirstExpression());
    visit(exp.getSecondExpression());
    return null;
  }

  public Object visitUnaryExpression(UnaryExpression exp, Object args) throws DFRSGeneratorException {
    visit(exp.getExpression());
    return null;
  }

  public Object visitValue(ExpressionValue exp, Object args) throws DFRSGeneratorException {

    exp.setName(CSPUtil.removeHyphen(exp.getName()));
    return null;
  }

  public Object visitVariable(ExpressionVariable exp, Object args) throws DFRSGeneratorException {
    exp.setName(CSPUtil.removeHyphen(exp.getName()));

    return null;

  }

}
