package jalronia.maxiumiser.h2zero.model;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.json.JSONObject;

import jalronia.h2zero.base.exception.H2ZeroFinderException;
import jalronia.h2zero.base.exception.H2ZeroPrimaryKeyException;
import jalronia.h2zero.base.manager.sqlite3.ConnectionManager;
import jalronia.h2zero.base.model.ModelBaseHelper;
import jalronia.h2zero.base.model.sqlite3.ModelBase;
import jalronia.h2zero.base.validator.IntValidator;
import jalronia.h2zero.base.validator.bean.ValidationBean;
import jalronia.maxiumiser.h2zero.finder.StoryStatisticFinder;

public class StoryStatistic extends ModelBase {
	private static final String BINDER = "STORY_STATISTIC";

	/** the id_story_statistic field */
	public static final String PRIMARY_KEY_FIELD = "id_story_statistic";

	private static final String SQL_INSERT = "insert into story_statistic (num_found, num_ignored, num_ignored_author_too_few_followers, num_ignored_author_already_known, num_ignored_story_already_known, num_ignored_story_too_old, num_ignored_story_over_limit) values (?, ?, ?, ?, ?, ?, ?)";

	private static final String SQL_UPDATE = "update story_statistic set num_found = ?, num_ignored = ?, num_ignored_author_too_few_followers = ?, num_ignored_author_already_known = ?, num_ignored_story_already_known = ?, num_ignored_story_too_old = ?, num_ignored_story_over_limit = ? where id_story_statistic = ?";

	private static final String SQL_DELETE = "delete from story_statistic where id_story_statistic = ?";

	private static final String SQL_ENSURE = "select id_story_statistic from story_statistic where num_found = ? and num_ignored = ? and num_ignored_author_too_few_followers = ? and num_ignored_author_already_known = ? and num_ignored_story_already_known = ? and num_ignored_story_too_old = ? and num_ignored_story_over_limit = ?";

	/** Hit count index constants */
	public static final int HIT_TOTAL = 0;
	/**
	 * These are indexes into HIT_COUNTS and HIT_FIELDS. Index 0 is kept for the running total.
	 */
	public static final int HIT_ID_STORY_STATISTIC = 1;
	public static final int HIT_NUM_FOUND = 2;
	public static final int HIT_NUM_IGNORED = 3;
	public static final int HIT_NUM_IGNORED_AUTHOR_TOO_FEW_FOLLOWERS = 4;
	public static final int HIT_NUM_IGNORED_AUTHOR_ALREADY_KNOWN = 5;
	public static final int HIT_NUM_IGNORED_STORY_ALREADY_KNOWN = 6;
	public static final int HIT_NUM_IGNORED_STORY_TOO_OLD = 7;
	public static final int HIT_NUM_IGNORED_STORY_OVER_LIMIT = 8;

	/**
	 * The order here must match the HIT_ index constants, because getHitFields and getHitCounts
	 * are read position by position.
	 */
	private static final String[] HIT_FIELDS = { "TOTAL", // total hits over all of the fields
			"id_story_statistic", 
			"num_found", 
			"num_ignored", 
			"num_ignored_author_too_few_followers", 
			"num_ignored_author_already_known", 
			"num_ignored_story_already_known", 
			"num_ignored_story_too_old", 
			"num_ignored_story_over_limit"
			};

	/**
	 * One counter array is shared by every StoryStatistic instance, not kept per object. Slot 0 is
	 * the grand total, and each later slot lines up with the same position in HIT_FIELDS and with
	 * the HIT_ constants.
	 */
	private static int[] HIT_COUNTS = { 0, 0, 0, 0, 0, 0, 0, 0, 0 };

	/** Model fields */
	private Long idStoryStatistic = null;
	private Integer numFound = null;
	private Integer numIgnored = null;
	private Integer numIgnoredAuthorTooFewFollowers = null; 
	private Integer numIgnoredAuthorAlreadyKnown = null;
	private Integer numIgnoredStoryAlreadyKnown = null;
	private Integer numIgnoredStoryTooOld = null;
	private Integer numIgnoredStoryOverLimit = null;

