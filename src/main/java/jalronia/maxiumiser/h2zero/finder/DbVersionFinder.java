/*
 * Reads rows of db_version, and uniqueResult maps each one into a DbVersion built from the id and
 * version number columns. findByPrimaryKey binds a key on a caller-owned connection.
 * findFirstVersion builds its SQL from an optional limit and offset, caches each text in a shared
 * LRU map, and borrows a connection when none is given. Both methods demand exactly one row and
 * throw otherwise; the Silent wrappers log a warning, print the stack trace only at debug level,
 * and return null.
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
import jalronia.maxiumiser.h2zero.model.DbVersion;

/**
 * Static finders over the db_version table, with Silent versions that log and return null
 * instead of throwing.
 */
public class DbVersionFinder {
	private static final String BINDER = "DB_VERSION";
	private static final Logger LOGGER = LoggerFactory.getLogger(DbVersionFinder.class);

	/**
	 * The column order must match the positional reads 1 to 2 in uniqueResult.
	 */
	private static final String SQL_BUILTIN_FIND_BY_PRIMARY_KEY = "select id_db_version, num_db_version from db_version where id_db_version = ?";
	private static final String SQL_FIND_FIRST_VERSION = "select id_db_version, num_db_version from db_version where 1 = 1";

	/**
	 * The cache is shared by every call and keyed by the limit:offset pair, so each distinct pair
	 * builds its SQL text once and later calls reuse it.
	 */
	private static final LruCache<String, String> findFirstVersion_limit_statement_cache = new LruCache<String, String>(1024);

	private DbVersionFinder() { }

	/**
	 * The caller owns the connection. Throws when the key is null, when no row matches, or on any
	 * SQL error.
	 */
	public static DbVersion findByPrimaryKey(Connection connection, Long idDbVersion) throws H2ZeroFinderException {
		DbVersion ret = null;
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;

		// The key is checked before anything is prepared, because setLong takes a primitive long
		// and unboxing a null key would fail.
		if (null == idDbVersion) {
			throw new H2ZeroFinderException("Could not find result as the primary key field [idDbVersion] was null.");
		}

		try {
			preparedStatement = connection.prepareStatement(SQL_BUILTIN_FIND_BY_PRIMARY_KEY);

			preparedStatement.setLong(1, idDbVersion);

			resultSet = preparedStatement.executeQuery();
			ret = uniqueResult(resultSet);
		} catch (H2ZeroFinderException | SQLException ex) {
			// A duplicate-row error from uniqueResult also lands here and is rethrown with the key
			// appended to its message.
			throw new H2ZeroFinderException(ex.getMessage() + "  Additionally, the parameters were [idDbVersion:" + idDbVersion + "].");
		} finally {
			ConnectionManager.closeAll(resultSet, preparedStatement);
		}

		// An empty result leaves ret null without raising an exception, so this separate check
		// turns that case into a not-found error.
		if (null == ret) {
			throw new H2ZeroFinderException("Could not find result the parameters were [idDbVersion:" + idDbVersion + "].");
		}

		return(ret);
	}

	public static DbVersion findByPrimaryKeySilent(Connection connection, Long idDbVersion) {
		// Only H2ZeroFinderException is caught, which findByPrimaryKey uses for null keys, missing
		// rows, duplicates and SQL errors alike, so all of these become null.
		try {
			return(DbVersionFinder.findByPrimaryKey(connection, idDbVersion));
		} catch (H2ZeroFinderException h2zfex) {
			if(LOGGER.isWarnEnabled()) {
				LOGGER.warn("H2ZeroFinderException findByPrimaryKeySilent(" + idDbVersion + "): " + h2zfex.getMessage());
				if(LOGGER.isDebugEnabled()) {
					h2zfex.printStackTrace();
				}
			}
		}

		return(null);
	}

	// findFirstVersion
	public static DbVersion findFirstVersion(Connection connection, Integer limit, Integer offset) throws H2ZeroFinderException, SQLException {
		// A connection passed in is left open; one borrowed here is closed in finally.
		boolean hasConnection = null != connection;

		String statement = null;
		// String concatenation renders null as text, so a call with neither argument uses the key
		// null:null, and limit 5 with offset 10 uses 5:10.
		String cacheKey = limit + ":" + offset;
		if(!findFirstVersion_limit_statement_cache.containsKey(cacheKey)) {
			StringBuilder stringBuilder = new StringBuilder(SQL_FIND_FIRST_VERSION);

			// The offset is appended only inside the limit branch. For example, limit null with
			// offset 3 caches under null:3 a text with no paging at all, while limit 1 with offset
			// 2 ends in where 1 = 1 limit 1 offset 2.
			if(null != limit) {
				stringBuilder.append(" limit ");
				stringBuilder.append(limit);
				if(null != offset) {
					stringBuilder.append(" offset ");
					stringBuilder.append(offset);
				}
			}

			statement = stringBuilder.toString();
			findFirstVersion_limit_statement_cache.put(cacheKey, statement);
		} else {
			statement = findFirstVersion_limit_statement_cache.get(cacheKey);
		}

		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		DbVersion ret = null;

		try {
			if (!hasConnection) {
				connection = ConnectionManager.getConnection();
			}

			preparedStatement = connection.prepareStatement(statement);

			resultSet = preparedStatement.executeQuery();
			ret = uniqueResult(resultSet);
		} catch (SQLException ex) {
			// Only SQLException is wrapped here, with the statement text added; an
			// H2ZeroFinderException from uniqueResult passes out unchanged.
			throw new SQLException("SQL exception in statement: " + statement, ex);
		} finally {
			// Passing null in place of the connection closes the result set and statement but
			// leaves a caller's connection open.
			if(hasConnection) {
				ConnectionManager.closeAll(resultSet, preparedStatement, null);
			} else {
				ConnectionManager.closeAll(resultSet, preparedStatement, connection);
			}
		}

		// An empty table, or an offset past the last row, ends here.
		if (null == ret) {
			throw new H2ZeroFinderException("Could not find result.");
		}

		return(ret);
	}

	/**
	 * Returns null when there is no version row, when more than one matches without a limit, or
	 * on error.
	 */
	public static DbVersion findFirstVersionSilent(Connection connection, Integer limit, Integer offset) {
		try {
			return(DbVersionFinder.findFirstVersion(connection, limit, offset));
		} catch (H2ZeroFinderException | SQLException ex) {
			if(LOGGER.isWarnEnabled()) {
				LOGGER.warn("Exception findFirstVersionSilent(connection: " + connection + ", limit: " + limit + ", offset: " + offset +"): " + ex.getMessage());
				if(LOGGER.isDebugEnabled()) {
					ex.printStackTrace();
				}
			}
		}

		return(null);
	}

	public static DbVersion findFirstVersionSilent() {
		// No limit is applied, so two or more version rows make uniqueResult throw and this method
		// returns null.
		return(findFirstVersionSilent(null, null, null));
	}

	/**
	 * Returns null for no rows and throws for two or more.
	 */
	private static DbVersion uniqueResult(ResultSet resultSet) throws H2ZeroFinderException, SQLException {
		// The first next() decides whether there is any row, and the second next() detects a
		// duplicate before the single row is handed back.
		if (resultSet.next()) {
			DbVersion dbVersion = new DbVersion(
				ConnectionManager.getNullableResultLong(resultSet, 1),
				ConnectionManager.getNullableResultLong(resultSet, 2));

			if (resultSet.next()) {
				throw new H2ZeroFinderException("More than one result in resultset for unique finder.");
			}
			return (dbVersion);
		}

		return (null);
	}
}
