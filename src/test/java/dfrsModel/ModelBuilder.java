package dfrsModel;

import dfrsModel.expression.BinaryExpression;
import dfrsModel.expression.BinaryOperator;
import dfrsModel.expression.Expression;
import dfrsModel.expression.ExpressionValue;
import dfrsModel.expression.ExpressionVariable;

import java.util.List;

/**
 * Builds the parts of a DFRS that the tests need.
 */
public final class ModelBuilder {

	private ModelBuilder() {
	}

	public static ExpressionVariable variable(String name) {
		return new ExpressionVariable(name);
	}

	public static ExpressionValue value(String name) {
		return new ExpressionValue(name);
	}

	public static BinaryExpression binary(Expression first, BinaryOperator operator, Expression second) {
		return new BinaryExpression(first, operator, second);
	}

	/** An INTEGER variable whose expected and original expected values are the given ones. */
	public static Variable integer(String name, String initialValue, String... values) {
		Variable var = new Variable(name, VariableType.INTEGER, initialValue);
		var.getExpectedValues().addAll(List.of(values));
		var.getOriginalExpectedValues().addAll(List.of(values));
		return var;
	}

	/** Adds a case to the function; a null guard is an empty one. */
	public static GuardPair addCase(Function function, String id, Expression staticGuard, Expression timedGuard,
			Statement... actions) {
		GuardPair pair = new GuardPair(id, new Guard(staticGuard), new Guard(timedGuard));
		function.getGuardActionsMap().put(pair, List.of(actions));
		return pair;
	}
}
