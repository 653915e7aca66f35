/*
 * Adapts an in-memory byte array and its content type to the StreamInfo that the Struts
 * DownloadAction reads to send a download.
 */
package report.util;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

import org.apache.struts.actions.DownloadAction;

/**
 * A download of bytes held in memory.
 */
public class ByteArrayStreamInfo implements DownloadAction.StreamInfo {

	private final String contentType;
	private final byte[] bytes;

	public ByteArrayStreamInfo(String contentType, byte[] bytes) {
		this.contentType = contentType;
		// The array is kept as given, not copied, so later changes by the caller show in the
		// download.
		this.bytes = bytes;
	}

	public String getContentType() {
		return contentType;
	}

	/**
	 * Returns a new stream over the same bytes on each call, so the content can be read more than
	 * once.
	 */
	public InputStream getInputStream() {
		return new ByteArrayInputStream(bytes);
	}
}
