/*
 * Looks up rows of the story table over JDBC and turns them into Story objects, either one unique
 * row or a list. Each query builds its SQL from a fixed select, optionally followed by limit and
 * offset, and caches that text per limit:offset key. It then runs the query on the caller's
 * connection or on one taken from ConnectionManager, closing only what it opened. Rows are mapped
 * by column position through uniqueResult, which rejects a second row, or through list. Each
 * throwing finder has Silent overloads that log the failure and return null or an empty list
 * instead.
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
import jalronia.maxiumiser.h2zero.model.Story;

/**
 * <p>This class provides a convenient way to find Story records as well 
 * as generating a list of Story results from a findAllxxx query.</p>
 *
 */
public class StoryFinder {
	private static final String BINDER = "STORY";

	private static final Logger LOGGER = LoggerFactory.getLogger(StoryFinder.class);

	/**
	 * The column order here fixes the positions 1 to 10 read in uniqueResult and list, so adding
	 * or reordering a column means changing both mappers as well.
	 */
	private static final String SQL_SELECT_START = "select id_story, id_author, id_topic, txt_id_story, txt_title, txt_subtitle, txt_url_story, txt_url_image, dtm_first_published, fl_is_evaluated from story";
	private static final String SQL_BUILTIN_FIND_BY_PRIMARY_KEY = "select id_story, id_author, id_topic, txt_id_story, txt_title, txt_subtitle, txt_url_story, txt_url_image, dtm_first_published, fl_is_evaluated from story where id_story = ?";
	private static final String SQL_FIND_BY_TXT_ID_STORY = "select id_story, id_author, id_topic, txt_id_story, txt_title, txt_subtitle, txt_url_story, txt_url_image, dtm_first_published, fl_is_evaluated from story where txt_id_story = ?";
	/**
	 * Picks stories whose fl_is_evaluated is 0, oldest dtm_first_published first, so a limit of 1
	 * yields the earliest unevaluated story.
	 */
	private static final String SQL_FIND_FIRST_TO_BE_EVALUATED = "select id_story, id_author, id_topic, txt_id_story, txt_title, txt_subtitle, txt_url_story, txt_url_image, dtm_first_published, fl_is_evaluated from story where fl_is_evaluated = 0 order by dtm_first_published asc";

	// caches of the generated statements, keyed on "limit:offset"
	private static final LruCache<String, String> findAll_limit_statement_cache = new LruCache<>(1024);
	/**
	 * Each finder keeps its own cache because the key holds only limit and offset, not the base
	 * query it was appended to.
	 */
	private static final LruCache<String, String> findByTxtIdStory_limit_statement_cache = new LruCache<>(1024);
	private static final LruCache<String, String> findFirstToBeEvaluated_limit_statement_cache = new LruCache<>(1024);

	/**
	 * All members are static; the private constructor stops instances.
	 */
	private StoryFinder() {}

	/**
	 * Looks up one story on the caller's connection, which stays open; only the statement and
	 * result set are closed here. A null key fails before any SQL runs, and a missing row is
	 * turned into an exception rather than a null return.
	 */
	public static Story findByPrimaryKey(Connection connection, Long idStory) throws H2ZeroFinderException {
		Story result = null;
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;

		if(null == idStory) {
			throw new H2ZeroFinderException("Could not find result as the primary key field [idStory] was null.");
		}

		try {
			preparedStatement = connection.prepareStatement(SQL_BUILTIN_FIND_BY_PRIMARY_KEY);
			preparedStatement.setLong(1, idStory);
			resultSet = preparedStatement.executeQuery();
			// uniqueResult returns null for no row and throws if the key matched two rows; that
			// throw is caught below and rethrown with the key added to its message.
			result = uniqueResult(resultSet);
		} catch (H2ZeroFinderException | SQLException ex) {
			throw new H2ZeroFinderException(ex.getMessage() + "  Additionally, the parameters were [idStory:" + idStory + "].");
		} finally {
			// Runs on success and failure alike, so the statement is released even when the
			// rethrow above fires.
			ConnectionManager.closeAll(resultSet, preparedStatement);
		}

		// uniqueResult gives null when no row matches, and that case is reported as a not-found
		// exception carrying the key.
		if(null == result) {
			throw new H2ZeroFinderException("Could not find result the parameters were [idStory:" + idStory + "].");
		}

		return(result);
	}

