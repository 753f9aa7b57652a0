package jalronia.maxiumiser.h2zero.model;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.Objects;

import org.json.JSONObject;

import jalronia.h2zero.base.exception.H2ZeroFinderException;
import jalronia.h2zero.base.exception.H2ZeroPrimaryKeyException;
import jalronia.h2zero.base.manager.sqlite3.ConnectionManager;
import jalronia.h2zero.base.model.ModelBaseHelper;
import jalronia.h2zero.base.model.sqlite3.ModelBase;
import jalronia.h2zero.base.validator.BigintValidator;
import jalronia.h2zero.base.validator.BooleanValidator;
import jalronia.h2zero.base.validator.DatetimeValidator;
import jalronia.h2zero.base.validator.VarcharValidator;
import jalronia.h2zero.base.validator.bean.ValidationBean;
import jalronia.h2zero.base.validator.bean.ValidationFieldBean;
import jalronia.maxiumiser.h2zero.finder.AuthorFinder;
import jalronia.maxiumiser.h2zero.question.AuthorStatusQuestion;

/**
 * Model for one row of the author table. Each instance tracks its own dirty state for update(),
 * while column access counts are shared by every instance through static arrays.
 */
public class Author extends ModelBase {
	private static final String BINDER = "AUTHOR";

	public static final String PRIMARY_KEY_FIELD = "id_author";

	/**
	 * Parameter order here (1 to 12) must match the binding order in insert(). id_author is left
	 * out because its value is read back from the generated keys.
	 */
	private static final String SQL_INSERT = "insert into author (id_author_status, txt_id_medium, nm_author, nm_username, txt_bio, txt_url_cache_image, num_following, num_followers, dtm_started_following, fl_is_updating, fl_author_is_following_user, fl_author_is_followed_by_user) values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
	/**
	 * The first twelve parameters follow the same order as SQL_INSERT, and parameter 13 is the
	 * id_author used in the where clause. Reordering columns means updating update() as well.
	 */
	private static final String SQL_UPDATE = "update author set id_author_status = ?, txt_id_medium = ?, nm_author = ?, nm_username = ?, txt_bio = ?, txt_url_cache_image = ?, num_following = ?, num_followers = ?, dtm_started_following = ?, fl_is_updating = ?, fl_author_is_following_user = ?, fl_author_is_followed_by_user = ? where id_author = ?";
	private static final String SQL_DELETE = "delete from author where id_author = ?";
	/**
	 * Matches on all twelve non-key columns at once, with parameters bound in the same order as
	 * SQL_INSERT. A row that differs in any one column is not a match.
	 */
	private static final String SQL_ENSURE = "select id_author from author where id_author_status = ? and txt_id_medium = ? and nm_author = ? and nm_username = ? and txt_bio = ? and txt_url_cache_image = ? and num_following = ? and num_followers = ? and dtm_started_following = ? and fl_is_updating = ? and fl_author_is_following_user = ? and fl_author_is_followed_by_user = ?";

	// offsets into the hit count array, for tracking how often each column is accessed
	public static final int HIT_TOTAL = 0;
	/**
	 * Each HIT_ constant is an index into both HIT_FIELDS and HIT_COUNTS. Adding a column means
	 * adding a constant and an entry in both arrays at the same position.
	 */
	public static final int HIT_ID_AUTHOR = 1;
	public static final int HIT_ID_AUTHOR_STATUS = 2;
	public static final int HIT_TXT_ID_MEDIUM = 3;
	public static final int HIT_NM_AUTHOR = 4;
	public static final int HIT_NM_USERNAME = 5;
	public static final int HIT_TXT_BIO = 6;
	public static final int HIT_TXT_URL_CACHE_IMAGE = 7;
	public static final int HIT_NUM_FOLLOWING = 8;
	public static final int HIT_NUM_FOLLOWERS = 9;
	public static final int HIT_DTM_STARTED_FOLLOWING = 10;
	public static final int HIT_FL_IS_UPDATING = 11;
	public static final int HIT_FL_AUTHOR_IS_FOLLOWING_USER = 12;
	public static final int HIT_FL_AUTHOR_IS_FOLLOWED_BY_USER = 13;
	
	/**
	 * Position matters: entry n names the column counted at HIT_COUNTS[n]. Index 0 is the running
	 * total, not a column.
	 */
	private static final String[] HIT_FIELDS = new String[] {
			"TOTAL",
			"id_author",
			"id_author_status",
			"txt_id_medium",
			"nm_author",
			"nm_username",
			"txt_bio",
			"txt_url_cache_image",
			"num_following",
			"num_followers",
			"dtm_started_following",
			"fl_is_updating",
			"fl_author_is_following_user",
			"fl_author_is_followed_by_user",

	};

	/**
	 * Static, so the counters are shared by every Author instance in the JVM. Its length (14) must
	 * equal HIT_FIELDS, or updateHitCount throws ArrayIndexOutOfBoundsException for the last
	 * offsets. Values are int and wrap past Integer.MAX_VALUE.
	 */
	private static int[] HIT_COUNTS = new int[] {
			0,
			0,
			0,
			0,
			0,
			0,
			0,
			0,
			0,
			0,
			0,
			0,
			0,
			0, };

