// Stand-in for the Swarm service client's HTTP helper: fetches a URL on its own thread and hands
// the trimmed body, or the failure, to the callback.
package com.swarmconnect;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

class AsyncHttp {
	static void request(final String url, final AsyncCB cb) {
		new Thread() {
			@Override
			public void run() {
				String body;
				try {
					HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
					connection.setConnectTimeout(10000);
					connection.setReadTimeout(10000);
					InputStream in = connection.getInputStream();
					try {
						Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A");
						body = scanner.hasNext() ? scanner.next().trim() : "";
					} finally {
						in.close();
					}
				} catch (Exception e) {
					cb.requestFailed(e);
					return;
				}
				cb.gotURL(body);
			}
		}.start();
	}

	public static abstract class AsyncCB {
		public abstract void gotURL(String url);

		public abstract void requestFailed(Exception e);
	}
}
