package dorroRio;

import brimeNo.CSPUtil;
import brimeNo.Expression2CSPVisitor;
import brimeNo.TerminalVariableFinderVisitor;

import dfrsGenerator.DFRSGeneratorException;

import dfrsModel.DFRS;
import dfrsModel.Function;
import dfrsModel.GuardPair;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * This class provides a process for time progression, in CSP semantics.
 * 
 *
 */
public final class DelayGenerator {

	
	
	/**
	 * The private constructor makes it a utility class.
	 */
	private DelayGenerator() {
		super();
	}
	/**
	 * This method generates the Delay process, in CSP.
	 * @param dfrs the DFRS, for which the delay process should be generated.
	 * @param variablesCSP the set of the available variables for the DFRS.
	 * @param etaBinding the map of the boolean variables related to each timed guard.
	 * @param prefix the prefix related to the model.
	 * @param isTraceEnumerator flag for stating whether the trace enumerator version of the process should be generated.
	 * @return the related Delay process in CSP.
	 * @throws DFRSGeneratorException the general DFRSGeneratorExcpetion, which can be thrown by the CSP Generator Utility classes. 
	 */
	public static String generateDelayProcess(DFRS dfrs, List<String> variablesCSP, Map<String,String> etaBinding, String prefix, boolean isTraceEnumerator) throws DFRSGeneratorException {
		// Process names use the upper-case prefix.
		String prefixUpp = prefix.toUpperCase();
		
		//The CSP code of the Delay process.
		String delayCSP = "";
		
		//In case of trace enumerator, the channel denoting accept 
		if(isTraceEnumerator) {
			//Defines the newly accept channel for trace enumerator model.
			delayCSP += "channel accept\n";

			
			//Defines the trace enumerator version of the Delay process.
			delayCSP += prefixUpp + "MARKED_" + "DELAY" + "(limit)=\n";
		}else {
			//Defines the logic of the Delay process.
			delayCSP += prefixUpp + "DELAY" + "(delayChannel) =\n";
		}
		//Sets the eta variables to false at the beginning of the process.
		int counter = etaBinding.keySet().size();
		// Eta names are built from the count, so three bindings reset eta3, eta2 and eta1, in that
		// order.
		while (counter > 0) {
			delayCSP += "\t" + prefix + "set!" + prefix + "eta" + counter + "!" + prefix + "B.false ->\n";
			counter--;
		}

		
		//Iterates over the variables in order to finds the ones that are related to the timed guards and declare them.
		List<String> usedVariables = new ArrayList<String>();
		
		for(Function function : dfrs.getFunctions().values()) {
			
			for(GuardPair guards :  function.getGuardActionsMap().keySet()) {
				
				// Only variables in the static guards of timed cases are read from memory, because
				// only those guards are evaluated below.
				if (!guards.getTimedGuard().isEmpty() && !guards.getStaticGuard().isEmpty()) {
					//Finds all the used variables (in static guards), in order to add the related input transitions.
					TerminalVariableFinderVisitor visitor = new TerminalVariableFinderVisitor();
					//Visits the guard expression.
					guards.getStaticGuard().getGuardExpression().visit(visitor, null);
					//Adds all the necessary variables to an array.
					List<String> variables = visitor.getTerminalNames();
					for (String variable : variables) {
						//If the variable is not added yet
						if (variablesCSP.contains(prefix + variable) && !usedVariables.contains(variable)) {
							
							usedVariables.add(variable);
						}
					}
					
				}
				
			}
		}
		//Iterates over the variables which should be read upon time progress.
		for(String varName : usedVariables) {
			
			
			//Gets the related tag for reading the value of the given variable from the memory.
			String tagName = CSPUtil.findTagName(varName, dfrs,prefix);
			
			//Example <prefix>get!<prefix><var_name>?<TAG>.<prefix>v_<var_name> ->
			delayCSP +="\t" + prefix + "get!" + prefix + varName + "?" + tagName + "." + prefix + "v_" + varName + " ->\n";
			
		}
		//Will be used for generating the negation of the static guards.
		String combinedNegation = null;
		
		//Creates the CSP code for the timed transitions, which can be enabled.
		delayCSP += "\t(";
		
		
		//Flag for knowing whether it is the first timed transition.
		boolean firstCondition = true;

		for (Function function : dfrs.getFunctions().values()) {

			for (GuardPair guards : function.getGuardActionsMap().keySet()) {

				//If there exists a timed guard for the current case (pair of guard action).
				if(!guards.getTimedGuard().isEmpty()) {
										
					//If it is not the first transition.
					if(firstCondition) {
						firstCondition = false;
					}else {
					
						delayCSP += "\n\t\t[]";

					}
					
				//Represents the code related to guard constraints which are implied on the state (identifier) of the system.
					String guardCode = null;

				//Gets the CSP code related to the static guard.
					if (!guards.getStaticGuard().isEmpty()) {
						
						//Creates the visitor to visit the static guard expression from dfrsModel.
						Expression2CSPVisitor visitor = new Expression2CSPVisitor(prefix);
						guards.getStaticGuard().getGuardExpression().visit(visitor, null);
						guardCode = visitor.getCspCode();
				
					}
					
					// A timed case without a static guard is always enabled, using "true", and
					// adds nothing to the negation.
					if(guardCode!= null) {
						//Adds the negation part of the guard condition.
						if(combinedNegation==null) {
							combinedNegation = "not(" + guardCode + ")" ;
						}else {
							combinedNegation += " and not(" + guardCode + ")" ;
						}
						
					}else {
						guardCode = "true";
					}
					//Tries to get the eta variable name.
					String etaName = etaBinding.get(guards.getTimedGuard().toPrefixNotation());
					
					delayCSP += "\n\t\t";
					//Example (true & <prefix>set!<eta>!<prefix>B.true -> SKIP)
					delayCSP += "(" + guardCode + " & " + prefix + "set!" + etaName + "!" + prefix + "B.true -> SKIP)";
				}
			}
		}
		
		//If there is any timed transition with a static guard.
		if(combinedNegation != null) {
			//Adds the case for which no static guard is enabled.
			delayCSP += "\n\t\t[]";
			delayCSP += "\n\t\t";
			delayCSP += "(" + combinedNegation + " & " + "SKIP" + ")";
			delayCSP += "\n\t)";
		}else if(etaBinding.keySet().size() > 0) {
			delayCSP += "\n\t\t[]";
			delayCSP += "\n\t\t(false & SKIP)";
			delayCSP += "\n\t)";
		}else {
			delayCSP += "SKIP)";
		}

		// After the choice, every eta value is read back and carried on delayChannel (on delay in
		// the trace enumerator version). For two etas
		// and an empty prefix this gives "get!eta1?v_eta1 -> get!eta2?v_eta2 ->
		// delayChannel.eta1.v_eta1.eta2.v_eta2 -> SKIP".
		delayCSP += "\n\t; ";

		counter = etaBinding.keySet().size();
		//Reads the eta values, as many times as the number of the timed (eta) variables. 
		for (int i = 1; i <= counter; i++) {

			//such as <prefix>get!<prefix>eta<i>?<prefix>v_eta<i> -> 
			delayCSP += (prefix + "get!" + prefix + "eta" + i + "?" + prefix + "v_" + "eta" + i + " -> ");
		}
		
		// MARKED_DELAY takes the place of DELAY(delay) in MARKED_SPECIFICATION.
		delayCSP += isTraceEnumerator ? "delay" : "delayChannel";
		
		//Adds the values of the eta variables to the delay event.
		for (int i = 1; i <= counter; i++) {

			// such as .<prefix>eta<i>.<prefix>v_eta<i>
			delayCSP += ("." + prefix + "eta" + i + "." + prefix + "v_" + "eta" + i);
		}
		
		//Adds the SKIP process after the synchronization on the delayChannel event.
		delayCSP += " -> SKIP";
		
		// The trace enumerator reads k and emits accept when k equals limit. It increments k while
		// k is below limit, and otherwise does nothing.
		if(isTraceEnumerator) {
			delayCSP += ";\n";

			
			delayCSP += prefix + "get!k?I_k.v_k ->\n";

			delayCSP +="\t(if v_k == limit then accept -> SKIP\n";
			delayCSP +="\telse\n";
			delayCSP +="\t\tif v_k < limit then " + prefix + "set!k!I_k!(v_k+1) -> SKIP\n";
			delayCSP +="\t\telse SKIP)";
		}
		
		delayCSP += "\n\n";
		
		return delayCSP;
	}
}
