/*
 * Checks that marking with a bound adds a step counter k across the generated pieces.
 * MemoryGenerator declares k and its values, DelayGenerator's MARKED_DELAY compares k with a
 * limit, and StaticCodeGenerator wires MARKED_SPECIFICATION and MARKED_SYSTEM around them. The
 * delay generator receives the variables and eta binding from generateMemory, so both must come
 * from the same call.
 */
package dorroRio;

import static dfrsModel.ModelBuilder.addCase;
import static dfrsModel.ModelBuilder.binary;
import static dfrsModel.ModelBuilder.value;
import static dfrsModel.ModelBuilder.variable;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dfrsModel.DFRS;
import dfrsModel.Function;
import dfrsModel.Statement;
import dfrsModel.Variable;
import dfrsModel.VariableType;
import dfrsModel.expression.BinaryOperator;

import velviNo.MemoryAndEtaBinding;

import org.junit.jupiter.api.Test;

class TraceEnumeratorTest {

	@Test
	void theMarkedProcessesBoundTheTraceByK() throws Exception {
		DFRS dfrs = new DFRS();
		dfrs.getInputList().add(new Variable("on", VariableType.BOOLEAN, "false"));
		dfrs.getOutputList().add(new Variable("lamp", VariableType.BOOLEAN, "false"));
		dfrs.getTimerList().add(new Variable("lamp_timer", VariableType.INTEGER, "0"));
		Function function = new Function();
		addCase(function, "REQ_1", variable("on"),
				binary(variable("lamp_timer"), BinaryOperator.GREATER_THAN, value("2")),
				new Statement("lamp", value("true")));
		dfrs.getFunctions().put("f", function);

		// Passing true with 3 gives k the values 1 to 3, starts k at I_k.1, and lists k last in
		// VAR after eta1.
		MemoryAndEtaBinding memory = MemoryGenerator.generateMemory(dfrs, "", true, 3);
		String memoryCSP = memory.getMemoryCSP();
		assertTrue(memoryCSP.contains("k_values = {1, 2, 3}\n"));
		assertTrue(memoryCSP.contains("range(I_k) = {I_k.1, I_k.2, I_k.3}\n"));
		assertTrue(memoryCSP.contains("datatype TYPE = B.Bool | I_k.k_values\n"));
		assertTrue(memoryCSP.contains("datatype VAR = funTrans | on | lamp | lamp_timer | eta1 | k\n"));
		assertTrue(memoryCSP.contains(", (funTrans, B.false), (k, I_k.1)}\n"));

		String delay = DelayGenerator.generateDelayProcess(dfrs, memory.getVariables(), memory.getEtaBinding(), "",
				true);
		// eta1 is reset to false at the start of each marked delay; afterwards k equal to limit
		// emits accept, k below limit is incremented by one, and k above it is left alone.
		assertTrue(delay.startsWith("channel accept\nMARKED_DELAY(limit)=\n\tset!eta1!B.false ->\n"));
		assertTrue(delay.endsWith("delay.eta1.v_eta1 -> SKIP;\nget!k?I_k.v_k ->\n\t(if v_k == limit then accept -> SKIP\n"
				+ "\telse\n\t\tif v_k < limit then set!k!I_k!(v_k+1) -> SKIP\n\t\telse SKIP)\n\n"));

		// Each marked cycle ends in MARKED_DELAY(limit) and then recurses with the same limit.
		assertEquals("channel stableState, delayTransition\nMARKED_SPECIFICATION(limit) = \tset!lamp_timer!B.false -> \n"
				+ "\tFUN ; stableState ->\n\tdelayTransition -> DELAY(maxDelay) ; INPUTS ; MARKED_DELAY(limit)\n"
				+ " ; MARKED_SPECIFICATION(limit)\n\n",
				StaticCodeGenerator.generateSpecificationProcess(dfrs, "", true));
		// The bound 4 is passed as MARKED_SPECIFICATION's limit, and the get and set events on k
		// are hidden from the composed system.
		assertEquals("MARKED_SYSTEM = (MARKED_SPECIFICATION(4) [| {|get,set|} |] SYSTEM_MEMORY) \\ {| get.k, set.k |}\n\n",
				StaticCodeGenerator.generateSystemProcess("", true, 4));

		MemoryAndEtaBinding prefixed = MemoryGenerator.generateMemory(dfrs, "p_", true, 3);
		// With p_, the constructor I_k and the counter k stay unprefixed while TYPE, B, the k
		// value set and the channels take the prefix.
		assertTrue(prefixed.getMemoryCSP().contains("datatype P_TYPE = p_B.Bool | I_k.p_k_values\n"));
		assertTrue(DelayGenerator.generateDelayProcess(dfrs, prefixed.getVariables(), prefixed.getEtaBinding(), "p_", true)
				.contains("\np_get!k?I_k.v_k ->\n\t(if v_k == limit then accept -> SKIP\n\telse\n"
						+ "\t\tif v_k < limit then p_set!k!I_k!(v_k+1) -> SKIP\n"));
		assertTrue(StaticCodeGenerator.generateSystemProcess("p_", true, 4).endsWith(") \\ {| p_get.k, p_set.k |}\n\n"));
	}
}
