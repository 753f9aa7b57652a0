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
import jalronia.h2zero.base.validator.BooleanValidator;
import jalronia.h2zero.base.validator.DatetimeValidator;
import jalronia.h2zero.base.validator.IntValidator;
import jalronia.h2zero.base.validator.VarcharValidator;
import jalronia.h2zero.base.validator.bean.ValidationBean;
import jalronia.maxiumiser.h2zero.finder.UserFinder;

/**
 * The medium user 
 */
public class User extends ModelBase {
	/**
	 * Each instance mirrors one row of the user table, keyed by id_user. The column order in the
	 * SQL strings is the order the parameter positions follow in insert, ensure and update, so all
	 * of them change together.
	 */
	private static final String BINDER = "USER";
	/**
	 * This is the column used in the where clauses of SQL_UPDATE and SQL_DELETE.
	 */
	public static final String PRIMARY_KEY_FIELD = "id_user";

	private static final String SQL_INSERT = "insert into user (nm_username, txt_id_medium, txt_address_email, dtm_subscription_starts, dtm_subscription_ends, num_followers, num_following, num_ignore_stories_older_than, num_min_author_followers, num_max_stories_per_topic, num_evaluate_authors_after_days, num_evaluate_authors_after_followers, fl_has_selected_topics, fl_evaluate_trending_stories, fl_stories_from_known_authors, txt_url_user, txt_url_user_avatar, dtm_last_refresh_followersings, dtm_last_refresh_stories) values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
	private static final String SQL_UPDATE = "update user set nm_username = ?, txt_id_medium = ?, txt_address_email = ?, dtm_subscription_starts = ?, dtm_subscription_ends = ?, num_followers = ?, num_following = ?, num_ignore_stories_older_than = ?, num_min_author_followers = ?, num_max_stories_per_topic = ?, num_evaluate_authors_after_days = ?, num_evaluate_authors_after_followers = ?, fl_has_selected_topics = ?, fl_evaluate_trending_stories = ?, fl_stories_from_known_authors = ?, txt_url_user = ?, txt_url_user_avatar = ?, dtm_last_refresh_followersings = ?, dtm_last_refresh_stories = ? where id_user = ?";
	private static final String SQL_DELETE = "delete from user where id_user = ?";
	/**
	 * Every non-key column is compared with =. Only id_user is selected, and ensure reads it as
	 * column 1.
	 */
	private static final String SQL_ENSURE = "select id_user from user where nm_username = ? and txt_id_medium = ? and txt_address_email = ? and dtm_subscription_starts = ? and dtm_subscription_ends = ? and num_followers = ? and num_following = ? and num_ignore_stories_older_than = ? and num_min_author_followers = ? and num_max_stories_per_topic = ? and num_evaluate_authors_after_days = ? and num_evaluate_authors_after_followers = ? and fl_has_selected_topics = ? and fl_evaluate_trending_stories = ? and fl_stories_from_known_authors = ? and txt_url_user = ? and txt_url_user_avatar = ? and dtm_last_refresh_followersings = ? and dtm_last_refresh_stories = ?";

	/**
	 * Each HIT constant is an index into both HIT_FIELDS and HIT_COUNTS, and HIT_TOTAL at 0 is
	 * bumped on every hit. Adding a column means a new constant, a new name at that same position
	 * in HIT_FIELDS and one more zero in HIT_COUNTS. Without the extra slot, updateHitCount runs
	 * past the end of the array.
	 */
	public static final int HIT_TOTAL = 0;
	public static final int HIT_ID_USER = 1;
	public static final int HIT_NM_USERNAME = 2;
	public static final int HIT_TXT_ID_MEDIUM = 3;
	public static final int HIT_TXT_ADDRESS_EMAIL = 4;
	public static final int HIT_DTM_SUBSCRIPTION_STARTS = 5;
	public static final int HIT_DTM_SUBSCRIPTION_ENDS = 6;
	public static final int HIT_NUM_FOLLOWERS = 7;
	public static final int HIT_NUM_FOLLOWING = 8;
	public static final int HIT_NUM_IGNORE_STORIES_OLDER_THAN = 9;
	public static final int HIT_NUM_MIN_AUTHOR_FOLLOWERS = 10;
	public static final int HIT_NUM_MAX_STORIES_PER_TOPIC = 11;
	public static final int HIT_NUM_EVALUATE_AUTHORS_AFTER_DAYS = 12;
	public static final int HIT_NUM_EVALUATE_AUTHORS_AFTER_FOLLOWERS = 13;
	public static final int HIT_FL_HAS_SELECTED_TOPICS = 14;
	public static final int HIT_FL_EVALUATE_TRENDING_STORIES = 15;
	public static final int HIT_FL_STORIES_FROM_KNOWN_AUTHORS = 16;
	public static final int HIT_TXT_URL_USER = 17;
	public static final int HIT_TXT_URL_USER_AVATAR = 18;
	public static final int HIT_DTM_LAST_REFRESH_FOLLOWERSINGS = 19;
	public static final int HIT_DTM_LAST_REFRESH_STORIES = 20;

	private static final String[] HIT_FIELDS = new String[] {"TOTAL", "id_user", "nm_username", "txt_id_medium", "txt_address_email", "dtm_subscription_starts", "dtm_subscription_ends", "num_followers", "num_following", "num_ignore_stories_older_than", "num_min_author_followers", "num_max_stories_per_topic", "num_evaluate_authors_after_days", "num_evaluate_authors_after_followers", "fl_has_selected_topics", "fl_evaluate_trending_stories", "fl_stories_from_known_authors", "txt_url_user", "txt_url_user_avatar", "dtm_last_refresh_followersings", "dtm_last_refresh_stories"};
	/**
	 * There is one counter per entry of HIT_FIELDS, 21 in all. The array is static, so counts
	 * build up across every User instance for the life of the class, and nothing in this class
	 * resets them.
	 */
	private static int[] HIT_COUNTS = new int[] {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};

	private Long idUser = null;
	private String nmUsername = null;
	private String txtIdMedium = null;
	private String txtAddressEmail = null;
	private Timestamp dtmSubscriptionStarts = null;
	private Timestamp dtmSubscriptionEnds = null;
	private Integer numFollowers = null;
	private Integer numFollowing = null;
	private Integer numIgnoreStoriesOlderThan = null;
	private Integer numMinAuthorFollowers = null;
	private Integer numMaxStoriesPerTopic = null;
	private Integer numEvaluateAuthorsAfterDays = null;
	private Integer numEvaluateAuthorsAfterFollowers = null;
	private Boolean flHasSelectedTopics = null;
	private Boolean flEvaluateTrendingStories = null;
	private Boolean flStoriesFromKnownAuthors = null;
	private String txtUrlUser = null;
	private String txtUrlUserAvatar = null;
	private Timestamp dtmLastRefreshFollowersings = null;
	private Timestamp dtmLastRefreshStories = null;

