/*
 * Lets the user search for a topic by name, preview it and store it as selected. lookupTopicAction
 * checks the trimmed search text, then fetches the topic through HttpHelper on a background
 * thread. Back on the JavaFX thread, it stores the result in topic and shows either the topic's
 * details or an error. viewTopicPageAction and confirmAndAddAction read topic, and their buttons
 * are visible only after a lookup that found a topic without a primary key. confirmAndAddAction
 * inserts that topic, then clears topic and hides those controls again.
 */
package jalronia.maxiumiser.controller.popover;

import javafx.application.Platform;
import javafx.fxml.FXML;
import javafx.scene.control.Button;
import javafx.scene.control.TextField;
import javafx.scene.text.Text;

import jalronia.maxiumiser.MaxiumiserDesktopApplication;
import jalronia.maxiumiser.h2zero.model.Topic;
import jalronia.maxiumiser.helper.HttpHelper;
import jalronia.maxiumiser.util.CurrentScene;

public class AddTopicPopoverController {
	@FXML TextField textFieldSearch;
	@FXML Text textErrorMessage;
	@FXML Button buttonLookupTopic;

	@FXML Text textTopicName;
	@FXML Button buttonViewTopicPage;

	@FXML Text textNumStatistics;
	@FXML Button buttonConfirmAndAdd;

	@FXML Button buttonDone;

	/**
	 * Written only on the JavaFX thread, either from a lookup result or cleared after adding.
	 */
	private Topic topic = null;

	@FXML void initialize() {
		textErrorMessage.setVisible(false);
		hideOnNullTopic();
	}

	/**
	 * Hides the details and both topic buttons, so nobody can view or add a topic until a lookup
	 * finds one.
	 */
	private void hideOnNullTopic() {
		textTopicName.setVisible(false);
		buttonViewTopicPage.setVisible(false);
		textNumStatistics.setVisible(false);
		buttonConfirmAndAdd.setVisible(false);
	}

	private void unhideNonNullTopic() {
		textTopicName.setVisible(true);
		buttonViewTopicPage.setVisible(true);
		textNumStatistics.setVisible(true);
		buttonConfirmAndAdd.setVisible(true);
	}

	@FXML protected void lookupTopicAction() {
		// The previous result is hidden and lookup is disabled so that a second lookup cannot
		// start while this one runs. Every exit path below enables the button again.
		hideOnNullTopic();
		buttonLookupTopic.setDisable(true);

		String lookupText = textFieldSearch.getText().trim();
		MaxiumiserDesktopApplication.appendToDebugLog("Looking up topic '" + lookupText + "'.");
		if(lookupText.isEmpty()) {
			MaxiumiserDesktopApplication.appendToDebugLog("Looking up topic - is blank.");
			// an empty string was entered
			textErrorMessage.setVisible(true);
			buttonLookupTopic.setDisable(false);
			return;
		} else {
			textErrorMessage.setVisible(false);
		}

		// The lookup runs on a separate thread. Its result, null when nothing was found, is shown
		// and kept in topic on the JavaFX thread.
		new Thread(() -> {
			// could take a while
			Topic foundTopic = HttpHelper.lookupCustomTopic(lookupText);

			Platform.runLater(() -> {
				topic = foundTopic;
				if(null != topic) {
					// we were able to find the topic
					MaxiumiserDesktopApplication.appendToDebugLog("Found topic");
					// and make sure that we have a null primary key value
					if(null == topic.getIdTopic()) {
						MaxiumiserDesktopApplication.appendToDebugLog("Is a custom topic");
						textErrorMessage.setVisible(false);
						unhideNonNullTopic();
						textTopicName.setText(topic.getNmTopic());
						textFieldSearch.setText("");

						// For example, 120 followers and 35 stories give '120 followers //
						// stories: 35'.
						textNumStatistics.setText(
							topic.getNumFollowers() + " followers // stories: " + topic.getNumStories()
						);
					} else {
						// A found topic that already has a primary key is reported as existing,
						// and the add controls stay hidden.
						MaxiumiserDesktopApplication.appendToDebugLog("Already exists");
						textErrorMessage.setVisible(true);
						textErrorMessage.setText("This topic already exists");
						hideOnNullTopic();
					}
				} else {
					MaxiumiserDesktopApplication.appendToDebugLog("Couldn't find the topic.");
					textErrorMessage.setVisible(true);
					textErrorMessage.setText("Topic '" + lookupText + "' could not be found.");
					hideOnNullTopic();
				}

				buttonLookupTopic.setDisable(false);
			});
		}).start();
	}

	@FXML protected void viewTopicPageAction() {
		MaxiumiserDesktopApplication.appendToDebugLog("Visiting topic page");
		HttpHelper.openWebPage("https://medium.com/tag/" + topic.getNmTopic());
	}

	@FXML protected void confirmAndAddAction() {
		MaxiumiserDesktopApplication.appendToDebugLog("Confirming add action");
		textFieldSearch.setText(""); // reset the text
		// The topic is flagged as selected before insertSilent, so the inserted record carries the
		// flag.
		topic.setFlIsSelected(true);
		topic.insertSilent();

		// Clearing topic and hiding the add button stops one lookup from inserting the same topic
		// twice.
		topic = null;
		hideOnNullTopic();
	}

	@FXML protected void doneAction() {
		MaxiumiserDesktopApplication.switchScene(CurrentScene.MAIN);
	}
}
