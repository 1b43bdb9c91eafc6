import brimeNo.CSPUtil;

import dfrsModel.DFRS;
import dfrsModel.Function;
import dfrsModel.Guard;
import dfrsModel.GuardPair;
import dfrsModel.Statement;
import dfrsModel.Variable;
import dfrsModel.VariableType;
import dfrsModel.expression.BinaryExpression;
import dfrsModel.expression.BinaryOperator;
import dfrsModel.expression.Expression;
import dfrsModel.expression.ExpressionValue;
import dfrsModel.expression.ExpressionVariable;
import dfrsModel.expression.UnaryExpression;
import dfrsModel.expression.UnaryOperator;

import dorroRio.DorroRio;
import dorroRio.ICSPGenerator;

import java.io.File;
import java.util.List;

/**
 * Builds a small DFRS of a light controller and writes its CSP model into the
 * folder given as the only argument. Run after the build:
 * java -cp target/classes example/GenerateCSP.java FOLDER
 */
public class GenerateCSP {

	public static void main(String[] args) throws Exception {
		DFRS dfrs = new DFRS();

		// inputs: a button and a level 0..2
		dfrs.getInputList().add(new Variable("button", VariableType.BOOLEAN, "false"));
		Variable level = new Variable("level", VariableType.INTEGER, "0");
		level.getExpectedValues().addAll(List.of("0", "1", "2"));
		level.getOriginalExpectedValues().addAll(level.getExpectedValues());
		dfrs.getInputList().add(level);

		// outputs: a lamp and its symbolic mode
		dfrs.getOutputList().add(new Variable("lamp", VariableType.BOOLEAN, "false"));
		Variable mode = new Variable("mode", VariableType.INTEGER, "0");
		mode.getExpectedValues().addAll(List.of("off", "dim", "bright"));
		mode.getOriginalExpectedValues().addAll(mode.getExpectedValues());
		dfrs.getOutputList().add(mode);

		// a timer; its name ends in "timer"
		dfrs.getTimerList().add(new Variable("lamp_timer", VariableType.INTEGER, "0"));

		Function lamp = new Function();
		// the button was just pressed: switch the lamp on and reset the timer
		Expression pressed = new BinaryExpression(new ExpressionVariable("button"), BinaryOperator.AND,
				new UnaryExpression(UnaryOperator.NEGATION, new ExpressionVariable("prev(button)")));
		lamp.getGuardActionsMap().put(new GuardPair("REQ-001", new Guard(pressed), new Guard(null)),
				List.of(new Statement("lamp", new ExpressionValue("true")), new Statement("lamp_timer", null)));
		// the lamp has been on for 5 time units: switch it off
		Expression elapsed = new BinaryExpression(new ExpressionVariable("lamp_timer"),
				BinaryOperator.GREATER_THAN_OR_EQUAL, new ExpressionValue("5"));
		lamp.getGuardActionsMap().put(
				new GuardPair("REQ-002", new Guard(new ExpressionVariable("lamp")), new Guard(elapsed)),
				List.of(new Statement("lamp", new ExpressionValue("false"))));
		dfrs.getFunctions().put("lamp-control", lamp);

		Function dimmer = new Function();
		// the level went up: bright mode
		Expression raised = new BinaryExpression(new ExpressionVariable("level"), BinaryOperator.GREATER_THAN,
				new ExpressionVariable("prev(level)"));
		dimmer.getGuardActionsMap().put(new GuardPair("REQ-003", new Guard(raised), new Guard(null)),
				List.of(new Statement("mode", new ExpressionValue("2"))));
		// the level is 0: mode off
		Expression zero = new BinaryExpression(new ExpressionVariable("level"), BinaryOperator.EQUAL,
				new ExpressionValue("0"));
		dimmer.getGuardActionsMap().put(new GuardPair("REQ-004", new Guard(zero), new Guard(null)),
				List.of(new Statement("mode", new ExpressionValue("0"))));
		dfrs.getFunctions().put("mode-control", dimmer);

		String folder = args[0];
		String name = "light controller";
		ICSPGenerator generator = new DorroRio();
		generator.generateCSP(dfrs, "", folder, name);

		System.out.println(new File(folder + DorroRio.OUTPUT_FOLDER + CSPUtil.removeSpaces(name) + ".csp").getPath());
	}
}
