package dorroRio;

import dfrsModel.DFRS;
import dfrsModel.Function;
import dfrsModel.GuardPair;
import dfrsModel.Variable;

import java.util.ArrayList;
import java.util.List;

/**
 * This class can be used for generating the tio process in CSP.
 * 
 *
 */
public final class CSPTIOProcessGenerator {

	/**
	 * The default constructor makes it a static class.
	 */
	private CSPTIOProcessGenerator() {
		super();
	}
	/**
	 * This method generates the tio process and the marking processes for each requirement ID.
	 * 
	 * @param dfrs the dfrs
	 * @param resetEvents the reset events
	 * @param prefix the prefix related to the model.
	 * @return the tio process for the given model.
	 */
	public static String generateCSPTIOProcess(DFRS dfrs, String resetEvents, String prefix) {
		// Process names use the upper-case prefix.
		String prefixUpp = prefix.toUpperCase();
		
		//Will be used for the hidden events.
		StringBuffer hiding = new StringBuffer();
		
		//Hides: get, set
		hiding.append(" \\ {| " + prefix + "get, " + prefix + "set");
		//Hides the inputs too.
		for(Variable var : dfrs.getInputList()) {
			hiding.append(", " + prefix + "c_" + var.getName());
		}
		
		List<String> reqIDs = new ArrayList<String>();
	
		
		for(String component : dfrs.getFunctions().keySet()) {
			Function function = dfrs.getFunctions().get(component);
			//For each cases in the current function
			for(GuardPair guards :  function.getGuardActionsMap().keySet()) {
				//Adds the ID of the current case, which BehaviourGenerator declares for every case.
				reqIDs.add(guards.getId());
				
				//Hides the channel of the current case.
				hiding.append(", " + guards.getId());
			}
		}
		
		//Hides the stableState and delayTransition events.
		hiding.append(", stableState, delayTransition |}");
		

		//SYSTEM is the main process that expresses the traces available in the CSP model.
		String csptioProcess = prefixUpp + "S" +" = " + prefixUpp + "SYSTEM" + hiding.toString() + "\n\n";

		
		// MARK lets stableState and delayTransition pass until reqEvent occurs. After that, the
		// next stableState leads to accept and then STOP.
		String markProcess = "channel accept\n" + 
				"MARK_LOOP(reqEvent) = (reqEvent -> MARK_LOOP(reqEvent)) [] (stableState -> accept -> STOP)\n" + 
				"MARK(reqEvent) = (reqEvent -> MARK_LOOP(reqEvent)) [] (stableState -> delayTransition -> MARK(reqEvent))\n\n";
		
		//Defines the MARK_LOOP and MARK processes.
		csptioProcess += markProcess;
		
		//Iterates over the requirement IDs and defines a marked process for each one.
		for(String reqID : reqIDs) {
			// Each S_<id> synchronises with MARK only on its own ID, stableState and
			// delayTransition, and then hides the same set as S.
			csptioProcess += "S_" + reqID + " = (" + prefixUpp + "SYSTEM" + " [| {"+ reqID +", stableState, delayTransition} |] MARK(" + reqID + "))" + hiding.toString() + "\n"; 
			
		}
		
		return csptioProcess;
	}
	
}
