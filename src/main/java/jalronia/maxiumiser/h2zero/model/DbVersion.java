/*
 * Maps one row of the db_version table to a mutable model that can be inserted, found-or-created
 * by version number, updated, deleted and reloaded over a JDBC connection the caller supplies. The
 * id the database generates on insert is the primary key, and update, delete and refresh all
 * require it. Setters set isDirty only when isDifferent reports a change, and update writes only
 * when isDirty is set, so edits must go through the setters. Getters also bump class-wide hit
 * counters shared by every instance, which getHitCountJson reports.
 */
package jalronia.maxiumiser.h2zero.model;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import org.json.JSONObject;

import jalronia.h2zero.base.exception.H2ZeroFinderException;
import jalronia.h2zero.base.exception.H2ZeroPrimaryKeyException;
import jalronia.h2zero.base.manager.sqlite3.ConnectionManager;
import jalronia.h2zero.base.model.ModelBaseHelper;
import jalronia.h2zero.base.model.sqlite3.ModelBase;
import jalronia.h2zero.base.validator.BigintValidator;
import jalronia.h2zero.base.validator.bean.ValidationBean;
import jalronia.maxiumiser.h2zero.finder.DbVersionFinder;

public class DbVersion extends ModelBase {
	private static final String BINDER = "DB_VERSION";
	public static final String PRIMARY_KEY_FIELD = "id_db_version";
	private static final String SQL_INSERT = "insert into db_version (num_db_version) values (?)";
	private static final String SQL_UPDATE = "update db_version set num_db_version = ? where id_db_version = ?";
	private static final String SQL_DELETE = "delete from db_version where id_db_version = ?";
	private static final String SQL_ENSURE = "select id_db_version from db_version where num_db_version = ?";
	public static final int HIT_TOTAL = 0;
	public static final int HIT_ID_DB_VERSION = 1;
	public static final int HIT_NUM_DB_VERSION = 2;
	private static final String[] HIT_FIELDS = { "TOTAL",
			"id_db_version",
			"num_db_version" };
	/**
	 * Index HIT_TOTAL counts every hit; the other slots count hits per field, indexed by the
	 * matching HIT_ constant.
	 */
	private static int[] HIT_COUNTS = { 0,
			0,
			0 };
	private Long id_db_version  = null;
	private Long num_db_version  = null;

	/*
	 * The constructor
	 */

	public DbVersion (Long id_db_version,
											Long num_db_version) {

		this.id_db_version = id_db_version;
		this.num_db_version = num_db_version;
	}

	/*
	 * Methods relating to the primary key
	 */
	public boolean primaryKeySet() {
		return (null != this.id_db_version);
	}

	/*
	 * Database methods
	 * 
	 * insert, update, delete, ensure
	 */
	public void insert(Connection connection) throws SQLException, H2ZeroPrimaryKeyException {
		// The key comes from the database-generated value, so an object that already has an id
		// cannot be inserted again.
		if(primaryKeySet()) {
		throw new H2ZeroPrimaryKeyException("Cannot insert db_version model when primary key is not null.");
		}
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;

		try {
			// RETURN_GENERATED_KEYS is what lets getGeneratedKeys below return the new id.
			preparedStatement = connection.prepareStatement(SQL_INSERT, Statement.RETURN_GENERATED_KEYS);
			ConnectionManager.setBigint(preparedStatement, 1, this.num_db_version);

			preparedStatement.executeUpdate();

			resultSet = preparedStatement.getGeneratedKeys();
			if(resultSet.next()) {
				this.id_db_version = resultSet.getLong(1);
			} else {
				throw new H2ZeroPrimaryKeyException("Could not get return value for primary key!");
			}
		} finally {
			// Runs even when the missing-key exception is thrown, so both resources are closed on
			// every path.
			ConnectionManager.closeAll(resultSet, preparedStatement);
		}
	}

	/**
	 * Looks for a row with the same num_db_version and adopts its id; for example, if version 3
	 * already sits under id 7, this object gets id 7. When several rows match, the first one
	 * returned wins. With no match it inserts, which throws if this object already has an id.
	 */
	public void ensure(Connection connection) throws SQLException, H2ZeroPrimaryKeyException {
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;

		try {
			preparedStatement = connection.prepareStatement(SQL_ENSURE);
			ConnectionManager.setBigint(preparedStatement, 1, this.num_db_version);

			resultSet = preparedStatement.executeQuery();
			if(resultSet.next()) {
				this.id_db_version = resultSet.getLong(1);
			} else {
				// The insert opens its own statement while this query's result set is still open.
				this.insert(connection);
			}
		} finally {
			ConnectionManager.closeAll(resultSet, preparedStatement);
		}
	}
	
	public void update(Connection connection) throws SQLException, H2ZeroPrimaryKeyException {
		if(!primaryKeySet()) {
			throw new H2ZeroPrimaryKeyException("Cannot update bean when primary key is null.");
		}
		// A clean object issues no SQL at all.
		if(this.isDirty) {
			try (PreparedStatement preparedStatement = connection.prepareStatement(SQL_UPDATE)) {
				ConnectionManager.setBigint(preparedStatement, 1, this.num_db_version);
				preparedStatement.setLong(2, this.id_db_version);
				preparedStatement.executeUpdate();
				// Cleared only after executeUpdate returns, so a failed write leaves the object
				// dirty.
				this.isDirty = false;
			}
		}
	}