	/**
	 * Create a new story_statistic instance
	 * 
	 * @param idStoryStatistic the value for the id_story_statistic field
	 * @param numFound the value for the num_found field
	 * @param numIgnored the value for the num_ignored field
	 * @param numIgnoredAuthorTooFewFollowers the value for the num_ignored_author_too_few_followers field
	 * @param numIgnoredAuthorAlreadyKnown the value for the num_ignored_author_already_known field
	 * @param numIgnoredStoryAlreadyKnown the value for the num_ignored_story_already_known field
	 * @param numIgnoredStoryTooOld the value for the num_ignored_story_too_old field
	 * @param numIgnoredStoryOverLimit the value for the num_ignored_story_over_limit field
	 */
	public StoryStatistic(Long idStoryStatistic,
			Integer numFound,
			Integer numIgnored,
			Integer numIgnoredAuthorTooFewFollowers,
			Integer numIgnoredAuthorAlreadyKnown,
			Integer numIgnoredStoryAlreadyKnown,
			Integer numIgnoredStoryTooOld,
			Integer numIgnoredStoryOverLimit) {
		// Any argument may be null. Pass a null id for a model that insert or ensure should store
		// as a new row.
		this.idStoryStatistic = idStoryStatistic;
		this.numFound = numFound;
		this.numIgnored = numIgnored;
		this.numIgnoredAuthorTooFewFollowers = numIgnoredAuthorTooFewFollowers;
		this.numIgnoredAuthorAlreadyKnown = numIgnoredAuthorAlreadyKnown;
		this.numIgnoredStoryAlreadyKnown = numIgnoredStoryAlreadyKnown;
		this.numIgnoredStoryTooOld = numIgnoredStoryTooOld;
		this.numIgnoredStoryOverLimit = numIgnoredStoryOverLimit;
	}

	@Override
	public boolean primaryKeySet() {
		// A null key means this object has not been inserted or matched to a row yet. insert
		// requires this to be false, while update, delete and refresh require it to be true.
		return(null != idStoryStatistic);
	}

	/**
	 * Insert this object into the database using a pre-allocated database
	 * connection
	 * 
	 * This method will set the primary key field
	 * 
	 * @param connection the database connection
	 * 
	 * @throws SQLException if there was an exception thrown when calling the 
	 *        underlying database
	 * @throws H2ZeroPrimaryKeyException if the primary key is
	 *         already set, or the generated primary key could not be
	 *         retrieved
	 */
	@Override
	public void insert(Connection connection) throws SQLException, H2ZeroPrimaryKeyException {
		// A set key means this object already refers to a row, so inserting would create a second
		// row for it.
		if(primaryKeySet()) {
			throw new H2ZeroPrimaryKeyException("Cannot insert story_statistic model when primary key is not null.");
		}

		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		try {
			preparedStatement = connection.prepareStatement(SQL_INSERT, PreparedStatement.RETURN_GENERATED_KEYS);
			// The parameter positions 1 to 7 must follow the column order in SQL_INSERT. Moving a
			// column in the SQL without moving its setter writes the value into the wrong column.
			ConnectionManager.setInt(preparedStatement, 1, numFound);	
			ConnectionManager.setInt(preparedStatement, 2, numIgnored);	
			ConnectionManager.setInt(preparedStatement, 3, numIgnoredAuthorTooFewFollowers);	
			ConnectionManager.setInt(preparedStatement, 4, numIgnoredAuthorAlreadyKnown);	
			ConnectionManager.setInt(preparedStatement, 5, numIgnoredStoryAlreadyKnown);	
			ConnectionManager.setInt(preparedStatement, 6, numIgnoredStoryTooOld);	
			ConnectionManager.setInt(preparedStatement, 7, numIgnoredStoryOverLimit);	

			preparedStatement.executeUpdate();

			// now don't forget to set the primary key
			resultSet = preparedStatement.getGeneratedKeys();
			if(resultSet.next()) {
				// the story_statistic only has 1 field(s) that is auto-generated
				idStoryStatistic = resultSet.getLong(1);
			} else {
				// The row has already been inserted at this point, yet this object keeps a null
				// key. A later insert would therefore add another row.
				throw new H2ZeroPrimaryKeyException("Could not get return value for primary key!");
			}
		} finally {
			// The result set and statement are closed on every path, including when the key could
			// not be read.
			ConnectionManager.closeAll(resultSet, preparedStatement);
		}
	}

