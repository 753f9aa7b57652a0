/*
 * Fetches outside data for the desktop app over HTTP: author RSS feeds become a new User or a
 * publishing-activity summary, GraphQL POST requests are built from tag-feed templates, tag pages
 * are scraped for follower and story counts, and a version file and a subscription lookup are
 * checked. Every address built here from a fixed base goes through getServerBase, so one system
 * property can redirect those calls together. The subscription method reads and replaces the
 * application's shared static user and subscription, saving user changes with updateSilent.
 * Failures are turned into null, fallback text or status codes rather than thrown, and progress is
 * written with appendToDebugLog.
 */
package jalronia.maxiumiser.helper;

import static jalronia.maxiumiser.MaxiumiserDesktopApplication.appendToDebugLog;
import static jalronia.maxiumiser.MaxiumiserDesktopApplication.subscription;
import static jalronia.maxiumiser.MaxiumiserDesktopApplication.user;

import com.rometools.rome.feed.synd.SyndFeed;
import com.rometools.rome.io.FeedException;
import com.rometools.rome.io.SyndFeedInput;
import com.rometools.rome.io.XmlReader;

import java.awt.Desktop;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.sql.Timestamp;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javafx.application.Platform;

import org.json.JSONException;
import org.json.JSONObject;

import jalronia.maxiumiser.bean.Subscription;
import jalronia.maxiumiser.h2zero.finder.TopicFinder;
import jalronia.maxiumiser.h2zero.model.Topic;
import jalronia.maxiumiser.h2zero.model.User;
import jalronia.maxiumiser.util.BuilderConstants;

