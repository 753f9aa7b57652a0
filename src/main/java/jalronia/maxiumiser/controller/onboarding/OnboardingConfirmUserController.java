/*
 * Confirmation step of onboarding for the user found by the previous lookup, who is held in
 * MaxiumiserDesktopApplication.user. Confirming saves that user and moves on to topic selection.
 * Trying again deletes all stored users and returns to the start scene.
 */
package jalronia.maxiumiser.controller.onboarding;

import javafx.fxml.FXML;
import javafx.scene.control.MenuBar;
import javafx.scene.image.ImageView;

import jalronia.maxiumiser.MaxiumiserDesktopApplication;
import jalronia.maxiumiser.controller.BaseController;
import jalronia.maxiumiser.h2zero.deleter.UserDeleter;
import jalronia.maxiumiser.helper.HttpHelper;
import jalronia.maxiumiser.helper.JavaFXHelper;
import jalronia.maxiumiser.util.CurrentScene;

public class OnboardingConfirmUserController extends BaseController {

	@FXML ImageView imageAvatar;
	@FXML MenuBar menuBar;

	@FXML
	void initialize() {
		JavaFXHelper.setAvatarImage(this.imageAvatar);
		JavaFXHelper.addMenuBar(menuBar);
	}

	@FXML
	protected void tryAgainAction() {
		// Removes every stored user before restarting, so the next lookup begins with no saved
		// user.
		UserDeleter.deleteAllSilent();
		MaxiumiserDesktopApplication.switchScene(CurrentScene.ONBOARDING_START);
	}
	
	@FXML
	protected void confirmAction() {
		MaxiumiserDesktopApplication.user.insertSilent();

		MaxiumiserDesktopApplication.switchScene(CurrentScene.ONBOARDING_TOPICS);
	}
	
	@FXML
	protected void visitProfilePageAction() {
		HttpHelper.openWebPage(MaxiumiserDesktopApplication.user.getTxtUrlUser());
	}

	/**
	 * Reloads the avatar on every scene switch, because initialize() runs only once. A user looked
	 * up later still gets their image.
	 */
	@Override
	public void onSceneChange() {
		JavaFXHelper.setAvatarImage(this.imageAvatar);
	}


}
