/*
 * Loads one story_statistic row at a time into a StoryStatistic holding the id and seven counters.
 * findByPrimaryKey looks a row up by id on a connection the caller keeps. findFirst appends an
 * optional limit and offset to a fixed select, reuses the text through a shared LRU cache, and
 * opens and closes its own connection when given none. Both paths pass the result set to
 * uniqueResult, so zero or several rows become errors. The Silent forms swallow these errors into
 * a warning and a null.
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
import jalronia.maxiumiser.h2zero.model.StoryStatistic;

/**
 * Static finders over the story_statistic table, with Silent versions that log and return null
 * instead of throwing.
 */
public class StoryStatisticFinder {
	private static final String BINDER = "STORY_STATISTIC";
	private static final Logger LOGGER = LoggerFactory.getLogger(StoryStatisticFinder.class);

	/**
	 * The column order must match the positional reads 1 to 8 in uniqueResult.
	 */
	private static final String SQL_BUILTIN_FIND_BY_PRIMARY_KEY = "select id_story_statistic, num_found, num_ignored, num_ignored_author_too_few_followers, num_ignored_author_already_known, num_ignored_story_already_known, num_ignored_story_too_old, num_ignored_story_over_limit from story_statistic where id_story_statistic = ?";
	private static final String SQL_FIND_FIRST = "select id_story_statistic, num_found, num_ignored, num_ignored_author_too_few_followers, num_ignored_author_already_known, num_ignored_story_already_known, num_ignored_story_too_old, num_ignored_story_over_limit from story_statistic where 1 = 1";

	/**
	 * A class-wide cache, sized 1024, maps a limit:offset key to the finished SQL text so the
	 * StringBuilder work runs once per distinct pair.
	 */
	private static final LruCache<String, String> findFirst_limit_statement_cache = new LruCache<String, String>(1024);

	private StoryStatisticFinder() { }

	/**
	 * The caller owns the connection. Throws when the key is null, when no row matches, or on any
	 * SQL error.
	 */
	public static StoryStatistic findByPrimaryKey(Connection connection, Long idStoryStatistic) throws H2ZeroFinderException {
		StoryStatistic ret = null;
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;

		// This guard runs before prepareStatement; without it, the unboxing in setLong would raise
		// a NullPointerException instead of a finder exception.
		if (null == idStoryStatistic) {
			throw new H2ZeroFinderException("Could not find result as the primary key field [idStoryStatistic] was null.");
		}

		try {
			preparedStatement = connection.prepareStatement(SQL_BUILTIN_FIND_BY_PRIMARY_KEY);

			preparedStatement.setLong(1, idStoryStatistic);

			resultSet = preparedStatement.executeQuery();
			ret = uniqueResult(resultSet);
		} catch (H2ZeroFinderException | SQLException ex) {
			// The message of either exception type is kept and the key value is appended, so a
			// duplicate-row error and an SQL failure both report which id was asked for.
			throw new H2ZeroFinderException(ex.getMessage() + "  Additionally, the parameters were [idStoryStatistic:" + idStoryStatistic + "].");
		} finally {
			ConnectionManager.closeAll(resultSet, preparedStatement);
		}

		// When no row matches, uniqueResult returns null rather than throwing, so the not-found
		// case is raised here after the resources are closed.
		if (null == ret) {
			throw new H2ZeroFinderException("Could not find result the parameters were [idStoryStatistic:" + idStoryStatistic + "].");
		}

		return(ret);
	}

	public static StoryStatistic findByPrimaryKeySilent(Connection connection, Long idStoryStatistic) {
		// Any failure that findByPrimaryKey reports, including a null id or a missing row, comes
		// back from here as null.
		try {
			return(StoryStatisticFinder.findByPrimaryKey(connection, idStoryStatistic));
		} catch (H2ZeroFinderException h2zfex) {
			if(LOGGER.isWarnEnabled()) {
				LOGGER.warn("H2ZeroFinderException findByPrimaryKeySilent(" + idStoryStatistic + "): " + h2zfex.getMessage());
				if(LOGGER.isDebugEnabled()) {
					h2zfex.printStackTrace();
				}
			}
		}

		return(null);
	}

