package dfrsModel;

import java.util.ArrayList;
import java.util.List;

/**
 * An input, output or timer of a DFRS.
 */
public class Variable {

	private String name;
	private VariableType type;
	private String initialValue;
	private List<String> expectedValues = new ArrayList<String>();
	private List<String> originalExpectedValues = new ArrayList<String>();

	/**
	 * Creates a variable with no expected values yet.
	 * 
	 * @param name
	 *            the variable name; a timer's name ends in "timer"
	 * @param type
	 *            the variable type
	 * @param initialValue
	 *            the initial value; for an INTEGER variable whose expected
	 *            values are numbers, an index into them
	 */
	public Variable(String name, VariableType type, String initialValue) {
		this.name = name;
		this.type = type;
		this.initialValue = initialValue;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public VariableType getType() {
		return type;
	}

	public String getInitialValue() {
		return initialValue;
	}

	/**
	 * @return the values the variable may take, as written into the CSP model
	 */
	public List<String> getExpectedValues() {
		return expectedValues;
	}

	/**
	 * @return the values the variable may take, as the requirements state them
	 */
	public List<String> getOriginalExpectedValues() {
		return originalExpectedValues;
	}
}