	/**
	 * Null means the row has not been inserted or found yet. primaryKeySet() and insert() depend
	 * on this.
	 */
	private Long idAuthor = null;
	private Long idAuthorStatus = null;
	private String txtIdMedium = null;
	private String nmAuthor = null;
	private String nmUsername = null;
	private String txtBio = null;
	private String txtUrlCacheImage = null;
	private Long numFollowing = null;
	private Long numFollowers = null;
	private Timestamp dtmStartedFollowing = null;
	private Boolean flIsUpdating = null;
	private Boolean flAuthorIsFollowingUser = null;
	private Boolean flAuthorIsFollowedByUser = null;

	/**
	 * The default constructor 
	 *
	 * @param idAuthor the id_author value
	 * @param idAuthorStatus the id_author_status value
	 * @param txtIdMedium the txt_id_medium value
	 * @param nmAuthor the nm_author value
	 * @param nmUsername the nm_username value
	 * @param txtBio the txt_bio value
	 * @param txtUrlCacheImage the txt_url_cache_image value
	 * @param numFollowing the num_following value
	 * @param numFollowers the num_followers value
	 * @param dtmStartedFollowing the dtm_started_following value
	 * @param flIsUpdating the fl_is_updating value
	 * @param flAuthorIsFollowingUser the fl_author_is_following_user value
	 * @param flAuthorIsFollowedByUser the fl_author_is_followed_by_user value
	 */
	public Author(Long idAuthor, Long idAuthorStatus, String txtIdMedium, String nmAuthor, String nmUsername, String txtBio, String txtUrlCacheImage, Long numFollowing, Long numFollowers, Timestamp dtmStartedFollowing, Boolean flIsUpdating, Boolean flAuthorIsFollowingUser, Boolean flAuthorIsFollowedByUser) {
		this.idAuthor = idAuthor;
		this.idAuthorStatus = idAuthorStatus;
		this.txtIdMedium = txtIdMedium;
		this.nmAuthor = nmAuthor;
		this.nmUsername = nmUsername;
		this.txtBio = txtBio;
		this.txtUrlCacheImage = txtUrlCacheImage;
		this.numFollowing = numFollowing;
		this.numFollowers = numFollowers;
		this.dtmStartedFollowing = dtmStartedFollowing;
		this.flIsUpdating = flIsUpdating;
		this.flAuthorIsFollowingUser = flAuthorIsFollowingUser;
		this.flAuthorIsFollowedByUser = flAuthorIsFollowedByUser;
	}

	/**
	 * Constructor taking the primary key and the text fields, all other fields are set to null
	 *
	 * @param idAuthor the id_author value
	 * @param txtIdMedium the txt_id_medium value
	 * @param nmAuthor the nm_author value
	 * @param nmUsername the nm_username value
	 * @param txtBio the txt_bio value
	 * @param txtUrlCacheImage the txt_url_cache_image value
	 */
	public Author(Long idAuthor, String txtIdMedium, String nmAuthor, String nmUsername, String txtBio, String txtUrlCacheImage) {
		// Sets only the key and the five text columns. The remaining columns stay null until set,
		// so insert() would write nulls for them.
		this.idAuthor = idAuthor;
		this.idAuthorStatus = null;
		this.txtIdMedium = txtIdMedium;
		this.nmAuthor = nmAuthor;
		this.nmUsername = nmUsername;
		this.txtBio = txtBio;
		this.txtUrlCacheImage = txtUrlCacheImage;
		this.numFollowing = null;
		this.numFollowers = null;
		this.dtmStartedFollowing = null;
		this.flIsUpdating = null;
		this.flAuthorIsFollowingUser = null;
		this.flAuthorIsFollowedByUser = null;
	}

	@Override
	public boolean primaryKeySet() {
		// A key of 0 still counts as set, because only null is tested.
		return(null != idAuthor);
	}

	@Override
	public void insert(Connection connection) throws SQLException, H2ZeroPrimaryKeyException {
		// Inserting is only allowed for a model without a key, since the database assigns
		// id_author.
		if(primaryKeySet()) {
			throw new H2ZeroPrimaryKeyException("Cannot insert author model when primary key is not null.");
		}

		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;

		try {
			// RETURN_GENERATED_KEYS is required so that getGeneratedKeys() below returns the new
			// id_author.
			preparedStatement =  connection.prepareStatement(SQL_INSERT, Statement.RETURN_GENERATED_KEYS);

			ConnectionManager.setBigint(preparedStatement, 1, idAuthorStatus);
			ConnectionManager.setVarchar(preparedStatement, 2, txtIdMedium);
			ConnectionManager.setVarchar(preparedStatement, 3, nmAuthor);
			ConnectionManager.setVarchar(preparedStatement, 4, nmUsername);
			ConnectionManager.setVarchar(preparedStatement, 5, txtBio);
			ConnectionManager.setVarchar(preparedStatement, 6, txtUrlCacheImage);
			ConnectionManager.setBigint(preparedStatement, 7, numFollowing);
			ConnectionManager.setBigint(preparedStatement, 8, numFollowers);
			ConnectionManager.setDatetime(preparedStatement, 9, dtmStartedFollowing);
			ConnectionManager.setBoolean(preparedStatement, 10, flIsUpdating);
			ConnectionManager.setBoolean(preparedStatement, 11, flAuthorIsFollowingUser);
			ConnectionManager.setBoolean(preparedStatement, 12, flAuthorIsFollowedByUser);

			preparedStatement.executeUpdate();

			// Only the first column of the first generated-key row is read, and it is written into
			// this instance. After a successful insert, primaryKeySet() returns true.
			resultSet = preparedStatement.getGeneratedKeys();
			if (resultSet.next()) {
				this.idAuthor = resultSet.getLong(1);
			} else {
				throw new H2ZeroPrimaryKeyException("Could not get return value for primary key!");
			}
		} finally {
			// Closes the result set and the statement on both the success and the exception paths.
			ConnectionManager.closeAll(resultSet, preparedStatement);
		}
	}

