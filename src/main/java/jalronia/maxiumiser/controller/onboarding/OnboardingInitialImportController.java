/*
 * Asks during onboarding whether followings should be imported. The answer goes into the shared
 * flag MaxiumiserDesktopApplication.initialImportIgnoreFollowings before the scene switches to
 * refresh-import. later() leaves the flag untouched and goes straight to the subscribe scene.
 */
package jalronia.maxiumiser.controller.onboarding;

import javafx.fxml.FXML;

import jalronia.maxiumiser.MaxiumiserDesktopApplication;
import jalronia.maxiumiser.controller.BaseController;
import jalronia.maxiumiser.util.CurrentScene;

public class OnboardingInitialImportController extends BaseController {
	@Override
	public void onSceneChange() {
		// nothing here
	}
	
	@FXML
	protected void importFollowersingsEvaluate() {
		// yaye, do the import followings
		MaxiumiserDesktopApplication.initialImportIgnoreFollowings = false;
		MaxiumiserDesktopApplication.switchScene(CurrentScene.ONBOARDING_REFRESH_IMPORT);
	}

	@FXML
	protected void importFollowersingsEvaluateSkip() {
		// nope, do not import followings
		MaxiumiserDesktopApplication.initialImportIgnoreFollowings = true;
		MaxiumiserDesktopApplication.switchScene(CurrentScene.ONBOARDING_REFRESH_IMPORT);
	}

	@FXML
	protected void later() {
		MaxiumiserDesktopApplication.switchScene(CurrentScene.ONBOARDING_SUBSCRIBE);
	}

}
