/*
 * Binds the settings tab's toggle switches and sliders to fields on the statically held
 * application user, and saves the user with updateSilent() after every change. Sliders move over
 * positions in DataHelper's SliderData arrays. Each one shows the chosen entry's display() text
 * and stores the position itself, and the evaluator tabs later look that position up in the same
 * arrays. initialize() sets the avatar and the subscription-based locking and binds every control
 * once. update() later refreshes only the follower text and the locking. The other handlers open
 * the profile page, a reset warning scene, or popups from JavaFXHelper.
 */
package jalronia.maxiumiser.controller.main.tab;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.fxml.FXML;
import javafx.scene.control.Button;
import javafx.scene.control.Slider;
import javafx.scene.image.ImageView;
import javafx.scene.text.Text;

import org.controlsfx.control.ToggleSwitch;

import jalronia.maxiumiser.MaxiumiserDesktopApplication;
import jalronia.maxiumiser.helper.DataHelper;
import jalronia.maxiumiser.helper.HttpHelper;
import jalronia.maxiumiser.helper.JavaFXHelper;
import jalronia.maxiumiser.helper.SliderData;
import jalronia.maxiumiser.helper.SubscriptionHelper;
import jalronia.maxiumiser.util.CurrentScene;

public class TabSettingsController extends BaseTabController {
	/**
	 * This is filled only by update(), not by initialize().
	 */
	@FXML Text followersings;

	@FXML ImageView imageAvatar;

	@FXML ToggleSwitch toggleSwitchRefreshRecommended;
	@FXML ToggleSwitch toggleSwitchKnownAuthors;

	@FXML Text ignoreStoriesValue;
	@FXML Slider ignoreStoriesSlider;
	@FXML ImageView helpIgnoreStories;

	@FXML Text minNumAuthorFollowersValue;
	@FXML Slider minNumAuthorFollowersSlider;

	@FXML Text maxNumStoriesPerTopicValue;
	@FXML Slider maxNumStoriesPerTopicSlider;

	@FXML Text evaluateAuthorsAfterValue;
	@FXML Slider evaluateAuthorsAfterSlider;
	@FXML ImageView helpEvaluateAuthorsAfter;

	@FXML Text evaluateAuthorsFollowingValue;
	@FXML Slider evaluateAuthorsFollowingSlider;

	@FXML Button settingsRefresh;

	@FXML ImageView imageViewMinimumNumberOfFollowers;
	@FXML ImageView imageViewMaximumNumberOfStories;
	@FXML ImageView imageViewEvaluateAuthorsAfter;

	@FXML void initialize() {
		JavaFXHelper.setAvatarImage(imageAvatar);

		// Locking changes only images and disable states, not slider values, so it can run before
		// binding.
		updateSettingsSliders();

		// Each call passes the user's current value, and FieldToSet tells the shared listener
		// which setter to call.
		initialiseAndBindToggleSwitch(toggleSwitchRefreshRecommended, MaxiumiserDesktopApplication.user.getFlEvaluateTrendingStories(), FieldToSet.FL_EVALUATE_TRENDING_STORIES);
		initialiseAndBindToggleSwitch(toggleSwitchKnownAuthors, MaxiumiserDesktopApplication.user.getFlStoriesFromKnownAuthors(), FieldToSet.FL_STORIES_FROM_KNOWN_AUTHORS);
		
		initialiseAndBindSlider(ignoreStoriesSlider, ignoreStoriesValue, DataHelper.IGNORE_STORY_OLDER_THAN, MaxiumiserDesktopApplication.user.getNumIgnoreStoriesOlderThan(), FieldToSet.NUM_IGNORE_STORIES_OLDER_THAN);
		initialiseAndBindSlider(minNumAuthorFollowersSlider, minNumAuthorFollowersValue, DataHelper.MIN_AUTHOR_FOLLOWERS_TO_EVALUATE_STORIES, MaxiumiserDesktopApplication.user.getNumMinAuthorFollowers(), FieldToSet.NUM_MIN_AUTHOR_FOLLOWERS);

		initialiseAndBindSlider(maxNumStoriesPerTopicSlider, maxNumStoriesPerTopicValue, DataHelper.MAX_STORIES_TO_RETRIEVE, MaxiumiserDesktopApplication.user.getNumMaxStoriesPerTopic(), FieldToSet.NUM_MAX_STORIES_PER_TOPIC);

		initialiseAndBindSlider(evaluateAuthorsAfterSlider, evaluateAuthorsAfterValue, DataHelper.NUM_FOLLOWERS_EVALUATE_AUTHORS_AFTER_DAYS, MaxiumiserDesktopApplication.user.getNumEvaluateAuthorsAfterDays(), FieldToSet.NUM_EVALUATE_AUTHORS_AFTER_DAYS);
		initialiseAndBindSlider(evaluateAuthorsFollowingSlider, evaluateAuthorsFollowingValue, DataHelper.NUM_MIN_FOLLOWERS_EVALUATE_AUTHORS, MaxiumiserDesktopApplication.user.getNumEvaluateAuthorsAfterFollowers(), FieldToSet.NUM_EVALUATE_AUTHORS_AFTER_FOLLOWERS);
	}

