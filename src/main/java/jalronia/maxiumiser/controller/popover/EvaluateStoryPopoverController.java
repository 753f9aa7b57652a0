/*
 * Presents stored stories awaiting evaluation one at a time, with their image, topic, title,
 * publish age and author. refreshCurrentStory updates the remaining count, loads the first such
 * story and fills the view, and it runs again after each follow or ignore decision. Both decisions
 * mark the story as evaluated. They change the author's status only when the author is still
 * waiting: following moves it to to-be-evaluated, ignoring moves it to ignored. The follow button
 * is disabled at each refresh and enabled once the story page has been opened.
 */
package jalronia.maxiumiser.controller.popover;

import java.text.SimpleDateFormat;
import java.util.Objects;

import javafx.application.Platform;
import javafx.fxml.FXML;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.layout.VBox;
import javafx.scene.text.Text;

import jalronia.maxiumiser.MaxiumiserDesktopApplication;
import jalronia.maxiumiser.h2zero.counter.StoryCounter;
import jalronia.maxiumiser.h2zero.finder.StoryFinder;
import jalronia.maxiumiser.h2zero.model.Author;
import jalronia.maxiumiser.h2zero.model.AuthorStatus;
import jalronia.maxiumiser.h2zero.model.Story;
import jalronia.maxiumiser.helper.DateHelper;
import jalronia.maxiumiser.helper.HttpHelper;
import jalronia.maxiumiser.helper.SubscriptionHelper;
import jalronia.maxiumiser.util.CurrentScene;

public class EvaluateStoryPopoverController {
	private static final SimpleDateFormat SIMPLE_DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd ");

	/**
	 * Both placeholder images load from classpath resources when the class initialises.
	 * requireNonNull makes a missing resource fail right there rather than later.
	 */
	private static final Image IMAGE_LOADING = new Image(Objects.requireNonNull(EvaluateStoryPopoverController.class.getResourceAsStream("/imageassets/image-loading.png")));
	private static final Image IMAGE_NONE = new Image(Objects.requireNonNull(EvaluateStoryPopoverController.class.getResourceAsStream("/imageassets/image-none.png")));

	@FXML Text textNumberToGo;

	@FXML VBox storyActions;

	@FXML ImageView imageViewStory;

	@FXML Text textTopicName;

	@FXML Label labelStoryTitle;
	@FXML Text textStorySubtitle;

	@FXML Text textStoryFound;

	@FXML Text textAuthorName;
	@FXML Text textAuthorUsername;
	@FXML Text textAuthorFollowing;

	@FXML Text textFollowersings;

	@FXML Button buttonViewStoryPage;
	@FXML Button buttonIgnore;
	@FXML Button buttonFollow;

	/**
	 * The story on screen. The image worker compares against it to drop images of stories that
	 * have already been passed.
	 */
	private Story currentStory = null;

	@FXML void initialize() {
		imageViewStory.setImage(IMAGE_LOADING);
		
		refreshCurrentStory();
	}

	private void refreshCurrentStory() {
		// The count is read before the fetch. When no story is found, this text is replaced by a
		// message.
		textNumberToGo.setText(StoryCounter.countAllToBeEvaluatedSilent() + " to go...");
		imageViewStory.setImage(IMAGE_LOADING);

		buttonFollow.setDisable(true);

		// A null result is handled below as nothing left to evaluate.
		currentStory = StoryFinder.findFirstToBeEvaluatedSilent(1, 0);

		if(null == currentStory) {
			storyActions.setVisible(false);
			storyActions.setDisable(true);
			textNumberToGo.setText("No Stories to evaluate.");
		} else {
			storyActions.setVisible(true);
			storyActions.setDisable(false);

			// A missing or blank image path shows the placeholder. Otherwise the stored path is
			// appended to a fixed resize URL and loaded on a worker thread while the loading image
			// shows; the image is shown only if its story is still the current one.
			if(null != currentStory.getTxtUrlImage() && !currentStory.getTxtUrlImage().trim().isEmpty()) {
				// The worker reads this local rather than the field, so the URL it builds and the
				// check after loading both refer to the story that started the load.
				Story story = currentStory;
				new Thread(() -> {
					// Image(String) loads synchronously, which is why this runs on the worker. The
					// URL is the base from HttpHelper.getServerBase, given a default host,
					// followed by the fixed resize path and the stored image path.
					Image image = new Image(HttpHelper.getServerBase("https://miro.medium.com") + "/v2/resize:fit:200/" + story.getTxtUrlImage());
					Platform.runLater(() -> {
						if(story == currentStory) {
							imageViewStory.setImage(image);
						}
					});
				}).start();
			} else {
				imageViewStory.setImage(IMAGE_NONE);
			}
			textTopicName.setText("Topic: " + currentStory.getTopic().getNmTopic());

			labelStoryTitle.setText(currentStory.getTxtTitle());
			textStorySubtitle.setText(currentStory.getTxtSubtitle());
			textStoryFound.setText(DateHelper.getDateDifference(currentStory.getDtmFirstPublished()));

			Author author = currentStory.getAuthor();
			textAuthorName.setText(String.format("%s", author.getNmAuthor()));
			textAuthorUsername.setText(String.format("(@%s)", author.getNmUsername()));

			// Subscribers see the following line only when the author follows them.
			// Non-subscribers get a subscribe prompt instead of the author's status.
			if(SubscriptionHelper.getIsSubscribed()) {
				textAuthorFollowing.setText("(This Author is following you)");
				textAuthorFollowing.setVisible(author.getFlAuthorIsFollowingUser());
			} else {
				textAuthorFollowing.setText("Subscribe to see whether this Author is following you.");
			}

			textFollowersings.setText(
				author.getNumFollowers() + " followers // following " + author.getNumFollowing()
			);
		}
	}

	@FXML protected void viewStoryPageAction() {
		HttpHelper.openWebPage(currentStory.getTxtUrlStory());
		// Opening the story page is what enables follow for this story.
		buttonFollow.setDisable(false);
	}

	@FXML protected void doneAction() {
		MaxiumiserDesktopApplication.switchScene(CurrentScene.MAIN);
	}

	@FXML protected void followedAuthorAction() {
		currentStory.setFlIsEvaluated(true);
		currentStory.updateSilent();

		Author author = currentStory.getAuthor();
		Long idAuthorStatus = author.getIdAuthorStatus();
		// Only an author in the waiting status is moved, to to-be-evaluated here. Authors in any
		// other status keep it.
		if(idAuthorStatus == AuthorStatus.WAITING_PRIMARY_KEY_VALUE) {
			author.setIdAuthorStatus(AuthorStatus.TO_BE_EVALUATED_PRIMARY_KEY_VALUE);
			author.updateSilent();
		}

		imageViewStory.setImage(IMAGE_LOADING);
		refreshCurrentStory();
	}

	@FXML protected void ignoreAuthorAction() {
		imageViewStory.setImage(IMAGE_LOADING);

		currentStory.setFlIsEvaluated(true);
		currentStory.updateSilent();

		Author author = currentStory.getAuthor();
		Long idAuthorStatus = author.getIdAuthorStatus();
		// The same waiting check applies, but an ignored story moves its waiting author to
		// ignored.
		if(idAuthorStatus == AuthorStatus.WAITING_PRIMARY_KEY_VALUE) {
			author.setIdAuthorStatus(AuthorStatus.IGNORED_PRIMARY_KEY_VALUE);
			author.updateSilent();
		}

		refreshCurrentStory();
	}
}
