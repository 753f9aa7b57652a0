package jalronia.maxiumiser.controller.waiting.thread;

import java.io.IOException;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.sql.Timestamp;

import javafx.application.Platform;
import javafx.scene.text.Text;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import jalronia.maxiumiser.MaxiumiserDesktopApplication;
import jalronia.maxiumiser.controller.waiting.BaseRefreshController;
import jalronia.maxiumiser.h2zero.finder.StoryFinder;
import jalronia.maxiumiser.h2zero.finder.StoryStatisticFinder;
import jalronia.maxiumiser.h2zero.finder.TopicFinder;
import jalronia.maxiumiser.h2zero.model.Author;
import jalronia.maxiumiser.h2zero.model.AuthorStatus;
import jalronia.maxiumiser.h2zero.model.Story;
import jalronia.maxiumiser.h2zero.model.StoryStatistic;
import jalronia.maxiumiser.h2zero.model.Topic;
import jalronia.maxiumiser.helper.AuthorHelper;
import jalronia.maxiumiser.helper.DataHelper;
import jalronia.maxiumiser.helper.DateHelper;
import jalronia.maxiumiser.helper.HttpHelper;

/**
 * Background refresh that gathers new stories for every selected topic and then records the counts
 * in one statistic row. Only numFoundForTopic is reset during a run, so the other counters
 * accumulate across all topics, and running the same instance again would add to the earlier
 * totals.
 */
public class RefreshStoriesThread extends BaseRefreshThread {
	protected int numFound = 0;
	protected int numIgnored = 0;

	protected int numFoundForTopic = 0;

	protected int numIgnoredAuthorTooFewFollowers = 0;
	protected int numIgnoredAuthorAlreadyKnown = 0;
	protected int numIgnoredStoryAlreadyKnown = 0;
	protected int numIgnoredStoryTooOld = 0;
	protected int numIgnoredStoryOverLimit = 0;

	/**
	 * Instantiate a new thread so that it can be executed later.
	 * 
	 * @param baseRefreshController The reference to the java fx waiting controller
	 * @param fxmlUpdateText        the text to update with on progress
	 * 
	 */
	public RefreshStoriesThread(BaseRefreshController baseRefreshController, Text fxmlUpdateText) {
		super(baseRefreshController, fxmlUpdateText);
	}

	public void run() {
		// The user's setting is an index into the limits table, not the limit itself. The chosen
		// entry's value is the most stories kept per topic.
		int maxNumToFind = DataHelper.MAX_STORIES_TO_RETRIEVE[MaxiumiserDesktopApplication.user.getNumMaxStoriesPerTopic()].value();
		for (Topic topic : TopicFinder.findAllSelectedSilent()) {
			// Checked once per topic, so a topic already in progress is finished. Statistics and
			// the refresh time are still saved after the loop stops early.
			if(shouldContinue) {
				// Reset for each topic, so the limit applies per topic and not to the whole
				// refresh.
				numFoundForTopic = 0;
				try {
					retrieveLatestStories(topic, maxNumToFind);
				} catch (IOException | InterruptedException | JSONException e) {
					// A failure is logged and the run moves on. The trending fetch below may still
					// run for this topic.
					MaxiumiserDesktopApplication.appendToDebugLog("Could not retrieve latest stories: " + e.getMessage());
				}
				
				// rather than hitting over and over again with the trending, only hit that if the user wants
				// to and we haven't found any more
				if(numFoundForTopic < maxNumToFind) {
					if(MaxiumiserDesktopApplication.user.getFlEvaluateTrendingStories()) {
						try {
							retrieveRecommendedStories(topic, maxNumToFind);
						} catch (IOException | InterruptedException | JSONException e) {
							MaxiumiserDesktopApplication.appendToDebugLog("Could not retrieve recommended stories: " + e.getMessage());
						}
					}
				} else {
					// Counted once per topic that reached the limit from the latest feed alone,
					// not once per skipped story.
					numIgnoredStoryOverLimit++;
				}
			}
		}

		// now store the information about a refresh
		StoryStatistic storyStatistic = StoryStatisticFinder.findFirstSilent(1, 0);
		// A row is created only when none exists. The setters below overwrite its counts, so it
		// holds the latest run rather than a running total.
		if (null == storyStatistic) {
			storyStatistic = new StoryStatistic(null, 0, 0, 0, 0, 0, 0, 0);
		}

		storyStatistic.setNumFound(numFound);
		storyStatistic.setNumIgnored(numIgnored);
		storyStatistic.setNumIgnoredAuthorTooFewFollowers(numIgnoredAuthorTooFewFollowers);
		storyStatistic.setNumIgnoredAuthorAlreadyKnown(numIgnoredAuthorAlreadyKnown);
		storyStatistic.setNumIgnoredStoryAlreadyKnown(numIgnoredStoryAlreadyKnown);
		storyStatistic.setNumIgnoredStoryTooOld(numIgnoredStoryTooOld);
		storyStatistic.setNumIgnoredStoryOverLimit(numIgnoredStoryOverLimit);
		storyStatistic.upsertSilent();

		MaxiumiserDesktopApplication.user.setDtmLastRefreshStories(new Timestamp(System.currentTimeMillis()));
		MaxiumiserDesktopApplication.user.updateSilent();
		
		// The controller is called on the JavaFX thread. Any exception it throws is only logged.
		Platform.runLater(() -> {
			try {
				baseRefreshController.processHasCompleted();
			} catch (Exception e) {
				MaxiumiserDesktopApplication.appendToDebugLog("Could not hand back to base controller: " + e.getMessage());
			}
		});
	}

