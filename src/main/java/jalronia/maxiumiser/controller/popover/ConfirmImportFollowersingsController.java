/*
 * Handles the two choices of a popover about importing followers and followings. One choice
 * switches to the onboarding import scene; the other returns to the main scene without importing.
 */
package jalronia.maxiumiser.controller.popover;

import javafx.fxml.FXML;
import javafx.scene.control.Button;

import jalronia.maxiumiser.MaxiumiserDesktopApplication;
import jalronia.maxiumiser.util.CurrentScene;

public class ConfirmImportFollowersingsController {
	@FXML Button buttonImport;
	@FXML Button buttonLater;

	@FXML void importFollowersings() {
		MaxiumiserDesktopApplication.switchScene(CurrentScene.ONBOARDING_IMPORT);
	}

	@FXML void later() {
		MaxiumiserDesktopApplication.switchScene(CurrentScene.MAIN);
	}
}
