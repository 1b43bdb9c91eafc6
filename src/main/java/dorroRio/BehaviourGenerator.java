package dorroRio;

import brimeNo.CSPUtil;
import brimeNo.Expression2CSPVisitor;
import brimeNo.TerminalVariableFinderVisitor;

import velviNo.ProcessesCSPAndResetEvents;

import dfrsGenerator.DFRSGeneratorException;

import dfrsModel.DFRS;
import dfrsModel.Function;
import dfrsModel.GuardPair;
import dfrsModel.Statement;
import dfrsModel.Variable;
import dfrsModel.expression.Expression;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * This class allows generate the available behaviour of the system, in the configuration phase.
 * 
 *
 */
public final class BehaviourGenerator {

	private BehaviourGenerator() {
		super();
	}
	/**
	 * This methods generates all the CSP processes related to the system behaviour. The behaviour is all
	 * possible transitions which are   enabled by static guards and the current values of the variables.
	 *  
	 * @param dfrs the dfrs
	 * @param variablesCSP the variables csp
	 * @param etaBinding the necessary variables for handling the timed guards
	 * @param prefix the prefix of the related project
	 * @return the processes csp and reset events
	 * @throws DFRSGeneratorException the dFRS generator exception
	 */
	public static ProcessesCSPAndResetEvents generateSystemBehaviourProcesses(DFRS dfrs, List<String> variablesCSP, Map<String,String> etaBinding, String prefix) throws DFRSGeneratorException {
		
		// usedVariables keeps first-seen order without duplicates, and that order becomes the
		// parameter order of SYSTEM_BEHAVIOUR.
		List<String> usedVariables = new ArrayList<String>();
		List<String> reqIDs = new ArrayList<String>();
		//Gets the old variables which are kept in the memory.
		List<String> oldVariablesList = MemoryGenerator.getOldVariablesFromMemoryCSP(variablesCSP, prefix);
		//Finds the variables map to a memory slot, which belong to a behavior that is available based on their guards and update them.
		for(String component : dfrs.getFunctions().keySet()) {
			Function function = dfrs.getFunctions().get(component);
			for(GuardPair guards :  function.getGuardActionsMap().keySet()) {
				
				// Every case ends with its ID event, so every case ID is declared here.
				// CSPTIOProcessGenerator hides and marks the same IDs.
				//Adds the IDs used, in order to declare the channel later.
				reqIDs.add(guards.getId());
				if(!guards.getStaticGuard().isEmpty()) {
					
					//Finds all the used variables (the ones that are in all the static guards), in order to add the related input transitions.
					TerminalVariableFinderVisitor visitor = new TerminalVariableFinderVisitor();
					//Visits the guard expression.
					guards.getStaticGuard().getGuardExpression().visit(visitor, null);
					//Adds all the necessary variables to an array.
					List<String> terminals = visitor.getTerminalNames();
					for(String terminal : terminals) {
						//If the variable is not added yet
						if(variablesCSP.contains(prefix + terminal) && !usedVariables.contains(terminal)) {
							usedVariables.add(terminal);
						}
					}
					
				}
				
				//If the guard is timed, adds the respective eta variable to the necessary ones.
				if(!guards.getTimedGuard().isEmpty()) {
					// The eta variable is looked up by the prefix-notation text of the timed
					// guard, so textually equal timed guards share one eta variable.
					String etaName = etaBinding.get(guards.getTimedGuard().toPrefixNotation());
					if(!usedVariables.contains(etaName)) {
						usedVariables.add(etaName);
					}
				}
				
				//Adds the necessary variables, which are used for assigning a value, for action execution.
				for(Statement action : function.getGuardActionsMap().get(guards)) {
					//Gets the name of the variable.
					String varName = action.getVariable();
					// Assigned variables are parameters as well, so their current value is
					// available to the side effect guard and to the old_ copy.
					if(!usedVariables.contains(varName)) {
						usedVariables.add(varName);
					}
				}

			}
		}
		String processCSP = "channel ";
		
		//Iterates over the IDs of the related functions, which are possible to be enabled by their static guards.
		for(int i = 0 ; i < reqIDs.size(); i++) {
			
			if(i != 0) { processCSP += ", "; }
			processCSP += reqIDs.get(i);

		}
		
		processCSP += "\n\n";
		
		//For the negation of the guards.
		String combinedNegation = null;
		 
		//Flag for knowing whether so far, there is any available transition.
		boolean firstCondition = true;
		
		processCSP += prefix + "SYSTEM_BEHAVIOUR(";

		//Iterates over the variables which should be declared.
		for(String argument : usedVariables) {
			//Add the common separators, except for the first one.
			if(usedVariables.indexOf(argument) != 0) { processCSP += ", "; }
			processCSP += prefix + "v_" + argument;
		}
		processCSP += ") =";

		//For each function
		for (String component : dfrs.getFunctions().keySet()) {
			Function function = dfrs.getFunctions().get(component);
			//For each cases in the current function
			for (GuardPair guards : function.getGuardActionsMap().keySet()) {

				// Every case becomes one branch of an external choice, with or without a static
				// guard, and "[]" goes before every branch except the first.
				if (firstCondition) {
					firstCondition = false;
				} else {
					//For the next behavior
					processCSP += "\n\t[]";
				}
				//Represents the code related to a transition guard, which will be enabled.
				String guardCode = null;

				//Gets the CSP code of the related static guard, if it exists.
				if (!guards.getStaticGuard().isEmpty()) {
					
					guardCode = getCSPCode(guards.getStaticGuard().getGuardExpression(), prefix) ;

				}
				
				//Can be timed guard
				if (!guards.getTimedGuard().isEmpty()) {
					
					String etaName = etaBinding.get(guards.getTimedGuard().toPrefixNotation());
					
					// With prefix "p_" and eta name "p_eta1", this gives "p_v_p_eta1".
					etaName = prefix + "v_" + etaName;
					
					if (guardCode != null) {

						guardCode += " and " + etaName;
					} else {
						guardCode = etaName;
					}
				
				}
				
				//The side effect guards for the updated variables, should not be False (meaning that no value had changed). 
				//False in this part means that the assigned value to each variable is equal to their current value.
				String sideEffectGuard = generateSideEffectGuard(dfrs, function, guards, prefix);
				
				//if it is the first time, we create a negation of the transitions for specifying
				//the situation which time can progress (only a self-loop) 
				if(combinedNegation == null) {
					// combinedNegation is the conjunction of the negated enabling conditions of
					// all branches. It guards the final SKIP branch, which is enabled exactly when
					// no branch is.
					combinedNegation = "not(" + guardCode + " and " + sideEffectGuard + ")";
				}else {
					combinedNegation += " and not(" + guardCode  + " and " + sideEffectGuard + ")";
				}
				
				processCSP += "\n\t";
				
				processCSP += "(" + guardCode + " and "
						+ sideEffectGuard + " &\n";
				
				// Each branch first sets funTrans to true before performing its assignments.
				processCSP += "\t\t" + prefix + "set!" + prefix + "funTrans!" + prefix + "B.true -> ";
				
				
				for(Statement action : function.getGuardActionsMap().get(guards)) {
					
					//Checks to see if the assigned variable to the expression, is a timer or not.
					String varName = action.getVariable();
					
					//If it is a timer variable
					if(CSPUtil.getFromVariableListByName(dfrs.getTimerList(), varName) != null) {
						
						//Resets the timer to zero.
						processCSP += prefix + "reset_" + varName + " -> ";
						
						//Sets the timer variable to true.
						processCSP += prefix + "set!" + prefix + varName + "!" + prefix + "B.true -> ";
						
					}else {	
						//Converts the expression ot a CSP code.
						String value = getCSPCode(action.getExpression(), prefix);
	
						//Gets the binding TAG to the slot.
						String tagName = CSPUtil.findUnprefixedTagName(varName, dfrs, prefix);
						
						//Stores the current value in the old variable, if one exists for this variable.
						if(oldVariablesList.contains(prefix + "old_" + varName)){
							
							processCSP += prefix + "set!" + prefix + "old_" + varName + "!" + prefix + tagName + "." + prefix + "v_" + varName +" ->";
						}
						
						//Example <prefix>set!<prefix><var_name>!<prefix><TAG>.<exp_value> -> 
						processCSP += prefix + "set!" + prefix + varName + "!" + prefix + tagName + "." + value + " -> "; 
					
					}
				}
				
				// The branch ends with the case ID event, which the MARK processes of the tio
				// process synchronise on.
				processCSP += guards.getId() + " -> SKIP)";
			}
		}
		//The case in which no behaviour is enabled.
		processCSP += "\n\t[]\n\t(";
		processCSP += combinedNegation;
		processCSP += " &\n\t\tSKIP)";
		
		processCSP += "\n\n";
		
		String resetEvents = generateResetEvents(dfrs, prefix);
		
		//Adds the reset event process.
		if(resetEvents != null) {
			processCSP += resetEvents + "\n";
		}
		
		// Reset events are returned separately so that DorroRio can pass them to the tio
		// process generator.
		return new ProcessesCSPAndResetEvents(processCSP, resetEvents);
	}
	
