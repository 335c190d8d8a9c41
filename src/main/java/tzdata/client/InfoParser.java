/*
 * Turns a JSON body into a DatabaseInfo: it reads the error object first and reads the data object
 * only when the code is 0.
 */
package tzdata.client;

import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class InfoParser extends ResponseParser {

	@Override
	protected DatabaseInfo parseBody(String body) throws ServiceException {

		DatabaseInfo info = new DatabaseInfo();
		try {
			JSONObject response = new JSONObject(body);

			// parse error
			JSONObject error = response.getJSONObject("error");
			int code = error.getInt("code");
			String message = error.getString("message");

			// A nonzero server code becomes a ServiceException carrying that code and message, so
			// a returned DatabaseInfo always has code 0.
			if (code != 0) {
				throw new ServiceException(code, message);
			} else {
				info.setCode(code);
				info.setMessage(message);
			}

			// parse data
			JSONObject data = response.getJSONObject("data");
			info.setVersion(data.getInt("version"));
			info.setName(data.getString("name"));
			info.setLastModified(data.getString("last_modified"));
			info.setMd5(data.getString("md5"));
			// The uri string must be an absolute URL. A missing key or a bad URL is wrapped as a
			// ServiceException with code 0.
			info.setUrl(new URL(data.getString("uri")));

		} catch (JSONException | MalformedURLException e) {
			throw new ServiceException(e);
		}

		return info;
	}
}
