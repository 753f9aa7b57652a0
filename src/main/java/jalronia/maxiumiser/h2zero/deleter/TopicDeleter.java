package jalronia.maxiumiser.h2zero.deleter;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import jalronia.h2zero.base.manager.sqlite3.ConnectionManager;
import jalronia.h2zero.util.LruCache;

/**
 * Static delete helpers for the topic table. Each method either uses a caller's connection and
 * leaves it open, or borrows one from ConnectionManager and closes it before returning.
 */
public class TopicDeleter {
	private static final String BINDER = "TOPIC";

	private static final Logger LOGGER = LoggerFactory.getLogger(TopicDeleter.class);

	private static final String SQL_BUILTIN_DELETE_ALL = "delete from topic";

	private static final String SQL_DELETE_START = "delete from topic ";

	private static final String SQL_BUILTIN_DELETE_BY_PRIMARY_KEY = "delete from topic where id_topic = ?";
	private static final String SQL_DELETE_ALL_FL_IS_CUSTOM = "delete from topic  where fl_is_custom = 1";

	private static final LruCache<String, String> deleteAll_limit_statement_cache;
	private static final LruCache<String, String> deleteAllFlIsCustom_limit_statement_cache;

	static {
		deleteAll_limit_statement_cache = new LruCache<>(1024);
		deleteAllFlIsCustom_limit_statement_cache = new LruCache<>(1024);
	}

	// nothing to instantiate
	private TopicDeleter() {}

	/**
	 * Delete the entry with the specified primary key from the database
	 *
	 * @param connection the connection to use
	 * @param id_topic the id_topic to delete by
	 *
	 * @return the number of rows affected
	 *
	 * @throws SQLException if there was an error executing the SQL 
	 */
	public static int deleteByPrimaryKey(final Connection connection, final Long id_topic) throws SQLException {
		// The id must not be null. setLong unboxes it, so null throws NullPointerException before
		// any SQL runs. An unmatched id deletes nothing and returns 0.
		try(PreparedStatement preparedStatement = connection.prepareStatement(SQL_BUILTIN_DELETE_BY_PRIMARY_KEY)) {
			preparedStatement.setLong(1, id_topic);
			return(preparedStatement.executeUpdate());
		}
	}

	/**
	 * Delete the entry with the specified primary key from the database
	 *
	 * @param id_topic the id_topic to delete by
	 *
	 * @return the number of rows affected
	 *
	 * @throws SQLException if there was an error executing the SQL 
	 */
	public static int deleteByPrimaryKey(final Long id_topic) throws SQLException {
		// The borrowed connection is closed when the block exits. If closing fails, SQLException
		// is thrown although the delete already ran.
		try(Connection connection = ConnectionManager.getConnection()) {
			return(deleteByPrimaryKey(connection, id_topic));
		}
	}

	/**
	 * Delete the row in the TOPIC table as specified by the primary key, silently dealing with any SQLExceptions which 
	 * may occur
	 *
	 * @param connection the db connection
	 * @param id_topic the id_topic to delete by 
	 *
	 * @return the number of rows deleted (-1 if there was an error)
	 */
	public static int deleteByPrimaryKeySilent(final Connection connection, final Long id_topic) {
		try {
			return(deleteByPrimaryKey(connection, id_topic));
		} catch (SQLException ex) {
			LOGGER.error("Could not deleteByPrimaryKey, a SQL Exception occurred.", ex);
			return(-1);
		}
	}