	/**
	 * The default constructor for the User bean
	 * 
	 * @param idUser the value for the idUser field 
	 * @param nmUsername the value for the nmUsername field 
	 * @param txtIdMedium the value for the txtIdMedium field 
	 * @param txtAddressEmail the value for the txtAddressEmail field 
	 * @param dtmSubscriptionStarts the value for the dtmSubscriptionStarts field 
	 * @param dtmSubscriptionEnds the value for the dtmSubscriptionEnds field 
	 * @param numFollowers the value for the numFollowers field 
	 * @param numFollowing the value for the numFollowing field 
	 * @param numIgnoreStoriesOlderThan the value for the numIgnoreStoriesOlderThan field 
	 * @param numMinAuthorFollowers the value for the numMinAuthorFollowers field 
	 * @param numMaxStoriesPerTopic the value for the numMaxStoriesPerTopic field 
	 * @param numEvaluateAuthorsAfterDays the value for the numEvaluateAuthorsAfterDays field 
	 * @param numEvaluateAuthorsAfterFollowers the value for the numEvaluateAuthorsAfterFollowers field 
	 * @param flHasSelectedTopics the value for the flHasSelectedTopics field 
	 * @param flEvaluateTrendingStories the value for the flEvaluateTrendingStories field 
	 * @param flStoriesFromKnownAuthors the value for the flStoriesFromKnownAuthors field 
	 * @param txtUrlUser the value for the txtUrlUser field 
	 * @param txtUrlUserAvatar the value for the txtUrlUserAvatar field 
	 * @param dtmLastRefreshFollowersings the value for the dtmLastRefreshFollowersings field 
	 * @param dtmLastRefreshStories the value for the dtmLastRefreshStories field 
	 */
	public User(
			Long idUser,
			String nmUsername,
			String txtIdMedium,
			String txtAddressEmail,
			Timestamp dtmSubscriptionStarts,
			Timestamp dtmSubscriptionEnds,
			Integer numFollowers,
			Integer numFollowing,
			Integer numIgnoreStoriesOlderThan,
			Integer numMinAuthorFollowers,
			Integer numMaxStoriesPerTopic,
			Integer numEvaluateAuthorsAfterDays,
			Integer numEvaluateAuthorsAfterFollowers,
			Boolean flHasSelectedTopics,
			Boolean flEvaluateTrendingStories,
			Boolean flStoriesFromKnownAuthors,
			String txtUrlUser,
			String txtUrlUserAvatar,
			Timestamp dtmLastRefreshFollowersings,
			Timestamp dtmLastRefreshStories			) {
		// This takes every column including the key. Pass null for idUser to build a bean that
		// insert or ensure can store.
		super();
		this.idUser = idUser;
		this.nmUsername = nmUsername;
		this.txtIdMedium = txtIdMedium;
		this.txtAddressEmail = txtAddressEmail;
		this.dtmSubscriptionStarts = dtmSubscriptionStarts;
		this.dtmSubscriptionEnds = dtmSubscriptionEnds;
		this.numFollowers = numFollowers;
		this.numFollowing = numFollowing;
		this.numIgnoreStoriesOlderThan = numIgnoreStoriesOlderThan;
		this.numMinAuthorFollowers = numMinAuthorFollowers;
		this.numMaxStoriesPerTopic = numMaxStoriesPerTopic;
		this.numEvaluateAuthorsAfterDays = numEvaluateAuthorsAfterDays;
		this.numEvaluateAuthorsAfterFollowers = numEvaluateAuthorsAfterFollowers;
		this.flHasSelectedTopics = flHasSelectedTopics;
		this.flEvaluateTrendingStories = flEvaluateTrendingStories;
		this.flStoriesFromKnownAuthors = flStoriesFromKnownAuthors;
		this.txtUrlUser = txtUrlUser;
		this.txtUrlUserAvatar = txtUrlUserAvatar;
		this.dtmLastRefreshFollowersings = dtmLastRefreshFollowersings;
		this.dtmLastRefreshStories = dtmLastRefreshStories;

	}

	/**
	 * The constructor without the nullable fields
	 * 
	 * @param idUser the value for the idUser field
	 * @param nmUsername the value for the nmUsername field
	 * @param txtIdMedium the value for the txtIdMedium field
	 * @param numFollowers the value for the numFollowers field
	 * @param numFollowing the value for the numFollowing field
	 * @param numIgnoreStoriesOlderThan the value for the numIgnoreStoriesOlderThan field
	 * @param numMinAuthorFollowers the value for the numMinAuthorFollowers field
	 * @param numMaxStoriesPerTopic the value for the numMaxStoriesPerTopic field
	 * @param numEvaluateAuthorsAfterDays the value for the numEvaluateAuthorsAfterDays field
	 * @param numEvaluateAuthorsAfterFollowers the value for the numEvaluateAuthorsAfterFollowers field
	 * @param flHasSelectedTopics the value for the flHasSelectedTopics field
	 * @param flEvaluateTrendingStories the value for the flEvaluateTrendingStories field
	 * @param flStoriesFromKnownAuthors the value for the flStoriesFromKnownAuthors field
	 * @param txtUrlUser the value for the txtUrlUser field
	 * @param txtUrlUserAvatar the value for the txtUrlUserAvatar field
	 */
	public User(
		Long idUser,
		String nmUsername,
		String txtIdMedium,
		Integer numFollowers,
		Integer numFollowing,
		Integer numIgnoreStoriesOlderThan,
		Integer numMinAuthorFollowers,
		Integer numMaxStoriesPerTopic,
		Integer numEvaluateAuthorsAfterDays,
		Integer numEvaluateAuthorsAfterFollowers,
		Boolean flHasSelectedTopics,
		Boolean flEvaluateTrendingStories,
		Boolean flStoriesFromKnownAuthors,
		String txtUrlUser,
		String txtUrlUserAvatar
	) {
		// The email, the two subscription dates and the two refresh dates start as null here.
		super();
		this.idUser = idUser;
		this.nmUsername = nmUsername;
		this.txtIdMedium = txtIdMedium;
		this.txtAddressEmail = null;
		this.dtmSubscriptionStarts = null;
		this.dtmSubscriptionEnds = null;
		this.numFollowers = numFollowers;
		this.numFollowing = numFollowing;
		this.numIgnoreStoriesOlderThan = numIgnoreStoriesOlderThan;
		this.numMinAuthorFollowers = numMinAuthorFollowers;
		this.numMaxStoriesPerTopic = numMaxStoriesPerTopic;
		this.numEvaluateAuthorsAfterDays = numEvaluateAuthorsAfterDays;
		this.numEvaluateAuthorsAfterFollowers = numEvaluateAuthorsAfterFollowers;
		this.flHasSelectedTopics = flHasSelectedTopics;
		this.flEvaluateTrendingStories = flEvaluateTrendingStories;
		this.flStoriesFromKnownAuthors = flStoriesFromKnownAuthors;
		this.txtUrlUser = txtUrlUser;
		this.txtUrlUserAvatar = txtUrlUserAvatar;
		this.dtmLastRefreshFollowersings = null;
		this.dtmLastRefreshStories = null;
	}

