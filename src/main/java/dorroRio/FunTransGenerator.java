package dorroRio;

import brimeNo.CSPUtil;
import brimeNo.TerminalVariableFinderVisitor;

import dfrsGenerator.DFRSGeneratorException;

import dfrsModel.DFRS;
import dfrsModel.Function;
import dfrsModel.GuardPair;
import dfrsModel.Statement;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

/**
 * Builds FUN_TRANS: reads every variable that a function guard or action touches, then passes the
 * values to SYSTEM_BEHAVIOUR.
 */
public final class FunTransGenerator {

	/**
	 * Generates the behavior of the FUN_TRANS process.
	 * 
	 * @param dfrs
	 *            the DFRS model
	 * @param variablesCSP
	 *            list of all variables
	 * @param etaBinding
	 *            map of all bindings of timed guards (binds a timed guard to an
	 *            eta variable)
	 * @param prefix
	 *            prefix to use for CSP definitions
	 * @return a String representing the CSP process
	 * @throws DFRSGeneratorException
	 *             if problems occur
	 */
	public static String generateFunProcess(DFRS dfrs, List<String> variablesCSP, Map<String, String> etaBinding,
			String prefix) throws DFRSGeneratorException {
		StringBuffer buffer = new StringBuffer();

		buffer.append("FUN_TRANS =\n");

		// A list rather than a set keeps first-seen order, which fixes both the order of the get
		// events and the argument order of SYSTEM_BEHAVIOUR.
		List<String> usedVariables = new ArrayList<String>();
		// Being a TreeSet, eta names are emitted in sorted order, not discovery order.
		TreeSet<String> etaVariables = new TreeSet<String>();
		// get all variables read by the guards or written by the actions and
		// also get all eta-variables
		for (String component : dfrs.getFunctions().keySet()) {
			Function function = dfrs.getFunctions().get(component);
			for (GuardPair guards : function.getGuardActionsMap().keySet()) {
				if (!guards.getStaticGuard().isEmpty()) {
					TerminalVariableFinderVisitor visitor = new TerminalVariableFinderVisitor();
					guards.getStaticGuard().getGuardExpression().visit(visitor, null);
					List<String> terminals = visitor.getTerminalNames();
					for (String terminal : terminals) {
						// Terminals are kept without the prefix, and only if their prefixed form
						// is a declared variable.
						if (variablesCSP.contains(prefix + terminal)) {
							if (!usedVariables.contains(terminal)) {
								usedVariables.add(terminal);
							}
						}
					}
				}
				if (!guards.getTimedGuard().isEmpty()) {
					// The timed guard is matched to its eta variable by its prefix-notation text,
					// so etaBinding must hold an entry for that exact string.
					String etaName = etaBinding.get(guards.getTimedGuard().toPrefixNotation());
					if (!etaVariables.contains(etaName)) {
						etaVariables.add(etaName);
						usedVariables.add(etaName);
					}
				}

				// Action targets are added without checking variablesCSP, unlike guard terminals.
				for (Statement action : function.getGuardActionsMap().get(guards)) {
					String varName = action.getVariable();
					if (!usedVariables.contains(varName)) {
						usedVariables.add(varName);
					}
				}
			}
		}

		// method call for system transition
		// from eta-variables
		for (Iterator<String> etaIterator = etaVariables.iterator(); etaIterator.hasNext();) {
			String etaName = etaIterator.next();
			String tagName = CSPUtil.findUnprefixedTagName(etaName, dfrs, prefix);
			buffer.append("	" + prefix + "get!" + etaName + "?" + prefix + tagName + "." + prefix + "v_" + etaName
					+ " ->\n");
		}

		// from all used variables; the etas were read above
		for (String varName : usedVariables) {
			if (etaVariables.contains(varName)) {
				continue;
			}
			String tagName = CSPUtil.findUnprefixedTagName(varName, dfrs, prefix);
			buffer.append("	" + prefix + "get!" + prefix + varName + "?" + prefix + tagName + "." + prefix + "v_"
					+ varName + " ->\n");
		}

		buffer.append("	" + prefix + "SYSTEM_BEHAVIOUR" + "(");

		for (String variable : usedVariables) {
			// Only the entry at position 0 gets no leading comma, giving e.g. "(v_a, v_b)".
			if (usedVariables.indexOf(variable) != 0) {
				buffer.append(", ");
			}
			buffer.append(prefix + "v_" + variable);
		}
		buffer.append(")\n\n");

		return buffer.toString();
	}
}