	/**
	 * Ensure that the model exists in the database - if a record with the same
	 * field values is found, then the object will be updated with that record's
	 * primary key, otherwise the model will be inserted
	 * 
	 * @param connection the database connection to use when performing the
	 *        operation
	 * 
	 * @throws SQLException if there was an exception thrown when calling the 
	 *        underlying database
	 * @throws H2ZeroPrimaryKeyException if there was a primary key problem, when
	 *         attempting to retrieve the newly operated on the bean's primary 
	 *         key 
	 */
	@Override
	public void ensure(Connection connection) throws SQLException, H2ZeroPrimaryKeyException {
		// The query looks for a row whose seven counts all equal this object's values. Nothing
		// else about the row is compared.
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		try {
			preparedStatement = connection.prepareStatement(SQL_ENSURE);
			// The bind order must match the where clause in SQL_ENSURE, which lists the same seven
			// columns as the insert.
			ConnectionManager.setInt(preparedStatement, 1, numFound);	
			ConnectionManager.setInt(preparedStatement, 2, numIgnored);	
			ConnectionManager.setInt(preparedStatement, 3, numIgnoredAuthorTooFewFollowers);	
			ConnectionManager.setInt(preparedStatement, 4, numIgnoredAuthorAlreadyKnown);	
			ConnectionManager.setInt(preparedStatement, 5, numIgnoredStoryAlreadyKnown);	
			ConnectionManager.setInt(preparedStatement, 6, numIgnoredStoryTooOld);	
			ConnectionManager.setInt(preparedStatement, 7, numIgnoredStoryOverLimit);	

			resultSet = preparedStatement.executeQuery();
			// Only the first matching row is used when several rows hold the same seven counts.
			// That row's key replaces any key this object already had.
			if(resultSet.next()) {
				idStoryStatistic = resultSet.getLong(1);
			} else {
				// No row matched, so a new one is inserted. If the primary key was already set,
				// insert throws H2ZeroPrimaryKeyException instead.
				insert(connection);
			}
		} finally {
			ConnectionManager.closeAll(resultSet, preparedStatement);
		}
	}
	/**
	 * Update this object in the database using a pre-allocated database
	 * connection, becareful with this method for concurrency - it might be worth
	 * using optimistic locking and refreshing the model after every operation
	 * 
	 * @param connection the database connection
	 * 
	 * @throws SQLException if there was an exception thrown when calling the 
	 *        underlying database
	 * @throws H2ZeroPrimaryKeyException if the primary key is not set
	 */
	@Override
	public void update(Connection connection) throws SQLException, H2ZeroPrimaryKeyException {
		if(!primaryKeySet()) {
			throw new H2ZeroPrimaryKeyException("Cannot update bean when primary key is null.");
		}
		// check if it is dirty - only update it when we have to
		if(!isDirty) {
			return;
		}

		// if we get here, then we have a dirty model - update it
		try (
				PreparedStatement preparedStatement = connection.prepareStatement(SQL_UPDATE);
		   ) {
			// Positions 1 to 7 follow the set clause of SQL_UPDATE and must stay in that order.
			ConnectionManager.setInt(preparedStatement, 1, numFound);	
			ConnectionManager.setInt(preparedStatement, 2, numIgnored);	
			ConnectionManager.setInt(preparedStatement, 3, numIgnoredAuthorTooFewFollowers);	
			ConnectionManager.setInt(preparedStatement, 4, numIgnoredAuthorAlreadyKnown);	
			ConnectionManager.setInt(preparedStatement, 5, numIgnoredStoryAlreadyKnown);	
			ConnectionManager.setInt(preparedStatement, 6, numIgnoredStoryTooOld);	
			ConnectionManager.setInt(preparedStatement, 7, numIgnoredStoryOverLimit);	

			// Position 8 is the where-clause key. primaryKeySet has already made sure it is not
			// null, so unboxing it cannot fail.
			preparedStatement.setLong(8, idStoryStatistic);

			preparedStatement.executeUpdate();
			// reset the isDirty flag, we are not dirty anymore
			isDirty = false;
		}
	}

