/*
 * Adds authentication headers to a connection. It joins the app key, the current UTC time, the
 * verb and the URL path, signs that string with HMAC-SHA1 under the secret, and encodes the result
 * with the given ByteEncoder. The key, the time and the signature go out as X-TAD headers.
 */
package tzdata.client;

import java.net.URL;
import java.net.URLConnection;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class RequestSigner {

	private String appKey;
	private String secret;
	private ByteEncoder encoder;

	public RequestSigner(String appKey, String secret, ByteEncoder encoder) {
		this.appKey = appKey;
		this.secret = secret;
		this.encoder = encoder;
	}

	private String formatIsoTime() {
		TimeZone UTC = TimeZone.getTimeZone("UTC");
		// Second precision with a literal Z; Locale.US keeps the digits ASCII whatever the default
		// locale is.
		DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
		dateFormat.setTimeZone(UTC);
		return dateFormat.format(new Date());
	}

	private String sign(String message) throws InvalidKeyException, NoSuchAlgorithmException {
		byte[] hmac = HmacUtil.hmacSha1(message, secret);
		return encoder.encode(hmac);
	}

	private String buildMessage(String time, String httpVerb, String path) {
		// No separators are used: key k, verb GET and path /v1/db/ give k, then the time, then
		// GET/v1/db/.
		return appKey + time + httpVerb + path;
	}

	void signRequest(URLConnection connection) throws InvalidKeyException, NoSuchAlgorithmException {
		URL url = connection.getURL();
		// getPath leaves out the query string, so query parameters are not covered by the
		// signature.
		String path = url.getPath();
		String isoTime = formatIsoTime();
		String httpVerb = "GET";
		String message = buildMessage(isoTime, httpVerb, path);
		String signature = sign(message);

		System.out.println(String.format("URL:       %s", url));
		System.out.println(String.format("Path:      %s", path));
		System.out.println(String.format("ISO Time:  %s", isoTime));
		System.out.println(String.format("Message:   %s", message));
		System.out.println(String.format("Signature: %s", signature));

		// These must be set before the connection connects, or URLConnection throws
		// IllegalStateException.
		connection.setRequestProperty("X-TAD-appkey", appKey);
		connection.setRequestProperty("X-TAD-time", isoTime);
		connection.setRequestProperty("X-TAD-signature", signature);
	}
}