	/**
	 * Simply delete the row in the TOPIC table as specified by the id_topic, silently dealing with any SQlExceptions which
	 * may occur
	 *
	 * @param id_topic the id_topic to delete by 
	 *
	 * @return the number of rows deleted (-1 if there was an error)
	 */
	public static int deleteByPrimaryKeySilent(final Long id_topic) {
		// The inner silent call logs statement failures and returns -1. This catch handles getting
		// or closing the connection, so -1 may follow a delete that ran.
		try(Connection connection = ConnectionManager.getConnection()) {
			return(deleteByPrimaryKeySilent(connection, id_topic));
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
			// Failures are logged and returned as -1 here, not thrown, so callers must test for -1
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
		// Only getting or closing the connection throws from here. Delete failures arrive as -1.
		try (Connection connection = ConnectionManager.getConnection()){
			return(deleteAll(connection));
		}
	}

	/**
	 * Delete all from the table TOPIC, silently dealing with any SQL 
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
	 * Delete all from the table TOPIC, silently dealing with any SQL 
	 * Exceptions that may occur.  The connection is obtained internally.
	 *
	 * @return the number of rows deleted (-1 if there was an error)
	 */
	public static int deleteAllSilent() {
		// deleteAll already turns statement failures into -1, so this catch only sees connection
		// failures.
		try (Connection connection = ConnectionManager.getConnection()){
			return(deleteAll(connection));
		} catch (SQLException ex) {
			LOGGER.error("Could not deleteAll, a SQL Exception occurred.", ex);
			return(-1);
		}
	}

	/**
	 * Delete all rows from the table TOPIC where fl_is_custom = 1
	 *
	 * @param connection the connection to use (if null, a connection is obtained internally)
	 *
	 * @return the number of rows affected
	 *
	 * @throws SQLException if there was an error executing the SQL
	 */

	public static int deleteAllFlIsCustom(final Connection connection) throws SQLException {

		// The key is constant, so the cache holds at most this one entry and every call runs the
		// same statement text.
		final String cacheKey = "cacheKey";
		// A null connection makes this method the owner: it obtains one and closes it in the
		// finally block. A caller's connection is never closed here.
		final boolean hasConnection = (null != connection);

		final String statement;

		if(!deleteAllFlIsCustom_limit_statement_cache.containsKey(cacheKey)) {
			final StringBuilder stringBuilder = new StringBuilder(SQL_DELETE_ALL_FL_IS_CUSTOM);

			statement = stringBuilder.toString();
			deleteAllFlIsCustom_limit_statement_cache.put(cacheKey, statement);
		} else {
			statement = deleteAllFlIsCustom_limit_statement_cache.get(cacheKey);
		}

		final Connection connectionToUse;
		if (hasConnection) {
			connectionToUse = connection;
		} else {
			// If this throws, no connection exists yet and the finally block is not reached, so
			// nothing needs closing.
			connectionToUse = ConnectionManager.getConnection();
		}

		try(PreparedStatement preparedStatement = connectionToUse.prepareStatement(statement)) {
			return(preparedStatement.executeUpdate());
		} finally {
			// only close a connection that was obtained here
			if (!hasConnection) {
				// This runs after the statement closes, on both return and exception. An exception
				// from close replaces the return value or any earlier exception.
				connectionToUse.close();
			}
		}
	}

	/**
	 * Delete all rows from the table TOPIC where fl_is_custom = 1.  This will
	 * be a silent delete - in that if an exception occurs, it will simply be 
	 * logged and ignored.
	 *
	 * @param connection the connection to use
	 *
	 * @return the number of rows affected or -1 if there was an error
	 */

	public static int deleteAllFlIsCustomSilent(final Connection connection) {
		try {
			// A null connection is allowed here too, in which case deleteAllFlIsCustom obtains and
			// closes its own.
			return(deleteAllFlIsCustom(connection));
		} catch (SQLException ex) {
			LOGGER.error("Could not deleteAllFlIsCustom, a SQL Exception occurred.", ex);
			return(-1);
		}
	}
	/**
	 * Delete all rows from the table TOPIC where fl_is_custom = 1, the
	 * connection is obtained internally.
	 *
	 * @return the number of rows affected
	 *
	 * @throws SQLException if there was an error executing the SQL
	 */

	public static int deleteAllFlIsCustom() throws SQLException {
		// The connection passed is non-null, so this try-with-resources closes it, not the finally
		// block in deleteAllFlIsCustom.
		try (Connection connection = ConnectionManager.getConnection()){
			return(deleteAllFlIsCustom(connection));
		}
	}

	/**
	 * Delete all rows from the table TOPIC where fl_is_custom = 1, the
	 * connection is obtained internally.  This will be a silent delete - in 
	 * that if an exception occurs, it will simply be logged and ignored.
	 *
	 * @return the number of rows affected or -1 if there was an error
	 */

	public static int deleteAllFlIsCustomSilent() {
		// deleteAllFlIsCustom throws on statement failure rather than returning -1, so this catch
		// handles both statement and connection failures.
		try (Connection connection = ConnectionManager.getConnection()){
			return(deleteAllFlIsCustom(connection));
		} catch (SQLException ex) {
			LOGGER.error("Could not deleteAllFlIsCustom, a SQL Exception occurred.", ex);
			return(-1);
		}
	}


}