	/**
	 * Any non-null idUser counts as a set key. Nothing checks it against the table.
	 */
	@Override
	public boolean primaryKeySet() {
		return(null != idUser);
	}

	/**
	 * Insert is only for a bean without a key. The key comes back from the database and is kept on
	 * this bean, so after a successful call primaryKeySet() is true and a second insert throws.
	 */
	@Override
	public void insert(Connection connection) throws SQLException, H2ZeroPrimaryKeyException {
		// A bean already carrying a key is rejected before any statement is prepared. That covers
		// a key from an earlier insert, from ensure, from a finder or from setIdUser.
		if(primaryKeySet()) {
			throw new H2ZeroPrimaryKeyException("Cannot insert user model when primary key is not null.");
		}

		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;

		try {
			// The key is read from this statement's generated keys, which needs
			// RETURN_GENERATED_KEYS at prepare time.
			preparedStatement = connection.prepareStatement(SQL_INSERT, Statement.RETURN_GENERATED_KEYS);
			// Parameter positions 1 to 19 follow the column order of SQL_INSERT. Reordering either
			// the columns or these calls without the other puts values into the wrong columns. The
			// same positions are used in ensure and update.
			ConnectionManager.setVarchar(preparedStatement, 1, nmUsername);
			ConnectionManager.setVarchar(preparedStatement, 2, txtIdMedium);
			ConnectionManager.setVarchar(preparedStatement, 3, txtAddressEmail);
			ConnectionManager.setDatetime(preparedStatement, 4, dtmSubscriptionStarts);
			ConnectionManager.setDatetime(preparedStatement, 5, dtmSubscriptionEnds);
			ConnectionManager.setInt(preparedStatement, 6, numFollowers);
			ConnectionManager.setInt(preparedStatement, 7, numFollowing);
			ConnectionManager.setInt(preparedStatement, 8, numIgnoreStoriesOlderThan);
			ConnectionManager.setInt(preparedStatement, 9, numMinAuthorFollowers);
			ConnectionManager.setInt(preparedStatement, 10, numMaxStoriesPerTopic);
			ConnectionManager.setInt(preparedStatement, 11, numEvaluateAuthorsAfterDays);
			ConnectionManager.setInt(preparedStatement, 12, numEvaluateAuthorsAfterFollowers);
			ConnectionManager.setBoolean(preparedStatement, 13, flHasSelectedTopics);
			ConnectionManager.setBoolean(preparedStatement, 14, flEvaluateTrendingStories);
			ConnectionManager.setBoolean(preparedStatement, 15, flStoriesFromKnownAuthors);
			ConnectionManager.setVarchar(preparedStatement, 16, txtUrlUser);
			ConnectionManager.setVarchar(preparedStatement, 17, txtUrlUserAvatar);
			ConnectionManager.setDatetime(preparedStatement, 18, dtmLastRefreshFollowersings);
			ConnectionManager.setDatetime(preparedStatement, 19, dtmLastRefreshStories);

			preparedStatement.executeUpdate();
			resultSet = preparedStatement.getGeneratedKeys();
			if(resultSet.next()) {
				// Only column 1 of the first generated-key row is read, since id_user is the
				// single generated key.
				idUser = resultSet.getLong(1);
			} else {
				// The insert has already executed when this is thrown, so the exception does not
				// mean no row was written. idUser stays null.
				throw new H2ZeroPrimaryKeyException("Could not get return value for primary key!");
			}
		} finally {
			// This runs in finally so the result set and statement are released on the exception
			// paths too.
			ConnectionManager.closeAll(resultSet, preparedStatement);
		}

	}

	/**
	 * This looks for a row whose nineteen non-key columns all equal this bean's values. On a match
	 * the bean takes that row's id and nothing is written; otherwise it inserts. Any idUser the
	 * bean held before is overwritten by the match.
	 */
	@Override
	public void ensure(Connection connection) throws SQLException, H2ZeroPrimaryKeyException {
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;

		try {
			// These parameter positions match the placeholders of SQL_ENSURE, which lists the
			// columns in the same order as SQL_INSERT.
			preparedStatement = connection.prepareStatement(SQL_ENSURE);
			ConnectionManager.setVarchar(preparedStatement, 1, nmUsername);
			ConnectionManager.setVarchar(preparedStatement, 2, txtIdMedium);
			ConnectionManager.setVarchar(preparedStatement, 3, txtAddressEmail);
			ConnectionManager.setDatetime(preparedStatement, 4, dtmSubscriptionStarts);
			ConnectionManager.setDatetime(preparedStatement, 5, dtmSubscriptionEnds);
			ConnectionManager.setInt(preparedStatement, 6, numFollowers);
			ConnectionManager.setInt(preparedStatement, 7, numFollowing);
			ConnectionManager.setInt(preparedStatement, 8, numIgnoreStoriesOlderThan);
			ConnectionManager.setInt(preparedStatement, 9, numMinAuthorFollowers);
			ConnectionManager.setInt(preparedStatement, 10, numMaxStoriesPerTopic);
			ConnectionManager.setInt(preparedStatement, 11, numEvaluateAuthorsAfterDays);
			ConnectionManager.setInt(preparedStatement, 12, numEvaluateAuthorsAfterFollowers);
			ConnectionManager.setBoolean(preparedStatement, 13, flHasSelectedTopics);
			ConnectionManager.setBoolean(preparedStatement, 14, flEvaluateTrendingStories);
			ConnectionManager.setBoolean(preparedStatement, 15, flStoriesFromKnownAuthors);
			ConnectionManager.setVarchar(preparedStatement, 16, txtUrlUser);
			ConnectionManager.setVarchar(preparedStatement, 17, txtUrlUserAvatar);
			ConnectionManager.setDatetime(preparedStatement, 18, dtmLastRefreshFollowersings);
			ConnectionManager.setDatetime(preparedStatement, 19, dtmLastRefreshStories);

			resultSet = preparedStatement.executeQuery();
			// If several rows match, the id of whichever row the query returns first is taken,
			// because the query has no ordering.
			if(resultSet.next()) {
				idUser = resultSet.getLong(1);
			} else {
				// insert throws when idUser is already set. So ensure on a bean that already has a
				// key and matches no row fails instead of inserting.
				insert(connection);
			}
		} finally {
			ConnectionManager.closeAll(resultSet, preparedStatement);
		}
	}


