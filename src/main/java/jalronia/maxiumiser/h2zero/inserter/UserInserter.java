package jalronia.maxiumiser.h2zero.inserter;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Timestamp;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import jalronia.h2zero.base.manager.sqlite3.ConnectionManager;

/**
 * 
 * <p>This class contains the static methods to insert into 
 * the USER table in the user table</p>
 *
 */
public class UserInserter {
	/**
	 * Used only by the silent overloads, which log instead of throwing.
	 */
	private static final Logger LOGGER = LoggerFactory.getLogger(UserInserter.class);
	private static final String BINDER = "USER";

	private static final String SQL_BUILTIN_INSERT_ALL = "insert into user(id_user, nm_username, txt_id_medium, txt_address_email, dtm_subscription_starts, dtm_subscription_ends, num_followers, num_following, num_ignore_stories_older_than, num_min_author_followers, num_max_stories_per_topic, num_evaluate_authors_after_days, num_evaluate_authors_after_followers, fl_has_selected_topics, fl_evaluate_trending_stories, fl_stories_from_known_authors, txt_url_user, txt_url_user_avatar, dtm_last_refresh_followersings, dtm_last_refresh_stories)";
	/**
	 * The twenty placeholders follow this column order, and every insert overload binds them by
	 * position: 1 is id_user and 20 is dtm_last_refresh_stories. Adding, removing or reordering a
	 * column here means renumbering the setters in both connection-taking insert methods.
	 * Otherwise values land in the wrong columns or a placeholder is left unbound.
	 */
	private static final String SQL_BUILTIN_INSERT_VALUES = "insert into user(id_user, nm_username, txt_id_medium, txt_address_email, dtm_subscription_starts, dtm_subscription_ends, num_followers, num_following, num_ignore_stories_older_than, num_min_author_followers, num_max_stories_per_topic, num_evaluate_authors_after_days, num_evaluate_authors_after_followers, fl_has_selected_topics, fl_evaluate_trending_stories, fl_stories_from_known_authors, txt_url_user, txt_url_user_avatar, dtm_last_refresh_followersings, dtm_last_refresh_stories) values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";

	/**
	 * Every member is static, so the class is never instantiated.
	 */
	private UserInserter() {}

