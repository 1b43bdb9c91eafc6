package dorroRio;

import dfrsModel.DFRS;

public final class FunGenerator {

	private FunGenerator() {
	}
	
	/**
	 * Generates the behavior of the FUN process.
	 * 
	 * @param dfrs
	 *            the DFRS model
	 * @param prefix
	 *            prefix to use for CSP definitions
	 * @return a String representing the CSP process
	 */
	public static String generateFunProcess(DFRS dfrs, String prefix) {
		// The upper-cased prefix names only the process; channel and value names below keep the
		// prefix as given.
		String prefixUpp = prefix.toUpperCase();
		
		// resets funTrans, runs FUN_TRANS and repeats while a transition was engaged
		String funTransitionCSP = prefixUpp + "FUN" + " = " + prefix + "set!" + prefix + "funTrans" + "!" + prefix + "B.false -> \n";
		funTransitionCSP += "	FUN_TRANS\n";
		// funTrans is read only after FUN_TRANS finishes, so FUN_TRANS must be what sets it to
		// true when a transition fires.
		funTransitionCSP += "	; " + prefix + "get!" + prefix + "funTrans" + "?" + prefix + "B.engaged ->\n";
		funTransitionCSP += "	if engaged then " + prefixUpp + "FUN";
		funTransitionCSP += " else OUTPUTS\n\n";
		
		return funTransitionCSP;
	}
}
