package jalronia.maxiumiser.h2zero.model;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;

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
import jalronia.maxiumiser.h2zero.finder.StoryFinder;
import jalronia.maxiumiser.h2zero.finder.TopicFinder;
import jalronia.maxiumiser.h2zero.question.AuthorQuestion;
import jalronia.maxiumiser.h2zero.question.TopicQuestion;

/**
 * This is one row of the story table. The setters track changes through isDirty, update writes
 * only dirty instances, and every getter adds to field hit counts that are shared by all
 * instances.
 */
public class Story extends ModelBase {
	private static final String BINDER = "STORY";
	public static final String PRIMARY_KEY_FIELD = "id_story";
	private static final String SQL_INSERT = "insert into story (id_author, id_topic, txt_id_story, txt_title, txt_subtitle, txt_url_story, txt_url_image, dtm_first_published, fl_is_evaluated) values (?, ?, ?, ?, ?, ?, ?, ?, ?)";
	private static final String SQL_UPDATE = "update story set id_author = ?, id_topic = ?, txt_id_story = ?, txt_title = ?, txt_subtitle = ?, txt_url_story = ?, txt_url_image = ?, dtm_first_published = ?, fl_is_evaluated = ? where id_story = ?";
	private static final String SQL_DELETE = "delete from story where id_story = ?";
	/**
	 * A row matches only if all nine columns are equal. Parameters 1 to 9 are bound in the same
	 * order as SQL_INSERT.
	 */
	private static final String SQL_ENSURE = "select id_story from story where id_author = ? and id_topic = ? and txt_id_story = ? and txt_title = ? and txt_subtitle = ? and txt_url_story = ? and txt_url_image = ? and dtm_first_published = ? and fl_is_evaluated = ?";
	
	/**
	 * These cache the referenced rows for getAuthor and getTopic. They are cleared whenever
	 * id_author or id_topic changes and on refresh.
	 */
	private Author Author = null;
	private Topic Topic = null;

	
	// Hit count fields
	public static final int HIT_TOTAL = 0;
	public static final int HIT_ID_STORY = 1;
	public static final int HIT_ID_AUTHOR = 2;
	public static final int HIT_ID_TOPIC = 3;
	public static final int HIT_TXT_ID_STORY = 4;
	public static final int HIT_TXT_TITLE = 5;
	public static final int HIT_TXT_SUBTITLE = 6;
	public static final int HIT_TXT_URL_STORY = 7;
	public static final int HIT_TXT_URL_IMAGE = 8;
	public static final int HIT_DTM_FIRST_PUBLISHED = 9;
	public static final int HIT_FL_IS_EVALUATED = 10;

	/**
	 * Index 0 is the total, and the rest follow the column order. Adding a column means adding a
	 * HIT_ constant, a name here and a zero in HIT_COUNTS at the same position.
	 */
	private static final String[] HIT_FIELDS = {
		"TOTAL",
		"id_story",
		"id_author",
		"id_topic",
		"txt_id_story",
		"txt_title",
		"txt_subtitle",
		"txt_url_story",
		"txt_url_image",
		"dtm_first_published",
		"fl_is_evaluated",
	};
	/**
	 * The counts are static, so they are shared by every Story instance. Each slot lines up with
	 * the HIT_ constant of the same index and with HIT_FIELDS, and the arrays must stay at 11
	 * entries.
	 */
	private static int[] HIT_COUNTS = { 
		0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 
	};

	// primary key of id_story
	private Long idStory = null;

	// column name: 'id_author', java.sql.Types.BIGINT = java.lang.Long
	// corresponding model: 'Author', field: 'id_author'
	private Long idAuthor = null;

	// column name: 'id_topic', java.sql.Types.BIGINT = java.lang.Long
	// corresponding model: 'Topic', field: 'id_topic'
	private Long idTopic = null;

	// column name: 'txt_id_story', java.sql.Types.VARCHAR = java.lang.String
	private String txtIdStory = null;

	// column name: 'txt_title', java.sql.Types.VARCHAR = java.lang.String
	private String txtTitle = null;

	// column name: 'txt_subtitle', java.sql.Types.VARCHAR = java.lang.String
	private String txtSubtitle = null;

	// column name: 'txt_url_story', java.sql.Types.VARCHAR = java.lang.String
	private String txtUrlStory = null;

