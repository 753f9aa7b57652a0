package jalronia.maxiumiser.h2zero.deleter;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import jalronia.h2zero.base.manager.sqlite3.ConnectionManager;
import jalronia.h2zero.util.LruCache;

/**
 * Static delete helpers for the story_statistic table. Each method either uses a caller's
 * connection and leaves it open, or borrows one from ConnectionManager and closes it before
 * returning.
 */
public class StoryStatisticDeleter {
	private static final String BINDER = "STORY_STATISTIC";

	private static final Logger LOGGER = LoggerFactory.getLogger(StoryStatisticDeleter.class);

	private static final String SQL_BUILTIN_DELETE_ALL = "delete from story_statistic";

	private static final String SQL_DELETE_START = "delete from story_statistic ";

	private static final String SQL_BUILTIN_DELETE_BY_PRIMARY_KEY = "delete from story_statistic where id_story_statistic = ?";

	private static final LruCache<String, String> deleteAll_limit_statement_cache;

	static {
		deleteAll_limit_statement_cache = new LruCache<>(1024);
	}

	// nothing to instantiate
	private StoryStatisticDeleter() {}

	/**
	 * Delete the entry with the specified primary key from the database
	 *
	 * @param connection the connection to use
	 * @param id_story_statistic the id_story_statistic to delete by
	 *
	 * @return the number of rows affected
	 *
	 * @throws SQLException if there was an error executing the SQL 
	 */
	public static int deleteByPrimaryKey(final Connection connection, final Long id_story_statistic) throws SQLException {
		// The id must not be null. setLong unboxes it, so null throws NullPointerException before
		// the statement runs. An id that matches no row returns 0.
		try(PreparedStatement preparedStatement = connection.prepareStatement(SQL_BUILTIN_DELETE_BY_PRIMARY_KEY)) {
			preparedStatement.setLong(1, id_story_statistic);
			return(preparedStatement.executeUpdate());
		}
	}

	/**
	 * Delete the entry with the specified primary key from the database
	 *
	 * @param id_story_statistic the id_story_statistic to delete by
	 *
	 * @return the number of rows affected
	 *
	 * @throws SQLException if there was an error executing the SQL 
	 */
	public static int deleteByPrimaryKey(final Long id_story_statistic) throws SQLException {
		// The connection closes when the block exits. A failed close throws SQLException even
		// after a successful delete.
		try(Connection connection = ConnectionManager.getConnection()) {
			return(deleteByPrimaryKey(connection, id_story_statistic));
		}
	}

	/**
	 * Delete the row in the STORY_STATISTIC table as specified by the primary key, silently dealing with any SQLExceptions which 
	 * may occur
	 *
	 * @param connection the db connection
	 * @param id_story_statistic the id_story_statistic to delete by 
	 *
	 * @return the number of rows deleted (-1 if there was an error)
	 */
	public static int deleteByPrimaryKeySilent(final Connection connection, final Long id_story_statistic) {
		try {
			return(deleteByPrimaryKey(connection, id_story_statistic));
		} catch (SQLException ex) {
			LOGGER.error("Could not deleteByPrimaryKey, a SQL Exception occurred.", ex);
			return(-1);
		}
	}

	/**
	 * Simply delete the row in the STORY_STATISTIC table as specified by the id_story_statistic, silently dealing with any SQlExceptions which
	 * may occur
	 *
	 * @param id_story_statistic the id_story_statistic to delete by 
	 *
	 * @return the number of rows deleted (-1 if there was an error)
	 */
	public static int deleteByPrimaryKeySilent(final Long id_story_statistic) {
		// The inner silent call already logs statement failures and returns -1. This catch covers
		// getting or closing the connection, so -1 can come back after the delete ran.
		try(Connection connection = ConnectionManager.getConnection()) {
			return(deleteByPrimaryKeySilent(connection, id_story_statistic));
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
			// Statement failures are logged and returned as -1 instead of being thrown, so callers
			// must check for -1.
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
		// Only connection acquisition or closing throws from here. A failed delete returns -1.
		try (Connection connection = ConnectionManager.getConnection()){
			return(deleteAll(connection));
		}
	}

	/**
	 * Delete all from the table STORY_STATISTIC, silently dealing with any SQL 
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
	 * Delete all from the table STORY_STATISTIC, silently dealing with any SQL 
	 * Exceptions that may occur.  The connection is obtained internally.
	 *
	 * @return the number of rows deleted (-1 if there was an error)
	 */
	public static int deleteAllSilent() {
		// deleteAll already maps statement failures to -1, so only connection failures reach this
		// catch.
		try (Connection connection = ConnectionManager.getConnection()){
			return(deleteAll(connection));
		} catch (SQLException ex) {
			LOGGER.error("Could not deleteAll, a SQL Exception occurred.", ex);
			return(-1);
		}
	}


}
