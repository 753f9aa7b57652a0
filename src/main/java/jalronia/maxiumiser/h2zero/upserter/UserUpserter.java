/*
 * Keeps, as private constants, the select statements for the user table; each lists the same
 * twenty columns in one order, so any row read through them has the same layout, and the private
 * constructor stops instances.
 */
package jalronia.maxiumiser.h2zero.upserter;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class UserUpserter {
	private static final String BINDER = "USER";
	private static final Logger LOGGER = LoggerFactory.getLogger(UserUpserter.class);

	/**
	 * Has no where clause, so it reads every user row; the other two queries repeat its column
	 * list, so a column added here must be added to them in the same place.
	 */
	private static final String SQL_SELECT_START = "select id_user, nm_username, txt_id_medium, txt_address_email, dtm_subscription_starts, dtm_subscription_ends, num_followers, num_following, num_ignore_stories_older_than, num_min_author_followers, num_max_stories_per_topic, num_evaluate_authors_after_days, num_evaluate_authors_after_followers, fl_has_selected_topics, fl_evaluate_trending_stories, fl_stories_from_known_authors, txt_url_user, txt_url_user_avatar, dtm_last_refresh_followersings, dtm_last_refresh_stories from user";

	/**
	 * Binds one parameter, the id_user to match.
	 */
	private static final String SQL_BUILTIN_FIND_BY_PRIMARY_KEY = "select id_user, nm_username, txt_id_medium, txt_address_email, dtm_subscription_starts, dtm_subscription_ends, num_followers, num_following, num_ignore_stories_older_than, num_min_author_followers, num_max_stories_per_topic, num_evaluate_authors_after_days, num_evaluate_authors_after_followers, fl_has_selected_topics, fl_evaluate_trending_stories, fl_stories_from_known_authors, txt_url_user, txt_url_user_avatar, dtm_last_refresh_followersings, dtm_last_refresh_stories from user where id_user = ?";

	/**
	 * The where 1=1 keeps every row; with no order by or limit, which row comes first is left to
	 * the database.
	 */
	private static final String SQL_FIND_FIRST = "select id_user, nm_username, txt_id_medium, txt_address_email, dtm_subscription_starts, dtm_subscription_ends, num_followers, num_following, num_ignore_stories_older_than, num_min_author_followers, num_max_stories_per_topic, num_evaluate_authors_after_days, num_evaluate_authors_after_followers, fl_has_selected_topics, fl_evaluate_trending_stories, fl_stories_from_known_authors, txt_url_user, txt_url_user_avatar, dtm_last_refresh_followersings, dtm_last_refresh_stories from user where 1=1";

	/** private constructor to ensure only static methods */
	private UserUpserter() { /* no-op */ }
}
