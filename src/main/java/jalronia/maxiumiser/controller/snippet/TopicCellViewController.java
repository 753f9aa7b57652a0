/*
 * Holds the public FXML controls of one topic row so the code that loads the cell can fill them
 * directly.
 */
package jalronia.maxiumiser.controller.snippet;

import javafx.fxml.FXML;
import javafx.scene.control.CheckBox;
import javafx.scene.control.Label;
import javafx.scene.text.Text;

public class TopicCellViewController {
	@FXML
	public CheckBox checkboxFlIsSelected;

	@FXML
	public Label labelTopicName;

	@FXML
	public Text textRelatedTopics;

	@FXML
	public Text textNumFollowers;

	@FXML
    void initialize() {
	}
}
