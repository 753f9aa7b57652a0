package jalronia.maxiumiser.h2zero.deleter;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import jalronia.h2zero.base.manager.sqlite3.ConnectionManager;
import jalronia.h2zero.util.LruCache;

/**
 * Static delete helpers for the story table. Each method either uses a caller's connection and
 * leaves it open, or borrows one from ConnectionManager and closes it before returning.
 */
public class StoryDeleter {
	private static final String BINDER = "STORY";

	private static final Logger LOGGER = LoggerFactory.getLogger(StoryDeleter.class);

	private static final String SQL_BUILTIN_DELETE_ALL = "delete from story";

	private static final String SQL_DELETE_START = "delete from story ";

	private static final String SQL_BUILTIN_DELETE_BY_PRIMARY_KEY = "delete from story where id_story = ?";
	private static final String SQL_DELETE_ALL_TO_BE_EVALUATED = "delete from story  where fl_is_evaluated = 0";

	private static final LruCache<String, String> deleteAll_limit_statement_cache;
	private static final LruCache<String, String> deleteAllToBeEvaluated_limit_statement_cache;

	static {
		deleteAll_limit_statement_cache = new LruCache<>(1024);
		deleteAllToBeEvaluated_limit_statement_cache = new LruCache<>(1024);
	}

	// nothing to instantiate
	private StoryDeleter() {}

	/**
	 * Delete the entry with the specified primary key from the database
	 *
	 * @param connection the connection to use
	 * @param id_story the id_story to delete by
	 *
	 * @return the number of rows affected
	 *
	 * @throws SQLException if there was an error executing the SQL 
	 */
	public static int deleteByPrimaryKey(final Connection connection, final Long id_story) throws SQLException {
		// The id must not be null. setLong unboxes it, so null throws NullPointerException before
		// any SQL runs. An id that matches no row deletes nothing and returns 0.
		try(PreparedStatement preparedStatement = connection.prepareStatement(SQL_BUILTIN_DELETE_BY_PRIMARY_KEY)) {
			preparedStatement.setLong(1, id_story);
			return(preparedStatement.executeUpdate());
		}
	}

	/**
	 * Delete the entry with the specified primary key from the database
	 *
	 * @param id_story the id_story to delete by
	 *
	 * @return the number of rows affected
	 *
	 * @throws SQLException if there was an error executing the SQL 
	 */
	public static int deleteByPrimaryKey(final Long id_story) throws SQLException {
		// The borrowed connection is closed when the block exits. If closing fails, SQLException
		// is thrown even though the delete already ran.
		try(Connection connection = ConnectionManager.getConnection()) {
			return(deleteByPrimaryKey(connection, id_story));
		}
	}

	/**
	 * Delete the row in the STORY table as specified by the primary key, silently dealing with any SQLExceptions which 
	 * may occur
	 *
	 * @param connection the db connection
	 * @param id_story the id_story to delete by 
	 *
	 * @return the number of rows deleted (-1 if there was an error)
	 */
	public static int deleteByPrimaryKeySilent(final Connection connection, final Long id_story) {
		try {
			return(deleteByPrimaryKey(connection, id_story));
		} catch (SQLException ex) {
			LOGGER.error("Could not deleteByPrimaryKey, a SQL Exception occurred.", ex);
			return(-1);
		}
	}

	/**
	 * Simply delete the row in the STORY table as specified by the id_story, silently dealing with any SQlExceptions which
	 * may occur
	 *
	 * @param id_story the id_story to delete by 
	 *
	 * @return the number of rows deleted (-1 if there was an error)
	 */
	public static int deleteByPrimaryKeySilent(final Long id_story) {
		// Statement failures are logged and mapped to -1 by the inner silent call. This catch
		// handles failures getting or closing the connection, so -1 may be returned after the
		// delete ran.
		try(Connection connection = ConnectionManager.getConnection()) {
			return(deleteByPrimaryKeySilent(connection, id_story));
		} catch (SQLException ex) {
			LOGGER.error("Could not deleteByPrimaryKey, a SQL Exception occurred.", ex);
			return(-1);
		}
	}

	/**
	 * Delete all from the database, this is an unparameterised query, hence the
	 * user specifies the connection.  Any SQL Exception is logged.
	 *
	 * @param connection the connection to use
	 *
	 * @return the number of rows affected (-1 if there was an error)
	 */

	public static int deleteAll(final Connection connection) throws SQLException {
		try {
			// Failures here are logged and returned as -1, not thrown, so callers must test for -1
			// despite the throws clause.
			try(PreparedStatement preparedStatement = connection.prepareStatement(SQL_BUILTIN_DELETE_ALL)) {
				return(preparedStatement.executeUpdate());
			}
		} catch (SQLException ex) {
			LOGGER.error("Could not deleteAll, a SQL Exception occurred.", ex);
			return(-1);
		}
	}

	/**
	 * Delete all from the database, this is an unparameterised query, hence the
	 * connection is obtained internally.
	 *
	 * @return the number of rows affected
	 *
	 * @throws SQLException if a connection could not be obtained or closed
	 */

