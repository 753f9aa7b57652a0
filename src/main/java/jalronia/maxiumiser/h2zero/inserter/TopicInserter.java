package jalronia.maxiumiser.h2zero.inserter;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Timestamp;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import jalronia.h2zero.base.manager.sqlite3.ConnectionManager;

/**
 * Static helpers that insert one row into the topic table. Every overload binds all ten columns,
 * so the column list and parameter order are shared by all of them.
 */
public class TopicInserter {
	private static final String BINDER = "TOPIC";

	private static final Logger LOGGER = LoggerFactory.getLogger(TopicInserter.class);

	/**
	 * Only static methods are offered, so no instances are created.
	 */
	private TopicInserter() {
	}

	// the static insert statements
	private static final String SQL_BUILTIN_INSERT_ALL = "insert into topic(id_topic, nm_topic, txt_slug_topic, txt_topic_related, fl_is_selected, fl_is_custom, fl_is_updating, num_followers, num_stories, dtm_last_update)";
	/**
	 * The ten placeholders follow the column list above in order. The setter indexes 1 to 10 in
	 * each insert rely on that order, so any column added, removed or moved here must be matched
	 * in every binding block.
	 */
	private static final String SQL_BUILTIN_INSERT_VALUES = SQL_BUILTIN_INSERT_ALL + " values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";

	/**
	 * Insert into TOPIC with all values supplied explicitly
	 *
	 * @param connection the connection that should be used to insert into the database
	 * @param idTopic the idTopic to be inserted, can be null
	 * @param nmTopic the nmTopic to be inserted, can be null
	 * @param txtSlugTopic the txtSlugTopic to be inserted, can be null
	 * @param txtTopicRelated the txtTopicRelated to be inserted, can be null
	 * @param flIsSelected the flIsSelected to be inserted, can be null
	 * @param flIsCustom the flIsCustom to be inserted, can be null
	 * @param flIsUpdating the flIsUpdating to be inserted, can be null
	 * @param numFollowers the numFollowers to be inserted, can be null
	 * @param numStories the numStories to be inserted, can be null
	 * @param dtmLastUpdate the dtmLastUpdate to be inserted, can be null
	 * 
	 * @return the number of rows affected
	 *
	 * @exception SQLException if there was an issue inserting the row
	 */
	public static int insert(Connection connection, Long idTopic, String nmTopic, String txtSlugTopic, String txtTopicRelated, Boolean flIsSelected, Boolean flIsCustom, Boolean flIsUpdating, Long numFollowers, Long numStories, Timestamp dtmLastUpdate) throws SQLException {
		// The statement is closed when the block ends, even if a setter or the update throws. The
		// connection itself is not closed here and stays owned by the caller, so several inserts
		// can share it.
		try(PreparedStatement preparedStatement = connection.prepareStatement(SQL_BUILTIN_INSERT_VALUES)) {
			ConnectionManager.setBigint(preparedStatement, 1, idTopic);
			ConnectionManager.setVarchar(preparedStatement, 2, nmTopic);
			ConnectionManager.setVarchar(preparedStatement, 3, txtSlugTopic);
			ConnectionManager.setVarchar(preparedStatement, 4, txtTopicRelated);
			ConnectionManager.setBoolean(preparedStatement, 5, flIsSelected);
			ConnectionManager.setBoolean(preparedStatement, 6, flIsCustom);
			ConnectionManager.setBoolean(preparedStatement, 7, flIsUpdating);
			ConnectionManager.setBigint(preparedStatement, 8, numFollowers);
			ConnectionManager.setBigint(preparedStatement, 9, numStories);
			ConnectionManager.setDatetime(preparedStatement, 10, dtmLastUpdate);
			// This is the row count reported by the driver, which for this single-row insert is
			// expected to be 1. Failures such as constraint violations surface as SQLException
			// rather than as a count of 0.
			return(preparedStatement.executeUpdate());
		}
	}
	/**
	 * Insert into TOPIC with all values not including the
	 *   - dtmLastUpdate
	 * whereby the value is set to null
	 *
	 * @param connection the connection that should be used to insert into the database
	 * @param idTopic the idTopic to be inserted, can be null
	 * @param nmTopic the nmTopic to be inserted, can be null
	 * @param txtSlugTopic the txtSlugTopic to be inserted, can be null
	 * @param txtTopicRelated the txtTopicRelated to be inserted, can be null
	 * @param flIsSelected the flIsSelected to be inserted, can be null
	 * @param flIsCustom the flIsCustom to be inserted, can be null
	 * @param flIsUpdating the flIsUpdating to be inserted, can be null
	 * @param numFollowers the numFollowers to be inserted, can be null
	 * @param numStories the numStories to be inserted, can be null
	 * 
	 * @return the number of rows affected
	 *
	 * @exception SQLException if there was an issue inserting the row
	 */
	public static int insert(Connection connection, Long idTopic, String nmTopic, String txtSlugTopic, String txtTopicRelated, Boolean flIsSelected, Boolean flIsCustom, Boolean flIsUpdating, Long numFollowers, Long numStories) throws SQLException {
		try(PreparedStatement preparedStatement = connection.prepareStatement(SQL_BUILTIN_INSERT_VALUES)) {
			ConnectionManager.setBigint(preparedStatement, 1, idTopic);
			ConnectionManager.setVarchar(preparedStatement, 2, nmTopic);
			ConnectionManager.setVarchar(preparedStatement, 3, txtSlugTopic);
			ConnectionManager.setVarchar(preparedStatement, 4, txtTopicRelated);
			ConnectionManager.setBoolean(preparedStatement, 5, flIsSelected);
			ConnectionManager.setBoolean(preparedStatement, 6, flIsCustom);
			ConnectionManager.setBoolean(preparedStatement, 7, flIsUpdating);
			ConnectionManager.setBigint(preparedStatement, 8, numFollowers);
			ConnectionManager.setBigint(preparedStatement, 9, numStories);
			// The last update column is still named in the insert and is bound to null here. A
			// default defined on that column is therefore not applied, because an explicit null is
			// stored instead.
			ConnectionManager.setDatetime(preparedStatement, 10, null);
			return(preparedStatement.executeUpdate());
		}
	}

