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
import jalronia.maxiumiser.h2zero.model.Topic;

/**
 * These are static finders for the topic table. Each finder throws on no result or on error, and
 * its Silent counterpart logs a warning and returns null or an empty list instead.
 */
public class TopicFinder {
	private static final String BINDER = "TOPIC";
	private static final Logger LOGGER = LoggerFactory.getLogger(TopicFinder.class);

	/**
	 * The column order here is a contract. uniqueResult and list read the columns by position 1 to
	 * 10, so adding, removing or reordering a column means updating both readers to match. There
	 * is no order by clause, so rows, and any limit/offset page, come back in whatever order the
	 * database chooses.
	 */
	private static final String SQL_SELECT_START = "select id_topic, nm_topic, txt_slug_topic, txt_topic_related, fl_is_selected, fl_is_custom, fl_is_updating, num_followers, num_stories, dtm_last_update from topic";
	private static final String SQL_BUILTIN_FIND_BY_PRIMARY_KEY = SQL_SELECT_START + " where id_topic = ?";
	private static final String SQL_FIND_BY_TXT_SLUG_TOPIC = SQL_SELECT_START + " where txt_slug_topic = ?";
	/**
	 * The flag is compared with the integer 1, so rows where fl_is_selected is 0 or NULL are
	 * excluded.
	 */
	private static final String SQL_FIND_ALL_SELECTED = SQL_SELECT_START + " where fl_is_selected = 1";

	/**
	 * Each finder has its own statement cache because the keys only hold "limit:offset". A shared
	 * cache would hand one finder's SQL to another for the same paging values. Each cache is
	 * created with 1024 as its LruCache argument.
	 */
	private static final LruCache<String, String> findAll_limit_statement_cache = new LruCache<String, String>(1024);
	private static final LruCache<String, String> findByTxtSlugTopic_limit_statement_cache = new LruCache<String, String>(1024);
	private static final LruCache<String, String> findAllSelected_limit_statement_cache = new LruCache<String, String>(1024);

	/**
	 * The class holds only static methods and is not meant to be instantiated.
	 */
	private TopicFinder() { }

	/**
	 * Find a single 'Topic' given the primary key
	 *
	 * <p>The SQL that is executed is as follows:</p>
	 *
	 * <pre>
	 * select id_topic, nm_topic, txt_slug_topic, txt_topic_related, fl_is_selected, fl_is_custom, fl_is_updating, num_followers, num_stories, dtm_last_update from topic where id_topic = ?
	 * </pre>
	 *
	 * @param conn the connection to use
	 * @param idTopic the value to use in the search criteria of Topic
	 *
	 * @return the found Topic
	 *
	 * @throws H2ZeroFinderException if no result was found
	 */
	public static Topic findByPrimaryKey(Connection conn, Long idTopic) throws H2ZeroFinderException {
		Topic topic = null;
		PreparedStatement ps = null;
		ResultSet resultSet = null;

		// The key is checked before any statement is prepared. Without this, setLong would unbox
		// null and throw a NullPointerException rather than a finder exception.
		if(null == idTopic) {
			throw new H2ZeroFinderException("Could not find result as the primary key field [idTopic] was null.");
		}

		try {
			ps = conn.prepareStatement(SQL_BUILTIN_FIND_BY_PRIMARY_KEY);
			ps.setLong(1, idTopic);
			resultSet = ps.executeQuery();
			topic = uniqueResult(resultSet);
		} catch (H2ZeroFinderException | SQLException ex) {
			throw new H2ZeroFinderException(ex.getMessage() + "  Additionally, the parameters were [idTopic:" + idTopic + "].");

		} finally {
			// Only the result set and statement are closed. The connection belongs to the caller
			// and stays open.
			ConnectionManager.closeAll(resultSet, ps);
		}
		// Zero rows reach here as null from uniqueResult. This check is outside the try block, so
		// its message carries no "Additionally" suffix.
		if(null == topic) {
			throw new H2ZeroFinderException("Could not find result the parameters were [idTopic:" + idTopic + "].");
		}
		return(topic);
	}

	/**
	 * Find a single 'Topic' given the primary key
	 *
	 * <p>The SQL that is executed is as follows:</p>
	 *
	 * <pre>
	 * select id_topic, nm_topic, txt_slug_topic, txt_topic_related, fl_is_selected, fl_is_custom, fl_is_updating, num_followers, num_stories, dtm_last_update from topic where id_topic = ?
	 * </pre>
	 *
	 * @param idTopic the value to use in the search criteria of Topic
	 *
	 * @return the found Topic
	 *
	 * @throws H2ZeroFinderException if no result was found
	 */
	public static Topic findByPrimaryKey(Long idTopic) throws H2ZeroFinderException {
		if(null == idTopic) {
			throw new H2ZeroFinderException("Could not find result as the primary key field [idTopic] was null.");
		}

		Topic topic = null;
		// The pooled connection is closed by try-with-resources whether the lookup succeeds or
		// throws.
		try (Connection conn = ConnectionManager.getConnection()) {
			topic = findByPrimaryKey(conn, idTopic);
		} catch (SQLException | H2ZeroFinderException ex) {
			throw new H2ZeroFinderException(ex.getMessage() + "  Additionally, the parameters were [idTopic:" + idTopic + "].");
		}

		if(null == topic) {
			throw new H2ZeroFinderException("Could not find result the parameters were [idTopic:" + idTopic + "].");
		}

		return(topic);
	}

