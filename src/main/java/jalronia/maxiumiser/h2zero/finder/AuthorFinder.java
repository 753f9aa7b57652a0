/*
 * Reads rows of the author table over JDBC and turns them into Author objects. It offers lookups
 * by primary key, status id, updating flag and medium id, plus three queries for authors in the
 * TO_BE_EVALUATED status with a start-following cutoff. Every list and single-row finder builds
 * its SQL by appending optional limit and offset clauses to a fixed select, stores that text in
 * its own static cache keyed on the limit and offset, binds one parameter through
 * ConnectionManager, and maps rows with uniqueResult or list. A caller may pass its own
 * connection, which is left open, or null, in which case the finder opens a connection and closes
 * it afterwards. The throwing finders raise H2ZeroFinderException when nothing matches, while the
 * Silent variants log the failure and return null or an empty list.
 */
package jalronia.maxiumiser.h2zero.finder;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import jalronia.h2zero.base.exception.H2ZeroFinderException;
import jalronia.h2zero.base.manager.sqlite3.ConnectionManager;
import jalronia.h2zero.util.LruCache;
import jalronia.maxiumiser.h2zero.model.Author;

/**
 * Holds only static members, so the SQL strings and statement caches are shared by every caller in
 * the process.
 */
public class AuthorFinder {
	private static final String BINDER = "AUTHOR";
	/**
	 * Used only inside catch blocks; stack traces are printed only when debug is enabled as well
	 * as warn, because the debug check is nested inside the warn check.
	 */
	private static final Logger LOGGER = LoggerFactory.getLogger(AuthorFinder.class);

	/**
	 * Base select for findAll, with no where clause and no ordering. Its column order is the
	 * contract that uniqueResult and list read by position 1 to 13, so adding or reordering a
	 * column here or in any select below needs the same change in both mappers.
	 */
	private static final String SQL_SELECT_START = "select id_author, id_author_status, txt_id_medium, nm_author, nm_username, txt_bio, txt_url_cache_image, num_following, num_followers, dtm_started_following, fl_is_updating, fl_author_is_following_user, fl_author_is_followed_by_user from author";

	/**
	 * Used by findByPrimaryKey without the limit cache, because that finder binds the key directly
	 * and takes no limit or offset.
	 */
	private static final String SQL_BUILTIN_FIND_BY_PRIMARY_KEY = "select id_author, id_author_status, txt_id_medium, nm_author, nm_username, txt_bio, txt_url_cache_image, num_following, num_followers, dtm_started_following, fl_is_updating, fl_author_is_following_user, fl_author_is_followed_by_user from author where id_author = ?";
	/**
	 * Each of the next three statements has exactly one placeholder, bound by its finder with
	 * setBigint, setBoolean and setVarchar respectively.
	 */
	private static final String SQL_FIND_BY_ID_AUTHOR_STATUS = "select id_author, id_author_status, txt_id_medium, nm_author, nm_username, txt_bio, txt_url_cache_image, num_following, num_followers, dtm_started_following, fl_is_updating, fl_author_is_following_user, fl_author_is_followed_by_user from author where id_author_status = ?";
	private static final String SQL_FIND_BY_FL_IS_UPDATING = "select id_author, id_author_status, txt_id_medium, nm_author, nm_username, txt_bio, txt_url_cache_image, num_following, num_followers, dtm_started_following, fl_is_updating, fl_author_is_following_user, fl_author_is_followed_by_user from author where fl_is_updating = ?";
	private static final String SQL_FIND_BY_TXT_ID_MEDIUM = "select id_author, id_author_status, txt_id_medium, nm_author, nm_username, txt_bio, txt_url_cache_image, num_following, num_followers, dtm_started_following, fl_is_updating, fl_author_is_following_user, fl_author_is_followed_by_user from author where txt_id_medium = ?";
	/**
	 * Resolves the status id through a subquery on author_status and keeps authors whose
	 * start-following time is at or before the bound timestamp. The comparison is inclusive,
	 * unlike the two statements after it, and there is no order by, so rows come back in whatever
	 * order the database returns them.
	 */
	private static final String SQL_FIND_ALL_TO_BE_EVALUATED = "select id_author, id_author_status, txt_id_medium, nm_author, nm_username, txt_bio, txt_url_cache_image, num_following, num_followers, dtm_started_following, fl_is_updating, fl_author_is_following_user, fl_author_is_followed_by_user from author where id_author_status = (select id_author_status from author_status where txt_author_status = 'TO_BE_EVALUATED') and dtm_started_following <= ? ";
	/**
	 * Same status filter, but with a strict earlier-than cutoff and ordered oldest first, so a
	 * limit of 1 yields the earliest-followed candidate. findFirstToBeEvaluated maps this with
	 * uniqueResult, so it needs a limit of 1 whenever more than one author qualifies.
	 */
	private static final String SQL_FIND_FIRST_TO_BE_EVALUATED = "select id_author, id_author_status, txt_id_medium, nm_author, nm_username, txt_bio, txt_url_cache_image, num_following, num_followers, dtm_started_following, fl_is_updating, fl_author_is_following_user, fl_author_is_followed_by_user from author where id_author_status = (select id_author_status from author_status where txt_author_status = 'TO_BE_EVALUATED') and dtm_started_following < ? order by dtm_started_following asc";
	/**
	 * Same filter and ascending order as the statement above (asc is the default), but mapped with
	 * list, so a limit returns the oldest candidates first.
	 */
	private static final String SQL_FIND_LIMITED_TO_BE_EVALUATED = "select id_author, id_author_status, txt_id_medium, nm_author, nm_username, txt_bio, txt_url_cache_image, num_following, num_followers, dtm_started_following, fl_is_updating, fl_author_is_following_user, fl_author_is_followed_by_user from author where id_author_status = (select id_author_status from author_status where txt_author_status = 'TO_BE_EVALUATED') and dtm_started_following < ? order by dtm_started_following";

