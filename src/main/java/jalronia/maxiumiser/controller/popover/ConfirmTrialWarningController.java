/*
 * Shows a fixed expiry instant, formatted with the shared full date format, and blocks going on
 * once the current time is past it. continueAction opens the main scene when a user is loaded,
 * otherwise the start of onboarding.
 */
package jalronia.maxiumiser.controller.popover;

import java.util.Calendar;

import javafx.fxml.FXML;
import javafx.scene.control.Button;
import javafx.scene.text.Text;

import jalronia.maxiumiser.MaxiumiserDesktopApplication;
import jalronia.maxiumiser.util.Constants;
import jalronia.maxiumiser.util.CurrentScene;

public class ConfirmTrialWarningController {
	@FXML Button buttonOK;
	@FXML Text textExpiryDate;

	@FXML void initialize() {
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(1703212099856L);
		textExpiryDate.setText(Constants.SIMPLE_DATE_FORMAT_FULL.format(calendar.getTime()));
		// Both sides are epoch milliseconds. Once now is later, the OK button stays disabled, so
		// continueAction cannot be reached through it.
		if(System.currentTimeMillis() > calendar.getTimeInMillis()) {
			buttonOK.setDisable(true);
		}
	}

	@FXML void continueAction() {
		if(MaxiumiserDesktopApplication.user != null) {
			MaxiumiserDesktopApplication.switchScene(CurrentScene.MAIN);
		} else  {
			MaxiumiserDesktopApplication.switchScene(CurrentScene.ONBOARDING_START);
		}
	}
}
