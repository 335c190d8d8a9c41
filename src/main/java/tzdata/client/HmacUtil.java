/*
 * Computes an HMAC-SHA1 of a string under a string key, with both turned to bytes in the platform
 * default charset. RequestSigner uses it to sign requests.
 */
package tzdata.client;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class HmacUtil {

	public static byte[] hmacSha1(String data, String key)
			throws InvalidKeyException, NoSuchAlgorithmException {
		SecretKeySpec keySpec = new SecretKeySpec(key.getBytes(), "HmacSHA1");
		Mac mac = Mac.getInstance("HmacSHA1");
		mac.init(keySpec);
		return mac.doFinal(data.getBytes());
	}
}