	/**
	 * Find a single 'Topic' given the primary key but won't throw an exception if one
	 * is not found.
	 * 
	 * <p>The SQL that is executed is as follows:</p>
	 *
	 * <pre>
	 * select id_topic, nm_topic, txt_slug_topic, txt_topic_related, fl_is_selected, fl_is_custom, fl_is_updating, num_followers, num_stories, dtm_last_update from topic where id_topic = ?
	 * </pre>
	 * 
	 * @param conn the connection to use
	 * @param idTopic the value to use in the search criteria of Topic
	 *
	 * @return the found Topic - or 'null' if not found
	 */
	public static Topic findByPrimaryKeySilent(Connection conn, Long idTopic) {
		// Only H2ZeroFinderException is caught. That covers a null key, no row, more than one row
		// and SQL errors, because the connection-taking overload wraps SQLException. Runtime
		// exceptions, such as from a null connection, still propagate.
		try {
			return(findByPrimaryKey(conn, idTopic));
		} catch (H2ZeroFinderException h2zfex) {
			if(LOGGER.isWarnEnabled()) {
				LOGGER.warn("H2ZeroFinderException findByPrimaryKeySilent(" + idTopic + "): " + h2zfex.getMessage());
				if(LOGGER.isDebugEnabled()) {
					// The stack trace goes to standard error, not to the logger, and only when
					// debug logging is enabled.
					h2zfex.printStackTrace();
				}
			}
		}
		return(null);
	}

	/**
	 * Find a single 'Topic' given the primary key but won't throw an exception if one
	 * is not found.
	 * 
	 * <p>The SQL that is executed is as follows:</p>
	 *
	 * <pre>
	 * select id_topic, nm_topic, txt_slug_topic, txt_topic_related, fl_is_selected, fl_is_custom, fl_is_updating, num_followers, num_stories, dtm_last_update from topic where id_topic = ?
	 * </pre>
	 * 
	 * @param idTopic the value to use in the search criteria of Topic
	 *
	 * @return the found Topic - or 'null' if not found
	 */
	public static Topic findByPrimaryKeySilent(Long idTopic) {
		try {
			return(findByPrimaryKey(idTopic));
		} catch (H2ZeroFinderException h2zfex) {
			if(LOGGER.isWarnEnabled()) {
				LOGGER.warn("H2ZeroFinderException findByPrimaryKeySilent(" + idTopic + "): " + h2zfex.getMessage());
				if(LOGGER.isDebugEnabled()) {
					h2zfex.printStackTrace();
				}
			}
		}
		return(null);
	}

	/**
	 * Find all of the Topics
	 *
	 * <p>The SQL that is executed is as follows:</p>
	 *
	 * <pre>
	 * select id_topic, nm_topic, txt_slug_topic, txt_topic_related, fl_is_selected, fl_is_custom, fl_is_updating, num_followers, num_stories, dtm_last_update from topic
	 * </pre>
	 *
	 * @param conn optional connection (will use a connection from the connection pool if not supplied)
	 * @param limit optional result limit (will return all if no limit supplied)
	 * @param offset optional result offset (will return the result set starting at this offset)
	 *
	 * @return the list of Topics
	 *
	 * @throws H2ZeroFinderException if there was a problem finding anything
	 */
	public static List<Topic> findAll(Connection conn, Integer limit, Integer offset) throws SQLException, H2ZeroFinderException {
		// This is captured before conn may be replaced with a pooled connection. The finally block
		// uses it to close only a connection this method obtained itself, and leaves a caller's
		// connection open.
		boolean hasConnection = (null != conn);

		String statement = null;
		// The key is built from the boxed values, so limit 10 and offset 20 give "10:20",
		// producing "... from topic limit 10 offset 20". With no limit, the offset is ignored:
		// limit null and offset 5 give key "null:5" and SQL with neither clause.
		String cacheKey = limit + ":" + offset;
		if(!findAll_limit_statement_cache.containsKey(cacheKey)) {
			StringBuilder stringBuilder = new StringBuilder(SQL_SELECT_START);
			if(null != limit) {
				stringBuilder.append(" limit ");
				stringBuilder.append(limit);
				if(null != offset) {
					stringBuilder.append(" offset ");
					stringBuilder.append(offset);
				}
			}
			statement = stringBuilder.toString();
			findAll_limit_statement_cache.put(cacheKey, statement);
		} else {
			statement = findAll_limit_statement_cache.get(cacheKey);
		}
		PreparedStatement ps = null;
		ResultSet resultSet = null;

		// The connection is fetched outside the try block. If fetching fails, nothing has been
		// opened, and the finally block does not run.
		if(conn == null) {
			conn = ConnectionManager.getConnection();
		}
		List<Topic> results = new ArrayList<Topic>();
		try {
			ps = conn.prepareStatement(statement);
			resultSet = ps.executeQuery();
			results = list(resultSet);
		} catch (SQLException ex) {
			if(LOGGER.isWarnEnabled()) {
				LOGGER.warn("SQLException findAll(): " + ex.getMessage());
				if(LOGGER.isDebugEnabled()) {
					ex.printStackTrace();
				}
			}
		// The original SQLException is rethrown unchanged after logging, so callers see the
		// driver's own message.
		throw ex;
		} finally {
			if(hasConnection) {
				// Passing null for the connection leaves the caller's connection open while
				// closing the result set and statement.
				ConnectionManager.closeAll(resultSet, ps, null);
			} else {
			ConnectionManager.closeAll(resultSet, ps, conn);
			}
		}
		// An empty table is reported as a failure, not as an empty list. Callers that want an
		// empty list must use findAllSilent.
		if(results.size() == 0) {
			throw new H2ZeroFinderException("Could not find any results for findAll");
		}

		return(results);
	}