	@Override
	public void ensure(Connection connection) throws SQLException, H2ZeroPrimaryKeyException {
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;

		try {
			preparedStatement = connection.prepareStatement(SQL_ENSURE);

			ConnectionManager.setBigint(preparedStatement, 1, idAuthorStatus);
			ConnectionManager.setVarchar(preparedStatement, 2, txtIdMedium);
			ConnectionManager.setVarchar(preparedStatement, 3, nmAuthor);
			ConnectionManager.setVarchar(preparedStatement, 4, nmUsername);
			ConnectionManager.setVarchar(preparedStatement, 5, txtBio);
			ConnectionManager.setVarchar(preparedStatement, 6, txtUrlCacheImage);
			ConnectionManager.setBigint(preparedStatement, 7, numFollowing);
			ConnectionManager.setBigint(preparedStatement, 8, numFollowers);
			ConnectionManager.setDatetime(preparedStatement, 9, dtmStartedFollowing);
			ConnectionManager.setBoolean(preparedStatement, 10, flIsUpdating);
			ConnectionManager.setBoolean(preparedStatement, 11, flAuthorIsFollowingUser);
			ConnectionManager.setBoolean(preparedStatement, 12, flAuthorIsFollowedByUser);

			resultSet = preparedStatement.executeQuery();

			if (resultSet.next()) {
				// Overwrites any key already held with the key of the matching row.
				idAuthor = resultSet.getLong(1);
			} else {
				// Called inside the try, so the select's statement and result set are still open
				// while the insert runs. Both are closed in the finally block.
				this.insert(connection);
			}
		} finally {
			ConnectionManager.closeAll(resultSet, preparedStatement);
		}
	}

	@Override
	public void update(Connection connection) throws SQLException, H2ZeroPrimaryKeyException {
		// Update targets the row by id_author, so there is nothing to update without a key.
		if(!primaryKeySet()) {
			throw new H2ZeroPrimaryKeyException("Cannot update bean when primary key is null.");
		}
		// No statement runs unless a setter changed a value since the last update. A model that is
		// still clean makes no database call.
		if(this.isDirty) {
			try (PreparedStatement preparedStatement = connection.prepareStatement(SQL_UPDATE)) {
				ConnectionManager.setBigint(preparedStatement, 1, idAuthorStatus);
				ConnectionManager.setVarchar(preparedStatement, 2, txtIdMedium);
				ConnectionManager.setVarchar(preparedStatement, 3, nmAuthor);
				ConnectionManager.setVarchar(preparedStatement, 4, nmUsername);
				ConnectionManager.setVarchar(preparedStatement, 5, txtBio);
				ConnectionManager.setVarchar(preparedStatement, 6, txtUrlCacheImage);
				ConnectionManager.setBigint(preparedStatement, 7, numFollowing);
				ConnectionManager.setBigint(preparedStatement, 8, numFollowers);
				ConnectionManager.setDatetime(preparedStatement, 9, dtmStartedFollowing);
				ConnectionManager.setBoolean(preparedStatement, 10, flIsUpdating);
				ConnectionManager.setBoolean(preparedStatement, 11, flAuthorIsFollowingUser);
				ConnectionManager.setBoolean(preparedStatement, 12, flAuthorIsFollowedByUser);
				// Bound with setLong directly, because primaryKeySet() has already guaranteed the
				// key is not null.
				preparedStatement.setLong(13, idAuthor);

				preparedStatement.executeUpdate();
				// Cleared only once the row is written, so a failed update can be retried.
				isDirty = false;
			}
		}
	}

	@Override
	public void delete(Connection connection) throws SQLException, H2ZeroPrimaryKeyException {
		if(!primaryKeySet()) {
			throw new H2ZeroPrimaryKeyException("Cannot delete bean when primary key is null.");
		}

		// idAuthor and the other fields are left as they are, so this instance still reports a
		// primary key after the row is deleted.
		try (PreparedStatement preparedStatement = connection.prepareStatement(SQL_DELETE)){
			preparedStatement.setLong(1, idAuthor);
			preparedStatement.executeUpdate();
		}
	}

