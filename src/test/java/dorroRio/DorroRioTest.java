package dorroRio;

import static dfrsModel.ModelBuilder.addCase;
import static dfrsModel.ModelBuilder.binary;
import static dfrsModel.ModelBuilder.value;
import static dfrsModel.ModelBuilder.variable;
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

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DorroRioTest {

	@TempDir
	Path folder;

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

		Path file = folder.resolve("CSPm").resolve("lamp_model.csp");
		assertTrue(Files.isRegularFile(file));
		String csp = Files.readString(file);
		assertTrue(csp.contains("datatype VAR = funTrans | push_button | lamp | lamp_timer | eta1 | old_push_button\n"));
		assertTrue(csp.contains("-- eta1 |-> (< lamp_timer 5)\n"));
		assertTrue(csp.contains("channel REQ_1_a\n"));
		assertTrue(csp.contains("SYSTEM_BEHAVIOUR(v_push_button, v_old_push_button, v_eta1, v_lamp) =\n"));
	}

	@Test
	void aFloatInputIsRefusedAndNoFileIsWritten() {
		DFRS dfrs = lampModel();
		dfrs.getInputList().add(new Variable("speed", VariableType.FLOAT, "0.0"));

		DorroRioException e = assertThrows(DorroRioException.class,
				() -> new DorroRio().generateCSP(dfrs, "", folder.toString(), "lamp model"));
		assertEquals("Float numbers are not yet supported in the CSP level", e.getMessage());
		assertFalse(new File(folder.toFile(), "CSPm").exists());
	}
}