	/**
	 * Insert a row into the database
	 *
	 * @param connection the connection for the query
	 * @param idUser - the id for the user
	 * @param nmUsername - the name of the user
	 * @param txtIdMedium - the id on medium
	 * @param txtAddressEmail - the user's email address
	 * @param dtmSubscriptionStarts - the subscription start date
	 * @param dtmSubscriptionEnds - the subscription end date
	 * @param numFollowers - the number of user followers
	 * @param numFollowing - the number of user following
	 * @param numIgnoreStoriesOlderThan - ignore stories older than this
	 * @param numMinAuthorFollowers - the minimum authors followers
	 * @param numMaxStoriesPerTopic - the maximum stories per topic
	 * @param numEvaluateAuthorsAfterDays - evaluate authors after how many days
	 * @param numEvaluateAuthorsAfterFollowers - evaluate authors after how many followers
	 * @param flHasSelectedTopics - has the user selected topics
	 * @param flEvaluateTrendingStories - should trending stories be evaluated
	 * @param flStoriesFromKnownAuthors - stories from known authors
	 * @param txtUrlUser - the user's url
	 * @param txtUrlUserAvatar - the url to the user's avatar
	 * @param dtmLastRefreshFollowersings - when the followers/following were last refreshed
	 * @param dtmLastRefreshStories - when the stories were last refreshed
	 * 
	 * @return The number of inserted rows (should be 1)
	 *
	 * @throws SQLException If there was an error executing the SQL 
	 */
	public static int insert(Connection connection, Long idUser, String nmUsername, String txtIdMedium, String txtAddressEmail, Timestamp dtmSubscriptionStarts, Timestamp dtmSubscriptionEnds, Integer numFollowers, Integer numFollowing, Integer numIgnoreStoriesOlderThan, Integer numMinAuthorFollowers, Integer numMaxStoriesPerTopic, Integer numEvaluateAuthorsAfterDays, Integer numEvaluateAuthorsAfterFollowers, Boolean flHasSelectedTopics, Boolean flEvaluateTrendingStories, Boolean flStoriesFromKnownAuthors, String txtUrlUser, String txtUrlUserAvatar, Timestamp dtmLastRefreshFollowersings, Timestamp dtmLastRefreshStories) throws SQLException {
		// The statement is closed by try-with-resources even when a setter or executeUpdate
		// throws. The connection belongs to the caller and stays open, so several inserts can
		// share one connection and whatever transaction it holds.
		try (PreparedStatement ps = connection.prepareStatement(SQL_BUILTIN_INSERT_VALUES)) {
			// JDBC parameter indexes start at 1, so each index here is one more than the column's
			// position counted from zero in the column list.
			ConnectionManager.setBigint(ps, 1, idUser);
			ConnectionManager.setVarchar(ps, 2, nmUsername);
			ConnectionManager.setVarchar(ps, 3, txtIdMedium);
			ConnectionManager.setVarchar(ps, 4, txtAddressEmail);
			ConnectionManager.setDatetime(ps, 5, dtmSubscriptionStarts);
			ConnectionManager.setDatetime(ps, 6, dtmSubscriptionEnds);
			ConnectionManager.setInt(ps, 7, numFollowers);
			ConnectionManager.setInt(ps, 8, numFollowing);
			ConnectionManager.setInt(ps, 9, numIgnoreStoriesOlderThan);
			ConnectionManager.setInt(ps, 10, numMinAuthorFollowers);
			ConnectionManager.setInt(ps, 11, numMaxStoriesPerTopic);
			ConnectionManager.setInt(ps, 12, numEvaluateAuthorsAfterDays);
			ConnectionManager.setInt(ps, 13, numEvaluateAuthorsAfterFollowers);
			ConnectionManager.setBoolean(ps, 14, flHasSelectedTopics);
			ConnectionManager.setBoolean(ps, 15, flEvaluateTrendingStories);
			ConnectionManager.setBoolean(ps, 16, flStoriesFromKnownAuthors);
			ConnectionManager.setVarchar(ps, 17, txtUrlUser);
			ConnectionManager.setVarchar(ps, 18, txtUrlUserAvatar);
			ConnectionManager.setDatetime(ps, 19, dtmLastRefreshFollowersings);
			ConnectionManager.setDatetime(ps, 20, dtmLastRefreshStories);

			// executeUpdate reports the number of rows written, which is one for this single
			// values row. Any database error propagates to the caller as an SQLException instead
			// of a count.
			return(ps.executeUpdate());
		}
	}

