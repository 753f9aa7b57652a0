/*
 * Handles the menu bar's quit, help and about items. Quit saves state and exits, help opens the
 * help page, and about loads a fixed-width popup that the application keeps so it can close it
 * later.
 */
package jalronia.maxiumiser.controller.snippet;

import java.io.IOException;
import java.net.URL;

import javafx.application.Platform;
import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.scene.control.MenuBar;
import javafx.scene.control.PopupControl;
import javafx.scene.paint.Color;

import jalronia.maxiumiser.MaxiumiserDesktopApplication;
import jalronia.maxiumiser.helper.HttpHelper;

public class MenubarController {
	@FXML
	MenuBar menuBar;

	public MenuBar getMenuBar() {
		return menuBar;
	}

	@FXML
	protected void quitApplication() {
		// State is saved before Platform.exit, and System.exit then ends the JVM even if other
		// non-daemon threads are still alive.
		MaxiumiserDesktopApplication.persistState();
		Platform.exit();
		System.exit(0);
	}

	@FXML
	protected void helpAction() {
		HttpHelper.openWebPage("https://vendor.example/maxiumiser-desktop/help/");
	}

	@FXML
	protected void showAboutMenu() {
		PopupControl popupControl = new PopupControl();

		FXMLLoader fxmlLoader = new FXMLLoader(MaxiumiserDesktopApplication.class.getResource("/gui/popup/about.fxml"));

		popupControl.setAutoHide(true);
		try {
			// If the about FXML fails to load, the popup still shows, with the scene's default
			// root.
			popupControl.getScene().setRoot(fxmlLoader.load());
		} catch (IOException ex) {
			// no - op
		}

		URL url = MaxiumiserDesktopApplication.class.getResource("/gui/stylesheet.css");
		if(null != url) {
			popupControl.getScene().getStylesheets().add(url.toExternalForm());
		}

		popupControl.getScene().setFill(Color.rgb(244, 244, 244));

		popupControl.setWidth(400D);
		popupControl.setMinWidth(400D);
		popupControl.setMaxWidth(400D);
		// Kept on the application because the about popup's close action goes through
		// MaxiumiserDesktopApplication.hidePopup rather than this method.
		MaxiumiserDesktopApplication.currentPopupControl = popupControl;

		popupControl.show(MaxiumiserDesktopApplication.getCurrentWindow());
	}
}