	@Override
	public void refresh(Connection connection) throws SQLException, H2ZeroPrimaryKeyException, H2ZeroFinderException {
		if(!primaryKeySet()) {
			throw new H2ZeroPrimaryKeyException("Cannot refresh model 'Author' when primary key is null.");
		}

		// The lookup uses the Silent finder, and a missing row comes back as null. It is turned
		// into H2ZeroFinderException below.
		Author author = AuthorFinder.findByPrimaryKeySilent(connection, idAuthor);

		if(null == author) {
			throw new H2ZeroFinderException("Could not find the model 'Author' with primaryKey of " + this.getPrimaryKey());
		}

		// Copies every column from the fetched row through its getters, which also adds to the
		// shared hit counts. isDirty is not changed here, so earlier unsaved changes still count
		// as dirty.
		this.idAuthor = author.getIdAuthor();
		this.idAuthorStatus = author.getIdAuthorStatus();
		this.txtIdMedium = author.getTxtIdMedium();
		this.nmAuthor = author.getNmAuthor();
		this.nmUsername = author.getNmUsername();
		this.txtBio = author.getTxtBio();
		this.txtUrlCacheImage = author.getTxtUrlCacheImage();
		this.numFollowing = author.getNumFollowing();
		this.numFollowers = author.getNumFollowers();
		this.dtmStartedFollowing = author.getDtmStartedFollowing();
		this.flIsUpdating = author.getFlIsUpdating();
		this.flAuthorIsFollowingUser = author.getFlAuthorIsFollowingUser();
		this.flAuthorIsFollowedByUser = author.getFlAuthorIsFollowedByUser();
	}


	/**
	 * Get the hit fields for this class - these are the column names in an array
	 * 
	 * @return an array containing the column names for this table model
	 */
	public static String[] getHitFields() {
		// Returns the static array itself. Changes made by the caller affect every later call.
		return(HIT_FIELDS);
	}


	/**
	 * Get the hit counts for this class - these are the number of times a column has been accessed for all instances of this table model
	 * 
	 * @return an array containing the hit counts for this table model
	 */
	public static int[] getHitCounts() {
		// Returns the live static array, not a snapshot, so the values keep changing as getters
		// run and callers can modify them.
		return(HIT_COUNTS);
	}

	/**
	 * Resolved from the static ALL_LOOKUP of AuthorStatus, keyed by idAuthorStatus, instead of by
	 * a query. It does not add to any hit count.
	 */
	public AuthorStatus getAuthorStatus() {
		return(AuthorStatus.ALL_LOOKUP.get(idAuthorStatus));
	}

	/**
	 * Update the hit count given the field id offset.
	 * 
	 * @param offset the offset within the array to increment
	 */
	public static void updateHitCount(int offset) {
		// Every column access also increments the total at index 0. For example, three getter
		// calls on any columns add 3 to HIT_COUNTS[0] and 1 to each column read.
		HIT_COUNTS[HIT_TOTAL]++;
		// Offset must be between 1 and 13, one of the HIT_ constants. Passing HIT_TOTAL adds 2 to
		// the total.
		HIT_COUNTS[offset]++;
	}


	/**
	 * Gets the primary key of this table model
	 * 
	 * @return the primary key value of this table model
	 */
	public Long getPrimaryKey() {
		// Counted as an id_author access, the same as getIdAuthor().
		updateHitCount(HIT_ID_AUTHOR);
		return(idAuthor);
	}

	/**
	 * Set the primary key for this table model This will only update the field
	 * AND set the underlying field to dirty if and only if the new value
	 * is different from the value within the bean
	 *
	 * GUARD AGAINST A NULL VALUE!!!
	 * 
	 * @param idAuthor The primary key value
	 */
	public void setPrimaryKey(Long idAuthor) {
		// Changing the key marks the model dirty. However, update() binds the current key in its
		// where clause, so it writes to the row with the new id.
		if(isDifferent(this.idAuthor, idAuthor)) {
			this.idAuthor = idAuthor;
			this.isDirty = true;
		}
	}

	/**
	 * The field id_author - this is the primary key and has the following
	 * database characteristics:
	 * <ul>
	 *   <li>DataType: [bigint] </li>
	 *   <li>[PRIMARY KEY] </li>
	 * </ul>
	 *
	 * @return the column id_author / idAuthor
	 */
	public Long getIdAuthor() {
		updateHitCount(HIT_ID_AUTHOR);
		return(idAuthor);
	}

	/**
	 * Set the value of the field id_author - this is the
	 * primary key and has the following database
	 * characteristics
	 * <ul>
	 *   <li>DataType: [bigint] </li>
	 *   <li>[PRIMARY KEY] </li>
	 * </ul>
	 *
	 * NOTE: This will only update the field AND set the underlying field to dirty if the value is different
	 *
	 * GUARD AGAINST A NULL VALUE!!!
	 *
	 * @param idAuthor The column id_author / idAuthor
	 */
	public void setIdAuthor(Long idAuthor) {
		if(isDifferent(this.idAuthor, idAuthor)) {
			this.idAuthor = idAuthor;
			this.isDirty = true;
		}
	}

	/**
	 * The default getter method for idAuthorStatus, a nullable bigint which
	 * references the primary key of the author_status table
	 *
	 * @return the idAuthorStatus
	 */
	public Long getIdAuthorStatus() {
		updateHitCount(HIT_ID_AUTHOR_STATUS);
		return(idAuthorStatus);
	}

	/**
	 * Setter method for idAuthorStatus
	 *
	 * This will only update the field AND set the underlying field to dirty IF the
	 * value is different from the value in the bean
	 *
	 * The field is a nullable bigint which references the primary key of the
	 * author_status table
	 *
	 * @param idAuthorStatus the idAuthorStatus to set
	 */
	public void setIdAuthorStatus(Long idAuthorStatus) {
		if(isDifferent(this.idAuthorStatus, idAuthorStatus)) {
			this.idAuthorStatus = idAuthorStatus;
			this.isDirty = true;
		}
	}
	
