package tzdata.client;

/**
 * Checked exception thrown by the public TadClient methods.
 */
@SuppressWarnings("serial")
public class TadException extends Exception {

	private int code;

	public TadException(int code, String message) {
		super(message);
		this.code = code;
	}

	/**
	 * Without a message of its own, the cause's text stands, as with {@link #TadException(Throwable)}.
	 */
	public TadException(int code, String message, Throwable cause) {
		super(message != null ? message : String.valueOf(cause), cause);
		this.code = code;
	}

	public TadException(String message, Throwable cause) {
		super(message, cause);
	}

	public TadException(Throwable t) {
		super(t);
	}

	/**
	 * The server's or the client's error code; 0 when the failure came from the transport.
	 */
	public int getCode() {
		return code;
	}
}
