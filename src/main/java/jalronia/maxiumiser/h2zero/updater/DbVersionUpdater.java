package jalronia.maxiumiser.h2zero.updater;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import jalronia.h2zero.base.manager.sqlite3.ConnectionManager;

public class DbVersionUpdater {
	private static final Logger LOGGER = LoggerFactory.getLogger(DbVersionUpdater.class);
	private static final String BINDER = "DB_VERSION";

	private static final String SQL_UPDATE_START = "update db_version ";
	/**
	 * There is no where clause, so every row in db_version gets the new value, and an empty table
	 * gives 0 rows affected.
	 */
	private static final String SQL_UPDATE_D_B_VERSION = "update db_version  set num_db_version = ?";

	private DbVersionUpdater() {
	}

	/**
	 * Update the underlying database object(s) into the db_version.
	 *
	 * @param connection
	 *            The database connection to use
	 * @param numDbVersionSet The value to set the num_db_version as
	 *
	 * @return The number of rows affected
	 */
	 public static int updateDBVersion(Connection connection, Long numDbVersionSet) throws SQLException {

		// Only the statement is closed here, so the caller's connection stays open for further
		// use.
		try(PreparedStatement preparedStatement = connection.prepareStatement(SQL_UPDATE_D_B_VERSION)) {
			ConnectionManager.setBigint(preparedStatement, 1, numDbVersionSet);

			return(preparedStatement.executeUpdate());
		}
	}

	/**
	 * Update the underlying database object(s) into the db_version.
	 *
	 * @param numDbVersionSet The value to set the num_db_version as
	 *
	 * @return The number of rows affected
	 */
	public static int updateDBVersion(Long numDbVersionSet) throws SQLException {
		// Takes a connection for this one update and closes it on return, even when the update
		// throws.
		try(Connection connection = ConnectionManager.getConnection()) {
			return(updateDBVersion(connection, numDbVersionSet));
		}
	}

	/**
	 * Update the underlying database object(s) into the db_version.  This will
	 * catch and log any SQLExceptions.
	 *
	 * @param numDbVersionSet The value to set the num_db_version as
	 *
	 * @return The number of rows affected, or -1 on an SQLException
	 */
	public static int updateDBVersionSilent(Long numDbVersionSet) {
		try(Connection connection = ConnectionManager.getConnection()) {
			return(updateDBVersion(connection, numDbVersionSet));
		} catch(SQLException sqlex) {
			if(LOGGER.isWarnEnabled()) {
				LOGGER.warn("SQLException updateDBVersionSilent(): " + sqlex.getMessage());
				if(LOGGER.isDebugEnabled()) {
					// This goes to standard error rather than the logger, and only when both warn
					// and debug are enabled.
					sqlex.printStackTrace();
				}
			}
			// -1 separates a failed update from one that matched no rows, which returns 0.
			return(-1);
		}
	}
}