	/**
	 * Only these three sliders depend on the subscription; the ignore-stories and
	 * evaluate-after-days sliders stay enabled either way. The lock images are cleared when
	 * subscribed and left as they are otherwise.
	 */
	private void updateSettingsSliders() {
		if(SubscriptionHelper.getIsSubscribed()) {
			imageViewMinimumNumberOfFollowers.setImage(null);
			imageViewMaximumNumberOfStories.setImage(null);
			imageViewEvaluateAuthorsAfter.setImage(null);

			maxNumStoriesPerTopicSlider.setDisable(false);
			evaluateAuthorsFollowingSlider.setDisable(false);
			minNumAuthorFollowersSlider.setDisable(false);
		} else {
			maxNumStoriesPerTopicSlider.setDisable(true);
			evaluateAuthorsFollowingSlider.setDisable(true);
			minNumAuthorFollowersSlider.setDisable(true);
		}
	}

	private void initialiseAndBindToggleSwitch(ToggleSwitch toggleSwitch, Boolean value, FieldToSet fieldToSet) {
		// The value is set before the listener is attached, so the initial state is not saved
		// back. The value must be non-null, because it is unboxed to a primitive boolean.
		toggleSwitch.setSelected(value);
		toggleSwitch.selectedProperty().addListener(new ChangeListener<Boolean>() {
			@Override
			public void changed(ObservableValue<? extends Boolean> obs, Boolean wasPreviouslySelected, Boolean isNowSelected) {
				switch (fieldToSet) {
					case FL_EVALUATE_TRENDING_STORIES:
						MaxiumiserDesktopApplication.user.setFlEvaluateTrendingStories(isNowSelected);
						break;
					case FL_STORIES_FROM_KNOWN_AUTHORS:
						MaxiumiserDesktopApplication.user.setFlStoriesFromKnownAuthors(isNowSelected);
						break;
					default:
						break;
				}
				// The user is saved after every flip, including for FieldToSet values the switch
				// ignores.
				MaxiumiserDesktopApplication.user.updateSilent();
			}
		});
	}