	/**
	 * Insert into TOPIC with all values supplied explicitly
	 *
	 * @param idTopic the idTopic to be inserted, can be null
	 * @param nmTopic the nmTopic to be inserted, can be null
	 * @param txtSlugTopic the txtSlugTopic to be inserted, can be null
	 * @param txtTopicRelated the txtTopicRelated to be inserted, can be null
	 * @param flIsSelected the flIsSelected to be inserted, can be null
	 * @param flIsCustom the flIsCustom to be inserted, can be null
	 * @param flIsUpdating the flIsUpdating to be inserted, can be null
	 * @param numFollowers the numFollowers to be inserted, can be null
	 * @param numStories the numStories to be inserted, can be null
	 * @param dtmLastUpdate the dtmLastUpdate to be inserted, can be null
	 * 
	 * @return the number of rows affected
	 *
	 * @exception SQLException if there was an issue inserting the row
	 */
	public static int insert(Long idTopic, String nmTopic, String txtSlugTopic, String txtTopicRelated, Boolean flIsSelected, Boolean flIsCustom, Boolean flIsUpdating, Long numFollowers, Long numStories, Timestamp dtmLastUpdate) throws SQLException {
		// A fresh connection is taken for this one insert and closed on return. Separate calls
		// cannot be grouped into a single transaction through this overload; use the connection
		// overload for that.
		try(Connection connection = ConnectionManager.getConnection()) {
			return(insert(connection, idTopic, nmTopic, txtSlugTopic, txtTopicRelated, flIsSelected, flIsCustom, flIsUpdating, numFollowers, numStories, dtmLastUpdate));
		}
	}

