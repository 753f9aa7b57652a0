/*
 * Removes every row from the author table in one delete with no where clause. deleteAll runs on a
 * caller-owned connection and throws SQL errors. deleteAllSilent borrows a connection, closes it
 * through try-with-resources, and reports failure as -1, which callers can tell apart from a
 * successful 0 on an already empty table.
 */
package jalronia.maxiumiser.h2zero.deleter;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import jalronia.h2zero.base.manager.sqlite3.ConnectionManager;

/**
 * Static delete helpers for the author table.
 */
public class AuthorDeleter {
	private static final String BINDER = "AUTHOR";

	private static final Logger LOGGER = LoggerFactory.getLogger(AuthorDeleter.class);

	private static final String SQL_BUILTIN_DELETE_ALL = "delete from author";

	// nothing to instantiate
	private AuthorDeleter() {}

	/**
	 * Delete all from the database, the caller owns the connection.
	 *
	 * @param connection the connection to use
	 *
	 * @return the number of rows affected
	 *
	 * @throws SQLException if there was an error executing the SQL
	 */
	public static int deleteAll(final Connection connection) throws SQLException {
		try(PreparedStatement preparedStatement = connection.prepareStatement(SQL_BUILTIN_DELETE_ALL)) {
			return(preparedStatement.executeUpdate());
		}
	}

	/**
	 * Delete all from the table AUTHOR, silently dealing with any SQL
	 * Exceptions that may occur.  The connection is obtained internally.
	 *
	 * @return the number of rows deleted (-1 if there was an error)
	 */
	public static int deleteAllSilent() {
		try (Connection connection = ConnectionManager.getConnection()){
			return(deleteAll(connection));
		} catch (SQLException ex) {
			// This is logged at error level with the full stack trace, whereas the counters only
			// log a warning with the message.
			LOGGER.error("Could not deleteAll, a SQL Exception occurred.", ex);
			return(-1);
		}
	}
}
