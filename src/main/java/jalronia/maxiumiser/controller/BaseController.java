/*
 * Abstract base for JavaFX controllers, holding the FXML menu handlers that every scene shares:
 * quit, check for updates and show the About popup. Subclasses must implement onSceneChange, which
 * MainController uses to refresh the tab that is showing.
 */
package jalronia.maxiumiser.controller;

import java.io.IOException;
import java.net.URL;

import javafx.application.Platform;
import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.scene.control.PopupControl;
import javafx.scene.paint.Color;

import jalronia.maxiumiser.MaxiumiserDesktopApplication;

public abstract class BaseController {
	public abstract void onSceneChange();

	@FXML
	protected void quitApplication() {
		// State is saved first because System.exit ends the JVM straight away and nothing after it
		// runs.
		MaxiumiserDesktopApplication.persistState();
		Platform.exit();
		System.exit(0);
	}

	@FXML
	protected void checkForUpdatesAction() { }

	@FXML
	protected void showAboutMenu() {
		// The popup closes on a click outside it. It is stored in the static currentPopupControl,
		// and setting the width, minimum and maximum to the same 400 fixes its width.
		PopupControl popup = new PopupControl();
		FXMLLoader fxmlLoader = new FXMLLoader(MaxiumiserDesktopApplication.class.getResource("/gui/popup/about.fxml"));
		popup.setAutoHide(true);
		try {
			popup.getScene().setRoot(fxmlLoader.load());
		} catch (IOException ioe) { }

		URL resource = MaxiumiserDesktopApplication.class.getResource("/gui/stylesheet.css");
		if(null != resource) {
			popup.getScene().getStylesheets().add(resource.toExternalForm());
		}
		popup.getScene().setFill(Color.rgb(244, 244, 244));

		popup.setWidth(400);
		popup.setMinWidth(400);
		popup.setMaxWidth(400);
		MaxiumiserDesktopApplication.currentPopupControl = popup;
		popup.show(MaxiumiserDesktopApplication.getCurrentWindow());
	}
}