	// column name: 'txt_url_image', java.sql.Types.VARCHAR = java.lang.String
	private String txtUrlImage = null;

	// column name: 'dtm_first_published', java.sql.Types.TIMESTAMP = java.sql.Timestamp
	private Timestamp dtmFirstPublished = null;

	// column name: 'fl_is_evaluated', java.sql.Types.BOOLEAN = java.lang.Boolean
	private Boolean flIsEvaluated = null;

	public Story(
		Long idStory,
		Long idAuthor,
		Long idTopic,
		String txtIdStory,
		String txtTitle,
		String txtSubtitle,
		String txtUrlStory,
		String txtUrlImage,
		Timestamp dtmFirstPublished,
		Boolean flIsEvaluated
	) {
		this.idStory = idStory;
		this.idAuthor = idAuthor;
		this.idTopic = idTopic;
		this.txtIdStory = txtIdStory;
		this.txtTitle = txtTitle;
		this.txtSubtitle = txtSubtitle;
		this.txtUrlStory = txtUrlStory;
		this.txtUrlImage = txtUrlImage;
		this.dtmFirstPublished = dtmFirstPublished;
		this.flIsEvaluated = flIsEvaluated;
	}

	/**
	 * Whether the primary key is, in fact, set
	 *
	 * @return true if set
	 */
	@Override
	public boolean primaryKeySet() {
		return(null != idStory);
	}

	/**
	 * Insert this instance into the DB.  Will throw an error if the primary key is already set
	 *
	 * @param connection the SQL connection to use
	 *
	 * @throws SQLException if there was an error inserting the data
	 * @throws H2ZeroPrimaryKeyException if the primary key was set
	 */
	@Override
	public void insert(Connection connection) throws SQLException, H2ZeroPrimaryKeyException {
		// An instance with a key is treated as already stored. Use update, or ensure, instead.
		if(primaryKeySet()) {
			throw new H2ZeroPrimaryKeyException("Cannot insert story model when primary key is not null.");
		}

		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		try {
			// The insert asks the driver for generated keys because id_story is never bound. The
			// database assigns it.
			preparedStatement = connection.prepareStatement(SQL_INSERT, Statement.RETURN_GENERATED_KEYS);
			ConnectionManager.setBigint(preparedStatement, 1, idAuthor);
			ConnectionManager.setBigint(preparedStatement, 2, idTopic);
			ConnectionManager.setVarchar(preparedStatement, 3, txtIdStory);
			ConnectionManager.setVarchar(preparedStatement, 4, txtTitle);
			ConnectionManager.setVarchar(preparedStatement, 5, txtSubtitle);
			ConnectionManager.setVarchar(preparedStatement, 6, txtUrlStory);
			ConnectionManager.setVarchar(preparedStatement, 7, txtUrlImage);
			ConnectionManager.setDatetime(preparedStatement, 8, dtmFirstPublished);
			ConnectionManager.setBoolean(preparedStatement, 9, flIsEvaluated);
			preparedStatement.executeUpdate();
			resultSet = preparedStatement.getGeneratedKeys();
			// The row has already been written when this throws, so the table holds a row whose
			// key this instance never learns.
			if(!resultSet.next()) {
				throw new H2ZeroPrimaryKeyException("Could not get return value for primary key!");
			}
			// The key comes only from the generated keys, so an instance whose insert succeeded
			// always leaves with idStory set.
			idStory = resultSet.getLong(1);
		} finally {
			ConnectionManager.closeAll(resultSet, preparedStatement);
		}
	}

