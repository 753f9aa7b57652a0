/*
 * Counts stories whose fl_is_evaluated flag is 0. The plain method runs on a caller-owned
 * connection that it leaves open. The Silent variant borrows a connection from ConnectionManager,
 * closes it afterwards, and logs and returns zero on an SQLException.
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
 * Static counters over the story table.
 */
public class StoryCounter {
	private static final String BINDER = "STORY";
	private static final Logger LOGGER = LoggerFactory.getLogger(StoryCounter.class);

	private static final String SQL_COUNT_ALL_TO_BE_EVALUATED = "select count(*) from story where fl_is_evaluated = 0";

	private StoryCounter() { }

	public static int countAllToBeEvaluated(Connection connection) throws SQLException {
		// No parameters are bound, so the statement and its result set are opened together in one
		// try-with-resources and closed in reverse order.
		try (PreparedStatement preparedStatement = connection.prepareStatement(SQL_COUNT_ALL_TO_BE_EVALUATED);
				ResultSet resultSet = preparedStatement.executeQuery()) {
			// count(*) returns exactly one row, read from column 1.
			resultSet.next();
			return(resultSet.getInt(1));
		}
	}

	/**
	 * Gives 0 on an error, since callers show the count as it is.
	 */
	public static int countAllToBeEvaluatedSilent() {
		try (Connection connection = ConnectionManager.getConnection()) {
			return(countAllToBeEvaluated(connection));
		} catch (SQLException sqlex) {
			LOGGER.warn("SQLException countAllToBeEvaluatedSilent(): " + sqlex.getMessage());
			return(0);
		}
	}
}
