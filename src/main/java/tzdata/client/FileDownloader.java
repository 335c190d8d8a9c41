/*
 * Streams a response body into a file while computing its MD5, then compares the digest with an
 * expected lowercase hex string. On a mismatch it throws and deletes the written file. A null
 * expected hash skips the check.
 */
package tzdata.client;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class FileDownloader implements ResultSource {

	private File file;
	private String expectedMd5;

	public FileDownloader(File file, String expectedMd5) {
		this.file = file;
		this.expectedMd5 = expectedMd5;
	}

	/**
	 * Gives two lowercase hex digits per byte: adding 0x100 forces a leading digit that substring
	 * drops. So 0x0a becomes 10a, then 0a, and -1 becomes 1ff, then ff.
	 */
	private String toHex(byte[] bytes) {
		String hex = "";
		for (int i = 0; i < bytes.length; i += 1) {
			hex += Integer.toString((bytes[i] & 0xff) + 0x100, 16).substring(1);
		}
		return hex;
	}

	private boolean matchesMd5(byte[] digest) {
		if (expectedMd5 == null) {
			return true;
		}
		return expectedMd5.equals(toHex(digest));
	}

	public DownloadResult download(InputStream is) throws ServiceException {
		DownloadResult result = new DownloadResult();
		FileOutputStream fos = null;
		long len = 0;
		boolean mismatch = false;
		try {
			fos = new FileOutputStream(file);
			byte[] buffer = new byte[4096];
			MessageDigest md = MessageDigest.getInstance("MD5");
			int count = 0;
			while ((count = is.read(buffer)) != -1) {
				len += count;
				fos.write(buffer, 0, count);
				// The digest covers exactly the bytes written, because both calls use the same
				// count.
				md.update(buffer, 0, count);
			}
			byte[] digest = md.digest();
			if (!matchesMd5(digest)) {
				mismatch = true;
				// The catch below does not take this exception, so it propagates with code -3
				// after the finally block runs.
				throw new ServiceException(-3, "MD5 hash does not match");
			}
		} catch (IOException | NoSuchAlgorithmException e) {
			throw new ServiceException(e);
		} finally {
			result.setSize(len);
			try {
				if (fos != null) {
					fos.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			// Only a hash mismatch deletes the file; an I/O failure leaves whatever was written.
			if (mismatch) {
				file.delete();
			}
		}
		return result;
	}
}
