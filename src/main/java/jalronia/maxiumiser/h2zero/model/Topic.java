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
import jalronia.maxiumiser.h2zero.finder.TopicFinder;

/**
 * The model class to represent the database table topic
 *
 */
public class Topic extends ModelBase {
  private static final String BINDER = "TOPIC";

  public static final String PRIMARY_KEY_FIELD = "id_topic";

  private static final String SQL_INSERT = "insert into topic (nm_topic, txt_slug_topic, txt_topic_related, fl_is_selected, fl_is_custom, fl_is_updating, num_followers, num_stories, dtm_last_update) values (?, ?, ?, ?, ?, ?, ?, ?, ?)";
  private static final String SQL_UPDATE = "update topic set nm_topic = ?, txt_slug_topic = ?, txt_topic_related = ?, fl_is_selected = ?, fl_is_custom = ?, fl_is_updating = ?, num_followers = ?, num_stories = ?, dtm_last_update = ? where id_topic = ?";
  private static final String SQL_DELETE = "delete from topic where id_topic = ?";
  private static final String SQL_ENSURE = "select id_topic from topic where nm_topic = ? and txt_slug_topic = ? and txt_topic_related = ? and fl_is_selected = ? and fl_is_custom = ? and fl_is_updating = ? and num_followers = ? and num_stories = ? and dtm_last_update = ?";

  /**
   * Each constant is an index into both HIT_FIELDS and HIT_COUNTS. Its value must equal the
   * position of its column name in HIT_FIELDS.
   */
  public static final int HIT_TOTAL = 0;
  public static final int HIT_ID_TOPIC = 1;
  public static final int HIT_NM_TOPIC = 2;
  public static final int HIT_TXT_SLUG_TOPIC = 3;
  public static final int HIT_TXT_TOPIC_RELATED = 4;
  public static final int HIT_FL_IS_SELECTED = 5;
  public static final int HIT_FL_IS_CUSTOM = 6;
  public static final int HIT_FL_IS_UPDATING = 7;
  public static final int HIT_NUM_FOLLOWERS = 8;
  public static final int HIT_NUM_STORIES = 9;
  public static final int HIT_DTM_LAST_UPDATE = 10;

  private static final String[] HIT_FIELDS = new String[]{"TOTAL", "id_topic", "nm_topic", "txt_slug_topic", "txt_topic_related", "fl_is_selected", "fl_is_custom", "fl_is_updating", "num_followers", "num_stories", "dtm_last_update"};
  /**
   * Shared by every Topic instance and indexed by the HIT_ constants. It must hold exactly one
   * slot per entry in HIT_FIELDS: eleven here, with slot 0 as the running total. Adding a column
   * means adding a constant, a name and a zero in matching positions.
   */
  private static int[] HIT_COUNTS = new int[]{0,0,0,0,0,0,0,0,0,0,0};

  // the field definitions
  private Long idTopic = null;
  private String nmTopic = null;
  private String txtSlugTopic = null;
  private String txtTopicRelated = null;
  private Boolean flIsSelected = null;
  private Boolean flIsCustom = null;
  private Boolean flIsUpdating = null;
  private Long numFollowers = null;
  private Long numStories = null;
  private Timestamp dtmLastUpdate = null;

  /**
   * The topic constructor to construct a new Topic from the fields, where the dtm_last_update should be a java.sql.Timestamp field
   * 
   * @param idTopic The id_topic field
   * @param nmTopic The nm_topic field
   * @param txtSlugTopic The txt_slug_topic field
   * @param txtTopicRelated The txt_topic_related field
   * @param flIsSelected The fl_is_selected field
   * @param flIsCustom The fl_is_custom field
   * @param flIsUpdating The fl_is_updating field
   * @param numFollowers The num_followers field
   * @param numStories The num_stories field
   * @param dtmLastUpdate The dtm_last_update field
   */
  public Topic(Long idTopic, String nmTopic, String txtSlugTopic, String txtTopicRelated, Boolean flIsSelected, Boolean flIsCustom, Boolean flIsUpdating, Long numFollowers, Long numStories, Timestamp dtmLastUpdate) {
    this.idTopic = idTopic;
    this.nmTopic = nmTopic;
    this.txtSlugTopic = txtSlugTopic;
    this.txtTopicRelated = txtTopicRelated;
    this.flIsSelected = flIsSelected;
    this.flIsCustom = flIsCustom;
    this.flIsUpdating = flIsUpdating;
    this.numFollowers = numFollowers;
    this.numStories = numStories;

    this.dtmLastUpdate = dtmLastUpdate;
  }

