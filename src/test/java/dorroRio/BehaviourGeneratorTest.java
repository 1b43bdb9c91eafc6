/*
 * Generates the behaviour processes for a model with two cases and no timer. It then checks the
 * closing SKIP branch and that no reset channel appears.
 */
package dorroRio;

import static dfrsModel.ModelBuilder.addCase;
import static dfrsModel.ModelBuilder.value;
import static dfrsModel.ModelBuilder.variable;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dfrsModel.DFRS;
import dfrsModel.Function;
import dfrsModel.Statement;
import dfrsModel.Variable;
import dfrsModel.VariableType;

import velviNo.ProcessesCSPAndResetEvents;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

class BehaviourGeneratorTest {

	/** Two cases on boolean inputs a and b setting output x, and no timer. */
	private static ProcessesCSPAndResetEvents generate() throws Exception {
		DFRS dfrs = new DFRS();
		dfrs.getInputList().add(new Variable("a", VariableType.BOOLEAN, "false"));
		dfrs.getInputList().add(new Variable("b", VariableType.BOOLEAN, "false"));
		dfrs.getOutputList().add(new Variable("x", VariableType.BOOLEAN, "false"));
		Function function = new Function();
		addCase(function, "REQ_1", variable("a"), null, new Statement("x", value("true")));
		addCase(function, "REQ_2", variable("b"), null, new Statement("x", value("false")));
		dfrs.getFunctions().put("f", function);
		// The prefix is empty, so variables appear in the expected text as "v_" plus their name.
		return BehaviourGenerator.generateSystemBehaviourProcesses(dfrs, List.of("a", "b", "x"), Map.of(), "");
	}

	@Test
	void theLastSkipBranchIsGuardedByTheNegationOfEveryBranchGuard() throws Exception {
		// Each branch guard joins the case's static guard with a test that the action would change
		// x, such as (v_x != true). The last branch negates every such guard, so the process ends
		// in SKIP exactly when no case can fire.
		assertTrue(generate().getProcessesCSP().endsWith(
				"\n\t[]\n\t(not(v_a and (v_x != true)) and not(v_b and (v_x != false)) &\n\t\tSKIP)\n\n"));
	}

	@Test
	void noResetChannelIsDeclaredWithoutATimer() throws Exception {
		ProcessesCSPAndResetEvents result = generate();
		// With no timer, getResetEvents is null rather than an empty value, and no "reset_" text
		// appears.
		assertNull(result.getResetEvents());
		assertFalse(result.getProcessesCSP().contains("reset_"));
	}
}
