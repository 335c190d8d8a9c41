/*
 * Client for the database service. Each public call opens a connection, sets the User-Agent when
 * one is given, signs the request, then either parses the body or streams it to a file. Every
 * failure reaches the caller as a TadException: ServiceException codes and messages carry over,
 * while I/O and crypto failures are wrapped with code 0.
 */
package tzdata.client;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

public class TadClient {

	private final String host;
	private final RequestSigner signer;
	private final UserAgent userAgent;

	public TadClient(String host, RequestSigner signer, UserAgent userAgent) {
		this.host = host;
		this.signer = signer;
		this.userAgent = userAgent;
	}

	private HttpURLConnection openConnection(URL url)
			throws IOException, InvalidKeyException, NoSuchAlgorithmException {
		HttpURLConnection connection = (HttpURLConnection) url.openConnection();

		if (userAgent != null) {
			connection.setRequestProperty("User-Agent", userAgent.format());
		}
		// Signing comes after every other header has been set and before getInputStream, because
		// headers can only be set before the connection connects.
		signer.signRequest(connection);

		return connection;
	}

	private URL buildUrl(String path) throws MalformedURLException {
		// Always HTTPS, on the default port unless host carries one ("host:port").
		return new URL("https://" + host + path);
	}

	public DatabaseList listDatabases() throws TadException {

		try {
			ResponseParser parser = new ListParser();
			HttpURLConnection connection = openConnection(buildUrl("/v1/db/"));
			// getInputStream sends the request; an HTTP error status surfaces here as an
			// IOException.
			InputStream inputStream = connection.getInputStream();
			DatabaseList result = (DatabaseList) parser.parse(inputStream);
			inputStream.close();
			connection.disconnect();

			if (result.isError()) {
				throw new TadException(result.getCode(), result.getMessage());
			}

			return result;

		} catch (IOException | InvalidKeyException | NoSuchAlgorithmException
				| IllegalStateException e) {
			throw new TadException(e);
		} catch (ServiceException e) {
			throw new TadException(e.getCode(), e.getErrorMessage(), e);
		}
	}

	/**
	 * url is used as given, for example from DatabaseInfo.getUrl, and is signed with its own path.
	 * A null md5 skips the hash check.
	 */
	public DownloadResult download(File file, URL url, String md5) throws TadException {
		try {
			HttpURLConnection connection = openConnection(url);
			InputStream inputStream = connection.getInputStream();
			FileDownloader downloader = new FileDownloader(file, md5);
			DownloadResult result = downloader.download(inputStream);
			inputStream.close();
			connection.disconnect();

			if (result.isError()) {
				throw new TadException(result.getCode(), result.getMessage());
			}

			result.setUrl(url);
			return result;
		} catch (IOException | InvalidKeyException | NoSuchAlgorithmException
				| IllegalStateException e) {
			throw new TadException(e);
		} catch (ServiceException e) {
			throw new TadException(e.getCode(), e.getErrorMessage(), e);
		}
	}

	public DatabaseInfo getDatabase(int id) throws TadException {
		String path = null;
		// Maps an id to a path, so 1002 gives /v1/db/tad-tz. Any other id throws
		// IllegalArgumentException outside the try, so it is not wrapped as a TadException.
		switch (id) {
		case 1001: path = "/v1/db/tad-places"; break;
		case 1002: path = "/v1/db/tad-tz"; break;
		case 1003: path = "/v1/db/tad-holidays"; break;
		case 1004: path = "/v1/db/tad-tz-big"; break;
		default: throw new IllegalArgumentException("Incorrect database type");
		}
		
		try {
			HttpURLConnection connection = openConnection(buildUrl(path));
			ResponseParser parser = new InfoParser();
			InputStream inputStream = connection.getInputStream();
			DatabaseInfo response = (DatabaseInfo) parser.parse(inputStream);
			inputStream.close();
			connection.disconnect();

			if (response.isError()) {
				throw new TadException(response.getCode(), response.getMessage());
			}

			return response;
		} catch (IOException | InvalidKeyException | NoSuchAlgorithmException
				| IllegalStateException e) {
			throw new TadException(e);
		} catch (ServiceException e) {
			throw new TadException(e.getCode(), e.getErrorMessage(), e);
		}
	}
}