	/**
	 * Ensure the instance exists in the DB
	 *
	 * @param connection the SQL connection to use
	 *
	 * @throws SQLException if there was an error inserting the data
	 * @throws H2ZeroPrimaryKeyException if the primary key was set
	 */
	@Override
	public void ensure(Connection connection) throws SQLException, H2ZeroPrimaryKeyException {
		// After this returns normally, idStory is set, either from an existing identical row or
		// from a new insert.
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		try {
			preparedStatement = connection.prepareStatement(SQL_ENSURE);
			ConnectionManager.setBigint(preparedStatement, 1, idAuthor);
			ConnectionManager.setBigint(preparedStatement, 2, idTopic);
			ConnectionManager.setVarchar(preparedStatement, 3, txtIdStory);
			ConnectionManager.setVarchar(preparedStatement, 4, txtTitle);
			ConnectionManager.setVarchar(preparedStatement, 5, txtSubtitle);
			ConnectionManager.setVarchar(preparedStatement, 6, txtUrlStory);
			ConnectionManager.setVarchar(preparedStatement, 7, txtUrlImage);
			ConnectionManager.setDatetime(preparedStatement, 8, dtmFirstPublished);
			ConnectionManager.setBoolean(preparedStatement, 9, flIsEvaluated);
			resultSet = preparedStatement.executeQuery();
			// Only the first matching row is read. With no match, insert runs, and it throws if
			// idStory is already set. So ensure on an instance that holds a key but matches no row
			// fails rather than inserting.
			if(resultSet.next()) {
				// then we have it and now we should set the primary key
				idStory = resultSet.getLong(1);
			} else {
				// we don't have it, so let's go ahead and insert it
				insert(connection);
			}
		} finally {
			ConnectionManager.closeAll(resultSet, preparedStatement);
		}
	}

	/**
	 * Update this instance in the DB.  Will only perform the update if the dirty flag
	 * is set
	 *
	 * @param connection the SQL connection to use
	 *
	 * @throws SQLException if there was an error updating the data
	 * @throws H2ZeroPrimaryKeyException if the primary key was not set
	 */
	@Override
	public void update(Connection connection) throws SQLException, H2ZeroPrimaryKeyException {
		// Update needs the key for its where clause, so an instance with no key cannot be updated.
		if(!primaryKeySet()) {
			throw new H2ZeroPrimaryKeyException("Cannot update bean when primary key is null.");
		}

		// A fresh or unchanged instance issues no SQL here. Only setters that change a value raise
		// isDirty.
		if(isDirty) {
			try (PreparedStatement preparedStatement = connection.prepareStatement(SQL_UPDATE)) {
				ConnectionManager.setBigint(preparedStatement, 1, idAuthor);
				ConnectionManager.setBigint(preparedStatement, 2, idTopic);
				ConnectionManager.setVarchar(preparedStatement, 3, txtIdStory);
				ConnectionManager.setVarchar(preparedStatement, 4, txtTitle);
				ConnectionManager.setVarchar(preparedStatement, 5, txtSubtitle);
				ConnectionManager.setVarchar(preparedStatement, 6, txtUrlStory);
				ConnectionManager.setVarchar(preparedStatement, 7, txtUrlImage);
				ConnectionManager.setDatetime(preparedStatement, 8, dtmFirstPublished);
				ConnectionManager.setBoolean(preparedStatement, 9, flIsEvaluated);
				// The key is bound last because it fills the where clause. Positions 1 to 9 must
				// follow the column order in SQL_UPDATE.
				preparedStatement.setLong(10, idStory);
				preparedStatement.executeUpdate();
				// The dirty flag is cleared only when executeUpdate succeeds, so a failed update
				// can be retried.
				isDirty = false;
			}
		}
	}

	/**
	 * Delete this instance in the DB.
	 *
	 * @param connection the SQL connection to use
	 *
	 * @throws SQLException if there was an error deleting the data
	 * @throws H2ZeroPrimaryKeyException if the primary key was not set
	 */
	@Override
	public void delete(Connection connection) throws SQLException, H2ZeroPrimaryKeyException {
		// Delete needs the key to choose the row, so an instance with no key cannot be deleted.
		if(!primaryKeySet()) {
			throw new H2ZeroPrimaryKeyException("Cannot delete bean when primary key is null.");
		}
		try (PreparedStatement preparedStatement = connection.prepareStatement(SQL_DELETE)) {
			// idStory is left set after the delete, so this instance still reports primaryKeySet()
			// as true.
			preparedStatement.setLong(1, idStory);
			preparedStatement.executeUpdate();
		}
	}

