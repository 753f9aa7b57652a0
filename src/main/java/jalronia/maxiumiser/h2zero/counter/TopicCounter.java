/*
 * Counts topic rows, either all of them or only those with fl_is_selected equal to 1. Every public
 * method borrows its own connection from ConnectionManager and passes one of the SQL constants to
 * the shared count helper. countAll propagates errors, while the Silent methods go through
 * countSilent, which logs a warning and returns zero.
 */
package jalronia.maxiumiser.h2zero.counter;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import jalronia.h2zero.base.manager.sqlite3.ConnectionManager;

/**
 * Static counters over the topic table.
 */
public class TopicCounter {
	private static final String BINDER = "TOPIC";
	private static final Logger LOGGER = LoggerFactory.getLogger(TopicCounter.class);

	private static final String SQL_COUNT_ALL = "select count(*) from topic";
	private static final String SQL_COUNT_ALL_SELECTED = "select count(*) from topic where fl_is_selected = 1";

	private TopicCounter() { }

	/**
	 * Errors, such as a missing table, are thrown to the caller.
	 */
	public static int countAll() throws SQLException {
		try (Connection connection = ConnectionManager.getConnection()) {
			return(count(connection, SQL_COUNT_ALL));
		}
	}

	public static int countAllSilent() {
		return(countSilent(SQL_COUNT_ALL));
	}

	public static int countAllSelectedSilent() {
		return(countSilent(SQL_COUNT_ALL_SELECTED));
	}

	/**
	 * Runs any single-column count(*) statement on the given connection without closing that
	 * connection. The statement text comes only from the class constants.
	 */
	private static int count(Connection connection, String statement) throws SQLException {
		try (PreparedStatement preparedStatement = connection.prepareStatement(statement);
				ResultSet resultSet = preparedStatement.executeQuery()) {
			resultSet.next();
			return(resultSet.getInt(1));
		}
	}

	/**
	 * Gives 0 on an error, since callers show the count as it is.
	 */
	private static int countSilent(String statement) {
		try (Connection connection = ConnectionManager.getConnection()) {
			return(count(connection, statement));
		} catch (SQLException sqlex) {
			// The warning includes the statement text because both Silent counters share this path
			// and would otherwise log the same message.
			LOGGER.warn("SQLException count (" + statement + "): " + sqlex.getMessage());
			return(0);
		}
	}
}
