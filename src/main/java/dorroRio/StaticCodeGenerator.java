/*
 * Builds, as plain CSP script text, the top-level specification process and the system process
 * that runs it alongside the memory process. The prefix is upper-cased for process names and used
 * as given for channel and value names. The trace-enumerator flag switches to MARKED_ process
 * names that carry a limit argument.
 */
package dorroRio;

import dfrsModel.DFRS;
import dfrsModel.Variable;

/**
 * This class is responsible to generate the static code of the main processes
 * of each CSP system: Specification and System.
 */
public final class StaticCodeGenerator {
	/**
	 * Private constructor for no instance allowed
	 */
	private StaticCodeGenerator() {

	}

	public static String generateSpecificationProcess(DFRS dfrs, String prefix,
			boolean isTraceEnumerator) {

		String prefixUpp = prefix.toUpperCase();
		String specificationCSP = "channel stableState, delayTransition\n";

		if (isTraceEnumerator) {
			specificationCSP += prefixUpp + "MARKED_"
					+ "SPECIFICATION" + "(limit) = ";
		} else {
			specificationCSP += prefixUpp + "SPECIFICATION" + " =\n";
		}

		for (Variable timer : dfrs.getTimerList()) {
			// One set event per timer resets it to false before FUN runs; with prefix "p" and
			// timer "t1" the line is "pset!pt1!pB.false ->".
			specificationCSP += "\t" + prefix + "set!" + prefix + timer.getName() + "!" + prefix + "B.false -> " + "\n";
		}

		specificationCSP += "\t" + prefixUpp + "FUN" + " ; stableState ->";

		specificationCSP += "\n\t" + "delayTransition" + " -> " + prefixUpp + "DELAY"
				+ "(" + "maxDelay" + ") ; " + prefixUpp
				+ "INPUTS" + " ; ";

		if (isTraceEnumerator) {
			specificationCSP += prefixUpp + "MARKED_"
					+ "DELAY" + "(limit)" + "\n";
			specificationCSP += " ; " + prefixUpp + "MARKED_"
					+ "SPECIFICATION" + "(limit)" + "\n\n";
		} else {
			specificationCSP += prefixUpp + "DELAY" + "("
					+ "delay" + ")";
			specificationCSP += "\n\t; " + prefixUpp + "SPECIFICATION" + "\n\n";
		}

		return specificationCSP;
	}

	public static String generateSystemProcess(String prefix, boolean isTraceEnumerator, int currentLimit) {
		String prefixUpp = prefix.toUpperCase();
		String systemProcessCSP;

		// The marked system instantiates the specification with the concrete currentLimit and
		// hides the get.k and set.k events, while the unmarked one exposes all get and set
		// traffic.
		if (isTraceEnumerator) {
			systemProcessCSP = prefixUpp + "MARKED_"
					+ "SYSTEM" + " = (" + prefixUpp + "MARKED_"
					+ "SPECIFICATION" + "(" + currentLimit + ") "
					+ "[| " + "{|" + prefix + "get"
					+ "," + prefix + "set" + "|} |] "
					+ prefixUpp + "SYSTEM_MEMORY" + ") \\ {| " + prefix + "get.k, " + prefix + "set.k |}\n\n";
		} else {
			systemProcessCSP = prefixUpp + "SYSTEM" + " = " + prefixUpp
					+ "SPECIFICATION" + " [| {|" + prefix
					+ "get"
					+ "," + prefix + "set"
					+ "|} |] " + prefixUpp + "SYSTEM_MEMORY" + "\n\n";

		}
		return systemProcessCSP;
	}
}