	/**
	 * Delete this object from the database using pre-allocated database
	 * connection - becareful with this method for concurrency - it might be worth
	 * using optimistic locking and refreshing the model after every operation
	 * 
	 * This method will not nullify any fields, you will have to do this yourself
	 * 
	 * @param connection the database connection
	 * 
	 * @throws SQLException if there was an exception thrown when calling the 
	 *        underlying database
	 * @throws H2ZeroPrimaryKeyException if the primary key is not set
	 */	
	@Override
	public void delete(Connection connection) throws SQLException, H2ZeroPrimaryKeyException {
		if(!primaryKeySet()) {
			throw new H2ZeroPrimaryKeyException("Cannot delete bean when primary key is null.");
		}

		try (
				PreparedStatement preparedStatement = connection.prepareStatement(SQL_DELETE);
			) {
			preparedStatement.setLong(1, idStoryStatistic);

			// The fields and the primary key are left untouched afterwards. primaryKeySet still
			// returns true, so a later update or refresh still uses the deleted key.
			preparedStatement.executeUpdate();
		} 
	}

	/**
	 * Refresh the model based on its primary key - if the primary key is set, then
	 * this method is used, otherwise
	 * this method will throw an exception 
	 *  
	 * @param connection the database connection to use
	 * @throws H2ZeroPrimaryKeyException if there was a problem with the primary key
	 * @throws H2ZeroFinderException if the model was unable to be found in the database
	 */
	@Override
	public void refresh(Connection connection) 
			throws SQLException, H2ZeroPrimaryKeyException, H2ZeroFinderException {
		if(primaryKeySet()) {
			// The silent finder returns null when no row matches, and that is turned into a
			// H2ZeroFinderException below. The getters called on the found instance also add to
			// the shared hit counts.
			StoryStatistic instance = StoryStatisticFinder.findByPrimaryKeySilent(connection, idStoryStatistic);
			if(null == instance) {
				// getPrimaryKey is used in the message, so a failed refresh also adds one to the
				// id hit counter.
				throw new H2ZeroFinderException("Could not find the model 'StoryStatistic' with primaryKey of " + getPrimaryKey());
			} else {
				// set _all_ of the fields
				this.idStoryStatistic = instance.getIdStoryStatistic();
				this.numFound = instance.getNumFound();
				this.numIgnored = instance.getNumIgnored();
				this.numIgnoredAuthorTooFewFollowers = instance.getNumIgnoredAuthorTooFewFollowers();
				this.numIgnoredAuthorAlreadyKnown = instance.getNumIgnoredAuthorAlreadyKnown();
				this.numIgnoredStoryAlreadyKnown = instance.getNumIgnoredStoryAlreadyKnown();
				this.numIgnoredStoryTooOld = instance.getNumIgnoredStoryTooOld();
				this.numIgnoredStoryOverLimit = instance.getNumIgnoredStoryOverLimit();
			}
		} else {
			throw new H2ZeroPrimaryKeyException("Cannot refresh model 'StoryStatistic' when primary key is null.");
		}
	}

