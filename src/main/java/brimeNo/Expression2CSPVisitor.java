/*
 * Turns a guard expression tree into CSP text by walking it depth-first and appending to one
 * string field, which getCspCode reads back. The string is never reset, so a second visit on the
 * same instance appends after the first result. Each binary node is wrapped in parentheses, and
 * each variable gets the prefix plus "v_". For example, with prefix "p", a AND prev(b) becomes
 * "(pv_a and pv_old_b)".
 */
package brimeNo;

import dfrsGenerator.DFRSGeneratorException;

import dfrsModel.expression.BinaryExpression;
import dfrsModel.expression.BinaryOperator;
import dfrsModel.expression.Expression;
import dfrsModel.expression.ExpressionValue;
import dfrsModel.expression.ExpressionVariable;
import dfrsModel.expression.IExpressionVisitor;
import dfrsModel.expression.UnaryExpression;
import dfrsModel.expression.UnaryOperator;

/**
 * This class is an implementation of IExpressionVisitor to convert a guard
 * expression into an executable CSP expression. One example is simply to change
 * an DFRS internal variable into a CSP variable in this executable.
 */
public final class Expression2CSPVisitor implements IExpressionVisitor {

	/**
	 * Output built so far; it starts empty and only grows.
	 */
	private String cspCode = "";
	private String prefix;

	public Expression2CSPVisitor(String prefix) {
		this.prefix = prefix;
	}

	public String getCspCode() {
		return cspCode;
	}

	/**
	 * Dispatches on the runtime type of exp; a null or any other Expression subtype adds nothing
	 * to the output.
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
		// The opening parenthesis goes in before the left operand so nested operands keep their
		// grouping, e.g. (x + y) * z comes out as ((pv_x + pv_y) * pv_z).
		cspCode += "(";
		visit(exp.getFirstExpression());

		String operator = "";
		if (exp.getOperator() == BinaryOperator.AND) {
			operator = "and";
		} else if (exp.getOperator() == BinaryOperator.OR) {
			operator = "or";
		} else if (exp.getOperator() == BinaryOperator.EQUAL) {
			operator = "==";
		} else if (exp.getOperator() == BinaryOperator.GREATER_THAN) {
			operator = ">";
		} else if (exp.getOperator() == BinaryOperator.GREATER_THAN_OR_EQUAL) {
			operator = ">=";
		} else if (exp.getOperator() == BinaryOperator.LOWER_THAN) {
			operator = "<";
		} else if (exp.getOperator() == BinaryOperator.LOWER_THAN_OR_EQUAL) {
			operator = "<=";
		} else if (exp.getOperator() == BinaryOperator.SUM) {
			operator = "+";
		} else if (exp.getOperator() == BinaryOperator.SUBTRACTION) {
			operator = "-";
		} else if (exp.getOperator() == BinaryOperator.MULTIPLY) {
			operator = "*";
		} else if (exp.getOperator() == BinaryOperator.DIVISION) {
			operator = "/";
		}

		cspCode += " " + operator + " ";

		visit(exp.getSecondExpression());

		cspCode += ")";
		return null;
	}

	public Object visitUnaryExpression(UnaryExpression exp, Object args) throws DFRSGeneratorException {
		// Negation writes "not(" before the operand and the shared closing parenthesis after it.
		if (exp.getOperator() == UnaryOperator.NEGATION) {
			cspCode += "not" + "(";
		}

		visit(exp.getExpression());

		cspCode += ")";
		return null;
	}

	public Object visitValue(ExpressionValue exp, Object args) throws DFRSGeneratorException {
		cspCode += exp.getName();
		return null;
	}

	public Object visitVariable(ExpressionVariable exp, Object args) throws DFRSGeneratorException {
		String varName = exp.getName();
		// A "prev(x)" name becomes "old_x", and every ")" in the name is dropped, so "prev(speed)"
		// turns into "old_speed" and then "pv_old_speed" with prefix "p".
		if (varName.startsWith("prev(")) {
			varName = varName.replace("prev(", "old_");
			varName = varName.replace(")", "");
		}
		cspCode += prefix + "v_" + varName;
		return null;
	}
}