	// findFirst
	public static StoryStatistic findFirst(Connection connection, Integer limit, Integer offset) throws H2ZeroFinderException, SQLException {
		// A connection passed in is left open; one borrowed here is closed in finally.
		boolean hasConnection = null != connection;

		String statement = null;
		// null values become the text null, so limit 1 with no offset produces the key 1:null and
		// the statement ending where 1 = 1 limit 1.
		String cacheKey = limit + ":" + offset;
		if(!findFirst_limit_statement_cache.containsKey(cacheKey)) {
			StringBuilder stringBuilder = new StringBuilder(SQL_FIND_FIRST);

			// The offset is only appended when a limit is present, so an offset on its own never
			// reaches the SQL even though it still changes the cache key.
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
		StoryStatistic ret = null;

		try {
			// A connection is borrowed only when the caller passed null, and the finally block
			// closes only a borrowed one.
			if (!hasConnection) {
				connection = ConnectionManager.getConnection();
			}

			preparedStatement = connection.prepareStatement(statement);

			resultSet = preparedStatement.executeQuery();
			ret = uniqueResult(resultSet);
		} catch (SQLException ex) {
			// The failing statement text is added to a new SQLException with the original as its
			// cause, while finder exceptions from uniqueResult propagate as they are.
			throw new SQLException("SQL exception in statement: " + statement, ex);
		} finally {
			if(hasConnection) {
				// A null connection argument tells closeAll to release only the result set and the
				// statement.
				ConnectionManager.closeAll(resultSet, preparedStatement, null);
			} else {
				ConnectionManager.closeAll(resultSet, preparedStatement, connection);
			}
		}

		if (null == ret) {
			// This is reached when the table is empty or the offset skips every row.
			throw new H2ZeroFinderException("Could not find result.");
		}

		return(ret);
	}

	/**
	 * Returns null when there are no statistics, when more than one matches without a limit, or
	 * on error.
	 */
	public static StoryStatistic findFirstSilent(Connection connection, Integer limit, Integer offset) {
		try {
			return(StoryStatisticFinder.findFirst(connection, limit, offset));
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

	public static StoryStatistic findFirstSilent(Integer limit, Integer offset) {
		// Passing null makes findFirst borrow and close its own connection. Asking for
		// findFirstSilent(1, null) limits the query to one row, which avoids the duplicate-row
		// error when several statistics exist.
		return(findFirstSilent(null, limit, offset));
	}

	/**
	 * Returns null for no rows and throws for two or more.
	 */
	private static StoryStatistic uniqueResult(ResultSet resultSet) throws H2ZeroFinderException, SQLException {
		if (resultSet.next()) {
			// Column 1 is read with getNullableResultLong and columns 2 to 8 with
			// getNullableResultInt, in the same order as the eight columns in both select
			// constants.
			StoryStatistic storyStatistic = new StoryStatistic(
				ConnectionManager.getNullableResultLong(resultSet, 1),
				ConnectionManager.getNullableResultInt(resultSet, 2),
				ConnectionManager.getNullableResultInt(resultSet, 3),
				ConnectionManager.getNullableResultInt(resultSet, 4),
				ConnectionManager.getNullableResultInt(resultSet, 5),
				ConnectionManager.getNullableResultInt(resultSet, 6),
				ConnectionManager.getNullableResultInt(resultSet, 7),
				ConnectionManager.getNullableResultInt(resultSet, 8));

			if (resultSet.next()) {
				throw new H2ZeroFinderException("More than one result in resultset for unique finder.");
			}
			return (storyStatistic);
		}

		return (null);
	}
}
