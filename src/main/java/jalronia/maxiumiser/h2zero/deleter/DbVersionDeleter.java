package jalronia.maxiumiser.h2zero.deleter;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import jalronia.h2zero.base.manager.sqlite3.ConnectionManager;
import jalronia.h2zero.util.LruCache;

/**
 * Static delete helpers for the db_version table. Each method either uses a caller's connection
 * and leaves it open, or borrows one from ConnectionManager and closes it before returning.
 */
public class DbVersionDeleter {
	private static final String BINDER = "DB_VERSION";

	private static final Logger LOGGER = LoggerFactory.getLogger(DbVersionDeleter.class);

	private static final String SQL_BUILTIN_DELETE_ALL = "delete from db_version";

	private static final String SQL_DELETE_START = "delete from db_version ";

	private static final String SQL_BUILTIN_DELETE_BY_PRIMARY_KEY = "delete from db_version where id_db_version = ?";

	private static final LruCache<String, String> deleteAll_limit_statement_cache;

	static {
		deleteAll_limit_statement_cache = new LruCache<>(1024);
	}

	// nothing to instantiate
	private DbVersionDeleter() {}

	/**
	 * Delete the entry with the specified primary key from the database
	 *
	 * @param connection the connection to use
	 * @param id_db_version the id_db_version to delete by
	 *
	 * @return the number of rows affected
	 *
	 * @throws SQLException if there was an error executing the SQL 
	 */
	public static int deleteByPrimaryKey(final Connection connection, final Long id_db_version) throws SQLException {
		// The id must not be null. setLong unboxes it, so a null id throws NullPointerException
		// before the statement runs. An id that matches no row returns 0.
		try(PreparedStatement preparedStatement = connection.prepareStatement(SQL_BUILTIN_DELETE_BY_PRIMARY_KEY)) {
			preparedStatement.setLong(1, id_db_version);
			return(preparedStatement.executeUpdate());
		}
	}

	/**
	 * Delete the entry with the specified primary key from the database
	 *
	 * @param id_db_version the id_db_version to delete by
	 *
	 * @return the number of rows affected
	 *
	 * @throws SQLException if there was an error executing the SQL 
	 */
	public static int deleteByPrimaryKey(final Long id_db_version) throws SQLException {
		// The connection is closed on leaving the block. A close failure therefore surfaces as
		// SQLException even after the delete has run.
		try(Connection connection = ConnectionManager.getConnection()) {
			return(deleteByPrimaryKey(connection, id_db_version));
		}
	}

	/**
	 * Delete the row in the DB_VERSION table as specified by the primary key, silently dealing with any SQLExceptions which 
	 * may occur
	 *
	 * @param connection the db connection
	 * @param id_db_version the id_db_version to delete by 
	 *
	 * @return the number of rows deleted (-1 if there was an error)
	 */
	public static int deleteByPrimaryKeySilent(final Connection connection, final Long id_db_version) {
		try {
			return(deleteByPrimaryKey(connection, id_db_version));
		} catch (SQLException ex) {
			LOGGER.error("Could not deleteByPrimaryKey, a SQL Exception occurred.", ex);
			return(-1);
		}
	}

	/**
	 * Simply delete the row in the DB_VERSION table as specified by the id_db_version, silently dealing with any SQlExceptions which
	 * may occur
	 *
	 * @param id_db_version the id_db_version to delete by 
	 *
	 * @return the number of rows deleted (-1 if there was an error)
	 */
	public static int deleteByPrimaryKeySilent(final Long id_db_version) {
		// The inner call already logs statement failures and turns them into -1. This catch covers
		// getting or closing the connection, so -1 can follow a delete that did run.
		try(Connection connection = ConnectionManager.getConnection()) {
			return(deleteByPrimaryKeySilent(connection, id_db_version));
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
		// Statement failures are logged and returned as -1 rather than thrown, so callers must
		// check for -1 despite the declared SQLException.
		try {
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
		// Only getting or closing the connection can throw from here. A failed delete comes back
		// as -1.
		try (Connection connection = ConnectionManager.getConnection()){
			return(deleteAll(connection));
		}
	}

	/**
	 * Delete all from the table DB_VERSION, silently dealing with any SQL 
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
	 * Delete all from the table DB_VERSION, silently dealing with any SQL 
	 * Exceptions that may occur.  The connection is obtained internally.
	 *
	 * @return the number of rows deleted (-1 if there was an error)
	 */
	public static int deleteAllSilent() {
		// deleteAll already maps statement failures to -1, so this catch only sees connection
		// failures.
		try (Connection connection = ConnectionManager.getConnection()){
			return(deleteAll(connection));
		} catch (SQLException ex) {
			LOGGER.error("Could not deleteAll, a SQL Exception occurred.", ex);
			return(-1);
		}
	}


}
