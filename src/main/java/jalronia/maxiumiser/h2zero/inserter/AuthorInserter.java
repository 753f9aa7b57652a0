package jalronia.maxiumiser.h2zero.inserter;

import static jalronia.h2zero.base.manager.sqlite3.ConnectionManager.*;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Timestamp;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 *
 * This class is for inserting data into the table [AUTHOR]
 *
 */
public class AuthorInserter {
	/**
	 * No instances are ever made. Every member is static, and each call stands on its own.
	 */
	private AuthorInserter() {
	}

	private static final String BINDER = "AUTHOR";
	private static final Logger LOGGER = LoggerFactory.getLogger(AuthorInserter.class);

	private static final String SQL_BUILTIN_INSERT_ALL = "insert into author(id_author, id_author_status, txt_id_medium, nm_author, nm_username, txt_bio, txt_url_cache_image, num_following, num_followers, dtm_started_following, fl_is_updating, fl_author_is_following_user, fl_author_is_followed_by_user)";
	/**
	 * This column list fixes the placeholder order. Position 1 is id_author and position 13 is
	 * fl_author_is_followed_by_user. Every setter call below must use its column's position in
	 * this list, so adding, removing or reordering a column means renumbering every method that
	 * binds this statement.
	 */
	private static final String SQL_BUILTIN_INSERT_VALUES = "insert into author(id_author, id_author_status, txt_id_medium, nm_author, nm_username, txt_bio, txt_url_cache_image, num_following, num_followers, dtm_started_following, fl_is_updating, fl_author_is_following_user, fl_author_is_followed_by_user) values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";

	/**
	 * Insert a row into the table [AUTHOR]
	 *
	 * @param connection the connection to the database
	 *
	 * @param idAuthor the value of [id_author]
	 * @param idAuthorStatus the value of [id_author_status]
	 * @param txtIdMedium the value of [txt_id_medium]
	 * @param nmAuthor the value of [nm_author]
	 * @param nmUsername the value of [nm_username]
	 * @param txtBio the value of [txt_bio]
	 * @param txtUrlCacheImage the value of [txt_url_cache_image]
	 * @param numFollowing the value of [num_following]
	 * @param numFollowers the value of [num_followers]
	 * @param dtmStartedFollowing the value of [dtm_started_following]
	 * @param flIsUpdating the value of [fl_is_updating]
	 * @param flAuthorIsFollowingUser the value of [fl_author_is_following_user]
	 * @param flAuthorIsFollowedByUser the value of [fl_author_is_followed_by_user]
	 *
	 *
	 * @return the number of rows inserted
	 *
	 * @throws SQLException If there was an issue with the database
	 */public
	static int insert(Connection connection, Long idAuthor, Long idAuthorStatus, String txtIdMedium, String nmAuthor, String nmUsername, String txtBio, String txtUrlCacheImage, Long numFollowing, Long numFollowers, Timestamp dtmStartedFollowing, Boolean flIsUpdating, Boolean flAuthorIsFollowingUser, Boolean flAuthorIsFollowedByUser) throws SQLException 
		{
		// The statement is closed when this block ends, whether executeUpdate returns or throws.
		// The connection belongs to the caller: it is neither closed nor committed here, so the
		// caller decides the transaction and closes it.
		try(
			PreparedStatement preparedStatement =
			connection.prepareStatement(SQL_BUILTIN_INSERT_VALUES);	) 
			{
			// Indexes run from 1 to 13 in the column order of the statement. Each Long, String,
			// Timestamp or Boolean goes through the setter named for its column type, so a value
			// at the wrong index can still compile.
			setBigint(preparedStatement, 1, idAuthor);
			setBigint(preparedStatement, 2, idAuthorStatus);
			setVarchar(preparedStatement, 3, txtIdMedium);
			setVarchar(preparedStatement, 4, nmAuthor);
			setVarchar(preparedStatement, 5, nmUsername);
			setVarchar(preparedStatement, 6, txtBio);
			setVarchar(preparedStatement, 7, txtUrlCacheImage);
			setBigint(preparedStatement, 8, numFollowing);
			setBigint(preparedStatement, 9, numFollowers);
			setDatetime(preparedStatement, 10, dtmStartedFollowing);
			setBoolean(preparedStatement, 11, flIsUpdating);
			setBoolean(preparedStatement, 12, flAuthorIsFollowingUser);
			setBoolean(preparedStatement, 13, flAuthorIsFollowedByUser);
			// This is the row count that executeUpdate reports. An insert the database rejects,
			// for example one that breaks a constraint, throws SQLException rather than returning
			// a count.
			return(preparedStatement.executeUpdate());
			}
		}