	/**
	 * Insert a row into the database, leaving the email address, subscription
	 * dates and last refresh dates as null
	 *
	 * @param connection the connection for the query
	 * @param idUser - the id for the user
	 * @param nmUsername - the name of the user
	 * @param txtIdMedium - the id on medium
	 * @param numFollowers - the number of user followers
	 * @param numFollowing - the number of user following
	 * @param numIgnoreStoriesOlderThan - ignore stories older than this
	 * @param numMinAuthorFollowers - the minimum authors followers
	 * @param numMaxStoriesPerTopic - the maximum stories per topic
	 * @param numEvaluateAuthorsAfterDays - evaluate authors after how many days
	 * @param numEvaluateAuthorsAfterFollowers - evaluate authors after how many followers
	 * @param flHasSelectedTopics - has the user selected topics
	 * @param flEvaluateTrendingStories - should trending stories be evaluated
	 * @param flStoriesFromKnownAuthors - stories from known authors
	 * @param txtUrlUser - the user's url
	 * @param txtUrlUserAvatar - the url to the user's avatar
	 * 
	 * @return The number of inserted rows (should be 1)
	 *
	 * @throws SQLException If there was an error executing the SQL 
	 */
	public static int insert(Connection connection, Long idUser, String nmUsername, String txtIdMedium, Integer numFollowers, Integer numFollowing, Integer numIgnoreStoriesOlderThan, Integer numMinAuthorFollowers, Integer numMaxStoriesPerTopic, Integer numEvaluateAuthorsAfterDays, Integer numEvaluateAuthorsAfterFollowers, Boolean flHasSelectedTopics, Boolean flEvaluateTrendingStories, Boolean flStoriesFromKnownAuthors, String txtUrlUser, String txtUrlUserAvatar) throws SQLException {
		// The short form reuses the full twenty-placeholder statement rather than a shorter column
		// list, so the omitted columns are bound to null explicitly. Every placeholder has to be
		// set before executeUpdate, so none of these null bindings can be dropped.
		try (PreparedStatement ps = connection.prepareStatement(SQL_BUILTIN_INSERT_VALUES)) {
			ConnectionManager.setBigint(ps, 1, idUser);
			ConnectionManager.setVarchar(ps, 2, nmUsername);
			ConnectionManager.setVarchar(ps, 3, txtIdMedium);
			// Positions 4 to 6 are the email address and the two subscription dates. The insert
			// fails with an SQLException if the table does not accept null in these columns.
			ConnectionManager.setVarchar(ps, 4, null);
			ConnectionManager.setDatetime(ps, 5, null);
			ConnectionManager.setDatetime(ps, 6, null);
			ConnectionManager.setInt(ps, 7, numFollowers);
			ConnectionManager.setInt(ps, 8, numFollowing);
			ConnectionManager.setInt(ps, 9, numIgnoreStoriesOlderThan);
			ConnectionManager.setInt(ps, 10, numMinAuthorFollowers);
			ConnectionManager.setInt(ps, 11, numMaxStoriesPerTopic);
			ConnectionManager.setInt(ps, 12, numEvaluateAuthorsAfterDays);
			ConnectionManager.setInt(ps, 13, numEvaluateAuthorsAfterFollowers);
			ConnectionManager.setBoolean(ps, 14, flHasSelectedTopics);
			ConnectionManager.setBoolean(ps, 15, flEvaluateTrendingStories);
			ConnectionManager.setBoolean(ps, 16, flStoriesFromKnownAuthors);
			ConnectionManager.setVarchar(ps, 17, txtUrlUser);
			ConnectionManager.setVarchar(ps, 18, txtUrlUserAvatar);
			// Positions 19 and 20 are the two last refresh timestamps, left null like the email
			// address and subscription dates.
			ConnectionManager.setDatetime(ps, 19, null);
			ConnectionManager.setDatetime(ps, 20, null);

			return(ps.executeUpdate());
		}
	}

	/**
	 * Insert a row into the database
	 *
	 * This method will get a new connection from the connection manager and may throw an SQLException
	 *
	 * @param idUser - the id for the user
	 * @param nmUsername - the name of the user
	 * @param txtIdMedium - the id on medium
	 * @param txtAddressEmail - the user's email address
	 * @param dtmSubscriptionStarts - the subscription start date
	 * @param dtmSubscriptionEnds - the subscription end date
	 * @param numFollowers - the number of user followers
	 * @param numFollowing - the number of user following
	 * @param numIgnoreStoriesOlderThan - ignore stories older than this
	 * @param numMinAuthorFollowers - the minimum authors followers
	 * @param numMaxStoriesPerTopic - the maximum stories per topic
	 * @param numEvaluateAuthorsAfterDays - evaluate authors after how many days
	 * @param numEvaluateAuthorsAfterFollowers - evaluate authors after how many followers
	 * @param flHasSelectedTopics - has the user selected topics
	 * @param flEvaluateTrendingStories - should trending stories be evaluated
	 * @param flStoriesFromKnownAuthors - stories from known authors
	 * @param txtUrlUser - the user's url
	 * @param txtUrlUserAvatar - the url to the user's avatar
	 * @param dtmLastRefreshFollowersings - when the followers/following were last refreshed
	 * @param dtmLastRefreshStories - when the stories were last refreshed
	 * 
	 * @return The number of inserted rows (should be 1)
	 *
	 * @throws SQLException If there was an error executing the SQL 
	 */
	public static int insert(Long idUser, String nmUsername, String txtIdMedium, String txtAddressEmail, Timestamp dtmSubscriptionStarts, Timestamp dtmSubscriptionEnds, Integer numFollowers, Integer numFollowing, Integer numIgnoreStoriesOlderThan, Integer numMinAuthorFollowers, Integer numMaxStoriesPerTopic, Integer numEvaluateAuthorsAfterDays, Integer numEvaluateAuthorsAfterFollowers, Boolean flHasSelectedTopics, Boolean flEvaluateTrendingStories, Boolean flStoriesFromKnownAuthors, String txtUrlUser, String txtUrlUserAvatar, Timestamp dtmLastRefreshFollowersings, Timestamp dtmLastRefreshStories) throws SQLException {
		// Each call opens its own connection and closes it once the insert returns or throws, so
		// this overload cannot join a transaction the caller already holds. If both the insert and
		// the close throw, the insert's exception is the one thrown and the close failure is
		// attached to it as suppressed.
		try (Connection connection = ConnectionManager.getConnection()) {
			// Delegating keeps all parameter binding in one place, the connection-taking overload,
			// so column changes only need to be made there.
			return(insert(connection, idUser, nmUsername, txtIdMedium, txtAddressEmail, dtmSubscriptionStarts, dtmSubscriptionEnds, numFollowers, numFollowing, numIgnoreStoriesOlderThan, numMinAuthorFollowers, numMaxStoriesPerTopic, numEvaluateAuthorsAfterDays, numEvaluateAuthorsAfterFollowers, flHasSelectedTopics, flEvaluateTrendingStories, flStoriesFromKnownAuthors, txtUrlUser, txtUrlUserAvatar, dtmLastRefreshFollowersings, dtmLastRefreshStories));
		}
	}