	/**
	 * Refresh this instance from the DB
	 *
	 * @param connection the SQL connection to use
	 *
	 * @throws SQLException if there was an error reading the data
	 * @throws H2ZeroPrimaryKeyException if the primary key was not set
	 * @throws H2ZeroFinderException if the instance could not be found
	 */
	@Override
	public void refresh(Connection connection) throws SQLException, H2ZeroPrimaryKeyException, H2ZeroFinderException {
		if(!primaryKeySet()) {
			throw new H2ZeroPrimaryKeyException("Cannot refresh model 'Story' when primary key is null.");
		}
		// The reload goes through the public getters, so each refresh also adds one hit per field
		// to the shared counts.
		Story story = StoryFinder.findByPrimaryKeySilent(connection, idStory);
		if(null == story) {
			throw new H2ZeroFinderException("Could not find the model 'Story' with primaryKey of " + getPrimaryKey());
		}
		this.idStory = story.getIdStory();
		this.idAuthor = story.getIdAuthor();
		this.idTopic = story.getIdTopic();
		this.txtIdStory = story.getTxtIdStory();
		this.txtTitle = story.getTxtTitle();
		this.txtSubtitle = story.getTxtSubtitle();
		this.txtUrlStory = story.getTxtUrlStory();
		this.txtUrlImage = story.getTxtUrlImage();
		this.dtmFirstPublished = story.getDtmFirstPublished();
		this.flIsEvaluated = story.getFlIsEvaluated();
		// The cached Author and Topic are dropped because the reloaded ids may differ from the
		// ones they were fetched for.
		Author = null;
		Topic = null;
	}


	/**
	 * Get the transient array of fields that this model has.
	 *
	 * @return an array containing the fields relating to this model
	 */
	public static String[] getHitFields() {
		return(HIT_FIELDS);
	}

	/**
	 * Get the transient array of hit counts that this model has for each field field.
	 *     index 0: total hit count
	 *
	 * @return an array containing the counts relating to this model
	 */
	public static int[] getHitCounts() {
		// The live array is returned, not a copy, so a caller that writes into it changes the
		// counts every instance sees.
		return(HIT_COUNTS);
	}

	/**
	 * Get the Author referenced by id_author, looked up lazily
	 *
	 * @return the Author
	 */
	public Author getAuthor() {
		// The lookup result is cached. If it comes back null, the next call looks it up again.
		if(null == Author) {
			Author = AuthorFinder.findByPrimaryKeySilent(idAuthor);
		}
		return(Author);
	}

	/**
	 * Get the Topic referenced by id_topic, looked up lazily
	 *
	 * @return the Topic
	 */
	public Topic getTopic() {
		if(null == Topic) {
			Topic = TopicFinder.findByPrimaryKeySilent(idTopic);
		}
		return(Topic);
	}

	/**
	 * Update the hit counts for this model.  This is computed internally - and does 
	 * not have any business method name counterpart.
	 *
	 * @param offset the offset of the field to update
	 */
	public static void updateHitCount(int offset) {
		// Every hit raises both the total and the field's own slot, so the total equals the sum of
		// the field slots. For example, getIdStory followed by getTxtTitle gives total 2, id_story
		// 1 and txt_title 1.
		HIT_COUNTS[HIT_TOTAL]++;
		HIT_COUNTS[offset]++;
	}
	/**
	 * Get the id_story (primary key)
	 *
	 * @return the id_story
	 */
	public Long getPrimaryKey() {
		// Reading the key through this method counts as a hit on id_story, the same as getIdStory.
		updateHitCount(HIT_ID_STORY);
		return idStory;
	}

	/**
	 * Set the id_story
	 *
	 * @param idStory the primary key to set
	 */
	public void setPrimaryKey(Long idStory) {
		// Setting the value it already has leaves the instance clean, so no update is written for
		// it.
		if(isDifferent(this.idStory, idStory)) {
			this.idStory = idStory;
			this.isDirty = true;
		}
	}

	/**
	 * Get the id_story
	 *
	 * @return the id_story
	 */
	public Long getIdStory() {
		updateHitCount(HIT_ID_STORY);
		return idStory;
	}

	/**
	 * Set the id_story
	 *
	 * @param idStory the id_story to set
	 */
	public void setIdStory(Long idStory) {
		if(isDifferent(this.idStory, idStory)) {
			this.idStory = idStory;
			this.isDirty = true;
		}
	}

	/**
	 * Get the id_author
	 *
	 * @return the id_author
	 */
	public Long getIdAuthor() {
		updateHitCount(HIT_ID_AUTHOR);
		return idAuthor;
	}