	/**
	 * Insert a row into the table [AUTHOR]
	 *
	 * This method does not insert values for the following columns
	 * <ul>
	 * 
	 *   <li>[id_author_status] value is [null]</li>
	 * 
	 *   <li>[num_following] value is [null]</li>
	 * 
	 *   <li>[num_followers] value is [null]</li>
	 * 
	 *   <li>[dtm_started_following] value is [null]</li>
	 * 
	 *   <li>[fl_is_updating] value is [null]</li>
	 * 
	 *   <li>[fl_author_is_following_user] value is [null]</li>
	 * 
	 *   <li>[fl_author_is_followed_by_user] value is [null]</li>
	 * 
	 *  </ul>
	 *
	 * @param connection the connection to the database
	 *
	 * @param idAuthor the value of [id_author]
	 * @param txtIdMedium the value of [txt_id_medium]
	 * @param nmAuthor the value of [nm_author]
	 * @param nmUsername the value of [nm_username]
	 * @param txtBio the value of [txt_bio]
	 * @param txtUrlCacheImage the value of [txt_url_cache_image]
	 *
	 *
	 * @return the number of rows inserted
	 *
	 * @throws SQLException If there was an issue with the database
	 */public
	static int insert(Connection connection, Long idAuthor, String txtIdMedium, String nmAuthor, String nmUsername, String txtBio, String txtUrlCacheImage) throws SQLException 
		{
		// This overload runs the same thirteen-placeholder statement as the full one, so every
		// column is still named in the insert. The seven columns not taken as parameters get
		// whatever the setters bind for null, not any column default.
		try(
			PreparedStatement preparedStatement =
			connection.prepareStatement(SQL_BUILTIN_INSERT_VALUES);	) 
			{
			setBigint(preparedStatement, 1, idAuthor);
			// Null goes at index 2 and at indexes 8 to 13, the positions of the columns left out
			// of the parameter list. These indexes must keep matching the full statement.
			setBigint(preparedStatement, 2, null);
			setVarchar(preparedStatement, 3, txtIdMedium);
			setVarchar(preparedStatement, 4, nmAuthor);
			setVarchar(preparedStatement, 5, nmUsername);
			setVarchar(preparedStatement, 6, txtBio);
			setVarchar(preparedStatement, 7, txtUrlCacheImage);
			setBigint(preparedStatement, 8, null);
			setBigint(preparedStatement, 9, null);
			setDatetime(preparedStatement, 10, null);
			setBoolean(preparedStatement, 11, null);
			setBoolean(preparedStatement, 12, null);
			setBoolean(preparedStatement, 13, null);
			return(preparedStatement.executeUpdate());
			}
		}

