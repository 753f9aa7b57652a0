package stubs;

// Local stand-in for the billing vendor's subscription lookup
// (/stripe/lookup/LOOKUP_TOKEN_TEST/test and /stripe/lookup/LOOKUP_TOKEN_PRODUCTION/prod).
// Every address is "not found" (404, plain text) unless a test registered it in-process through
// StubServer.registerSubscription: there is no HTTP way to add one.

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

import com.sun.net.httpserver.HttpExchange;

final class BillingStub {
	static final String PATH_TEST = "/stripe/lookup/LOOKUP_TOKEN_TEST/test";
	static final String PATH_PRODUCTION = "/stripe/lookup/LOOKUP_TOKEN_PRODUCTION/prod";

	private static final class Subscription {
		long start;
		long end;
		boolean isTrial;
	}

	private final Map<String, Subscription> subscriptions = new ConcurrentHashMap<>();
	private final StubServer server;

	BillingStub(StubServer server) {
		this.server = server;
	}

	void register(String email, long start, long end, boolean isTrial) {
		Subscription subscription = new Subscription();
		subscription.start = start;
		subscription.end = end;
		subscription.isTrial = isTrial;
		subscriptions.put(key(email), subscription);
	}

	private static String key(String email) {
		return(email.trim().toLowerCase(Locale.ROOT));
	}

	void lookup(HttpExchange exchange) throws IOException {
		String email = getParameter(exchange.getRequestURI().getRawQuery(), "email");
		Subscription subscription = null == email ? null : subscriptions.get(key(email));
		if(null == subscription) {
			// never JSON here: the program takes any JSON body as an active trial
			StubServer.sendText(exchange, 404, "Not found");
			return;
		}

		long now = server.now();
		JSONObject answer = new JSONObject()
				.put("start", subscription.start)
				.put("end", subscription.end)
				.put("isActive", subscription.start <= now && now < subscription.end)
				.put("isTrial", subscription.isTrial)
				.put("mismatch", false);
		StubServer.send(exchange, 200, "application/json; charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8));
	}

	private static String getParameter(String rawQuery, String name) {
		if(null == rawQuery) {
			return(null);
		}
		for(String pair : rawQuery.split("&")) {
			int equals = pair.indexOf('=');
			if(equals > 0 && URLDecoder.decode(pair.substring(0, equals), StandardCharsets.UTF_8).equals(name)) {
				return(URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
			}
		}
		return(null);
	}
}