	/**
	 * Returns an array of Strings of the field names for the hit counts.
	 * Use this array in combination with the <code>getHitCounts()</code> method to
	 * return the values.
	 * 
	 * @return the array of field names for the hit counts
	 */
	public static String[] getHitFields() { return HIT_FIELDS; }

	/**
	 * Returns an array of integer with the field values for the hit counts.
	 * Use <code>getHitFields</code> for the matching field names
	 * 
	 * @return the hit counts for this model
	 */
	public static int[] getHitCounts() { return HIT_COUNTS; }

	/**
	 * Update the hit counts for this model by going to the total number of hits
	 * and the specific hit item.
	 * 
	 * @param whichHit which specific hit to update
	 */
	public static void updateHitCount(int whichHit) {
		HIT_COUNTS[HIT_TOTAL]++;
		// whichHit must be between 1 and 8. Passing HIT_TOTAL adds two to the total, and any value
		// outside 0 to 8 throws ArrayIndexOutOfBoundsException after the total has already gone
		// up.
		HIT_COUNTS[whichHit]++;
	}

	/**
	 * Return the primary key.
	 * 
	 * @return the primary key id_story_statistic
	 */
	public Long getPrimaryKey() {
		// Reading the key through this getter counts as an id hit, just as getIdStoryStatistic
		// does.
		updateHitCount(HIT_ID_STORY_STATISTIC);
		return(this.idStoryStatistic);
	}

	/**
	 * Set the primary key for this bean.
	 * 
	 * @param newPrimaryKey the new primary key for this bean
	 */
	public void setPrimaryKey(Long newPrimaryKey) {
		// check to see if it is dirty
		if(isDifferent(this.idStoryStatistic, newPrimaryKey)) {
			// Changing the key changes which row a later update, delete or refresh acts on. It
			// also marks the model dirty.
			this.idStoryStatistic = newPrimaryKey;
			isDirty = true;
		}
	}

	/**
	 * Return the primary key id_story_statistic
	 * 
	 * @return the primary key id_story_statistic
	 */
	public Long getIdStoryStatistic() {
		updateHitCount(HIT_ID_STORY_STATISTIC);
		return(this.idStoryStatistic);
	}

	/**
	 * Set the instance variable idStoryStatistic which is the field 
	 * id_story_statistic for this model
	 * 
	 * @param idStoryStatistic the id_story_statistic to set
	 */
	public void setIdStoryStatistic(Long idStoryStatistic) {
		// check to see if it is dirty
		if(isDifferent(this.idStoryStatistic, idStoryStatistic)) {
			// This shares the id counter and dirty handling with setPrimaryKey and works on the
			// same field.
			this.idStoryStatistic = idStoryStatistic;
			isDirty = true;
		}
	}

	/**
	 * Return the num_found field
	 * 
	 * @return the num_found
	 */
	public Integer getNumFound() {
		updateHitCount(HIT_NUM_FOUND);
		return(this.numFound);
	}

	/**
	 * Set the instance variable num_found on this instance.
	 * 
	 * @param numFound the num_found to set
	 */
	public void setNumFound(Integer numFound) {
		// check to see if it is dirty
		if(this.isDifferent(this.numFound, numFound)) {
			// isDirty is set only when isDifferent reports a change. Setting a field to its
			// current value therefore does not cause an update.
			this.numFound = numFound;
			isDirty = true;
		}
	}

	/**
	 * Return the num_ignored field
	 * 
	 * @return the num_ignored
	 */
	public Integer getNumIgnored() {
		updateHitCount(HIT_NUM_IGNORED);
		return(this.numIgnored);
	}

	/**
	 * Set the instance variable num_ignored on this instance.
	 * 
	 * @param numIgnored the num_ignored to set
	 */
	public void setNumIgnored(Integer numIgnored) {
		// check to see if it is dirty
		if(this.isDifferent(this.numIgnored, numIgnored)) {
			this.numIgnored = numIgnored;
			isDirty = true;
		}
	}