	/**
	 * The field txt_id_medium - this is a mandatory field
	 * and has the following database characteristics:
	 * <ul>
	 *   <li>[NOT NULL] </li>
	 *   <li>DataType: [varchar] </li>
	 * </ul>
	 *
	 * @return the column txt_id_medium / txtIdMedium
	 */
	public String getTxtIdMedium() {
		updateHitCount(HIT_TXT_ID_MEDIUM);
		return(txtIdMedium);
	}

	/**
	 * Set the value of the field txt_id_medium - this is
	 * a mandatory field and has string database
	 * characteristics
	 * <ul>
	 *   <li>[NOT NULL] </li>
	 *   <li>DataType: [varchar] </li>
	 * </ul>
	 *
	 * NOTE: This will only update the field AND set the underlying field to dirty if the value is different
	 *
	 * GUARD AGAINST A NULL VALUE!!!
	 *
	 * @param txtIdMedium The column txt_id_medium / txtIdMedium
	 */
	public void setTxtIdMedium(String txtIdMedium) {
		if(isDifferent(this.txtIdMedium, txtIdMedium)) {
			this.txtIdMedium = txtIdMedium;
			this.isDirty = true;
		}
	}
	
	/**
	 * The field nm_author - this is a mandatory field
	 * and has the following database characteristics:
	 * <ul>
	 *   <li>[NOT NULL] </li>
	 *   <li>DataType: [varchar] </li>
	 * </ul>
	 *
	 * @return the column nm_author / nmAuthor
	 */
	public String getNmAuthor() {
		updateHitCount(HIT_NM_AUTHOR);
		return(nmAuthor);
	}

	/**
	 * Set the value of the field nm_author - this is a
	 * mandatory field and has string database
	 * characteristics
	 * <ul>
	 *   <li>[NOT NULL] </li>
	 *   <li>DataType: [varchar] </li>
	 * </ul>
	 *
	 * NOTE: This will only update the field AND set the underlying field to dirty if the value is different
	 *
	 * GUARD AGAINST A NULL VALUE!!!
	 *
	 * @param nmAuthor The column nm_author / nmAuthor
	 */
	public void setNmAuthor(String nmAuthor) {
		if(isDifferent(this.nmAuthor, nmAuthor)) {
			this.nmAuthor = nmAuthor;
			this.isDirty = true;
		}
	}
	
	/**
	 * The field nm_username - this is a mandatory field
	 * and has the following database characteristics:
	 * <ul>
	 *   <li>[NOT NULL] </li>
	 *   <li>DataType: [varchar] </li>
	 * </ul>
	 *
	 * @return the column nm_username / nmUsername
	 */
	public String getNmUsername() {
		updateHitCount(HIT_NM_USERNAME);
		return(nmUsername);
	}

	/**
	 * Set the value of the field nm_username - this is a
	 * mandatory field and has string database
	 * characteristics
	 * <ul>
	 *   <li>[NOT NULL] </li>
	 *   <li>DataType: [varchar] </li>
	 * </ul>
	 *
	 * NOTE: This will only update the field AND set the underlying field to dirty if the value is different
	 *
	 * GUARD AGAINST A NULL VALUE!!!
	 *
	 * @param nmUsername The column nm_username / nmUsername
	 */
	public void setNmUsername(String nmUsername) {
		if(isDifferent(this.nmUsername, nmUsername)) {
			this.nmUsername = nmUsername;
			this.isDirty = true;
		}
	}
	
	/**
	 * The field txt_bio - this is a mandatory field and
	 * has the following database characteristics:
	 * <ul>
	 *   <li>[NOT NULL] </li>
	 *   <li>DataType: [varchar] </li>
	 * </ul>
	 *
	 * @return the column txt_bio / txtBio
	 */
	public String getTxtBio() {
		updateHitCount(HIT_TXT_BIO);
		return(txtBio);
	}

	/**
	 * Set the value of the field txt_bio - this is a
	 * mandatory field and has string database
	 * characteristics
	 * <ul>
	 *   <li>[NOT NULL] </li>
	 *   <li>DataType: [varchar] </li>
	 * </ul>
	 *
	 * NOTE: This will only update the field AND set the underlying field to dirty if the value is different
	 *
	 * GUARD AGAINST A NULL VALUE!!!
	 *
	 * @param txtBio The column txt_bio / txtBio
	 */
	public void setTxtBio(String txtBio) {
		if(isDifferent(this.txtBio, txtBio)) {
			this.txtBio = txtBio;
			this.isDirty = true;
		}
	}
	
	/**
	 * The field txt_url_cache_image - this is a
	 * mandatory field and has the following database
	 * characteristics:
	 * <ul>
	 *   <li>[NOT NULL] </li>
	 *   <li>DataType: [varchar] </li>
	 * </ul>
	 *
	 * @return the column txt_url_cache_image / txtUrlCacheImage
	 */
	public String getTxtUrlCacheImage() {
		updateHitCount(HIT_TXT_URL_CACHE_IMAGE);
		return(txtUrlCacheImage);
	}

