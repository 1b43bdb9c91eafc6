package dorroRio;

import brimeNo.CSPUtil;

import dfrsModel.DFRS;
import dfrsModel.Variable;
import dfrsModel.VariableType;

import java.util.List;

public final class InputsGenerator {

	private InputsGenerator() {
	}
	
	/**
	 * Generates the communication with the environment.
	 * 
	 * @param dfrs
	 *            the DFRS model
	 * @param variablesCSP
	 *            list of all variables
	 * @param prefix
	 *            prefix to use for CSP definitions
	 * @return a String representing the CSP process
	 */
	public static String generateEnvironmentSynchronization(DFRS dfrs, List<String> variablesCSP, String prefix) {
		String prefixUpp = prefix.toUpperCase();
		
		// collect the channel definitions, one per line:
		// channel <prefix>c_height:<prefix>height_values
		// OR
		// channel <prefix>c_low:Bool
		String envCSP = "";
		for (Variable var : dfrs.getInputList()) {
			String channelType;
			// Integer inputs use a per-variable value set named <prefix><name>_values; every other type
			// goes on a Bool channel.
			if (var.getType() == VariableType.INTEGER) {
				channelType = prefix + var.getName() + "_values";
			} else {
				channelType = "Bool";
			}
			envCSP += "channel " + prefix + "c_" + var.getName() + ":" + channelType + "\n";
		}
		envCSP += "\n";

		envCSP += prefixUpp + "INPUTS" + " = \n";

		// receive inputs
		StringBuffer inBuffer = new StringBuffer();
		inBuffer.append("	input.");
		for (Variable var : dfrs.getInputList()) {
			String tag = CSPUtil.findInputTagName(var.getName(), dfrs, prefix);
			tag += ".";

			// get c_*?newV_*
			envCSP += "	" + prefix + "c_" + var.getName() + "?" + prefix + "newV_" + var.getName();

			// set the old value, if variable is used
			if (variablesCSP.contains(prefix + "old_" + var.getName())) {
				envCSP += " -> " + prefix + "get!" + prefix + var.getName() + "?" + tag + "v_" + var.getName();
				envCSP += " -> " + prefix + "set!" + prefix + "old_" + var.getName() + "!" + tag + "v_" + var.getName();
			}

			// update its value
			envCSP += " -> " + prefix + "set!" + prefix + var.getName() + "!" + tag + prefix + "newV_" + var.getName();

			// Each input's chain ends in an open arrow, so the next input, or finally the input
			// event, continues the same prefix.
			envCSP += " ->\n";

			// fill input buffer
			inBuffer.append(prefix + var.getName() + "." + tag + prefix + "newV_" + var.getName());
			// Inputs are joined by dots with none after the last, e.g.
			// "input.<prefix>x.<tag>.<prefix>newV_x.<prefix>y.<tag>.<prefix>newV_y".
			if (dfrs.getInputList().indexOf(var) != dfrs.getInputList().size() - 1) {
				inBuffer.append(".");
			}
		}
		envCSP += inBuffer.toString() + " -> SKIP\n\n";
		return envCSP;
	}
}