	/**
	 * Insert a row into the database, leaving the email address, subscription
	 * dates and last refresh dates as null
	 *
	 * This method will get a new connection from the connection manager and may throw an SQLException
	 *
	 * @param idUser - the id for the user
	 * @param nmUsername - the name of the user
	 * @param txtIdMedium - the id on medium
	 * @param numFollowers - the number of user followers
	 * @param numFollowing - the number of user following
	 * @param numIgnoreStoriesOlderThan - ignore stories older than this
	 * @param numMinAuthorFollowers - the minimum authors followers
	 * @param numMaxStoriesPerTopic - the maximum stories per topic
	 * @param numEvaluateAuthorsAfterDays - evaluate authors after how many days
	 * @param numEvaluateAuthorsAfterFollowers - evaluate authors after how many followers
	 * @param flHasSelectedTopics - has the user selected topics
	 * @param flEvaluateTrendingStories - should trending stories be evaluated
	 * @param flStoriesFromKnownAuthors - stories from known authors
	 * @param txtUrlUser - the user's url
	 * @param txtUrlUserAvatar - the url to the user's avatar
	 * 
	 * @return The number of inserted rows (should be 1)
	 *
	 * @throws SQLException If there was an error executing the SQL 
	 */
	public static int insert(Long idUser, String nmUsername, String txtIdMedium, Integer numFollowers, Integer numFollowing, Integer numIgnoreStoriesOlderThan, Integer numMinAuthorFollowers, Integer numMaxStoriesPerTopic, Integer numEvaluateAuthorsAfterDays, Integer numEvaluateAuthorsAfterFollowers, Boolean flHasSelectedTopics, Boolean flEvaluateTrendingStories, Boolean flStoriesFromKnownAuthors, String txtUrlUser, String txtUrlUserAvatar) throws SQLException {
		try (Connection connection = ConnectionManager.getConnection()) {
			// Same ownership as the full form: one connection per call, closed before this method
			// returns or throws.
			return(insert(connection, idUser, nmUsername, txtIdMedium, numFollowers, numFollowing, numIgnoreStoriesOlderThan, numMinAuthorFollowers, numMaxStoriesPerTopic, numEvaluateAuthorsAfterDays, numEvaluateAuthorsAfterFollowers, flHasSelectedTopics, flEvaluateTrendingStories, flStoriesFromKnownAuthors, txtUrlUser, txtUrlUserAvatar));
		}
	}

