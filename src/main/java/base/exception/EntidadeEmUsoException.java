package base.exception;

/**
 * The entity is still referenced by other records and cannot be removed.
 */
public class EntidadeEmUsoException extends Exception {
	private static final long serialVersionUID = 1L;

	public EntidadeEmUsoException(String message, Throwable cause) {
		super(message, cause);
	}
}
