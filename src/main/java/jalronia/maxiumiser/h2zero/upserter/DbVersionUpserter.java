/*
 * Holds, as private constants, the select statements for the db_version table; each reads
 * id_db_version then num_db_version, in that order.
 */
package jalronia.maxiumiser.h2zero.upserter;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DbVersionUpserter {
	private static final String BINDER = "DB_VERSION";
	private static final Logger LOGGER = LoggerFactory.getLogger(DbVersionUpserter.class);

	private static final String SQL_SELECT_START = "select id_db_version, num_db_version from db_version";

	private static final String SQL_BUILTIN_FIND_BY_PRIMARY_KEY = "select id_db_version, num_db_version from db_version where id_db_version = ?";

	/**
	 * The where 1 = 1 matches every row, and there is no order by or limit.
	 */
	private static final String SQL_FIND_FIRST_VERSION = "select id_db_version, num_db_version from db_version where 1 = 1";

	/** private constructor to ensure only static methods */
	private DbVersionUpserter() { /* no-op */ }
}
