/*
 * Builds the User-Agent header value: format lays out product, version and comment as p, v (c),
 * and a null field prints as null.
 */
package tzdata.client;

public class UserAgent {

	private String product;
	private String version;
	private String comment;

	public UserAgent(String product, String version, String comment) {
		this.product = product;
		this.version = version;
		this.comment = comment;
	}

	public String format() {
		return getProduct() + ", " + getVersion() + " (" + getComment() + ")";
	}

	public String getComment() {
		return comment;
	}

	public String getProduct() {
		return product;
	}

	public String getVersion() {
		return version;
	}
}