	/**
	 * Insert a row into the database.
	 *
	 * @param connection the connection for the query
	 * @param idUser - the id for the user
	 * @param nmUsername - the name of the user
	 * @param txtIdMedium - the id on medium
	 * @param txtAddressEmail - the user's email address
	 * @param dtmSubscriptionStarts - the subscription start date
	 * @param dtmSubscriptionEnds - the subscription end date
	 * @param numFollowers - the number of user followers
	 * @param numFollowing - the number of user following
	 * @param numIgnoreStoriesOlderThan - ignore stories older than this
	 * @param numMinAuthorFollowers - the minimum authors followers
	 * @param numMaxStoriesPerTopic - the maximum stories per topic
	 * @param numEvaluateAuthorsAfterDays - evaluate authors after how many days
	 * @param numEvaluateAuthorsAfterFollowers - evaluate authors after how many followers
	 * @param flHasSelectedTopics - has the user selected topics
	 * @param flEvaluateTrendingStories - should trending stories be evaluated
	 * @param flStoriesFromKnownAuthors - stories from known authors
	 * @param txtUrlUser - the user's url
	 * @param txtUrlUserAvatar - the url to the user's avatar
	 * @param dtmLastRefreshFollowersings - when the followers/following were last refreshed
	 * @param dtmLastRefreshStories - when the stories were last refreshed
	 * 
	 * @return The number of inserted rows (should be 1), or -1 on error
	 *
	 * This method will catch and log any SQLExceptions, rather than throw one.
	 */
	public static int insertSilent(Connection connection, Long idUser, String nmUsername, String txtIdMedium, String txtAddressEmail, Timestamp dtmSubscriptionStarts, Timestamp dtmSubscriptionEnds, Integer numFollowers, Integer numFollowing, Integer numIgnoreStoriesOlderThan, Integer numMinAuthorFollowers, Integer numMaxStoriesPerTopic, Integer numEvaluateAuthorsAfterDays, Integer numEvaluateAuthorsAfterFollowers, Boolean flHasSelectedTopics, Boolean flEvaluateTrendingStories, Boolean flStoriesFromKnownAuthors, String txtUrlUser, String txtUrlUserAvatar, Timestamp dtmLastRefreshFollowersings, Timestamp dtmLastRefreshStories) {
		// Only SQLException is caught; runtime exceptions from the insert still reach the caller.
		// The connection is the caller's and is not closed here on either path.
		try {
			return(insert(connection, idUser, nmUsername, txtIdMedium, txtAddressEmail, dtmSubscriptionStarts, dtmSubscriptionEnds, numFollowers, numFollowing, numIgnoreStoriesOlderThan, numMinAuthorFollowers, numMaxStoriesPerTopic, numEvaluateAuthorsAfterDays, numEvaluateAuthorsAfterFollowers, flHasSelectedTopics, flEvaluateTrendingStories, flStoriesFromKnownAuthors, txtUrlUser, txtUrlUserAvatar, dtmLastRefreshFollowersings, dtmLastRefreshStories));
		} catch (SQLException sqlex) {
			// Only the message goes through the logger. The stack trace is written to standard
			// error instead, bypassing the logger's configured output.
			LOGGER.error("SQLException caught, message was: {}", sqlex.getMessage());
			// The stack trace is printed only when trace logging is enabled, so at normal levels a
			// failure leaves just the one error line.
			if(LOGGER.isTraceEnabled()) {
				sqlex.printStackTrace();
			}
			// executeUpdate never returns a negative count, so -1 marks a failure unambiguously.
			// Callers have to test for it because no exception is raised.
			return(-1);
		}
	}

