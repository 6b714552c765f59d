package unnamed;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

/**
 * Serves the files of src/test/resources/feeds over HTTP on 127.0.0.1; a
 * missing file answers 404, moved/NAME a 302 to NAME. In .xml and .opml
 * files ${base} stands for the server's own http://127.0.0.1:port.
 */
public class HttpFiles implements HttpHandler {

	public static File folder = new File("src/test/resources/feeds");

	private static HttpServer server;

	/** The url of the named file; starts the server on first use. */
	public static synchronized String url(String name) throws Exception {
		// Synchronized so that concurrent first calls start only one server.
		if (server == null) {
			server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
			server.createContext("/", new HttpFiles());
			server.start();
		}
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/" + name;
	}

	public void handle(HttpExchange exchange) {
		try {
			// The leading slash is dropped so the path resolves inside the folder.
			String path = exchange.getRequestURI().getPath().substring(1);
			File file = new File(folder, path);
			if (path.startsWith("moved/")) {
				// moved/NAME answers 302 to NAME
				exchange.getResponseHeaders().set("Location", url(path.substring(6)));
				// -1 means the response has no body.
				exchange.sendResponseHeaders(302, -1);
			} else if (!file.isFile()) {
				exchange.sendResponseHeaders(404, -1);
			} else {
				byte[] data = Files.readAllBytes(file.toPath());
				if (file.getName().matches(".*\\.(xml|opml)")) {
					data = new String(data, "ISO-8859-1").replace("${base}", url("").replaceAll("/$", ""))
							.getBytes("ISO-8859-1");
				}
				// The length is taken after the replacement, which changes the size.
				exchange.sendResponseHeaders(200, data.length);
				OutputStream out = exchange.getResponseBody();
				out.write(data);
				out.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// The exchange is closed on every path, including after an exception.
			exchange.close();
		}
	}
}
