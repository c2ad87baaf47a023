/*
 * A single blocking call opens the connection, checks the status, streams the body into the given
 * file in 8 KB chunks and always disconnects. It must therefore run off the main thread.
 */
package com.valtevio.jobmanage.txtreader.main;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a file (the employee handbook) over HTTP to a local path.
 */
public class HttpDownloader {

	/** Saves the body of url at path and returns the file; a failed or non-200 request throws. */
	public File getFileFromServer(String url, String path) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		// Allows 10 s to connect and 30 s between reads; a stall past either limit throws.
		conn.setConnectTimeout(10000);
		conn.setReadTimeout(30000);
		try {
			// Any status other than 200 throws before the file is created, so an error page is
			// never saved.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP " + conn.getResponseCode() + " for " + url);
			}
			File file = new File(path);
			InputStream in = conn.getInputStream();
			OutputStream out = new FileOutputStream(file);
			try {
				byte[] buffer = new byte[8192];
				int n;
				while ((n = in.read(buffer)) != -1) {
					out.write(buffer, 0, n);
				}
			} finally {
				out.close();
				in.close();
			}
			return file;
		} finally {
			conn.disconnect();
		}
	}
}
