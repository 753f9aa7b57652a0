package jalronia.maxiumiser.controller.waiting.thread;

import java.io.IOException;
import java.net.URI;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.sql.Timestamp;

import javafx.application.Platform;
import javafx.scene.text.Text;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import jalronia.maxiumiser.MaxiumiserDesktopApplication;
import jalronia.maxiumiser.controller.waiting.BaseRefreshController;
import jalronia.maxiumiser.h2zero.model.AuthorStatus;
import jalronia.maxiumiser.h2zero.updater.AuthorUpdater;
import jalronia.maxiumiser.helper.AuthorHelper;
import jalronia.maxiumiser.helper.HttpHelper;

/**
 * Pages through the user's followers, then followings, storing each author. Authors still flagged
 * as updating after a complete pass were not seen, and lose their following or followed flag.
 */
public class RefreshFollowersingsThread extends BaseRefreshThread {
	protected int numFollowersFound = 0;
	protected int numFollowingsFound = 0;
	private Text fxmlImportingText;
	/**
	 * A non-200 response retries the same page. The counter resets per pass, not per page, so five
	 * failures anywhere in one pass give up.
	 */
	private static final int MAX_NUM_RETRIES = 5;
	private int numRetries = 0;

	public RefreshFollowersingsThread(BaseRefreshController baseRefreshController, Text fxmlUpdateText) {
		super(baseRefreshController, fxmlUpdateText);
	}

	@Override
	public void run() {
		// first - go and get the followers
		Platform.runLater(() -> {
			fxmlImportingText.setText("Importing followers...");
		});

		// reset the retries to 0
		numRetries = 0;

		// set all the results to is_updating to true
		int numUpdates = AuthorUpdater.setFlIsUpdatingSilent(true);
		MaxiumiserDesktopApplication.appendToDebugLog("Updated " + numUpdates + " set to updating.");

		// indicates that we have started the retrieval of the followers
		String from = "";
		// this will go and get the followers, and is called repeatedly until
		// retrieveFollowers returns null
		try {
			// An empty from asks for the first page. Each call returns the next cursor, the same
			// cursor to retry, or null when done.
			while (from != null) {
				from = retrieveFollowers(from);
				// Cancel is checked after each page. Flags are cleared without the sweep, so a
				// partial pass unmarks no one.
				if (!shouldContinue) {
					numUpdates = AuthorUpdater.setFlIsUpdatingSilent(false);
					MaxiumiserDesktopApplication.appendToDebugLog(
							"Reset on cancel " + numUpdates + " set to updating done.");
					return;
				}
			}
		} catch (InterruptedException | IOException | JSONException ex) {
			// The sweep is skipped on failure too, so authors that were simply not reached keep
			// their flags.
			baseRefreshController.error("Could not retrieve the followers. Please try again...");

			numUpdates = AuthorUpdater.setFlIsUpdatingSilent(false);
			MaxiumiserDesktopApplication.appendToDebugLog(
					"Reset on error " + numUpdates + " set to updating done.");
			return;
		}

		// any remaining values where flAuthorIsFollowingUser is true and
		// flIsUpdating is true - set the following to false
		int numUpdated = AuthorUpdater.setFlAuthorIsFollowingUserWhereFlIsUpdatingSilent(false);
		MaxiumiserDesktopApplication.appendToDebugLog("Updated " + numUpdated + " setting author is not following user.");

		// reset the updating values
		numUpdates = AuthorUpdater.setFlIsUpdatingSilent(false);
		MaxiumiserDesktopApplication.appendToDebugLog("Updated " + numUpdates + " set to updating done (followers).");
		// update the user object
		MaxiumiserDesktopApplication.user.setNumFollowers(numFollowersFound);
		// Saved now so the follower count is kept even if the followings pass fails.
		MaxiumiserDesktopApplication.user.updateSilent();		

		// now go and get all of the followings in the exact same way
		Platform.runLater(() -> {
			fxmlImportingText.setText("Importing followings...");
		});

		// reset the flIsUpdating to true
		numUpdates = AuthorUpdater.setFlIsUpdatingSilent(true);
		MaxiumiserDesktopApplication.appendToDebugLog("Updated " + numUpdates + " set to updating.");

		// reset the retries to 0
		numRetries = 0;

		// this will go and get the followings, and is called repeatedly until
		// retrieveFollowings returns null
		from = "";
		// The followings pass repeats the same mark, page and sweep steps with a fresh retry
		// count.
		try {
			while (from != null) {
				from = retrieveFollowings(from);
				if (!shouldContinue) {
					numUpdates = AuthorUpdater.setFlIsUpdatingSilent(false);
					MaxiumiserDesktopApplication.appendToDebugLog(
							"Reset on cancel " + numUpdates + " set to updating done.");
					AuthorUpdater.setFlIsUpdatingWhereFlAuthorIsFollowedByUserSilent(true);

					return;
				}
			}
		} catch (InterruptedException | IOException | JSONException ex) {
			baseRefreshController.error("Could not retrieve the followers. Please try again...");

			numUpdates = AuthorUpdater.setFlIsUpdatingSilent(false);
			MaxiumiserDesktopApplication.appendToDebugLog(
					"Reset on error " + numUpdates + " set to updating done: " + ex.getMessage());
			AuthorUpdater.setFlIsUpdatingWhereFlAuthorIsFollowedByUserSilent(true);
			return;
		}

		// any remaining values where flAuthorIsFollowedByUser is true and
		// flIsUpdating is true - set the following to false
		numUpdated = AuthorUpdater.setFlAuthorIsFollowedByUserWhereFlIsUpdatingSilent(false);
		MaxiumiserDesktopApplication.appendToDebugLog("Updated " + numUpdated + " setting author is not followed by user.");

		// reset the updating values
		numUpdates = AuthorUpdater.setFlIsUpdatingSilent(false);
		MaxiumiserDesktopApplication.appendToDebugLog("Updated " + numUpdates + " set to updating done (followings).");
		// update the user object
		MaxiumiserDesktopApplication.user.setNumFollowing(numFollowingsFound);

		// The last-refresh time is stamped only after both passes complete.
		MaxiumiserDesktopApplication.user.setDtmLastRefreshFollowersings(new Timestamp(System.currentTimeMillis()));
		MaxiumiserDesktopApplication.user.updateSilent();

		// Completion touches controls, so it is posted to the FX thread.
		Platform.runLater(() -> baseRefreshController.processHasCompleted());
	}