	/**
	 * Each finder has a cache of its own because the cached text embeds that finder's base select.
	 * The key holds only "limit:offset", so sharing one cache between finders would hand back
	 * another finder's SQL. Each cache is constructed with 1024 as its argument.
	 */
	private static final LruCache<String, String> findAll_limit_statement_cache = new LruCache<String, String>(1024);
	private static final LruCache<String, String> findByIdAuthorStatus_limit_statement_cache = new LruCache<String, String>(1024);
	private static final LruCache<String, String> findByFlIsUpdating_limit_statement_cache = new LruCache<String, String>(1024);
	private static final LruCache<String, String> findByTxtIdMedium_limit_statement_cache = new LruCache<String, String>(1024);
	private static final LruCache<String, String> findAllToBeEvaluated_limit_statement_cache = new LruCache<String, String>(1024);
	private static final LruCache<String, String> findFirstToBeEvaluated_limit_statement_cache = new LruCache<String, String>(1024);
	private static final LruCache<String, String> findLimitedToBeEvaluated_limit_statement_cache = new LruCache<String, String>(1024);


	/**
	 * Blocks instantiation; all access goes through the static finders.
	 */
	private AuthorFinder() { }

	/**
	 * Runs the primary-key select on the caller's connection, which it never closes, and returns
	 * the single matching Author. A null key fails before the database is touched. A SQL error, or
	 * a duplicate row reported by uniqueResult, is rethrown with the key appended to the message.
	 * No row gives a not-found exception, thrown after the finally block so it is not wrapped a
	 * second time.
	 */
	public static Author findByPrimaryKey(Connection connection, Long idAuthor) throws H2ZeroFinderException {
		Author ret = null;
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;

		if (null == idAuthor) {
			throw new H2ZeroFinderException("Could not find result as the primary key field [idAuthor] was null.");
		}

		try {
			preparedStatement = connection.prepareStatement(SQL_BUILTIN_FIND_BY_PRIMARY_KEY);

			// setLong takes a primitive, so the null check above is what stops a null key from
			// failing here during unboxing.
			preparedStatement.setLong(1, idAuthor);

			resultSet = preparedStatement.executeQuery();
			// uniqueResult returns null for an empty result and throws on a second row, so ret is
			// either the only match or null.
			ret = uniqueResult(resultSet);
		} catch (H2ZeroFinderException | SQLException ex) {
			throw new H2ZeroFinderException(ex.getMessage() + "  Additionally, the parameters were [idAuthor:" + idAuthor + "].");
		} finally {
			// Only the result set and statement are closed; the connection stays open for the
			// caller.
			ConnectionManager.closeAll(resultSet, preparedStatement);
		}

		if (null == ret) {
			throw new H2ZeroFinderException("Could not find result the parameters were [idAuthor:" + idAuthor + "].");
		}

		return(ret);
	}

	/**
	 * Opens its own connection with try-with-resources, so the connection is closed whether the
	 * lookup succeeds or throws, and delegates to the connection overload. A failure from that
	 * overload already carries the key, and it is wrapped once more here, so the key suffix can
	 * appear twice in the final message.
	 */
	public static Author findByPrimaryKey(Long idAuthor) throws H2ZeroFinderException {
		if (null == idAuthor) {
			throw new H2ZeroFinderException("Could not find result as the primary key field [idAuthor] was null.");
		}

		Author ret = null;

		try (Connection connection = ConnectionManager.getConnection();) {
			ret = AuthorFinder.findByPrimaryKey(connection, idAuthor);
		} catch (SQLException | H2ZeroFinderException ex) {
			throw new H2ZeroFinderException(ex.getMessage() + "  Additionally, the parameters were [idAuthor:" + idAuthor + "].");
		}

		if (null == ret) {
			throw new H2ZeroFinderException("Could not find result the parameters were [idAuthor:" + idAuthor + "].");
		}

		return(ret);
	}

	/**
	 * Turns any H2ZeroFinderException into a warn log and a null return. That covers a null key,
	 * no match, duplicate rows and wrapped SQL errors, so callers test for null instead of
	 * catching.
	 */
	public static Author findByPrimaryKeySilent(Connection connection, Long idAuthor) {
		try {
			return(AuthorFinder.findByPrimaryKey(connection, idAuthor));
		} catch (H2ZeroFinderException h2zfex) {
			if(LOGGER.isWarnEnabled()) {
				LOGGER.warn("H2ZeroFinderException findByPrimaryKeySilent(" + idAuthor + "): " + h2zfex.getMessage());
				if(LOGGER.isDebugEnabled()) {
					h2zfex.printStackTrace();
				}
			}
		}

		return(null);
	}

	/**
	 * Same as the overload above, but the connection is opened and closed by
	 * findByPrimaryKey(Long).
	 */
	public static Author findByPrimaryKeySilent(Long idAuthor) {
		try {
			return(AuthorFinder.findByPrimaryKey(idAuthor));
		} catch (H2ZeroFinderException h2zfex) {
			if(LOGGER.isWarnEnabled()) {
				LOGGER.warn("H2ZeroFinderException findByPrimaryKeySilent(" + idAuthor + "): " + h2zfex.getMessage());
				if(LOGGER.isDebugEnabled()) {
					h2zfex.printStackTrace();
				}
			}
		}

		return(null);
	}