public class HttpHelper {
	/**
	 * Request template with one %s, the tag slug, asking for the first 25 recommended posts of
	 * that tag; it is filled in by getGraphQLTopicRequest.
	 */
	public static final String GRAPHQL_RECOMMENDED_STORIES = "[{\"operationName\":\"TagRecommendedFeedQuery\",\"variables\":{\"tagSlug\":\"%s\",\"paging\":{\"from\":\"0\",\"to\":\"25\",\"limit\":25,\"source\":\"\"}},\"query\":\"query TagRecommendedFeedQuery($tagSlug: String\\u0021, $paging: PagingOptions) { tagFromSlug(tagSlug: $tagSlug) { id viewerEdge { id recommendedPostsFeed(paging: $paging) { items { feedId post { ...StreamPostPreview_post __typename } __typename } pagingInfo { next { from limit source to __typename } __typename } __typename } __typename } __typename }}fragment StreamPostPreview_post on Post { id ...StreamPostPreviewContent_post ...PostPreviewContainer_post __typename}fragment StreamPostPreviewContent_post on Post { id title previewImage { id __typename } extendedPreviewContent { subtitle __typename } ...StreamPostPreviewImage_post ...PostPreviewFooter_post ...PostPreviewByLine_post ...PostPreviewInformation_post __typename}fragment StreamPostPreviewImage_post on Post { title previewImage { __typename id } __typename id}fragment PostPreviewFooter_post on Post { ...PostPreviewFooterSocial_post ...PostPreviewFooterMenu_post __typename id}fragment PostPreviewFooterSocial_post on Post { id ...MultiVote_post __typename}fragment MultiVote_post on Post { id creator { id __typename } __typename}fragment PostPreviewFooterMenu_post on Post { creator { __typename id } ...ExpandablePostCardOverflowButton_post __typename id}fragment ExpandablePostCardOverflowButton_post on Post { creator { id __typename } __typename id}fragment PostPreviewByLine_post on Post { id creator { ...PostPreviewByLine_user __typename id } ...CardByline_post __typename}fragment PostPreviewByLine_user on User { id __typename socialStats { followerCount followingCount __typename } ...CardByline_user ...ExpandablePostByline_user}fragment CardByline_user on User { __typename id name username ...userUrl_user ...UserMentionTooltip_user}fragment userUrl_user on User { __typename id username}fragment UserMentionTooltip_user on User { id name username bio imageId ...UserAvatar_user __typename}fragment UserAvatar_user on User { __typename id imageId name username ...userUrl_user}fragment ExpandablePostByline_user on User { __typename id name imageId ...userUrl_user }fragment CardByline_post on Post { ...Star_post __typename id}fragment Star_post on Post { id creator { id __typename } __typename}fragment PostPreviewInformation_post on Post { firstPublishedAt ...Star_post __typename id}fragment PostPreviewContainer_post on Post { id extendedPreviewContent { isFullContent __typename } ...PostScrollTracker_post ...usePostUrl_post __typename}fragment PostScrollTracker_post on Post { id __typename}fragment usePostUrl_post on Post { id creator { ...userUrl_user __typename id } mediumUrl uniqueSlug __typename}\"}]";
	/**
	 * Request template with three %s placeholders in order: tag slug, year and month; the year and
	 * month sit unquoted in the JSON, so they must be numeric text, and posts come newest first,
	 * 25 at most.
	 */
	public static final String GRAPHQL_LATEST_STORIES = "[{\"operationName\":\"TagArchiveFeedQuery\",\"variables\":{\"tagSlug\":\"%s\",\"timeRange\":{\"kind\":\"IN_MONTH\",\"inMonth\":{\"year\":%s,\"month\":%s}},\"sortOrder\":\"NEWEST\",\"first\":25},\"query\":\"query TagArchiveFeedQuery($tagSlug: String!, $timeRange: TagPostsTimeRange!, $sortOrder: TagPostsSortOrder!, $first: Int!) { tagFromSlug(tagSlug: $tagSlug) { id sortedFeed: posts( timeRange: $timeRange sortOrder: $sortOrder first: $first ) { ...TagPosts_tagPostConnection __typename } __typename }}fragment TagPosts_tagPostConnection on TagPostConnection { edges { node { id ...StreamPostPreview_post __typename } __typename } pageInfo { hasNextPage endCursor __typename } __typename}fragment StreamPostPreview_post on Post { id ...StreamPostPreviewContent_post ...PostPreviewContainer_post __typename}fragment StreamPostPreviewContent_post on Post { id title previewImage { id __typename } extendedPreviewContent { subtitle __typename } ...StreamPostPreviewImage_post ...PostPreviewByLine_post ...PostPreviewInformation_post __typename}fragment StreamPostPreviewImage_post on Post { title previewImage { __typename id } __typename id}fragment PostPreviewByLine_post on Post { id creator { ...PostPreviewByLine_user __typename id } ...CardByline_post __typename}fragment PostPreviewByLine_user on User { id __typename socialStats { followerCount followingCount __typename } ...CardByline_user ...ExpandablePostByline_user}fragment CardByline_user on User { __typename id name username ...userUrl_user ...UserMentionTooltip_user}fragment userUrl_user on User { __typename id username}fragment UserMentionTooltip_user on User { id name username bio imageId ...UserAvatar_user __typename}fragment UserAvatar_user on User { __typename id imageId name username ...userUrl_user}fragment ExpandablePostByline_user on User { __typename id name imageId ...userUrl_user }fragment CardByline_post on Post { ...Star_post __typename id}fragment Star_post on Post { id creator { id __typename } __typename}fragment PostPreviewInformation_post on Post { firstPublishedAt ...Star_post __typename id}fragment PostPreviewContainer_post on Post { id ...usePostUrl_post __typename}fragment usePostUrl_post on Post { id creator { ...userUrl_user __typename id } mediumUrl __typename}\"}]";

	/**
	 * The system property maxiumiser.server, e.g. http://localhost:8089, points every outside
	 * server at one other base address. Unset or empty, the given base is kept.
	 *
	 * @param base the scheme and host the code names, e.g. https://medium.com
	 * @return the base address to use
	 */
	public static String getServerBase(String base) {
		String server = System.getProperty("maxiumiser.server", "");
		return(server.isEmpty() ? base : server);
	}

	/**
	 * Return the URL encoded value of the string argument
	 * 
	 * @param value the value to encode
	 * @return the encoded string
	 */
	private static String encodeValue(String value) {
		// Form encoding turns spaces into "+" and other reserved characters into %XX escapes, e.g.
		// "john doe" becomes "john+doe".
		return(URLEncoder.encode(value, StandardCharsets.UTF_8));
	}