	/**
	 * Find all of the Topic
	 *
	 * <p>The SQL that is executed is as follows:</p>
	 *
	 * <pre>
	 * select id_topic, nm_topic, txt_slug_topic, txt_topic_related, fl_is_selected, fl_is_custom, fl_is_updating, num_followers, num_stories, dtm_last_update from topic
	 * </pre>
	 *
	 * @return the list of Topic
	 *
	 * @throws H2ZeroFinderException if there was a problem finding anything
	 */

	public static List<Topic> findAll() throws SQLException, H2ZeroFinderException {
		return(findAll(null, null, null));
	}

	/**
	 * Find all of the Topic
	 *
	 * <p>The SQL that is executed is as follows:</p>
	 *
	 * <pre>
	 * select id_topic, nm_topic, txt_slug_topic, txt_topic_related, fl_is_selected, fl_is_custom, fl_is_updating, num_followers, num_stories, dtm_last_update from topic
	 * </pre>
	 *
	 * @param conn optional connection (will use a connection from the connection pool if not supplied)
	 *
	 * @return the list of Topics
	 *
	 * @throws H2ZeroFinderException if there was a problem finding anything
	 */

	public static List<Topic> findAll(Connection conn) throws SQLException, H2ZeroFinderException {
		return(findAll(conn, null, null));
	}

	/**
	 * Find all of the Topic
	 *
	 * <p>The SQL that is executed is as follows:</p>
	 *
	 * <pre>
	 * select id_topic, nm_topic, txt_slug_topic, txt_topic_related, fl_is_selected, fl_is_custom, fl_is_updating, num_followers, num_stories, dtm_last_update from topic
	 * </pre>
	 *
	 * @param limit optional result limit (will return all if no limit supplied)
	 * @param offset optional result offset (will return the result set starting at this offset)
	 *
	 * @return the list of Topics
	 *
	 * @throws H2ZeroFinderException if there was a problem finding anything
	 */

	public static List<Topic> findAll(Integer limit, Integer offset) throws SQLException, H2ZeroFinderException {
		// Passing no connection makes findAll take one from the pool and close it before
		// returning.
		return(findAll(null, limit, offset));
	}

	/**
	 * Find all the Topic - optionally using a connection and optionally 
	 * 'paging' the results
	 * but won't throw an exception.  If an exception is thrown, an empty list will 
	 * be returned
	 * 
	 * <p>The SQL that is executed is as follows:</p>
	 *
	 * <pre>
	 * select id_topic, nm_topic, txt_slug_topic, txt_topic_related, fl_is_selected, fl_is_custom, fl_is_updating, num_followers, num_stories, dtm_last_update from topic
	 * </pre>
	 * 
	 * @param conn optional database connection
	 * @param limit optional page size
	 * @param offset optional starting offset
	 *
	 * @return the list of found Topic - or an empty List if no result could be found
	 */

	public static List<Topic> findAllSilent(Connection conn, Integer limit, Integer offset) {
		// Both checked exceptions, including the no-results case, collapse to a new empty list.
		// Callers cannot tell an empty table from an SQL error except through the log.
		try {
			return(findAll(conn, limit, offset));
		} catch (SQLException | H2ZeroFinderException ex) {
			if(LOGGER.isWarnEnabled()) {
				LOGGER.warn("Exception findAllSilent(connection: " + conn + ", limit: " + limit + ", offset: " + offset + "): " + ex.getMessage());
				if(LOGGER.isDebugEnabled()) {
					ex.printStackTrace();
				}
			}
		}
		// A fresh ArrayList is returned on every failure, so the caller may modify it.
		return(new ArrayList<Topic>());
	}