  /**
   * The topic constructor to construct a new Topic from the fields, this will set the
   * dtm_last_update field to null.
   * 
   * @param idTopic The id_topic field
   * @param nmTopic The nm_topic field
   * @param txtSlugTopic The txt_slug_topic field
   * @param txtTopicRelated The txt_topic_related field
   * @param flIsSelected The fl_is_selected field
   * @param flIsCustom The fl_is_custom field
   * @param flIsUpdating The fl_is_updating field
   * @param numFollowers The num_followers field
   * @param numStories The num_stories field
   */
  public Topic(Long idTopic, String nmTopic, String txtSlugTopic, String txtTopicRelated, Boolean flIsSelected, Boolean flIsCustom, Boolean flIsUpdating, Long numFollowers, Long numStories) {
    this.idTopic = idTopic;
    this.nmTopic = nmTopic;
    this.txtSlugTopic = txtSlugTopic;
    this.txtTopicRelated = txtTopicRelated;
    this.flIsSelected = flIsSelected;
    this.flIsCustom = flIsCustom;
    this.flIsUpdating = flIsUpdating;
    this.numFollowers = numFollowers;
    this.numStories = numStories;
    // The bean starts with no timestamp; insert and update write whatever dtmLastUpdate holds at
    // that time.
    this.dtmLastUpdate = null;
  }

  /**
   * Determine whether this model bean is has had its primary key set (i.e. we can call save)
   * @return whether the primary key has been set
   */
  @Override
  public boolean primaryKeySet() {
    // Only idTopic decides this. insert needs it false, and update, delete and refresh need it
    // true.
    return(null != idTopic);
  }

  /**
   * Insert the current model bean into the database, this will populate the bean with the
   * automatically generated primary key.  If the primary key is set on the bean, then a
   * {@link H2ZeroPrimaryKeyException} will be thrown.
   * 
   * If any of the fields of this bean are what are in the 'unique key', then a {@link SQLException}
   * will be thrown with details of the unique key that is in violation.
   * 
   * @param connection The database connection to use
   * 
   * @throws SQLException If there was a problem with the insertion, unique key(s) SQL Exception will be thrown
   * @throws H2ZeroPrimaryKeyException If there was no generated primary key return by the database.
   */
  @Override
  public void insert(Connection connection) throws SQLException, H2ZeroPrimaryKeyException {
    // Any bean holding an id is refused, including one loaded from the table.
    if(primaryKeySet()) {
      throw new H2ZeroPrimaryKeyException("Cannot insert topic model when primary key is not null.");
    }
    PreparedStatement preparedStatement = null;
    ResultSet resultSet = null;
    try {
      // Parameters 1 to 9 follow the column order of SQL_INSERT. SQL_ENSURE and the first nine
      // parameters of SQL_UPDATE use the same order, so a change to one statement means changing
      // all three sets of bindings.
      preparedStatement = connection.prepareStatement(SQL_INSERT, Statement.RETURN_GENERATED_KEYS);
      ConnectionManager.setVarchar(preparedStatement, 1, nmTopic);
      ConnectionManager.setVarchar(preparedStatement, 2, txtSlugTopic);
      ConnectionManager.setVarchar(preparedStatement, 3, txtTopicRelated);
      ConnectionManager.setBoolean(preparedStatement, 4, flIsSelected);
      ConnectionManager.setBoolean(preparedStatement, 5, flIsCustom);
      ConnectionManager.setBoolean(preparedStatement, 6, flIsUpdating);
      ConnectionManager.setBigint(preparedStatement, 7, numFollowers);
      ConnectionManager.setBigint(preparedStatement, 8, numStories);
      ConnectionManager.setDatetime(preparedStatement, 9, dtmLastUpdate);
      preparedStatement.executeUpdate();

      // The generated key is read from the first column of the returned keys. If none comes back,
      // the exception is thrown after the row has already been written.
      resultSet = preparedStatement.getGeneratedKeys();
      if(resultSet.next()) {
        this.idTopic = resultSet.getLong(1);
      } else {
        throw new H2ZeroPrimaryKeyException("Could not get return value for primary key!");
      }
    } finally {
      ConnectionManager.closeAll(resultSet, preparedStatement);
    }
  }