	/**
	 * This writes every non-key column, not only the changed ones, and only when a setter has
	 * marked the bean dirty. A clean bean causes no statement at all.
	 */
	@Override
	public void update(Connection connection) throws SQLException, H2ZeroPrimaryKeyException {
		if(!primaryKeySet()) {
			throw new H2ZeroPrimaryKeyException("Cannot update bean when primary key is null.");
		}
		if(isDirty) {
			// Try-with-resources closes the statement on both the success and exception paths.
			try(PreparedStatement preparedStatement = connection.prepareStatement(SQL_UPDATE)) {
				ConnectionManager.setVarchar(preparedStatement, 1, nmUsername);
				ConnectionManager.setVarchar(preparedStatement, 2, txtIdMedium);
				ConnectionManager.setVarchar(preparedStatement, 3, txtAddressEmail);
				ConnectionManager.setDatetime(preparedStatement, 4, dtmSubscriptionStarts);
				ConnectionManager.setDatetime(preparedStatement, 5, dtmSubscriptionEnds);
				ConnectionManager.setInt(preparedStatement, 6, numFollowers);
				ConnectionManager.setInt(preparedStatement, 7, numFollowing);
				ConnectionManager.setInt(preparedStatement, 8, numIgnoreStoriesOlderThan);
				ConnectionManager.setInt(preparedStatement, 9, numMinAuthorFollowers);
				ConnectionManager.setInt(preparedStatement, 10, numMaxStoriesPerTopic);
				ConnectionManager.setInt(preparedStatement, 11, numEvaluateAuthorsAfterDays);
				ConnectionManager.setInt(preparedStatement, 12, numEvaluateAuthorsAfterFollowers);
				ConnectionManager.setBoolean(preparedStatement, 13, flHasSelectedTopics);
				ConnectionManager.setBoolean(preparedStatement, 14, flEvaluateTrendingStories);
				ConnectionManager.setBoolean(preparedStatement, 15, flStoriesFromKnownAuthors);
				ConnectionManager.setVarchar(preparedStatement, 16, txtUrlUser);
				ConnectionManager.setVarchar(preparedStatement, 17, txtUrlUserAvatar);
				ConnectionManager.setDatetime(preparedStatement, 18, dtmLastRefreshFollowersings);
				ConnectionManager.setDatetime(preparedStatement, 19, dtmLastRefreshStories);

				// The where clause uses the id held now. After setIdUser or setPrimaryKey, the
				// update goes to the row with the new id.
				preparedStatement.setLong(20, idUser);
				preparedStatement.executeUpdate();
				// This is reset only after the statement succeeds, so a failed update can be
				// retried.
				isDirty = false;
			}
		}
	}

	/**
	 * The bean keeps its id after the row is deleted. primaryKeySet() therefore stays true, and
	 * insert on the same bean throws until the key is set back to null.
	 */
	@Override
	public void delete(Connection connection) throws SQLException, H2ZeroPrimaryKeyException {
		if(!primaryKeySet()) {
			throw new H2ZeroPrimaryKeyException("Cannot delete bean when primary key is null.");
		}
		try(PreparedStatement preparedStatement = connection.prepareStatement(SQL_DELETE)) {
			preparedStatement.setLong(1, idUser);
			preparedStatement.executeUpdate();
		}
	}
	/**
	 * This reloads every field from the stored row through the finder. The copy goes through the
	 * other bean's getters, so each refresh adds one hit per field to the shared counters, and
	 * twenty to the total. isDirty is not changed here.
	 */
	@Override
	public void refresh(Connection connection) throws SQLException, H2ZeroPrimaryKeyException, H2ZeroFinderException {
		if(!primaryKeySet()) {
			throw new H2ZeroPrimaryKeyException("Cannot refresh model 'User' when primary key is null.");
		}
		// A missing row comes back as null here and is turned into H2ZeroFinderException below.
		User user = UserFinder.findByPrimaryKeySilent(connection, idUser);
		if(null == user) {
			// getPrimaryKey builds the message, so this failure path also counts an idUser hit.
			throw new H2ZeroFinderException("Could not find the model 'User' with primaryKey of " + getPrimaryKey());
		}
		idUser = user.getIdUser();
		nmUsername = user.getNmUsername();
		txtIdMedium = user.getTxtIdMedium();
		txtAddressEmail = user.getTxtAddressEmail();
		dtmSubscriptionStarts = user.getDtmSubscriptionStarts();
		dtmSubscriptionEnds = user.getDtmSubscriptionEnds();
		numFollowers = user.getNumFollowers();
		numFollowing = user.getNumFollowing();
		numIgnoreStoriesOlderThan = user.getNumIgnoreStoriesOlderThan();
		numMinAuthorFollowers = user.getNumMinAuthorFollowers();
		numMaxStoriesPerTopic = user.getNumMaxStoriesPerTopic();
		numEvaluateAuthorsAfterDays = user.getNumEvaluateAuthorsAfterDays();
		numEvaluateAuthorsAfterFollowers = user.getNumEvaluateAuthorsAfterFollowers();
		flHasSelectedTopics = user.getFlHasSelectedTopics();
		flEvaluateTrendingStories = user.getFlEvaluateTrendingStories();
		flStoriesFromKnownAuthors = user.getFlStoriesFromKnownAuthors();
		txtUrlUser = user.getTxtUrlUser();
		txtUrlUserAvatar = user.getTxtUrlUserAvatar();
		dtmLastRefreshFollowersings = user.getDtmLastRefreshFollowersings();
		dtmLastRefreshStories = user.getDtmLastRefreshStories();
	}


	/**
	 * Get the hit fields for the "user" model
	 *
	 * @return the hit fields for User
	 */
	public static String[] getHitFields() {
		// This returns the array itself. Its positions line up with HIT_COUNTS and the HIT
		// constants.
		return(HIT_FIELDS);
	}

	/**
	 * Get the hits count for the "user" model
	 *
	 * @return the hit couts - plain Java int[] representing the counts
	 */
	public static int[] getHitCounts() {
		// This returns the live array, not a copy. Callers see later increments, and any write to
		// it changes the shared counts.
		return(HIT_COUNTS);
	}

	/**
	 * Update the hit count by one and the total hit count by one.  Called from the getters.
	 *
	 * @param offset the offset in the array that we are updating the hit counts
	 */
	public static void updateHitCount(int offset) {
		// The total is bumped before the field slot. An offset outside 0 to 20 therefore still
		// raises the total before throwing ArrayIndexOutOfBoundsException, and passing HIT_TOTAL
		// adds two to it. For example, two calls to getNmUsername leave HIT_COUNTS[0] at 2 and
		// HIT_COUNTS[2] at 2.
		HIT_COUNTS[HIT_TOTAL]++;
		HIT_COUNTS[offset]++;
	}
	/**
 	 * Get the primary key
 	 * 
 	 * @return the primary key
 	 */
	public Long getPrimaryKey() {
		// This counts against the idUser slot, the same as getIdUser.
		updateHitCount(HIT_ID_USER);
		return(this.idUser);
	}


	/**
	 * Set the primary key to the passed value
	 * 
	 * @param idUser the value for the primary key
	 */
	public void setPrimaryKey(Long idUser) {
		// This changes the key only in memory; no row is moved or renamed. A later update or
		// delete targets the row with the new id, and a null key makes insert possible again.
		if(isDifferent(this.idUser, idUser)) {
			this.idUser = idUser;
			isDirty = true;
		}
	}

	/**
	 * Get the  value of the primary key captured by the field idUser
	 * 
	 * @return the value for the primary key idUser
	 */
	public Long getIdUser() {
		updateHitCount(HIT_ID_USER);
		return(this.idUser);
	}