	private void retrieveLatestStories(Topic topic, int maxNumToFind) throws IOException, InterruptedException {
		// Requests the 25 newest posts for the topic's slug within the current year and month.
		HttpRequest request = HttpHelper.getGraphQLTopicRequest(
				HttpHelper.GRAPHQL_LATEST_STORIES,
				new String[] { topic.getTxtSlugTopic(), DateHelper.getCurrentYear(), DateHelper.getCurrentMonth() });

		// Blocks this thread until the response arrives.
		HttpResponse<String> response = client.send(request, HttpResponse.BodyHandlers.ofString());

		String responseBody = response.body();

		JSONArray data = null;
		try {
			data = new JSONArray(responseBody);
		} catch (JSONException ex) {
			MaxiumiserDesktopApplication.appendToDebugLog("Could parse json: " + ex.getMessage());
			// Wrapped as IOException so run's catch logs it and carries on.
			throw new IOException(ex);
		}

		// Each getter throws the unchecked JSONException when its key is missing, e.g. for a null
		// tag. run logs it and moves on to the next topic.
		JSONArray edges = data.getJSONObject(0).getJSONObject("data").getJSONObject("tagFromSlug").getJSONObject("sortedFeed").getJSONArray("edges");

		for (Object edge : edges) {
			JSONObject itemObject = (JSONObject) edge;
			JSONObject nodeObject = itemObject.getJSONObject("node");

			// processStory repeats the limit check, so a story past the limit still increments the
			// over-limit count there.
			if (numFoundForTopic <= maxNumToFind) {
				processStory(topic, nodeObject, maxNumToFind);
			} else {
				return;
			}
		}
	}

	private void retrieveRecommendedStories(Topic topic, int maxNumToFind) throws IOException, InterruptedException {
		// Requests the first 25 recommended posts for the topic's slug.
		HttpRequest request = HttpHelper.getGraphQLTopicRequest(
				HttpHelper.GRAPHQL_RECOMMENDED_STORIES,
				new String[] { topic.getTxtSlugTopic() });
		HttpResponse<String> response = client.send(request, HttpResponse.BodyHandlers.ofString());
		String responseBody = response.body();

		JSONArray data = null;
		try {
			data = new JSONArray(responseBody);
		} catch (JSONException ex) {
			MaxiumiserDesktopApplication.appendToDebugLog("Could parse json: " + ex.getMessage());
			throw new IOException(ex);
		}

		JSONObject viewerEdge = data.getJSONObject(0).getJSONObject("data").getJSONObject("tagFromSlug").getJSONObject("viewerEdge");
		JSONArray items = viewerEdge.getJSONObject("recommendedPostsFeed").getJSONArray("items");

		for (Object item : items) {
			// feedId
			JSONObject itemObject = (JSONObject) item;

			// post object
			JSONObject postObject = itemObject.getJSONObject("post");

			// There is no limit check in this loop. processStory skips and counts every item once
			// the limit is reached.
			processStory(topic, postObject, maxNumToFind);
		}
	}

