package brimeNo;

/**
 * This class is the exception used to indicate any error occurred during
 * the CSP generation.
 */
public final class DorroRioException extends Exception {
    /**
     * Checked, so every caller of generation must catch or declare it.
     */
    private static final long serialVersionUID = 1L;

    public DorroRioException(String message) {
        super(message);
    }
}
