package jalronia.maxiumiser.h2zero.updater;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import jalronia.h2zero.base.manager.sqlite3.ConnectionManager;

/**
 * Static helpers that update the topic table; the private constructor stops anyone creating an
 * instance.
 */
public class TopicUpdater {
	private static final String BINDER = "TOPIC";
	private static final Logger LOGGER = LoggerFactory.getLogger(TopicUpdater.class);

	private static final String SQL_UPDATE_START = "update topic ";

	/**
	 * this clears all of the 'selected' tags ONLY
	 */
	private static final String SQL_RESET_ALL_TAGS = "update topic  set fl_is_selected = 0";

	/** private constructor to ensure only static methods */
	private TopicUpdater() { /* no-op */ }

	/**
	 * <p>
	 * this clears all of the &lsquo;selected&rsquo; tags
	 * ONLY
	 * </p>
	 * <p>
	 * This method updates topic rows that have the following 
	 * where clauses
	 * </p>
	 * 
	 * <p>
	 * where 1 = 1
	 * </p>
	 *
	 * @param connection the connection to use to perform the update
	 * @return the number of affected rows
	 *
	 * @throws SQLException if there was an error with the database
	 */
	public static int resetAllTags(Connection connection) throws SQLException {
		// Only the statement is closed here. The caller owns the connection and must close it, so
		// the update runs inside whatever transaction that connection already has.
		try(
			PreparedStatement preparedStatement = connection.prepareStatement(
				SQL_RESET_ALL_TAGS
			);
		) {
			// There is no where clause, so every topic row is matched. An empty table returns 0.
			return(preparedStatement.executeUpdate());
		}
	}
	/**
	 * <p>
	 * this clears all of the &lsquo;selected&rsquo; tags
	 * ONLY
	 * </p>
	 * <p>
	 * This method updates topic rows that have the following 
	 * where clauses
	 * </p>
	 * 
	 * <p>
	 * where 1 = 1
	 * </p>
	 *
	 * @return the number of affected rows
	 *
	 * @throws SQLException if there was an error with the database
	 */
	public static int resetAllTags() throws SQLException {
		// This call opens its own connection and closes it when done, so it never joins a caller's
		// transaction.
		try(Connection connection = ConnectionManager.getConnection()) {
			return(resetAllTags(connection));
		}
	}

	/**
	 * <p>
	 * this clears all of the &lsquo;selected&rsquo; tags
	 * ONLY
	 * </p>
	 * <p>
	 * This method updates topic rows that have the following 
	 * where clauses
	 * </p>
	 * 
	 * <p>
	 * where 1 = 1
	 * </p>
	 *
	 * Silently update the topic rows.  This does not throw a SQLException, rather, 
	 * it returns -1.  It should be used with care
	 *
	 * @return the number of affected rows, or -1 if there was an error
	 */
	public static int resetAllTagsSilent() {
		try(Connection connection = ConnectionManager.getConnection()) {
			// Any SQLException is caught, whether it comes from getting the connection, running
			// the update or closing.
			return(resetAllTags(connection));
		} catch (SQLException sqlex) {
			// The message is logged only at warn level. The stack trace goes to standard error,
			// not the logger, and only when debug is also enabled.
			if(LOGGER.isWarnEnabled()) {
				LOGGER.warn("SQLException resetAllTagsSilent(): " + sqlex.getMessage());
				if(LOGGER.isDebugEnabled()) {
					sqlex.printStackTrace();
				}
				
			}
		}
		// This is reached only after a caught exception. -1 cannot be a real row count, so it is
		// distinct from 0 updated rows.
		return(-1);
	}
}
