/*
 * Holds the metadata InfoParser reads for one database: version, name, MD5 and download URL, plus
 * the inherited code and message. TadClient.getDatabase returns it.
 */
package tzdata.client;

import java.net.URL;

public class DatabaseInfo extends Response {

	private int version;
	private URL url;
	private String name;
	private String md5;

	protected void setUrl(URL url) {
		this.url = url;
	}
	
	protected void setVersion(int version) {
		this.version = version;
	}
	
	protected void setLastModified(String lastModified) {
			
	}
	
	protected void setMd5(String md5) {
		this.md5 = md5;
	}
	
	protected void setName(String name) {
		this.name = name;
	}

	/**
	 * Returns the last path segment of the URL, so path /files/tz.zip gives tz.zip. setUrl must
	 * have run first.
	 */
	public String getFileName() {
		String path = url.getPath();
		int slash = path.lastIndexOf("/");
		if (slash >= 0) {
			path = path.substring(slash + 1);
		}
		return path;
	}

	public URL getUrl() {
		return url;
	}
	
	public String getName() {
		return name;
	}

	public String getMd5() {
		return md5;
	}
	
	public int getVersion() {
		return version;
	}
}
