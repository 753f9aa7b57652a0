/*
 * Onboarding topic picker: builds the same filterable topic list as the main tab through
 * JavaFXHelper.setTopicListView and receives topic count changes as the TopicCellListener. The
 * continue button stays disabled until at least one topic is chosen. It then leads to the import
 * confirmation scene.
 */
package jalronia.maxiumiser.controller.onboarding;

import javafx.fxml.FXML;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ListView;
import javafx.scene.control.MenuBar;
import javafx.scene.control.TextField;

import jalronia.maxiumiser.MaxiumiserDesktopApplication;
import jalronia.maxiumiser.controller.BaseController;
import jalronia.maxiumiser.h2zero.model.Topic;
import jalronia.maxiumiser.helper.JavaFXHelper;
import jalronia.maxiumiser.helper.SubscriptionHelper;
import jalronia.maxiumiser.util.CurrentScene;
import jalronia.maxiumiser.view.TopicCellFactory;
import jalronia.maxiumiser.view.TopicCellListener;

public class OnboardingTopicController extends BaseController implements TopicCellListener {
	@FXML ListView<Topic> listView;
	@FXML TextField textFieldSearch;
	@FXML Button buttonContinue;
	@FXML MenuBar menuBar;

	@FXML CheckBox checkBoxIsDeselected;
	@FXML CheckBox checkBoxIsSelected;

	@FXML
	void initialize() {
		this.checkBoxIsSelected.setSelected(true);
		this.checkBoxIsDeselected.setSelected(true);

		JavaFXHelper.setTopicListView(this.listView, this.textFieldSearch, 
				this.checkBoxIsSelected, this.checkBoxIsDeselected,
				new TopicCellFactory(this));

		// Disabled at start because no topic count has been reported yet; numTopicsChanged turns
		// it on.
		this.buttonContinue.setDisable(true);
		
		JavaFXHelper.addMenuBar(this.menuBar);
	}

	@FXML
	protected void continueAction() {
		MaxiumiserDesktopApplication.switchScene(CurrentScene.ONBOARDING_IMPORT_CONFIRM);				
	}

	@Override
	public void onSceneChange() {
		// nothing to do here
	}

	@Override
	public boolean numTopicsChanged(int numTopics) {
		// The button follows the reported count first; after that, counts above the allowed number
		// show the premium popup and return false. For example, with 3 allowed: 0 disables
		// continue and returns true, 2 enables it and returns true, and 4 enables it, shows the
		// popup and returns false.
		if(numTopics > 0 ) {
			this.buttonContinue.setDisable(false);
		} else {
			this.buttonContinue.setDisable(true);
		}
		if(numTopics > SubscriptionHelper.getNumAllowedTopics()) {
			JavaFXHelper.showPremiumTopicLimitPopup();
			return false;
		}

		return true;
	}
}