	/**
	 * Find all the Topic but without 'paging' the results and won't throw an 
	 * exception.  If an exception is thrown, an empty list will be returned
	 * 
	 * <p>The SQL that is executed is as follows:</p>
	 *
	 * <pre>
	 * select id_topic, nm_topic, txt_slug_topic, txt_topic_related, fl_is_selected, fl_is_custom, fl_is_updating, num_followers, num_stories, dtm_last_update from topic
	 * </pre>
	 * 
	 * @param conn optional database connection
	 *
	 * @return the list of found Topic - or an empty List if no result could be found
	 */

	public static List<Topic> findAllSilent(Connection conn) {
		return(findAllSilent(conn, null, null));
	}

	/**
	 * Find all the Topic - optionally 'paging' the results
	 * but won't throw an exception.  If an exception is thrown, an empty list will 
	 * be returned
	 * 
	 * <p>The SQL that is executed is as follows:</p>
	 *
	 * <pre>
	 * select id_topic, nm_topic, txt_slug_topic, txt_topic_related, fl_is_selected, fl_is_custom, fl_is_updating, num_followers, num_stories, dtm_last_update from topic
	 * </pre>
	 * 
	 * @param limit optional page size
	 * @param offset optional starting offset
	 *
	 * @return the list of found Topic - or an empty List if no result could be found
	 */

	public static List<Topic> findAllSilent(Integer limit, Integer offset) {
		return(findAllSilent(null, limit, offset));
	}

	/**
	 * Find all the Topic but without 'paging' the results and won't throw an 
	 * exception.  If an exception is thrown, an empty list will be returned
	 * 
	 * <p>The SQL that is executed is as follows:</p>
	 *
	 * <pre>
	 * select id_topic, nm_topic, txt_slug_topic, txt_topic_related, fl_is_selected, fl_is_custom, fl_is_updating, num_followers, num_stories, dtm_last_update from topic
	 * </pre>
	 * 
	 *
	 * @return the list of found Topic - or an empty List if no result could be found
	 */

	public static List<Topic> findAllSilent() {
		return(findAllSilent(null, null, null));
	}


	/**
	 * Find a single 'Topic' given the column 'txt_slug_topic'.
	 *
	 * <p>The SQL that is executed is as follows:</p>
	 *
	 * <pre>
	 * select id_topic, nm_topic, txt_slug_topic, txt_topic_related, fl_is_selected, fl_is_custom, fl_is_updating, num_followers, num_stories, dtm_last_update from topic where txt_slug_topic = ?
	 * </pre>
	 *
	 * @param conn optional connection (will use a connection from the pool if not supplied)
	 * @param txtSlugTopic the value to use in the search criteria
	 * @param limit optional result limit
	 * @param offset optional result offset (will return the result set starting at this offset)
	 *
	 * @return the unique Topic if found
	 *
	 * @throws H2ZeroFinderException if more than 1 result found or there was a problem finding.
	 * @throws SQLException where there is a problem in the SQL
	 */

	public static Topic findByTxtSlugTopic(Connection conn, String txtSlugTopic, Integer limit, Integer offset) throws H2ZeroFinderException, SQLException  {
		boolean hasConnection = (null != conn);
		String statement = null;
		String cacheKey = limit + ":" + offset;
		if(!findByTxtSlugTopic_limit_statement_cache.containsKey(cacheKey)) {
			StringBuilder stringBuilder = new StringBuilder(SQL_FIND_BY_TXT_SLUG_TOPIC);
			if(null != limit) {
				stringBuilder.append(" limit ");
				stringBuilder.append(limit);
				if(null != offset) {
					stringBuilder.append(" offset ");
					stringBuilder.append(offset);
				}
			}
			statement = stringBuilder.toString();
			findByTxtSlugTopic_limit_statement_cache.put(cacheKey, statement);
		} else {
			statement = findByTxtSlugTopic_limit_statement_cache.get(cacheKey);
		}
		PreparedStatement ps = null;
		ResultSet resultSet = null;
		Topic result = null;

		try {
			// The connection is fetched inside the try block here. A failure to obtain one
			// surfaces as an SQLException wrapped with the statement text.
			if(!hasConnection) {
				conn = ConnectionManager.getConnection();
			}

			ps = conn.prepareStatement(statement);
			ConnectionManager.setVarchar(ps, 1, txtSlugTopic);

			resultSet = ps.executeQuery();

			// A limit of 1 means the duplicate check can never fire, so the first matching row is
			// returned silently. With limit 1 and offset 2, the third matching row is returned if
			// one exists, and null results otherwise.
			result = uniqueResult(resultSet);

			// The result set and statement are closed here on success, then closed again in the
			// finally block. JDBC defines a second close of these objects as a no-op.
			ConnectionManager.closeAll(resultSet, ps);
		} catch (SQLException ex) {
			// The wrapped exception keeps the cause and the SQL text, but not the slug value.
			throw new SQLException("SQL exception in statement: " + statement, ex);
		} catch (H2ZeroFinderException h2zfex) {
			// Only uniqueResult raises this inside the try block, so it signals more than one
			// matching row.
			throw new H2ZeroFinderException(h2zfex.getMessage() + "  Additionally, the parameters were [txtSlugTopic:" + txtSlugTopic + "].");
		} finally {
			if(hasConnection) {
				ConnectionManager.closeAll(resultSet, ps, null);
			} else {
			ConnectionManager.closeAll(resultSet, ps, conn);
			}
		}
		// No matching row is also a failure here. Only the Silent variants turn it into null.
		if(null == result) {
			throw new H2ZeroFinderException("Could not find result.");
		}

		return(result);
	}

