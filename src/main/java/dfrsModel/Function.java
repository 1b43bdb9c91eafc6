package dfrsModel;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A function of a DFRS: each pair of guards enables a list of actions.
 */
public class Function {

	private Map<GuardPair, List<Statement>> guardActionsMap = new LinkedHashMap<GuardPair, List<Statement>>();

	/**
	 * @return the actions of each guard pair
	 */
	public Map<GuardPair, List<Statement>> getGuardActionsMap() {
		return guardActionsMap;
	}

	public void setGuardActionsMap(Map<GuardPair, List<Statement>> guardActionsMap) {
		this.guardActionsMap = guardActionsMap;
	}
}
