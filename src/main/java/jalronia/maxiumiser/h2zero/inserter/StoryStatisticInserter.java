package jalronia.maxiumiser.h2zero.inserter;

import static jalronia.h2zero.base.manager.sqlite3.ConnectionManager.*;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 *
 * This class is for inserting data into the table [STORY_STATISTIC]
 *
 */
public class StoryStatisticInserter {
	/**
	 * No instances are ever made; all members are static.
	 */
	private StoryStatisticInserter() {
	}

	private static final String BINDER = "STORY_STATISTIC";
	private static final Logger LOGGER = LoggerFactory.getLogger(StoryStatisticInserter.class);

	private static final String SQL_BUILTIN_INSERT_ALL = "insert into story_statistic(id_story_statistic, num_found, num_ignored, num_ignored_author_too_few_followers, num_ignored_author_already_known, num_ignored_story_already_known, num_ignored_story_too_old, num_ignored_story_over_limit)";
	/**
	 * There are eight placeholders. Index 1 is the Long id_story_statistic, and indexes 2 to 8 are
	 * the Integer counters in this column order, ending with num_ignored_story_over_limit.
	 */
	private static final String SQL_BUILTIN_INSERT_VALUES = "insert into story_statistic(id_story_statistic, num_found, num_ignored, num_ignored_author_too_few_followers, num_ignored_author_already_known, num_ignored_story_already_known, num_ignored_story_too_old, num_ignored_story_over_limit) values (?, ?, ?, ?, ?, ?, ?, ?)";

	/**
	 * Insert a row into the table [STORY_STATISTIC]
	 *
	 * @param connection the connection to the database
	 *
	 * @param idStoryStatistic the value of [id_story_statistic]
	 * @param numFound the value of [num_found]
	 * @param numIgnored the value of [num_ignored]
	 * @param numIgnoredAuthorTooFewFollowers the value of [num_ignored_author_too_few_followers]
	 * @param numIgnoredAuthorAlreadyKnown the value of [num_ignored_author_already_known]
	 * @param numIgnoredStoryAlreadyKnown the value of [num_ignored_story_already_known]
	 * @param numIgnoredStoryTooOld the value of [num_ignored_story_too_old]
	 * @param numIgnoredStoryOverLimit the value of [num_ignored_story_over_limit]
	 *
	 *
	 * @return the number of rows inserted
	 *
	 * @throws SQLException If there was an issue with the database
	 */public
	static int insert(Connection connection, Long idStoryStatistic, Integer numFound, Integer numIgnored, Integer numIgnoredAuthorTooFewFollowers, Integer numIgnoredAuthorAlreadyKnown, Integer numIgnoredStoryAlreadyKnown, Integer numIgnoredStoryTooOld, Integer numIgnoredStoryOverLimit) throws SQLException 
		{
		// The statement is closed when this block ends, whether or not executeUpdate throws. The
		// caller owns the connection and must close it.
		try(
			PreparedStatement preparedStatement =
			connection.prepareStatement(SQL_BUILTIN_INSERT_VALUES);	) 
			{
			setBigint(preparedStatement, 1, idStoryStatistic);
			// The seven counters all share one type, so the compiler cannot catch two of them
			// passed in the wrong order. Only a value's position in the call decides its column,
			// so numIgnoredStoryTooOld and numIgnoredStoryOverLimit must stay at indexes 7 and 8.
			setInt(preparedStatement, 2, numFound);
			setInt(preparedStatement, 3, numIgnored);
			setInt(preparedStatement, 4, numIgnoredAuthorTooFewFollowers);
			setInt(preparedStatement, 5, numIgnoredAuthorAlreadyKnown);
			setInt(preparedStatement, 6, numIgnoredStoryAlreadyKnown);
			setInt(preparedStatement, 7, numIgnoredStoryTooOld);
			setInt(preparedStatement, 8, numIgnoredStoryOverLimit);
			return(preparedStatement.executeUpdate());
			}
		}

	/**
	 * Insert a row into the table [STORY_STATISTIC]
	 *
	 *
	 * @param idStoryStatistic the value of [id_story_statistic]
	 * @param numFound the value of [num_found]
	 * @param numIgnored the value of [num_ignored]
	 * @param numIgnoredAuthorTooFewFollowers the value of [num_ignored_author_too_few_followers]
	 * @param numIgnoredAuthorAlreadyKnown the value of [num_ignored_author_already_known]
	 * @param numIgnoredStoryAlreadyKnown the value of [num_ignored_story_already_known]
	 * @param numIgnoredStoryTooOld the value of [num_ignored_story_too_old]
	 * @param numIgnoredStoryOverLimit the value of [num_ignored_story_over_limit]
	 *
	 *
	 * @return the number of rows inserted
	 *
	 * @throws SQLException If there was an issue with the database
	 */public
	static int insert(Long idStoryStatistic, Integer numFound, Integer numIgnored, Integer numIgnoredAuthorTooFewFollowers, Integer numIgnoredAuthorAlreadyKnown, Integer numIgnoredStoryAlreadyKnown, Integer numIgnoredStoryTooOld, Integer numIgnoredStoryOverLimit) throws SQLException 
		{
		// A new connection is used for just this insert and closed on return or on an exception.
		// Use the Connection overload to keep several inserts on one connection.
		try(Connection connection = getConnection();) 
			{
			int numResults = insert(connection, idStoryStatistic, numFound, numIgnored, numIgnoredAuthorTooFewFollowers, numIgnoredAuthorAlreadyKnown, numIgnoredStoryAlreadyKnown, numIgnoredStoryTooOld, numIgnoredStoryOverLimit);
			return(numResults);
			}
		}



