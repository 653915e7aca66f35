package base.exception;

/**
 * An entity with the same key is already stored.
 */
public class DuplicatedKeyException extends Exception {
	private static final long serialVersionUID = 1L;

	public DuplicatedKeyException(String message) {
		super(message);
	}
}