	/**
	 * Set the value of the field txt_url_cache_image -
	 * this is a mandatory field and has string database
	 * characteristics
	 * <ul>
	 *   <li>[NOT NULL] </li>
	 *   <li>DataType: [varchar] </li>
	 * </ul>
	 *
	 * NOTE: This will only update the field AND set the underlying field to dirty if the value is different
	 *
	 * GUARD AGAINST A NULL VALUE!!!
	 *
	 * @param txtUrlCacheImage The column txt_url_cache_image / txtUrlCacheImage
	 */
	public void setTxtUrlCacheImage(String txtUrlCacheImage) {
		if(isDifferent(this.txtUrlCacheImage, txtUrlCacheImage)) {
			this.txtUrlCacheImage = txtUrlCacheImage;
			this.isDirty = true;
		}
	}
	
	/**
	 * The field num_following - this has the following
	 * database characteristics:
	 * <ul>
	 *   <li>DataType: [bigint] </li>
	 * </ul>
	 *
	 * @return the column num_following / numFollowing
	 */
	public Long getNumFollowing() {
		updateHitCount(HIT_NUM_FOLLOWING);
		return(numFollowing);
	}

	/**
	 * Set the value of the field num_following - this has
	 * the following database characteristics
	 * <ul>
	 *   <li>DataType: [bigint] </li>
	 * </ul>
	 *
	 * NOTE: This will only update the field AND set the underlying field to dirty if the value is different
	 *
	 * GUARD AGAINST A NULL VALUE!!!
	 *
	 * @param numFollowing The column num_following / numFollowing
	 */
	public void setNumFollowing(Long numFollowing) {
		if(isDifferent(this.numFollowing, numFollowing)) {
			this.numFollowing = numFollowing;
			this.isDirty = true;
		}
	}
	
	/**
	 * The field num_followers - this has the following
	 * database characteristics:
	 * <ul>
	 *   <li>DataType: [bigint] </li>
	 * </ul>
	 *
	 * @return the column num_followers / numFollowers
	 */
	public Long getNumFollowers() {
		updateHitCount(HIT_NUM_FOLLOWERS);
		return(numFollowers);
	}

	/**
	 * Set the value of the field num_followers - this has
	 * the following database characteristics
	 * <ul>
	 *   <li>DataType: [bigint] </li>
	 * </ul>
	 *
	 * NOTE: This will only update the field AND set the underlying field to dirty if the value is different
	 *
	 * GUARD AGAINST A NULL VALUE!!!
	 *
	 * @param numFollowers The column num_followers / numFollowers
	 */
	public void setNumFollowers(Long numFollowers) {
		if(isDifferent(this.numFollowers, numFollowers)) {
			this.numFollowers = numFollowers;
			this.isDirty = true;
		}
	}
	
	/**
	 * The field dtm_started_following - this has the
	 * following database characteristics:
	 * <ul>
	 *   <li>DataType: [datetime] </li>
	 * </ul>
	 *
	 * @return the column dtm_started_following / dtmStartedFollowing
	 */
	public Timestamp getDtmStartedFollowing() {
		updateHitCount(HIT_DTM_STARTED_FOLLOWING);
		return(dtmStartedFollowing);
	}

	/**
	 * Set the value of the field dtm_started_following -
	 * this has the following database characteristics
	 * <ul>
	 *   <li>DataType: [datetime] </li>
	 * </ul>
	 *
	 * NOTE: This will only update the field AND set the underlying field to dirty if the value is different
	 *
	 * GUARD AGAINST A NULL VALUE!!!
	 *
	 * @param dtmStartedFollowing The column dtm_started_following / dtmStartedFollowing
	 */
	public void setDtmStartedFollowing(Timestamp dtmStartedFollowing) {
		if(isDifferent(this.dtmStartedFollowing, dtmStartedFollowing)) {
			this.dtmStartedFollowing = dtmStartedFollowing;
			this.isDirty = true;
		}
	}
	
	/**
	 * The field fl_is_updating - this has the following
	 * database characteristics:
	 * <ul>
	 *   <li>DataType: [boolean] </li>
	 * </ul>
	 *
	 * @return the column fl_is_updating / flIsUpdating
	 */
	public Boolean getFlIsUpdating() {
		updateHitCount(HIT_FL_IS_UPDATING);
		return(flIsUpdating);
	}

	/**
	 * Set the value of the field fl_is_updating - this has
	 * the following database characteristics
	 * <ul>
	 *   <li>DataType: [boolean] </li>
	 * </ul>
	 *
	 * NOTE: This will only update the field AND set the underlying field to dirty if the value is different
	 *
	 * GUARD AGAINST A NULL VALUE!!!
	 *
	 * @param flIsUpdating The column fl_is_updating / flIsUpdating
	 */
	public void setFlIsUpdating(Boolean flIsUpdating) {
		if(isDifferent(this.flIsUpdating, flIsUpdating)) {
			this.flIsUpdating = flIsUpdating;
			this.isDirty = true;
		}
	}
	
	/**
	 * The field fl_author_is_following_user - this has the
	 * following database characteristics:
	 * <ul>
	 *   <li>DataType: [boolean] </li>
	 * </ul>
	 *
	 * @return the column fl_author_is_following_user / flAuthorIsFollowingUser
	 */
	public Boolean getFlAuthorIsFollowingUser() {
		updateHitCount(HIT_FL_AUTHOR_IS_FOLLOWING_USER);
		return(flAuthorIsFollowingUser);
	}