	// findAll
	public static List<Author> findAll(Connection connection, Integer limit, Integer offset) throws SQLException, H2ZeroFinderException {
		// Records whether the caller supplied the connection before the null case below replaces
		// it. The finally block uses this flag to close the connection only when this method
		// opened it.
		boolean hasConnection = null != connection;

		String statement = null;
		// The key is the string form of both values. Limit 10 and offset 20 give "10:20", and two
		// nulls give "null:null", which maps to the bare select.
		String cacheKey = limit + ":" + offset;
		if(!findAll_limit_statement_cache.containsKey(cacheKey)) {
			StringBuilder stringBuilder = new StringBuilder(SQL_SELECT_START);

			// The offset is appended only inside the limit branch, so an offset without a limit is
			// dropped. For example, limit null and offset 5 give key "null:5" and the plain
			// select, which returns all rows. Both values are written into the SQL text as decimal
			// numbers rather than bound as parameters.
			if(null != limit) {
				stringBuilder.append(" limit ");
				stringBuilder.append(limit);
				if(null != offset) {
					stringBuilder.append(" offset ");
					stringBuilder.append(offset);
				}
			}

			statement = stringBuilder.toString();
			// Later calls with the same pair take the else branch and reuse this text without
			// rebuilding it.
			findAll_limit_statement_cache.put(cacheKey, statement);
		} else {
			statement = findAll_limit_statement_cache.get(cacheKey);
		}

		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;

		// The connection is opened outside the try, so if opening it fails, that exception
		// propagates without the warn log below.
		if (connection == null) {
			connection = ConnectionManager.getConnection();
		}

		List<Author> ret = new ArrayList<Author>();

		try {
			preparedStatement = connection.prepareStatement(statement);

			resultSet = preparedStatement.executeQuery();
			ret = list(resultSet);
		} catch (SQLException ex) {
			if(LOGGER.isWarnEnabled()) {
				LOGGER.warn("SQLException findAll(): " + ex.getMessage());
				if(LOGGER.isDebugEnabled()) {
					ex.printStackTrace();
				}
			}
			// The original SQLException is rethrown unchanged after logging. The other list
			// finders instead wrap it with the statement text.
			throw(ex);
		} finally {
			// A caller's connection is passed to closeAll as null so it stays open; a connection
			// opened here is closed together with the statement and result set.
			if(hasConnection) {
				ConnectionManager.closeAll(resultSet, preparedStatement, null);
			} else {
				ConnectionManager.closeAll(resultSet, preparedStatement, connection);
			}
		}

		// An empty table, or an offset past the last row, is reported as an exception rather than
		// an empty list. findAllSilent is the variant that maps this case to an empty list.
		if (ret.size() == 0) {
			throw new H2ZeroFinderException("Could not find any results for findAll");
		}

		return(ret);
	}

	/**
	 * Runs the unlimited select on a connection that findAll opens and closes itself.
	 */
	public static List<Author> findAll() throws SQLException, H2ZeroFinderException {
		return(findAll(null, null, null));
	}

	/**
	 * Runs the unlimited select on the caller's connection, which is left open.
	 */
	public static List<Author> findAll(Connection connection) throws SQLException, H2ZeroFinderException {
		return(findAll(connection, null, null));
	}

	/**
	 * Returns one page on a connection owned by findAll. Limit 10 and offset 20 skip 20 rows and
	 * return up to 10, but because the select is unordered, which rows fall on a page depends on
	 * the database.
	 */
	public static List<Author> findAll(Integer limit, Integer offset) throws SQLException, H2ZeroFinderException {
		return(findAll(null, limit, offset));
	}

	/**
	 * Catches both not-found and SQL failures, logs the connection, limit and offset, and returns
	 * a new empty list. An empty table and a database error therefore look the same to the caller.
	 */
	public static List<Author> findAllSilent(Connection connection, Integer limit, Integer offset) {
		try {
			return(AuthorFinder.findAll(connection, limit, offset));
		} catch (SQLException | H2ZeroFinderException ex) {
			if(LOGGER.isWarnEnabled()) {
				LOGGER.warn("Exception findAllSilent(connection: " + connection + ", limit: " + limit + ", offset: " + offset +"): " + ex.getMessage());
				if(LOGGER.isDebugEnabled()) {
					ex.printStackTrace();
				}
			}
		}

		return(new ArrayList<Author>());
	}

	/**
	 * The shorter overloads pass null for the missing connection, limit or offset and defer to the
	 * three-argument version.
	 */
	public static List<Author> findAllSilent(Connection connection) {
		return(findAllSilent(connection, null, null));
	}
	public static List<Author> findAllSilent(Integer limit, Integer offset) {
		return(findAllSilent(null, limit, offset));
	}
	public static List<Author> findAllSilent() {
		return(findAllSilent(null, null, null));
	}

	// findByIdAuthorStatus
	public static List<Author> findByIdAuthorStatus(Connection connection, Long idAuthorStatus, Integer limit, Integer offset) throws H2ZeroFinderException, SQLException {
		// Uses the same connection ownership and statement caching as findAll, but here the
		// connection is opened inside the try, so a failure to open it is also wrapped with the
		// statement text.
		boolean hasConnection = null != connection;

		String statement = null;
		String cacheKey = limit + ":" + offset;
		if(!findByIdAuthorStatus_limit_statement_cache.containsKey(cacheKey)) {
			StringBuilder stringBuilder = new StringBuilder(SQL_FIND_BY_ID_AUTHOR_STATUS);

			if(null != limit) {
				stringBuilder.append(" limit ");
				stringBuilder.append(limit);
				if(null != offset) {
					stringBuilder.append(" offset ");
					stringBuilder.append(offset);
				}
			}

			statement = stringBuilder.toString();
			findByIdAuthorStatus_limit_statement_cache.put(cacheKey, statement);
		} else {
			statement = findByIdAuthorStatus_limit_statement_cache.get(cacheKey);
		}

		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		List<Author> ret = null;

		try {
			if (!hasConnection) {
				connection = ConnectionManager.getConnection();
			}

			preparedStatement = connection.prepareStatement(statement);
			// Parameter 1 is the only placeholder in the where clause; the limit and offset are
			// already part of the statement text. How a null status id is bound is left to
			// setBigint.
			ConnectionManager.setBigint(preparedStatement, 1, idAuthorStatus);

			resultSet = preparedStatement.executeQuery();
			ret = list(resultSet);
		} catch (SQLException ex) {
			// Keeps the original exception as the cause and adds the generated statement,
			// including any limit and offset, to the message.
			throw new SQLException("SQL exception in statement: " + statement, ex);
		} finally {
			if(hasConnection) {
				ConnectionManager.closeAll(resultSet, preparedStatement, null);
			} else {
				ConnectionManager.closeAll(resultSet, preparedStatement, connection);
			}
		}

		// If the query ran, list has returned a non-null list, so this size check is the only
		// source of the not-found exception.
		if (ret.size() == 0) {
			throw new H2ZeroFinderException("Could not find result.");
		}

		return(ret);
	}

	/**
	 * With no limit or offset, returns every author carrying that status id.
	 */
	public static List<Author> findByIdAuthorStatus(Connection connection, Long idAuthorStatus) throws H2ZeroFinderException, SQLException {
		return(findByIdAuthorStatus(connection, idAuthorStatus, null, null));
	}