	/**
	 * Insert into TOPIC with all values not including the
	 *   - dtmLastUpdate
	 * whereby the value is set to null
	 *
	 * @param idTopic the idTopic to be inserted, can be null
	 * @param nmTopic the nmTopic to be inserted, can be null
	 * @param txtSlugTopic the txtSlugTopic to be inserted, can be null
	 * @param txtTopicRelated the txtTopicRelated to be inserted, can be null
	 * @param flIsSelected the flIsSelected to be inserted, can be null
	 * @param flIsCustom the flIsCustom to be inserted, can be null
	 * @param flIsUpdating the flIsUpdating to be inserted, can be null
	 * @param numFollowers the numFollowers to be inserted, can be null
	 * @param numStories the numStories to be inserted, can be null
	 * 
	 * @return the number of rows affected
	 *
	 * @exception SQLException if there was an issue inserting the row
	 */
	public static int insert(Long idTopic, String nmTopic, String txtSlugTopic, String txtTopicRelated, Boolean flIsSelected, Boolean flIsCustom, Boolean flIsUpdating, Long numFollowers, Long numStories) throws SQLException {
		// This opens its own connection like the overload above and leaves the last update column
		// null.
		try(Connection connection = ConnectionManager.getConnection()) {
			return(insert(connection, idTopic, nmTopic, txtSlugTopic, txtTopicRelated, flIsSelected, flIsCustom, flIsUpdating, numFollowers, numStories));
		}
	}

	/**
	 * Insert into TOPIC with all values supplied explicitly, do not 
	 * throw any exceptions
	 *
	 * @param connection the connection that should be used
	 * @param idTopic the idTopic to be inserted, can be null
	 * @param nmTopic the nmTopic to be inserted, can be null
	 * @param txtSlugTopic the txtSlugTopic to be inserted, can be null
	 * @param txtTopicRelated the txtTopicRelated to be inserted, can be null
	 * @param flIsSelected the flIsSelected to be inserted, can be null
	 * @param flIsCustom the flIsCustom to be inserted, can be null
	 * @param flIsUpdating the flIsUpdating to be inserted, can be null
	 * @param numFollowers the numFollowers to be inserted, can be null
	 * @param numStories the numStories to be inserted, can be null
	 * @param dtmLastUpdate the dtmLastUpdate to be inserted, can be null
	 * 
	 * @return the number of rows affected, -1 if there was an exception
	 *
	 */
	public static int insertSilent(Connection connection, Long idTopic, String nmTopic, String txtSlugTopic, String txtTopicRelated, Boolean flIsSelected, Boolean flIsCustom, Boolean flIsUpdating, Long numFollowers, Long numStories, Timestamp dtmLastUpdate) {
		try {
			return(insert(connection, idTopic, nmTopic, txtSlugTopic, txtTopicRelated, flIsSelected, flIsCustom, flIsUpdating, numFollowers, numStories, dtmLastUpdate));
		} catch (SQLException sqlex) {
			// Only the message reaches the logger. The stack trace is printed to standard error,
			// and only when trace logging is enabled.
			LOGGER.error("SQLException caught, message was: {}", sqlex.getMessage());
			if(LOGGER.isTraceEnabled()) {
				sqlex.printStackTrace();
			}
			// -1 signals a failure, as distinct from an update that affected 0 rows. Callers must
			// check for it because no exception reaches them.
			return(-1);
		}
	}

	/**
	 * Insert into TOPIC with all values not including the
	 *   - dtmLastUpdate
	 * and do not throw any exceptions
	 *
	 * @param connection the connection that should be used
	 * @param idTopic the idTopic to be inserted, can be null
	 * @param nmTopic the nmTopic to be inserted, can be null
	 * @param txtSlugTopic the txtSlugTopic to be inserted, can be null
	 * @param txtTopicRelated the txtTopicRelated to be inserted, can be null
	 * @param flIsSelected the flIsSelected to be inserted, can be null
	 * @param flIsCustom the flIsCustom to be inserted, can be null
	 * @param flIsUpdating the flIsUpdating to be inserted, can be null
	 * @param numFollowers the numFollowers to be inserted, can be null
	 * @param numStories the numStories to be inserted, can be null
	 * 
	 * @return the number of rows affected, -1 if there was an exception
	 *
	 */
	public static int insertSilent(Connection connection, Long idTopic, String nmTopic, String txtSlugTopic, String txtTopicRelated, Boolean flIsSelected, Boolean flIsCustom, Boolean flIsUpdating, Long numFollowers, Long numStories) {
		try {
			return(insert(connection, idTopic, nmTopic, txtSlugTopic, txtTopicRelated, flIsSelected, flIsCustom, flIsUpdating, numFollowers, numStories));
		} catch (SQLException sqlex) {
			LOGGER.error("SQLException caught, message was: {}", sqlex.getMessage());
			if(LOGGER.isTraceEnabled()) {
				sqlex.printStackTrace();
			}
			return(-1);
		}
	}