	/**
	 * Insert a row into the table [STORY_STATISTIC]
	 *
	 * Silently insert the item, that is, catch the [SQLException].  This
	 * method is convenient for quick data input, however the logs should be
	 * checked for any errors.
	 *
	 * @param connection the connection to the database
	 *
	 * @param idStoryStatistic the value of [id_story_statistic]
	 * @param numFound the value of [num_found]
	 * @param numIgnored the value of [num_ignored]
	 * @param numIgnoredAuthorTooFewFollowers the value of [num_ignored_author_too_few_followers]
	 * @param numIgnoredAuthorAlreadyKnown the value of [num_ignored_author_already_known]
	 * @param numIgnoredStoryAlreadyKnown the value of [num_ignored_story_already_known]
	 * @param numIgnoredStoryTooOld the value of [num_ignored_story_too_old]
	 * @param numIgnoredStoryOverLimit the value of [num_ignored_story_over_limit]
	 *
	 *
	 * @return the number of rows inserted or -1 if exception caught
	 *
	 */public
	static int insertSilent(Connection connection, Long idStoryStatistic, Integer numFound, Integer numIgnored, Integer numIgnoredAuthorTooFewFollowers, Integer numIgnoredAuthorAlreadyKnown, Integer numIgnoredStoryAlreadyKnown, Integer numIgnoredStoryTooOld, Integer numIgnoredStoryOverLimit) 
		{
        // The exception is swallowed: its message is logged at error level and -1 is returned. A
        // value of zero or more is the row count from executeUpdate.
        try {
            return(insert(connection, idStoryStatistic, numFound, numIgnored, numIgnoredAuthorTooFewFollowers, numIgnoredAuthorAlreadyKnown, numIgnoredStoryAlreadyKnown, numIgnoredStoryTooOld, numIgnoredStoryOverLimit));
        } catch(SQLException ex) {
            LOGGER.error("SQLException caught, message was: {}", ex.getMessage());
            if(LOGGER.isTraceEnabled()) {
                // The stack trace goes to standard error, not to the logger, and only when trace
                // logging is on for this class.
                ex.printStackTrace();
            }
            return(-1);
        }
		}

	/**
	 * Insert a row into the table [STORY_STATISTIC]
	 *
	 * Silently insert the item, that is, catch the [SQLException].  This
	 * method is convenient for quick data input, however the logs should be
	 * checked for any errors.
	 *
	 *
	 * @param idStoryStatistic the value of [id_story_statistic]
	 * @param numFound the value of [num_found]
	 * @param numIgnored the value of [num_ignored]
	 * @param numIgnoredAuthorTooFewFollowers the value of [num_ignored_author_too_few_followers]
	 * @param numIgnoredAuthorAlreadyKnown the value of [num_ignored_author_already_known]
	 * @param numIgnoredStoryAlreadyKnown the value of [num_ignored_story_already_known]
	 * @param numIgnoredStoryTooOld the value of [num_ignored_story_too_old]
	 * @param numIgnoredStoryOverLimit the value of [num_ignored_story_over_limit]
	 *
	 *
	 * @return the number of rows inserted or -1 if exception caught
	 *
	 */public
	static int insertSilent(Long idStoryStatistic, Integer numFound, Integer numIgnored, Integer numIgnoredAuthorTooFewFollowers, Integer numIgnoredAuthorAlreadyKnown, Integer numIgnoredStoryAlreadyKnown, Integer numIgnoredStoryTooOld, Integer numIgnoredStoryOverLimit) 
		{
        // Getting and closing the connection happen inside the try. A connection failure therefore
        // also returns -1 and cannot be told apart from a failed insert.
        try(Connection connection = getConnection();) 
			{
            return(insert(connection, idStoryStatistic, numFound, numIgnored, numIgnoredAuthorTooFewFollowers, numIgnoredAuthorAlreadyKnown, numIgnoredStoryAlreadyKnown, numIgnoredStoryTooOld, numIgnoredStoryOverLimit));
        } catch(SQLException ex) {
            LOGGER.error("SQLException caught, message was: {}", ex.getMessage());
            if(LOGGER.isTraceEnabled()) {
                ex.printStackTrace();
            }
            return(-1);
        }
		}

}