	public static List<Author> findByIdAuthorStatus(Long idAuthorStatus, Integer limit, Integer offset) throws H2ZeroFinderException, SQLException {
		return(findByIdAuthorStatus(null, idAuthorStatus, limit, offset));
	}

	public static List<Author> findByIdAuthorStatus(Long idAuthorStatus) throws H2ZeroFinderException, SQLException {
		return(findByIdAuthorStatus(null, idAuthorStatus, null, null));
	}

	/**
	 * Logs not-found and SQL failures under separate messages, then returns a new empty list for
	 * either.
	 */
	public static List<Author> findByIdAuthorStatusSilent(Connection connection, Long idAuthorStatus, Integer limit, Integer offset) {
		try {
			return(AuthorFinder.findByIdAuthorStatus(connection, idAuthorStatus, limit, offset));
		} catch (H2ZeroFinderException h2zfex) {
			if(LOGGER.isWarnEnabled()) {
				LOGGER.warn("H2ZeroFinderException findByIdAuthorStatusSilent(connection: " + connection + ", " + idAuthorStatus + ", limit: " + limit + ", offset: " + offset +"): " + h2zfex.getMessage());
				if(LOGGER.isDebugEnabled()) {
					h2zfex.printStackTrace();
				}
			}
		} catch (SQLException sqlex) {
			if(LOGGER.isWarnEnabled()) {
				LOGGER.warn("SQLException findByIdAuthorStatusSilent(connection: " + connection + ", " + idAuthorStatus + ", limit: " + limit + ", offset: " + offset +"): " + sqlex.getMessage());
				if(LOGGER.isDebugEnabled()) {
					sqlex.printStackTrace();
				}
			}
		}

		return(new ArrayList<Author>());
	}

	public static List<Author> findByIdAuthorStatusSilent(Connection connection, Long idAuthorStatus) {
		return(findByIdAuthorStatusSilent(connection, idAuthorStatus, null, null));
	}
	public static List<Author> findByIdAuthorStatusSilent(Long idAuthorStatus, Integer limit, Integer offset) {
		return(findByIdAuthorStatusSilent(null, idAuthorStatus, limit, offset));
	}
	public static List<Author> findByIdAuthorStatusSilent(Long idAuthorStatus) {
		return(findByIdAuthorStatusSilent(null, idAuthorStatus, null, null));
	}

	// findByFlIsUpdating
	public static List<Author> findByFlIsUpdating(Connection connection, Boolean flIsUpdating, Integer limit, Integer offset) throws H2ZeroFinderException, SQLException {
		// Mirrors findByIdAuthorStatus with a Boolean parameter, matching authors whose
		// fl_is_updating column equals the bound value.
		boolean hasConnection = null != connection;

		String statement = null;
		String cacheKey = limit + ":" + offset;
		if(!findByFlIsUpdating_limit_statement_cache.containsKey(cacheKey)) {
			StringBuilder stringBuilder = new StringBuilder(SQL_FIND_BY_FL_IS_UPDATING);

			if(null != limit) {
				stringBuilder.append(" limit ");
				stringBuilder.append(limit);
				if(null != offset) {
					stringBuilder.append(" offset ");
					stringBuilder.append(offset);
				}
			}

			statement = stringBuilder.toString();
			findByFlIsUpdating_limit_statement_cache.put(cacheKey, statement);
		} else {
			statement = findByFlIsUpdating_limit_statement_cache.get(cacheKey);
		}

		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		List<Author> ret = null;

		try {
			if (!hasConnection) {
				connection = ConnectionManager.getConnection();
			}

			preparedStatement = connection.prepareStatement(statement);
			// The flag is the only bound value; setBoolean decides how the Boolean, including
			// null, is written to the statement.
			ConnectionManager.setBoolean(preparedStatement, 1, flIsUpdating);

			resultSet = preparedStatement.executeQuery();
			ret = list(resultSet);
		} catch (SQLException ex) {
			throw new SQLException("SQL exception in statement: " + statement, ex);
		} finally {
			if(hasConnection) {
				ConnectionManager.closeAll(resultSet, preparedStatement, null);
			} else {
				ConnectionManager.closeAll(resultSet, preparedStatement, connection);
			}
		}

		if (ret.size() == 0) {
			throw new H2ZeroFinderException("Could not find result.");
		}

		return(ret);
	}

	public static List<Author> findByFlIsUpdating(Connection connection, Boolean flIsUpdating) throws H2ZeroFinderException, SQLException {
		return(findByFlIsUpdating(connection, flIsUpdating, null, null));
	}

	public static List<Author> findByFlIsUpdating(Boolean flIsUpdating, Integer limit, Integer offset) throws H2ZeroFinderException, SQLException {
		return(findByFlIsUpdating(null, flIsUpdating, limit, offset));
	}

	public static List<Author> findByFlIsUpdating(Boolean flIsUpdating) throws H2ZeroFinderException, SQLException {
		return(findByFlIsUpdating(null, flIsUpdating, null, null));
	}

	/**
	 * Returns an empty list on any failure, so a flag value that matches no author cannot be told
	 * apart from a SQL error.
	 */
	public static List<Author> findByFlIsUpdatingSilent(Connection connection, Boolean flIsUpdating, Integer limit, Integer offset) {
		try {
			return(AuthorFinder.findByFlIsUpdating(connection, flIsUpdating, limit, offset));
		} catch (H2ZeroFinderException h2zfex) {
			if(LOGGER.isWarnEnabled()) {
				LOGGER.warn("H2ZeroFinderException findByFlIsUpdatingSilent(connection: " + connection + ", " + flIsUpdating + ", limit: " + limit + ", offset: " + offset +"): " + h2zfex.getMessage());
				if(LOGGER.isDebugEnabled()) {
					h2zfex.printStackTrace();
				}
			}
		} catch (SQLException sqlex) {
			if(LOGGER.isWarnEnabled()) {
				LOGGER.warn("SQLException findByFlIsUpdatingSilent(connection: " + connection + ", " + flIsUpdating + ", limit: " + limit + ", offset: " + offset +"): " + sqlex.getMessage());
				if(LOGGER.isDebugEnabled()) {
					sqlex.printStackTrace();
				}
			}
		}

		return(new ArrayList<Author>());
	}