	/**
	 * Return the num_ignored_author_too_few_followers field
	 * 
	 * @return the num_ignored_author_too_few_followers
	 */
	public Integer getNumIgnoredAuthorTooFewFollowers() {
		updateHitCount(HIT_NUM_IGNORED_AUTHOR_TOO_FEW_FOLLOWERS);
		return(this.numIgnoredAuthorTooFewFollowers);
	}

	/**
	 * Set the instance variable num_ignored_author_too_few_followers on this 
	 * instance.
	 * 
	 * @param numIgnoredAuthorTooFewFollowers the num_ignored_author_too_few_followers to set
	 */
	public void setNumIgnoredAuthorTooFewFollowers(Integer numIgnoredAuthorTooFewFollowers) {
		// check to see if it is dirty
		if(this.isDifferent(this.numIgnoredAuthorTooFewFollowers, numIgnoredAuthorTooFewFollowers)) {
			this.numIgnoredAuthorTooFewFollowers = numIgnoredAuthorTooFewFollowers;
			isDirty = true;
		}
	}

	/**
	 * Return the num_ignored_author_already_known field
	 * 
	 * @return the num_ignored_author_already_known
	 */
	public Integer getNumIgnoredAuthorAlreadyKnown() {
		updateHitCount(HIT_NUM_IGNORED_AUTHOR_ALREADY_KNOWN);
		return(this.numIgnoredAuthorAlreadyKnown);
	}

	/**
	 * Set the instance variable num_ignored_author_already_known on this 
	 * instance.
	 * 
	 * @param numIgnoredAuthorAlreadyKnown the num_ignored_author_already_known to set
	 */
	public void setNumIgnoredAuthorAlreadyKnown(Integer numIgnoredAuthorAlreadyKnown) {
		// check to see if it is dirty
		if(this.isDifferent(this.numIgnoredAuthorAlreadyKnown, numIgnoredAuthorAlreadyKnown)) {
			this.numIgnoredAuthorAlreadyKnown = numIgnoredAuthorAlreadyKnown;
			isDirty = true;
		}
	}

	/**
	 * Return the num_ignored_story_already_known field
	 * 
	 * @return the num_ignored_story_already_known
	 */
	public Integer getNumIgnoredStoryAlreadyKnown() {
		updateHitCount(HIT_NUM_IGNORED_STORY_ALREADY_KNOWN);
		return(this.numIgnoredStoryAlreadyKnown);
	}

	/**
	 * Set the instance variable num_ignored_story_already_known on this 
	 * instance.
	 * 
	 * @param numIgnoredStoryAlreadyKnown the num_ignored_story_already_known to set
	 */
	public void setNumIgnoredStoryAlreadyKnown(Integer numIgnoredStoryAlreadyKnown) {
		// check to see if it is dirty
		if(this.isDifferent(this.numIgnoredStoryAlreadyKnown, numIgnoredStoryAlreadyKnown)) {
			this.numIgnoredStoryAlreadyKnown = numIgnoredStoryAlreadyKnown;
			isDirty = true;
		}
	}

	/**
	 * Return the num_ignored_story_too_old field
	 * 
	 * @return the num_ignored_story_too_old
	 */
	public Integer getNumIgnoredStoryTooOld() {
		updateHitCount(HIT_NUM_IGNORED_STORY_TOO_OLD);
		return(this.numIgnoredStoryTooOld);
	}

	/**
	 * Set the instance variable num_ignored_story_too_old on this instance.
	 * 
	 * @param numIgnoredStoryTooOld the num_ignored_story_too_old to set
	 */
	public void setNumIgnoredStoryTooOld(Integer numIgnoredStoryTooOld) {
		// check to see if it is dirty
		if(this.isDifferent(this.numIgnoredStoryTooOld, numIgnoredStoryTooOld)) {
			this.numIgnoredStoryTooOld = numIgnoredStoryTooOld;
			isDirty = true;
		}
	}

