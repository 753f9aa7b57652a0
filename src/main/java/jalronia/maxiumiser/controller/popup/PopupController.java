package jalronia.maxiumiser.controller.popup;

import javafx.fxml.FXML;
import javafx.scene.text.Text;

import jalronia.maxiumiser.MaxiumiserDesktopApplication;

/**
 * About popup controller: shows a fixed version string and closes through the application.
 */
public class PopupController {
	@FXML
	Text textVersion;
	
	@FXML
	void initialize() {
		textVersion.setText("Version: 1.2.0");
	}
	
	
	@FXML
	protected void hidePopup() {
		MaxiumiserDesktopApplication.hidePopup();
	}
}