	/**
	 * Opens a connection from ConnectionManager for this one lookup; try-with-resources closes it
	 * after the delegate returns or throws.
	 */
	public static Story findByPrimaryKey(Long idStory) throws H2ZeroFinderException {
		if(null == idStory) {
			throw new H2ZeroFinderException("Could not find result as the primary key field [idStory] was null.");
		}
		Story result = null;

		try (Connection connection = ConnectionManager.getConnection()) {
			result = findByPrimaryKey(connection, idStory);
		} catch (SQLException | H2ZeroFinderException ex) {
			throw new H2ZeroFinderException(ex.getMessage() + "  Additionally, the parameters were [idStory:" + idStory + "].");
		}

		if(null == result) {
			throw new H2ZeroFinderException("Could not find result the parameters were [idStory:" + idStory + "].");
		}

		return(result);
	}

	/**
	 * Same lookup as the throwing overload, but every H2ZeroFinderException, including a null key
	 * or a missing row, becomes a warning log and a null result.
	 */
	public static Story findByPrimaryKeySilent(Connection connection, Long idStory) {
		Story result;

		try {
			result = findByPrimaryKey(connection, idStory);
		} catch (H2ZeroFinderException h2zfex) {
			if(LOGGER.isWarnEnabled()) {
				LOGGER.warn("H2ZeroFinderException findByPrimaryKeySilent(" + idStory + "): " + h2zfex.getMessage());
				// The stack trace goes to standard error only when both warn and debug logging are
				// enabled, since this check sits inside the warn check.
				if(LOGGER.isDebugEnabled()) {
					h2zfex.printStackTrace();
				}
			}
			result =  null;
		}

		return(result);
	}

	/**
	 * Find the Story by the passed in parameters.
	 *
	 * This is a convenience method that will catch, log and debug the H2ZeroFinderException and return null
	 * in the case of an exception.
	 *
	 * @param idStory the idStory
	 * @return the matching Story find by the parameters otherwise null
     */
	public static Story findByPrimaryKeySilent(Long idStory) {
		Story result;

		try {
			result = findByPrimaryKey(idStory);
		} catch (H2ZeroFinderException h2zfex) {
			if(LOGGER.isWarnEnabled()) {
				LOGGER.warn("H2ZeroFinderException findByPrimaryKeySilent(" + idStory + "): " + h2zfex.getMessage());
				if(LOGGER.isDebugEnabled()) {
					h2zfex.printStackTrace();
				}
			}
			result =  null;
		}

		return(result);
	}

	/**
	 * Returns every story, or one page of them, as a list. A null connection makes this method
	 * fetch its own and close it in the finally block, while a passed connection is left open. An
	 * empty result is reported as an H2ZeroFinderException, not an empty list.
	 */
	public static List<Story> findAll(Connection connection, Integer limit, Integer offset) throws SQLException, H2ZeroFinderException {
		boolean hasConnection = null != connection;

		String statement = null;

		// Example: limit 10 and offset 20 give key "10:20" and SQL ending " limit 10 offset 20".
		// Limit null and offset 20 give key "null:20" and the bare select, because offset is only
		// appended after a limit.
		String cacheKey = limit + ":" + offset;

		if(!findAll_limit_statement_cache.containsKey(cacheKey)) {
			StringBuilder stringBuilder = new StringBuilder(SQL_SELECT_START);

			if(null != limit) {
				stringBuilder.append(" limit ");
				// limit and offset are Integers, so appending them to the text can only add a
				// number, never other SQL.
				stringBuilder.append(limit);
				if(null != offset) {
					stringBuilder.append(" offset ");
					stringBuilder.append(offset);
				}
			}

			statement = stringBuilder.toString();

			findAll_limit_statement_cache.put(cacheKey, statement);
		} else {
			// A cache hit skips the string building; the stored text is the same as the text that
			// would be built.
			statement = findAll_limit_statement_cache.get(cacheKey);
		}

		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;

		if(connection == null) {
			// then it wasn't passed in, so just get one ourselves
			connection = ConnectionManager.getConnection();
		}

		List<Story> results = new ArrayList<>();
		try {
			preparedStatement = connection.prepareStatement(statement);
			resultSet = preparedStatement.executeQuery();
			results = list(resultSet);
		} catch (SQLException ex) {
			if(LOGGER.isWarnEnabled()) {
				LOGGER.warn("SQLException findAll(): " + ex.getMessage());
				if(LOGGER.isDebugEnabled()) {
					ex.printStackTrace();
				}
			}

			// The SQLException is logged at warn and then rethrown unchanged, so the caller still
			// sees it.
			throw(ex);
		} finally {
			if(hasConnection) {
				// then we don't close this
				ConnectionManager.closeAll(resultSet, preparedStatement, null);
			} else {
				ConnectionManager.closeAll(resultSet, preparedStatement, connection);
			}
		}

		// Zero rows is treated as a failure here; findAllSilent converts it into an empty list.
		if(results.size() == 0) {
			throw new H2ZeroFinderException("Could not find any results for findAll");
		}

		return(results);
	}

