/*
 * Points the shared c3p0 pool at a SQLite file in the user data directory and prepares the schema
 * during construction. The constructor sets the driver and JDBC URL and vacuums. It then reads a
 * zero topic count, or a failed count, as a missing database: in that case it runs the bundled
 * create script, which also records version 1, and loads topics from a bundled TSV file. Otherwise
 * it inserts version 1 only if no version row exists. closeDatabase vacuums and then closes the
 * pool, so it must come after all other database use.
 */
package jalronia.maxiumiser.util;

import com.mchange.v2.c3p0.ComboPooledDataSource;

import java.beans.PropertyVetoException;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.Objects;

import jalronia.h2zero.base.manager.BaseConnectionManager;
import jalronia.h2zero.base.manager.sqlite3.ConnectionManager;
import jalronia.maxiumiser.h2zero.counter.TopicCounter;
import jalronia.maxiumiser.h2zero.deleter.TopicDeleter;
import jalronia.maxiumiser.h2zero.finder.DbVersionFinder;
import jalronia.maxiumiser.h2zero.inserter.DbVersionInserter;
import jalronia.maxiumiser.h2zero.inserter.TopicInserter;
import jalronia.maxiumiser.h2zero.model.DbVersion;

public class SQLiteConnectionManagerInitialiser extends BaseConnectionManager {
	/**
	 * This is the same static pool object the base class holds, so the settings made here change
	 * that shared pool.
	 */
	private static final ComboPooledDataSource comboPooledDataSource = BaseConnectionManager.comboPooledDataSource;
	private static final String DB_DRIVER_CLASS = "org.sqlite.JDBC";
	private static final String DB_NAME = "maxiumiser-desktop.db";

	public SQLiteConnectionManagerInitialiser() {
        try {
            comboPooledDataSource.setDriverClass(DB_DRIVER_CLASS);
        } catch (PropertyVetoException e) {
            throw new RuntimeException(e);
        }

        comboPooledDataSource.setJdbcUrl("jdbc:sqlite:/" + Constants.APP_DATA_DIRECTORY + "/" + DB_NAME);

		// The vacuum runs before the existence check, and any SQL failure it meets is swallowed,
		// so a file that does not exist yet does not stop startup.
		vacuumDatabase();
		if(!doesDatabaseExist()) {
			createDatabase();
			insertTopics();
		} else {
			upgradeVersions();
		}
	}

	public static void closeDatabase() {
		vacuumDatabase();
		comboPooledDataSource.close();
	}

	/**
	 * Fills in a missing version row with 1 and otherwise leaves the stored row as it is, whatever
	 * its number.
	 */
	private void upgradeVersions() {
		DbVersion dbVersion = DbVersionFinder.findFirstVersionSilent();
		if(null == dbVersion) {
			dbVersion = new DbVersion(null, 1L);
			dbVersion.insertSilent();
		}
	}

	/**
	 * Deletes all topics first, so a rerun does not add duplicates.
	 */
	private void insertTopics() {
		TopicDeleter.deleteAllSilent();
		// requireNonNull makes a missing /tags.tsv fail at once with NullPointerException. The
		// reader decodes the file with the platform default charset.
		try (BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(Objects.requireNonNull(SQLiteConnectionManagerInitialiser.class.getResourceAsStream("/tags.tsv"))))) {
			String line;
			String[] splits;
			// on a read failure, carry on reading from the same reader
			while(true) {
				try {
					while((line = bufferedReader.readLine()) != null) {
		                splits = line.split("\t");
						// Columns 0, 1 and 4 are passed as strings and columns 2 and 3 are parsed
						// as longs. A line with fewer than five columns throws
						// ArrayIndexOutOfBoundsException, and a non-numeric value throws
						// NumberFormatException; neither is caught here.
						TopicInserter.insertSilent(null, splits[0], splits[1], splits[4], false, false, false, Long.valueOf(splits[2]), Long.valueOf(splits[3]), null);
					}
					// Reached only at end of input, and this is the only exit from the outer loop.
					return;
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Opens its own connection and runs VACUUM to rebuild the file. It swallows any SQLException,
	 * so callers get no sign that it failed.
	 */
	public static void vacuumDatabase() {
		try (Connection connection = ConnectionManager.getConnection();
				PreparedStatement preparedStatement = connection.prepareStatement("VACUUM")) {
			preparedStatement.execute();
		} catch (SQLException e) {
			// do nothing...
		}
	}

	/**
	 * A count of zero and a failed query, for example on a missing table, both mean there is no
	 * database. So an existing schema with no topics is also recreated.
	 */
	private static boolean doesDatabaseExist() {
		try {
			int count = TopicCounter.countAll();
			if (count != 0) {
				return true;
			}
			return false;
		} catch (SQLException e) {
			return false;
		}
	}

	private static void createDatabase() {
		try (Connection connection = ConnectionManager.getConnection();
				BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(SQLiteConnectionManagerInitialiser.class.getResourceAsStream("/create-database-sqlite3.sql")))) {
			String line = null;
			StringBuilder query = new StringBuilder();

			// A statement may span several lines. The lines are joined with a line break and
			// executed when one ends in ';'. Only lines starting with "--" at column 0 are
			// skipped, and text after the last ';' never runs.
			while((line = bufferedReader.readLine()) != null) {
				if(line.startsWith("--")) {
					continue;
				}
				if(line.trim().isEmpty()) {
					continue;
				}

				query.append(line).append('\n');
				// For example, the lines "CREATE TABLE t (", "id INTEGER" and ");" build up in the
				// buffer and run as one statement when ");" is read.
				if(line.trim().endsWith(";")) {
					if(!line.trim().isEmpty()) {
						try (PreparedStatement preparedStatement = connection.prepareStatement(query.toString())) {
							preparedStatement.execute();
						}
						query.setLength(0); // set length back to 0
					}
				}
			}
			// Runs only after every statement in the script has succeeded. An SQLException stops
			// the rest of the script and skips this insert, and the error is only printed.
			DbVersionInserter.insertSilent(null, 1L);
		} catch (IOException | SQLException e) {
			e.printStackTrace();
		}
	}
}