	/**
	 * Get the user details from a medium name
	 * @param nmUsername The nmUsername
	 * @return the user, if not found return null
	 */
	public static User getUserDetails(String nmUsername) {
		SyndFeed rssFeed;
		try {
			// The name is trimmed first so stray spaces typed around it never reach the feed URL.
			String encoded = encodeValue(nmUsername.trim());
			// Any failure to build the URI, fetch the feed or parse it as RSS/Atom returns null
			// below, so callers treat null as an unknown user.
			rssFeed = new SyndFeedInput().build(new XmlReader(new URI(getServerBase("https://medium.com") + "/feed/@" + encoded).toURL()));
		} catch (FeedException | IOException | URISyntaxException e) {
			return(null);
		}

		// The user id is taken as the second "-" separated piece of the feed link.
		String txtIdMedium = rssFeed.getLink().split("-")[1];

		Boolean flHasSelectedTopics = false;
		Boolean flEvaluateTrendingStories = false;
		Boolean flStoriesFromKnownAuthors = false;
		
		// The profile URL is the feed link with any query string dropped.
		String txtUrlUser = rssFeed.getLink().split("\\?")[0];
		String txtUrlUserAvatar = rssFeed.getImage().getUrl();
		
		// A new user starts with all topic and story flags off, uses the last index of
		// IGNORE_STORY_OLDER_THAN and NUM_FOLLOWERS_EVALUATE_AUTHORS_AFTER_DAYS, and the index
		// that getIndexForValue gives for 10 in MAX_STORIES_TO_RETRIEVE.
		return(new User(
				null,
				nmUsername,
				txtIdMedium,
				0,
				0,
				DataHelper.IGNORE_STORY_OLDER_THAN.length - 1,
				0,
				DataHelper.getIndexForValue(DataHelper.MAX_STORIES_TO_RETRIEVE, 10, 1),
				DataHelper.NUM_FOLLOWERS_EVALUATE_AUTHORS_AFTER_DAYS.length - 1,
				0,
				flHasSelectedTopics,
				flEvaluateTrendingStories,
				flStoriesFromKnownAuthors,
				txtUrlUser,
				txtUrlUserAvatar));
	}

	
	/**
	 * Describe the publishing activity of an author from their RSS feed
	 * @param nmUsername The nmUsername to get the activity for
	 * @return the last published text and the publishing frequency, separated by a pipe
	 */
	public static String getAuthorActivity(String nmUsername) {
		SyndFeed rssFeed;
		try {
			String encoded = encodeValue(nmUsername.trim());
			rssFeed = new SyndFeedInput().build(new XmlReader(new URI(getServerBase("https://medium.com") + "/feed/@" + encoded).toURL()));
		} catch (FeedException | IOException | URISyntaxException e) {
			// Every result keeps exactly one pipe, so callers splitting on it always get two
			// parts, even on a failed fetch.
			return("Unknown|Unknown");
		}

		int numEntries = rssFeed.getEntries().size();

		// handle no stories
		if(numEntries == 0) {
			return("Never|No stories published");
		}

		// get latest timestamp
		long firstTime = rssFeed.getEntries().get(0).getPublishedDate().getTime();
		// Entry 0 is treated as the newest story, so daysDifference counts days since the latest
		// publication.
		int daysDifference = DateHelper.getDaysDifference(new Timestamp(firstTime));

		String daysText = null;
		switch(daysDifference) {
		case 0:
			daysText = "Last published: today";
			break;
		case 1:
			daysText = "Last published: a day ago";
			break;
		default:
			daysText = "Last published: " + daysDifference + " days ago";
		}

		if(numEntries == 1) {
			return(String.format("%s|Only 1 story published", daysText));
		}

		// The last entry is treated as the oldest story, and the frequency covers the span from it
		// up to now.
		long lastTime = rssFeed.getEntries().get(numEntries - 1).getPublishedDate().getTime();
		// part days count, so stories all published within the last day still give a frequency
		double numDays = (System.currentTimeMillis() - lastTime) / (double)TimeUnit.DAYS.toMillis(1);
		// Despite its name the value is days per story: oldest story 10 days ago with 5 entries
		// gives 10 / 5 = 2.0.
		float entriesPerDay = (float)(numDays / (numEntries * 1.0));

		if(entriesPerDay < 1) {
			// Fractions of a day become hours: 0.5 gives 12 hours, while 0.01 gives 0.24, which
			// truncates to 0 and is raised to 1 hour.
			int numPerHour = Math.max(1, (int)(24 * entriesPerDay));
			return(
					String.format(
							"%s|Publishes every %d hour%s",
							daysText,
							numPerHour,
							numPerHour == 1 ? "" : "s"));
		} else if(((int)entriesPerDay) == 1) {
			// Values from 1.0 up to just under 2.0 truncate to 1 and land here.
			return(String.format("%s|Publishes around once a day", daysText));
		} else {
			// Values of 2.0 and above are truncated, so 3.7 days per story reads as every 3 days.
			return(String.format(
					"%s|Publishes every %d day%s",
					daysText,
					(int)entriesPerDay,
					(int)entriesPerDay == 1 ? "" : "s"));
		}
	}