	public static List<Story> findAll() throws SQLException, H2ZeroFinderException {
		return(findAll(null, null, null));
	}

	public static List<Story> findAll(Connection connection) throws SQLException, H2ZeroFinderException {
		return(findAll(connection, null, null));
	}

	public static List<Story> findAll(Integer limit, Integer offset) throws SQLException, H2ZeroFinderException {
		return(findAll(null, limit, offset));
	}

	/**
	 * Catches both SQLException and the no-results H2ZeroFinderException and returns a fresh empty
	 * list, so callers never get null from this method.
	 */
	public static List<Story> findAllSilent(Connection connection, Integer limit, Integer offset) {
		List<Story> results;
		try {
			results = findAll(connection, limit, offset);
		} catch (SQLException | H2ZeroFinderException ex) {
			if(LOGGER.isWarnEnabled()) {
				LOGGER.warn("Exception findAllSilent(connection: " + connection + ", limit: " + limit + ", offset: " + offset + "): " + ex.getMessage());
				if(LOGGER.isDebugEnabled()) {
					ex.printStackTrace();
				}
			}
			results = new ArrayList<>();
		}
		return(results);
	}

	public static List<Story> findAllSilent(Connection connection) {
		return(findAllSilent(connection, null, null));
	}

	public static List<Story> findAllSilent(Integer limit, Integer offset) {
		return(findAllSilent(null, limit, offset));
	}

	public static List<Story> findAllSilent() {
		return(findAllSilent(null, null, null));
	}

	/**
	 * Finds the story whose txt_id_story equals the given text, with the same connection ownership
	 * and limit:offset statement caching as findAll. The text is bound as parameter 1, so it never
	 * becomes part of the SQL. No row, or more than one row, ends in H2ZeroFinderException.
	 */
	public static Story findByTxtIdStory(Connection connection, String txtIdStory, Integer limit, Integer offset) throws H2ZeroFinderException, SQLException {
		boolean hasConnection = null != connection;

		String statement = null;

		String cacheKey = limit + ":" + offset;

		if(!findByTxtIdStory_limit_statement_cache.containsKey(cacheKey)) {
			StringBuilder stringBuilder = new StringBuilder(SQL_FIND_BY_TXT_ID_STORY);

			if(null != limit) {
				stringBuilder.append(" limit ");
				stringBuilder.append(limit);
				if(null != offset) {
					stringBuilder.append(" offset ");
					stringBuilder.append(offset);
				}
			}

			statement = stringBuilder.toString();

			findByTxtIdStory_limit_statement_cache.put(cacheKey, statement);
		} else {
			statement = findByTxtIdStory_limit_statement_cache.get(cacheKey);
		}

		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;

		Story result = null;

		try {
			// The connection is fetched inside the try, so a failure to obtain one is rewrapped
			// with the statement text like any other SQLException.
			if(!hasConnection) {
				connection = ConnectionManager.getConnection();
			}
			preparedStatement = connection.prepareStatement(statement);
			ConnectionManager.setVarchar(preparedStatement, 1, txtIdStory);
			resultSet = preparedStatement.executeQuery();
			result = uniqueResult(resultSet);
			ConnectionManager.closeAll(resultSet, preparedStatement);
		} catch (SQLException ex) {
			// The original SQLException is kept as the cause, and the generated statement is added
			// to the message to aid diagnosis.
			throw new SQLException("SQL exception in statement: " + statement, ex);
		} catch (H2ZeroFinderException h2zfex) {
			throw new H2ZeroFinderException(h2zfex.getMessage() + "  Additionally, the parameters were [txtIdStory:" + txtIdStory + "].");
		} finally {
			if(hasConnection) {
				// then we don't close this
				ConnectionManager.closeAll(resultSet, preparedStatement, null);
			} else {
				ConnectionManager.closeAll(resultSet, preparedStatement, connection);
			}
		}

		if(null == result) {
			throw new H2ZeroFinderException("Could not find result.");
		}

		return(result);
	}


