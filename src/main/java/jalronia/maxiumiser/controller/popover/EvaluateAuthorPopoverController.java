/*
 * Walks the user through stored authors awaiting evaluation, one at a time. refreshCurrentAuthor
 * loads the first author the finder returns for the evaluation timestamp and the user's chosen
 * offset, then fills the labels and the remaining count. It runs again after each decision.
 * Ignoring or continuing to follow sets the author's status and saves it before the refresh.
 * Checking activity fetches text over HTTP on a worker thread, for subscribers only.
 */
package jalronia.maxiumiser.controller.popover;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import javafx.application.Platform;
import javafx.fxml.FXML;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.layout.VBox;
import javafx.scene.text.Text;

import jalronia.maxiumiser.MaxiumiserDesktopApplication;
import jalronia.maxiumiser.h2zero.counter.AuthorCounter;
import jalronia.maxiumiser.h2zero.finder.AuthorFinder;
import jalronia.maxiumiser.h2zero.model.Author;
import jalronia.maxiumiser.h2zero.model.AuthorStatus;
import jalronia.maxiumiser.helper.DataHelper;
import jalronia.maxiumiser.helper.DateHelper;
import jalronia.maxiumiser.helper.HttpHelper;
import jalronia.maxiumiser.helper.JavaFXHelper;
import jalronia.maxiumiser.helper.SubscriptionHelper;
import jalronia.maxiumiser.util.CurrentScene;

public class EvaluateAuthorPopoverController {
	@FXML Label authorNameText;
	@FXML Text authorBioText;
	@FXML Text authorFollowingDateText;
	@FXML Text authorIsFollowingText;
	@FXML Text followersingsText;
	@FXML Text numberToGoText;

	@FXML Text textLastPublished;
	@FXML Text textAuthorActivity;
	@FXML Button buttonCheckAuthorActivity;

	@FXML Button visitPageButton;

	@FXML Button ignoreButton;
	@FXML Button followButton;

	@FXML VBox authorActions;

	/**
	 * Replaced at each refresh that finds an author. The action box that uses it is hidden while
	 * none is found.
	 */
	private Author currentAuthor = null;

	/**
	 * The pattern ends with a space so that the bracketed days text appended after the date is set
	 * apart from it.
	 */
	private static final SimpleDateFormat SIMPLE_DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd ");

	@FXML void initialize() {
		refreshCurrentAuthor();
	}

	private void refreshCurrentAuthor() {
		textLastPublished.setText("");
		textAuthorActivity.setText("");
		authorIsFollowingText.setVisible(false);
		authorNameText.setText("Nothing to do...");

		Timestamp evaluationTimestamp = DateHelper.getAuthorEvaluationTimestamp();
		// The user's stored setting indexes DataHelper's option array, and that option's value
		// becomes the finder offset. An index outside the array throws
		// ArrayIndexOutOfBoundsException.
		int offset = DataHelper.NUM_MIN_FOLLOWERS_EVALUATE_AUTHORS[MaxiumiserDesktopApplication.user.getNumEvaluateAuthorsAfterFollowers()].value();
		// This popover passes 1 where the clear-all popover passes Integer.MAX_VALUE. Only the
		// first element of the list is used.
		List<Author> authors = AuthorFinder.findLimitedToBeEvaluatedSilent(evaluationTimestamp, 1, offset);

		// With no author, the action box is hidden and disabled so that no handler runs for a
		// missing author.
		if(authors.isEmpty()) {
			authorActions.setVisible(false);
			authorActions.setDisable(true);
			numberToGoText.setText("No Authors to evaluate.");
		} else {
			currentAuthor = authors.get(0);

			// The following-you line is shown only to subscribers. For everyone else it stays
			// hidden from the start of the refresh.
			if(SubscriptionHelper.getIsSubscribed()) {
				authorIsFollowingText.setVisible(true);
				if(currentAuthor.getFlAuthorIsFollowingUser()) {
					authorIsFollowingText.setText("This author is following you");
				} else {
					authorIsFollowingText.setText("This author is NOT following you");
				}
			}

			authorActions.setVisible(true);
			authorActions.setDisable(false);
			authorNameText.setText(currentAuthor.getNmAuthor());
			String authorBio = currentAuthor.getTxtBio();
			// A null or whitespace-only bio shows a placeholder instead.
			if(null == authorBio || authorBio.trim().isEmpty()) {
				authorBioText.setText("No Author Biography Found");
			} else {
				authorBioText.setText(authorBio);
			}
			

			numberToGoText.setText(
				AuthorCounter.countAllToBeEvaluatedSilent(evaluationTimestamp) + " to go..."
			);

			// Whole days since following choose the wording: 0 gives '(today)', 1 gives '(about a
			// day ago)', and 5 gives '(about 5 days ago)'.
			int daysDifference = DateHelper.getDaysDifference(currentAuthor.getDtmStartedFollowing());
			String daysText = null;
			switch(daysDifference) {
				case 0: {
					daysText = "(today)";
					break;
				}
				case 1: {
					daysText = "(about a day ago)";
					break;
				}
				default: {
					daysText = "(about " + daysDifference + " days ago)";
					break;
	
				}
			}
			authorFollowingDateText.setText(
				SIMPLE_DATE_FORMAT.format(
					new Date(
						currentAuthor.getDtmStartedFollowing().getTime()
					)
				) + daysText
			);

			if(currentAuthor.getFlAuthorIsFollowingUser()) {
				authorIsFollowingText.setText("This author is following you");
			} else {
				authorIsFollowingText.setText("This author is NOT following you");
			}

			followersingsText.setText(currentAuthor.getNumFollowers() + " followers // following " + currentAuthor.getNumFollowing());
		}

		// Each refresh starts with ignore disabled. visitPage enables it, so the author's page has
		// to be opened before the author can be ignored.
		followButton.setDisable(false);
		ignoreButton.setDisable(true);
	}

	@FXML protected void checkAuthorActivityAction() {
		if(SubscriptionHelper.getIsSubscribed()) {
			buttonCheckAuthorActivity.setDisable(true);
			// The HTTP call runs off the JavaFX thread. Its reply is split on '|', and on the
			// JavaFX thread the first part fills the last-published text and the second part fills
			// the activity text.
			new Thread(() -> {
				String[] texts = HttpHelper.getAuthorActivity(
					currentAuthor.getNmUsername()
				).split("\\|");

				Platform.runLater(
					() -> {
						textLastPublished.setText(texts[0]);
						textAuthorActivity.setText(texts[1]);
						buttonCheckAuthorActivity.setDisable(false);
					}
				);
			}).start();
		} else {
			JavaFXHelper.showPremiumCheckAuthorActivity();
		}
	}

	@FXML protected void visitPage() {
		HttpHelper.openWebPage("https://medium.com/@" + currentAuthor.getNmUsername());
		ignoreButton.setDisable(false);
	}

	@FXML protected void reset() {
	}

	@FXML protected void cancel() {
		MaxiumiserDesktopApplication.switchScene(CurrentScene.MAIN);
	}

	@FXML protected void ignoreAuthor() {
		// The status is saved before the refresh, so the next finder query reads the new value.
		currentAuthor.setIdAuthorStatus(AuthorStatus.IGNORED_PRIMARY_KEY_VALUE);
		currentAuthor.updateSilent();

		refreshCurrentAuthor();
	}

	@FXML protected void continueFollowing() {
		currentAuthor.setIdAuthorStatus(AuthorStatus.FOLLOWED_PRIMARY_KEY_VALUE);
		currentAuthor.updateSilent();

		refreshCurrentAuthor();
	}
}
