/*
 * First onboarding step: takes a Medium.com username and looks it up over HTTP on a background
 * thread. On success it moves to the confirm scene; on failure it returns here with an error. The
 * waiting scene is shown while the lookup runs. The found user is stored in
 * MaxiumiserDesktopApplication.user for later scenes to read.
 */
package jalronia.maxiumiser.controller.onboarding;

import javafx.application.Platform;
import javafx.fxml.FXML;
import javafx.scene.control.Button;
import javafx.scene.control.MenuBar;
import javafx.scene.control.TextField;
import javafx.scene.layout.AnchorPane;
import javafx.scene.text.Text;

import jalronia.maxiumiser.MaxiumiserDesktopApplication;
import jalronia.maxiumiser.controller.BaseController;
import jalronia.maxiumiser.h2zero.model.User;
import jalronia.maxiumiser.helper.HttpHelper;
import jalronia.maxiumiser.helper.JavaFXHelper;
import jalronia.maxiumiser.util.CurrentScene;

public class OnboardingStartController extends BaseController {
	@FXML private AnchorPane onboardingAnchorPane;
	@FXML private Button buttonFindMyDetails;
	@FXML private TextField textFieldMediumUsername;
	@FXML private Text startTextErrorMessage;
	@FXML MenuBar menuBar;

	@FXML
	void initialize() {
		JavaFXHelper.addMenuBar(this.menuBar);
	}

	@FXML
	protected void findMyDetailsAction() {
		lookupUserDetails();
	}

	protected void lookupUserDetails() {
		// Clears any earlier error styling and message before each attempt, so a retry starts from
		// the normal look.
		JavaFXHelper.replaceStyleClass(this.textFieldMediumUsername, "error-text-field", "text-field");
		this.startTextErrorMessage.setText("");
		this.buttonFindMyDetails.setDisable(true);

		this.onboardingAnchorPane.getScene().getWindow();
		
		final String username = textFieldMediumUsername.getText();
		// Whitespace-only input counts as empty, so a name of two spaces is rejected without any
		// network call.
		if(username.trim().isEmpty()) {
			this.setErrorState("Please enter a valid Medium.com username.");
		} else {
			// we now have a username - need to pop up the 'executing stuff'
			MaxiumiserDesktopApplication.switchScene(CurrentScene.ONBOARDING_WAITING);
			
			// The lookup runs off the JavaFX thread so the waiting scene stays responsive during
			// the request.
			new Thread(() -> {
				User user = HttpHelper.getUserDetails(username);
				if(null == user) {
					// The error state and scene switches are wrapped in Platform.runLater because
					// JavaFX changes must run on the application thread.
					Platform.runLater(() -> {
						this.setErrorState(String.format("Could not find the Medium.com username '%s'", username));
						MaxiumiserDesktopApplication.switchScene(CurrentScene.ONBOARDING_START);
					});
				} else {
					// we have a valid user detail, kick off the thread to download the avatar
					JavaFXHelper.downloadAvatarToDirectory(user.getTxtUrlUserAvatar());
					// Set before the scene switch is queued, so the confirm scene finds the user
					// when it loads.
					MaxiumiserDesktopApplication.user = user;
					Platform.runLater(() ->
						MaxiumiserDesktopApplication.switchScene(CurrentScene.ONBOARDING_CONFIRM)
					);
				}
			}).start();
		}
		this.buttonFindMyDetails.setDisable(false);
	}

	/**
	 * Marks the field with the error style, shows the message and empties the field so the name is
	 * typed again.
	 */
	private void setErrorState(String message) {
		JavaFXHelper.replaceStyleClass(this.textFieldMediumUsername, "text-field", "error-text-field");
		this.startTextErrorMessage.setText(message);
		this.textFieldMediumUsername.setText("");
	}

	@Override
	public void onSceneChange() {
		// nothing here
	}
	
}