	/**
	 * Set the value of the field idUser captured by the primary key field
	 * 
	 * @param idUser the value for the field idUser
	 */
	public void setIdUser(Long idUser) {
		// This behaves the same as setPrimaryKey, including marking the bean dirty on a change.
		if(isDifferent(this.idUser, idUser)) {
			this.idUser = idUser;
			isDirty = true;
		}
	}

	/**
	 * Get the value of the field nmUsername
	 * 
	 * @return the value for the field nmUsername
	 */
	public String getNmUsername() {
		updateHitCount(HIT_NM_USERNAME);
		return(this.nmUsername);
	}

	/**
	 * Set the value of the field nmUsername
	 * 
	 * @param nmUsername the value for the field nmUsername
	 */
	public void setNmUsername(String nmUsername) {
		// The field is written and the bean marked dirty only when isDifferent reports a change.
		// Setting an equal value leaves a clean bean clean, and update then skips it. Every setter
		// below follows this rule.
		if(isDifferent(this.nmUsername, nmUsername)) {
			this.nmUsername = nmUsername;
			isDirty = true;
		}
	}

	/**
	 * Get the value of the field txtIdMedium
	 * 
	 * @return the value for the field txtIdMedium
	 */
	public String getTxtIdMedium() {
		updateHitCount(HIT_TXT_ID_MEDIUM);
		return(this.txtIdMedium);
	}

	/**
	 * Set the value of the field txtIdMedium
	 * 
	 * @param txtIdMedium the value for the field txtIdMedium
	 */
	public void setTxtIdMedium(String txtIdMedium) {
		if(isDifferent(this.txtIdMedium, txtIdMedium)) {
			this.txtIdMedium = txtIdMedium;
			isDirty = true;
		}
	}

	/**
	 * Get the value of the field txtAddressEmail
	 * 
	 * @return the value for the field txtAddressEmail
	 */
	public String getTxtAddressEmail() {
		updateHitCount(HIT_TXT_ADDRESS_EMAIL);
		return(this.txtAddressEmail);
	}

	/**
	 * Set the value of the field txtAddressEmail
	 * 
	 * @param txtAddressEmail the value for the field txtAddressEmail
	 */
	public void setTxtAddressEmail(String txtAddressEmail) {
		if(isDifferent(this.txtAddressEmail, txtAddressEmail)) {
			this.txtAddressEmail = txtAddressEmail;
			isDirty = true;
		}
	}

	/**
	 * Get the value of the field dtmSubscriptionStarts
	 * 
	 * @return the value for the field dtmSubscriptionStarts
	 */
	public Timestamp getDtmSubscriptionStarts() {
		updateHitCount(HIT_DTM_SUBSCRIPTION_STARTS);
		return(this.dtmSubscriptionStarts);
	}

	/**
	 * Set the value of the field dtmSubscriptionStarts
	 * 
	 * @param dtmSubscriptionStarts the value for the field dtmSubscriptionStarts
	 */
	public void setDtmSubscriptionStarts(Timestamp dtmSubscriptionStarts) {
		if(isDifferent(this.dtmSubscriptionStarts, dtmSubscriptionStarts)) {
			this.dtmSubscriptionStarts = dtmSubscriptionStarts;
			isDirty = true;
		}
	}

	/**
	 * Get the value of the field dtmSubscriptionEnds
	 * 
	 * @return the value for the field dtmSubscriptionEnds
	 */
	public Timestamp getDtmSubscriptionEnds() {
		updateHitCount(HIT_DTM_SUBSCRIPTION_ENDS);
		return(this.dtmSubscriptionEnds);
	}

	/**
	 * Set the value of the field dtmSubscriptionEnds
	 * 
	 * @param dtmSubscriptionEnds the value for the field dtmSubscriptionEnds
	 */
	public void setDtmSubscriptionEnds(Timestamp dtmSubscriptionEnds) {
		if(isDifferent(this.dtmSubscriptionEnds, dtmSubscriptionEnds)) {
			this.dtmSubscriptionEnds = dtmSubscriptionEnds;
			isDirty = true;
		}
	}

	/**
	 * Get the value of the field numFollowers
	 * 
	 * @return the value for the field numFollowers
	 */
	public Integer getNumFollowers() {
		updateHitCount(HIT_NUM_FOLLOWERS);
		return(this.numFollowers);
	}

	/**
	 * Set the value of the field numFollowers
	 * 
	 * @param numFollowers the value for the field numFollowers
	 */
	public void setNumFollowers(Integer numFollowers) {
		if(isDifferent(this.numFollowers, numFollowers)) {
			this.numFollowers = numFollowers;
			isDirty = true;
		}
	}

	/**
	 * Get the value of the field numFollowing
	 * 
	 * @return the value for the field numFollowing
	 */
	public Integer getNumFollowing() {
		updateHitCount(HIT_NUM_FOLLOWING);
		return(this.numFollowing);
	}

	/**
	 * Set the value of the field numFollowing
	 * 
	 * @param numFollowing the value for the field numFollowing
	 */
	public void setNumFollowing(Integer numFollowing) {
		if(isDifferent(this.numFollowing, numFollowing)) {
			this.numFollowing = numFollowing;
			isDirty = true;
		}
	}

	/**
	 * Get the value of the field numIgnoreStoriesOlderThan
	 * 
	 * @return the value for the field numIgnoreStoriesOlderThan
	 */
	public Integer getNumIgnoreStoriesOlderThan() {
		updateHitCount(HIT_NUM_IGNORE_STORIES_OLDER_THAN);
		return(this.numIgnoreStoriesOlderThan);
	}

	/**
	 * Set the value of the field numIgnoreStoriesOlderThan
	 * 
	 * @param numIgnoreStoriesOlderThan the value for the field numIgnoreStoriesOlderThan
	 */
	public void setNumIgnoreStoriesOlderThan(Integer numIgnoreStoriesOlderThan) {
		if(isDifferent(this.numIgnoreStoriesOlderThan, numIgnoreStoriesOlderThan)) {
			this.numIgnoreStoriesOlderThan = numIgnoreStoriesOlderThan;
			isDirty = true;
		}
	}

	/**
	 * Get the value of the field numMinAuthorFollowers
	 * 
	 * @return the value for the field numMinAuthorFollowers
	 */
	public Integer getNumMinAuthorFollowers() {
		updateHitCount(HIT_NUM_MIN_AUTHOR_FOLLOWERS);
		return(this.numMinAuthorFollowers);
	}

	/**
	 * Set the value of the field numMinAuthorFollowers
	 * 
	 * @param numMinAuthorFollowers the value for the field numMinAuthorFollowers
	 */
	public void setNumMinAuthorFollowers(Integer numMinAuthorFollowers) {
		if(isDifferent(this.numMinAuthorFollowers, numMinAuthorFollowers)) {
			this.numMinAuthorFollowers = numMinAuthorFollowers;
			isDirty = true;
		}
	}

