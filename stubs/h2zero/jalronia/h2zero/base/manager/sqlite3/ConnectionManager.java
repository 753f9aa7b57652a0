/*
 * Stand-in for the maker's ORM runtime, which cannot be had here: only the members this program
 * calls, written from their callers.
 */
package jalronia.h2zero.base.manager.sqlite3;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.sql.Types;

import jalronia.h2zero.base.manager.BaseConnectionManager;

/**
 * Hands out pooled connections and binds or reads nullable values. Every setter binds SQL NULL for
 * a null value. Booleans are stored as 0 and 1, and datetimes as epoch milliseconds.
 */
public class ConnectionManager extends BaseConnectionManager {
	private ConnectionManager() {}

	/**
	 * The caller closes the connection, which hands it back to the pool. Connections auto-commit.
	 */
	public static Connection getConnection() throws SQLException {
		return(comboPooledDataSource.getConnection());
	}

	public static void setBigint(PreparedStatement preparedStatement, int index, Long value) throws SQLException {
		if(null == value) {
			preparedStatement.setNull(index, Types.BIGINT);
		} else {
			preparedStatement.setLong(index, value);
		}
	}

	public static void setInt(PreparedStatement preparedStatement, int index, Integer value) throws SQLException {
		if(null == value) {
			preparedStatement.setNull(index, Types.INTEGER);
		} else {
			preparedStatement.setInt(index, value);
		}
	}

	public static void setVarchar(PreparedStatement preparedStatement, int index, String value) throws SQLException {
		if(null == value) {
			preparedStatement.setNull(index, Types.VARCHAR);
		} else {
			preparedStatement.setString(index, value);
		}
	}

	public static void setBoolean(PreparedStatement preparedStatement, int index, Boolean value) throws SQLException {
		if(null == value) {
			preparedStatement.setNull(index, Types.BOOLEAN);
		} else {
			preparedStatement.setBoolean(index, value);
		}
	}

	public static void setDatetime(PreparedStatement preparedStatement, int index, Timestamp value) throws SQLException {
		if(null == value) {
			preparedStatement.setNull(index, Types.TIMESTAMP);
		} else {
			preparedStatement.setTimestamp(index, value);
		}
	}

	public static Long getNullableResultLong(ResultSet resultSet, int index) throws SQLException {
		long value = resultSet.getLong(index);
		return(resultSet.wasNull() ? null : value);
	}

	public static Integer getNullableResultInt(ResultSet resultSet, int index) throws SQLException {
		int value = resultSet.getInt(index);
		return(resultSet.wasNull() ? null : value);
	}

	public static String getNullableResultString(ResultSet resultSet, int index) throws SQLException {
		return(resultSet.getString(index));
	}

	public static Boolean getNullableResultBoolean(ResultSet resultSet, int index) throws SQLException {
		boolean value = resultSet.getBoolean(index);
		return(resultSet.wasNull() ? null : value);
	}

	public static Timestamp getNullableResultTimestamp(ResultSet resultSet, int index) throws SQLException {
		return(resultSet.getTimestamp(index));
	}

	/**
	 * Throws nothing: nulls and already closed objects are passed over and close failures are
	 * ignored.
	 */
	public static void closeAll(ResultSet resultSet, Statement statement) {
		closeAll(resultSet, statement, null);
	}

	public static void closeAll(ResultSet resultSet, Statement statement, Connection connection) {
		for (AutoCloseable autoCloseable : new AutoCloseable[] { resultSet, statement, connection }) {
			if(null != autoCloseable) {
				try {
					autoCloseable.close();
				} catch (Exception ignored) {
					// nothing more can be done here
				}
			}
		}
	}
}
