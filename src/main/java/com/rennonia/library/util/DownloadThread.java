/*
 * Background thread that fetches a URL over HTTP and, only on a 200 response, streams the body
 * into a file through ImageUtils.copyStreamToFile; ImageUtils.downloadFile starts it. Any failure
 * is caught and printed, so the caller never learns the outcome.
 */
package com.rennonia.library.util;

import android.os.Environment;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

final class DownloadThread extends Thread {

	final String url;
	final String filePath;

	DownloadThread(String url, String filePath) {
		this.url = url;
		this.filePath = filePath;
	}

	@Override
	public void run() {
		super.run();
		try {
			URL imgUrl = new URL(url);
			HttpURLConnection urlConnection = (HttpURLConnection) imgUrl.openConnection();
			urlConnection.setConnectTimeout(6000);
			if (urlConnection.getResponseCode() != 200) {
				throw new RuntimeException("请求url失败");
			} else {

				InputStream stream = urlConnection.getInputStream();
				// filePath is appended to the storage root with no separator, so it must start
				// with "/", e.g. "/a.jpg" becomes root + "/a.jpg".
				File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + filePath);
				ImageUtils.copyStreamToFile(stream, file);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