	/**
	 * These convenience overloads pass null for whatever is omitted: a null connection means one
	 * is opened and closed inside the call, and a null limit means no limit clause.
	 */
	public static Story findByTxtIdStory(Connection connection, String txtIdStory) throws H2ZeroFinderException, SQLException {
		return(findByTxtIdStory(connection, txtIdStory, null, null));
	}

	public static Story findByTxtIdStory(String txtIdStory, Integer limit, Integer offset) throws H2ZeroFinderException, SQLException {
		return(findByTxtIdStory(null, txtIdStory, limit, offset));
	}
	public static Story findByTxtIdStory(String txtIdStory) throws H2ZeroFinderException, SQLException {
		return(findByTxtIdStory(null, txtIdStory, null, null));
	}
	/**
	 * Returns null instead of throwing for both failure kinds; each is logged separately at warn
	 * with the connection, text and paging values.
	 */
	public static Story findByTxtIdStorySilent(Connection connection, String txtIdStory, Integer limit, Integer offset) {
		Story result;
		try {
			result= findByTxtIdStory(connection, txtIdStory, limit,offset);
		} catch (H2ZeroFinderException h2zfex) {
			if(LOGGER.isWarnEnabled()) {
				LOGGER.warn("H2ZeroFinderException findByTxtIdStorySilent(connection: " + connection + ", " + txtIdStory + ", limit: " + limit + ", offset: " + offset + "): " + h2zfex.getMessage());
				if(LOGGER.isDebugEnabled()) {
					h2zfex.printStackTrace();
				}
			}
			result =  null;
		} catch (SQLException sqlex) {
			if(LOGGER.isWarnEnabled()) {
				LOGGER.warn("SQLException findByTxtIdStorySilent(connection: " + connection + ", " + txtIdStory + ", limit: " + limit + ", offset: " + offset + "): " + sqlex.getMessage());
				if(LOGGER.isDebugEnabled()) {
					sqlex.printStackTrace();
				}
			}
			result =  null;
		}
		return(result);
	}

	public static Story findByTxtIdStorySilent(Connection connection, String txtIdStory) {
		return(findByTxtIdStorySilent(connection, txtIdStory, null, null));
	}

	public static Story findByTxtIdStorySilent(String txtIdStory, Integer limit, Integer offset) {
		return(findByTxtIdStorySilent(null, txtIdStory, limit,offset));
	}
	public static Story findByTxtIdStorySilent(String txtIdStory) {
		return(findByTxtIdStorySilent(null, txtIdStory, null, null));
	}
	/**
	 * Returns the oldest story not yet evaluated, following the findByTxtIdStory flow but without
	 * a bound parameter. Because uniqueResult rejects a second row, the call yields a story only
	 * when the paged query returns exactly one row. Passing limit 1 with offset null or 0 gives
	 * the earliest story, and offset n skips the n oldest.
	 */
	public static Story findFirstToBeEvaluated(Connection connection, Integer limit, Integer offset) throws H2ZeroFinderException, SQLException {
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

		Story result = null;

		try {
			if(!hasConnection) {
				connection = ConnectionManager.getConnection();
			}
			preparedStatement = connection.prepareStatement(statement);
			resultSet = preparedStatement.executeQuery();
			result = uniqueResult(resultSet);
			ConnectionManager.closeAll(resultSet, preparedStatement);
		} catch (SQLException ex) {
			throw new SQLException("SQL exception in statement: " + statement, ex);
		} catch (H2ZeroFinderException h2zfex) {
			throw new H2ZeroFinderException(h2zfex.getMessage() + "  Additionally, the parameters were ");
		} finally {
			if(hasConnection) {
				// then we don't close this
				ConnectionManager.closeAll(resultSet, preparedStatement, null);
			} else {
				ConnectionManager.closeAll(resultSet, preparedStatement, connection);
			}
		}

		// When no story is waiting to be evaluated, the call ends here with a "Could not find
		// result" exception; the Silent form turns it into null.
		if(null == result) {
			throw new H2ZeroFinderException("Could not find result.");
		}

		return(result);
	}


	public static Story findFirstToBeEvaluated(Connection connection) throws H2ZeroFinderException, SQLException {
		return(findFirstToBeEvaluated(connection, null, null));
	}