	public static List<Author> findByFlIsUpdatingSilent(Connection connection, Boolean flIsUpdating) {
		return(findByFlIsUpdatingSilent(connection, flIsUpdating, null, null));
	}
	public static List<Author> findByFlIsUpdatingSilent(Boolean flIsUpdating, Integer limit, Integer offset) {
		return(findByFlIsUpdatingSilent(null, flIsUpdating, limit, offset));
	}
	public static List<Author> findByFlIsUpdatingSilent(Boolean flIsUpdating) {
		return(findByFlIsUpdatingSilent(null, flIsUpdating, null, null));
	}

	// findByTxtIdMedium
	public static Author findByTxtIdMedium(Connection connection, String txtIdMedium, Integer limit, Integer offset) throws H2ZeroFinderException, SQLException {
		// Returns the single author with the given medium id. It accepts a limit and offset like
		// the list finders, but the rows go through uniqueResult, so two matching rows throw
		// unless a limit of 1 is passed, and any offset skips candidates before that check.
		boolean hasConnection = null != connection;

		String statement = null;
		String cacheKey = limit + ":" + offset;
		if(!findByTxtIdMedium_limit_statement_cache.containsKey(cacheKey)) {
			StringBuilder stringBuilder = new StringBuilder(SQL_FIND_BY_TXT_ID_MEDIUM);

			if(null != limit) {
				stringBuilder.append(" limit ");
				stringBuilder.append(limit);
				if(null != offset) {
					stringBuilder.append(" offset ");
					stringBuilder.append(offset);
				}
			}

			statement = stringBuilder.toString();
			findByTxtIdMedium_limit_statement_cache.put(cacheKey, statement);
		} else {
			statement = findByTxtIdMedium_limit_statement_cache.get(cacheKey);
		}

		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		Author ret = null;

		try {
			if (!hasConnection) {
				connection = ConnectionManager.getConnection();
			}

			preparedStatement = connection.prepareStatement(statement);
			ConnectionManager.setVarchar(preparedStatement, 1, txtIdMedium);

			resultSet = preparedStatement.executeQuery();
			// uniqueResult reads at most two rows: the first to build the Author and the second
			// only to detect a duplicate.
			ret = uniqueResult(resultSet);
			// Closes the result set and statement as soon as the row has been read. The finally
			// block then calls closeAll on the same objects, adding the connection when this
			// method opened it.
			ConnectionManager.closeAll(resultSet, preparedStatement);
		} catch (SQLException ex) {
			throw new SQLException("SQL exception in statement: " + statement, ex);
		} catch (H2ZeroFinderException h2zfex) {
			// Adds the medium id to a duplicate-row message; a SQLException is handled by the
			// catch above and does not get this suffix.
			throw new H2ZeroFinderException(h2zfex.getMessage() + "  Additionally, the parameters were [txtIdMedium:" + txtIdMedium + "].");
		} finally {
			if(hasConnection) {
				ConnectionManager.closeAll(resultSet, preparedStatement, null);
			} else {
				ConnectionManager.closeAll(resultSet, preparedStatement, connection);
			}
		}

		// No matching row leaves ret null. It is reported here, outside the try, so this message
		// has no parameter suffix.
		if (null == ret) {
			throw new H2ZeroFinderException("Could not find result.");
		}

		return(ret);
	}

	public static Author findByTxtIdMedium(Connection connection, String txtIdMedium) throws H2ZeroFinderException, SQLException {
		return(findByTxtIdMedium(connection, txtIdMedium, null, null));
	}

	public static Author findByTxtIdMedium(String txtIdMedium, Integer limit, Integer offset) throws H2ZeroFinderException, SQLException {
		return(findByTxtIdMedium(null, txtIdMedium, limit, offset));
	}

	public static Author findByTxtIdMedium(String txtIdMedium) throws H2ZeroFinderException, SQLException {
		return(findByTxtIdMedium(null, txtIdMedium, null, null));
	}

	/**
	 * Returns null instead of throwing, whether there was no match, more than one match or a SQL
	 * failure.
	 */
	public static Author findByTxtIdMediumSilent(Connection connection, String txtIdMedium, Integer limit, Integer offset) {
		try {
			return(AuthorFinder.findByTxtIdMedium(connection, txtIdMedium, limit, offset));
		} catch (H2ZeroFinderException h2zfex) {
			if(LOGGER.isWarnEnabled()) {
				LOGGER.warn("H2ZeroFinderException findByTxtIdMediumSilent(connection: " + connection + ", " + txtIdMedium + ", limit: " + limit + ", offset: " + offset +"): " + h2zfex.getMessage());
				if(LOGGER.isDebugEnabled()) {
					h2zfex.printStackTrace();
				}
			}
		} catch (SQLException sqlex) {
			if(LOGGER.isWarnEnabled()) {
				LOGGER.warn("SQLException findByTxtIdMediumSilent(connection: " + connection + ", " + txtIdMedium + ", limit: " + limit + ", offset: " + offset +"): " + sqlex.getMessage());
				if(LOGGER.isDebugEnabled()) {
					sqlex.printStackTrace();
				}
			}
		}

		return(null);
	}

	public static Author findByTxtIdMediumSilent(Connection connection, String txtIdMedium) {
		return(findByTxtIdMediumSilent(connection, txtIdMedium, null, null));
	}
	public static Author findByTxtIdMediumSilent(String txtIdMedium, Integer limit, Integer offset) {
		return(findByTxtIdMediumSilent(null, txtIdMedium, limit, offset));
	}
	public static Author findByTxtIdMediumSilent(String txtIdMedium) {
		return(findByTxtIdMediumSilent(null, txtIdMedium, null, null));
	}

