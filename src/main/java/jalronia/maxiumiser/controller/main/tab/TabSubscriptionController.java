/*
 * Drives the subscription tab: update() reads SubscriptionHelper.getIsSubscribed() and the shared
 * MaxiumiserDesktopApplication.subscription, then shows or hides groups of controls and fills in
 * the status text. initialize() puts the purchase link into the text field and runs update() once.
 * Because update() is public and overrides the base tab method, it can be run again to refresh the
 * tab after the subscription state changes. The button handlers only open web pages or switch to
 * the login scene; they change no subscription state here.
 */
package jalronia.maxiumiser.controller.main.tab;

import javafx.fxml.FXML;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.TextField;
import javafx.scene.layout.VBox;
import javafx.scene.text.Text;

import jalronia.maxiumiser.MaxiumiserDesktopApplication;
import jalronia.maxiumiser.bean.Subscription;
import jalronia.maxiumiser.helper.HttpHelper;
import jalronia.maxiumiser.helper.SubscriptionHelper;
import jalronia.maxiumiser.util.Constants;
import jalronia.maxiumiser.util.CurrentScene;

public class TabSubscriptionController extends BaseTabController {
	@FXML Text textSubscriptionStatus;
	@FXML TextField textFieldGoHere;
	@FXML Button buttonSignupTrial;
	@FXML Text textAlreadyHaveSubscription;
	@FXML Button buttonCheckSubscription;
	@FXML Button buttonLogin;
	@FXML VBox vboxTrial;
	@FXML VBox vboxSubscriptionTeaser;
	@FXML VBox vboxSubscriptionActive;
	@FXML Text textIsTrial;
	@FXML Text textEndDate;
	
	@FXML void openStripePage() {
		HttpHelper.openWebPage("https://stripe.com/");
	}

	@FXML void signup() {
		HttpHelper.openWebPage(SubscriptionHelper.getSignupUrl());
	}
	
	@FXML void login() {
		MaxiumiserDesktopApplication.switchScene(CurrentScene.SUBSCRIBE_LOGIN);
	}
	
	@FXML
	void checkSubscription() {
		HttpHelper.openWebPage(SubscriptionHelper.getCustomerPortalUrl());
	}
	
	@FXML
	void initialize() {
		textFieldGoHere.setText(SubscriptionHelper.getJalroniaBuyUrl());
		
		update();
	}

	@Override
	public void update() {
		// When subscribed, the trial and teaser controls are hidden and the portal button is
		// shown. The active-subscription box is shown only if subscription details are loaded;
		// with a null subscription that box keeps its previous visibility.
		if(SubscriptionHelper.getIsSubscribed()) {
			textSubscriptionStatus.setText("Thank you for subscribing.");
			
			disableNode(vboxTrial);
			disableNode(textAlreadyHaveSubscription);
			disableNode(buttonLogin);
			enableNode(buttonCheckSubscription);
			disableNode(vboxSubscriptionTeaser);
			
			Subscription subscription = MaxiumiserDesktopApplication.subscription;
			if(null != subscription) {
				enableNode(vboxSubscriptionActive);
				
				// Both active cases format the end date with the shared full date format. An
				// inactive subscription sets only the label, so textEndDate keeps whatever text it
				// had before.
				if(subscription.getIsActive()) {
					if(subscription.getIsTrial()) {
						textIsTrial.setText("Premium Trial mode");
						textEndDate.setText("Ends: " + Constants.SIMPLE_DATE_FORMAT_FULL.format(subscription.getEnd()));
					} else {
						textIsTrial.setText("Premium mode");
						textEndDate.setText("Ends: " + Constants.SIMPLE_DATE_FORMAT_FULL.format(subscription.getEnd()));
					}
				} else {
					// no longer a subscription
					textIsTrial.setText("No longer active");
				}
			}
			
		} else {
			// Free version: show the signup and login paths and hide the controls that only make
			// sense for subscribers.
			textSubscriptionStatus.setText("You are currently on the free version.");
			
			disableNode(buttonCheckSubscription);
			enableNode(buttonSignupTrial);
			enableNode(textAlreadyHaveSubscription);
			enableNode(buttonLogin);
			disableNode(vboxSubscriptionActive);
		}
	}
	
	/**
	 * Hides a node completely. setManaged(false) takes it out of layout so it uses no space, and
	 * setDisable(true) stops it from taking input while hidden.
	 */
	private void disableNode(Node node) {
		node.setVisible(false);
		node.setDisable(true);
		node.setManaged(false);
	}

	/**
	 * Exact inverse of disableNode, restoring visibility, input and layout space together.
	 */
	private void enableNode(Node node) {
		node.setVisible(true);
		node.setDisable(false);
		node.setManaged(true);
	}
}