	public static int deleteAll() throws SQLException {
		// Only connection acquisition or closing throws from here. Failures of the delete itself
		// arrive as -1.
		try (Connection connection = ConnectionManager.getConnection()){
			return(deleteAll(connection));
		}
	}

	/**
	 * Delete all from the table STORY, silently dealing with any SQL 
	 * Exceptions that may occur.
	 *
	 * @param connection the connection to use
	 *
	 * @return the number of rows deleted (-1 if there was an error)
	 */
	public static int deleteAllSilent(final Connection connection) {
		try {
			return(deleteAll(connection));
		} catch (SQLException ex) {
			LOGGER.error("Could not deleteAll, a SQL Exception occurred.", ex);
			return(-1);
		}
	}

	/**
	 * Delete all from the table STORY, silently dealing with any SQL 
	 * Exceptions that may occur.  The connection is obtained internally.
	 *
	 * @return the number of rows deleted (-1 if there was an error)
	 */
	public static int deleteAllSilent() {
		try (Connection connection = ConnectionManager.getConnection()){
			// deleteAll already turns statement failures into -1, so this catch sees only
			// connection failures.
			return(deleteAll(connection));
		} catch (SQLException ex) {
			LOGGER.error("Could not deleteAll, a SQL Exception occurred.", ex);
			return(-1);
		}
	}

	/**
	 * Delete all rows from the table STORY where fl_is_evaluated = 0
	 *
	 * @param connection the connection to use (if null, a connection is obtained internally)
	 *
	 * @return the number of rows affected
	 *
	 * @throws SQLException if there was an error executing the SQL
	 */

	public static int deleteAllToBeEvaluated(final Connection connection) throws SQLException {

		// The key never changes, so the cache only ever holds this one entry and every call runs
		// the same text.
		final String cacheKey = "cacheKey";
		// A null connection means this method owns the connection: it gets one from
		// ConnectionManager and closes it in the finally block. A non-null connection stays open
		// for the caller.
		final boolean hasConnection = (null != connection);

		final String statement;

		if(!deleteAllToBeEvaluated_limit_statement_cache.containsKey(cacheKey)) {
			final StringBuilder stringBuilder = new StringBuilder(SQL_DELETE_ALL_TO_BE_EVALUATED);

			statement = stringBuilder.toString();
			deleteAllToBeEvaluated_limit_statement_cache.put(cacheKey, statement);
		} else {
			statement = deleteAllToBeEvaluated_limit_statement_cache.get(cacheKey);
		}

		final Connection connectionToUse;
		if (hasConnection) {
			connectionToUse = connection;
		} else {
			// If this throws, no connection was obtained and the finally block is never entered,
			// so nothing is closed.
			connectionToUse = ConnectionManager.getConnection();
		}

		try(PreparedStatement preparedStatement = connectionToUse.prepareStatement(statement)) {
			return(preparedStatement.executeUpdate());
		} finally {
			// only close a connection that was obtained here
			if (!hasConnection) {
				// This runs after the statement is closed, whether the delete returned or threw.
				// An exception from close replaces the return value or any earlier exception.
				connectionToUse.close();
			}
		}
	}

	/**
	 * Delete all rows from the table STORY where fl_is_evaluated = 0.  This 
	 * will be a silent delete - in that if an exception occurs, it will 
	 * simply be logged and ignored.
	 *
	 * @param connection the connection to use
	 *
	 * @return the number of rows affected or -1 if there was an error
	 */

	public static int deleteAllToBeEvaluatedSilent(final Connection connection) {
		try {
			// Null is accepted here as well, in which case the connection is obtained and closed
			// inside deleteAllToBeEvaluated.
			return(deleteAllToBeEvaluated(connection));
		} catch (SQLException ex) {
			LOGGER.error("Could not deleteAllToBeEvaluated, a SQL Exception occurred.", ex);
			return(-1);
		}
	}
	/**
	 * Delete all rows from the table STORY where fl_is_evaluated = 0, the
	 * connection is obtained internally.
	 *
	 * @return the number of rows affected
	 *
	 * @throws SQLException if there was an error executing the SQL
	 */

	public static int deleteAllToBeEvaluated() throws SQLException {
		// A non-null connection is passed, so this try-with-resources closes it, not the finally
		// block in deleteAllToBeEvaluated.
		try (Connection connection = ConnectionManager.getConnection()){
			return(deleteAllToBeEvaluated(connection));
		}
	}

	/**
	 * Delete all rows from the table STORY where fl_is_evaluated = 0, the
	 * connection is obtained internally.  This will be a silent delete - in 
	 * that if an exception occurs, it will simply be logged and ignored.
	 *
	 * @return the number of rows affected or -1 if there was an error
	 */

	public static int deleteAllToBeEvaluatedSilent() {
		// Both statement and connection failures are caught here, since deleteAllToBeEvaluated
		// throws rather than returning -1.
		try (Connection connection = ConnectionManager.getConnection()){
			return(deleteAllToBeEvaluated(connection));
		} catch (SQLException ex) {
			LOGGER.error("Could not deleteAllToBeEvaluated, a SQL Exception occurred.", ex);
			return(-1);
		}
	}


}
