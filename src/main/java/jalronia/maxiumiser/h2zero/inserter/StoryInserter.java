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
 * This class is for inserting data into the table [STORY]
 *
 */
public class StoryInserter {
	/**
	 * No instances are ever made; all members are static.
	 */
	private StoryInserter() {
	}

	private static final String BINDER = "STORY";
	private static final Logger LOGGER = LoggerFactory.getLogger(StoryInserter.class);

	private static final String SQL_BUILTIN_INSERT_ALL = "insert into story(id_story, id_author, id_topic, txt_id_story, txt_title, txt_subtitle, txt_url_story, txt_url_image, dtm_first_published, fl_is_evaluated)";
	/**
	 * There are ten placeholders in this column order: index 1 is id_story, 2 is id_author, 3 is
	 * id_topic, and so on up to 10 for fl_is_evaluated. The setter indexes below must follow this
	 * list.
	 */
	private static final String SQL_BUILTIN_INSERT_VALUES = "insert into story(id_story, id_author, id_topic, txt_id_story, txt_title, txt_subtitle, txt_url_story, txt_url_image, dtm_first_published, fl_is_evaluated) values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";

	/**
	 * Insert a row into the table [STORY]
	 *
	 * @param connection the connection to the database
	 *
	 * @param idStory the value of [id_story]
	 * @param idAuthor the value of [id_author]
	 * @param idTopic the value of [id_topic]
	 * @param txtIdStory the value of [txt_id_story]
	 * @param txtTitle the value of [txt_title]
	 * @param txtSubtitle the value of [txt_subtitle]
	 * @param txtUrlStory the value of [txt_url_story]
	 * @param txtUrlImage the value of [txt_url_image]
	 * @param dtmFirstPublished the value of [dtm_first_published]
	 * @param flIsEvaluated the value of [fl_is_evaluated]
	 *
	 *
	 * @return the number of rows inserted
	 *
	 * @throws SQLException If there was an issue with the database
	 */public
	static int insert(Connection connection, Long idStory, Long idAuthor, Long idTopic, String txtIdStory, String txtTitle, String txtSubtitle, String txtUrlStory, String txtUrlImage, Timestamp dtmFirstPublished, Boolean flIsEvaluated) throws SQLException 
		{
		// The statement is closed when the block ends, even on an exception. The caller's
		// connection is neither closed nor committed here.
		try(
			PreparedStatement preparedStatement =
			connection.prepareStatement(SQL_BUILTIN_INSERT_VALUES);	) 
			{
			// Three Long ids come first, then five strings at indexes 4 to 8, the timestamp at 9
			// and the flag at 10. Swapping two values of the same type, such as the title and the
			// subtitle, would still compile and would put the data in the wrong columns.
			setBigint(preparedStatement, 1, idStory);
			setBigint(preparedStatement, 2, idAuthor);
			setBigint(preparedStatement, 3, idTopic);
			setVarchar(preparedStatement, 4, txtIdStory);
			setVarchar(preparedStatement, 5, txtTitle);
			setVarchar(preparedStatement, 6, txtSubtitle);
			setVarchar(preparedStatement, 7, txtUrlStory);
			setVarchar(preparedStatement, 8, txtUrlImage);
			setDatetime(preparedStatement, 9, dtmFirstPublished);
			setBoolean(preparedStatement, 10, flIsEvaluated);
			return(preparedStatement.executeUpdate());
			}
		}

	/**
	 * Insert a row into the table [STORY]
	 *
	 *
	 * @param idStory the value of [id_story]
	 * @param idAuthor the value of [id_author]
	 * @param idTopic the value of [id_topic]
	 * @param txtIdStory the value of [txt_id_story]
	 * @param txtTitle the value of [txt_title]
	 * @param txtSubtitle the value of [txt_subtitle]
	 * @param txtUrlStory the value of [txt_url_story]
	 * @param txtUrlImage the value of [txt_url_image]
	 * @param dtmFirstPublished the value of [dtm_first_published]
	 * @param flIsEvaluated the value of [fl_is_evaluated]
	 *
	 *
	 * @return the number of rows inserted
	 *
	 * @throws SQLException If there was an issue with the database
	 */public
	static int insert(Long idStory, Long idAuthor, Long idTopic, String txtIdStory, String txtTitle, String txtSubtitle, String txtUrlStory, String txtUrlImage, Timestamp dtmFirstPublished, Boolean flIsEvaluated) throws SQLException 
		{
		// A fresh connection is opened for this one insert and closed on return or exception.
		// Inserts made through separate calls never share a connection.
		try(Connection connection = getConnection();) 
			{
			int numResults = insert(connection, idStory, idAuthor, idTopic, txtIdStory, txtTitle, txtSubtitle, txtUrlStory, txtUrlImage, dtmFirstPublished, flIsEvaluated);
			return(numResults);
			}
		}