	/**
	 * Get the value of the field numMaxStoriesPerTopic
	 * 
	 * @return the value for the field numMaxStoriesPerTopic
	 */
	public Integer getNumMaxStoriesPerTopic() {
		updateHitCount(HIT_NUM_MAX_STORIES_PER_TOPIC);
		return(this.numMaxStoriesPerTopic);
	}

	/**
	 * Set the value of the field numMaxStoriesPerTopic
	 * 
	 * @param numMaxStoriesPerTopic the value for the field numMaxStoriesPerTopic
	 */
	public void setNumMaxStoriesPerTopic(Integer numMaxStoriesPerTopic) {
		if(isDifferent(this.numMaxStoriesPerTopic, numMaxStoriesPerTopic)) {
			this.numMaxStoriesPerTopic = numMaxStoriesPerTopic;
			isDirty = true;
		}
	}

	/**
	 * Get the value of the field numEvaluateAuthorsAfterDays
	 * 
	 * @return the value for the field numEvaluateAuthorsAfterDays
	 */
	public Integer getNumEvaluateAuthorsAfterDays() {
		updateHitCount(HIT_NUM_EVALUATE_AUTHORS_AFTER_DAYS);
		return(this.numEvaluateAuthorsAfterDays);
	}

	/**
	 * Set the value of the field numEvaluateAuthorsAfterDays
	 * 
	 * @param numEvaluateAuthorsAfterDays the value for the field numEvaluateAuthorsAfterDays
	 */
	public void setNumEvaluateAuthorsAfterDays(Integer numEvaluateAuthorsAfterDays) {
		if(isDifferent(this.numEvaluateAuthorsAfterDays, numEvaluateAuthorsAfterDays)) {
			this.numEvaluateAuthorsAfterDays = numEvaluateAuthorsAfterDays;
			isDirty = true;
		}
	}

	/**
	 * Get the value of the field numEvaluateAuthorsAfterFollowers
	 * 
	 * @return the value for the field numEvaluateAuthorsAfterFollowers
	 */
	public Integer getNumEvaluateAuthorsAfterFollowers() {
		updateHitCount(HIT_NUM_EVALUATE_AUTHORS_AFTER_FOLLOWERS);
		return(this.numEvaluateAuthorsAfterFollowers);
	}

	/**
	 * Set the value of the field numEvaluateAuthorsAfterFollowers
	 * 
	 * @param numEvaluateAuthorsAfterFollowers the value for the field numEvaluateAuthorsAfterFollowers
	 */
	public void setNumEvaluateAuthorsAfterFollowers(Integer numEvaluateAuthorsAfterFollowers) {
		if(isDifferent(this.numEvaluateAuthorsAfterFollowers, numEvaluateAuthorsAfterFollowers)) {
			this.numEvaluateAuthorsAfterFollowers = numEvaluateAuthorsAfterFollowers;
			isDirty = true;
		}
	}

	/**
	 * Get the value of the field flHasSelectedTopics
	 * 
	 * @return the value for the field flHasSelectedTopics
	 */
	public Boolean getFlHasSelectedTopics() {
		updateHitCount(HIT_FL_HAS_SELECTED_TOPICS);
		return(this.flHasSelectedTopics);
	}

	/**
	 * Set the value of the field flHasSelectedTopics
	 * 
	 * @param flHasSelectedTopics the value for the field flHasSelectedTopics
	 */
	public void setFlHasSelectedTopics(Boolean flHasSelectedTopics) {
		if(isDifferent(this.flHasSelectedTopics, flHasSelectedTopics)) {
			this.flHasSelectedTopics = flHasSelectedTopics;
			isDirty = true;
		}
	}

	/**
	 * Get the value of the field flEvaluateTrendingStories
	 * 
	 * @return the value for the field flEvaluateTrendingStories
	 */
	public Boolean getFlEvaluateTrendingStories() {
		updateHitCount(HIT_FL_EVALUATE_TRENDING_STORIES);
		return(this.flEvaluateTrendingStories);
	}

	/**
	 * Set the value of the field flEvaluateTrendingStories
	 * 
	 * @param flEvaluateTrendingStories the value for the field flEvaluateTrendingStories
	 */
	public void setFlEvaluateTrendingStories(Boolean flEvaluateTrendingStories) {
		if(isDifferent(this.flEvaluateTrendingStories, flEvaluateTrendingStories)) {
			this.flEvaluateTrendingStories = flEvaluateTrendingStories;
			isDirty = true;
		}
	}

	/**
	 * Get the value of the field flStoriesFromKnownAuthors
	 * 
	 * @return the value for the field flStoriesFromKnownAuthors
	 */
	public Boolean getFlStoriesFromKnownAuthors() {
		updateHitCount(HIT_FL_STORIES_FROM_KNOWN_AUTHORS);
		return(this.flStoriesFromKnownAuthors);
	}

	/**
	 * Set the value of the field flStoriesFromKnownAuthors
	 * 
	 * @param flStoriesFromKnownAuthors the value for the field flStoriesFromKnownAuthors
	 */
	public void setFlStoriesFromKnownAuthors(Boolean flStoriesFromKnownAuthors) {
		if(isDifferent(this.flStoriesFromKnownAuthors, flStoriesFromKnownAuthors)) {
			this.flStoriesFromKnownAuthors = flStoriesFromKnownAuthors;
			isDirty = true;
		}
	}

	/**
	 * Get the value of the field txtUrlUser
	 * 
	 * @return the value for the field txtUrlUser
	 */
	public String getTxtUrlUser() {
		updateHitCount(HIT_TXT_URL_USER);
		return(this.txtUrlUser);
	}

	/**
	 * Set the value of the field txtUrlUser
	 * 
	 * @param txtUrlUser the value for the field txtUrlUser
	 */
	public void setTxtUrlUser(String txtUrlUser) {
		if(isDifferent(this.txtUrlUser, txtUrlUser)) {
			this.txtUrlUser = txtUrlUser;
			isDirty = true;
		}
	}

	/**
	 * Get the value of the field txtUrlUserAvatar
	 * 
	 * @return the value for the field txtUrlUserAvatar
	 */
	public String getTxtUrlUserAvatar() {
		updateHitCount(HIT_TXT_URL_USER_AVATAR);
		return(this.txtUrlUserAvatar);
	}

	/**
	 * Set the value of the field txtUrlUserAvatar
	 * 
	 * @param txtUrlUserAvatar the value for the field txtUrlUserAvatar
	 */
	public void setTxtUrlUserAvatar(String txtUrlUserAvatar) {
		if(isDifferent(this.txtUrlUserAvatar, txtUrlUserAvatar)) {
			this.txtUrlUserAvatar = txtUrlUserAvatar;
			isDirty = true;
		}
	}

	/**
	 * Get the value of the field dtmLastRefreshFollowersings
	 * 
	 * @return the value for the field dtmLastRefreshFollowersings
	 */
	public Timestamp getDtmLastRefreshFollowersings() {
		updateHitCount(HIT_DTM_LAST_REFRESH_FOLLOWERSINGS);
		return(this.dtmLastRefreshFollowersings);
	}