	/**
	 * Set the id_author
	 *
	 * @param idAuthor the id_author to set
	 */
	public void setIdAuthor(Long idAuthor) {
		if(isDifferent(this.idAuthor, idAuthor)) {
			this.idAuthor = idAuthor;
			this.isDirty = true;
			// The cached Author belongs to the old id, so it is cleared and the next getAuthor
			// looks up the new one.
			this.Author = null;
		}
	}

	/**
	 * Get the id_topic
	 *
	 * @return the id_topic
	 */
	public Long getIdTopic() {
		updateHitCount(HIT_ID_TOPIC);
		return idTopic;
	}

	/**
	 * Set the id_topic
	 *
	 * @param idTopic the id_topic to set
	 */
	public void setIdTopic(Long idTopic) {
		if(isDifferent(this.idTopic, idTopic)) {
			this.idTopic = idTopic;
			this.isDirty = true;
			this.Topic = null;
		}
	}

	/**
	 * Get the txt_id_story
	 *
	 * @return the txt_id_story
	 */
	public String getTxtIdStory() {
		updateHitCount(HIT_TXT_ID_STORY);
		return txtIdStory;
	}

	/**
	 * Set the txt_id_story
	 *
	 * @param txtIdStory the txt_id_story to set
	 */
	public void setTxtIdStory(String txtIdStory) {
		if(isDifferent(this.txtIdStory, txtIdStory)) {
			this.txtIdStory = txtIdStory;
			this.isDirty = true;
		}
	}

	/**
	 * Get the txt_title
	 *
	 * @return the txt_title
	 */
	public String getTxtTitle() {
		updateHitCount(HIT_TXT_TITLE);
		return txtTitle;
	}

	/**
	 * Set the txt_title
	 *
	 * @param txtTitle the txt_title to set
	 */
	public void setTxtTitle(String txtTitle) {
		if(isDifferent(this.txtTitle, txtTitle)) {
			this.txtTitle = txtTitle;
			this.isDirty = true;
		}
	}

	/**
	 * Get the txt_subtitle
	 *
	 * @return the txt_subtitle
	 */
	public String getTxtSubtitle() {
		updateHitCount(HIT_TXT_SUBTITLE);
		return txtSubtitle;
	}

	/**
	 * Set the txt_subtitle
	 *
	 * @param txtSubtitle the txt_subtitle to set
	 */
	public void setTxtSubtitle(String txtSubtitle) {
		if(isDifferent(this.txtSubtitle, txtSubtitle)) {
			this.txtSubtitle = txtSubtitle;
			this.isDirty = true;
		}
	}

	/**
	 * Get the txt_url_story
	 *
	 * @return the txt_url_story
	 */
	public String getTxtUrlStory() {
		updateHitCount(HIT_TXT_URL_STORY);
		return txtUrlStory;
	}

	/**
	 * Set the txt_url_story
	 *
	 * @param txtUrlStory the txt_url_story to set
	 */
	public void setTxtUrlStory(String txtUrlStory) {
		if(isDifferent(this.txtUrlStory, txtUrlStory)) {
			this.txtUrlStory = txtUrlStory;
			this.isDirty = true;
		}
	}

	/**
	 * Get the txt_url_image
	 *
	 * @return the txt_url_image
	 */
	public String getTxtUrlImage() {
		updateHitCount(HIT_TXT_URL_IMAGE);
		return txtUrlImage;
	}

	/**
	 * Set the txt_url_image
	 *
	 * @param txtUrlImage the txt_url_image to set
	 */
	public void setTxtUrlImage(String txtUrlImage) {
		if(isDifferent(this.txtUrlImage, txtUrlImage)) {
			this.txtUrlImage = txtUrlImage;
			this.isDirty = true;
		}
	}

	/**
	 * Get the dtm_first_published
	 *
	 * @return the dtm_first_published
	 */
	public Timestamp getDtmFirstPublished() {
		updateHitCount(HIT_DTM_FIRST_PUBLISHED);
		return dtmFirstPublished;
	}

	/**
	 * Set the dtm_first_published
	 *
	 * @param dtmFirstPublished the dtm_first_published to set
	 */
	public void setDtmFirstPublished(Timestamp dtmFirstPublished) {
		if(isDifferent(this.dtmFirstPublished, dtmFirstPublished)) {
			this.dtmFirstPublished = dtmFirstPublished;
			this.isDirty = true;
		}
	}

