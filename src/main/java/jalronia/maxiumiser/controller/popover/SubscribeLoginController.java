/*
 * Logs the user in for subscription with an email address. login rejects a blank entry; otherwise
 * it saves the address on the loaded user and asks HttpHelper for the subscription details. A
 * returned status of 404 shows a not-found error, and any other code returns to the main scene.
 * setErrorState switches the field to the error style and empties it.
 */
package jalronia.maxiumiser.controller.popover;

import javafx.fxml.FXML;
import javafx.scene.control.Button;
import javafx.scene.control.ProgressIndicator;
import javafx.scene.control.TextField;
import javafx.scene.text.Text;

import jalronia.maxiumiser.MaxiumiserDesktopApplication;
import jalronia.maxiumiser.helper.HttpHelper;
import jalronia.maxiumiser.helper.JavaFXHelper;
import jalronia.maxiumiser.util.CurrentScene;

public class SubscribeLoginController {
	@FXML TextField textFieldEmailAddress;
	@FXML Text textErrorMessage;
	@FXML Button buttonLogin;
	@FXML ProgressIndicator progressIndicatorWaiting;

	/**
	 * Starts with no message and the spinner hidden; login shows the spinner while it works.
	 */
	@FXML void initialize() {
		textErrorMessage.setText("");
		progressIndicatorWaiting.setVisible(false);
	}

	@FXML protected void login() {
		buttonLogin.setDisable(true);
		progressIndicatorWaiting.setVisible(true);

		String username = textFieldEmailAddress.getText();
		// Only the trimmed text is tested for blankness. The untrimmed text is what gets saved.
		if(username.trim().isEmpty()) {
			// show the error state
			setErrorState("Please enter your email address.");
			progressIndicatorWaiting.setVisible(false);
			buttonLogin.setDisable(false);
		} else {
			// attempt to log in
			MaxiumiserDesktopApplication.user.setTxtAddressEmail(username);
			// The address is saved on the user before the subscription request is made.
			MaxiumiserDesktopApplication.user.updateSilent();

			int statusCode = HttpHelper.getAndUpdateSubscriptionDetails();

			MaxiumiserDesktopApplication.appendToDebugLog("Login request status: " + statusCode);
			buttonLogin.setDisable(true);
			progressIndicatorWaiting.setVisible(true);
			// Only the status code is used here, and 404 is the one value treated as failure.
			if(statusCode == 404) {
				// 404 could not be found
				setErrorState("Your email address could not be found");
				progressIndicatorWaiting.setVisible(false);
				buttonLogin.setDisable(false);

				MaxiumiserDesktopApplication.appendToDebugLog("Could not find email address. Status 404");
			} else {
				// return to the main screen
				MaxiumiserDesktopApplication.switchScene(CurrentScene.MAIN);
				MaxiumiserDesktopApplication.appendToDebugLog("Found and logged in.");
			}
		}
	}

	@FXML protected void cancel() {
		MaxiumiserDesktopApplication.switchScene(CurrentScene.MAIN);
	}

	private void setErrorState(String message) {
		// Swaps the normal style class for the error one and empties the field so that the address
		// is typed again.
		JavaFXHelper.replaceStyleClass(textFieldEmailAddress, "text-field", "error-text-field");
		textErrorMessage.setText(message);
		textFieldEmailAddress.setText("");
	}

	private void unsetErrorState() {
		JavaFXHelper.replaceStyleClass(textFieldEmailAddress, "error-text-field", "text-field");
		textErrorMessage.setText("");
		textFieldEmailAddress.setText("");
	}
}