	/**
	 * Insert a row into the table [STORY]
	 *
	 * Silently insert the item, that is, catch the [SQLException].  This
	 * method is convenient for quick data input, however the logs should be
	 * checked for any errors.
	 *
	 * @param connection the connection to the database
	 *
	 * @param idStory the value of [id_story]
	 * @param idAuthor the value of [id_author]
	 * @param idTopic the value of [id_topic]
	 * @param txtIdStory the value of [txt_id_story]
	 * @param txtTitle the value of [txt_title]
	 * @param txtSubtitle the value of [txt_subtitle]
	 * @param txtUrlStory the value of [txt_url_story]
	 * @param txtUrlImage the value of [txt_url_image]
	 * @param dtmFirstPublished the value of [dtm_first_published]
	 * @param flIsEvaluated the value of [fl_is_evaluated]
	 *
	 *
	 * @return the number of rows inserted or -1 if exception caught
	 *
	 */public
	static int insertSilent(Connection connection, Long idStory, Long idAuthor, Long idTopic, String txtIdStory, String txtTitle, String txtSubtitle, String txtUrlStory, String txtUrlImage, Timestamp dtmFirstPublished, Boolean flIsEvaluated) 
		{
        // The exception does not reach the caller. Its message is logged at error level and -1 is
        // returned in place of a row count.
        try {
            return(insert(connection, idStory, idAuthor, idTopic, txtIdStory, txtTitle, txtSubtitle, txtUrlStory, txtUrlImage, dtmFirstPublished, flIsEvaluated));
        } catch(SQLException ex) {
            LOGGER.error("SQLException caught, message was: {}", ex.getMessage());
            if(LOGGER.isTraceEnabled()) {
                // This prints to standard error rather than through the logger, and only when
                // trace logging is enabled for this class.
                ex.printStackTrace();
            }
            return(-1);
        }
		}

	/**
	 * Insert a row into the table [STORY]
	 *
	 * Silently insert the item, that is, catch the [SQLException].  This
	 * method is convenient for quick data input, however the logs should be
	 * checked for any errors.
	 *
	 *
	 * @param idStory the value of [id_story]
	 * @param idAuthor the value of [id_author]
	 * @param idTopic the value of [id_topic]
	 * @param txtIdStory the value of [txt_id_story]
	 * @param txtTitle the value of [txt_title]
	 * @param txtSubtitle the value of [txt_subtitle]
	 * @param txtUrlStory the value of [txt_url_story]
	 * @param txtUrlImage the value of [txt_url_image]
	 * @param dtmFirstPublished the value of [dtm_first_published]
	 * @param flIsEvaluated the value of [fl_is_evaluated]
	 *
	 *
	 * @return the number of rows inserted or -1 if exception caught
	 *
	 */public
	static int insertSilent(Long idStory, Long idAuthor, Long idTopic, String txtIdStory, String txtTitle, String txtSubtitle, String txtUrlStory, String txtUrlImage, Timestamp dtmFirstPublished, Boolean flIsEvaluated) 
		{
        // Because the connection is opened and closed inside the try, an SQLException from either
        // step is also caught and reported as -1.
        try(Connection connection = getConnection();) 
			{
            return(insert(connection, idStory, idAuthor, idTopic, txtIdStory, txtTitle, txtSubtitle, txtUrlStory, txtUrlImage, dtmFirstPublished, flIsEvaluated));
        } catch(SQLException ex) {
            LOGGER.error("SQLException caught, message was: {}", ex.getMessage());
            if(LOGGER.isTraceEnabled()) {
                ex.printStackTrace();
            }
            return(-1);
        }
		}

}