  /**
   * Ensure that the values that are populated in the bean are actually in the database.
   * This will check the 'unique key'(s) and either insert or set the primary key
   * 
   * @param connection The database connection to use
   * 
   * @throws SQLException If there was a problem with the insertion, unique key(s) SQL Exception will be thrown
   * @throws H2ZeroPrimaryKeyException If the primary key that was returned was null
   */
  @Override
  public void ensure(Connection connection) throws SQLException, H2ZeroPrimaryKeyException {
    PreparedStatement preparedStatement = null;
    ResultSet resultSet = null;
    try {
      // All nine non-key columns are compared, bound in the same order as in SQL_ENSURE. A bean
      // that differs from a stored row in any column is treated as absent and inserted.
      preparedStatement = connection.prepareStatement(SQL_ENSURE);
      ConnectionManager.setVarchar(preparedStatement, 1, nmTopic);
      ConnectionManager.setVarchar(preparedStatement, 2, txtSlugTopic);
      ConnectionManager.setVarchar(preparedStatement, 3, txtTopicRelated);
      ConnectionManager.setBoolean(preparedStatement, 4, flIsSelected);
      ConnectionManager.setBoolean(preparedStatement, 5, flIsCustom);
      ConnectionManager.setBoolean(preparedStatement, 6, flIsUpdating);
      ConnectionManager.setBigint(preparedStatement, 7, numFollowers);
      ConnectionManager.setBigint(preparedStatement, 8, numStories);
      ConnectionManager.setDatetime(preparedStatement, 9, dtmLastUpdate);
      resultSet = preparedStatement.executeQuery();

      // If several rows hold the same nine values, only the first one is used. A found row sets
      // idTopic without marking the bean dirty. When no row matches, insert runs, and it throws
      // H2ZeroPrimaryKeyException if idTopic was already set.
      if(resultSet.next()) {
        this.idTopic = resultSet.getLong(1);
      } else {
        insert(connection);
      }
    } finally {
      ConnectionManager.closeAll(resultSet, preparedStatement);
    }
  }

  /**
   * Update the database table with this bean.  If the primary key on this bean 
   * has not been set, then a {@link H2ZeroPrimaryKeyException} exception will be thrown.
   * 
   * If the primary key does not exist in the table, then nothing will have changed
   * within the database.
   * 
   * @param connection The database connection to use
   * 
   * @throws SQLException If there was a problem with the insertion, unique key(s) SQL Exception will be thrown
   * @throws H2ZeroPrimaryKeyException If the primary field has not been set on the bean.
   */
  @Override
  public void update(Connection connection) throws SQLException, H2ZeroPrimaryKeyException {
    if(!primaryKeySet()) {
      throw new H2ZeroPrimaryKeyException("Cannot update bean when primary key is null.");
    }

    // When isDirty is false no statement runs, even if the row has been changed or deleted
    // elsewhere.
    if(isDirty) {
      try (
        PreparedStatement preparedStatement = connection.prepareStatement(SQL_UPDATE)
      ) {
        ConnectionManager.setVarchar(preparedStatement, 1, nmTopic);
        ConnectionManager.setVarchar(preparedStatement, 2, txtSlugTopic);
        ConnectionManager.setVarchar(preparedStatement, 3, txtTopicRelated);
        ConnectionManager.setBoolean(preparedStatement, 4, flIsSelected);
        ConnectionManager.setBoolean(preparedStatement, 5, flIsCustom);
        ConnectionManager.setBoolean(preparedStatement, 6, flIsUpdating);
        ConnectionManager.setBigint(preparedStatement, 7, numFollowers);
        ConnectionManager.setBigint(preparedStatement, 8, numStories);
        ConnectionManager.setDatetime(preparedStatement, 9, dtmLastUpdate);
        // The key is bound last because SQL_UPDATE places the id_topic condition after the nine
        // set clauses.
        preparedStatement.setLong(10, idTopic);
        preparedStatement.executeUpdate();
        isDirty = false;
      }
    }
  }