	/**
	 * Return the num_ignored_story_over_limit field
	 * 
	 * @return the num_ignored_story_over_limit
	 */
	public Integer getNumIgnoredStoryOverLimit() {
		updateHitCount(HIT_NUM_IGNORED_STORY_OVER_LIMIT);
		return(this.numIgnoredStoryOverLimit);
	}

	/**
	 * Set the instance variable num_ignored_story_over_limit on this instance.
	 * 
	 * @param numIgnoredStoryOverLimit the num_ignored_story_over_limit to set
	 */
	public void setNumIgnoredStoryOverLimit(Integer numIgnoredStoryOverLimit) {
		// check to see if it is dirty
		if(this.isDifferent(this.numIgnoredStoryOverLimit, numIgnoredStoryOverLimit)) {
			this.numIgnoredStoryOverLimit = numIgnoredStoryOverLimit;
			isDirty = true;
		}
	}

	@Override
	public ValidationBean validate() {
		ValidationBean validationBean = new ValidationBean();
		// Each field is converted with toString, so a null counter throws NullPointerException
		// here. All seven counters must be set before validating.
		validationBean.addValidationFieldBean(new IntValidator("num_found", numFound.toString(), 0, 0, false).validate());
		validationBean.addValidationFieldBean(new IntValidator("num_ignored", numIgnored.toString(), 0, 0, false).validate());
		validationBean.addValidationFieldBean(new IntValidator("num_ignored_author_too_few_followers", numIgnoredAuthorTooFewFollowers.toString(), 0, 0, false).validate());
		validationBean.addValidationFieldBean(new IntValidator("num_ignored_author_already_known", numIgnoredAuthorAlreadyKnown.toString(), 0, 0, false).validate());
		validationBean.addValidationFieldBean(new IntValidator("num_ignored_story_already_known", numIgnoredStoryAlreadyKnown.toString(), 0, 0, false).validate());
		validationBean.addValidationFieldBean(new IntValidator("num_ignored_story_too_old", numIgnoredStoryTooOld.toString(), 0, 0, false).validate());
		validationBean.addValidationFieldBean(new IntValidator("num_ignored_story_over_limit", numIgnoredStoryOverLimit.toString(), 0, 0, false).validate());
		return(validationBean);
	}

	@Override
	public String toString() {
		StringBuilder stringBuilder = new StringBuilder();
		// The layout is one line per field, each ending with a newline, and a null field prints as
		// null.
		stringBuilder.append("Model: 'StoryStatistic'\n");
		stringBuilder.append("  Field: 'idStoryStatistic:").append(idStoryStatistic).append("'\n");
		stringBuilder.append("  Field: 'numFound:").append(numFound).append("'\n");
		stringBuilder.append("  Field: 'numIgnored:").append(numIgnored).append("'\n");
		stringBuilder.append("  Field: 'numIgnoredAuthorTooFewFollowers:").append(numIgnoredAuthorTooFewFollowers).append("'\n");
		stringBuilder.append("  Field: 'numIgnoredAuthorAlreadyKnown:").append(numIgnoredAuthorAlreadyKnown).append("'\n");
		stringBuilder.append("  Field: 'numIgnoredStoryAlreadyKnown:").append(numIgnoredStoryAlreadyKnown).append("'\n");
		stringBuilder.append("  Field: 'numIgnoredStoryTooOld:").append(numIgnoredStoryTooOld).append("'\n");
		stringBuilder.append("  Field: 'numIgnoredStoryOverLimit:").append(numIgnoredStoryOverLimit).append("'\n");
		return(stringBuilder.toString());
	}

	/**
	 * Returns this model represented as a JSONObject instance, this is an alias
	 * of the {@link #toJSON() toJSON} method.
	 * 
	 * @return this model as a JSONObject instance
	 */
	@Override
	public JSONObject getToJSON() {
		// This is an alias, so it updates the hit counts in the same way toJSON does.
		return(toJSON());
	}

