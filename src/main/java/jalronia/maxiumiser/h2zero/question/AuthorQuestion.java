/*
 * Answers whether an author id exists by counting matching rows on a connection it opens and
 * closes itself. Any SQLException is logged as a warning and reported as false, so a failed query
 * and a missing row look the same to callers.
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
 * Existence checks on the author table.
 */
public class AuthorQuestion {
	private static final Logger LOGGER = LoggerFactory.getLogger(AuthorQuestion.class);

	private static final String SQL_DOES_PRIMARY_KEY_EXIST = "select count(*) from author where id_author = ?";

	private AuthorQuestion() { }

	/**
	 * Uses its own connection; an error or a null key gives false.
	 */
	public static boolean internalDoesPrimaryKeyExist(Long idAuthor) {
		try (Connection connection = ConnectionManager.getConnection();
				PreparedStatement preparedStatement = connection.prepareStatement(SQL_DOES_PRIMARY_KEY_EXIST)) {
			ConnectionManager.setBigint(preparedStatement, 1, idAuthor);
			try (ResultSet resultSet = preparedStatement.executeQuery()) {
				// A count above zero means the id is present, and the next() check returns false
				// rather than reading from an empty result.
				return(resultSet.next() && resultSet.getInt(1) > 0);
			}
		} catch (SQLException sqlex) {
			LOGGER.warn("SQLException internalDoesPrimaryKeyExist(" + idAuthor + "): " + sqlex.getMessage());
			return(false);
		}
	}
}