	// findAllToBeEvaluated
	public static List<Author> findAllToBeEvaluated(Connection connection, Timestamp dtmStartedFollowing, Integer limit, Integer offset) throws H2ZeroFinderException, SQLException {
		// Returns every to-be-evaluated author whose start-following time is at or before the
		// cutoff. For a cutoff of 10:00, an author started at exactly 10:00 qualifies here but is
		// excluded by findFirstToBeEvaluated and findLimitedToBeEvaluated, which use a strict
		// comparison.
		boolean hasConnection = null != connection;

		String statement = null;
		String cacheKey = limit + ":" + offset;
		if(!findAllToBeEvaluated_limit_statement_cache.containsKey(cacheKey)) {
			StringBuilder stringBuilder = new StringBuilder(SQL_FIND_ALL_TO_BE_EVALUATED);

			if(null != limit) {
				stringBuilder.append(" limit ");
				stringBuilder.append(limit);
				if(null != offset) {
					stringBuilder.append(" offset ");
					stringBuilder.append(offset);
				}
			}

			statement = stringBuilder.toString();
			findAllToBeEvaluated_limit_statement_cache.put(cacheKey, statement);
		} else {
			statement = findAllToBeEvaluated_limit_statement_cache.get(cacheKey);
		}

		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		List<Author> ret = null;

		try {
			if (!hasConnection) {
				connection = ConnectionManager.getConnection();
			}

			preparedStatement = connection.prepareStatement(statement);
			// The cutoff timestamp is the only bound parameter; the status name is fixed inside
			// the SQL subquery.
			ConnectionManager.setDatetime(preparedStatement, 1, dtmStartedFollowing);

			resultSet = preparedStatement.executeQuery();
			ret = list(resultSet);
		} catch (SQLException ex) {
			throw new SQLException("SQL exception in statement: " + statement, ex);
		} finally {
			if(hasConnection) {
				ConnectionManager.closeAll(resultSet, preparedStatement, null);
			} else {
				ConnectionManager.closeAll(resultSet, preparedStatement, connection);
			}
		}

		// An empty list raises not-found here; findAllToBeEvaluatedSilent returns an empty list
		// for the same case.
		if (ret.size() == 0) {
			throw new H2ZeroFinderException("Could not find result.");
		}

		return(ret);
	}

	public static List<Author> findAllToBeEvaluated(Connection connection, Timestamp dtmStartedFollowing) throws H2ZeroFinderException, SQLException {
		return(findAllToBeEvaluated(connection, dtmStartedFollowing, null, null));
	}

	public static List<Author> findAllToBeEvaluated(Timestamp dtmStartedFollowing, Integer limit, Integer offset) throws H2ZeroFinderException, SQLException {
		return(findAllToBeEvaluated(null, dtmStartedFollowing, limit, offset));
	}

	public static List<Author> findAllToBeEvaluated(Timestamp dtmStartedFollowing) throws H2ZeroFinderException, SQLException {
		return(findAllToBeEvaluated(null, dtmStartedFollowing, null, null));
	}

	/**
	 * Logs with the cutoff, limit and offset, then returns a new empty list for either failure
	 * type.
	 */
	public static List<Author> findAllToBeEvaluatedSilent(Connection connection, Timestamp dtmStartedFollowing, Integer limit, Integer offset) {
		try {
			return(AuthorFinder.findAllToBeEvaluated(connection, dtmStartedFollowing, limit, offset));
		} catch (H2ZeroFinderException h2zfex) {
			if(LOGGER.isWarnEnabled()) {
				LOGGER.warn("H2ZeroFinderException findAllToBeEvaluatedSilent(connection: " + connection + ", " + dtmStartedFollowing + ", limit: " + limit + ", offset: " + offset +"): " + h2zfex.getMessage());
				if(LOGGER.isDebugEnabled()) {
					h2zfex.printStackTrace();
				}
			}
		} catch (SQLException sqlex) {
			if(LOGGER.isWarnEnabled()) {
				LOGGER.warn("SQLException findAllToBeEvaluatedSilent(connection: " + connection + ", " + dtmStartedFollowing + ", limit: " + limit + ", offset: " + offset +"): " + sqlex.getMessage());
				if(LOGGER.isDebugEnabled()) {
					sqlex.printStackTrace();
				}
			}
		}

		return(new ArrayList<Author>());
	}

	public static List<Author> findAllToBeEvaluatedSilent(Connection connection, Timestamp dtmStartedFollowing) {
		return(findAllToBeEvaluatedSilent(connection, dtmStartedFollowing, null, null));
	}
	public static List<Author> findAllToBeEvaluatedSilent(Timestamp dtmStartedFollowing, Integer limit, Integer offset) {
		return(findAllToBeEvaluatedSilent(null, dtmStartedFollowing, limit, offset));
	}
	public static List<Author> findAllToBeEvaluatedSilent(Timestamp dtmStartedFollowing) {
		return(findAllToBeEvaluatedSilent(null, dtmStartedFollowing, null, null));
	}

	// findFirstToBeEvaluated
	public static Author findFirstToBeEvaluated(Connection connection, Timestamp dtmStartedFollowing, Integer limit, Integer offset) throws H2ZeroFinderException, SQLException {
		// Returns the author with the oldest start-following time strictly before the cutoff.
		// Because it maps with uniqueResult, callers pass a limit of 1: with a null limit and
		// three qualifying authors, reading the second row makes the call throw instead of
		// returning the oldest.
		boolean hasConnection = null != connection;

		String statement = null;
		String cacheKey = limit + ":" + offset;
		if(!findFirstToBeEvaluated_limit_statement_cache.containsKey(cacheKey)) {
			StringBuilder stringBuilder = new StringBuilder(SQL_FIND_FIRST_TO_BE_EVALUATED);

			if(null != limit) {
				stringBuilder.append(" limit ");
				stringBuilder.append(limit);
				if(null != offset) {
					stringBuilder.append(" offset ");
					stringBuilder.append(offset);
				}
			}

			statement = stringBuilder.toString();
			findFirstToBeEvaluated_limit_statement_cache.put(cacheKey, statement);
		} else {
			statement = findFirstToBeEvaluated_limit_statement_cache.get(cacheKey);
		}

		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		Author ret = null;

		try {
			if (!hasConnection) {
				connection = ConnectionManager.getConnection();
			}

			preparedStatement = connection.prepareStatement(statement);
			ConnectionManager.setDatetime(preparedStatement, 1, dtmStartedFollowing);

			resultSet = preparedStatement.executeQuery();
			ret = uniqueResult(resultSet);
			// Releases the statement right after mapping; the finally block calls closeAll again
			// and also closes the connection when this method opened it.
			ConnectionManager.closeAll(resultSet, preparedStatement);
		} catch (SQLException ex) {
			throw new SQLException("SQL exception in statement: " + statement, ex);
		} catch (H2ZeroFinderException h2zfex) {
			// Adds the cutoff to a duplicate-row message so the failing call can be identified in
			// the log.
			throw new H2ZeroFinderException(h2zfex.getMessage() + "  Additionally, the parameters were [dtmStartedFollowing:" + dtmStartedFollowing + "].");
		} finally {
			if(hasConnection) {
				ConnectionManager.closeAll(resultSet, preparedStatement, null);
			} else {
				ConnectionManager.closeAll(resultSet, preparedStatement, connection);
			}
		}

		// No qualifying author, or an offset past all candidates, ends here with not-found.
		if (null == ret) {
			throw new H2ZeroFinderException("Could not find result.");
		}

		return(ret);
	}

