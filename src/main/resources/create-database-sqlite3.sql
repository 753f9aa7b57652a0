-- Schema of the Maxiumiser Desktop database. Run once, when the database holds no topics.
-- Ids are "integer primary key" so that SQLite assigns them and returns them as generated keys.
-- Datetimes are stored as epoch milliseconds and booleans as 0 or 1.

create table if not exists db_version (
	id_db_version integer primary key,
	num_db_version bigint not null
);

create table if not exists user (
	id_user integer primary key,
	nm_username varchar(256) not null,
	txt_id_medium varchar(256) not null,
	txt_address_email varchar(256),
	dtm_subscription_starts datetime,
	dtm_subscription_ends datetime,
	num_followers int not null,
	num_following int not null,
	num_ignore_stories_older_than int not null,
	num_min_author_followers int not null,
	num_max_stories_per_topic int not null,
	num_evaluate_authors_after_days int not null,
	num_evaluate_authors_after_followers int not null,
	fl_has_selected_topics boolean not null,
	fl_evaluate_trending_stories boolean not null,
	fl_stories_from_known_authors boolean not null,
	txt_url_user varchar(512) not null,
	txt_url_user_avatar varchar(512) not null,
	dtm_last_refresh_followersings datetime,
	dtm_last_refresh_stories datetime
);

create table if not exists topic (
	id_topic integer primary key,
	nm_topic varchar(256) not null,
	txt_slug_topic varchar(256) not null unique,
	txt_topic_related varchar(256) not null,
	fl_is_selected boolean not null,
	fl_is_custom boolean not null,
	fl_is_updating boolean not null,
	num_followers bigint not null,
	num_stories bigint not null,
	dtm_last_update datetime
);

create table if not exists author_status (
	id_author_status integer primary key,
	txt_author_status varchar(256) not null,
	txt_desc_author_status varchar(256)
);

create table if not exists author (
	id_author integer primary key,
	id_author_status bigint references author_status(id_author_status),
	txt_id_medium varchar(256) not null unique,
	nm_author varchar(256) not null,
	nm_username varchar(256) not null,
	txt_bio varchar(512) not null,
	txt_url_cache_image varchar(512) not null,
	num_following bigint,
	num_followers bigint,
	dtm_started_following datetime,
	fl_is_updating boolean,
	fl_author_is_following_user boolean,
	fl_author_is_followed_by_user boolean
);

create table if not exists story_statistic (
	id_story_statistic integer primary key,
	num_found int not null,
	num_ignored int not null,
	num_ignored_author_too_few_followers int not null,
	num_ignored_author_already_known int not null,
	num_ignored_story_already_known int not null,
	num_ignored_story_too_old int not null,
	num_ignored_story_over_limit int not null
);

create table if not exists story (
	id_story integer primary key,
	id_author bigint not null references author(id_author),
	id_topic bigint not null references topic(id_topic),
	txt_id_story varchar(256) not null unique,
	txt_title varchar(1024) not null,
	txt_subtitle varchar(1024) not null,
	txt_url_story varchar(1024) not null,
	txt_url_image varchar(1024) not null,
	dtm_first_published datetime not null,
	fl_is_evaluated boolean not null
);

-- The ids equal the AuthorStatus constants; AuthorFinder selects TO_BE_EVALUATED by its text.
insert or ignore into author_status (id_author_status, txt_author_status, txt_desc_author_status) values (1, 'WAITING', 'Seen through a story, not yet decided');
insert or ignore into author_status (id_author_status, txt_author_status, txt_desc_author_status) values (2, 'TO_BE_EVALUATED', 'Followed, to be evaluated');
insert or ignore into author_status (id_author_status, txt_author_status, txt_desc_author_status) values (3, 'FOLLOWED', 'Kept and known');
insert or ignore into author_status (id_author_status, txt_author_status, txt_desc_author_status) values (4, 'IGNORED', 'Ignored');
