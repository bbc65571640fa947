// Stand-in for the app's backend: a small HTTP server on 127.0.0.1 answering the paths the app
// calls, from the seed /backend/seed.json and what the app's own calls make (users, favourites,
// feedback, uploaded files), all in memory. Point the app at address().
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public class BackendServer {
	static final String FILE_PATH = "/rc/v1/common/get_file/";

	private final HttpServer server;
	private final Api api;

	private BackendServer(HttpServer server) throws IOException {
		this.server = server;
		api = new Api("http://127.0.0.1:" + server.getAddress().getPort());
		server.createContext("/", this::handle);
	}

	/** Starts the backend on port (0 = a free port) of 127.0.0.1. */
	public static BackendServer start(int port) throws IOException {
		HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		BackendServer backend = new BackendServer(http);
		http.start();
		return backend;
	}

	/** "http://127.0.0.1:PORT", the value for URLCommonConfig.COMMUN_HOME_IP. */
	public String address() {
		return api.base;
	}

	/** The last SMS code issued for phone, null when none. */
	public String smsCode(String phone) {
		return api.smsCode(phone);
	}

	/** The feedback stored so far, as a JSON array of {userId, resourcesId, feedbackcontent, create_time}. */
	public String feedback() {
		return api.feedback();
	}

	public void stop() {
		server.stop(0);
	}

	public static void main(String[] args) throws IOException {
		BackendServer backend = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println("后台已启动: " + backend.address());
	}

	private void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			String method = ex.getRequestMethod();
			if (path.startsWith(FILE_PATH) && (method.equals("GET") || method.equals("HEAD"))) {
				Api.StoredFile file = api.file(path.substring(FILE_PATH.length()));
				if (file == null)
					send(ex, 404, "text/plain", "文件不存在".getBytes(StandardCharsets.UTF_8));
				else
					send(ex, 200, file.type, method.equals("HEAD") ? null : file.bytes);
				return;
			}
			if (!method.equals("POST")) {
				send(ex, 405, "text/plain", null);
				return;
			}
			byte[] body = readAll(ex.getRequestBody());
			String answer;
			synchronized (api) {
				answer = api.call(path, body, ex.getRequestHeaders().getFirst("X-Uid"),
						ex.getRequestHeaders().getFirst("requiredParam"));
			}
			if (answer == null)
				send(ex, 404, "text/plain", null);
			else
				send(ex, 200, "application/json; charset=utf-8", answer.getBytes(StandardCharsets.UTF_8));
		} catch (Exception e) {
			e.printStackTrace();
			send(ex, 500, "text/plain", null);
		}
	}

	private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, bytes == null ? -1 : bytes.length);
		if (bytes != null) {
			OutputStream out = ex.getResponseBody();
			out.write(bytes);
			out.close();
		}
		ex.close();
	}

	static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		int n;
		while ((n = in.read(buffer)) != -1)
			out.write(buffer, 0, n);
		in.close();
		return out.toByteArray();
	}
}
