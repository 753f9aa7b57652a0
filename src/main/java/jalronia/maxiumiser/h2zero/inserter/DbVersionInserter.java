package jalronia.maxiumiser.h2zero.inserter;

import static jalronia.h2zero.base.manager.sqlite3.ConnectionManager.*;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 *
 * This class is for inserting data into the table [DB_VERSION]
 *
 */
public class DbVersionInserter {
	/**
	 * No instances are ever made; all members are static.
	 */
	private DbVersionInserter() {
	}

	private static final String BINDER = "DB_VERSION";
	private static final Logger LOGGER = LoggerFactory.getLogger(DbVersionInserter.class);

	private static final String SQL_BUILTIN_INSERT_ALL = "insert into db_version(id_db_version, num_db_version)";
	/**
	 * There are two placeholders: index 1 binds id_db_version and index 2 binds num_db_version, in
	 * the order of this column list.
	 */
	private static final String SQL_BUILTIN_INSERT_VALUES = "insert into db_version(id_db_version, num_db_version) values (?, ?)";

	/**
	 * Insert a row into the table [DB_VERSION]
	 *
	 * @param connection the connection to the database
	 *
	 * @param idDbVersion the value of [id_db_version]
	 * @param numDbVersion the value of [num_db_version]
	 *
	 *
	 * @return the number of rows inserted
	 *
	 * @throws SQLException If there was an issue with the database
	 */public
	static int insert(Connection connection, Long idDbVersion, Long numDbVersion) throws SQLException 
		{
		// The statement is closed on both return and exception. The caller's connection stays open
		// and is not committed here.
		try(
			PreparedStatement preparedStatement =
			connection.prepareStatement(SQL_BUILTIN_INSERT_VALUES);	) 
			{
			setBigint(preparedStatement, 1, idDbVersion);
			setBigint(preparedStatement, 2, numDbVersion);
			return(preparedStatement.executeUpdate());
			}
		}

	/**
	 * Insert a row into the table [DB_VERSION]
	 *
	 *
	 * @param idDbVersion the value of [id_db_version]
	 * @param numDbVersion the value of [num_db_version]
	 *
	 *
	 * @return the number of rows inserted
	 *
	 * @throws SQLException If there was an issue with the database
	 */public
	static int insert(Long idDbVersion, Long numDbVersion) throws SQLException 
		{
		// This opens its own connection for this single insert and closes it afterwards, even if
		// the insert throws.
		try(Connection connection = getConnection();) 
			{
			int numResults = insert(connection, idDbVersion, numDbVersion);
			return(numResults);
			}
		}



	/**
	 * Insert a row into the table [DB_VERSION]
	 *
	 * Silently insert the item, that is, catch the [SQLException].  This
	 * method is convenient for quick data input, however the logs should be
	 * checked for any errors.
	 *
	 * @param connection the connection to the database
	 *
	 * @param idDbVersion the value of [id_db_version]
	 * @param numDbVersion the value of [num_db_version]
	 *
	 *
	 * @return the number of rows inserted or -1 if exception caught
	 *
	 */public
	static int insertSilent(Connection connection, Long idDbVersion, Long numDbVersion) 
		{
        // An SQLException becomes a return of -1 after its message is logged. Any other value is
        // the row count from executeUpdate.
        try {
            return(insert(connection, idDbVersion, numDbVersion));
        } catch(SQLException ex) {
            LOGGER.error("SQLException caught, message was: {}", ex.getMessage());
            if(LOGGER.isTraceEnabled()) {
                ex.printStackTrace();
            }
            return(-1);
        }
		}

	/**
	 * Insert a row into the table [DB_VERSION]
	 *
	 * Silently insert the item, that is, catch the [SQLException].  This
	 * method is convenient for quick data input, however the logs should be
	 * checked for any errors.
	 *
	 *
	 * @param idDbVersion the value of [id_db_version]
	 * @param numDbVersion the value of [num_db_version]
	 *
	 *
	 * @return the number of rows inserted or -1 if exception caught
	 *
	 */public
	static int insertSilent(Long idDbVersion, Long numDbVersion) 
		{
        // Failures in opening or closing the connection are also caught here and reported as -1,
        // the same as a failed insert.
        try(Connection connection = getConnection();) 
			{
            return(insert(connection, idDbVersion, numDbVersion));
        } catch(SQLException ex) {
            LOGGER.error("SQLException caught, message was: {}", ex.getMessage());
            if(LOGGER.isTraceEnabled()) {
                ex.printStackTrace();
            }
            return(-1);
        }
		}

}
