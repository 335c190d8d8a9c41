/*
 * Template for JSON responses: parse reads the whole stream into a string and passes it to the
 * subclass's parseBody.
 */
package tzdata.client;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public abstract class ResponseParser implements ResultSource {

	private String readBody(InputStream inputStream) throws ServiceException {
		String body = null;
		try {
			// readLine drops line terminators, so the lines are joined without newlines. The
			// stream is left open for the caller to close.
			BufferedReader in = new BufferedReader(new InputStreamReader(inputStream));
			StringBuilder sb = new StringBuilder();
			String line = null;
			while ((line = in.readLine()) != null) {
				sb.append(line);
			}
			body = sb.toString();
		} catch (IOException e) {
			throw new ServiceException(e);
		}
		return body;
	}

	public Response parse(InputStream inputStream) throws ServiceException {
		String body = readBody(inputStream);
		return parseBody(body);
	}

	protected abstract Response parseBody(String body) throws ServiceException;
}