	/**
	 * Insert a row into the database, leaving the email address, subscription
	 * dates and last refresh dates as null.
	 *
	 * @param connection the connection for the query
	 * @param idUser - the id for the user
	 * @param nmUsername - the name of the user
	 * @param txtIdMedium - the id on medium
	 * @param numFollowers - the number of user followers
	 * @param numFollowing - the number of user following
	 * @param numIgnoreStoriesOlderThan - ignore stories older than this
	 * @param numMinAuthorFollowers - the minimum authors followers
	 * @param numMaxStoriesPerTopic - the maximum stories per topic
	 * @param numEvaluateAuthorsAfterDays - evaluate authors after how many days
	 * @param numEvaluateAuthorsAfterFollowers - evaluate authors after how many followers
	 * @param flHasSelectedTopics - has the user selected topics
	 * @param flEvaluateTrendingStories - should trending stories be evaluated
	 * @param flStoriesFromKnownAuthors - stories from known authors
	 * @param txtUrlUser - the user's url
	 * @param txtUrlUserAvatar - the url to the user's avatar
	 * 
	 * @return The number of inserted rows (should be 1), or -1 on error
	 *
	 * This method will catch and log any SQLExceptions, rather than throw one.
	 */
	public static int insertSilent(Connection connection, Long idUser, String nmUsername, String txtIdMedium, Integer numFollowers, Integer numFollowing, Integer numIgnoreStoriesOlderThan, Integer numMinAuthorFollowers, Integer numMaxStoriesPerTopic, Integer numEvaluateAuthorsAfterDays, Integer numEvaluateAuthorsAfterFollowers, Boolean flHasSelectedTopics, Boolean flEvaluateTrendingStories, Boolean flStoriesFromKnownAuthors, String txtUrlUser, String txtUrlUserAvatar) {
		// Behaves like the full silent form, returning -1 on SQLException and leaving the caller's
		// connection open. It binds null for the email address, subscription dates and last
		// refresh dates.
		try {
			return(insert(connection, idUser, nmUsername, txtIdMedium, numFollowers, numFollowing, numIgnoreStoriesOlderThan, numMinAuthorFollowers, numMaxStoriesPerTopic, numEvaluateAuthorsAfterDays, numEvaluateAuthorsAfterFollowers, flHasSelectedTopics, flEvaluateTrendingStories, flStoriesFromKnownAuthors, txtUrlUser, txtUrlUserAvatar));
		} catch (SQLException sqlex) {
			LOGGER.error("SQLException caught, message was: {}", sqlex.getMessage());
			if(LOGGER.isTraceEnabled()) {
				sqlex.printStackTrace();
			}
			return(-1);
		}
	}

	/**
	 * Insert a row into the database.
	 *
	 * This method will get a new connection from the connection manager
	 *
	 * @param idUser - the id for the user
	 * @param nmUsername - the name of the user
	 * @param txtIdMedium - the id on medium
	 * @param txtAddressEmail - the user's email address
	 * @param dtmSubscriptionStarts - the subscription start date
	 * @param dtmSubscriptionEnds - the subscription end date
	 * @param numFollowers - the number of user followers
	 * @param numFollowing - the number of user following
	 * @param numIgnoreStoriesOlderThan - ignore stories older than this
	 * @param numMinAuthorFollowers - the minimum authors followers
	 * @param numMaxStoriesPerTopic - the maximum stories per topic
	 * @param numEvaluateAuthorsAfterDays - evaluate authors after how many days
	 * @param numEvaluateAuthorsAfterFollowers - evaluate authors after how many followers
	 * @param flHasSelectedTopics - has the user selected topics
	 * @param flEvaluateTrendingStories - should trending stories be evaluated
	 * @param flStoriesFromKnownAuthors - stories from known authors
	 * @param txtUrlUser - the user's url
	 * @param txtUrlUserAvatar - the url to the user's avatar
	 * @param dtmLastRefreshFollowersings - when the followers/following were last refreshed
	 * @param dtmLastRefreshStories - when the stories were last refreshed
	 * 
	 * @return The number of inserted rows (should be 1), or -1 on error
	 *
	 * This method will catch and log any SQLExceptions, rather than throw one.
	 */
	public static int insertSilent(Long idUser, String nmUsername, String txtIdMedium, String txtAddressEmail, Timestamp dtmSubscriptionStarts, Timestamp dtmSubscriptionEnds, Integer numFollowers, Integer numFollowing, Integer numIgnoreStoriesOlderThan, Integer numMinAuthorFollowers, Integer numMaxStoriesPerTopic, Integer numEvaluateAuthorsAfterDays, Integer numEvaluateAuthorsAfterFollowers, Boolean flHasSelectedTopics, Boolean flEvaluateTrendingStories, Boolean flStoriesFromKnownAuthors, String txtUrlUser, String txtUrlUserAvatar, Timestamp dtmLastRefreshFollowersings, Timestamp dtmLastRefreshStories) {
		// The connection is opened inside the try, so a failure to obtain it, to insert, or to
		// close it all end in the catch and return -1. If the insert succeeds but closing the
		// connection throws, the row may already be written while the caller still sees -1.
		try (Connection connection = ConnectionManager.getConnection()) {
			return(insert(connection, idUser, nmUsername, txtIdMedium, txtAddressEmail, dtmSubscriptionStarts, dtmSubscriptionEnds, numFollowers, numFollowing, numIgnoreStoriesOlderThan, numMinAuthorFollowers, numMaxStoriesPerTopic, numEvaluateAuthorsAfterDays, numEvaluateAuthorsAfterFollowers, flHasSelectedTopics, flEvaluateTrendingStories, flStoriesFromKnownAuthors, txtUrlUser, txtUrlUserAvatar, dtmLastRefreshFollowersings, dtmLastRefreshStories));
		} catch (SQLException sqlex) {
			LOGGER.error("SQLException caught, message was: {}", sqlex.getMessage());
			if(LOGGER.isTraceEnabled()) {
				sqlex.printStackTrace();
			}
			return(-1);
		}
	}

