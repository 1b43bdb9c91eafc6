/*
 * Checks the CSP text that Expression2CSPVisitor builds from expressions, using the prefix "p_".
 */
package brimeNo;

import static dfrsModel.ModelBuilder.binary;
import static dfrsModel.ModelBuilder.value;
import static dfrsModel.ModelBuilder.variable;
import static org.junit.jupiter.api.Assertions.assertEquals;

import dfrsModel.expression.BinaryOperator;
import dfrsModel.expression.Expression;
import dfrsModel.expression.UnaryExpression;
import dfrsModel.expression.UnaryOperator;

import java.util.List;

import org.junit.jupiter.api.Test;

class Expression2CSPVisitorTest {

	/**
	 * Each call uses a fresh visitor, runs one traversal and reads the accumulated code. A
	 * variable a comes out as "p_v_a".
	 */
	private static String toCSP(Expression exp) throws Exception {
		Expression2CSPVisitor visitor = new Expression2CSPVisitor("p_");
		exp.visit(visitor, null);
		return visitor.getCspCode();
	}

	@Test
	void nestedExpressionsAreFullyParenthesised() throws Exception {
		assertEquals("(p_v_a and (p_v_b or p_v_c))", toCSP(binary(variable("a"), BinaryOperator.AND,
				binary(variable("b"), BinaryOperator.OR, variable("c")))));
	}

	@Test
	void negationAndPrevBecomeNotAndTheOldVariable() throws Exception {
		// prev(x) becomes the old_x variable. Negation prints as not(...), with no extra
		// parentheses around a plain variable.
		assertEquals("not(p_v_old_x)", toCSP(new UnaryExpression(UnaryOperator.NEGATION, variable("prev(x)"))));
	}

	@Test
	void eachBinaryOperatorHasItsCSPSymbol() throws Exception {
		// The symbols follow BinaryOperator declaration order, because ordinal selects them. EQUAL
		// becomes "==" here, whereas prefix notation writes "=".
		List<String> symbols = List.of("and", "or", "==", ">", ">=", "<", "<=", "+", "-", "*", "/");
		for (BinaryOperator operator : BinaryOperator.values()) {
			assertEquals("(p_v_a " + symbols.get(operator.ordinal()) + " 1)",
					toCSP(binary(variable("a"), operator, value("1"))));
		}
	}
}
