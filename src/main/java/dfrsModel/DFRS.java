package dfrsModel;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A data-flow reactive system: inputs, outputs, timers and the functions that
 * update them.
 */
public class DFRS {

	private List<Variable> inputList = new ArrayList<Variable>();
	private List<Variable> outputList = new ArrayList<Variable>();
	private List<Variable> timerList = new ArrayList<Variable>();
	private Map<String, Function> functions = new LinkedHashMap<String, Function>();

	public List<Variable> getInputList() {
		return inputList;
	}

	public List<Variable> getOutputList() {
		return outputList;
	}

	public List<Variable> getTimerList() {
		return timerList;
	}

	/**
	 * @return the functions by name
	 */
	public Map<String, Function> getFunctions() {
		return functions;
	}

	public void setFunctions(Map<String, Function> functions) {
		this.functions = functions;
	}
}