	public static Author findFirstToBeEvaluated(Connection connection, Timestamp dtmStartedFollowing) throws H2ZeroFinderException, SQLException {
		return(findFirstToBeEvaluated(connection, dtmStartedFollowing, null, null));
	}

	public static Author findFirstToBeEvaluated(Timestamp dtmStartedFollowing, Integer limit, Integer offset) throws H2ZeroFinderException, SQLException {
		return(findFirstToBeEvaluated(null, dtmStartedFollowing, limit, offset));
	}

	public static Author findFirstToBeEvaluated(Timestamp dtmStartedFollowing) throws H2ZeroFinderException, SQLException {
		return(findFirstToBeEvaluated(null, dtmStartedFollowing, null, null));
	}

	/**
	 * Returns null on no candidate, more than one unlimited candidate, or a SQL failure.
	 */
	public static Author findFirstToBeEvaluatedSilent(Connection connection, Timestamp dtmStartedFollowing, Integer limit, Integer offset) {
		try {
			return(AuthorFinder.findFirstToBeEvaluated(connection, dtmStartedFollowing, limit, offset));
		} catch (H2ZeroFinderException h2zfex) {
			if(LOGGER.isWarnEnabled()) {
				LOGGER.warn("H2ZeroFinderException findFirstToBeEvaluatedSilent(connection: " + connection + ", " + dtmStartedFollowing + ", limit: " + limit + ", offset: " + offset +"): " + h2zfex.getMessage());
				if(LOGGER.isDebugEnabled()) {
					h2zfex.printStackTrace();
				}
			}
		} catch (SQLException sqlex) {
			if(LOGGER.isWarnEnabled()) {
				LOGGER.warn("SQLException findFirstToBeEvaluatedSilent(connection: " + connection + ", " + dtmStartedFollowing + ", limit: " + limit + ", offset: " + offset +"): " + sqlex.getMessage());
				if(LOGGER.isDebugEnabled()) {
					sqlex.printStackTrace();
				}
			}
		}

		return(null);
	}

	public static Author findFirstToBeEvaluatedSilent(Connection connection, Timestamp dtmStartedFollowing) {
		return(findFirstToBeEvaluatedSilent(connection, dtmStartedFollowing, null, null));
	}
	public static Author findFirstToBeEvaluatedSilent(Timestamp dtmStartedFollowing, Integer limit, Integer offset) {
		return(findFirstToBeEvaluatedSilent(null, dtmStartedFollowing, limit, offset));
	}
	public static Author findFirstToBeEvaluatedSilent(Timestamp dtmStartedFollowing) {
		return(findFirstToBeEvaluatedSilent(null, dtmStartedFollowing, null, null));
	}

	// findLimitedToBeEvaluated
	public static List<Author> findLimitedToBeEvaluated(Connection connection, Timestamp dtmStartedFollowing, Integer limit, Integer offset) throws H2ZeroFinderException, SQLException {
		// Runs the same filter and ordering as findFirstToBeEvaluated but returns a list. With
		// limit 5 and offset 0 the five oldest candidates come back; with offset 5, the next five.
		boolean hasConnection = null != connection;

		String statement = null;
		String cacheKey = limit + ":" + offset;
		if(!findLimitedToBeEvaluated_limit_statement_cache.containsKey(cacheKey)) {
			StringBuilder stringBuilder = new StringBuilder(SQL_FIND_LIMITED_TO_BE_EVALUATED);

			if(null != limit) {
				stringBuilder.append(" limit ");
				stringBuilder.append(limit);
				if(null != offset) {
					stringBuilder.append(" offset ");
					stringBuilder.append(offset);
				}
			}

			statement = stringBuilder.toString();
			findLimitedToBeEvaluated_limit_statement_cache.put(cacheKey, statement);
		} else {
			statement = findLimitedToBeEvaluated_limit_statement_cache.get(cacheKey);
		}

		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		List<Author> ret = null;

		try {
			if (!hasConnection) {
				connection = ConnectionManager.getConnection();
			}

			preparedStatement = connection.prepareStatement(statement);
			ConnectionManager.setDatetime(preparedStatement, 1, dtmStartedFollowing);

			resultSet = preparedStatement.executeQuery();
			// list keeps the rows in the order the statement returns them, so the list runs from
			// the oldest start-following time to the newest.
			ret = list(resultSet);
		} catch (SQLException ex) {
			throw new SQLException("SQL exception in statement: " + statement, ex);
		} finally {
			if(hasConnection) {
				ConnectionManager.closeAll(resultSet, preparedStatement, null);
			} else {
				ConnectionManager.closeAll(resultSet, preparedStatement, connection);
			}
		}

		// A page past the last candidate is reported as not-found rather than as an empty list.
		if (ret.size() == 0) {
			throw new H2ZeroFinderException("Could not find result.");
		}

		return(ret);
	}

	public static List<Author> findLimitedToBeEvaluated(Connection connection, Timestamp dtmStartedFollowing) throws H2ZeroFinderException, SQLException {
		return(findLimitedToBeEvaluated(connection, dtmStartedFollowing, null, null));
	}