	/**
	 * Insert a row into the database, leaving the email address, subscription
	 * dates and last refresh dates as null.
	 *
	 * This method will get a new connection from the connection manager
	 *
	 * @param idUser - the id for the user
	 * @param nmUsername - the name of the user
	 * @param txtIdMedium - the id on medium
	 * @param numFollowers - the number of user followers
	 * @param numFollowing - the number of user following
	 * @param numIgnoreStoriesOlderThan - ignore stories older than this
	 * @param numMinAuthorFollowers - the minimum authors followers
	 * @param numMaxStoriesPerTopic - the maximum stories per topic
	 * @param numEvaluateAuthorsAfterDays - evaluate authors after how many days
	 * @param numEvaluateAuthorsAfterFollowers - evaluate authors after how many followers
	 * @param flHasSelectedTopics - has the user selected topics
	 * @param flEvaluateTrendingStories - should trending stories be evaluated
	 * @param flStoriesFromKnownAuthors - stories from known authors
	 * @param txtUrlUser - the user's url
	 * @param txtUrlUserAvatar - the url to the user's avatar
	 * 
	 * @return The number of inserted rows (should be 1), or -1 on error
	 *
	 * This method will catch and log any SQLExceptions, rather than throw one.
	 */
	public static int insertSilent(Long idUser, String nmUsername, String txtIdMedium, Integer numFollowers, Integer numFollowing, Integer numIgnoreStoriesOlderThan, Integer numMinAuthorFollowers, Integer numMaxStoriesPerTopic, Integer numEvaluateAuthorsAfterDays, Integer numEvaluateAuthorsAfterFollowers, Boolean flHasSelectedTopics, Boolean flEvaluateTrendingStories, Boolean flStoriesFromKnownAuthors, String txtUrlUser, String txtUrlUserAvatar) {
		// As in the full silent form, getConnection, the insert and the close are all covered by
		// the catch, so a result of -1 does not prove the row is absent.
		try (Connection connection = ConnectionManager.getConnection()) {
			return(insert(connection, idUser, nmUsername, txtIdMedium, numFollowers, numFollowing, numIgnoreStoriesOlderThan, numMinAuthorFollowers, numMaxStoriesPerTopic, numEvaluateAuthorsAfterDays, numEvaluateAuthorsAfterFollowers, flHasSelectedTopics, flEvaluateTrendingStories, flStoriesFromKnownAuthors, txtUrlUser, txtUrlUserAvatar));
		} catch (SQLException sqlex) {
			LOGGER.error("SQLException caught, message was: {}", sqlex.getMessage());
			if(LOGGER.isTraceEnabled()) {
				sqlex.printStackTrace();
			}
			return(-1);
		}
	}
}
