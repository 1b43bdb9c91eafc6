/*
 * Checks that the terminal finder collects only variable names and skips literals such as 3.
 */
package brimeNo;

import static dfrsModel.ModelBuilder.binary;
import static dfrsModel.ModelBuilder.value;
import static dfrsModel.ModelBuilder.variable;
import static org.junit.jupiter.api.Assertions.assertEquals;

import dfrsModel.expression.BinaryOperator;

import java.util.List;

import org.junit.jupiter.api.Test;

class TerminalVariableFinderVisitorTest {

	@Test
	void variablesAreListedInVisitOrderWithRepeatsAndPrevAsOld() throws Exception {
		TerminalVariableFinderVisitor visitor = new TerminalVariableFinderVisitor();
		binary(binary(variable("x"), BinaryOperator.GREATER_THAN, variable("prev(y)")), BinaryOperator.AND,
				binary(variable("x"), BinaryOperator.EQUAL, value("3"))).visit(visitor, null);
		// x appears twice because the list keeps repeats in left-to-right visit order. prev(y) is
		// recorded as old_y.
		assertEquals(List.of("x", "old_y", "x"), visitor.getTerminalNames());
	}
}
