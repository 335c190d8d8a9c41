/*
 * Base for parsed results: holds a server code and message, where code 0 means success and any
 * other code means error.
 */
package tzdata.client;

public class Response {

	private String message = null;
	private int code = 0; // no error by default

	public int getCode() {
		return code;
	}

	protected void setCode(int code) {
		this.code = code;
	}

	protected void setMessage(String message) {
		this.message = message;
	}

	public String getMessage() {
		return this.message;
	}

	public boolean isError() {
		return !isSuccess();
	}

	public boolean isSuccess() {
		return code == 0;
	}
}
