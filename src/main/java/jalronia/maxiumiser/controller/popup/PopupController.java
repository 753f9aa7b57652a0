package jalronia.maxiumiser.controller.popup;

import javafx.fxml.FXML;
import javafx.scene.text.Text;

import jalronia.maxiumiser.MaxiumiserDesktopApplication;
import jalronia.maxiumiser.util.BuilderConstants;

/**
 * About popup controller: shows the build's version and closes through the application.
 */
public class PopupController {
	@FXML
	Text textVersion;
	
	@FXML
	void initialize() {
		textVersion.setText("Version: " + BuilderConstants.currentVersion);
	}
	
	
	@FXML
	protected void hidePopup() {
		MaxiumiserDesktopApplication.hidePopup();
	}
}