  /**
   * Delete this bean from the database.  the primary key must be set on the bean otherwise
   * a {@link H2ZeroPrimaryKeyException} will be thrown.
   * 
   * @param connection The database connection to use
   * 
   * @throws SQLException If there was a problem with the insertion, unique key(s) SQL Exception will be thrown
   * @throws H2ZeroPrimaryKeyException If the primary field has not been set on the bean.

   */
  @Override
  public void delete(Connection connection) throws SQLException, H2ZeroPrimaryKeyException {
    if(!primaryKeySet()) {
      throw new H2ZeroPrimaryKeyException("Cannot delete bean when primary key is null.");
    }

    // idTopic is left set after the delete. The bean still reports primaryKeySet() and cannot be
    // passed to insert until the key is set back to null.
    try (
      PreparedStatement preparedStatement = connection.prepareStatement(SQL_DELETE);
    ) {
      preparedStatement.setLong(1, idTopic);
      preparedStatement.executeUpdate();
    }
  }

  /**
   * Refresh the current instance with the value in the database
   * 
   * @param connection The database connection to use
   * 
   * @throws SQLException If there was a problem with the insertion, unique key(s) SQL Exception will be thrown
   * @throws H2ZeroPrimaryKeyException If the primary field has not been set on the bean.
   * @throws H2ZeroFinderException If no matching row was found within the database.
   */
  @Override
  public void refresh(Connection connection) throws SQLException, H2ZeroPrimaryKeyException, H2ZeroFinderException {
    if(!primaryKeySet()) {
      throw new H2ZeroPrimaryKeyException("Cannot refresh model 'Topic' when primary key is null.");
    }

    // Copying from the fetched bean goes through its getters, so a refresh adds ten hits to the
    // total.
    Topic topic = TopicFinder.findByPrimaryKeySilent(connection, idTopic);

    if(null == topic) {
      // getPrimaryKey() here also counts one hit against id_topic.
      throw new H2ZeroFinderException("Could not find the model 'Topic' with primaryKey of " + getPrimaryKey());
    }

    // Every field is overwritten from the stored row, but isDirty is left as it was.
    this.idTopic = topic.getIdTopic();
    this.nmTopic = topic.getNmTopic();
    this.txtSlugTopic = topic.getTxtSlugTopic();
    this.txtTopicRelated = topic.getTxtTopicRelated();
    this.flIsSelected = topic.getFlIsSelected();
    this.flIsCustom = topic.getFlIsCustom();
    this.flIsUpdating = topic.getFlIsUpdating();
    this.numFollowers = topic.getNumFollowers();
    this.numStories = topic.getNumStories();
    this.dtmLastUpdate = topic.getDtmLastUpdate();
  }

  /**
   * Get the hit fields for this model
   * @return The hit fields for the model
   */
  public static String[] getHitFields() {
    return(HIT_FIELDS);
  }

  /**
   * Get the hit counts for this model
   * @return The hit counts for the model
   */
  public static int[] getHitCounts() {
    // Returns the live static array rather than a copy, so a caller writing into it changes the
    // counts seen by every instance.
    return(HIT_COUNTS);
  }

  /**
   * Every counted read bumps the total as well as its own slot. Passing HIT_TOTAL adds two to the
   * total. An index outside 0 to 10 throws ArrayIndexOutOfBoundsException after the total has
   * already been incremented.
   */
  public static void updateHitCount(int index) {
    HIT_COUNTS[HIT_TOTAL]++;
    HIT_COUNTS[index]++;
  }


  /**
   * Get the value of the primary key field in the database
   * @return The value of the primary key field in the database
   */
  public Long getPrimaryKey() {
    updateHitCount(HIT_ID_TOPIC);
    return(idTopic);
  }

