/*
 * Maps single rows of the user table into User objects across twenty columns. findByPrimaryKey
 * fetches by id on a connection owned by the caller. findFirst builds a select with an optional
 * limit and offset, caches the resulting text per limit:offset pair in a shared LRU cache, and
 * supplies its own connection when passed null. Every path ends in uniqueResult, so no row or more
 * than one row is an error. The Silent variant logs the failure, adds a stack trace at debug
 * level, and returns null.
 */
package jalronia.maxiumiser.h2zero.finder;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import jalronia.h2zero.base.exception.H2ZeroFinderException;
import jalronia.h2zero.base.manager.sqlite3.ConnectionManager;
import jalronia.h2zero.util.LruCache;
import jalronia.maxiumiser.h2zero.model.User;

/**
 * Static finders over the user table, with Silent versions that log and return null instead of
 * throwing.
 */
public class UserFinder {
	private static final String BINDER = "USER";
	private static final Logger LOGGER = LoggerFactory.getLogger(UserFinder.class);

	/**
	 * The column order must match the positional reads 1 to 20 in uniqueResult.
	 */
	private static final String SQL_BUILTIN_FIND_BY_PRIMARY_KEY = "select id_user, nm_username, txt_id_medium, txt_address_email, dtm_subscription_starts, dtm_subscription_ends, num_followers, num_following, num_ignore_stories_older_than, num_min_author_followers, num_max_stories_per_topic, num_evaluate_authors_after_days, num_evaluate_authors_after_followers, fl_has_selected_topics, fl_evaluate_trending_stories, fl_stories_from_known_authors, txt_url_user, txt_url_user_avatar, dtm_last_refresh_followersings, dtm_last_refresh_stories from user where id_user = ?";
	private static final String SQL_FIND_FIRST = "select id_user, nm_username, txt_id_medium, txt_address_email, dtm_subscription_starts, dtm_subscription_ends, num_followers, num_following, num_ignore_stories_older_than, num_min_author_followers, num_max_stories_per_topic, num_evaluate_authors_after_days, num_evaluate_authors_after_followers, fl_has_selected_topics, fl_evaluate_trending_stories, fl_stories_from_known_authors, txt_url_user, txt_url_user_avatar, dtm_last_refresh_followersings, dtm_last_refresh_stories from user where 1=1";

	/**
	 * Shared across all calls and sized 1024, this cache maps keys such as 1:null or 10:20 to the
	 * SQL text built for that pair.
	 */
	private static final LruCache<String, String> findFirst_limit_statement_cache = new LruCache<String, String>(1024);

	private UserFinder() { }

	/**
	 * The caller owns the connection. Throws when the key is null, when no row matches, or on any
	 * SQL error.
	 */
	public static User findByPrimaryKey(Connection connection, Long idUser) throws H2ZeroFinderException {
		User ret = null;
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;

		// Rejecting null here keeps the call from reaching setLong, where unboxing a null Long
		// would fail with a NullPointerException.
		if (null == idUser) {
			throw new H2ZeroFinderException("Could not find result as the primary key field [idUser] was null.");
		}

		try {
			preparedStatement = connection.prepareStatement(SQL_BUILTIN_FIND_BY_PRIMARY_KEY);

			preparedStatement.setLong(1, idUser);

			resultSet = preparedStatement.executeQuery();
			ret = uniqueResult(resultSet);
		} catch (H2ZeroFinderException | SQLException ex) {
			throw new H2ZeroFinderException(ex.getMessage() + "  Additionally, the parameters were [idUser:" + idUser + "].");
		} finally {
			ConnectionManager.closeAll(resultSet, preparedStatement);
		}

		// uniqueResult signals "no row" by returning null, so the missing-user case is only
		// detected at this point.
		if (null == ret) {
			throw new H2ZeroFinderException("Could not find result the parameters were [idUser:" + idUser + "].");
		}

		return(ret);
	}

	public static User findByPrimaryKeySilent(Connection connection, Long idUser) {
		// Every error findByPrimaryKey raises is an H2ZeroFinderException, so a null id, an
		// unknown id and a database failure all produce null here.
		try {
			return(UserFinder.findByPrimaryKey(connection, idUser));
		} catch (H2ZeroFinderException h2zfex) {
			if(LOGGER.isWarnEnabled()) {
				LOGGER.warn("H2ZeroFinderException findByPrimaryKeySilent(" + idUser + "): " + h2zfex.getMessage());
				if(LOGGER.isDebugEnabled()) {
					h2zfex.printStackTrace();
				}
			}
		}

		return(null);
	}