	/**
	 * Get a graphQL request
	 * 
	 * @param requestString the request template string
	 * @param args the args to supply to the json request
	 * 
	 * @return the HTTP Request
	 */
	public static HttpRequest getGraphQLTopicRequest(String requestString, String[] args) {
		// Casting to Object[] spreads the array so each element fills one %s in order; the number
		// of args must match the template's placeholders or String.format throws. The request is
		// only built here, and the caller sends it.
		return HttpRequest
				.newBuilder(URI.create(getServerBase("https://medium.com") + "/_/graphql"))
				.header("content-type", "application/json")
				.header("Accept", "*/*")
				.header("Accept-Language", "en-GB,en;q=0.5")
				.POST(HttpRequest.BodyPublishers.ofString(String.format(requestString, (Object[])args)))
				.build();
	}

	/**
	 * Check for updated version of the software
	 * 
	 * @return true if a different version is available
	 */
	public static boolean checkForUpdates() {
		// A new client is created on every call, and send blocks until the response arrives or
		// fails.
		HttpClient httpClient = HttpClient.newHttpClient();
		HttpRequest httpRequest = HttpRequest
				.newBuilder(URI.create(getServerBase("https://updates.example") + "/maxiumiser-desktop/version/current.json"))
				.header("content-type", "application/json")
				.header("Accept", "*/*")
				.header("Accept-Language", "en-GB,en;q=0.5")
				.GET()
				.build();

		try {
			HttpResponse<String> response = httpClient.send(httpRequest, HttpResponse.BodyHandlers.ofString());
			if(response.statusCode() != 200) {
				return(false);
			}

			JSONObject jsonObject = new JSONObject(response.body());
			// A missing version key gives "", which never equals the current version, so any
			// differing value, older or newer, is reported as an update.
			String version = jsonObject.optString("version", "");
			if(version.equals(BuilderConstants.currentVersion)) {
				return(false);
			}
			return(true);
		} catch (IOException | InterruptedException | JSONException e) {
			// The log line is queued onto the JavaFX application thread, and the method returns
			// false at once without waiting for it.
			Platform.runLater(() ->  {
				appendToDebugLog("Exception checking for updates: " + e.getMessage());
			});
			return(false);
		}
	}

	/**
	 * Opens the URL in the default browser on a separate thread and returns immediately; a
	 * malformed URL or a browse failure is ignored, so the caller never learns whether the page
	 * opened.
	 */
	public static void openWebPage(String url) {
		// On Linux the desktop call blocks when made on the JavaFX thread, so it gets its own.
		new Thread(() -> {
			Desktop desktop = Desktop.getDesktop();
			try {
				desktop.browse(new URI(url));
			} catch (IOException | URISyntaxException e) {
				// do nothing...
			}
		}).start();
	}