	/**
	 * Insert a row into the table [AUTHOR]
	 *
	 *
	 * @param idAuthor the value of [id_author]
	 * @param idAuthorStatus the value of [id_author_status]
	 * @param txtIdMedium the value of [txt_id_medium]
	 * @param nmAuthor the value of [nm_author]
	 * @param nmUsername the value of [nm_username]
	 * @param txtBio the value of [txt_bio]
	 * @param txtUrlCacheImage the value of [txt_url_cache_image]
	 * @param numFollowing the value of [num_following]
	 * @param numFollowers the value of [num_followers]
	 * @param dtmStartedFollowing the value of [dtm_started_following]
	 * @param flIsUpdating the value of [fl_is_updating]
	 * @param flAuthorIsFollowingUser the value of [fl_author_is_following_user]
	 * @param flAuthorIsFollowedByUser the value of [fl_author_is_followed_by_user]
	 *
	 *
	 * @return the number of rows inserted
	 *
	 * @throws SQLException If there was an issue with the database
	 */public
	static int insert(Long idAuthor, Long idAuthorStatus, String txtIdMedium, String nmAuthor, String nmUsername, String txtBio, String txtUrlCacheImage, Long numFollowing, Long numFollowers, Timestamp dtmStartedFollowing, Boolean flIsUpdating, Boolean flAuthorIsFollowingUser, Boolean flAuthorIsFollowedByUser) throws SQLException 
		{
		// A new connection is taken for this one insert and closed on return or on an exception,
		// so separate calls never share a connection. To put several inserts on one connection,
		// use the overload that takes a Connection.
		try(Connection connection = getConnection();) 
			{
			int numResults = insert(connection, idAuthor, idAuthorStatus, txtIdMedium, nmAuthor, nmUsername, txtBio, txtUrlCacheImage, numFollowing, numFollowers, dtmStartedFollowing, flIsUpdating, flAuthorIsFollowingUser, flAuthorIsFollowedByUser);
			return(numResults);
			}
		}

	/**
	 * Insert a row into the table [AUTHOR]
	 *
	 * This method does not insert values for the following columns
	 * <ul>
	 * 
	 *   <li>[id_author_status] value is [null]</li>
	 * 
	 *   <li>[num_following] value is [null]</li>
	 * 
	 *   <li>[num_followers] value is [null]</li>
	 * 
	 *   <li>[dtm_started_following] value is [null]</li>
	 * 
	 *   <li>[fl_is_updating] value is [null]</li>
	 * 
	 *   <li>[fl_author_is_following_user] value is [null]</li>
	 * 
	 *   <li>[fl_author_is_followed_by_user] value is [null]</li>
	 * 
	 *  </ul>
	 *
	 *
	 * @param idAuthor the value of [id_author]
	 * @param txtIdMedium the value of [txt_id_medium]
	 * @param nmAuthor the value of [nm_author]
	 * @param nmUsername the value of [nm_username]
	 * @param txtBio the value of [txt_bio]
	 * @param txtUrlCacheImage the value of [txt_url_cache_image]
	 *
	 *
	 * @return the number of rows inserted
	 *
	 * @throws SQLException If there was an issue with the database
	 */public
	static int insert(Long idAuthor, String txtIdMedium, String nmAuthor, String nmUsername, String txtBio, String txtUrlCacheImage) throws SQLException 
		{
		// This opens and closes its own connection around the short insert. The seven omitted
		// columns are bound with null exactly as in the Connection overload.
		try(Connection connection = getConnection();) 
			{
			int numResults = insert(connection, idAuthor, txtIdMedium, nmAuthor, nmUsername, txtBio, txtUrlCacheImage);
			return(numResults);
			}
		}