	/**
	 * Get the fl_is_evaluated
	 *
	 * @return the fl_is_evaluated
	 */
	public Boolean getFlIsEvaluated() {
		updateHitCount(HIT_FL_IS_EVALUATED);
		return flIsEvaluated;
	}

	/**
	 * Set the fl_is_evaluated
	 *
	 * @param flIsEvaluated the fl_is_evaluated to set
	 */
	public void setFlIsEvaluated(Boolean flIsEvaluated) {
		if(isDifferent(this.flIsEvaluated, flIsEvaluated)) {
			this.flIsEvaluated = flIsEvaluated;
			this.isDirty = true;
		}
	}

	/**
	 * Validate this model instance and return the validation bean - so that
	 * the validation results can be shown to the user in a friendly manner
	 *
	 * @return the validaton instance
         */
	@Override
	public ValidationBean validate() {
		ValidationBean validationBean = new ValidationBean();
		// Every field is read with toString, so any null field makes validate throw a
		// NullPointerException. All ten fields must be set first.
		ValidationFieldBean idAuthorValidationFieldBean = new BigintValidator("id_author", idAuthor.toString(), 0, 0, false).validate();
		// The foreign key is checked against the database, not just for format. Each validate call
		// makes one lookup for Author and one for Topic.
		idAuthorValidationFieldBean.setIsIncorrectForeignKey(!AuthorQuestion.internalDoesPrimaryKeyExist(idAuthor));
		validationBean.addValidationFieldBean(idAuthorValidationFieldBean);
		ValidationFieldBean idTopicValidationFieldBean = new BigintValidator("id_topic", idTopic.toString(), 0, 0, false).validate();
		idTopicValidationFieldBean.setIsIncorrectForeignKey(!TopicQuestion.internalDoesPrimaryKeyExist(idTopic));
		validationBean.addValidationFieldBean(idTopicValidationFieldBean);
		// txt_id_story may be up to 256 characters. The other text fields below allow up to 1024.
		validationBean.addValidationFieldBean(new VarcharValidator("txt_id_story", txtIdStory.toString(), 0, 256, false).validate());
		validationBean.addValidationFieldBean(new VarcharValidator("txt_title", txtTitle.toString(), 0, 1024, false).validate());
		validationBean.addValidationFieldBean(new VarcharValidator("txt_subtitle", txtSubtitle.toString(), 0, 1024, false).validate());
		validationBean.addValidationFieldBean(new VarcharValidator("txt_url_story", txtUrlStory.toString(), 0, 1024, false).validate());
		validationBean.addValidationFieldBean(new VarcharValidator("txt_url_image", txtUrlImage.toString(), 0, 1024, false).validate());
		validationBean.addValidationFieldBean(new DatetimeValidator("dtm_first_published", dtmFirstPublished.toString(), 0, 0, false).validate());
		validationBean.addValidationFieldBean(new BooleanValidator("fl_is_evaluated", flIsEvaluated.toString(), 0, 0, false).validate());
		return(validationBean);
	}

	/**
	 * Return the string representation of this model
	 */
	@Override
	public String toString() {
		StringBuilder stringBuilder = new StringBuilder();
		// This reads the fields directly, so it does not change the hit counts and shows null
		// fields as "null".
		stringBuilder.append("Model: 'Story'\n").append("  Field: 'idStory:").append(idStory).append("'\n").append("  Field: 'idAuthor:").append(idAuthor).append("'\n").append("  Field: 'idTopic:").append(idTopic).append("'\n").append("  Field: 'txtIdStory:").append(txtIdStory).append("'\n").append("  Field: 'txtTitle:").append(txtTitle).append("'\n").append("  Field: 'txtSubtitle:").append(txtSubtitle).append("'\n").append("  Field: 'txtUrlStory:").append(txtUrlStory).append("'\n").append("  Field: 'txtUrlImage:").append(txtUrlImage).append("'\n").append("  Field: 'dtmFirstPublished:").append(dtmFirstPublished).append("'\n").append("  Field: 'flIsEvaluated:").append(flIsEvaluated).append("'\n");
		return(stringBuilder.toString());
	}

