/*
 * Shows the topic list on the main tab and enforces the subscription topic limit. initialize()
 * ticks both filter checkboxes, records the topic count and builds the list through
 * JavaFXHelper.setTopicListView. The list uses a TopicCellFactory that reports back to this class
 * as the TopicCellListener. update() rebuilds the list only when a fresh count differs from the
 * stored one.
 */
package jalronia.maxiumiser.controller.main.tab;

import javafx.fxml.FXML;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ListView;
import javafx.scene.control.TextField;

import jalronia.maxiumiser.MaxiumiserDesktopApplication;
import jalronia.maxiumiser.h2zero.counter.TopicCounter;
import jalronia.maxiumiser.h2zero.model.Topic;
import jalronia.maxiumiser.helper.JavaFXHelper;
import jalronia.maxiumiser.helper.SubscriptionHelper;
import jalronia.maxiumiser.util.CurrentScene;
import jalronia.maxiumiser.view.TopicCellFactory;
import jalronia.maxiumiser.view.TopicCellListener;

public class TabTopicSelectorController extends BaseTabController implements TopicCellListener {
	@FXML ListView<Topic> listView;
	@FXML TextField textFieldSearch;

	@FXML CheckBox checkBoxIsDeselected;
	@FXML CheckBox checkBoxIsSelected;
	@FXML Button buttonAddCustomTopic;

	/**
	 * Topic count taken in initialize(); update() compares a fresh count against it to decide
	 * whether the list must be rebuilt.
	 */
	public int numTopics;

	@FXML
	void initialize() {
		// Both filter checkboxes are ticked before the list is built, so the helper sees them
		// already set when it wires up the list.
		this.checkBoxIsSelected.setSelected(true);
		this.checkBoxIsDeselected.setSelected(true);

		this.numTopics = TopicCounter.countAllSilent();
		
		setTopicListView();
	}

	private void setTopicListView() {
		JavaFXHelper.setTopicListView(this.listView, this.textFieldSearch, 
				this.checkBoxIsSelected, this.checkBoxIsDeselected,
				new TopicCellFactory(this));
	}
	
	@Override
	public boolean numTopicsChanged(int numTopics) {
		// Returns false once the reported count exceeds the allowed number, after showing the
		// limit popup. For example, with 5 allowed, a count of 5 returns true and a count of 6
		// shows the popup and returns false.
		if(numTopics > SubscriptionHelper.getNumAllowedTopics()) {
			JavaFXHelper.showPremiumTopicLimitPopup();
			return false;
		}
		
		return true;
	}


	@FXML
	protected void addCustomTopicAction() {
		if(SubscriptionHelper.getIsSubscribed()) {
			MaxiumiserDesktopApplication.switchScene(CurrentScene.TOPIC_ADD);
		} else {
			// this is a premium feature, show a popup
			JavaFXHelper.showPremiumAddTopicPopup();
		}
	}
	
	@Override
	public void update() {
		int numTopicsUpdated = TopicCounter.countAllSilent();
		if(numTopicsUpdated != this.numTopics) {
			MaxiumiserDesktopApplication.appendToDebugLog("Number of topics have changed from " + numTopicsUpdated + " from " + numTopics);
			setTopicListView();
		}
	}

}
