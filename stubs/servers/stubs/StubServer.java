/*
 * Routes every request on one loopback HttpServer by path: GraphQL posts go to the Medium stub
 * whatever their method, any other non-GET request gets 405, and the version check is answered
 * here from a field that can be changed while running. Handlers run on daemon threads, and a
 * handler failure becomes a 500 text answer.
 */
package stubs;

// Local stand-in for every outside server the program calls, on one port: Medium (MediumStub),
// its image host, the billing vendor's subscription lookup (BillingStub) and the update check
// (/maxiumiser-desktop/version/current.json, answered here). Point the program at it with
// -Dmaxiumiser.server=http://localhost:8089
//
// Run:   java -cp <classes>:<org.json jar> stubs.StubServer [port] [--version X]
//        (port 8089 and version 1.2.0, meaning "no upgrade", by default; run from the project
//        root, or set -Dmaxiumiser.stubs.data=FILE and -Dmaxiumiser.stubs.tags=FILE)
// Tests: StubServer server = StubServer.start(0); ... server.getBase() ... server.stop();

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class StubServer {
	public static final String DEFAULT_VERSION = "1.2.0";
	public static final int DEFAULT_PORT = 8089;

	private final HttpServer httpServer;
	private final ExecutorService executor;
	private final MediumStub medium;
	private final BillingStub billing;
	private volatile String version = DEFAULT_VERSION;
	// 0 means: use the real clock
	private volatile long fixedNow = 0;

	private StubServer(int port) throws IOException {
		medium = new MediumStub(MediumData.load(), this);
		billing = new BillingStub(this);
		httpServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		executor = Executors.newCachedThreadPool(runnable -> {
			Thread thread = new Thread(runnable, "stub-server");
			thread.setDaemon(true);
			return(thread);
		});
		httpServer.setExecutor(executor);
		httpServer.createContext("/", this::handle);
	}

	/**
	 * Load the data set and start listening on the loopback address; port 0 picks a free port.
	 */
	public static StubServer start(int port) throws IOException {
		StubServer server = new StubServer(port);
		server.httpServer.start();
		return(server);
	}

	public String getBase() {
		return("http://localhost:" + httpServer.getAddress().getPort());
	}

	public void stop() {
		httpServer.stop(0);
		executor.shutdownNow();
	}

	/**
	 * The version the update check answers; the program offers an upgrade for anything but 1.2.0.
	 */
	public void setVersion(String version) {
		this.version = version;
	}

	/**
	 * Make the subscription lookup answer 200 for this email (case and surrounding spaces ignored).
	 * isActive is start <= now < end at answer time.
	 */
	public void registerSubscription(String email, long start, long end, boolean isTrial) {
		billing.register(email, start, end, isTrial);
	}

	/**
	 * Fix "now" (epoch millis) for story times and isActive; 0 goes back to the real clock.
	 */
	public void setNow(long now) {
		this.fixedNow = now;
	}

	public long now() {
		long now = fixedNow;
		return(now != 0 ? now : System.currentTimeMillis());
	}

	private void handle(HttpExchange exchange) {
		try {
			byte[] requestBody = exchange.getRequestBody().readAllBytes();
			String path = exchange.getRequestURI().getRawPath();
			boolean isGet = exchange.getRequestMethod().equals("GET");
			if(path.equals("/_/graphql")) {
				medium.graphql(exchange, requestBody);
			} else if(!isGet) {
				sendText(exchange, 405, "GET only.");
			} else if(path.startsWith("/feed/@")) {
				medium.feed(exchange, path.substring("/feed/@".length()));
			} else if(path.startsWith("/tag/")) {
				medium.tagPage(exchange, path.substring("/tag/".length()));
			} else if(path.startsWith("/v2/resize:fit:200/") || path.startsWith("/avatar/")) {
				medium.image(exchange);
			} else if(path.equals(BillingStub.PATH_TEST) || path.equals(BillingStub.PATH_PRODUCTION)) {
				billing.lookup(exchange);
			} else if(path.equals("/maxiumiser-desktop/version/current.json")) {
				String body = new JSONObject().put("version", version).toString();
				send(exchange, 200, "application/json; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
			} else {
				sendText(exchange, 404, "Not found.");
			}
		} catch(IOException | RuntimeException e) {
			e.printStackTrace();
			try {
				sendText(exchange, 500, "Stub server error: " + e);
			} catch(IOException | RuntimeException ignore) {
				// the answer had already started: the client sees a broken connection
			}
		} finally {
			exchange.close();
		}
	}

	static void sendText(HttpExchange exchange, int status, String text) throws IOException {
		send(exchange, status, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
	}

	static void send(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", contentType);
		exchange.sendResponseHeaders(status, body.length);
		try(OutputStream outputStream = exchange.getResponseBody()) {
			outputStream.write(body);
		}
	}

	public static void main(String[] args) throws IOException, InterruptedException {
		int port = DEFAULT_PORT;
		String version = DEFAULT_VERSION;
		for(int i = 0; i < args.length; i++) {
			if(args[i].equals("--version") && i + 1 < args.length) {
				version = args[++i];
			} else {
				port = Integer.parseInt(args[i]);
			}
		}

		StubServer server = start(port);
		server.setVersion(version);
		System.out.println("Stub server listening on " + server.getBase() + " (update check answers version " + version + ")");
		Thread.currentThread().join();
	}
}
