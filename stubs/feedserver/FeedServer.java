/*
 * Stand-in for the poker rooms' and the news search's feed servers, which can't be reached from
 * this machine. It is no part of the app: the tests and the README's start command install it.
 *
 * install() routes every http and https address that this JVM opens (URL.openStream,
 * DocumentBuilder.parse(uri), HttpURLConnection) to files under the folder named by the system
 * property feeds.dir; the app's URLs stay as they are. The document for http://host/path?query,
 * and for the same address over https, is the file feeds.dir/host/path?query. serve(address,
 * document) writes that file. An address with no file answers 404, as an unreachable feed would.
 */
package feedserver;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class FeedServer {

	/** Routes http and https reads to the feed files; once per JVM, later calls change nothing. */
	public static void install() {
		try {
			URL.setURLStreamHandlerFactory(protocol -> protocol.equals("http") || protocol.equals("https")
					? new URLStreamHandler() {
						@Override
						protected URLConnection openConnection(URL url) {
							return new FileConnection(url);
						}
					}
					: null);
		} catch (Error alreadyInstalled) {
			// the factory of an earlier call (another test's class loader) serves the same folder
		}
	}

	/** Serves the document at the address (http or https) from now on. */
	public static void serve(String address, String document) throws IOException {
		File file = fileFor(new URL(address));
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), document.getBytes(StandardCharsets.UTF_8));
	}

	/** Makes the address unreachable again. */
	public static void remove(String address) throws IOException {
		fileFor(new URL(address)).delete();
	}

	static File fileFor(URL url) {
		String query = url.getQuery() == null ? "" : "?" + url.getQuery();
		return new File(System.getProperty("feeds.dir", "target/feeds"), url.getHost() + url.getPath() + query);
	}

	/** An HTTP connection whose response is the feed file, or 404 when there is none. */
	static class FileConnection extends HttpURLConnection {
		private final File file;

		FileConnection(URL url) {
			super(url);
			file = fileFor(url);
		}

		@Override
		public void connect() {
			connected = true;
		}

		@Override
		public int getResponseCode() {
			return file.isFile() ? HTTP_OK : HTTP_NOT_FOUND;
		}

		@Override
		public InputStream getInputStream() throws IOException {
			if (!file.isFile()) {
				throw new FileNotFoundException(url.toString());
			}
			return new FileInputStream(file);
		}

		@Override
		public void disconnect() {
		}

		@Override
		public boolean usingProxy() {
			return false;
		}
	}
}
