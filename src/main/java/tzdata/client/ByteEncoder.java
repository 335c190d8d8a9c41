/*
 * Turns raw bytes into text; RequestSigner uses it to encode HMAC signatures.
 */
package tzdata.client;

public interface ByteEncoder {
	public String encode(byte[] bytes);
}
