package zentavan.exceptions;

/**
 * The user is not authorized to access the system.
 */
public class NoAuthorizationException extends Exception {
	private static final long serialVersionUID = 1L;

	public NoAuthorizationException(String message) {
		super(message);
	}
}
