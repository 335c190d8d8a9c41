/*
 * Internal error raised by the parsers and the downloader. When it wraps a cause, code stays 0 and
 * errorMessage stays null.
 */
package tzdata.client;

@SuppressWarnings("serial")
public class ServiceException extends Exception {

	private int code;
	private String errorMessage;

	public ServiceException(int code, String errorMessage) {
		this.code = code;
		this.errorMessage = errorMessage;
	}
	
	public ServiceException(Throwable t) {
		super(t);
	}

	public int getCode() {
		return code;
	}

	public String getErrorMessage() {
		return errorMessage;
	}
}