  /**
   * Set the value of the primary key field in the database - this will flag the 
   * instance as having been modified and will require updating the database
   * @param idTopic The value of the primary key field in the database
   */
  public void setPrimaryKey(Long idTopic) {
    // isDirty is raised only when isDifferent reports a change, so setting the same value again
    // leaves an unchanged bean clean.
    if(isDifferent(this.idTopic, idTopic)) {
      this.idTopic = idTopic;
      this.isDirty = true;
    }
  }
  /**
   * Gets the id_topic field from the database.
   * @return The id_topic field
   */
  public Long getIdTopic() {
    updateHitCount(HIT_ID_TOPIC);
    return(idTopic);
  }

  /**
   * Sets the id_topic field from the database.
   * @param idTopic The id_topic field
   */
  public void setIdTopic(Long idTopic) {
    // Same effect as setPrimaryKey: both write idTopic and mark the bean dirty on a change.
    if(isDifferent(this.idTopic, idTopic)) {
      this.idTopic = idTopic;
      this.isDirty = true;
    }
  }
  /**
   * Gets the nm_topic field from the database.
   * @return The nm_topic field
   */
  public String getNmTopic() {
    updateHitCount(HIT_NM_TOPIC);
    return(nmTopic);
  }

  /**
   * Sets the nm_topic field from the database.
   * @param nmTopic The nm_topic field
   */
  public void setNmTopic(String nmTopic) {
    if(isDifferent(this.nmTopic, nmTopic)) {
      this.nmTopic = nmTopic;
      this.isDirty = true;
    }
  }
  /**
   * Gets the txt_slug_topic field from the database.
   * @return The txt_slug_topic field
   */
  public String getTxtSlugTopic() {
    updateHitCount(HIT_TXT_SLUG_TOPIC);
    return(txtSlugTopic);
  }

  /**
   * Sets the txt_slug_topic field from the database.
   * @param txtSlugTopic The txt_slug_topic field
   */
  public void setTxtSlugTopic(String txtSlugTopic) {
    if(isDifferent(this.txtSlugTopic, txtSlugTopic)) {
      this.txtSlugTopic = txtSlugTopic;
      this.isDirty = true;
    }
  }
  /**
   * Gets the txt_topic_related field from the database.
   * @return The txt_topic_related field
   */
  public String getTxtTopicRelated() {
    updateHitCount(HIT_TXT_TOPIC_RELATED);
    return(txtTopicRelated);
  }

  /**
   * Sets the txt_topic_related field from the database.
   * @param txtTopicRelated The txt_topic_related field
   */
  public void setTxtTopicRelated(String txtTopicRelated) {
    if(isDifferent(this.txtTopicRelated, txtTopicRelated)) {
      this.txtTopicRelated = txtTopicRelated;
      this.isDirty = true;
    }
  }
  /**
   * Gets the fl_is_selected field from the database.
   * @return The fl_is_selected field
   */
  public Boolean getFlIsSelected() {
    updateHitCount(HIT_FL_IS_SELECTED);
    return(flIsSelected);
  }

  /**
   * Sets the fl_is_selected field from the database.
   * @param flIsSelected The fl_is_selected field
   */
  public void setFlIsSelected(Boolean flIsSelected) {
    if(isDifferent(this.flIsSelected, flIsSelected)) {
      this.flIsSelected = flIsSelected;
      this.isDirty = true;
    }
  }

  /**
   * Gets the fl_is_custom field from the database.
   * @return The fl_is_custom field
   */
  public Boolean getFlIsCustom() {
    updateHitCount(HIT_FL_IS_CUSTOM);
    return(flIsCustom);
  }

  /**
   * Sets the fl_is_custom field from the database.
   * @param flIsCustom The fl_is_custom field
   */
  public void setFlIsCustom(Boolean flIsCustom) {
    if(isDifferent(this.flIsCustom, flIsCustom)) {
      this.flIsCustom = flIsCustom;
      this.isDirty = true;
    }
  }

  /**
   * Gets the fl_is_updating field from the database.
   * @return The fl_is_updating field
   */
  public Boolean getFlIsUpdating() {
    updateHitCount(HIT_FL_IS_UPDATING);
    return(flIsUpdating);
  }