	// findFirst
	public static User findFirst(Connection connection, Integer limit, Integer offset) throws H2ZeroFinderException, SQLException {
		// A connection passed in is left open; one borrowed here is closed in finally.
		boolean hasConnection = null != connection;

		String statement = null;
		// With limit 10 and offset 20 the key is 10:20, and a call with neither argument uses
		// null:null.
		String cacheKey = limit + ":" + offset;
		if(!findFirst_limit_statement_cache.containsKey(cacheKey)) {
			StringBuilder stringBuilder = new StringBuilder(SQL_FIND_FIRST);

			// The offset is nested inside the limit check, so limit null with offset 5 gives the
			// plain select, cached under null:5.
			if(null != limit) {
				stringBuilder.append(" limit ");
				stringBuilder.append(limit);
				if(null != offset) {
					stringBuilder.append(" offset ");
					stringBuilder.append(offset);
				}
			}

			statement = stringBuilder.toString();
			findFirst_limit_statement_cache.put(cacheKey, statement);
		} else {
			statement = findFirst_limit_statement_cache.get(cacheKey);
		}

		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		User ret = null;

		try {
			// The connection is borrowed after the SQL text is built and only when the caller
			// supplied none, which matches the closing choice in finally.
			if (!hasConnection) {
				connection = ConnectionManager.getConnection();
			}

			preparedStatement = connection.prepareStatement(statement);

			resultSet = preparedStatement.executeQuery();
			ret = uniqueResult(resultSet);
		} catch (SQLException ex) {
			throw new SQLException("SQL exception in statement: " + statement, ex);
		} finally {
			// When the caller owns the connection, closeAll receives null for it and releases only
			// the statement and result set.
			if(hasConnection) {
				ConnectionManager.closeAll(resultSet, preparedStatement, null);
			} else {
				ConnectionManager.closeAll(resultSet, preparedStatement, connection);
			}
		}

		// Reached when no user row exists or the offset is past the last row.
		if (null == ret) {
			throw new H2ZeroFinderException("Could not find result.");
		}

		return(ret);
	}

	/**
	 * Returns null when there is no user, when more than one matches without a limit, or on error.
	 */
	public static User findFirstSilent(Connection connection, Integer limit, Integer offset) {
		try {
			// Without a limit, having two user rows makes findFirst throw, so this method returns
			// null in that case too.
			return(UserFinder.findFirst(connection, limit, offset));
		} catch (H2ZeroFinderException | SQLException ex) {
			if(LOGGER.isWarnEnabled()) {
				LOGGER.warn("Exception findFirstSilent(connection: " + connection + ", limit: " + limit + ", offset: " + offset +"): " + ex.getMessage());
				if(LOGGER.isDebugEnabled()) {
					ex.printStackTrace();
				}
			}
		}

		return(null);
	}

	/**
	 * Returns null for no rows and throws for two or more.
	 */
	private static User uniqueResult(ResultSet resultSet) throws H2ZeroFinderException, SQLException {
		if (resultSet.next()) {
			// The positions follow the select constants: 1 is a Long, 2 to 4 are Strings, 5 and 6
			// are Timestamps, 7 to 13 are Ints, 14 to 16 are Booleans, 17 and 18 are Strings, and
			// 19 and 20 are Timestamps. Adding a column means changing both selects and this call
			// at the same position.
			User user = new User(
				ConnectionManager.getNullableResultLong(resultSet, 1),
				ConnectionManager.getNullableResultString(resultSet, 2),
				ConnectionManager.getNullableResultString(resultSet, 3),
				ConnectionManager.getNullableResultString(resultSet, 4),
				ConnectionManager.getNullableResultTimestamp(resultSet, 5),
				ConnectionManager.getNullableResultTimestamp(resultSet, 6),
				ConnectionManager.getNullableResultInt(resultSet, 7),
				ConnectionManager.getNullableResultInt(resultSet, 8),
				ConnectionManager.getNullableResultInt(resultSet, 9),
				ConnectionManager.getNullableResultInt(resultSet, 10),
				ConnectionManager.getNullableResultInt(resultSet, 11),
				ConnectionManager.getNullableResultInt(resultSet, 12),
				ConnectionManager.getNullableResultInt(resultSet, 13),
				ConnectionManager.getNullableResultBoolean(resultSet, 14),
				ConnectionManager.getNullableResultBoolean(resultSet, 15),
				ConnectionManager.getNullableResultBoolean(resultSet, 16),
				ConnectionManager.getNullableResultString(resultSet, 17),
				ConnectionManager.getNullableResultString(resultSet, 18),
				ConnectionManager.getNullableResultTimestamp(resultSet, 19),
				ConnectionManager.getNullableResultTimestamp(resultSet, 20));

			// A second row means the query was not unique, so the first User built is discarded
			// and an error is raised.
			if (resultSet.next()) {
				throw new H2ZeroFinderException("More than one result in resultset for unique finder.");
			}
			return (user);
		}

		return (null);
	}
}