	/**
	 * Find a single 'Topic' given the column 'txt_slug_topic'.
	 *
	 * <p>The SQL that is executed is as follows:</p>
	 *
	 * <pre>
	 * select id_topic, nm_topic, txt_slug_topic, txt_topic_related, fl_is_selected, fl_is_custom, fl_is_updating, num_followers, num_stories, dtm_last_update from topic where txt_slug_topic = ?
	 * </pre>
	 *
	 * @param conn optional connection (will use a connection from the pool if not supplied)
	 * @param txtSlugTopic the value to use in the search criteria
	 *
	 * @return the unique Topic if found
	 *
	 * @throws H2ZeroFinderException if more than 1 result found or there was a problem finding.
	 * @throws SQLException where there is a problem in the SQL
	 */

	public static Topic findByTxtSlugTopic(Connection conn, String txtSlugTopic) throws H2ZeroFinderException, SQLException  {
		// Without a limit or offset, a duplicate slug fails the lookup rather than returning the
		// first row.
		return(findByTxtSlugTopic(conn, txtSlugTopic, null, null));
	}

	/**
	 * Find a single 'Topic' given the column 'txt_slug_topic'.
	 *
	 * <p>The SQL that is executed is as follows:</p>
	 *
	 * <pre>
	 * select id_topic, nm_topic, txt_slug_topic, txt_topic_related, fl_is_selected, fl_is_custom, fl_is_updating, num_followers, num_stories, dtm_last_update from topic where txt_slug_topic = ?
	 * </pre>
	 *
	 * @param txtSlugTopic the value to use in the search criteria
	 * @param limit optional result limit
	 * @param offset optional result offset (will return the result set starting at this offset)
	 *
	 * @return the unique Topic if found
	 *
	 * @throws H2ZeroFinderException if more than 1 result found or there was a problem finding.
	 * @throws SQLException where there is a problem in the SQL
	 */

	public static Topic findByTxtSlugTopic(String txtSlugTopic, Integer limit, Integer offset) throws H2ZeroFinderException, SQLException  {
		return(findByTxtSlugTopic(null, txtSlugTopic, limit, offset));
	}

	/**
	 * Find a single 'Topic' given the column 'txt_slug_topic'.
	 *
	 * <p>The SQL that is executed is as follows:</p>
	 *
	 * <pre>
	 * select id_topic, nm_topic, txt_slug_topic, txt_topic_related, fl_is_selected, fl_is_custom, fl_is_updating, num_followers, num_stories, dtm_last_update from topic where txt_slug_topic = ?
	 * </pre>
	 *
	 * @param txtSlugTopic the value to use in the search criteria
	 *
	 * @return the unique Topic if found
	 *
	 * @throws H2ZeroFinderException if more than 1 result found or there was a problem finding.
	 * @throws SQLException where there is a problem in the SQL
	 */

	public static Topic findByTxtSlugTopic(String txtSlugTopic) throws H2ZeroFinderException, SQLException  {
		return(findByTxtSlugTopic(null, txtSlugTopic, null, null));
	}

	/**
	 * Find a single 'Topic' given the column 'txt_slug_topic'. (can return null)
	 *
	 * <p>The SQL that is executed is as follows:</p>
	 *
	 * <pre>
	 * select id_topic, nm_topic, txt_slug_topic, txt_topic_related, fl_is_selected, fl_is_custom, fl_is_updating, num_followers, num_stories, dtm_last_update from topic where txt_slug_topic = ?
	 * </pre>
	 *
	 * @param conn optional connection (will use a connection from the pool if not supplied)
	 * @param txtSlugTopic the value to use in the search criteria
	 * @param limit optional result limit
	 * @param offset optional result offset (will return the result set starting at this offset)
	 *
	 * @return the unique Topic if found - or null if not found
	 */

	public static Topic findByTxtSlugTopicSilent(Connection conn, String txtSlugTopic, Integer limit, Integer offset) {
		// A null return covers no match, several matches and SQL errors alike. Only the warning
		// log tells them apart.
		try {
			return(findByTxtSlugTopic(conn, txtSlugTopic, limit, offset));
		} catch(H2ZeroFinderException h2zfex) {
			if(LOGGER.isWarnEnabled()) {
				LOGGER.warn("H2ZeroFinderException findByTxtSlugTopicSilent(connection: " + conn + ", " + txtSlugTopic + ", limit: " + limit + ", offset: " + offset + "): " + h2zfex.getMessage());
				if(LOGGER.isDebugEnabled()) {
					h2zfex.printStackTrace();
				}
			}
		} catch(SQLException sqlex) {
			if(LOGGER.isWarnEnabled()) {
				LOGGER.warn("SQLException findByTxtSlugTopicSilent(connection: " + conn + ", " + txtSlugTopic + ", limit: " + limit + ", offset: " + offset + "): " + sqlex.getMessage());
				if(LOGGER.isDebugEnabled()) {
					sqlex.printStackTrace();
				}
			}
		}
		return(null);
	}

