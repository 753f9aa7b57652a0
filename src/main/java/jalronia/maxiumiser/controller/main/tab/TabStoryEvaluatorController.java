/*
 * Drives the story-evaluation tab from the statically held application user and the database
 * counters. update() shows the story limit and story age settings. It labels the evaluate and
 * clear buttons by the number of stories waiting, labels the refresh button by the number of
 * selected topics, and shows the first stored story statistic. updateTime() sets the refresh text
 * and the refresh button. It runs at the start of update() and again every minute from the thread
 * started in initialize(), queued onto the JavaFX thread with Platform.runLater. The three
 * handlers only switch scenes.
 */
package jalronia.maxiumiser.controller.main.tab;

import java.sql.Timestamp;
import java.util.Date;

import javafx.application.Platform;
import javafx.fxml.FXML;
import javafx.scene.control.Button;
import javafx.scene.layout.VBox;
import javafx.scene.text.Text;

import jalronia.maxiumiser.MaxiumiserDesktopApplication;
import jalronia.maxiumiser.h2zero.counter.StoryCounter;
import jalronia.maxiumiser.h2zero.counter.TopicCounter;
import jalronia.maxiumiser.h2zero.finder.StoryStatisticFinder;
import jalronia.maxiumiser.h2zero.model.StoryStatistic;
import jalronia.maxiumiser.helper.DataHelper;
import jalronia.maxiumiser.helper.SubscriptionHelper;
import jalronia.maxiumiser.util.Constants;
import jalronia.maxiumiser.util.CurrentScene;

public class TabStoryEvaluatorController extends BaseTabController {

	@FXML Button buttonRefreshStories;

	@FXML Button buttonEvaluateStories;
	@FXML Button buttonClearRemainingStories;

	@FXML VBox vboxStoryStatistics;

	@FXML Text textStoryNumFound;
	@FXML Text textStoryNumIgnored;
	@FXML Text textStoryAuthorAlreadyKnown;
	@FXML Text textStoryAuthorTooFewFollowers;
	@FXML Text textStoryAlreadyImported;
	@FXML Text textStoryTooOld;
	@FXML Text textStoryOverLimit;

	@FXML Text textLastRefresh;
	@FXML Text textNextAvailableRefresh;

	@FXML Text textStorySettings;
	@FXML Text textStoryAge;

	@FXML void initialize() {
		// Hidden and unmanaged, the over-limit line takes no layout space, and nothing in this
		// class shows it again.
		textStoryOverLimit.setVisible(false);
		textStoryOverLimit.setManaged(false);

		update();

		new Thread(() -> {
			while(true) {
				try {
					// update the refresh times every minute
					Thread.sleep(60 * 1000);
				} catch (InterruptedException e) {
				}

				Platform.runLater(this::updateTime);
			}
		}).start();
	}