	/**
	 * Get all of the fields and their values as a JSON Object
	 *
	 * @return a JSON Object instance
	 */
	@Override
	public JSONObject getToJSON() {
		return(toJSON());
	}


	/**
	 * Return the JSONObject representation of this model
	 */
	@Override
	public JSONObject toJSON() {
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("type", "table");
		jsonObject.put("name", "Story");
		JSONObject fieldsObject = new JSONObject();
		// The getters are used, so every toJSON call adds 10 to the total and 1 to each field's
		// count. toString reads the fields directly and counts nothing.
		ModelBaseHelper.addtoJSONObject(fieldsObject, "idStory", getIdStory());
		ModelBaseHelper.addtoJSONObject(fieldsObject, "idAuthor", getIdAuthor());
		ModelBaseHelper.addtoJSONObject(fieldsObject, "idTopic", getIdTopic());
		ModelBaseHelper.addtoJSONObject(fieldsObject, "txtIdStory", getTxtIdStory());
		ModelBaseHelper.addtoJSONObject(fieldsObject, "txtTitle", getTxtTitle());
		ModelBaseHelper.addtoJSONObject(fieldsObject, "txtSubtitle", getTxtSubtitle());
		ModelBaseHelper.addtoJSONObject(fieldsObject, "txtUrlStory", getTxtUrlStory());
		ModelBaseHelper.addtoJSONObject(fieldsObject, "txtUrlImage", getTxtUrlImage());
		ModelBaseHelper.addtoJSONObject(fieldsObject, "dtmFirstPublished", getDtmFirstPublished());
		ModelBaseHelper.addtoJSONObject(fieldsObject, "flIsEvaluated", getFlIsEvaluated());
		jsonObject.put("fields", fieldsObject);
		return(jsonObject);
	}

	/**
	 * Get all of the fields and their values as a JSON String
	 *
	 * @return a JSON string
	 */
	@Override
	public String toJsonString() {
		return(toJSON().toString());
	}


	/**
	 * Get all of the fields and their values as a JSON String
	 *
	 * @return a JSON string
	 */
	@Override
	public String getJsonString() {
		return(toJsonString());
	}


	/**
	 * Get the hit count for this model.  This will return the string form of a
	 *    JSON object that contains the key/pair values.
	 * <pre>
	 * {
	 *      "type": "Story",
	 *    "total": 0,
	 *    "idStory": 0,
	 *    "idAuthor": 0,
	 *    "idTopic": 0,
	 *    "txtIdStory": 0,
	 *    "txtTitle": 0,
	 *    "txtSubtitle": 0,
	 *    "txtUrlStory": 0,
	 *    "txtUrlImage": 0,
	 *    "dtmFirstPublished": 0,
	 *    "flIsEvaluated": 0
	 * }
	 * </pre>
	 *
	 * @return a JSON string representing the counts
	 */
	public static String getHitCountJson() {
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("type", "Story");
		// The keys here are the camel-case field names, not the column names held in HIT_FIELDS.
		jsonObject.put("total", HIT_COUNTS[HIT_TOTAL]);
		jsonObject.put("idStory", HIT_COUNTS[HIT_ID_STORY]);
		jsonObject.put("idAuthor", HIT_COUNTS[HIT_ID_AUTHOR]);
		jsonObject.put("idTopic", HIT_COUNTS[HIT_ID_TOPIC]);
		jsonObject.put("txtIdStory", HIT_COUNTS[HIT_TXT_ID_STORY]);
		jsonObject.put("txtTitle", HIT_COUNTS[HIT_TXT_TITLE]);
		jsonObject.put("txtSubtitle", HIT_COUNTS[HIT_TXT_SUBTITLE]);
		jsonObject.put("txtUrlStory", HIT_COUNTS[HIT_TXT_URL_STORY]);
		jsonObject.put("txtUrlImage", HIT_COUNTS[HIT_TXT_URL_IMAGE]);
		jsonObject.put("dtmFirstPublished", HIT_COUNTS[HIT_DTM_FIRST_PUBLISHED]);
		jsonObject.put("flIsEvaluated", HIT_COUNTS[HIT_FL_IS_EVALUATED]);
		return(jsonObject.toString());
	}


}
