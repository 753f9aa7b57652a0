/*
 * Reports whether a topic id is present by running a count(*) on a connection opened and closed
 * inside the call. A query failure is logged at warn level and returns false, which cannot be told
 * apart from an absent id.
 */
package jalronia.maxiumiser.h2zero.question;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import jalronia.h2zero.base.manager.sqlite3.ConnectionManager;

/**
 * Existence checks on the topic table.
 */
public class TopicQuestion {
	private static final Logger LOGGER = LoggerFactory.getLogger(TopicQuestion.class);

	private static final String SQL_DOES_PRIMARY_KEY_EXIST = "select count(*) from topic where id_topic = ?";

	private TopicQuestion() { }

	/**
	 * Uses its own connection; an error or a null key gives false.
	 */
	public static boolean internalDoesPrimaryKeyExist(Long idTopic) {
		try (Connection connection = ConnectionManager.getConnection();
				PreparedStatement preparedStatement = connection.prepareStatement(SQL_DOES_PRIMARY_KEY_EXIST)) {
			ConnectionManager.setBigint(preparedStatement, 1, idTopic);
			try (ResultSet resultSet = preparedStatement.executeQuery()) {
				// The count is only compared with zero, so any number of matches reads as present,
				// and a result with no row gives false.
				return(resultSet.next() && resultSet.getInt(1) > 0);
			}
		} catch (SQLException sqlex) {
			LOGGER.warn("SQLException internalDoesPrimaryKeyExist(" + idTopic + "): " + sqlex.getMessage());
			return(false);
		}
	}
}