	/**
	 * Find a single 'Topic' given the column 'txt_slug_topic'. (can return null)
	 *
	 * <p>The SQL that is executed is as follows:</p>
	 *
	 * <pre>
	 * select id_topic, nm_topic, txt_slug_topic, txt_topic_related, fl_is_selected, fl_is_custom, fl_is_updating, num_followers, num_stories, dtm_last_update from topic where txt_slug_topic = ?
	 * </pre>
	 *
	 * @param conn optional connection (will use a connection from the pool if not supplied)
	 * @param txtSlugTopic the value to use in the search criteria
	 *
	 * @return the unique Topic if found - or null if not found
	 */

	public static Topic findByTxtSlugTopicSilent(Connection conn, String txtSlugTopic) {
		return(findByTxtSlugTopicSilent(conn, txtSlugTopic, null, null));
	}

	/**
	 * Find a single 'Topic' given the column 'txt_slug_topic'. (can return null)
	 *
	 * <p>The SQL that is executed is as follows:</p>
	 *
	 * <pre>
	 * select id_topic, nm_topic, txt_slug_topic, txt_topic_related, fl_is_selected, fl_is_custom, fl_is_updating, num_followers, num_stories, dtm_last_update from topic where txt_slug_topic = ?
	 * </pre>
	 *
	 * @param txtSlugTopic the value to use in the search criteria
	 * @param limit optional result limit
	 * @param offset optional result offset (will return the result set starting at this offset)
	 *
	 * @return the unique Topic if found - or null if not found
	 */

	public static Topic findByTxtSlugTopicSilent(String txtSlugTopic, Integer limit, Integer offset) {
		return(findByTxtSlugTopicSilent(null, txtSlugTopic, limit, offset));
	}

	/**
	 * Find a single 'Topic' given the column 'txt_slug_topic'. (can return null)
	 *
	 * <p>The SQL that is executed is as follows:</p>
	 *
	 * <pre>
	 * select id_topic, nm_topic, txt_slug_topic, txt_topic_related, fl_is_selected, fl_is_custom, fl_is_updating, num_followers, num_stories, dtm_last_update from topic where txt_slug_topic = ?
	 * </pre>
	 *
	 * @param txtSlugTopic the value to use in the search criteria
	 *
	 * @return the unique Topic if found - or null if not found
	 */

	public static Topic findByTxtSlugTopicSilent(String txtSlugTopic) {
		return(findByTxtSlugTopicSilent(null, txtSlugTopic, null, null));
	}


	/**
	 * Find all of the Topic that are selected
	 *
	 * <p>The SQL that is executed is as follows:</p>
	 *
	 * <pre>
	 * select id_topic, nm_topic, txt_slug_topic, txt_topic_related, fl_is_selected, fl_is_custom, fl_is_updating, num_followers, num_stories, dtm_last_update from topic where fl_is_selected = 1
	 * </pre>
	 *
	 * @param conn an optional connection to use to perform the SQL query on - will use
	 *   one from the connection pool if not supplied
	 * @param limit optional result limit (will return all if no limit supplied)
	 * @param offset optional result offset (will return the result set starting at this offset)
	 *
	 * @return the list of Topic
	 *
	 * @throws H2ZeroFinderException - if no result was found
	 * @throws SQLException where there is a problem in the SQL
	 */

	public static List<Topic> findAllSelected(Connection conn, Integer limit, Integer offset) throws H2ZeroFinderException, SQLException {
		boolean hasConnection = (null != conn);
		String statement = null;
		String cacheKey = limit + ":" + offset;
		if(!findAllSelected_limit_statement_cache.containsKey(cacheKey)) {
			StringBuilder stringBuilder = new StringBuilder(SQL_FIND_ALL_SELECTED);
			if(null != limit) {
				stringBuilder.append(" limit ");
				stringBuilder.append(limit);
				if(null != offset) {
					stringBuilder.append(" offset ");
					stringBuilder.append(offset);
				}
			}
			statement = stringBuilder.toString();
			findAllSelected_limit_statement_cache.put(cacheKey, statement);
		} else {
			statement = findAllSelected_limit_statement_cache.get(cacheKey);
		}
		PreparedStatement ps = null;
		ResultSet resultSet = null;
		// This stays null only if list throws. The exception then propagates before the size
		// check, so the check always sees a list.
		List<Topic> results = null;

		try {
			// As in findByTxtSlugTopic, fetching a pooled connection inside the try block means a
			// failure is wrapped with the statement text.
			if(!hasConnection) {
				conn = ConnectionManager.getConnection();
			}

			ps = conn.prepareStatement(statement);

			resultSet = ps.executeQuery();

			results = list(resultSet);
		} catch (SQLException ex) {
			throw new SQLException("SQL exception in statement: " + statement, ex);
		} finally {
			if(hasConnection) {
				ConnectionManager.closeAll(resultSet, ps, null);
			} else {
			ConnectionManager.closeAll(resultSet, ps, conn);
			}
		}
		// No selected rows is reported as H2ZeroFinderException, not as an empty list.
		if(results.size() == 0) {
			throw new H2ZeroFinderException("Could not find result.");
		}

		return(results);
	}