	/**
	 * Insert a row into the table [AUTHOR]
	 *
	 * Silently insert the item, that is, catch the [SQLException].  This
	 * method is convenient for quick data input, however the logs should be
	 * checked for any errors.
	 *
	 * @param connection the connection to the database
	 *
	 * @param idAuthor the value of [id_author]
	 * @param idAuthorStatus the value of [id_author_status]
	 * @param txtIdMedium the value of [txt_id_medium]
	 * @param nmAuthor the value of [nm_author]
	 * @param nmUsername the value of [nm_username]
	 * @param txtBio the value of [txt_bio]
	 * @param txtUrlCacheImage the value of [txt_url_cache_image]
	 * @param numFollowing the value of [num_following]
	 * @param numFollowers the value of [num_followers]
	 * @param dtmStartedFollowing the value of [dtm_started_following]
	 * @param flIsUpdating the value of [fl_is_updating]
	 * @param flAuthorIsFollowingUser the value of [fl_author_is_following_user]
	 * @param flAuthorIsFollowedByUser the value of [fl_author_is_followed_by_user]
	 *
	 *
	 * @return the number of rows inserted or -1 if exception caught
	 *
	 */public
	static int insertSilent(Connection connection, Long idAuthor, Long idAuthorStatus, String txtIdMedium, String nmAuthor, String nmUsername, String txtBio, String txtUrlCacheImage, Long numFollowing, Long numFollowers, Timestamp dtmStartedFollowing, Boolean flIsUpdating, Boolean flAuthorIsFollowingUser, Boolean flAuthorIsFollowedByUser) 
		{
        // The exception is swallowed and the caller gets -1 instead. That value cannot be confused
        // with a real row count, which is zero or more. Only the message is logged at error level,
        // without the stack trace.
        try {
            return(insert(connection, idAuthor, idAuthorStatus, txtIdMedium, nmAuthor, nmUsername, txtBio, txtUrlCacheImage, numFollowing, numFollowers, dtmStartedFollowing, flIsUpdating, flAuthorIsFollowingUser, flAuthorIsFollowedByUser));
        } catch(SQLException ex) {
            LOGGER.error("SQLException caught, message was: {}", ex.getMessage());
            // The stack trace goes to standard error through printStackTrace, not through the
            // logger. It is printed only when trace logging is on for this class.
            if(LOGGER.isTraceEnabled()) {
                ex.printStackTrace();
            }
            return(-1);
        }
		}

	/**
	 * Insert a row into the table [AUTHOR]
	 *
	 * This method does not insert values for the following columns
	 * <ul>
	 * 
	 *   <li>[id_author_status] value is [null]</li>
	 * 
	 *   <li>[num_following] value is [null]</li>
	 * 
	 *   <li>[num_followers] value is [null]</li>
	 * 
	 *   <li>[dtm_started_following] value is [null]</li>
	 * 
	 *   <li>[fl_is_updating] value is [null]</li>
	 * 
	 *   <li>[fl_author_is_following_user] value is [null]</li>
	 * 
	 *   <li>[fl_author_is_followed_by_user] value is [null]</li>
	 * 
	 *  </ul>
	 *
	 * Silently insert the item, that is, catch the [SQLException].  This
	 * method is convenient for quick data input, however the logs should be
	 * checked for any errors.
	 *
	 * @param connection the connection to the database
	 *
	 * @param idAuthor the value of [id_author]
	 * @param txtIdMedium the value of [txt_id_medium]
	 * @param nmAuthor the value of [nm_author]
	 * @param nmUsername the value of [nm_username]
	 * @param txtBio the value of [txt_bio]
	 * @param txtUrlCacheImage the value of [txt_url_cache_image]
	 *
	 *
	 * @return the number of rows inserted or -1 if exception was caught
	 *
	 */public
	static int insertSilent(Connection connection, Long idAuthor, String txtIdMedium, String nmAuthor, String nmUsername, String txtBio, String txtUrlCacheImage) 
		{
        // The contract matches the full silent insert: -1 means an SQLException was caught and
        // logged, and any other value is the row count.
        try {
            return(insert(connection, idAuthor, txtIdMedium, nmAuthor, nmUsername, txtBio, txtUrlCacheImage));
        } catch(SQLException ex) {
            LOGGER.error("SQLException caught, message was: {}", ex.getMessage());
            if(LOGGER.isTraceEnabled()) {
                ex.printStackTrace();
            }
            return(-1);
        }
		}