	/**
	 * Get the subscription and update the status
	 * @return the status code
	 */
	public static int getAndUpdateSubscriptionDetails() {
		// Without an email no request is made, and the caller gets the same 404 as a lookup that
		// found nothing.
		if(null == user.getTxtAddressEmail()) {
			return(404);
		}

		HttpClient httpClient = HttpClient.newHttpClient();

		// The id and email are form-encoded into the query so addresses containing "+" or "@"
		// survive the URL.
		StringBuilder lookupUri = new StringBuilder(SubscriptionHelper.getLookupUrl());
		lookupUri.append("?id=");
		lookupUri.append(encodeValue(user.getTxtIdMedium()));
		lookupUri.append("&email=");
		lookupUri.append(encodeValue(user.getTxtAddressEmail()));

		HttpRequest httpRequest = HttpRequest
				.newBuilder(URI.create(lookupUri.toString()))
				.header("content-type", "application/json")
				.GET()
				.build();

		try {
			HttpResponse<String> response = httpClient.send(httpRequest, HttpResponse.BodyHandlers.ofString());
			appendToDebugLog("Received response from lookup service: (" + response.statusCode() + ")" + response.body());

			// first - we just try and parse the whole thing into JSON
			try {
				// Any response whose body parses as JSON replaces the shared subscription,
				// whatever its status code; a body that is not JSON leaves the old one in place.
				subscription = new Subscription(new JSONObject(response.body()));
			} catch(JSONException ignore) {
				// if this is thrown then there may have been an error, so we will deal 
				// with it in the following code
			}

			if(response.statusCode() == 500) {
				// on a server error, extend the subscription by a week if it ends within the next week
				long endDate = user.getDtmSubscriptionEnds().getTime();
				// Example: an end date 3 days away is within the week, so it becomes now plus 7
				// days and is saved; one 10 days away is left alone. An end date already in the
				// past is extended in the same way.
				if(endDate - (1000 * 60 * 60 * 24 * 7) < System.currentTimeMillis()) {
					user.setDtmSubscriptionEnds(new Timestamp(System.currentTimeMillis() + (1000 * 60 * 60 * 24 * 7)));
					user.updateSilent();
				}
			}

			// if  the subscription is active, update the user
			if(response.statusCode() == 200) {
				JSONObject jsonObject = new JSONObject(response.body());
				// Start and end are read as epoch milliseconds; a missing or non-numeric key
				// throws JSONException, which the catch turns into a 500 return, and a start
				// already set in memory is then left unsaved.
				user.setDtmSubscriptionStarts(new Timestamp(jsonObject.getLong("start")));
				user.setDtmSubscriptionEnds(new Timestamp(jsonObject.getLong("end")));
				user.updateSilent();
				subscription = new Subscription(jsonObject);
			}

			return(response.statusCode());
		} catch (IOException | InterruptedException | JSONException e) {
			// A network, interrupt or JSON failure reports 500 without the one-week extension that
			// a real 500 response receives.
			return(500);
		}
	}

