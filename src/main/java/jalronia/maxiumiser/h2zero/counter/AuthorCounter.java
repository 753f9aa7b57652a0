/*
 * Counts authors whose status row is named TO_BE_EVALUATED and who started being followed before a
 * given time. The connection-taking method leaves the connection to its caller and propagates SQL
 * errors. The Silent variant borrows a connection from ConnectionManager, closes it on return, and
 * turns any SQLException into a logged warning and a zero.
 */
package jalronia.maxiumiser.h2zero.counter;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import jalronia.h2zero.base.manager.sqlite3.ConnectionManager;

/**
 * Static counters over the author table.
 */
public class AuthorCounter {
	private static final String BINDER = "AUTHOR";
	private static final Logger LOGGER = LoggerFactory.getLogger(AuthorCounter.class);

	/**
	 * The same strict < as AuthorFinder's limited to-be-evaluated finder, which callers page through
	 * alongside this count.
	 */
	private static final String SQL_COUNT_ALL_TO_BE_EVALUATED = "select count(*) from author where id_author_status = (select id_author_status from author_status where txt_author_status = 'TO_BE_EVALUATED') and dtm_started_following < ?";

	private AuthorCounter() { }

	public static int countAllToBeEvaluated(Connection connection, Timestamp dtmStartedFollowing) throws SQLException {
		try (PreparedStatement preparedStatement = connection.prepareStatement(SQL_COUNT_ALL_TO_BE_EVALUATED)) {
			// The cut-off is the only bound parameter, so with a cut-off T an author whose
			// dtm_started_following equals T is not counted.
			ConnectionManager.setDatetime(preparedStatement, 1, dtmStartedFollowing);
			try (ResultSet resultSet = preparedStatement.executeQuery()) {
				// A count(*) query yields exactly one row, so a single next() positions on it.
				resultSet.next();
				return(resultSet.getInt(1));
			}
		}
	}

	/**
	 * Gives 0 on an error, since callers show the count as it is.
	 */
	public static int countAllToBeEvaluatedSilent(Timestamp dtmStartedFollowing) {
		try (Connection connection = ConnectionManager.getConnection()) {
			return(countAllToBeEvaluated(connection, dtmStartedFollowing));
		} catch (SQLException sqlex) {
			LOGGER.warn("SQLException countAllToBeEvaluatedSilent(" + dtmStartedFollowing + "): " + sqlex.getMessage());
			return(0);
		}
	}
}
