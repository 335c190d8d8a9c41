package tzdata.client;

/**
 * Checked exception thrown by the public TadClient methods.
 */
@SuppressWarnings("serial")
public class TadException extends Exception {

	public TadException(int code, String message) {
	}

	public TadException(int code, String message, Throwable cause) {
		super(cause);
	}

	public TadException(String message, Throwable cause) {
		super(message, cause);
	}

	public TadException(Throwable t) {
		super(t);
	}
}
