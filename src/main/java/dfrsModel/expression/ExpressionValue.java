/*
 * Holds a literal as text; visit hands it to visitValue, and its prefix notation is the text
 * unchanged.
 */
package dfrsModel.expression;

import dfrsGenerator.DFRSGeneratorException;

/**
 * A literal value, such as "5" or "true".
 */
public class ExpressionValue extends Expression {

	private String name;

	public ExpressionValue(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	/**
	 * Renaming rewrites the literal in place; CSPUtilTest expects "x-y" in a guard to read "x_y"
	 * afterwards.
	 */
	public void setName(String name) {
		this.name = name;
	}

	@Override
	public Object visit(IExpressionVisitor visitor, Object args) throws DFRSGeneratorException {
		return visitor.visitValue(this, args);
	}

	@Override
	public String toPrefixNotation() {
		return name;
	}
}
