/*
 * Turns a creator JSON object into a stored Author and returns it. It reads the profile fields and
 * optional follower counts, then looks the author up by the Medium id. It inserts a new row when
 * none exists, or otherwise refreshes the existing row with the new data.
 */
package jalronia.maxiumiser.helper;

import java.sql.Timestamp;

import org.json.JSONObject;

import jalronia.maxiumiser.h2zero.finder.AuthorFinder;
import jalronia.maxiumiser.h2zero.model.Author;

public class AuthorHelper {
	/**
	 * getString throws JSONException if id, name, username, bio or imageId is missing, so those
	 * keys are required; only socialStats is optional.
	 */
	public static Author getOrInsert(JSONObject creatorObject, Long cdAuthorStatusNew, boolean flAuthorIsFollowingUser, boolean flAuthorIsFollowedByUser) {
		String id = creatorObject.getString("id");
		String name = creatorObject.getString("name");
		String username = creatorObject.getString("username");
		String bio = creatorObject.getString("bio");
		String txtUrlCacheImage = creatorObject.getString("imageId");
		long numFollowers = 0;
		long numFollowing = 0;

		JSONObject socialStats = creatorObject.optJSONObject("socialStats");
		// optJSONObject returns null when socialStats is absent, so both counts stay 0.
		if(null != socialStats) {
			numFollowers = socialStats.optLong("followerCount", 0);
			numFollowing = socialStats.optLong("followingCount", 0);
		}

		Author author = AuthorFinder.findByTxtIdMediumSilent(id);
		if(null == author) {
			author = new Author(
				null,         // idAuthor,
				cdAuthorStatusNew, // idAuthorStatus,
				id,           // txtIdMedium,
				name,         // nmAuthor,
				username,     // nmUsername,
				bio,          // txtBio,
				txtUrlCacheImage, // txtUrlCacheImage,
				numFollowing, // numFollowing,
				numFollowers, // numFollowers,
				new Timestamp(System.currentTimeMillis()), // dtmStartedFollowing
				Boolean.FALSE, // flIsUpdating
				flAuthorIsFollowingUser, // flAuthorIsFollowingUser
				flAuthorIsFollowedByUser // flAuthorIsFollowedByUser
			);

			author.insertSilent();
		} else {
			author.setTxtBio(bio);
			author.setNmAuthor(name);
			author.setNumFollowers(numFollowers);
			author.setNumFollowing(numFollowing);

			// Follow flags can only be raised here, never cleared: passing false keeps whatever
			// the row already holds.
			if(flAuthorIsFollowedByUser) {
				author.setFlAuthorIsFollowedByUser(true);
			}
			if(flAuthorIsFollowingUser) {
				author.setFlAuthorIsFollowingUser(true);
			}

			// Username and image are not refreshed on this path, but the updating flag is always
			// reset.
			author.setFlIsUpdating(false);

			author.updateSilent();
		}

		return(author);
	}
}
