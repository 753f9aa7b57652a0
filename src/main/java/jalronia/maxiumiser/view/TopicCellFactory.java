/*
 * Builds JavaFX list cells for topics. Each cell shows a graphic loaded from an FXML snippet with
 * the topic name, its related topics, a follower count in words and a selection checkbox. The
 * factory keeps a single count of selected topics, read from the database at construction and
 * shared by every cell it makes. Each checkbox change updates that count and asks the listener
 * whether to accept it. An accepted change is saved to the topic; a refused one is reverted.
 */
package jalronia.maxiumiser.view;

import java.io.IOException;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.fxml.FXMLLoader;
import javafx.scene.Node;
import javafx.scene.control.ListCell;
import javafx.scene.control.ListView;
import javafx.util.Callback;

import jalronia.maxiumiser.MaxiumiserDesktopApplication;
import jalronia.maxiumiser.controller.snippet.TopicCellViewController;
import jalronia.maxiumiser.h2zero.counter.TopicCounter;
import jalronia.maxiumiser.h2zero.model.Topic;

public class TopicCellFactory implements Callback<ListView<Topic>, ListCell<Topic>> {
	private TopicCellListener topicCellListener;
	private int numTopicsSelected = 0;

	public TopicCellFactory(TopicCellListener topicCellListener) {
		this.topicCellListener = topicCellListener;
		this.numTopicsSelected = TopicCounter.countAllSelectedSilent();
	}

	@Override
	public ListCell<Topic> call(ListView<Topic> param) {
		return new ListCell<Topic>(){
			@Override
			public void updateItem(Topic topic, boolean empty) {
				super.updateItem(topic, empty);
				// Cells are reused as the list scrolls, so an empty cell must have its old graphic
				// cleared.
				if (empty || topic == null) {
					setText(null);
					setGraphic(null);
				} else {
					setText(null);
					setGraphic(getTopicCellDisplay(topic));
				}
			}
		};
	}

	/**
	 * Uses strict thresholds: 2,500,000 gives "2 million plus", 150,000 gives "150 thousand plus",
	 * and exactly 1000 gives " less than 1000" with a leading space. A null count throws
	 * NullPointerException when it is unboxed.
	 */
	private String getNumFollowersHuman(Topic topic) {
		Long numFollowers = topic.getNumFollowers();
		if(numFollowers > 1000000) {
			numFollowers = numFollowers / 1000000;
			return(numFollowers + " million plus");
		}
		if(numFollowers > 100000L) {
			numFollowers = numFollowers / 1000L;
			return numFollowers + " thousand plus";
		}
		if(numFollowers > 10000L) {
			numFollowers = numFollowers / 1000L;
			return numFollowers + " thousand plus";
		}
		if(numFollowers > 1000L) {
			numFollowers = numFollowers / 1000L;
			return numFollowers + " thousand plus";
		}
		return " less than 1000";
	}

	private Node getTopicCellDisplay(Topic topic) {
		FXMLLoader fxmlLoader = new FXMLLoader(MaxiumiserDesktopApplication.class.getResource("/gui/snippets/topic-cell.fxml"));
		Node node;
		try {
			node = fxmlLoader.load();
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
		TopicCellViewController controller = fxmlLoader.getController();

		controller.labelTopicName.setText(topic.getNmTopic() + (topic.getFlIsCustom() ? " [CUSTOM]" : ""));
		controller.textRelatedTopics.setText("Related topics: " + topic.getTxtTopicRelated());
		controller.checkboxFlIsSelected.setSelected(topic.getFlIsSelected());
		controller.textNumFollowers.setText("Followers: " + getNumFollowersHuman(topic));

		controller.checkboxFlIsSelected.selectedProperty().addListener(new ChangeListener<Boolean>() {
			@Override
			public void changed(ObservableValue<? extends Boolean> observable, Boolean oldValue, Boolean newValue) {
				if(newValue) {
					numTopicsSelected++;
				} else {
					numTopicsSelected--;
				}
				// The listener receives the count after the change; for example, 5 selected plus
				// one gives 6.
				boolean accepted = topicCellListener.numTopicsChanged(numTopicsSelected);
				if(accepted) {
					topic.setFlIsSelected(newValue);
					topic.updateSilent();
				} else {
					// Setting the checkbox back fires this listener again with the opposite value.
					// That call undoes the count change and asks the listener again, and if it
					// accepts, the topic is saved with its original flag.
					controller.checkboxFlIsSelected.setSelected(!newValue);
				}
			}
		});

		return(node);

	}

}
