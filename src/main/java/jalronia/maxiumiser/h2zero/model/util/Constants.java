/*
 * Gives each database table a binder string and each of its fields a camelCase field-name string,
 * all as public static final constants. The binders come first, in the order DB_VERSION, USER,
 * TOPIC, AUTHOR_STATUS, AUTHOR, STORY_STATISTIC, STORY. The field constants follow in the same
 * table order, each named with its table's binder as a prefix. The class holds no state and no
 * methods, so nothing needs to be called in any order, and code reads the strings directly.
 */
package jalronia.maxiumiser.h2zero.model.util;

/**
 * Each field is a constant variable, so Java inlines its value into any class that reads it; after
 * changing a value, those classes must be recompiled too.
 */
public class Constants {
	/**
	 * DbVersionUpdater, StoryStatisticUpdater and StoryUpdater each declare their own BINDER
	 * literal with the same text as the matching constant here, so a rename here does not reach
	 * them.
	 */
	public static final String DB_VERSION_BINDER = "DB_VERSION";
	public static final String USER_BINDER = "USER";
	public static final String TOPIC_BINDER = "TOPIC";
	public static final String AUTHOR_STATUS_BINDER = "AUTHOR_STATUS";
	public static final String AUTHOR_BINDER = "AUTHOR";
	public static final String STORY_STATISTIC_BINDER = "STORY_STATISTIC";
	public static final String STORY_BINDER = "STORY";
	/**
	 * The value for num_db_version, the column that DbVersionUpdater's SQL sets, is numDbVersion:
	 * the underscores are dropped and the letter after each one is capitalised.
	 */
	public static final String DB_VERSION_ID_DB_VERSION = "idDbVersion";
	public static final String DB_VERSION_NUM_DB_VERSION = "numDbVersion";
	public static final String USER_ID_USER = "idUser";
	public static final String USER_NM_USERNAME = "nmUsername";
	public static final String USER_TXT_ID_MEDIUM = "txtIdMedium";
	public static final String USER_TXT_ADDRESS_EMAIL = "txtAddressEmail";
	public static final String USER_DTM_SUBSCRIPTION_STARTS = "dtmSubscriptionStarts";
	public static final String USER_DTM_SUBSCRIPTION_ENDS = "dtmSubscriptionEnds";
	public static final String USER_NUM_FOLLOWERS = "numFollowers";
	public static final String USER_NUM_FOLLOWING = "numFollowing";
	public static final String USER_NUM_IGNORE_STORIES_OLDER_THAN = "numIgnoreStoriesOlderThan";
	public static final String USER_NUM_MIN_AUTHOR_FOLLOWERS = "numMinAuthorFollowers";
	public static final String USER_NUM_MAX_STORIES_PER_TOPIC = "numMaxStoriesPerTopic";
	public static final String USER_NUM_EVALUATE_AUTHORS_AFTER_DAYS = "numEvaluateAuthorsAfterDays";
	public static final String USER_NUM_EVALUATE_AUTHORS_AFTER_FOLLOWERS = "numEvaluateAuthorsAfterFollowers";
	public static final String USER_FL_HAS_SELECTED_TOPICS = "flHasSelectedTopics";
	public static final String USER_FL_EVALUATE_TRENDING_STORIES = "flEvaluateTrendingStories";
	public static final String USER_FL_STORIES_FROM_KNOWN_AUTHORS = "flStoriesFromKnownAuthors";
	public static final String USER_TXT_URL_USER = "txtUrlUser";
	public static final String USER_TXT_URL_USER_AVATAR = "txtUrlUserAvatar";
	public static final String USER_DTM_LAST_REFRESH_FOLLOWERSINGS = "dtmLastRefreshFollowersings";
	public static final String USER_DTM_LAST_REFRESH_STORIES = "dtmLastRefreshStories";
	public static final String TOPIC_ID_TOPIC = "idTopic";
	public static final String TOPIC_NM_TOPIC = "nmTopic";
	public static final String TOPIC_TXT_SLUG_TOPIC = "txtSlugTopic";
	public static final String TOPIC_TXT_TOPIC_RELATED = "txtTopicRelated";
	public static final String TOPIC_FL_IS_SELECTED = "flIsSelected";
	public static final String TOPIC_FL_IS_CUSTOM = "flIsCustom";
	public static final String TOPIC_FL_IS_UPDATING = "flIsUpdating";
	/**
	 * Values are not unique across tables: numFollowers appears here, at USER_NUM_FOLLOWERS and at
	 * AUTHOR_NUM_FOLLOWERS, so a value alone cannot say which table it came from; pair it with the
	 * binder.
	 */
	public static final String TOPIC_NUM_FOLLOWERS = "numFollowers";
	public static final String TOPIC_NUM_STORIES = "numStories";
	public static final String TOPIC_DTM_LAST_UPDATE = "dtmLastUpdate";
	public static final String AUTHOR_STATUS_ID_AUTHOR_STATUS = "idAuthorStatus";
	public static final String AUTHOR_STATUS_TXT_AUTHOR_STATUS = "txtAuthorStatus";
	public static final String AUTHOR_STATUS_TXT_DESC_AUTHOR_STATUS = "txtDescAuthorStatus";
	public static final String AUTHOR_ID_AUTHOR = "idAuthor";
	/**
	 * This has the same value as AUTHOR_STATUS_ID_AUTHOR_STATUS; STORY_ID_AUTHOR and
	 * STORY_ID_TOPIC below likewise repeat AUTHOR_ID_AUTHOR and TOPIC_ID_TOPIC.
	 */
	public static final String AUTHOR_ID_AUTHOR_STATUS = "idAuthorStatus";
	public static final String AUTHOR_TXT_ID_MEDIUM = "txtIdMedium";
	public static final String AUTHOR_NM_AUTHOR = "nmAuthor";
	public static final String AUTHOR_NM_USERNAME = "nmUsername";
	public static final String AUTHOR_TXT_BIO = "txtBio";
	public static final String AUTHOR_TXT_URL_CACHE_IMAGE = "txtUrlCacheImage";
	public static final String AUTHOR_NUM_FOLLOWING = "numFollowing";
	public static final String AUTHOR_NUM_FOLLOWERS = "numFollowers";
	public static final String AUTHOR_DTM_STARTED_FOLLOWING = "dtmStartedFollowing";
	public static final String AUTHOR_FL_IS_UPDATING = "flIsUpdating";
	public static final String AUTHOR_FL_AUTHOR_IS_FOLLOWING_USER = "flAuthorIsFollowingUser";
	public static final String AUTHOR_FL_AUTHOR_IS_FOLLOWED_BY_USER = "flAuthorIsFollowedByUser";
	/**
	 * Besides its id, STORY_STATISTIC has one found count and six ignored counts: the general
	 * numIgnored plus five with a reason in the name.
	 */
	public static final String STORY_STATISTIC_ID_STORY_STATISTIC = "idStoryStatistic";
	public static final String STORY_STATISTIC_NUM_FOUND = "numFound";
	public static final String STORY_STATISTIC_NUM_IGNORED = "numIgnored";
	public static final String STORY_STATISTIC_NUM_IGNORED_AUTHOR_TOO_FEW_FOLLOWERS = "numIgnoredAuthorTooFewFollowers";
	public static final String STORY_STATISTIC_NUM_IGNORED_AUTHOR_ALREADY_KNOWN = "numIgnoredAuthorAlreadyKnown";
	public static final String STORY_STATISTIC_NUM_IGNORED_STORY_ALREADY_KNOWN = "numIgnoredStoryAlreadyKnown";
	public static final String STORY_STATISTIC_NUM_IGNORED_STORY_TOO_OLD = "numIgnoredStoryTooOld";
	public static final String STORY_STATISTIC_NUM_IGNORED_STORY_OVER_LIMIT = "numIgnoredStoryOverLimit";
	/**
	 * idStory and txtIdStory are different fields of STORY; mixing up the two constants still
	 * compiles without error, since both are plain strings.
	 */
	public static final String STORY_ID_STORY = "idStory";
	public static final String STORY_ID_AUTHOR = "idAuthor";
	public static final String STORY_ID_TOPIC = "idTopic";
	public static final String STORY_TXT_ID_STORY = "txtIdStory";
	public static final String STORY_TXT_TITLE = "txtTitle";
	public static final String STORY_TXT_SUBTITLE = "txtSubtitle";
	public static final String STORY_TXT_URL_STORY = "txtUrlStory";
	public static final String STORY_TXT_URL_IMAGE = "txtUrlImage";
	public static final String STORY_DTM_FIRST_PUBLISHED = "dtmFirstPublished";
	public static final String STORY_FL_IS_EVALUATED = "flIsEvaluated";
}
