/*
 * Checks two parts of CSPUtil. The first is hyphen removal across a whole DFRS. The second is the
 * family of lookups that turns a variable name into its CSP type tag: "I_" plus the variable's
 * name for an INTEGER variable, or "B" otherwise, with or without the given prefix.
 */
package brimeNo;

import static dfrsModel.ModelBuilder.addCase;
import static dfrsModel.ModelBuilder.binary;
import static dfrsModel.ModelBuilder.integer;
import static dfrsModel.ModelBuilder.value;
import static dfrsModel.ModelBuilder.variable;
import static org.junit.jupiter.api.Assertions.assertAll;
import static org.junit.jupiter.api.Assertions.assertEquals;

import dfrsModel.DFRS;
import dfrsModel.Function;
import dfrsModel.GuardPair;
import dfrsModel.Statement;
import dfrsModel.Variable;
import dfrsModel.VariableType;
import dfrsModel.expression.BinaryOperator;
import dfrsModel.expression.ExpressionVariable;

import java.util.Set;

import org.junit.jupiter.api.Test;

class CSPUtilTest {

	@Test
	void removeHyphenDFRSRenamesVariablesIdsNamesInExpressionsAndFunctionKeys() {
		DFRS dfrs = new DFRS();
		dfrs.getInputList().add(new Variable("in-a", VariableType.BOOLEAN, "false"));
		dfrs.getOutputList().add(new Variable("out-b", VariableType.BOOLEAN, "false"));
		dfrs.getTimerList().add(new Variable("t-timer", VariableType.INTEGER, "0"));
		Function function = new Function();
		// This single case covers every kind of name: a hyphenated function key, an id holding
		// both a hyphen and a space, an input, an output, a timer, and a hyphenated literal inside
		// the static guard.
		addCase(function, "REQ-1 a", binary(variable("in-a"), BinaryOperator.EQUAL, value("x-y")),
				binary(variable("t-timer"), BinaryOperator.GREATER_THAN, value("5")),
				new Statement("out-b", variable("in-a")));
		dfrs.getFunctions().put("f-1", function);

		// All the assertions read the returned DFRS; looking up "f_1" shows that the function map
		// itself is re-keyed.
		DFRS renamed = CSPUtil.removeHyphenDFRS(dfrs);

		Function renamedFunction = renamed.getFunctions().get("f_1");
		// The function has only one case, so the first key is the renamed pair.
		GuardPair pair = renamedFunction.getGuardActionsMap().keySet().iterator().next();
		Statement action = renamedFunction.getGuardActionsMap().get(pair).get(0);
		// The id "REQ-1 a" becomes "REQ_1_a", so spaces turn into underscores as well as hyphens.
		// The guard strings come from toPrefixNotation, so they show the renamed expression
		// objects, including the literal.
		assertAll(
				() -> assertEquals(Set.of("f_1"), renamed.getFunctions().keySet()),
				() -> assertEquals("in_a", renamed.getInputList().get(0).getName()),
				() -> assertEquals("out_b", renamed.getOutputList().get(0).getName()),
				() -> assertEquals("t_timer", renamed.getTimerList().get(0).getName()),
				() -> assertEquals("REQ_1_a", pair.getId()),
				() -> assertEquals("(= in_a x_y)", pair.getStaticGuard().toPrefixNotation()),
				() -> assertEquals("(> t_timer 5)", pair.getTimedGuard().toPrefixNotation()),
				() -> assertEquals("out_b", action.getVariable()),
				() -> assertEquals("in_a", ((ExpressionVariable) action.getExpression()).getName()));
	}

	@Test
	void findTagNameGivesTheIntegerTagOrBForEachKindOfName() {
		// x and y are INTEGER variables with expected values, and on is BOOLEAN. hold_time is an
		// INTEGER output, used to check that a leading "old_" is stripped only as a prefix.
		DFRS dfrs = new DFRS();
		dfrs.getInputList().add(integer("x", "0", "0", "1"));
		dfrs.getInputList().add(new Variable("on", VariableType.BOOLEAN, "false"));
		dfrs.getOutputList().add(integer("y", "0", "0", "1"));
		dfrs.getOutputList().add(integer("hold_time", "0", "0", "1"));
		// A leading "old_" or "primed_" is removed before the lookup, so "old_hold_time" finds
		// hold_time and gives "p_I_hold_time". Any name that is not an INTEGER variable gives "B",
		// including eta1 and t_timer, which are absent from this DFRS. findUnprefixedTagName omits
		// the prefix from its result and also accepts the already prefixed "p_eta1".
		assertAll(
				() -> assertEquals("p_I_hold_time", CSPUtil.findTagName("old_hold_time", dfrs, "p_")),
				() -> assertEquals("p_I_x", CSPUtil.findTagName("old_x", dfrs, "p_")),
				() -> assertEquals("p_I_y", CSPUtil.findTagName("y", dfrs, "p_")),
				() -> assertEquals("p_B", CSPUtil.findTagName("on", dfrs, "p_")),
				() -> assertEquals("p_B", CSPUtil.findTagName("eta1", dfrs, "p_")),
				() -> assertEquals("p_B", CSPUtil.findTagName("t_timer", dfrs, "p_")),
				() -> assertEquals("I_x", CSPUtil.findUnprefixedTagName("primed_x", dfrs, "p_")),
				() -> assertEquals("B", CSPUtil.findUnprefixedTagName("on", dfrs, "p_")),
				() -> assertEquals("B", CSPUtil.findUnprefixedTagName("p_eta1", dfrs, "p_")),
				() -> assertEquals("B", CSPUtil.findUnprefixedTagName("t_timer", dfrs, "p_")),
				() -> assertEquals("p_I_x", CSPUtil.findInputTagName("x", dfrs, "p_")),
				() -> assertEquals("p_B", CSPUtil.findInputTagName("on", dfrs, "p_")),
				() -> assertEquals("p_B", CSPUtil.findInputTagName("eta2", dfrs, "p_")),
				() -> assertEquals("p_B", CSPUtil.findInputTagName("t_timer", dfrs, "p_")),
				() -> assertEquals("p_I_y", CSPUtil.findTagNameByPrefixedName("y", dfrs, "p_")),
				() -> assertEquals("p_B", CSPUtil.findTagNameByPrefixedName("on", dfrs, "p_")),
				() -> assertEquals("p_B", CSPUtil.findTagNameByPrefixedName("eta1", dfrs, "p_")),
				() -> assertEquals("p_B", CSPUtil.findTagNameByPrefixedName("t_timer", dfrs, "p_")));
	}
}