	/**
	 * The slider takes whole-number positions from 0 to length - 1, so a five-entry array gives 0
	 * to 4. initialValue must lie in that range, or the text lookup below throws.
	 */
	private void initialiseAndBindSlider(Slider slider, Text sliderValueText, SliderData[] sliderData, int initialValue, FieldToSet fieldToSet) {
		slider.setMin(0);
		slider.setMax(sliderData.length - 1);
		slider.setMajorTickUnit(1);
		slider.setBlockIncrement(1);
		// The value is set before the listener is added, so setting it up neither saves the user
		// nor calls a setter.
		slider.setValue(initialValue);
		sliderValueText.setText(sliderData[initialValue].display());

		slider.valueProperty().addListener((observable, oldValue, newValue) -> {
			// intValue() truncates, so a position such as 2.7 both shows and stores entry 2.
			sliderValueText.setText(sliderData[newValue.intValue()].display());
			switch(fieldToSet) {
				case NUM_IGNORE_STORIES_OLDER_THAN:
					MaxiumiserDesktopApplication.user.setNumIgnoreStoriesOlderThan(newValue.intValue());
					break;
				case NUM_MIN_AUTHOR_FOLLOWERS:
					MaxiumiserDesktopApplication.user.setNumMinAuthorFollowers(newValue.intValue());
					break;
				case NUM_MAX_STORIES_PER_TOPIC:
					MaxiumiserDesktopApplication.user.setNumMaxStoriesPerTopic(newValue.intValue());
					break;
				case NUM_EVALUATE_AUTHORS_AFTER_DAYS:
					MaxiumiserDesktopApplication.user.setNumEvaluateAuthorsAfterDays(newValue.intValue());
					break;
				case NUM_EVALUATE_AUTHORS_AFTER_FOLLOWERS:
					MaxiumiserDesktopApplication.user.setNumEvaluateAuthorsAfterFollowers(newValue.intValue());
					break;
				default:
					break;
			}
			// Each value change triggers its own save, so one drag across several positions saves
			// several times.
			MaxiumiserDesktopApplication.user.updateSilent();
		});
	}

	/**
	 * Tags which user field a bound control writes. The first five are used by sliders and the
	 * last two by toggle switches.
	 */
	enum FieldToSet {
		NUM_IGNORE_STORIES_OLDER_THAN,
		NUM_MIN_AUTHOR_FOLLOWERS,
		NUM_MAX_STORIES_PER_TOPIC,
		NUM_EVALUATE_AUTHORS_AFTER_DAYS,
		NUM_EVALUATE_AUTHORS_AFTER_FOLLOWERS,
		FL_EVALUATE_TRENDING_STORIES,
		FL_STORIES_FROM_KNOWN_AUTHORS,
	}

	protected void updateFollowersings() {
		// A null count shows as 0. For example, 12 followers and a null following count give "12
		// followers // following 0".
		int numFollowers = (MaxiumiserDesktopApplication.user.getNumFollowers() == null ? 0 : MaxiumiserDesktopApplication.user.getNumFollowers());
		int numFollowings = (MaxiumiserDesktopApplication.user.getNumFollowing() == null ? 0 : MaxiumiserDesktopApplication.user.getNumFollowing());

		followersings.setText(numFollowers + "  followers // following " + numFollowings);
	}

	@FXML
	protected void toggleEvaluateStoriesRadio() {
	}

	@FXML
	protected void openProfilePage() {
		// Opens the URL stored on the user through HttpHelper.
		HttpHelper.openWebPage(MaxiumiserDesktopApplication.user.getTxtUrlUser());
	}

	@FXML
	protected void settingsResetUser() {
		MaxiumiserDesktopApplication.switchScene(CurrentScene.WARNING_RESET);
	}

	@FXML
	void openMinimumNumberOfFollowersAction() {
		JavaFXHelper.showPremiumMinimumNumberOfFollowersPopup();
	}

	@FXML
	void openNumStoriesPerTopicPremiumAction() {
		JavaFXHelper.showPremiumNumStoriesPerTopicPopup();
	}

	@FXML
	void openEvaluatorAuthorsPremiumAction() {
		JavaFXHelper.showPremiumEvaluatorAuthorsPopup();
	}

	@Override
	public void update() {
		// Slider and toggle values are not re-read from the user here; they are set only in
		// initialize().
		updateFollowersings();
		updateSettingsSliders();
	}
}