	/**
	 * Set the value of the field dtmLastRefreshFollowersings
	 * 
	 * @param dtmLastRefreshFollowersings the value for the field dtmLastRefreshFollowersings
	 */
	public void setDtmLastRefreshFollowersings(Timestamp dtmLastRefreshFollowersings) {
		if(isDifferent(this.dtmLastRefreshFollowersings, dtmLastRefreshFollowersings)) {
			this.dtmLastRefreshFollowersings = dtmLastRefreshFollowersings;
			isDirty = true;
		}
	}

	/**
	 * Get the value of the field dtmLastRefreshStories
	 * 
	 * @return the value for the field dtmLastRefreshStories
	 */
	public Timestamp getDtmLastRefreshStories() {
		updateHitCount(HIT_DTM_LAST_REFRESH_STORIES);
		return(this.dtmLastRefreshStories);
	}

	/**
	 * Set the value of the field dtmLastRefreshStories
	 * 
	 * @param dtmLastRefreshStories the value for the field dtmLastRefreshStories
	 */
	public void setDtmLastRefreshStories(Timestamp dtmLastRefreshStories) {
		if(isDifferent(this.dtmLastRefreshStories, dtmLastRefreshStories)) {
			this.dtmLastRefreshStories = dtmLastRefreshStories;
			isDirty = true;
		}
	}

	/**
	 * This builds one result per column from the current field values and writes nothing. Each
	 * value reaches its validator in its toString form, a null in a nullable column as null, and
	 * the column names given match those in the SQL strings.
	 */
	@Override
	public ValidationBean validate() {
		ValidationBean validationBean =  new ValidationBean();

		validationBean.addValidationFieldBean(new VarcharValidator("nm_username", nmUsername.toString(), 0, 256, false).validate());
		validationBean.addValidationFieldBean(new VarcharValidator("txt_id_medium", txtIdMedium.toString(), 0, 256, false).validate());
		validationBean.addValidationFieldBean(new VarcharValidator("txt_address_email", Objects.toString(txtAddressEmail, null), 0, 256, true).validate());
		validationBean.addValidationFieldBean(new DatetimeValidator("dtm_subscription_starts", Objects.toString(dtmSubscriptionStarts, null), 0, 256, true).validate());
		validationBean.addValidationFieldBean(new DatetimeValidator("dtm_subscription_ends", Objects.toString(dtmSubscriptionEnds, null), 0, 256, true).validate());
		validationBean.addValidationFieldBean(new IntValidator("num_followers", numFollowers.toString(), 0, 0, false).validate());
		validationBean.addValidationFieldBean(new IntValidator("num_following", numFollowing.toString(), 0, 0, false).validate());
		validationBean.addValidationFieldBean(new IntValidator("num_ignore_stories_older_than", numIgnoreStoriesOlderThan.toString(), 0, 0, false).validate());
		validationBean.addValidationFieldBean(new IntValidator("num_min_author_followers", numMinAuthorFollowers.toString(), 0, 0, false).validate());
		validationBean.addValidationFieldBean(new IntValidator("num_max_stories_per_topic", numMaxStoriesPerTopic.toString(), 0, 0, false).validate());
		validationBean.addValidationFieldBean(new IntValidator("num_evaluate_authors_after_days", numEvaluateAuthorsAfterDays.toString(), 0, 0, false).validate());
		validationBean.addValidationFieldBean(new IntValidator("num_evaluate_authors_after_followers", numEvaluateAuthorsAfterFollowers.toString(), 0, 0, false).validate());
		validationBean.addValidationFieldBean(new BooleanValidator("fl_has_selected_topics", flHasSelectedTopics.toString(), 0, 0, false).validate());
		validationBean.addValidationFieldBean(new BooleanValidator("fl_evaluate_trending_stories", flEvaluateTrendingStories.toString(), 0, 0, false).validate());
		validationBean.addValidationFieldBean(new BooleanValidator("fl_stories_from_known_authors", flStoriesFromKnownAuthors.toString(), 0, 0, false).validate());
		validationBean.addValidationFieldBean(new VarcharValidator("txt_url_user", txtUrlUser.toString(), 0, 512, false).validate());
		validationBean.addValidationFieldBean(new VarcharValidator("txt_url_user_avatar", txtUrlUserAvatar.toString(), 0, 512, false).validate());
		validationBean.addValidationFieldBean(new DatetimeValidator("dtm_last_refresh_followersings", Objects.toString(dtmLastRefreshFollowersings, null), 0, 0, true).validate());
		validationBean.addValidationFieldBean(new DatetimeValidator("dtm_last_refresh_stories", Objects.toString(dtmLastRefreshStories, null), 0, 0, true).validate());

		return(validationBean);
	}

	/**
	 * This reads the fields directly, so unlike toJSON it adds nothing to the hit counters.
	 */
	@Override
	public String toString() {	
		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append("Model: 'User'\n")
			.append("  Field: 'idUser:").append(idUser).append("'\n")
			.append("  Field: 'nmUsername:").append(nmUsername).append("'\n")
			.append("  Field: 'txtIdMedium:").append(txtIdMedium).append("'\n")
			.append("  Field: 'txtAddressEmail:").append(txtAddressEmail).append("'\n")
			.append("  Field: 'dtmSubscriptionStarts:").append(dtmSubscriptionStarts).append("'\n")
			.append("  Field: 'dtmSubscriptionEnds:").append(dtmSubscriptionEnds).append("'\n")
			.append("  Field: 'numFollowers:").append(numFollowers).append("'\n")
			.append("  Field: 'numFollowing:").append(numFollowing).append("'\n")
			.append("  Field: 'numIgnoreStoriesOlderThan:").append(numIgnoreStoriesOlderThan).append("'\n")
			.append("  Field: 'numMinAuthorFollowers:").append(numMinAuthorFollowers).append("'\n")
			.append("  Field: 'numMaxStoriesPerTopic:").append(numMaxStoriesPerTopic).append("'\n")
			.append("  Field: 'numEvaluateAuthorsAfterDays:").append(numEvaluateAuthorsAfterDays).append("'\n")
			.append("  Field: 'numEvaluateAuthorsAfterFollowers:").append(numEvaluateAuthorsAfterFollowers).append("'\n")
			.append("  Field: 'flHasSelectedTopics:").append(flHasSelectedTopics).append("'\n")
			.append("  Field: 'flEvaluateTrendingStories:").append(flEvaluateTrendingStories).append("'\n")
			.append("  Field: 'flStoriesFromKnownAuthors:").append(flStoriesFromKnownAuthors).append("'\n")
			.append("  Field: 'txtUrlUser:").append(txtUrlUser).append("'\n")
			.append("  Field: 'txtUrlUserAvatar:").append(txtUrlUserAvatar).append("'\n")
			.append("  Field: 'dtmLastRefreshFollowersings:").append(dtmLastRefreshFollowersings).append("'\n")
			.append("  Field: 'dtmLastRefreshStories:").append(dtmLastRefreshStories).append("'\n");
		return(stringBuilder.toString());
	}