	/**
	 * This method is used for generating the side effect guards, which check whether the assignment of a value to a variable
	 * would change the existing value or not.
	 * 
	 * @param dfrs the DFRS.
	 * @param function the current function.
	 * @param guards the current pair of the selected guards. 
	 * @param prefix the prefix related to the project under consideration.
	 * @return the CSP code for the side effect guards.
	 * @throws DFRSGeneratorException the DFRS generator exception.
	 */
	private static String generateSideEffectGuard(DFRS dfrs, Function function, GuardPair guards, String prefix) throws DFRSGeneratorException{
		
		//Will be used for defining a condition.
		String sideEffectGuard = null;
		
		//Iterates over the related actions
		for(Statement action : function.getGuardActionsMap().get(guards)) {
			
			//Gets the variable
			String varName = action.getVariable();
			//If it is the first time, it adds a opening parenthesis for showing a logical condition (or) between the initial inequalities.
			if(sideEffectGuard == null) {
				// The result is a disjunction. For example, actions x := e and timer t give "(v_x
				// != e or v_t != true)".
				sideEffectGuard = "(";
			}else {
				sideEffectGuard += " or ";
			}
			
			//Checks to see if the assigned variable to the expression, is a timer or not.
			//If it is a timer variable
			if(CSPUtil.getFromVariableListByName(dfrs.getTimerList(), varName) != null) {
				
				//The timer variable is compared with true.
				sideEffectGuard += prefix + "v_" + varName +" != " + "true";
				
			}else {
			
				//Converts the expression into a CSPCode.
				String value = getCSPCode(action.getExpression(), prefix);
	
				//Example: X != exp
				sideEffectGuard += prefix + "v_" + varName +" != " + value;
			}
		}
		//Adds the parenthesis at the end of the condition.
		sideEffectGuard += ")";
		
		return sideEffectGuard;
	}
	
