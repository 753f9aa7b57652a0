/*
 * Sets one boolean flag column across many author rows at a time. Each public method binds its
 * value to one fixed update statement and runs it on a connection that it borrows and closes. The
 * statements work in two steps: the updating flag is first set on a chosen group of rows, and then
 * the follow flags are set only on rows that still carry it. The order of calls therefore decides
 * which rows change. Every call returns the number of affected rows, or -1 when the update failed.
 */
package jalronia.maxiumiser.h2zero.updater;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import jalronia.h2zero.base.manager.sqlite3.ConnectionManager;

/**
 * Static helpers that set one flag on many author rows, used by the followers and followings
 * refresh to mark the authors seen in a pass.
 */
public class AuthorUpdater {
	private static final String BINDER = "AUTHOR";
	private static final Logger LOGGER = LoggerFactory.getLogger(AuthorUpdater.class);

	/**
	 * No where clause: marks or unmarks every author.
	 */
	private static final String SQL_SET_FL_IS_UPDATING = "update author  set fl_is_updating = ?";
	/**
	 * This statement touches only rows whose fl_is_updating is 1, so it relies on an earlier
	 * setFlIsUpdating call having marked those rows.
	 */
	private static final String SQL_SET_FL_AUTHOR_IS_FOLLOWING_USER_WHERE_FL_IS_UPDATING = "update author  set fl_author_is_following_user = ? where fl_is_updating = 1";
	private static final String SQL_SET_FL_AUTHOR_IS_FOLLOWED_BY_USER_WHERE_FL_IS_UPDATING = "update author  set fl_author_is_followed_by_user = ? where fl_is_updating = 1";
	/**
	 * Marks for updating exactly the authors currently flagged as followed by the user; with 3
	 * such rows the call returns 3.
	 */
	private static final String SQL_SET_FL_IS_UPDATING_WHERE_FL_AUTHOR_IS_FOLLOWED_BY_USER = "update author  set fl_is_updating = ? where fl_author_is_followed_by_user = 1";

	/** private constructor to ensure only static methods */
	private AuthorUpdater() { /* no-op */ }

	public static int setFlIsUpdatingSilent(Boolean flIsUpdating) {
		return(updateSilent(SQL_SET_FL_IS_UPDATING, flIsUpdating));
	}

	public static int setFlAuthorIsFollowingUserWhereFlIsUpdatingSilent(Boolean flAuthorIsFollowingUser) {
		return(updateSilent(SQL_SET_FL_AUTHOR_IS_FOLLOWING_USER_WHERE_FL_IS_UPDATING, flAuthorIsFollowingUser));
	}

	public static int setFlAuthorIsFollowedByUserWhereFlIsUpdatingSilent(Boolean flAuthorIsFollowedByUser) {
		return(updateSilent(SQL_SET_FL_AUTHOR_IS_FOLLOWED_BY_USER_WHERE_FL_IS_UPDATING, flAuthorIsFollowedByUser));
	}

	public static int setFlIsUpdatingWhereFlAuthorIsFollowedByUserSilent(Boolean flIsUpdating) {
		return(updateSilent(SQL_SET_FL_IS_UPDATING_WHERE_FL_AUTHOR_IS_FOLLOWED_BY_USER, flIsUpdating));
	}

	/**
	 * Binds the value to the single placeholder at index 1 through ConnectionManager.setBoolean
	 * and returns the row count from executeUpdate. The try-with-resources closes the statement,
	 * while the caller owns and closes the connection.
	 */
	private static int update(Connection connection, String statement, Boolean value) throws SQLException {
		try(PreparedStatement preparedStatement = connection.prepareStatement(statement)) {
			ConnectionManager.setBoolean(preparedStatement, 1, value);
			return(preparedStatement.executeUpdate());
		}
	}

	/**
	 * Borrows its own connection, and returns -1 on an SQLException, so a failed update is told
	 * apart from one that matched no rows.
	 */
	private static int updateSilent(String statement, Boolean value) {
		try(Connection connection = ConnectionManager.getConnection()) {
			return(update(connection, statement, value));
		} catch (SQLException sqlex) {
			// The guard skips building the message string when warnings are off.
			if(LOGGER.isWarnEnabled()) {
				LOGGER.warn("SQLException updateSilent(" + statement + "): " + sqlex.getMessage());
			}
			return(-1);
		}
	}
}