	/**
	 * Find all of the Topic that are selected
	 *
	 * <p>The SQL that is executed is as follows:</p>
	 *
	 * <pre>
	 * select id_topic, nm_topic, txt_slug_topic, txt_topic_related, fl_is_selected, fl_is_custom, fl_is_updating, num_followers, num_stories, dtm_last_update from topic where fl_is_selected = 1
	 * </pre>
	 *
	 * @param conn an optional connection to use to perform the SQL query on - will use
	 *   one from the connection pool if not supplied
	 *
	 * @return the list of Topic
	 *
	 * @throws H2ZeroFinderException - if no result was found
	 * @throws SQLException where there is a problem in the SQL
	 */

	public static List<Topic> findAllSelected(Connection conn) throws H2ZeroFinderException, SQLException {
		return(findAllSelected(conn, null, null));
	}

	/**
	 * Find all of the Topic that are selected
	 *
	 * <p>The SQL that is executed is as follows:</p>
	 *
	 * <pre>
	 * select id_topic, nm_topic, txt_slug_topic, txt_topic_related, fl_is_selected, fl_is_custom, fl_is_updating, num_followers, num_stories, dtm_last_update from topic where fl_is_selected = 1
	 * </pre>
	 *
	 * @param limit optional result limit (will return all if no limit supplied)
	 * @param offset optional result offset (will return the result set starting at this offset)
	 *
	 * @return the list of Topic
	 *
	 * @throws H2ZeroFinderException - if no result was found
	 * @throws SQLException where there is a problem in the SQL
	 */

	public static List<Topic> findAllSelected(Integer limit, Integer offset) throws H2ZeroFinderException, SQLException {
		return(findAllSelected(null, limit, offset));
	}

	/**
	 * Find all of the Topic that are selected
	 *
	 * <p>The SQL that is executed is as follows:</p>
	 *
	 * <pre>
	 * select id_topic, nm_topic, txt_slug_topic, txt_topic_related, fl_is_selected, fl_is_custom, fl_is_updating, num_followers, num_stories, dtm_last_update from topic where fl_is_selected = 1
	 * </pre>
	 *
	 *
	 * @return the list of Topic
	 *
	 * @throws H2ZeroFinderException - if no result was found
	 * @throws SQLException where there is a problem in the SQL
	 */

	public static List<Topic> findAllSelected() throws H2ZeroFinderException, SQLException {
		return(findAllSelected(null, null, null));
	}

	/**
	 * Find all the selected Topic - optionally using a connection and optionally 'page' the 
	 * results, but does not throw exceptions.  If an exception is caught, then 
	 * an empty list will be returned.
	 * 
	 * <p>The SQL that is executed is:</p>
	 *
	 * <pre>
	 * select id_topic, nm_topic, txt_slug_topic, txt_topic_related, fl_is_selected, fl_is_custom, fl_is_updating, num_followers, num_stories, dtm_last_update from topic where fl_is_selected = 1
	 * </pre>
	 * 
	 * @param conn optional database connection
	 * @param limit optional page size
	 * @param offset optional starting offset
	 *
	 * @return the list of found Topic - or an empty List if an exception occurred
	 */

	public static List<Topic> findAllSelectedSilent(Connection conn, Integer limit, Integer offset) {
		// Each exception type is logged under its own label, and both end in an empty list.
		try {
			return(findAllSelected(conn, limit, offset));
		} catch (H2ZeroFinderException h2zfex) {
			if(LOGGER.isWarnEnabled()) {
				LOGGER.warn("H2ZeroFinderException findAllSelectedSilent(connection: " + conn + ", limit: " + limit + ", offset: " + offset + "): " + h2zfex.getMessage());
				if(LOGGER.isDebugEnabled()) {
					h2zfex.printStackTrace();
				}
			}
		} catch (SQLException sqlex) {
				if(LOGGER.isWarnEnabled()) {
					LOGGER.warn("SQLException findAllSelectedSilent(connection: " + conn + ", limit: " + limit + ", offset: " + offset + "): " + sqlex.getMessage());
					if(LOGGER.isDebugEnabled()) {
						sqlex.printStackTrace();
					}
				}
		}
		return(new ArrayList<Topic>());
	}