	@Override
	public void update() {
		// This is called first because the topic switch below sets the refresh button again, so
		// within update() that switch decides the button's final state.
		updateTime();

		// Both settings are stored as indexes into DataHelper arrays, and the displayed text is
		// the entry's display() form.
		textStorySettings.setText("The maximum number of stories that will be retrieved per topic is: " + DataHelper.MAX_STORIES_TO_RETRIEVE[MaxiumiserDesktopApplication.user.getNumMaxStoriesPerTopic()].display());
		textStoryAge.setText("Stories will be ignored that are older than: " + DataHelper.IGNORE_STORY_OLDER_THAN[MaxiumiserDesktopApplication.user.getNumIgnoreStoriesOlderThan()].display());

		int numStoriesToBeEvaluated = StoryCounter.countAllToBeEvaluatedSilent();

		// Case 1 only changes the wording; both buttons are enabled for any count above zero. For
		// example, 3 gives "Evaluate 3 stories" and "Clear remaining 3 stories".
		switch(numStoriesToBeEvaluated) {
			case 0:
				buttonEvaluateStories.setText("No stories to evaluate");
				buttonEvaluateStories.setDisable(true);

				buttonClearRemainingStories.setText("No stories to clear");
				buttonClearRemainingStories.setDisable(true);

				break;
			case 1:
				buttonEvaluateStories.setText("Evaluate 1 story");
				buttonEvaluateStories.setDisable(false);

				buttonClearRemainingStories.setText("Clear remaining story");
				buttonClearRemainingStories.setDisable(false);
				break;
			default:
				buttonEvaluateStories.setText("Evaluate " + numStoriesToBeEvaluated + " stories");
				buttonEvaluateStories.setDisable(false);

				buttonClearRemainingStories.setText("Clear remaining " + numStoriesToBeEvaluated + " stories");
				buttonClearRemainingStories.setDisable(false);
				break;
		}

		// With no selected topic, refresh is always disabled. Otherwise getCanRefresh decides from
		// the last story refresh, the same rule updateTime() applies.
		int count = TopicCounter.countAllSelectedSilent();
		switch(count) {
			case 0:
				buttonRefreshStories.setText("Cannot refresh 0 topics");
				buttonRefreshStories.setDisable(true);
				break;
			case 1:
				buttonRefreshStories.setText("Refresh stories for 1 topic");
				buttonRefreshStories.setDisable(!SubscriptionHelper.getCanRefresh(MaxiumiserDesktopApplication.user.getDtmLastRefreshStories()));
				break;
			default:
				buttonRefreshStories.setText("Refresh stories for %d topics".formatted(count));
				buttonRefreshStories.setDisable(!SubscriptionHelper.getCanRefresh(MaxiumiserDesktopApplication.user.getDtmLastRefreshStories()));
				break;
		}

		// Statistics appear only when a stored statistic exists and stories have been refreshed at
		// least once. Otherwise the box is both hidden and disabled.
		StoryStatistic storyStatistic = StoryStatisticFinder.findFirstSilent(null, 1, 0);
		if (null != storyStatistic && null != MaxiumiserDesktopApplication.user.getDtmLastRefreshStories()) {
			vboxStoryStatistics.setDisable(false);
			vboxStoryStatistics.setVisible(true);

			textStoryNumFound.setText("Found: " + storyStatistic.getNumFound());
			textStoryNumIgnored.setText("Ignored: " + storyStatistic.getNumIgnored());

			textStoryAuthorAlreadyKnown.setText("Author - Already known: " + storyStatistic.getNumIgnoredAuthorAlreadyKnown());
			textStoryAuthorTooFewFollowers.setText("Author - Too few followers: " + storyStatistic.getNumIgnoredAuthorTooFewFollowers());

			textStoryAlreadyImported.setText("Story - Already imported: " + storyStatistic.getNumIgnoredStoryAlreadyKnown());
			textStoryTooOld.setText("Story - Too old: " + storyStatistic.getNumIgnoredStoryTooOld());
		} else {
			 vboxStoryStatistics.setDisable(true);
			 vboxStoryStatistics.setVisible(false);
		}
	}

	/**
	 * With no user, refresh is enabled and the method returns early. Otherwise it stays disabled
	 * with no selected topic, and getCanRefresh decides, passed null when stories have never been
	 * refreshed.
	 */
	private void updateTime() {
		if(null == MaxiumiserDesktopApplication.user) {
			textLastRefresh.setText("Last Refresh: Never");
			textNextAvailableRefresh.setText(SubscriptionHelper.NEXT_AVAILABLE_REFRESH_NOW);
			buttonRefreshStories.setDisable(false);

			return;
		}

		Timestamp dtmLastRefreshStories = MaxiumiserDesktopApplication.user.getDtmLastRefreshStories();
		if(null == dtmLastRefreshStories) {
			textLastRefresh.setText("Last Refresh: Never");
			textNextAvailableRefresh.setText(SubscriptionHelper.NEXT_AVAILABLE_REFRESH_NOW);
		} else {
			long lastTime = dtmLastRefreshStories.getTime();
			// The timestamp's milliseconds are formatted with the shared full date format from
			// Constants.
			textLastRefresh.setText("LastRefresh: " + Constants.SIMPLE_DATE_FORMAT_FULL.format(new Date(lastTime)));
			textNextAvailableRefresh.setText(SubscriptionHelper.getNextAvailableRefreshTime(dtmLastRefreshStories));
		}

		buttonRefreshStories.setDisable(0 == TopicCounter.countAllSelectedSilent() || !SubscriptionHelper.getCanRefresh(dtmLastRefreshStories));
	}

	@FXML
	protected void clearRemainingStories() {
		// Nothing is cleared here; the handler only switches to the warning scene.
		MaxiumiserDesktopApplication.switchScene(CurrentScene.WARNING_CLEAR_STORIES);
	}

	@FXML
	protected void evaluateStory() {
		MaxiumiserDesktopApplication.switchScene(CurrentScene.EVALUATE_STORIES);
	}

	@FXML
	protected void refreshStories() {
		MaxiumiserDesktopApplication.switchScene(CurrentScene.REFRESH_STORIES);
	}

}