	/**
	 * This method is used for generating the CSP code of an expression in the DFRS.
	 * @param exp the expression in dfrsModel.
	 * @param prefix the prefix which is related to the current model.
	 * @return the CSP representation of the given expression.
	 * @throws DFRSGeneratorException the dfrs generator exception.
	 */
	private static String getCSPCode(Expression exp, String prefix) throws DFRSGeneratorException {
		
		Expression2CSPVisitor visitor = new Expression2CSPVisitor(prefix);
		exp.visit(visitor, null);
		
		return visitor.getCspCode();
	}
	
	/**
	 * This methods generates reset event for each timer.
	 * 
	 * @param dfrs the dfrs
	 * @param prefix the prefix of the related project
	 * @return the csp reset events for the model
	 */
	private static String generateResetEvents(DFRS dfrs, String prefix) {
		
		List<String> resetEventsList = new ArrayList<String>();
		
		//Iterates over the timers for the system and adds a reset event for every single one.
		for(Variable timer : dfrs.getTimerList()) {
			
			// With timers t1 and t2 and prefix "p_", this yields "channel p_reset_t1, p_reset_t2".
			resetEventsList.add("reset_" + timer.getName());
		}
		
		//Will be used for defining the CSP code for the reset events.
		String resetEventsCSP = "channel ";
		
		//In case there is any timer available in the model.
		if(!resetEventsList.isEmpty() ) {
			for(String resetEvent : resetEventsList) {
				//If it is not the first time, it adds a ",".
				if(resetEventsList.indexOf(resetEvent) != 0) {
					resetEventsCSP += ", "; 
				}

				resetEventsCSP += prefix + resetEvent;
				
			}
			return resetEventsCSP;
			
		}else {
			// null rather than an empty declaration, so callers must check for null before
			// appending.
			return null;
		}
	}


}