	public static Story findFirstToBeEvaluated(Integer limit, Integer offset) throws H2ZeroFinderException, SQLException {
		return(findFirstToBeEvaluated(null, limit, offset));
	}
	public static Story findFirstToBeEvaluated() throws H2ZeroFinderException, SQLException {
		return(findFirstToBeEvaluated(null, null, null));
	}
	/**
	 * Lets a caller poll for the next story to evaluate without handling exceptions. A null result
	 * can mean no unevaluated story, several matching rows without paging, or a database error,
	 * and each of these is logged at warn.
	 */
	public static Story findFirstToBeEvaluatedSilent(Connection connection, Integer limit, Integer offset) {
		Story result;
		try {
			result= findFirstToBeEvaluated(connection, limit,offset);
		} catch (H2ZeroFinderException h2zfex) {
			if(LOGGER.isWarnEnabled()) {
				LOGGER.warn("H2ZeroFinderException findFirstToBeEvaluatedSilent(connection: " + connection + ", limit: " + limit + ", offset: " + offset + "): " + h2zfex.getMessage());
				if(LOGGER.isDebugEnabled()) {
					h2zfex.printStackTrace();
				}
			}
			result =  null;
		} catch (SQLException sqlex) {
			if(LOGGER.isWarnEnabled()) {
				LOGGER.warn("SQLException findFirstToBeEvaluatedSilent(connection: " + connection + ", limit: " + limit + ", offset: " + offset + "): " + sqlex.getMessage());
				if(LOGGER.isDebugEnabled()) {
					sqlex.printStackTrace();
				}
			}
			result =  null;
		}
		return(result);
	}

	public static Story findFirstToBeEvaluatedSilent(Connection connection) {
		return(findFirstToBeEvaluatedSilent(connection, null, null));
	}

	public static Story findFirstToBeEvaluatedSilent(Integer limit, Integer offset) {
		return(findFirstToBeEvaluatedSilent(null, limit,offset));
	}
	public static Story findFirstToBeEvaluatedSilent() {
		return(findFirstToBeEvaluatedSilent(null, null, null));
	}

	/**
	 * Reads at most two rows: the first becomes the Story, and the mere presence of a second is an
	 * error. Returns null when the result set is empty, leaving each caller to decide whether that
	 * is a failure. Columns are read by position 1 to 10, in the order of the select lists above.
	 */
	private static Story uniqueResult(ResultSet resultSet) throws H2ZeroFinderException, SQLException {
		Story result = null;
		if(resultSet.next()) {
			Long idStory = ConnectionManager.getNullableResultLong(resultSet, 1);
			Long idAuthor = ConnectionManager.getNullableResultLong(resultSet, 2);
			Long idTopic = ConnectionManager.getNullableResultLong(resultSet, 3);
			String txtIdStory = ConnectionManager.getNullableResultString(resultSet, 4);
			String txtTitle = ConnectionManager.getNullableResultString(resultSet, 5);
			String txtSubtitle = ConnectionManager.getNullableResultString(resultSet, 6);
			String txtUrlStory = ConnectionManager.getNullableResultString(resultSet, 7);
			String txtUrlImage = ConnectionManager.getNullableResultString(resultSet, 8);
			Timestamp dtmFirstPublished = ConnectionManager.getNullableResultTimestamp(resultSet, 9);
			Boolean flIsEvaluated = ConnectionManager.getNullableResultBoolean(resultSet, 10);

			result = new Story(idStory, idAuthor, idTopic, txtIdStory, txtTitle, txtSubtitle, txtUrlStory, txtUrlImage, dtmFirstPublished, flIsEvaluated);

			// now we check to see that there isn't more than one, because we want only unique
			if(resultSet.next()) {
				throw new H2ZeroFinderException("More than one result in resultset for unique finder.");
			}
		}

		return(result);
	}

	/**
	 * Maps every remaining row, in query order, to a Story using the same positions as
	 * uniqueResult. An empty result set gives an empty list, never null.
	 */
	private static List<Story> list(ResultSet resultSet) throws SQLException {
		List<Story> arrayList = new ArrayList<>();

		while(resultSet.next()) {
			arrayList.add(new Story(
				ConnectionManager.getNullableResultLong(resultSet, 1),
				ConnectionManager.getNullableResultLong(resultSet, 2),
				ConnectionManager.getNullableResultLong(resultSet, 3),
				ConnectionManager.getNullableResultString(resultSet, 4),
				ConnectionManager.getNullableResultString(resultSet, 5),
				ConnectionManager.getNullableResultString(resultSet, 6),
				ConnectionManager.getNullableResultString(resultSet, 7),
				ConnectionManager.getNullableResultString(resultSet, 8),
				ConnectionManager.getNullableResultTimestamp(resultSet, 9),
				ConnectionManager.getNullableResultBoolean(resultSet, 10)));
		}

		return(arrayList);
	}
}
