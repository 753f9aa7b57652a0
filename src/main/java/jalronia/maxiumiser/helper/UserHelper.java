/*
 * Puts a user's premium-only settings back to free-tier values, storing the stories limit as
 * DataHelper's index for 10, then saves the user; a null user is ignored.
 */
package jalronia.maxiumiser.helper;

import jalronia.maxiumiser.h2zero.model.User;

public class UserHelper {
	public static void resetUserToNonSubscribedDetails(User user) {
		if(null != user) {
			user.setNumMinAuthorFollowers(0);
			user.setNumMaxStoriesPerTopic(DataHelper.getIndexForValue(DataHelper.MAX_STORIES_TO_RETRIEVE, 10, 1));
			user.setNumEvaluateAuthorsAfterFollowers(0);
			user.updateSilent();
		}
	}
}