	/**
	 * getToJSON, toJSON, toJsonString and getJsonString all build the same object through the
	 * getters. Each call adds one hit to every field counter and twenty to the total.
	 */
	@Override
	public JSONObject getToJSON() {
		return(toJSON());
	}

	@Override
	public JSONObject toJSON() {
		JSONObject jsonObject = new JSONObject();
		// "type" is "table" here, while getHitCountJson puts the model name under the same key.
		jsonObject.put("type", "table");
		jsonObject.put("name", "User");
		JSONObject fieldsObject = new JSONObject();
		// The keys are the Java field names, not the column names used in the SQL. Each value goes
		// through its getter, which counts a hit.
		ModelBaseHelper.addtoJSONObject(fieldsObject, "idUser", getIdUser());
		ModelBaseHelper.addtoJSONObject(fieldsObject, "nmUsername", getNmUsername());
		ModelBaseHelper.addtoJSONObject(fieldsObject, "txtIdMedium", getTxtIdMedium());
		ModelBaseHelper.addtoJSONObject(fieldsObject, "txtAddressEmail", getTxtAddressEmail());
		ModelBaseHelper.addtoJSONObject(fieldsObject, "dtmSubscriptionStarts", getDtmSubscriptionStarts());
		ModelBaseHelper.addtoJSONObject(fieldsObject, "dtmSubscriptionEnds", getDtmSubscriptionEnds());
		ModelBaseHelper.addtoJSONObject(fieldsObject, "numFollowers", getNumFollowers());
		ModelBaseHelper.addtoJSONObject(fieldsObject, "numFollowing", getNumFollowing());
		ModelBaseHelper.addtoJSONObject(fieldsObject, "numIgnoreStoriesOlderThan", getNumIgnoreStoriesOlderThan());
		ModelBaseHelper.addtoJSONObject(fieldsObject, "numMinAuthorFollowers", getNumMinAuthorFollowers());
		ModelBaseHelper.addtoJSONObject(fieldsObject, "numMaxStoriesPerTopic", getNumMaxStoriesPerTopic());
		ModelBaseHelper.addtoJSONObject(fieldsObject, "numEvaluateAuthorsAfterDays", getNumEvaluateAuthorsAfterDays());
		ModelBaseHelper.addtoJSONObject(fieldsObject, "numEvaluateAuthorsAfterFollowers", getNumEvaluateAuthorsAfterFollowers());
		ModelBaseHelper.addtoJSONObject(fieldsObject, "flHasSelectedTopics", getFlHasSelectedTopics());
		ModelBaseHelper.addtoJSONObject(fieldsObject, "flEvaluateTrendingStories", getFlEvaluateTrendingStories());
		ModelBaseHelper.addtoJSONObject(fieldsObject, "flStoriesFromKnownAuthors", getFlStoriesFromKnownAuthors());
		ModelBaseHelper.addtoJSONObject(fieldsObject, "txtUrlUser", getTxtUrlUser());
		ModelBaseHelper.addtoJSONObject(fieldsObject, "txtUrlUserAvatar", getTxtUrlUserAvatar());
		ModelBaseHelper.addtoJSONObject(fieldsObject, "dtmLastRefreshFollowersings", getDtmLastRefreshFollowersings());
		ModelBaseHelper.addtoJSONObject(fieldsObject, "dtmLastRefreshStories", getDtmLastRefreshStories());
		jsonObject.put("fields", fieldsObject);
		return(jsonObject);
	}

	@Override
	public String toJsonString() {
		// A fresh JSONObject is built on every call, so repeated calls keep adding hits.
		return(toJSON().toString());
	}

	@Override
	public String getJsonString() {
		return(toJsonString());
	}

	/**
	 * Get the accumulated hits by field for this model
	 *
	 * @return the hit JSON string for this model 
	 */
	public static String getHitCountJson() {
		// This reads the counters directly, so building the report does not itself count as hits.
		// The keys are "total" plus the Java field names, and the values are a snapshot taken at
		// call time.
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("type", "User");
		jsonObject.put("total", HIT_COUNTS[HIT_TOTAL]);
		jsonObject.put("idUser", HIT_COUNTS[HIT_ID_USER]);
		jsonObject.put("nmUsername", HIT_COUNTS[HIT_NM_USERNAME]);
		jsonObject.put("txtIdMedium", HIT_COUNTS[HIT_TXT_ID_MEDIUM]);
		jsonObject.put("txtAddressEmail", HIT_COUNTS[HIT_TXT_ADDRESS_EMAIL]);
		jsonObject.put("dtmSubscriptionStarts", HIT_COUNTS[HIT_DTM_SUBSCRIPTION_STARTS]);
		jsonObject.put("dtmSubscriptionEnds", HIT_COUNTS[HIT_DTM_SUBSCRIPTION_ENDS]);
		jsonObject.put("numFollowers", HIT_COUNTS[HIT_NUM_FOLLOWERS]);
		jsonObject.put("numFollowing", HIT_COUNTS[HIT_NUM_FOLLOWING]);
		jsonObject.put("numIgnoreStoriesOlderThan", HIT_COUNTS[HIT_NUM_IGNORE_STORIES_OLDER_THAN]);
		jsonObject.put("numMinAuthorFollowers", HIT_COUNTS[HIT_NUM_MIN_AUTHOR_FOLLOWERS]);
		jsonObject.put("numMaxStoriesPerTopic", HIT_COUNTS[HIT_NUM_MAX_STORIES_PER_TOPIC]);
		jsonObject.put("numEvaluateAuthorsAfterDays", HIT_COUNTS[HIT_NUM_EVALUATE_AUTHORS_AFTER_DAYS]);
		jsonObject.put("numEvaluateAuthorsAfterFollowers", HIT_COUNTS[HIT_NUM_EVALUATE_AUTHORS_AFTER_FOLLOWERS]);
		jsonObject.put("flHasSelectedTopics", HIT_COUNTS[HIT_FL_HAS_SELECTED_TOPICS]);
		jsonObject.put("flEvaluateTrendingStories", HIT_COUNTS[HIT_FL_EVALUATE_TRENDING_STORIES]);
		jsonObject.put("flStoriesFromKnownAuthors", HIT_COUNTS[HIT_FL_STORIES_FROM_KNOWN_AUTHORS]);
		jsonObject.put("txtUrlUser", HIT_COUNTS[HIT_TXT_URL_USER]);
		jsonObject.put("txtUrlUserAvatar", HIT_COUNTS[HIT_TXT_URL_USER_AVATAR]);
		jsonObject.put("dtmLastRefreshFollowersings", HIT_COUNTS[HIT_DTM_LAST_REFRESH_FOLLOWERSINGS]);
		jsonObject.put("dtmLastRefreshStories", HIT_COUNTS[HIT_DTM_LAST_REFRESH_STORIES]);

		return(jsonObject.toString());
	}

}
