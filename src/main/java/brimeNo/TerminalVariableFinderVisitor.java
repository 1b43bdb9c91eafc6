/*
 * Collects the names of the variable leaves of an expression tree, left operand first, into a list
 * kept across visits. Value leaves are skipped, and a repeated variable appears once per
 * occurrence. A name written as prev(x) is stored as old_x, which matches the old_ prefix that
 * CSPUtil's tag lookups strip.
 */
package brimeNo;

import dfrsGenerator.DFRSGeneratorException;

import dfrsModel.expression.BinaryExpression;
import dfrsModel.expression.Expression;
import dfrsModel.expression.ExpressionValue;
import dfrsModel.expression.ExpressionVariable;
import dfrsModel.expression.IExpressionVisitor;
import dfrsModel.expression.UnaryExpression;

import java.util.ArrayList;
import java.util.List;

/**
 * This is a support class which is an implementation of IExpressionVisitor. It
 * aims to catch all terminal variables within a DFRS guard expression.
 */
public final class TerminalVariableFinderVisitor implements IExpressionVisitor {

  private List<String> terminalNames = new ArrayList<String>();

  /**
   * Returns the live list rather than a copy, so later visits on this instance add to what the
   * caller already holds.
   */
  public List<String> getTerminalNames() {
    return terminalNames;
  }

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

    return null;

  }

  public Object visitVariable(ExpressionVariable exp, Object args) throws DFRSGeneratorException {
    String terminalName = exp.getName();
    // For "prev(speed)", indexStart is 4 and indexEnd is 10, so substring(5, 10) gives "speed" and
    // the stored name is "old_speed".
    if(terminalName.startsWith("prev(")){
     int indexStart = terminalName.indexOf("(");
     int indexEnd = terminalName.indexOf(")");
     
     terminalName = "old_" + terminalName.substring(indexStart + 1, indexEnd);
    }

    terminalNames.add(terminalName);

    return null;

  }

}
