/*
 * Pins the exact CSP text of the inspect and update memory processes for a boolean and an integer
 * output, once unprefixed and once with the prefix p_.
 */
package dorroRio;

import static dfrsModel.ModelBuilder.integer;
import static org.junit.jupiter.api.Assertions.assertEquals;

import dfrsModel.DFRS;
import dfrsModel.Variable;
import dfrsModel.VariableType;

import java.util.List;

import org.junit.jupiter.api.Test;

class OutputUpdateTest {

	@Test
	void changedOutputsAreWrittenToMemoryInOutputOrderKeepingTheOldValue() {
		DFRS dfrs = new DFRS();
		dfrs.getOutputList().add(new Variable("lamp", VariableType.BOOLEAN, "false"));
		dfrs.getOutputList().add(integer("mode", "0", "0", "1"));

		// Each output and its primed copy are read in output-list order, and UPDATE_MEM then FUN
		// run only if at least one pair differs; lamp uses type B and mode uses I_mode.
		assertEquals("INSPECT_MEM =\n"
				+ "\tget!lamp?B.v_lamp ->\n\tget!primed_lamp?B.v_primed_lamp ->\n"
				+ "\tget!mode?I_mode.v_mode ->\n\tget!primed_mode?I_mode.v_primed_mode ->\n"
				+ "\tif(not(v_lamp == v_primed_lamp) or not(v_mode == v_primed_mode)) then\n"
				+ "\t\tUPDATE_MEM(B.v_primed_lamp, I_mode.v_primed_mode)\n\t\t; FUN\n\telse SKIP\n\n",
				MemoryGenerator.generateInspectMemoryProcess(dfrs, ""));

		// The variable list holds old_lamp but no old_mode, so only lamp's current value is saved
		// before overwriting; parameters are named out1, out2 by position.
		assertEquals("UPDATE_MEM(out1, out2) =\n"
				+ "\tget!lamp?v_lamp ->\n\tset!old_lamp!v_lamp ->\n\tset!lamp!out1 ->\n"
				+ "\tset!mode!out2 ->\n"
				+ "\toutput.lamp.out1.mode.out2 -> SKIP\n\n",
				MemoryGenerator.generateUpdateMemoryProcess(dfrs, List.of("lamp", "mode", "old_lamp"), ""));

		// The prefix is applied to channels, variables, type constructors and locals, and the
		// process names take it upper-cased.
		assertEquals("P_INSPECT_MEM =\n"
				+ "\tp_get!p_lamp?p_B.p_v_lamp ->\n\tp_get!p_primed_lamp?p_B.p_v_primed_lamp ->\n"
				+ "\tp_get!p_mode?p_I_mode.p_v_mode ->\n\tp_get!p_primed_mode?p_I_mode.p_v_primed_mode ->\n"
				+ "\tif(not(p_v_lamp == p_v_primed_lamp) or not(p_v_mode == p_v_primed_mode)) then\n"
				+ "\t\tP_UPDATE_MEM(p_B.p_v_primed_lamp, p_I_mode.p_v_primed_mode)\n\t\t; P_FUN\n\telse SKIP\n\n",
				MemoryGenerator.generateInspectMemoryProcess(dfrs, "p_"));

		// The output channel itself stays unprefixed while the output names inside the event take
		// the prefix.
		assertEquals("P_UPDATE_MEM(out1, out2) =\n"
				+ "\tp_get!p_lamp?p_v_lamp ->\n\tp_set!p_old_lamp!p_v_lamp ->\n\tp_set!p_lamp!out1 ->\n"
				+ "\tp_set!p_mode!out2 ->\n"
				+ "\toutput.p_lamp.out1.p_mode.out2 -> SKIP\n\n",
				MemoryGenerator.generateUpdateMemoryProcess(dfrs, List.of("p_lamp", "p_mode", "p_old_lamp"), "p_"));
	}
}