	/**
	 * Set the value of the field fl_author_is_following_user -
	 * this has the following database characteristics
	 * <ul>
	 *   <li>DataType: [boolean] </li>
	 * </ul>
	 *
	 * NOTE: This will only update the field AND set the underlying field to dirty if the value is different
	 *
	 * GUARD AGAINST A NULL VALUE!!!
	 *
	 * @param flAuthorIsFollowingUser The column fl_author_is_following_user / flAuthorIsFollowingUser
	 */
	public void setFlAuthorIsFollowingUser(Boolean flAuthorIsFollowingUser) {
		if(isDifferent(this.flAuthorIsFollowingUser, flAuthorIsFollowingUser)) {
			this.flAuthorIsFollowingUser = flAuthorIsFollowingUser;
			this.isDirty = true;
		}
	}
	
	/**
	 * The field fl_author_is_followed_by_user - this has
	 * the following database characteristics:
	 * <ul>
	 *   <li>DataType: [boolean] </li>
	 * </ul>
	 *
	 * @return the column fl_author_is_followed_by_user / flAuthorIsFollowedByUser
	 */
	public Boolean getFlAuthorIsFollowedByUser() {
		updateHitCount(HIT_FL_AUTHOR_IS_FOLLOWED_BY_USER);
		return(flAuthorIsFollowedByUser);
	}

	/**
	 * Set the value of the field fl_author_is_followed_by_user -
	 * this has the following database characteristics
	 * <ul>
	 *   <li>DataType: [boolean] </li>
	 * </ul>
	 *
	 * NOTE: This will only update the field AND set the underlying field to dirty if the value is different
	 *
	 * GUARD AGAINST A NULL VALUE!!!
	 *
	 * @param flAuthorIsFollowedByUser The column fl_author_is_followed_by_user / flAuthorIsFollowedByUser
	 */
	public void setFlAuthorIsFollowedByUser(Boolean flAuthorIsFollowedByUser) {
		if(isDifferent(this.flAuthorIsFollowedByUser, flAuthorIsFollowedByUser)) {
			this.flAuthorIsFollowedByUser = flAuthorIsFollowedByUser;
			this.isDirty = true;
		}
	}
	



	@Override
	public ValidationBean validate() {
		ValidationBean validationBean = new ValidationBean();

		// The foreign-key result is set on the field bean after validate() has run, then the bean
		// is added to the result.
		ValidationFieldBean idAuthorStatusValidationFieldBean = new BigintValidator("id_author_status", Objects.toString(idAuthorStatus, null), 0, 0, true).validate();
		// Checks that idAuthorStatus exists as a primary key in the author_status table.
		idAuthorStatusValidationFieldBean.setIsIncorrectForeignKey(!AuthorStatusQuestion.internalDoesPrimaryKeyExist(idAuthorStatus));
		validationBean.addValidationFieldBean(idAuthorStatusValidationFieldBean);
		// The varchar columns here use 256 as the fourth argument, while txt_bio and
		// txt_url_cache_image below use 512.
		validationBean.addValidationFieldBean(new VarcharValidator("txt_id_medium", txtIdMedium.toString(), 0, 256, false).validate());
		validationBean.addValidationFieldBean(new VarcharValidator("nm_author", nmAuthor.toString(), 0, 256, false).validate());
		validationBean.addValidationFieldBean(new VarcharValidator("nm_username", nmUsername.toString(), 0, 256, false).validate());
		validationBean.addValidationFieldBean(new VarcharValidator("txt_bio", txtBio.toString(), 0, 512, false).validate());
		validationBean.addValidationFieldBean(new VarcharValidator("txt_url_cache_image", txtUrlCacheImage.toString(), 0, 512, false).validate());
		validationBean.addValidationFieldBean(new BigintValidator("num_following", Objects.toString(numFollowing, null), 0, 0, true).validate());
		validationBean.addValidationFieldBean(new BigintValidator("num_followers", Objects.toString(numFollowers, null), 0, 0, true).validate());
		validationBean.addValidationFieldBean(new DatetimeValidator("dtm_started_following", Objects.toString(dtmStartedFollowing, null), 0, 0, true).validate());
		validationBean.addValidationFieldBean(new BooleanValidator("fl_is_updating", Objects.toString(flIsUpdating, null), 0, 0, true).validate());
		validationBean.addValidationFieldBean(new BooleanValidator("fl_author_is_following_user", Objects.toString(flAuthorIsFollowingUser, null), 0, 0, true).validate());
		validationBean.addValidationFieldBean(new BooleanValidator("fl_author_is_followed_by_user", Objects.toString(flAuthorIsFollowedByUser, null), 0, 0, true).validate());

		return(validationBean);
	}

