/*
 * Checks the CSP memory text that MemoryGenerator.generateMemory builds from a small DFRS. The
 * tests cover how expected values become indices, how a prev(...) reference adds an old_ variable,
 * and how equal timed guards across functions share one eta. Most tests inspect substrings of one
 * shared model's output.
 */
package dorroRio;

import static dfrsModel.ModelBuilder.addCase;
import static dfrsModel.ModelBuilder.binary;
import static dfrsModel.ModelBuilder.integer;
import static dfrsModel.ModelBuilder.value;
import static dfrsModel.ModelBuilder.variable;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dfrsModel.DFRS;
import dfrsModel.Function;
import dfrsModel.Statement;
import dfrsModel.Variable;
import dfrsModel.VariableType;
import dfrsModel.expression.BinaryOperator;
import dfrsModel.expression.Expression;

import velviNo.MemoryAndEtaBinding;

import java.util.Map;

import org.junit.jupiter.api.Test;

class MemoryGeneratorTest {

	/** A numeric input, a symbolic output, and two functions with equal timed guards. */
	private static MemoryAndEtaBinding generate() throws Exception {
		DFRS dfrs = new DFRS();
		dfrs.getInputList().add(integer("level", "2", "10", "20", "30"));
		dfrs.getOutputList().add(integer("mode", "1", "off", "on"));
		dfrs.getTimerList().add(new Variable("t_timer", VariableType.INTEGER, "0"));
		Function raise = new Function();
		// Comparing level with prev(level) makes the generator add old_level, and both cases reuse
		// fiveElapsed so eta sharing can be observed.
		addCase(raise, "REQ_1", binary(variable("level"), BinaryOperator.GREATER_THAN, variable("prev(level)")),
				fiveElapsed(), new Statement("mode", value("1")));
		Function reset = new Function();
		addCase(reset, "REQ_2", binary(variable("mode"), BinaryOperator.EQUAL, value("1")), fiveElapsed(),
				new Statement("mode", value("0")));
		dfrs.getFunctions().put("raise", raise);
		dfrs.getFunctions().put("reset", reset);
		return MemoryGenerator.generateMemory(dfrs, "", false, 0);
	}

	private static Expression fiveElapsed() {
		return binary(variable("t_timer"), BinaryOperator.GREATER_THAN_OR_EQUAL, value("5"));
	}

	@Test
	void aSymbolicExpectedValueIsWrittenAsItsIndex() throws Exception {
		String csp = generate().getMemoryCSP();
		// mode's labels off and on survive only in this comment line; the value set and range use
		// the indices 0 and 1, so the initial "1" becomes I_mode.1.
		assertTrue(csp.contains("-- mode values = {0 = off, 1 = on}\n"));
		assertTrue(csp.contains("mode_values = {0, 1}\n"));
		assertTrue(csp.contains("range(I_mode) = {I_mode.0, I_mode.1}\n"));
		assertTrue(csp.contains("(mode, I_mode.1)"));
	}

	@Test
	void aNumericInitialValueIsAnIndexIntoTheExpectedValues() throws Exception {
		// level's initial "2" selects position 2, counting from 0, of the expected values 10, 20,
		// 30, giving I_level.30 rather than I_level.2.
		assertTrue(generate().getMemoryCSP().contains("(level, I_level.30)"));
	}

	@Test
	void anOldVariableTakesItsBaseVariablesInitialValue() throws Exception {
		assertTrue(generate().getMemoryCSP().contains("(old_level, I_level.30)"));
	}

	@Test
	void anOldVariableWhoseNameHoldsOld_IsFoundUnderItsWholeName() throws Exception {
		DFRS dfrs = new DFRS();
		// The name hold_time contains old_, yet the expected pair keeps the whole name; the
		// initial "1" indexes into 0, 5 and gives p_I_hold_time.5.
		dfrs.getInputList().add(integer("hold_time", "1", "0", "5"));
		Function function = new Function();
		addCase(function, "REQ_1", binary(variable("hold_time"), BinaryOperator.GREATER_THAN, variable("prev(hold_time)")),
				null, new Statement("hold_time", value("0")));
		dfrs.getFunctions().put("f", function);
		assertTrue(MemoryGenerator.generateMemory(dfrs, "p_", false, 0).getMemoryCSP()
				.contains("(p_old_hold_time, p_I_hold_time.5)"));
	}

	@Test
	void equalTimedGuardsInTwoFunctionsShareOneEta() throws Exception {
		MemoryAndEtaBinding memory = generate();
		// Both guards render to the same prefix-form key, so the binding has one entry and the
		// memory text opens with a single eta comment before the timers.
		assertEquals(Map.of("(>= t_timer 5)", "eta1"), memory.getEtaBinding());
		assertTrue(memory.getMemoryCSP().startsWith("-- eta1 |-> (>= t_timer 5)\n-- timers"));
		assertFalse(memory.getVariables().contains("eta2"));
	}
}
