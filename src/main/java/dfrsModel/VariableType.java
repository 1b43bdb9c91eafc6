package dfrsModel;

/**
 * The types of the variables of a DFRS.
 */
public enum VariableType {
	INTEGER, FLOAT, BOOLEAN
}