	private void processStory(Topic topic, JSONObject storyObject, int maxNumToFind) {
		// Counted only as over-limit, not in numIgnored.
		if (numFoundForTopic >= maxNumToFind) {
			numIgnoredStoryOverLimit++;
			return;
		}

		Platform.runLater(() -> fxmlUpdateText.setText("Found: " + numFound));
		numFound++;

		JSONObject creator = storyObject.getJSONObject("creator");
		Author author = AuthorHelper.getOrInsert(creator, AuthorStatus.WAITING_PRIMARY_KEY_VALUE, false, false);

		Long idAuthorStatus = author.getIdAuthorStatus();
		/*
		 * we have a number of potentials - in order of evaluation:
		 * 
		 * 1. The author is IGNORED 2. The author WAITING but not enough followers 3. The
		 * user does not want stories from known authors
		 */

		if (idAuthorStatus == AuthorStatus.IGNORED_PRIMARY_KEY_VALUE) {
			// 1. The author is ignored - no point in processing the rest
			numIgnored++;
			numIgnoredAuthorAlreadyKnown++;
			return;
		}

		// The follower threshold applies only to WAITING authors. Authors with other statuses skip
		// this check.
		if (idAuthorStatus == AuthorStatus.WAITING_PRIMARY_KEY_VALUE) {
			// 2. The author is WAITING but do they have enough followers?
			boolean isAuthorUnderFollowed = shouldIgnoreAuthorBecauseOfFollowersThreshold(author);
			if (isAuthorUnderFollowed) {
				numIgnored++;
				numIgnoredAuthorTooFewFollowers++;
				return;
			}
		}

		// FOLLOWED and TO_BE_EVALUATED authors count as known. Their stories are dropped unless
		// the user opted in.
		if (!MaxiumiserDesktopApplication.user.getFlStoriesFromKnownAuthors() && (idAuthorStatus == AuthorStatus.FOLLOWED_PRIMARY_KEY_VALUE || idAuthorStatus == AuthorStatus.TO_BE_EVALUATED_PRIMARY_KEY_VALUE)) {
			// 3. The user does not want stories from known authors
			numIgnored++;
			numIgnoredAuthorAlreadyKnown++;
			return;
		}

		// now, we know that the user wants stories from known authors, or,
		// we are evaluating the trending or latest stories
		Long idStory = null;

		Long idAuthor = author.getIdAuthor();
		Long idTopic = topic.getIdTopic();

		String txtIdStory = storyObject.getString("id");
		String txtTitle = storyObject.getString("title");
		String txtSubTitle = storyObject.getJSONObject("extendedPreviewContent").getString("subtitle");
		String txtUrlStory = storyObject.getString("mediumUrl");
		// The preview image's id is what gets stored in the image field; a story without one
		// stores an empty id, which shows the no-image placeholder.
		JSONObject previewImage = storyObject.optJSONObject("previewImage");
		String txtUrlImage = null == previewImage ? "" : previewImage.getString("id");
		// firstPublishedAt is read as milliseconds since the epoch.
		Timestamp dtmFirstPublished = new Timestamp(storyObject.getLong("firstPublishedAt"));
		boolean flIsEvaluated = false;

		// now, check to see if we already have a story with this id
		Story story = StoryFinder.findByTxtIdStorySilent(txtIdStory);
		if (null == story) {
			story = new Story(idStory, idAuthor, idTopic, txtIdStory, txtTitle, txtSubTitle, txtUrlStory, txtUrlImage, dtmFirstPublished, flIsEvaluated);

			// now check to see if the story was published before the evaluation time window
			long evaluationTime = DateHelper.getStoryEvaluationTimestamp().getTime();
			long storyTime = dtmFirstPublished.getTime();

			// A story published exactly at the evaluation time is treated as too old.
			if (evaluationTime < storyTime) {
				if (numFoundForTopic >= maxNumToFind) {
					numIgnored++;
					numIgnoredStoryOverLimit++;
				} else {
					story.insertSilent();
					numFoundForTopic++;
				}
			} else {
				numIgnored++;
				numIgnoredStoryTooOld++;
			}

		} else {
			// A story that is already stored still uses up one of the topic's slots. Stories seen
			// again can therefore fill the limit and stop new ones from being added.
			numFoundForTopic++;
			numIgnored++;
			numIgnoredStoryAlreadyKnown++;
		}

	}

	private boolean shouldIgnoreAuthorBecauseOfFollowersThreshold(Author author) {
		int value = DataHelper.MIN_AUTHOR_FOLLOWERS_TO_EVALUATE_STORIES[MaxiumiserDesktopApplication.user.getNumMinAuthorFollowers()].value();
		// An author with exactly the threshold number of followers is kept.
		return author.getNumFollowers() < value;
	}

}