	/**
	 * This retrieves the followers and puts them into the SQLite database.
	 *
	 * @param from the paging from
	 *
	 * @return the next from value - or null if finished
	 *
	 * @throws InterruptedException if something goes wrong
	 * @throws IOException if something goes wrong
	 */
	private String retrieveFollowers(String from) throws IOException, InterruptedException {
		Platform.runLater(() -> fxmlUpdateText.setText("Found: " + numFollowersFound));

		// Pages hold up to 25 users; from is the cursor taken from the previous page's
		// pagingInfo.next.
		HttpRequest request = HttpRequest.newBuilder()
				.uri(URI.create(HttpHelper.getServerBase("https://medium.com") + "/_/graphql"))
				.header("content-type", "application/json")
				.header("Accept", "*/*")
				.header("Accept-Language", "en-GB,en;q=0.5")
				.POST(HttpRequest.BodyPublishers.ofString(
						"[{\"operationName\":\"UserFollowers\",\"variables\":{\"id\":\""
								+ MaxiumiserDesktopApplication.user.getTxtIdMedium()
								+ "\",\"username\":null,\"paging\":{\"from\":\""+ from +"\",\"limit\":25}},\"query\":\"query UserFollowers($username: ID, $id: ID, $paging: PagingOptions) { "
								+ "userResult(username: $username, id: $id) { " + "__typename ... on User { "
								+ "id followersUserConnection(paging: $paging) { " + "pagingInfo { next { from limit __typename } __typename } "
								+ "users { ...FollowList_publisher __typename } __typename } ...FollowersHeader_publisher __typename } }"

								+ "}"
								// begin medium existing fragments
								+ "fragment FollowList_publisher on Publisher { "
								+ "id ... on Collection { __typename id } ... on User { ...UserFollowRow_user __typename id } __typename"
								+ "}fragment UserFollowRow_user on User { id name ...UserAvatar_user __typename}fragment UserAvatar_user on User { "
								+ "__typename imageId id name username bio socialStats { followerCount followingCount __typename } ...userUrl_user"
								+ "}fragment userUrl_user on User { __typename id username }fragment FollowersHeader_publisher on Publisher { "
								+ "id name ... on Collection { subscriberCount __typename id } ... on User { socialStats { followerCount followingCount __typename } "
								+ "...userUrl_user __typename id } __typename}\"}]"))
				.build();

		HttpResponse<String> response = client.send(request, HttpResponse.BodyHandlers.ofString());
		String responseBody = response.body();

		int statusCode = response.statusCode();
		// A failed status returns the same from, so the caller's loop requests that page again
		// straight away, with no delay.
		if (statusCode != 200) {
			MaxiumiserDesktopApplication.appendToDebugLog("Status: " + statusCode);

			numRetries++;
			if (numRetries >= MAX_NUM_RETRIES) {
				throw new IOException("Have retried to parse the followers giving up.");
			}
			MaxiumiserDesktopApplication.appendToDebugLog("Retrying followers, " + numRetries + " of " + MAX_NUM_RETRIES);
			return from;
		}

		JSONArray data;
		try {
			data = new JSONArray(responseBody);
		} catch(JSONException ex) {
			MaxiumiserDesktopApplication.appendToDebugLog("Could not parse response body." + ex.getMessage());
			// An unparseable body becomes an IOException, so run() handles it like a network
			// failure.
			throw new IOException(ex);
		}

		JSONObject userResult = data.getJSONObject( 0 ).getJSONObject("data").getJSONObject("userResult");

		String type = userResult.getString("__typename");
		// note, here, we only want to add the standard users
		if(!type.equalsIgnoreCase("User")) {
			return null;
		}

		JSONObject followersUserObject = userResult.getJSONObject("followersUserConnection");

		JSONObject pagingInfo = followersUserObject.getJSONObject("pagingInfo");
		JSONArray usersArray = followersUserObject.getJSONArray("users");

		int usersLength = usersArray.length();
		// Counted before inserting. For example, three full pages plus one of 7 users give 82.
		numFollowersFound += usersLength;
		for(Object object : usersArray) {
			// The boolean pair is true, false here and false, true in retrieveFollowings, matching
			// which flag each pass sweeps.
			AuthorHelper.getOrInsert((JSONObject)object, AuthorStatus.FOLLOWED_PRIMARY_KEY_VALUE, true, false);
			// the above will update the author, if anything has changed
		}

		JSONObject jsonObject = pagingInfo.optJSONObject("next");
		if(null == jsonObject) {
			// reached the end
			return null;
		} else {
			// Only a present next object means more pages; its from is the cursor for the next
			// call.
			return jsonObject.getString("from");
		}
	}