	@Override
	public String toString() {
		StringBuilder stringBuilder = new StringBuilder();

		// Reads the fields directly instead of through the getters, so building this string does
		// not add to any hit count.
		stringBuilder.append("Model: 'Author'\n")
			.append("  Field: 'idAuthor:").append(idAuthor).append("'\n")
			.append("  Field: 'idAuthorStatus:").append(idAuthorStatus).append("'\n")
			.append("  Field: 'txtIdMedium:").append(txtIdMedium).append("'\n")
			.append("  Field: 'nmAuthor:").append(nmAuthor).append("'\n")
			.append("  Field: 'nmUsername:").append(nmUsername).append("'\n")
			.append("  Field: 'txtBio:").append(txtBio).append("'\n")
			.append("  Field: 'txtUrlCacheImage:").append(txtUrlCacheImage).append("'\n")
			.append("  Field: 'numFollowing:").append(numFollowing).append("'\n")
			.append("  Field: 'numFollowers:").append(numFollowers).append("'\n")
			.append("  Field: 'dtmStartedFollowing:").append(dtmStartedFollowing).append("'\n")
			.append("  Field: 'flIsUpdating:").append(flIsUpdating).append("'\n")
			.append("  Field: 'flAuthorIsFollowingUser:").append(flAuthorIsFollowingUser).append("'\n")
			.append("  Field: 'flAuthorIsFollowedByUser:").append(flAuthorIsFollowedByUser).append("'\n");
		return(stringBuilder.toString());
	}


	@Override
	public JSONObject getToJSON() {
		return(toJSON());
	}

	@Override
	public JSONObject toJSON() {
		JSONObject rootObject = new JSONObject();
		rootObject.put("type", "table");
		rootObject.put("name", "Author");

		JSONObject fieldsObject = new JSONObject();


		// Values are read through the getters, so each toJSON() call adds 1 to every column
		// counter and 13 to the total.
		ModelBaseHelper.addtoJSONObject(fieldsObject, "idAuthor", getIdAuthor());
		ModelBaseHelper.addtoJSONObject(fieldsObject, "idAuthorStatus", getIdAuthorStatus());
		ModelBaseHelper.addtoJSONObject(fieldsObject, "txtIdMedium", getTxtIdMedium());
		ModelBaseHelper.addtoJSONObject(fieldsObject, "nmAuthor", getNmAuthor());
		ModelBaseHelper.addtoJSONObject(fieldsObject, "nmUsername", getNmUsername());
		ModelBaseHelper.addtoJSONObject(fieldsObject, "txtBio", getTxtBio());
		ModelBaseHelper.addtoJSONObject(fieldsObject, "txtUrlCacheImage", getTxtUrlCacheImage());
		ModelBaseHelper.addtoJSONObject(fieldsObject, "numFollowing", getNumFollowing());
		ModelBaseHelper.addtoJSONObject(fieldsObject, "numFollowers", getNumFollowers());
		ModelBaseHelper.addtoJSONObject(fieldsObject, "dtmStartedFollowing", getDtmStartedFollowing());
		ModelBaseHelper.addtoJSONObject(fieldsObject, "flIsUpdating", getFlIsUpdating());
		ModelBaseHelper.addtoJSONObject(fieldsObject, "flAuthorIsFollowingUser", getFlAuthorIsFollowingUser());
		ModelBaseHelper.addtoJSONObject(fieldsObject, "flAuthorIsFollowedByUser", getFlAuthorIsFollowedByUser());

		// The result has the shape {"type":"table","name":"Author","fields":{...}}, with camelCase
		// field keys.
		rootObject.put("fields", fieldsObject);
		return(rootObject);
	}


	@Override
	public String toJsonString() {
		return(toJSON().toString());
	}

	@Override
	public String getJsonString() {
		return(toJsonString());
	}

	/**
	 * Reads the counters without changing them. The keys are camelCase field names, not the column
	 * names held in HIT_FIELDS.
	 */
	public static String getHitCountJson() {
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("type", "Author");
		// Taken from index 0, the sum of all column accesses.
		jsonObject.put("total", HIT_COUNTS[HIT_TOTAL]);
	jsonObject.put("idAuthor", HIT_COUNTS[HIT_ID_AUTHOR]);
	jsonObject.put("idAuthorStatus", HIT_COUNTS[HIT_ID_AUTHOR_STATUS]);
	jsonObject.put("txtIdMedium", HIT_COUNTS[HIT_TXT_ID_MEDIUM]);
	jsonObject.put("nmAuthor", HIT_COUNTS[HIT_NM_AUTHOR]);
	jsonObject.put("nmUsername", HIT_COUNTS[HIT_NM_USERNAME]);
	jsonObject.put("txtBio", HIT_COUNTS[HIT_TXT_BIO]);
	jsonObject.put("txtUrlCacheImage", HIT_COUNTS[HIT_TXT_URL_CACHE_IMAGE]);
	jsonObject.put("numFollowing", HIT_COUNTS[HIT_NUM_FOLLOWING]);
	jsonObject.put("numFollowers", HIT_COUNTS[HIT_NUM_FOLLOWERS]);
	jsonObject.put("dtmStartedFollowing", HIT_COUNTS[HIT_DTM_STARTED_FOLLOWING]);
	jsonObject.put("flIsUpdating", HIT_COUNTS[HIT_FL_IS_UPDATING]);
	jsonObject.put("flAuthorIsFollowingUser", HIT_COUNTS[HIT_FL_AUTHOR_IS_FOLLOWING_USER]);
	jsonObject.put("flAuthorIsFollowedByUser", HIT_COUNTS[HIT_FL_AUTHOR_IS_FOLLOWED_BY_USER]);

		return(jsonObject.toString());
	}
}