	@Override
	public JSONObject toJSON() {
		JSONObject jsonObject = new JSONObject();

		// The fields are nested under a separate "fields" object, next to the type and name
		// entries.
		jsonObject.put("type", "table");
		jsonObject.put("name", "StoryStatistic");
		JSONObject fieldsObject = new JSONObject();
		// Going through the getters means each toJSON call adds one to every field counter and
		// adds eight to the total. toString reads the fields directly and leaves the counts alone.
		ModelBaseHelper.addtoJSONObject(fieldsObject, "idStoryStatistic", getIdStoryStatistic());
		ModelBaseHelper.addtoJSONObject(fieldsObject, "numFound", getNumFound());
		ModelBaseHelper.addtoJSONObject(fieldsObject, "numIgnored", getNumIgnored());
		ModelBaseHelper.addtoJSONObject(fieldsObject, "numIgnoredAuthorTooFewFollowers", getNumIgnoredAuthorTooFewFollowers());
		ModelBaseHelper.addtoJSONObject(fieldsObject, "numIgnoredAuthorAlreadyKnown", getNumIgnoredAuthorAlreadyKnown());
		ModelBaseHelper.addtoJSONObject(fieldsObject, "numIgnoredStoryAlreadyKnown", getNumIgnoredStoryAlreadyKnown());
		ModelBaseHelper.addtoJSONObject(fieldsObject, "numIgnoredStoryTooOld", getNumIgnoredStoryTooOld());
		ModelBaseHelper.addtoJSONObject(fieldsObject, "numIgnoredStoryOverLimit", getNumIgnoredStoryOverLimit());
		jsonObject.put("fields", fieldsObject);

		return(jsonObject);
	}

	@Override
	public String toJsonString() {
		// Building the string goes through toJSON, so every call here also adds to the field hit
		// counts.
		return(toJSON().toString());
	}

	/**
	 * Get the JSON string of this model instance
	 * 
	 * @return the json string
	 */
	@Override
	public String getJsonString() {
		// This delegates to toJsonString and has the same effect on the hit counts.
		return(toJsonString());
	}

	/**
	 * Counts are read straight from the shared array, so reading them does not add any hits.
	 */
	public static String getHitCountJson() {
		JSONObject hitCountJsonObject = new JSONObject();
		hitCountJsonObject.put("type", "StoryStatistic");
		hitCountJsonObject.put("total", HIT_COUNTS[HIT_TOTAL]);
		hitCountJsonObject.put("idStoryStatistic", HIT_COUNTS[HIT_ID_STORY_STATISTIC]);
		hitCountJsonObject.put("numFound", HIT_COUNTS[HIT_NUM_FOUND]);
		hitCountJsonObject.put("numIgnored", HIT_COUNTS[HIT_NUM_IGNORED]);
		hitCountJsonObject.put("numIgnoredAuthorTooFewFollowers", HIT_COUNTS[HIT_NUM_IGNORED_AUTHOR_TOO_FEW_FOLLOWERS]);
		hitCountJsonObject.put("numIgnoredAuthorAlreadyKnown", HIT_COUNTS[HIT_NUM_IGNORED_AUTHOR_ALREADY_KNOWN]);
		hitCountJsonObject.put("numIgnoredStoryAlreadyKnown", HIT_COUNTS[HIT_NUM_IGNORED_STORY_ALREADY_KNOWN]);
		hitCountJsonObject.put("numIgnoredStoryTooOld", HIT_COUNTS[HIT_NUM_IGNORED_STORY_TOO_OLD]);
		hitCountJsonObject.put("numIgnoredStoryOverLimit", HIT_COUNTS[HIT_NUM_IGNORED_STORY_OVER_LIMIT]);
		return(hitCountJsonObject.toString());
	}
}