	/**
	 * Must be set before start(), because run() writes to this text straight away.
	 */
	public void setFxmlImportingText(Text fxmlImportingText) {
		this.fxmlImportingText = fxmlImportingText;
	}


	/**
	 * This retrieves the followings and puts them into the SQLite database.
	 *
	 * @param from the paging from
	 *
	 * @return the next from value - or null if finished
	 *
	 * @throws InterruptedException if something goes wrong
	 * @throws IOException if something goes wrong
	 */
	private String retrieveFollowings(String from) throws IOException, InterruptedException {
		Platform.runLater(() -> fxmlUpdateText.setText("Found: " + numFollowingsFound));

		HttpRequest request = HttpRequest.newBuilder()
				.uri(URI.create(HttpHelper.getServerBase("https://medium.com") + "/_/graphql"))
				.header("content-type", "application/json")
				.header("Accept", "*/*")
				.header("Accept-Language", "en-GB,en;q=0.5")
				.POST(HttpRequest.BodyPublishers.ofString(
						"[{\"operationName\":\"UserFollowingUsersList\",\"variables\":{\"id\":\""
								+ MaxiumiserDesktopApplication.user.getTxtIdMedium()
								+ "\",\"username\":null,\"paging\":{\"from\":\""+ from +"\",\"limit\":25}},\"query\":\"query UserFollowingUsersList($username: ID, $id: ID, $paging: PagingOptions) { "
								+ "userResult(username: $username, id: $id) { " + "__typename ... on User { "
								+ "id followingUserConnection(paging: $paging) { " + "pagingInfo { next { from limit __typename } __typename } "
								+ "users { ...FollowList_publisher __typename } __typename } __typename } }"

								// begin medium existing fragments
								+ "}fragment FollowList_publisher on Publisher { id ... on Collection { ...PublicationFollowRow_collection __typename id } "
								+ "... on User { ...UserFollowRow_user __typename id } __typename}"
								+ "fragment PublicationFollowRow_collection on Collection { id name description ...CollectionAvatar_collection __typename}"
								+ "fragment CollectionAvatar_collection on Collection { name avatar { id __typename } "
								+ "...collectionUrl_collection __typename id}"
								+ "fragment collectionUrl_collection on Collection { id domain slug __typename}"
								+ "fragment UserFollowRow_user on User { id name socialStats { followerCount followingCount __typename } ...UserAvatar_user __typename}"
								+ "fragment UserAvatar_user on User { "
								+ "__typename id name username bio imageId ...userUrl_user}"
								+ "fragment userUrl_user on User { __typename id}"

								// end medium existing fragments
								+ "\"}]"))
				.build();

		HttpResponse<String> response = client.send(request, HttpResponse.BodyHandlers.ofString());
		String responseBody = response.body();

		int statusCode = response.statusCode();
		if (statusCode != 200) {
			MaxiumiserDesktopApplication.appendToDebugLog("Status: " + statusCode);

			numRetries++;
			if (numRetries >= MAX_NUM_RETRIES) {
				throw new IOException("Have retried to parse the followers giving up.");
			}
			MaxiumiserDesktopApplication.appendToDebugLog("Retrying followers, " + numRetries + " of " + MAX_NUM_RETRIES);
			return from;
		}

		JSONArray data;
		try {
			data = new JSONArray(responseBody);
		} catch(JSONException ex) {
			MaxiumiserDesktopApplication.appendToDebugLog("Could not parse response body: " + ex.getMessage());
			throw new IOException(ex);
		}

		JSONObject userResult = data.getJSONObject( 0 ).getJSONObject("data").getJSONObject("userResult");

		String type = userResult.getString("__typename");
		// note, here, we only want to add the standard users
		if(!type.equalsIgnoreCase("User")) {
			return null;
		}

		JSONObject followingUserObject = userResult.getJSONObject("followingUserConnection");

		JSONObject pagingInfo = followingUserObject.getJSONObject("pagingInfo");
		JSONArray usersArray = followingUserObject.getJSONArray("users");

		int usersLength = usersArray.length();
		numFollowingsFound += usersLength;
		for(Object object : usersArray) {
			// New followings are queued to be evaluated, except during the first import, when they
			// are stored as ignored.
			long idAuthorStatus = AuthorStatus.TO_BE_EVALUATED_PRIMARY_KEY_VALUE;
			if(MaxiumiserDesktopApplication.initialImportIgnoreFollowings) {
				idAuthorStatus = AuthorStatus.IGNORED_PRIMARY_KEY_VALUE;
			}
			AuthorHelper.getOrInsert((JSONObject)object, idAuthorStatus, false, true);
			// the above will update the author, if anything has changed
		}

		JSONObject jsonObject = pagingInfo.optJSONObject("next");
		if(null == jsonObject) {
			// reached the end
			return null;
		} else {
			return jsonObject.getString("from");
		}
	}

}
