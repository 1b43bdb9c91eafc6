/*
 * Runs the whole generator into a temporary folder and reads back the CSPm file it writes. The
 * tests check name renaming, declarations, hidden channels and the placement of a prefix. They
 * also check that a float input is refused before any file is written.
 */
package dorroRio;

import static dfrsModel.ModelBuilder.addCase;
import static dfrsModel.ModelBuilder.binary;
import static dfrsModel.ModelBuilder.integer;
import static dfrsModel.ModelBuilder.value;
import static dfrsModel.ModelBuilder.variable;
import static org.junit.jupiter.api.Assertions.assertAll;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import brimeNo.DorroRioException;

import dfrsModel.DFRS;
import dfrsModel.Function;
import dfrsModel.Statement;
import dfrsModel.Variable;
import dfrsModel.VariableType;
import dfrsModel.expression.BinaryOperator;
import dfrsModel.expression.UnaryExpression;
import dfrsModel.expression.UnaryOperator;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DorroRioTest {

	/**
	 * JUnit creates a fresh directory for each test, so output from one test never shows up in
	 * another.
	 */
	@TempDir
	Path folder;

	/**
	 * The model has a hyphenated input, a prev reference to it, a timed guard on lamp_timer, and
	 * an id holding a hyphen and a space.
	 */
	private static DFRS lampModel() {
		DFRS dfrs = new DFRS();
		dfrs.getInputList().add(new Variable("push-button", VariableType.BOOLEAN, "false"));
		dfrs.getOutputList().add(new Variable("lamp", VariableType.BOOLEAN, "false"));
		dfrs.getTimerList().add(new Variable("lamp_timer", VariableType.INTEGER, "0"));
		Function function = new Function();
		addCase(function, "REQ-1 a",
				binary(variable("push-button"), BinaryOperator.AND,
						new UnaryExpression(UnaryOperator.NEGATION, variable("prev(push-button)"))),
				binary(variable("lamp_timer"), BinaryOperator.LOWER_THAN, value("5")),
				new Statement("lamp", value("true")));
		dfrs.getFunctions().put("lamp-control", function);
		return dfrs;
	}

	@Test
	void generateCSPWritesTheModelOfTheDFRSIntoTheCSPmFolder() throws Exception {
		ICSPGenerator generator = new DorroRio();
		generator.generateCSP(lampModel(), "", folder.toString(), "lamp model");

		// The file goes into a CSPm subfolder and is named after the model, with the space in the
		// name turned into an underscore.
		Path file = folder.resolve("CSPm").resolve("lamp_model.csp");
		assertTrue(Files.isRegularFile(file));
		String csp = Files.readString(file);
		// VAR lists funTrans first, then the renamed input, output and timer. It then lists eta1,
		// which stands for the timed guard, and old_push_button, which comes from
		// prev(push-button).
		assertTrue(csp.contains("datatype VAR = funTrans | push_button | lamp | lamp_timer | eta1 | old_push_button\n"));
		// A CSP comment records, in prefix notation, the timed guard that eta1 replaces.
		assertTrue(csp.contains("-- eta1 |-> (< lamp_timer 5)\n"));
		assertTrue(csp.contains("channel REQ_1_a\n"));
		assertTrue(csp.contains("SYSTEM_BEHAVIOUR(v_push_button, v_old_push_button, v_eta1, v_lamp) =\n"));
	}

	@Test
	void aCaseWithOnlyATimedGuardHasItsIdDeclaredHiddenAndMarked() throws Exception {
		DFRS dfrs = new DFRS();
		dfrs.getOutputList().add(new Variable("lamp", VariableType.BOOLEAN, "false"));
		dfrs.getTimerList().add(new Variable("lamp_timer", VariableType.INTEGER, "0"));
		Function function = new Function();
		// A null static guard leaves the case with only its timed guard.
		addCase(function, "REQ_T", null, binary(variable("lamp_timer"), BinaryOperator.GREATER_THAN, value("5")),
				new Statement("lamp", value("false")));
		dfrs.getFunctions().put("off", function);

		new DorroRio().generateCSP(dfrs, "", folder.toString(), "timed");

		String csp = Files.readString(folder.resolve("CSPm").resolve("timed.csp"));
		assertTrue(csp.contains("channel REQ_T\n"));
		// S hides REQ_T together with get, set, stableState and delayTransition. S_REQ_T
		// synchronises the system with MARK(REQ_T) on REQ_T and the two state events.
		assertTrue(csp.contains("S = SYSTEM \\ {| get, set, REQ_T, stableState, delayTransition |}\n"));
		assertTrue(csp.contains("S_REQ_T = (SYSTEM [| {REQ_T, stableState, delayTransition} |] MARK(REQ_T))"));
	}

	@Test
	void withAPrefixEveryNameIsTheOneItsDefinitionGives() throws Exception {
		// An INTEGER input, prev(lamp) and a timer reset whose expression is null cover the kinds
		// of name that the prefix affects.
		DFRS dfrs = new DFRS();
		dfrs.getInputList().add(new Variable("button", VariableType.BOOLEAN, "false"));
		dfrs.getInputList().add(integer("level", "0", "0", "1"));
		dfrs.getOutputList().add(new Variable("lamp", VariableType.BOOLEAN, "false"));
		dfrs.getTimerList().add(new Variable("lamp_timer", VariableType.INTEGER, "0"));
		Function function = new Function();
		addCase(function, "REQ_1",
				binary(variable("button"), BinaryOperator.AND,
						new UnaryExpression(UnaryOperator.NEGATION, variable("prev(lamp)"))),
				binary(variable("lamp_timer"), BinaryOperator.LOWER_THAN, value("5")),
				new Statement("lamp", value("true")), new Statement("lamp_timer", null));
		dfrs.getFunctions().put("on", function);

		new DorroRio().generateCSP(dfrs, "p_", folder.toString(), "prefixed");

		String csp = Files.readString(folder.resolve("CSPm").resolve("prefixed.csp"));
		// Each fragment shows where the prefix goes. Type and variable sets in capitals take "P_",
		// while names, tags, channels and processes take "p_". REQ_1, stableState, delayTransition
		// and delayChannel stay bare. Inside p_SYSTEM_BEHAVIOUR and FUN_TRANS, eta1's parameter
		// reads p_v_p_eta1. The reset prints as p_reset_lamp_timer, followed by setting
		// p_lamp_timer to true.
		assertAll(Stream.of("channel maxDelay: P_VAR.P_TYPE\n", "channel input: P_VAR.P_TYPE.P_VAR.P_TYPE\n",
				"channel p_c_level:p_level_values\n",
				"\tinput.p_button.p_B.p_newV_button.p_level.p_I_level.p_newV_level -> SKIP\n",
				"p_SYSTEM_BEHAVIOUR(p_v_button, p_v_old_lamp, p_v_p_eta1, p_v_lamp, p_v_lamp_timer) =\n"
						+ "\t((p_v_button and not(p_v_old_lamp)) and p_v_p_eta1 and (p_v_lamp != true or p_v_lamp_timer != true) &\n"
						+ "\t\tp_set!p_funTrans!p_B.true -> p_set!p_old_lamp!p_B.p_v_lamp ->p_set!p_lamp!p_B.true -> "
						+ "p_reset_lamp_timer -> p_set!p_lamp_timer!p_B.true -> REQ_1 -> SKIP)\n",
				"\t\t(not((p_v_button and not(p_v_old_lamp))) & SKIP)\n",
				"\t; p_get!p_eta1?p_v_eta1 -> delayChannel.p_eta1.p_v_eta1 -> SKIP\n",
				"FUN_TRANS =\n\tp_get!p_eta1?p_B.p_v_p_eta1 ->\n\tp_get!p_button?p_B.p_v_button ->\n"
						+ "\tp_get!p_old_lamp?p_B.p_v_old_lamp ->\n\tp_get!p_lamp?p_B.p_v_lamp ->\n"
						+ "\tp_get!p_lamp_timer?p_B.p_v_lamp_timer ->\n"
						+ "\tp_SYSTEM_BEHAVIOUR(p_v_button, p_v_old_lamp, p_v_p_eta1, p_v_lamp, p_v_lamp_timer)\n",
				"\tif engaged then P_FUN else OUTPUTS\n",
				"OUTPUTS =\n\tp_get!p_lamp?v_lamp ->\n\toutput.p_lamp.v_lamp -> SKIP\n",
				"P_SPECIFICATION =\n\tp_set!p_lamp_timer!p_B.false -> \n",
				"S_REQ_1 = (P_SYSTEM [| {REQ_1, stableState, delayTransition} |] MARK(REQ_1)) "
						+ "\\ {| p_get, p_set, p_c_button, p_c_level, REQ_1, stableState, delayTransition |}\n")
				.map(text -> () -> assertTrue(csp.contains(text), text)));
	}

	@Test
	void aFloatInputIsRefusedAndNoFileIsWritten() {
		// lampModel generates without error; adding this single FLOAT input is what makes
		// generation fail.
		DFRS dfrs = lampModel();
		dfrs.getInputList().add(new Variable("speed", VariableType.FLOAT, "0.0"));

		DorroRioException e = assertThrows(DorroRioException.class,
				() -> new DorroRio().generateCSP(dfrs, "", folder.toString(), "lamp model"));
		// The check runs before the CSPm folder is created, so a refused model leaves no output
		// behind.
		assertEquals("Float numbers are not yet supported in the CSP level", e.getMessage());
		assertFalse(new File(folder.toFile(), "CSPm").exists());
	}
}