	public void delete(Connection connection) throws SQLException, H2ZeroPrimaryKeyException {
		if(!primaryKeySet()) {
			throw new H2ZeroPrimaryKeyException("Cannot delete bean when primary key is null.");
		}
		try(PreparedStatement preparedStatement = connection.prepareStatement(SQL_DELETE)) {
			preparedStatement.setLong(1, this.id_db_version);
			// The affected-row count is ignored, so deleting a row that is already gone raises no
			// error, and the id stays set on this object.
			preparedStatement.executeUpdate();
		}
	}
	
	public void refresh(Connection connection) throws SQLException, H2ZeroPrimaryKeyException, H2ZeroFinderException {
		if(!primaryKeySet()) {
			throw new H2ZeroPrimaryKeyException("Cannot refresh model 'DbVersion' when primary key is null.");
		}
		// Copies the stored values over this object's fields without touching isDirty.
		DbVersion dbVersion = DbVersionFinder.findByPrimaryKeySilent(connection, this.id_db_version);
		if(null == dbVersion) {
			throw new H2ZeroFinderException("Could not find the model 'DbVersion' with primaryKey of " + this.getPrimaryKey());
		} else {
			this.id_db_version = dbVersion.getIdDbVersion();
			this.num_db_version = dbVersion.getNumDbVersion();
		}
	}

	/*
	 * Getters and Setters
	 */
	public static String[] getHitFields() {
		return HIT_FIELDS;
	}
	
	public static int[] getHitCounts() {
		// Returns the live shared array, so writes through it change the counters themselves.
		return HIT_COUNTS;
	}
	
	/**
	 * Adds one to the total and one to the given slot; for example, two calls to getNumDbVersion
	 * on a fresh class give {2, 0, 2}. An index outside 0 to 2 throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public static void updateHitCount(int typeOfHit) {
		HIT_COUNTS[HIT_TOTAL]++;
		HIT_COUNTS[typeOfHit]++;
	}
	
	public Long getPrimaryKey() {
		updateHitCount(HIT_ID_DB_VERSION);
		return this.id_db_version;
	}

	public void setPrimaryKey(Long id_db_version) {
		if(isDifferent(this.id_db_version, id_db_version)) {
			this.id_db_version = id_db_version;
			this.isDirty = true;
		}
	}


	public Long getIdDbVersion() {
		updateHitCount(HIT_ID_DB_VERSION);
		return this.id_db_version;
	}

	public void setIdDbVersion(Long id_db_version) {
		if(isDifferent(this.id_db_version, id_db_version)) {
			this.id_db_version = id_db_version;
			this.isDirty = true;
		}
	}

	public Long getNumDbVersion() {
		updateHitCount(HIT_NUM_DB_VERSION);
		return this.num_db_version;
	}

	public void setNumDbVersion(Long num_db_version) {
		if(isDifferent(this.num_db_version, num_db_version)) {
			this.num_db_version = num_db_version;
			this.isDirty = true;
		}
	}


	/*
	 * Validation method
	 */

	public ValidationBean validate() {
		ValidationBean validationBean = new ValidationBean();

		// num_db_version must be non-null here, because toString is called on it directly.
		validationBean.addValidationFieldBean(new BigintValidator("num_db_version", this.num_db_version.toString(), 0, 0, false).validate());
		return(validationBean);
	}

	/*
	 * toString()
	 */
	public String toString() {
		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append("Model: 'DbVersion'\n");

		stringBuilder.append("  Field: 'idDbVersion:").append(this.id_db_version).append("'\n");
		stringBuilder.append("  Field: 'numDbVersion:").append(this.num_db_version).append("'\n");

		return(stringBuilder.toString());
	}
	
	/*
	 * JSONify
	 */
	@Override
	public JSONObject getToJSON() {
		return toJSON();
	}
	@Override
	public JSONObject toJSON() {
		JSONObject json = new JSONObject();
		json.put("type", "table");
		json.put("name", "DbVersion");

		JSONObject fields = new JSONObject();
		// Reading through the getters means each serialization also increments the hit counters.
		ModelBaseHelper.addtoJSONObject(fields, "idDbVersion", this.getIdDbVersion());
		ModelBaseHelper.addtoJSONObject(fields, "numDbVersion", this.getNumDbVersion());

		json.put("fields", fields);
		return json;
	}
	@Override
	public String toJsonString() {
		return (toJSON().toString());
	}
	@Override
	public String getJsonString() {
		return (toJsonString());
	}
	public static String getHitCountJson() {
		JSONObject hitCount = new JSONObject();
		hitCount.put("type", "DbVersion");
		// Reports the counters as they stand at the moment of the call.
		hitCount.put("total", HIT_COUNTS[HIT_TOTAL]);
		hitCount.put("idDbVersion", HIT_COUNTS[HIT_ID_DB_VERSION]);
		hitCount.put("numDbVersion", HIT_COUNTS[HIT_NUM_DB_VERSION]);

		return hitCount.toString();
	}
}