	/**
	 * Insert into TOPIC with all values supplied explicitly
	 * and do not throw any exceptions
	 *
	 * @param idTopic the idTopic to be inserted, can be null
	 * @param nmTopic the nmTopic to be inserted, can be null
	 * @param txtSlugTopic the txtSlugTopic to be inserted, can be null
	 * @param txtTopicRelated the txtTopicRelated to be inserted, can be null
	 * @param flIsSelected the flIsSelected to be inserted, can be null
	 * @param flIsCustom the flIsCustom to be inserted, can be null
	 * @param flIsUpdating the flIsUpdating to be inserted, can be null
	 * @param numFollowers the numFollowers to be inserted, can be null
	 * @param numStories the numStories to be inserted, can be null
	 * @param dtmLastUpdate the dtmLastUpdate to be inserted, can be null
	 * 
	 * @return the number of rows affected, -1 if there was an exception
	 *
	 */
	public static int insertSilent(Long idTopic, String nmTopic, String txtSlugTopic, String txtTopicRelated, Boolean flIsSelected, Boolean flIsCustom, Boolean flIsUpdating, Long numFollowers, Long numStories, Timestamp dtmLastUpdate) {
		// The catch also covers a failure to obtain the connection and a SQLException thrown while
		// closing it. In all of these cases the caller gets -1.
		try(Connection connection = ConnectionManager.getConnection()) {
			return(insert(connection, idTopic, nmTopic, txtSlugTopic, txtTopicRelated, flIsSelected, flIsCustom, flIsUpdating, numFollowers, numStories, dtmLastUpdate));
		} catch (SQLException sqlex) {
			LOGGER.error("SQLException caught, message was: {}", sqlex.getMessage());
			if(LOGGER.isTraceEnabled()) {
				sqlex.printStackTrace();
			}
			return(-1);
		}
	}

	/**
	 * Insert into TOPIC with all values not including the
	 *   - dtmLastUpdate
	 * and do not throw any exceptions
	 *
	 * @param idTopic the idTopic to be inserted, can be null
	 * @param nmTopic the nmTopic to be inserted, can be null
	 * @param txtSlugTopic the txtSlugTopic to be inserted, can be null
	 * @param txtTopicRelated the txtTopicRelated to be inserted, can be null
	 * @param flIsSelected the flIsSelected to be inserted, can be null
	 * @param flIsCustom the flIsCustom to be inserted, can be null
	 * @param flIsUpdating the flIsUpdating to be inserted, can be null
	 * @param numFollowers the numFollowers to be inserted, can be null
	 * @param numStories the numStories to be inserted, can be null
	 * 
	 * @return the number of rows affected, -1 if there was an exception
	 *
	 */
	public static int insertSilent(Long idTopic, String nmTopic, String txtSlugTopic, String txtTopicRelated, Boolean flIsSelected, Boolean flIsCustom, Boolean flIsUpdating, Long numFollowers, Long numStories) {
		try(Connection connection = ConnectionManager.getConnection()) {
			return(insert(connection, idTopic, nmTopic, txtSlugTopic, txtTopicRelated, flIsSelected, flIsCustom, flIsUpdating, numFollowers, numStories));
		} catch (SQLException sqlex) {
			LOGGER.error("SQLException caught, message was: {}", sqlex.getMessage());
			if(LOGGER.isTraceEnabled()) {
				sqlex.printStackTrace();
			}
			return(-1);
		}
	}
}
