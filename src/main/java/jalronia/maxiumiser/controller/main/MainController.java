/*
 * Controller of the main window. On FXML initialisation it loads one FXML file per tab and keeps
 * each tab's controller in a static map keyed by tab id. It calls update on the matching
 * controller when a tab is selected or the scene changes. It also runs a background update check
 * that shows or hides the upgrade menu, and it handles menu actions that open help or download
 * pages or switch tabs.
 */
package jalronia.maxiumiser.controller.main;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javafx.application.Platform;
import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.scene.control.Menu;
import javafx.scene.control.Tab;
import javafx.scene.control.TabPane;
import javafx.scene.control.Tooltip;
import javafx.scene.layout.AnchorPane;

import jalronia.maxiumiser.MaxiumiserDesktopApplication;
import jalronia.maxiumiser.controller.BaseController;
import jalronia.maxiumiser.controller.main.tab.BaseTabController;
import jalronia.maxiumiser.helper.HttpHelper;

public class MainController extends BaseController {
	@FXML TabPane tabPane;

	@FXML Tab storyTab;
	@FXML Tab authorTab;
	@FXML Tab topicTab;
	@FXML Tab settingsTab;
	@FXML Tab subscriptionTab;

	@FXML Menu menuUpgrade;

	/**
	 * The map is static, so it is shared across instances, and a later load replaces entries that
	 * have the same tab ids.
	 */
	private static final Map<String, BaseTabController> TAB_CONTROLLER_MAP = new HashMap<>();

	@FXML
	void initialize() {
		// Every tab must be registered before the selection listener below is added, because the
		// listener looks up the map by the id of the new tab.
		setTabContent(authorTab, "/gui/tabs/tab-author-evaluator.fxml");
		setTabContent(storyTab, "/gui/tabs/tab-story-evaluator.fxml");
		setTabContent(topicTab, "/gui/tabs/tab-topic-selector.fxml");
		setTabContent(settingsTab, "/gui/tabs/tab-settings.fxml");
		setTabContent(subscriptionTab, "/gui/tabs/tab-subscription.fxml");

		authorTab.setTooltip(new Tooltip("Authors"));
		storyTab.setTooltip(new Tooltip("Stories"));
		topicTab.setTooltip(new Tooltip("Topics"));
		settingsTab.setTooltip(new Tooltip("Settings"));
		subscriptionTab.setTooltip(new Tooltip("Subscriptions"));

		tabPane.getSelectionModel().selectedItemProperty().addListener((observableValue, oldTab, newTab) -> {
			// get returns null for a tab that is not in the map, so every tab in the pane needs an
			// id that setTabContent has registered.
			TAB_CONTROLLER_MAP.get(newTab.getId()).update();
		});

		// The menu stays hidden until the background check reports an update.
		menuUpgrade.setVisible(false);
		checkForUpdatesAction();
	}


	private void setTabContent(Tab tab, String fxmlLocation) {
		FXMLLoader fxmlLoader = new FXMLLoader(MaxiumiserDesktopApplication.class.getResource(fxmlLocation));
		AnchorPane anchorPane = null;
		try {
			// An IOException is wrapped so that a missing or broken tab layout aborts
			// initialisation.
			anchorPane = fxmlLoader.load();
		} catch (IOException e) {
			throw new RuntimeException(e);
		}

		// getController only has a value after load, and the FXML's controller must extend
		// BaseTabController or this assignment throws ClassCastException.
		BaseTabController baseTabController = fxmlLoader.getController();
		TAB_CONTROLLER_MAP.put(tab.getId(), baseTabController);
		tab.setContent(anchorPane);
	}

	@FXML
	protected void menuItemUpgradeAction() {
		HttpHelper.openWebPage("https://desktop-app.example/maxiumiser-desktop/download/");
	}

	@Override
	@FXML
	protected void checkForUpdatesAction() {
		// The network check runs off the JavaFX thread so the window stays responsive. UI changes
		// go back through Platform.runLater because JavaFX nodes may only be changed on the
		// application thread.
		new Thread(() -> {
			if(HttpHelper.checkForUpdates()) {
				Platform.runLater(() -> {
					MaxiumiserDesktopApplication.appendToDebugLog("Upgrades found");
					menuUpgrade.setVisible(true);
				});
			} else {
				Platform.runLater(() -> {
					MaxiumiserDesktopApplication.appendToDebugLog("No upgrades found");
					menuUpgrade.setVisible(false);
				});
			}
		}).start();
	}

	@FXML
	protected void helpAction() {
		HttpHelper.openWebPage("https://desktop-app.example/maxiumiser-desktop/usage/");
	}

	@FXML
	protected void switchToStoryTab() {
		tabPane.getSelectionModel().select(storyTab);
	}

	@FXML
	protected void switchToAuthorTab() {
		tabPane.getSelectionModel().select(authorTab);
	}

	@FXML
	protected void switchToTopicTab() {
		tabPane.getSelectionModel().select(topicTab);
	}

	@FXML
	protected void switchToSettingsTab() {
		tabPane.getSelectionModel().select(settingsTab);
	}

	@FXML
	protected void switchToSubscriptionTab() {
		tabPane.getSelectionModel().select(subscriptionTab);
	}

	@Override
	public void onSceneChange() {
		// Changing the scene fires no selection event, so the tab that is already selected is
		// looked up and refreshed here.
		Tab selectedTab = tabPane.getSelectionModel().getSelectedItem();
		TAB_CONTROLLER_MAP.get(selectedTab.getId()).update();
	}
}
