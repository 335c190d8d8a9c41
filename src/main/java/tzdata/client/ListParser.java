/*
 * Turns a JSON body into a DatabaseList, checking the error object the way InfoParser does before
 * reading the data array.
 */
package tzdata.client;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ListParser extends ResponseParser {

	@Override
	protected DatabaseList parseBody(String body) throws ServiceException {
		DatabaseList list = new DatabaseList();
		try {
			JSONObject response = new JSONObject(body);

			// parse error
			JSONObject error = response.getJSONObject("error");
			int code = error.getInt("code");
			String message = error.getString("message");

			if (code != 0) {
				throw new ServiceException(code, message);
			} else {
				list.setCode(code);
				list.setMessage(message);
			}

			// parse data
			JSONArray data = response.getJSONArray("data");
			// Each entry needs name and version keys. A repeated name overwrites the earlier
			// version, and an empty array yields an empty list.
			for (int i = 0; i < data.length(); i += 1) {
				JSONObject entry = data.getJSONObject(i);
				list.addDatabase(entry.getString("name"), entry.getInt("version"));
			}

		} catch (JSONException e) {
			throw new ServiceException(e);
		}

		return list;
	}

}
