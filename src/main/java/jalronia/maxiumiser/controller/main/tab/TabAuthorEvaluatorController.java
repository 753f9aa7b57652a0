/*
 * Drives the author-evaluation tab from the statically held application user. update() counts
 * authors waiting to be evaluated, takes off the configured follower threshold, and sets the
 * evaluate and clear buttons, the settings text and the follower statistics. updateTime() sets the
 * last and next refresh text and whether refreshing is allowed. It runs at the end of update() and
 * again every minute from the thread started in initialize(). The three button handlers only
 * switch the application to another scene; this class itself evaluates, clears and refreshes
 * nothing.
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
import jalronia.maxiumiser.h2zero.counter.AuthorCounter;
import jalronia.maxiumiser.helper.DataHelper;
import jalronia.maxiumiser.helper.DateHelper;
import jalronia.maxiumiser.helper.SubscriptionHelper;
import jalronia.maxiumiser.util.Constants;
import jalronia.maxiumiser.util.CurrentScene;

public class TabAuthorEvaluatorController extends BaseTabController {
	@FXML Button evaluateAuthorButton;
	@FXML Button buttonRefreshAuthors;
	@FXML Button buttonClearRemainingAuthors;

	@FXML Text textLastRefresh;
	@FXML Text textNextAvailableRefresh;

	@FXML VBox vboxLastRefreshStatistics;

	@FXML Text numFollowersLastUpdate;
	@FXML Text numFollowingsLastUpdate;

	@FXML Text textAuthorSettings;
	@FXML Text textAuthorMinFollowers;

	/**
	 * Fills the tab once, then updates only the refresh times every 60 seconds, on the JavaFX
	 * thread, for as long as the application runs. An interrupt just shortens one wait.
	 */
	@FXML void initialize() {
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
		// Which authors count as due depends on the cut-off timestamp that DateHelper supplies.
		int authorCount = AuthorCounter.countAllToBeEvaluatedSilent(DateHelper.getAuthorEvaluationTimestamp());

		// subtract the configured minimum number of followers from the count
		int offset = DataHelper.NUM_MIN_FOLLOWERS_EVALUATE_AUTHORS[MaxiumiserDesktopApplication.user.getNumEvaluateAuthorsAfterFollowers()].value();

		// The user's setting is an index into NUM_MIN_FOLLOWERS_EVALUATE_AUTHORS, and that entry's
		// value() is the offset. Clamping keeps the count non-negative: 12 authors with an offset
		// of 10 leave 2, and 5 authors with an offset of 10 give 0, which disables both buttons
		// below.
		if(authorCount > offset) {
			authorCount -= offset;
		} else {
			authorCount = 0;
		}

		// Both texts turn the user's stored indexes into display text through the same DataHelper
		// arrays whose indexes the settings tab's sliders store.
		textAuthorSettings.setText("You have set the time period to evaluate authors to: " + DataHelper.NUM_FOLLOWERS_EVALUATE_AUTHORS_AFTER_DAYS[MaxiumiserDesktopApplication.user.getNumEvaluateAuthorsAfterDays()].display());

		textAuthorMinFollowers.setText("You will evaluate authors when you have more followers than: " + DataHelper.NUM_MIN_FOLLOWERS_EVALUATE_AUTHORS[MaxiumiserDesktopApplication.user.getNumEvaluateAuthorsAfterFollowers()].display());


		// Case 1 exists only for singular wording. Only a count of zero disables the evaluate and
		// clear buttons.
		switch(authorCount) {
			case 0:
				evaluateAuthorButton.setText("No authors to evaluate");
				evaluateAuthorButton.setDisable(true);

				buttonClearRemainingAuthors.setText("No authors to clear");
				buttonClearRemainingAuthors.setDisable(true);

				break;
			case 1:
				evaluateAuthorButton.setText("Evaluate 1 author");
				buttonClearRemainingAuthors.setText("Clear 1 author");
				evaluateAuthorButton.setDisable(false);
				buttonClearRemainingAuthors.setDisable(false);
				break;
			default:

				evaluateAuthorButton.setText("Evaluate " + authorCount + " authors");
				evaluateAuthorButton.setDisable(false);

				buttonClearRemainingAuthors.setText("Clear " + authorCount + " authors");
				buttonClearRemainingAuthors.setDisable(false);
				break;
		}

		numFollowersLastUpdate.setText("# followers found : " + MaxiumiserDesktopApplication.user.getNumFollowers());
		numFollowingsLastUpdate.setText("# followings found: " + MaxiumiserDesktopApplication.user.getNumFollowing());

		// This repeats the switch's rule: the evaluate button is disabled exactly when the count
		// is zero.
		evaluateAuthorButton.setDisable(authorCount <= 0);

		// The refresh text and refresh button are set last, by the same method the minute timer
		// calls.
		updateTime();
	}

	private void updateTime() {
		// With no user, the tab shows the never-refreshed state and returns before any user field
		// is read, so the refresh button keeps its previous state.
		if(MaxiumiserDesktopApplication.user == null) {
			textLastRefresh.setText("Last Refresh: Never");
			textNextAvailableRefresh.setText(SubscriptionHelper.NEXT_AVAILABLE_REFRESH_NOW);
			vboxLastRefreshStatistics.setVisible(false);
			return;
		}

		Timestamp dtmLastRefreshFollowersings = MaxiumiserDesktopApplication.user.getDtmLastRefreshFollowersings();
		if(null == dtmLastRefreshFollowersings) {
			textLastRefresh.setText("Last Refresh: Never");
			textNextAvailableRefresh.setText(SubscriptionHelper.NEXT_AVAILABLE_REFRESH_NOW);
			vboxLastRefreshStatistics.setVisible(false);
		} else {
			// The follower statistics box is visible only after followers and followings have been
			// refreshed at least once.
			vboxLastRefreshStatistics.setVisible(true);
			long lastTime = dtmLastRefreshFollowersings.getTime();
			textLastRefresh.setText("LastRefresh: " + Constants.SIMPLE_DATE_FORMAT_FULL.format(new Date(lastTime)));
			textNextAvailableRefresh.setText(SubscriptionHelper.getNextAvailableRefreshTime(dtmLastRefreshFollowersings));
		}

		// This runs in both branches. When nothing has been refreshed yet, getCanRefresh receives
		// null and decides by itself.
		buttonRefreshAuthors.setDisable(!SubscriptionHelper.getCanRefresh(dtmLastRefreshFollowersings));
	}

	@FXML
	protected void clearRemainingAuthorsAction() {
		// Nothing is cleared here; the handler only switches to the warning scene.
		MaxiumiserDesktopApplication.switchScene(CurrentScene.WARNING_CLEAR_AUTHORS);
	}


	@FXML
	protected void evaluateAuthorPopover() {
		MaxiumiserDesktopApplication.switchScene(CurrentScene.EVALUATE_AUTHORS);
	}

	@FXML
	protected void refreshFollowersings() {
		MaxiumiserDesktopApplication.switchScene(CurrentScene.REFRESH_FOLLOWERSINGS);
	}
}
