/*
 * Offered at the end of onboarding: shows the purchase link and can open the signup page or the
 * payment provider page in a browser. It can also switch to the subscribe login scene or go on to
 * the main scene without subscribing. The class holds no state, and each handler works
 * independently.
 */
package jalronia.maxiumiser.controller.onboarding;

import javafx.fxml.FXML;
import javafx.scene.control.TextField;

import jalronia.maxiumiser.MaxiumiserDesktopApplication;
import jalronia.maxiumiser.controller.BaseController;
import jalronia.maxiumiser.helper.HttpHelper;
import jalronia.maxiumiser.helper.SubscriptionHelper;
import jalronia.maxiumiser.util.CurrentScene;

public class OnboardingSubscribeController extends BaseController {

	@FXML TextField textFieldGoHere;

	@FXML 
	void initialize() {
		textFieldGoHere.setText(SubscriptionHelper.getJalroniaBuyUrl());
	}
	
	@FXML 
	void signup() {
		HttpHelper.openWebPage(SubscriptionHelper.getSignupUrl());
	}
	
	@FXML 
	void login() {
		MaxiumiserDesktopApplication.switchScene(CurrentScene.SUBSCRIBE_LOGIN);
	}
	
	@FXML 
	void noThanks() {
		MaxiumiserDesktopApplication.switchScene(CurrentScene.MAIN);
	}

	@FXML
	void openStripePage() {
		HttpHelper.openWebPage("https://stripe.com/");
	}

	@Override
	public void onSceneChange() {
		// do nothing, here
	}

}
