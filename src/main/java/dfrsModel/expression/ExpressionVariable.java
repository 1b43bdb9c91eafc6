/*
 * Holds a variable name, possibly in the form "prev(x)"; visit hands it to visitVariable, and its
 * prefix notation is the raw name.
 */
package dfrsModel.expression;

import dfrsGenerator.DFRSGeneratorException;

/**
 * A variable; "prev(x)" names the previous value of x.
 */
public class ExpressionVariable extends Expression {

	private String name;

	public ExpressionVariable(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	/**
	 * Renaming changes the name in place, and Guard recomputes its prefix string, so the new name
	 * shows there.
	 */
	public void setName(String name) {
		this.name = name;
	}

	@Override
	public Object visit(IExpressionVisitor visitor, Object args) throws DFRSGeneratorException {
		return visitor.visitVariable(this, args);
	}

	@Override
	public String toPrefixNotation() {
		return name;
	}
}