	/**
	 * Find all the selected Topic - optionally using a connection  but does not 'page' 
	 * the results, and does not throw exceptions.  If an exception is caught, then 
	 * an empty list will be returned.
	 * 
	 * <p>The SQL that is executed is:</p>
	 *
	 * <pre>
	 * select id_topic, nm_topic, txt_slug_topic, txt_topic_related, fl_is_selected, fl_is_custom, fl_is_updating, num_followers, num_stories, dtm_last_update from topic where fl_is_selected = 1
	 * </pre>
	 * 
	 * @param conn optional database connection
	 *
	 * @return the list of found Topic - or an empty List if an exception occurred
	 */

	public static List<Topic> findAllSelectedSilent(Connection conn) {
		return(findAllSelectedSilent(conn, null, null));
	}

	/**
	 * Find all the selected Topic using a connection from the pool, and will 'page' 
	 * the results, and does not throw exceptions.  If an exception is caught, then 
	 * an empty list will be returned.
	 * 
	 * <p>The SQL that is executed is:</p>
	 *
	 * <pre>
	 * select id_topic, nm_topic, txt_slug_topic, txt_topic_related, fl_is_selected, fl_is_custom, fl_is_updating, num_followers, num_stories, dtm_last_update from topic where fl_is_selected = 1
	 * </pre>
	 * 
	 * @param limit optional page size
	 * @param offset optional starting offset
	 *
	 * @return the list of found Topic - or an empty List if an exception occurred
	 */

	public static List<Topic> findAllSelectedSilent(Integer limit, Integer offset) {
		return(findAllSelectedSilent(null, limit, offset));
	}

	/**
	 * Find all the selected Topic using a connection from the pool, but does not 'page' 
	 * the results, and does not throw exceptions.  If an exception is caught, then 
	 * an empty list will be returned.
	 * 
	 * <p>The SQL that is executed is:</p>
	 *
	 * <pre>
	 * select id_topic, nm_topic, txt_slug_topic, txt_topic_related, fl_is_selected, fl_is_custom, fl_is_updating, num_followers, num_stories, dtm_last_update from topic where fl_is_selected = 1
	 * </pre>
	 * 
	 *
	 * @return the list of found Topic - or an empty List if an exception occurred
	 */

	public static List<Topic> findAllSelectedSilent() {
		return(findAllSelectedSilent(null, null, null));
	}

	/**
	 * Returns the single row's Topic, or null when there are no rows. It throws
	 * H2ZeroFinderException when a second row exists. At most two rows are read from the result
	 * set.
	 */
	private static Topic uniqueResult(ResultSet resultSet) throws H2ZeroFinderException, SQLException {
		if(resultSet.next()) {
			// Each getter's index must match the position of its column in SQL_SELECT_START.
			Long idTopic = ConnectionManager.getNullableResultLong(resultSet, 1);
			String nmTopic = ConnectionManager.getNullableResultString(resultSet, 2);
			String txtSlugTopic = ConnectionManager.getNullableResultString(resultSet, 3);
			String txtTopicRelated = ConnectionManager.getNullableResultString(resultSet, 4);
			Boolean flIsSelected = ConnectionManager.getNullableResultBoolean(resultSet, 5);
			Boolean flIsCustom = ConnectionManager.getNullableResultBoolean(resultSet, 6);
			Boolean flIsUpdating = ConnectionManager.getNullableResultBoolean(resultSet, 7);
			Long numFollowers = ConnectionManager.getNullableResultLong(resultSet, 8);
			Long numStories = ConnectionManager.getNullableResultLong(resultSet, 9);
			Timestamp dtmLastUpdate = ConnectionManager.getNullableResultTimestamp(resultSet, 10);

			Topic topic = new Topic(idTopic, nmTopic, txtSlugTopic, txtTopicRelated, flIsSelected, flIsCustom, flIsUpdating, numFollowers, numStories, dtmLastUpdate);

			// Only the presence of a second row is checked, not how many more there are. Any count
			// above one fails the lookup.
			if(resultSet.next()) {
				throw new H2ZeroFinderException("More than one result in resultset for unique finder.");
			}
			return(topic);
		}

		return(null);
	}

	/**
	 * Every row is read, so callers limit memory only through limit and offset. With no rows, the
	 * list is empty, never null.
	 */
	private static List<Topic> list(ResultSet resultSet) throws SQLException {
		List<Topic> arrayList = new ArrayList<Topic>();
		while (resultSet.next()) {
			arrayList.add(new Topic(
				ConnectionManager.getNullableResultLong(resultSet, 1),
				ConnectionManager.getNullableResultString(resultSet, 2),
				ConnectionManager.getNullableResultString(resultSet, 3),
				ConnectionManager.getNullableResultString(resultSet, 4),
				ConnectionManager.getNullableResultBoolean(resultSet, 5),
				ConnectionManager.getNullableResultBoolean(resultSet, 6),
				ConnectionManager.getNullableResultBoolean(resultSet, 7),
				ConnectionManager.getNullableResultLong(resultSet, 8),
				ConnectionManager.getNullableResultLong(resultSet, 9),
				ConnectionManager.getNullableResultTimestamp(resultSet, 10)
			));
		}
		return arrayList;
	}
}