	/**
	 * Lookup a custom topic
	 * 
	 * @param nmTopic The name of the topic to lookup
	 * @return the topic, or null
	 */
	public static Topic lookupCustomTopic(String nmTopic) {
		// Each character outside a-z and 0-9 becomes a hyphen: "Data Science!" becomes
		// "data-science-".
		String txtSlugTopic = nmTopic.toLowerCase().replaceAll("[^a-z0-9]", "-");
		// A topic already stored under this slug is returned without any network call.
		Topic topic = TopicFinder.findByTxtSlugTopicSilent(txtSlugTopic);
		if(null != topic) {
			return(topic);
		}

		HttpClient httpClient = HttpClient.newHttpClient();

		appendToDebugLog("Topic name " + nmTopic + ", searching for slug: " + txtSlugTopic);
		appendToDebugLog("Looking up URL: https://medium.com/tag/" + txtSlugTopic);

		HttpRequest httpRequest = HttpRequest
				.newBuilder(URI.create(getServerBase("https://medium.com") + "/tag/" + txtSlugTopic))
				.GET()
				.build();

		try {
			HttpResponse<String> response = httpClient.send(httpRequest, HttpResponse.BodyHandlers.ofString());
			int responseCode = response.statusCode();
			if(responseCode != 200) {
				appendToDebugLog("Received response status " + responseCode);
				return(null);
			}

			String body = response.body();
			// A body shorter than 80 characters makes this substring throw, and the catch below
			// turns that into null.
			appendToDebugLog("Received response from lookup service: (" + responseCode + ")" + body.substring(0, 80));
			// A page whose title ends in just that word is treated as a tag with no page of its
			// own.
			if(body.contains(">Medium</title>")) {
				appendToDebugLog("Empty title.");
				return(null);
			}

			// The window runs from 10 characters before ">Topic<" to 20 characters past the start
			// of ">Stories<"; if either marker is absent, indexOf gives -1 and the substring
			// throws, which ends in null.
			String substring = body.substring(body.indexOf(">Topic<") - 10, body.indexOf(">Stories<") + 20);
			appendToDebugLog(substring);

			// Group 1 is the text between a middle dot and ">Follower<" or ">Followers<", and
			// group 2 the text between a later middle dot and ">Stories<"; the greedy ".*" before
			// each dot makes the match use the last dot that still fits.
			Pattern pattern = Pattern.compile(".*>Topic<.*\u00b7(.*)>Followers?<.*\u00b7(.*)>Stories<.*");
			Matcher matcher = pattern.matcher(substring);

			// Calling matches() here already runs the match; the call in the if below runs it
			// again with the same result.
			appendToDebugLog("Found topic match: " + matcher.matches() + " group count: " + matcher.groupCount());

			long numFollowers = 0;
			long numStories = 0;

			if(matcher.matches()) {
				appendToDebugLog("Found followers: " + matcher.group(1));
				numFollowers = getConverted(matcher.group(1));

				appendToDebugLog("Found stories: " + matcher.group(2));
				numStories = getConverted(matcher.group(2));
			} else {
				return(null);
			}

			return(new Topic(
					null,
					nmTopic,
					txtSlugTopic,
					"",
					false,
					true, // custom topic here...
					false,
					numFollowers,
					numStories));
		} catch (IOException | InterruptedException | NumberFormatException | IndexOutOfBoundsException e) {
			// The catch also covers a NumberFormatException from getConverted and any
			// IndexOutOfBoundsException from the substrings, so every parse problem returns null.
			appendToDebugLog("Exception finding topic count: " + e.getMessage());
			return(null);
		}
	}

	/**
	 * Extract the human readable number (e.g. 1.3M or 366.4K) from the match and convert it to a number
	 * 
	 * @param match the matched part from the pattern
	 * @return the numeric value
	 */
	public static long getConverted(String match) {
		
		// Only the text between the first '>' and the next '<' is read, e.g. "x>366.4K<y" gives
		// "366.4k"; with no '>' at all, first is -1 and reading starts at index 0.
		int first = match.indexOf('>');
		int last = match.indexOf('<', first);
		String humanReadable = match.substring(first + 1, last).toLowerCase();
		appendToDebugLog("Human readable: " + humanReadable);
		
		StringBuilder stringBuilder = new StringBuilder();
		// The thousands case needs "k" as the last character, while the millions case below only
		// needs an "m" somewhere in the text.
		if(humanReadable.endsWith("k")) {
			humanReadable = humanReadable.replaceAll("k", "");

			String[] splits = humanReadable.split("\\.");

			if(splits.length == 1) {
				stringBuilder.append(humanReadable);
				stringBuilder.append("000");
			} else {
				stringBuilder.append(splits[0]);
				stringBuilder.append(splits[1]);
				// The decimal digits are padded to three places: "366.4" gives "366" + "4" + "00"
				// = 366400, and "12" with no point gives 12000.
				stringBuilder.append("000".substring(splits[1].length()));
			}
			return(Long.parseLong(stringBuilder.toString()));
		}
		
		if(humanReadable.contains("m")) {
			humanReadable = humanReadable.replaceAll("m", "");

			String[] splits = humanReadable.split("\\.");

			if(splits.length == 1) {
				stringBuilder.append(humanReadable);
				stringBuilder.append("000000");
			} else {
				stringBuilder.append(splits[0]);
				stringBuilder.append(splits[1]);
				// The same padding to six places: "1.3" gives "13" + "00000" = 1300000.
				stringBuilder.append("000000".substring(splits[1].length()));
			}
			
			return(Long.parseLong(stringBuilder.toString()));
		}

		// just return as is
		return(Long.parseLong(humanReadable));
	}
}