	/**
	 * Insert a row into the table [AUTHOR]
	 *
	 * Silently insert the item, that is, catch the [SQLException].  This
	 * method is convenient for quick data input, however the logs should be
	 * checked for any errors.
	 *
	 *
	 * @param idAuthor the value of [id_author]
	 * @param idAuthorStatus the value of [id_author_status]
	 * @param txtIdMedium the value of [txt_id_medium]
	 * @param nmAuthor the value of [nm_author]
	 * @param nmUsername the value of [nm_username]
	 * @param txtBio the value of [txt_bio]
	 * @param txtUrlCacheImage the value of [txt_url_cache_image]
	 * @param numFollowing the value of [num_following]
	 * @param numFollowers the value of [num_followers]
	 * @param dtmStartedFollowing the value of [dtm_started_following]
	 * @param flIsUpdating the value of [fl_is_updating]
	 * @param flAuthorIsFollowingUser the value of [fl_author_is_following_user]
	 * @param flAuthorIsFollowedByUser the value of [fl_author_is_followed_by_user]
	 *
	 *
	 * @return the number of rows inserted or -1 if exception caught
	 *
	 */public
	static int insertSilent(Long idAuthor, Long idAuthorStatus, String txtIdMedium, String nmAuthor, String nmUsername, String txtBio, String txtUrlCacheImage, Long numFollowing, Long numFollowers, Timestamp dtmStartedFollowing, Boolean flIsUpdating, Boolean flAuthorIsFollowingUser, Boolean flAuthorIsFollowedByUser) 
		{
        // Opening and closing the connection sit inside the try. An SQLException from
        // getConnection or from the close is therefore also caught and turned into -1, not only a
        // failure of the insert itself.
        try(Connection connection = getConnection();) 
			{
            return(insert(connection, idAuthor, idAuthorStatus, txtIdMedium, nmAuthor, nmUsername, txtBio, txtUrlCacheImage, numFollowing, numFollowers, dtmStartedFollowing, flIsUpdating, flAuthorIsFollowingUser, flAuthorIsFollowedByUser));
        } catch(SQLException ex) {
            LOGGER.error("SQLException caught, message was: {}", ex.getMessage());
            if(LOGGER.isTraceEnabled()) {
                ex.printStackTrace();
            }
            return(-1);
        }
		}

	/**
	 * Insert a row into the table [AUTHOR]
	 *
	 * This method does not insert values for the following columns
	 * <ul>
	 * 
	 *   <li>[id_author_status] value is [null]</li>
	 * 
	 *   <li>[num_following] value is [null]</li>
	 * 
	 *   <li>[num_followers] value is [null]</li>
	 * 
	 *   <li>[dtm_started_following] value is [null]</li>
	 * 
	 *   <li>[fl_is_updating] value is [null]</li>
	 * 
	 *   <li>[fl_author_is_following_user] value is [null]</li>
	 * 
	 *   <li>[fl_author_is_followed_by_user] value is [null]</li>
	 * 
	 *  </ul>
	 *
	 * Silently insert the item, that is, catch the [SQLException].  This
	 * method is convenient for quick data input, however the logs should be
	 * checked for any errors.
	 *
	 *
	 * @param idAuthor the value of [id_author]
	 * @param txtIdMedium the value of [txt_id_medium]
	 * @param nmAuthor the value of [nm_author]
	 * @param nmUsername the value of [nm_username]
	 * @param txtBio the value of [txt_bio]
	 * @param txtUrlCacheImage the value of [txt_url_cache_image]
	 *
	 *
	 * @return the number of rows inserted or -1 if exception caught
	 *
	 */public
	static int insertSilent(Long idAuthor, String txtIdMedium, String nmAuthor, String nmUsername, String txtBio, String txtUrlCacheImage) 
		{
        // As above for the short form. The caller cannot tell a failed connection from a failed
        // insert, since both give -1.
        try(Connection connection = getConnection();) 
			{
            return(insert(connection, idAuthor, txtIdMedium, nmAuthor, nmUsername, txtBio, txtUrlCacheImage));
        } catch(SQLException ex) {
            LOGGER.error("SQLException caught, message was: {}", ex.getMessage());
            if(LOGGER.isTraceEnabled()) {
                ex.printStackTrace();
            }
            return(-1);
        }
		}

}
