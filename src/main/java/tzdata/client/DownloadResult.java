/*
 * FileDownloader and TadClient.download return this; success comes from the inherited code.
 */
package tzdata.client;

import java.net.URL;

public class DownloadResult extends Response {

	protected void setSize(long len) {
	}

	public void setUrl(URL url) {
	}

}