  /**
   * Sets the fl_is_updating field from the database.
   * @param flIsUpdating The fl_is_updating field
   */
  public void setFlIsUpdating(Boolean flIsUpdating) {
    if(isDifferent(this.flIsUpdating, flIsUpdating)) {
      this.flIsUpdating = flIsUpdating;
      this.isDirty = true;
    }
  }

  /**
   * Gets the num_followers field from the database.
   * @return The num_followers field
   */
  public Long getNumFollowers() {
    updateHitCount(HIT_NUM_FOLLOWERS);
    return(numFollowers);
  }

  /**
   * Sets the num_followers field from the database.
   * @param numFollowers The num_followers field
   */
  public void setNumFollowers(Long numFollowers) {
    if(isDifferent(this.numFollowers, numFollowers)) {
      this.numFollowers = numFollowers;
      this.isDirty = true;
    }
  }
  /**
   * Gets the num_stories field from the database.
   * @return The num_stories field
   */
  public Long getNumStories() {
    updateHitCount(HIT_NUM_STORIES);
    return(numStories);
  }

  /**
   * Sets the num_stories field from the database.
   * @param numStories The num_stories field
   */
  public void setNumStories(Long numStories) {
    if(isDifferent(this.numStories, numStories)) {
      this.numStories = numStories;
      this.isDirty = true;
    }
  }
  /**
   * Gets the dtm_last_update field from the database.
   * @return The dtm_last_update field
   */
  public Timestamp getDtmLastUpdate() {
    updateHitCount(HIT_DTM_LAST_UPDATE);
    return(dtmLastUpdate);
  }

  /**
   * Sets the dtm_last_update field from the database.
   * @param dtmLastUpdate The dtm_last_update field
   */
  public void setDtmLastUpdate(Timestamp dtmLastUpdate) {
    if(isDifferent(this.dtmLastUpdate, dtmLastUpdate)) {
      this.dtmLastUpdate = dtmLastUpdate;
      this.isDirty = true;
    }
  }

  @Override
  public ValidationBean validate() {
    // Each value is turned into a string before its validator sees it. Only dtmLastUpdate may be
    // null, as beans built with the nine-argument constructor have; it is passed on as null.
    ValidationBean validationBean = new ValidationBean();
    validationBean.addValidationFieldBean(
      new VarcharValidator(
        "nm_topic",
        nmTopic.toString(),
        0,
        256,
        false
      ).validate()
    );
    validationBean.addValidationFieldBean(
      new VarcharValidator(
        "txt_slug_topic",
        txtSlugTopic.toString(),
        0,
        256,
        false
      ).validate()
    );
    validationBean.addValidationFieldBean(
      new VarcharValidator(
        "txt_topic_related",
        txtTopicRelated.toString(),
        0,
        256,
        false
      ).validate()
    );
    validationBean.addValidationFieldBean(
      new BooleanValidator(
        "fl_is_selected",
        flIsSelected.toString(),
        0,
        0,
        false
      ).validate()
    );
    validationBean.addValidationFieldBean(
      new BooleanValidator(
        "fl_is_custom",
        flIsCustom.toString(),
        0,
        0,
        false
      ).validate()
    );
    validationBean.addValidationFieldBean(
      new BooleanValidator(
        "fl_is_updating",
        flIsUpdating.toString(),
        0,
        0,
        false
      ).validate()
    );
    validationBean.addValidationFieldBean(
      new BigintValidator(
        "num_followers",
        numFollowers.toString(),
        0,
        0,
        false
      ).validate()
    );
    validationBean.addValidationFieldBean(
      new BigintValidator(
        "num_stories",
        numStories.toString(),
        0,
        0,
        false
      ).validate()
    );
    validationBean.addValidationFieldBean(
      new DatetimeValidator(
        "dtm_last_update",
        Objects.toString(dtmLastUpdate, null),
        0,
        0,
        true
      ).validate()
    );
    return(validationBean);
  }

