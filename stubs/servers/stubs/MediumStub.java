package stubs;

// Local stand-in for Medium's RSS feed, GraphQL endpoint, tag pages and images, computed from
// stubs/medium-data.txt (see MediumData). Story times are "now" (StubServer.now()) less each age.

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.sun.net.httpserver.HttpExchange;

import stubs.MediumData.Story;
import stubs.MediumData.Tag;
import stubs.MediumData.User;

final class MediumStub {
	private static final DateTimeFormatter RFC_1123 = DateTimeFormatter.ofPattern("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.ENGLISH).withZone(ZoneOffset.UTC);
	private static final int PAGE_SIZE = 25;
	static final byte[] PLACEHOLDER_PNG = makePng();

	private final MediumData data;
	private final StubServer server;

	MediumStub(MediumData data, StubServer server) {
		this.data = data;
		this.server = server;
	}

	private static byte[] makePng() {
		BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
		Graphics2D graphics = image.createGraphics();
		graphics.setColor(new Color(0xDD, 0xDD, 0xDD));
		graphics.fillRect(0, 0, 64, 64);
		graphics.dispose();
		ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
		try {
			ImageIO.write(image, "png", outputStream);
		} catch(IOException e) {
			throw new IllegalStateException(e);
		}
		return(outputStream.toByteArray());
	}

	/**
	 * Every image request gets the same bytes, one 64 by 64 light grey PNG built once at class
	 * load, whatever the path or image ID asked for, unlike Medium, which serves the picture that
	 * the ID names.
	 */
	void image(HttpExchange exchange) throws IOException {
		StubServer.send(exchange, 200, "image/png", PLACEHOLDER_PNG);
	}

	// ---------------------------------------------------------------- RSS: GET /feed/@{username}

	void feed(HttpExchange exchange, String rawName) throws IOException {
		User user = data.findByUsername(URLDecoder.decode(rawName, StandardCharsets.UTF_8));
		if(null == user) {
			StubServer.sendText(exchange, 404, "No such user.");
			return;
		}

		String base = server.getBase();
		String profile = base + "/@" + user.username;
		String source = "?source=rss-" + user.id + "------2";
		long now = server.now();
		String title = escape("Stories by " + user.name + " on Medium");

		StringBuilder xml = new StringBuilder();
		xml.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
		xml.append("<rss version=\"2.0\"><channel>\n");
		xml.append("<title>").append(title).append("</title>\n");
		xml.append("<description>").append(title).append("</description>\n");
		xml.append("<link>").append(escape(profile + source)).append("</link>\n");
		xml.append("<image><url>").append(escape(base + "/avatar/" + user.username + ".png")).append("</url>");
		xml.append("<title>").append(title).append("</title>");
		xml.append("<link>").append(escape(profile + source)).append("</link></image>\n");
		xml.append("<lastBuildDate>").append(RFC_1123.format(Instant.ofEpochMilli(now))).append("</lastBuildDate>\n");
		// Every story the user has goes into the feed, newest first, unlike Medium's own RSS feed,
		// which holds only the ten most recent stories.
		for(Story story : user.stories) {
			xml.append("<item><title>").append(escape(story.title)).append("</title>");
			xml.append("<link>").append(escape(profile + "/" + story.id + source)).append("</link>");
			xml.append("<guid isPermaLink=\"false\">").append(escape(base + "/p/" + story.id)).append("</guid>");
			for(String slug : story.slugs) {
				xml.append("<category>").append(escape(slug)).append("</category>");
			}
			xml.append("<pubDate>").append(RFC_1123.format(Instant.ofEpochMilli(getPublishedAt(story, now)))).append("</pubDate>");
			// The item carries only the subtitle as its description and no full story body, unlike
			// Medium's feed, which sends each story's HTML in a content:encoded element.
			xml.append("<description>").append(escape(story.subtitle)).append("</description></item>\n");
		}
		xml.append("</channel></rss>\n");
		StubServer.send(exchange, 200, "application/rss+xml; charset=utf-8", xml.toString().getBytes(StandardCharsets.UTF_8));
	}

	private static String escape(String text) {
		return(text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;"));
	}

	private static long getPublishedAt(Story story, long now) {
		return(now - story.ageMinutes * 60_000L);
	}

	// ---------------------------------------------------------------- GraphQL: POST /_/graphql

	void graphql(HttpExchange exchange, byte[] requestBody) throws IOException {
		if(!exchange.getRequestMethod().equals("POST")) {
			StubServer.sendText(exchange, 405, "POST only.");
			return;
		}

		JSONObject operation;
		try {
			operation = new JSONArray(new String(requestBody, StandardCharsets.UTF_8)).getJSONObject(0);
		} catch(JSONException e) {
			StubServer.sendText(exchange, 400, "Body must be a JSON array of one operation: " + e.getMessage());
			return;
		}

		String operationName = operation.optString("operationName", "");
		JSONObject variables = operation.optJSONObject("variables");
		if(null == variables) {
			variables = new JSONObject();
		}

		JSONObject result;
		try {
			switch(operationName) {
			case "UserFollowers":
				result = userConnection(variables, true);
				break;
			case "UserFollowingUsersList":
				result = userConnection(variables, false);
				break;
			case "TagArchiveFeedQuery":
				result = tagArchive(variables);
				break;
			case "TagRecommendedFeedQuery":
				result = tagRecommended(variables);
				break;
			default:
				StubServer.sendText(exchange, 400, "Unknown operationName '" + operationName + "'.");
				return;
			}
		} catch(JSONException | NumberFormatException e) {
			StubServer.sendText(exchange, 400, "Bad variables: " + e.getMessage());
			return;
		}

		JSONArray answer = new JSONArray().put(new JSONObject().put("data", result));
		StubServer.send(exchange, 200, "application/json; charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8));
	}

	private static JSONObject getPaging(JSONObject variables) {
		JSONObject paging = variables.optJSONObject("paging");
		return(null == paging ? new JSONObject() : paging);
	}

	private static int getFrom(JSONObject paging) {
		String from = paging.optString("from", "");
		if(from.isEmpty()) {
			return(0);
		}
		return(Math.max(0, Integer.parseInt(from)));
	}

	private static int getLimit(JSONObject paging) {
		int limit = paging.optInt("limit", PAGE_SIZE);
		return(limit > 0 ? limit : PAGE_SIZE);
	}

	private JSONObject userConnection(JSONObject variables, boolean isFollowers) {
		User user = data.usersById.get(variables.optString("id", ""));
		if(null == user) {
			return(new JSONObject().put("userResult", new JSONObject().put("__typename", "UserNotFound")));
		}

		JSONObject paging = getPaging(variables);
		int from = getFrom(paging);
		int limit = getLimit(paging);
		List<User> list = isFollowers ? user.followers : user.following;

		JSONArray users = new JSONArray();
		for(int i = from; i < Math.min(list.size(), from + limit); i++) {
			users.put(toJson(list.get(i)));
		}
		Object next = JSONObject.NULL;
		if(from + limit < list.size()) {
			next = new JSONObject().put("from", String.valueOf(from + limit)).put("limit", limit);
		}

		JSONObject connection = new JSONObject()
				.put("pagingInfo", new JSONObject().put("next", next))
				.put("users", users);
		JSONObject userResult = new JSONObject()
				.put("__typename", "User")
				.put("id", user.id)
				.put(isFollowers ? "followersUserConnection" : "followingUserConnection", connection);
		return(new JSONObject().put("userResult", userResult));
	}

	private JSONObject tagArchive(JSONObject variables) {
		Tag tag = data.tags.get(variables.optString("tagSlug", ""));
		if(null == tag) {
			return(new JSONObject().put("tagFromSlug", JSONObject.NULL));
		}

		long now = server.now();
		long start = Long.MIN_VALUE;
		long end = Long.MAX_VALUE;
		JSONObject timeRange = variables.optJSONObject("timeRange");
		JSONObject inMonth = null == timeRange ? null : timeRange.optJSONObject("inMonth");
		if(null != inMonth) {
			ZonedDateTime first = ZonedDateTime.of(inMonth.getInt("year"), inMonth.getInt("month"), 1, 0, 0, 0, 0, ZoneId.systemDefault());
			start = first.toInstant().toEpochMilli();
			end = first.plusMonths(1).toInstant().toEpochMilli();
		}
		int first = variables.optInt("first", PAGE_SIZE);

		// data.stories is newest first already
		List<Story> matching = new ArrayList<>();
		for(Story story : data.stories) {
			long publishedAt = getPublishedAt(story, now);
			if(story.slugs.contains(tag.slug) && publishedAt >= start && publishedAt < end) {
				matching.add(story);
			}
		}

		JSONArray edges = new JSONArray();
		for(int i = 0; i < Math.min(first, matching.size()); i++) {
			edges.put(new JSONObject().put("node", toJson(matching.get(i), now)));
		}
		JSONObject pageInfo = new JSONObject()
				.put("hasNextPage", matching.size() > first)
				.put("endCursor", String.valueOf(edges.length()));
		JSONObject tagFromSlug = new JSONObject()
				.put("id", tag.slug)
				.put("sortedFeed", new JSONObject().put("edges", edges).put("pageInfo", pageInfo));
		return(new JSONObject().put("tagFromSlug", tagFromSlug));
	}

	private JSONObject tagRecommended(JSONObject variables) {
		Tag tag = data.tags.get(variables.optString("tagSlug", ""));
		if(null == tag) {
			return(new JSONObject().put("tagFromSlug", JSONObject.NULL));
		}

		long now = server.now();
		JSONObject paging = getPaging(variables);
		int from = getFrom(paging);
		int limit = getLimit(paging);

		List<Story> matching = new ArrayList<>();
		for(Story story : data.stories) {
			if(story.slugs.contains(tag.slug)) {
				matching.add(story);
			}
		}
		// most followed creator first, then newest (the list is newest first and the sort is stable)
		matching.sort(Comparator.comparingLong((Story s) -> s.creator.getFollowerCount()).reversed());

		JSONArray items = new JSONArray();
		for(int i = from; i < Math.min(matching.size(), from + limit); i++) {
			Story story = matching.get(i);
			items.put(new JSONObject().put("feedId", tag.slug + ":" + story.id).put("post", toJson(story, now)));
		}
		Object next = JSONObject.NULL;
		if(from + limit < matching.size()) {
			next = new JSONObject()
					.put("from", String.valueOf(from + limit))
					.put("to", String.valueOf(from + limit + limit))
					.put("limit", limit)
					.put("source", "");
		}

		JSONObject feed = new JSONObject()
				.put("items", items)
				.put("pagingInfo", new JSONObject().put("next", next));
		JSONObject viewerEdge = new JSONObject()
				.put("id", "viewer:" + tag.slug)
				.put("recommendedPostsFeed", feed);
		return(new JSONObject().put("tagFromSlug", new JSONObject().put("id", tag.slug).put("viewerEdge", viewerEdge)));
	}

	private static JSONObject toJson(User user) {
		return(new JSONObject()
				.put("__typename", "User")
				.put("id", user.id)
				.put("name", user.name)
				.put("username", user.username)
				.put("bio", user.bio)
				.put("imageId", user.imageId)
				.put("socialStats", new JSONObject()
						.put("followerCount", user.getFollowerCount())
						.put("followingCount", user.getFollowingCount())));
	}

	private JSONObject toJson(Story story, long now) {
		return(new JSONObject()
				.put("__typename", "Post")
				.put("id", story.id)
				.put("title", story.title)
				.put("previewImage", story.imageId.isEmpty() ? JSONObject.NULL : new JSONObject().put("id", story.imageId))
				.put("extendedPreviewContent", new JSONObject().put("subtitle", story.subtitle))
				.put("creator", toJson(story.creator))
				.put("firstPublishedAt", getPublishedAt(story, now))
				.put("mediumUrl", server.getBase() + "/@" + story.creator.username + "/" + story.id));
	}

	// ---------------------------------------------------------------- HTML: GET /tag/{slug}

	void tagPage(HttpExchange exchange, String rawSlug) throws IOException {
		Tag tag = data.tags.get(URLDecoder.decode(rawSlug, StandardCharsets.UTF_8));
		if(null == tag) {
			StubServer.sendText(exchange, 404, "No such tag.");
			return;
		}

		// one line: the program reads it with a regular expression that does not cross line breaks
		String name = escape(tag.name);
		String html = "<!DOCTYPE html><html lang=\"en\"><head><meta charset=\"utf-8\"><title>" + name + " - Local topic page</title></head>"
				+ "<body><main><h1>" + name + "</h1><div class=\"topic-stats\"><span>Topic</span>\u00b7<b>" + humanReadable(tag.followers) + "</b><span>Followers</span>"
				+ "\u00b7<b>" + humanReadable(data.getStoryCount(tag)) + "</b><span>Stories</span></div></main></body></html>";
		StubServer.send(exchange, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
	}

	/**
	 * Under 1000 as digits, then one decimal K (366.4K, 12K), then one decimal M (1.3M). Truncates.
	 */
	static String humanReadable(long number) {
		if(number < 1000) {
			return(String.valueOf(number));
		}
		if(number < 1_000_000) {
			return(oneDecimal(number / 100) + "K");
		}
		return(oneDecimal(number / 100_000) + "M");
	}

	private static String oneDecimal(long tenths) {
		if(tenths % 10 == 0) {
			return(String.valueOf(tenths / 10));
		}
		return((tenths / 10) + "." + (tenths % 10));
	}
}