	public static List<Author> findLimitedToBeEvaluated(Timestamp dtmStartedFollowing, Integer limit, Integer offset) throws H2ZeroFinderException, SQLException {
		return(findLimitedToBeEvaluated(null, dtmStartedFollowing, limit, offset));
	}

	public static List<Author> findLimitedToBeEvaluated(Timestamp dtmStartedFollowing) throws H2ZeroFinderException, SQLException {
		return(findLimitedToBeEvaluated(null, dtmStartedFollowing, null, null));
	}

	/**
	 * Returns a new empty list on any failure, so callers looping over pages stop on either an
	 * empty page or an error.
	 */
	public static List<Author> findLimitedToBeEvaluatedSilent(Connection connection, Timestamp dtmStartedFollowing, Integer limit, Integer offset) {
		try {
			return(AuthorFinder.findLimitedToBeEvaluated(connection, dtmStartedFollowing, limit, offset));
		} catch (H2ZeroFinderException h2zfex) {
			if(LOGGER.isWarnEnabled()) {
				LOGGER.warn("H2ZeroFinderException findLimitedToBeEvaluatedSilent(connection: " + connection + ", " + dtmStartedFollowing + ", limit: " + limit + ", offset: " + offset +"): " + h2zfex.getMessage());
				if(LOGGER.isDebugEnabled()) {
					h2zfex.printStackTrace();
				}
			}
		} catch (SQLException sqlex) {
			if(LOGGER.isWarnEnabled()) {
				LOGGER.warn("SQLException findLimitedToBeEvaluatedSilent(connection: " + connection + ", " + dtmStartedFollowing + ", limit: " + limit + ", offset: " + offset +"): " + sqlex.getMessage());
				if(LOGGER.isDebugEnabled()) {
					sqlex.printStackTrace();
				}
			}
		}

		return(new ArrayList<Author>());
	}

	public static List<Author> findLimitedToBeEvaluatedSilent(Connection connection, Timestamp dtmStartedFollowing) {
		return(findLimitedToBeEvaluatedSilent(connection, dtmStartedFollowing, null, null));
	}
	public static List<Author> findLimitedToBeEvaluatedSilent(Timestamp dtmStartedFollowing, Integer limit, Integer offset) {
		return(findLimitedToBeEvaluatedSilent(null, dtmStartedFollowing, limit, offset));
	}
	public static List<Author> findLimitedToBeEvaluatedSilent(Timestamp dtmStartedFollowing) {
		return(findLimitedToBeEvaluatedSilent(null, dtmStartedFollowing, null, null));
	}


	/**
	 * Maps a result expected to hold at most one row. It reads the first row's 13 columns by
	 * position, in select-list order, and builds the Author, then advances once more: a second row
	 * throws and an empty result returns null. It leaves closing the result set to the calling
	 * finder.
	 */
	private static Author uniqueResult(ResultSet resultSet) throws H2ZeroFinderException, SQLException {
		if (resultSet.next()) {
			Long idAuthor = ConnectionManager.getNullableResultLong(resultSet, 1);
			Long idAuthorStatus = ConnectionManager.getNullableResultLong(resultSet, 2);
			String txtIdMedium = ConnectionManager.getNullableResultString(resultSet, 3);
			String nmAuthor = ConnectionManager.getNullableResultString(resultSet, 4);
			String nmUsername = ConnectionManager.getNullableResultString(resultSet, 5);
			String txtBio = ConnectionManager.getNullableResultString(resultSet, 6);
			String txtUrlCacheImage = ConnectionManager.getNullableResultString(resultSet, 7);
			Long numFollowing = ConnectionManager.getNullableResultLong(resultSet, 8);
			Long numFollowers = ConnectionManager.getNullableResultLong(resultSet, 9);
			Timestamp dtmStartedFollowing = ConnectionManager.getNullableResultTimestamp(resultSet, 10);
			Boolean flIsUpdating = ConnectionManager.getNullableResultBoolean(resultSet, 11);
			Boolean flAuthorIsFollowingUser = ConnectionManager.getNullableResultBoolean(resultSet, 12);
			Boolean flAuthorIsFollowedByUser = ConnectionManager.getNullableResultBoolean(resultSet, 13);

			Author author = new Author(idAuthor, idAuthorStatus, txtIdMedium, nmAuthor, nmUsername, txtBio, txtUrlCacheImage, numFollowing, numFollowers, dtmStartedFollowing, flIsUpdating, flAuthorIsFollowingUser, flAuthorIsFollowedByUser);

			// This extra next() is the duplicate check; it reads at most one more row, so a large
			// result is never read in full.
			if (resultSet.next()) {
				throw new H2ZeroFinderException("More than one result in resultset for unique finder.");
			}
			return (author);
		}

		return (null);
	}

	/**
	 * Reads every remaining row into a new ArrayList, one Author per row, using the same
	 * positional mapping as uniqueResult. An empty result gives an empty list, never null, which
	 * the finders' size checks rely on.
	 */
	private static List<Author> list(ResultSet resultSet) throws SQLException {
		List<Author> arrayList = new ArrayList<Author>();
		while (resultSet.next()) {
			// Positions 1 to 13 follow the select list and the Author constructor's argument
			// order; changing one of the three requires changing all of them.
			arrayList.add(new Author(
				ConnectionManager.getNullableResultLong(resultSet, 1), 
				ConnectionManager.getNullableResultLong(resultSet, 2), 
				ConnectionManager.getNullableResultString(resultSet, 3), 
				ConnectionManager.getNullableResultString(resultSet, 4), 
				ConnectionManager.getNullableResultString(resultSet, 5), 
				ConnectionManager.getNullableResultString(resultSet, 6), 
				ConnectionManager.getNullableResultString(resultSet, 7), 
				ConnectionManager.getNullableResultLong(resultSet, 8), 
				ConnectionManager.getNullableResultLong(resultSet, 9), 
				ConnectionManager.getNullableResultTimestamp(resultSet, 10), 
				ConnectionManager.getNullableResultBoolean(resultSet, 11), 
				ConnectionManager.getNullableResultBoolean(resultSet, 12), 
				ConnectionManager.getNullableResultBoolean(resultSet, 13)));
		}

		return (arrayList);
	}
}