  /**
   * Get the string representation of this model
   * @return The string representation of the model
   */
  @Override
  public String toString() {
    StringBuilder stringBuilder = new StringBuilder();
    stringBuilder.append("Model: 'Topic'\n");
    stringBuilder.append("  Field: 'idTopic:").append(idTopic).append("'\n");
    stringBuilder.append("  Field: 'nmTopic:").append(nmTopic).append("'\n");
    stringBuilder.append("  Field: 'txtSlugTopic:").append(txtSlugTopic).append("'\n");
    stringBuilder.append("  Field: 'txtTopicRelated:").append(txtTopicRelated).append("'\n");
    stringBuilder.append("  Field: 'flIsSelected:").append(flIsSelected).append("'\n");
    stringBuilder.append("  Field: 'flIsCustom:").append(flIsCustom).append("'\n");
    stringBuilder.append("  Field: 'flIsUpdating:").append(flIsUpdating).append("'\n");
    stringBuilder.append("  Field: 'numFollowers:").append(numFollowers).append("'\n");
    stringBuilder.append("  Field: 'numStories:").append(numStories).append("'\n");
    stringBuilder.append("  Field: 'dtmLastUpdate:").append(dtmLastUpdate).append("'\n");

    return(stringBuilder.toString());
  }

  @Override
  public JSONObject getToJSON() {
    // Alias of toJSON, so it counts hits the same way.
    return(toJSON());
  }


  /**
   * Fields are read through the getters, so each call adds one hit to every column and ten to the
   * total. toString reads the fields directly and counts nothing.
   */
  @Override
  public JSONObject toJSON() {
    JSONObject jsonObject = new JSONObject();
    jsonObject.put("type", "table");
    jsonObject.put("name", "Topic");
    JSONObject fieldsObject = new JSONObject();
    ModelBaseHelper.addtoJSONObject(fieldsObject, "idTopic", getIdTopic());
    ModelBaseHelper.addtoJSONObject(fieldsObject, "nmTopic", getNmTopic());
    ModelBaseHelper.addtoJSONObject(fieldsObject, "txtSlugTopic", getTxtSlugTopic());
    ModelBaseHelper.addtoJSONObject(fieldsObject, "txtTopicRelated", getTxtTopicRelated());
    ModelBaseHelper.addtoJSONObject(fieldsObject, "flIsSelected", getFlIsSelected());
    ModelBaseHelper.addtoJSONObject(fieldsObject, "flIsCustom", getFlIsCustom());
    ModelBaseHelper.addtoJSONObject(fieldsObject, "flIsUpdating", getFlIsUpdating());
    ModelBaseHelper.addtoJSONObject(fieldsObject, "numFollowers", getNumFollowers());
    ModelBaseHelper.addtoJSONObject(fieldsObject, "numStories", getNumStories());
    ModelBaseHelper.addtoJSONObject(fieldsObject, "dtmLastUpdate", getDtmLastUpdate());
    jsonObject.put("fields", fieldsObject);

    return(jsonObject);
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
   * Reads HIT_COUNTS directly, so producing this summary does not itself add hits.
   */
  public static String getHitCountJson() {
    JSONObject jsonObject = new JSONObject();
    jsonObject.put("type", "Topic");

    jsonObject.put("total", HIT_COUNTS[HIT_TOTAL]);
    jsonObject.put("idTopic", HIT_COUNTS[HIT_ID_TOPIC]);
    jsonObject.put("nmTopic", HIT_COUNTS[HIT_NM_TOPIC]);
    jsonObject.put("txtSlugTopic", HIT_COUNTS[HIT_TXT_SLUG_TOPIC]);
    jsonObject.put("txtTopicRelated", HIT_COUNTS[HIT_TXT_TOPIC_RELATED]);
    jsonObject.put("flIsSelected", HIT_COUNTS[HIT_FL_IS_SELECTED]);
    jsonObject.put("flIsCustom", HIT_COUNTS[HIT_FL_IS_CUSTOM]);
    jsonObject.put("flIsUpdating", HIT_COUNTS[HIT_FL_IS_UPDATING]);
    jsonObject.put("numFollowers", HIT_COUNTS[HIT_NUM_FOLLOWERS]);
    jsonObject.put("numStories", HIT_COUNTS[HIT_NUM_STORIES]);
    jsonObject.put("dtmLastUpdate", HIT_COUNTS[HIT_DTM_LAST_UPDATE]);
    return(jsonObject.toString());

  }
}
