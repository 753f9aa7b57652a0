/*
 * Fills an FXML text area with debug messages and makes sure each message ends its own line.
 */
package jalronia.maxiumiser.controller.debug;

import javafx.fxml.FXML;
import javafx.scene.control.TextArea;

public class DebugMessagesController {
	@FXML TextArea textAreaMessages;

	public void appendDebugMessage(String message) {
		textAreaMessages.appendText(message);
		if(!message.endsWith("\n")) {
			textAreaMessages.appendText("\n");
		}
	}
}
