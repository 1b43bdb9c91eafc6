package dfrsGenerator;

/**
 * Checked exception raised while a DFRS model is visited or translated.
 */
public class DFRSGeneratorException extends Exception {

	private static final long serialVersionUID = 1L;

	/**
	 * Creates the exception.
	 * 
	 * @param message
	 *            what went wrong
	 */
	public DFRSGeneratorException(String message) {
		super(message);
	}
}
