/*
 * Shared JavaFX view helpers: they add the FXML-defined menus to a screen's menu bar, load the
 * user's avatar, show fixed-size modal upgrade dialogs, and wire a topic ListView to a search
 * field and two checkboxes. The topic list is read once from the database into an observable list
 * wrapped by a FilteredList. After that, edits to the field or boxes only swap that list's
 * predicate. Every premium popup goes through one private builder whose showAndWait blocks the
 * caller until the dialog closes, so they must be called on the JavaFX application thread.
 */
package jalronia.maxiumiser.helper;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;
import java.util.Objects;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.collections.transformation.FilteredList;
import javafx.fxml.FXMLLoader;
import javafx.scene.Scene;
import javafx.scene.control.CheckBox;
import javafx.scene.control.Control;
import javafx.scene.control.ListView;
import javafx.scene.control.Menu;
import javafx.scene.control.MenuBar;
import javafx.scene.control.TextField;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.paint.Color;
import javafx.stage.Modality;
import javafx.stage.Stage;

import org.apache.commons.io.FileUtils;

import jalronia.maxiumiser.MaxiumiserDesktopApplication;
import jalronia.maxiumiser.controller.popup.PremiumController;
import jalronia.maxiumiser.controller.snippet.MenubarController;
import jalronia.maxiumiser.h2zero.finder.TopicFinder;
import jalronia.maxiumiser.h2zero.model.Topic;
import jalronia.maxiumiser.util.Constants;
import jalronia.maxiumiser.view.TopicCellFactory;

public class JavaFXHelper {
	public static void addMenuBar(MenuBar menuBar) {
		// The loaded root is wrapped in a Scene that is never shown. Only the Menu objects from
		// the controller's bar are used: they are appended, in order, after any menus the caller's
		// bar already has.
		FXMLLoader fxmlLoaderMainMenubar = new FXMLLoader(MaxiumiserDesktopApplication.class.getResource("/gui/snippets/menubar.fxml"));
		try {
			new Scene(fxmlLoaderMainMenubar.load());
			MenubarController menubarController = fxmlLoaderMainMenubar.getController();
			for (Menu menu : menubarController.getMenuBar().getMenus()) {
				menuBar.getMenus().add(menu);
			}
		} catch (IOException e) {
			// A missing or broken menubar FXML surfaces as an unchecked exception rather than as a
			// screen without menus.
			throw new RuntimeException(e);
		}
	}

	public static void setAvatarImage(ImageView imageAvatar) {
		try {
			// Loads the avatar from the fixed local path as a file URL. The bundled placeholder is
			// used only when that path cannot be turned into a URL.
			imageAvatar.setImage(new Image(new File(Constants.APP_AVATAR_LOCATION).toURI().toURL().toExternalForm()));
		} catch (MalformedURLException e) {
			imageAvatar.setImage(new Image(Objects.requireNonNull(JavaFXHelper.class.getResourceAsStream("/imageassets/avatar-unknown.png"))));
		}
	}

	/**
	 * Builds an application-modal dialog owned by the current window and loads the premium FXML
	 * into it. It hands the dialog and both texts to the controller, then blocks in showAndWait
	 * until the dialog is closed.
	 */
	private static void showPremiumPopup(String description, String upgradeDescription) {
		Stage dialog = new Stage();
		dialog.initOwner(MaxiumiserDesktopApplication.getCurrentWindow());
		dialog.initModality(Modality.APPLICATION_MODAL);

		FXMLLoader fxmlLoaderPremiumPopup = new FXMLLoader(MaxiumiserDesktopApplication.class.getResource("/gui/popup/premium.fxml"));

		Scene scene;
		try {
			scene = new Scene(fxmlLoaderPremiumPopup.load());
			// The stylesheet is optional: when the resource is absent the popup still opens, just
			// without it.
			URL resource = MaxiumiserDesktopApplication.class.getResource("/gui/stylesheet.css");
			if(null != resource) {
				scene.getStylesheets().add(resource.toExternalForm());
			}

			scene.setFill(Color.rgb(244, 244, 244));
			Object controller = fxmlLoaderPremiumPopup.getController();

			// If the FXML declares a different controller type, the dialog still opens but neither
			// text is set and the controller never receives the dialog.
			if(controller instanceof PremiumController premiumController) {
				premiumController.setThisDialog(dialog);
				premiumController.setDescription(description);
				premiumController.setUpgradeDescription(upgradeDescription);
			}

			dialog.setScene(scene);
			dialog.setResizable(false);
			// Current, minimum and maximum sizes are all set to 400 by 300, so the window keeps
			// one fixed size.
			dialog.setWidth(400);
			dialog.setMinWidth(400);
			dialog.setMaxWidth(400);

			dialog.setHeight(300);
			dialog.setMinHeight(300);
			dialog.setMaxHeight(300);

			dialog.setTitle("Oops...");
			dialog.showAndWait();

		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Each show method below only passes a fixed description and upgrade text to showPremiumPopup.
	 * The limit of 4 named here matches SubscriptionHelper.getNumAllowedTopics for
	 * non-subscribers.
	 */
	public static void showPremiumTopicLimitPopup() {
		showPremiumPopup("In the free version, you may select up to 4 topics to follow and evaluate.", "In the premium version, there is no limit.");
	}

	public static void showPremiumMinimumNumberOfFollowersPopup() {
		showPremiumPopup("This feature is not available in the free version.", "In the premium version this will help you filter out spam stories.");
	}
	public static void showPremiumNumStoriesPerTopicPopup() {
		showPremiumPopup("In the free version you are limited to 10 stories per topic.", "In the premium version, you may set this limit.");
	}
	public static void showPremiumEvaluatorAuthorsPopup() {
		showPremiumPopup("In the free version you may only set when to evaluate authors.", "In the premium version, you may set this limit.");
	}

	public static void showPremiumAddTopicPopup() {
		showPremiumPopup("In the free version you may only select from the provided list of topics.", "In the premium version, you may add your own topics.");
	}

	public static void showPremiumCheckAuthorActivity() {
		showPremiumPopup("In the free version you will not be able to see the recent activity.", "In the premium version, you may see the Author's recent activity.");
	}


	/**
	 * Topics are fetched once, and the filter starts as show-all. Every topic stays visible,
	 * whatever the checkboxes say, until the search text or a checkbox first changes; from then on
	 * filterList applies the combined state of all three controls.
	 */
	public static void setTopicListView(ListView<Topic> listView,  TextField textFieldSearch, CheckBox checkBoxIsSelected, CheckBox checkBoxIsDeselected, TopicCellFactory topicCellFactory) {
		// get the list from the database
		List<Topic> allTopics = TopicFinder.findAllSilent();

		// First get the "master" list all of the objects
		ObservableList<Topic> items = FXCollections.observableArrayList(allTopics);

		// This is what the list view should show
		FilteredList<Topic> filteredList = new FilteredList<>(items, data -> true);

		listView.setItems(filteredList);
		listView.setCellFactory(topicCellFactory);

		// now listening to events
		checkBoxIsDeselected.selectedProperty().addListener((observable, oldValue, newValue) -> {
			filterList(textFieldSearch, checkBoxIsSelected, checkBoxIsDeselected, filteredList);
		});
		checkBoxIsSelected.selectedProperty().addListener((observable, oldValue, newValue) -> {
			filterList(textFieldSearch, checkBoxIsSelected, checkBoxIsDeselected, filteredList);
		});

		textFieldSearch.textProperty().addListener((observable, oldValue, newValue) -> {
			filterList(textFieldSearch, checkBoxIsSelected, checkBoxIsDeselected, filteredList);
		});
	}
	

	/**
	 * The search text is captured once per call, while the checkbox states are read inside the
	 * predicate. A topic passes when its selection flag matches a ticked box and the lower-cased
	 * query does one of three things: starts its name, starts a later word of its name, or follows
	 * a space in its related text. Example: query "ca" matches "Cats" and "Big Cats" but not
	 * "Scam". With both boxes unticked nothing is shown, and an empty query passes every name.
	 */
	private static void filterList(TextField textFieldSearch, CheckBox checkBoxIsSelected, CheckBox checkBoxIsDeselected, FilteredList<Topic> filteredList) {
		String textFieldSearchText = textFieldSearch.getText();
		filteredList.setPredicate((Topic data) -> {
			return(
				(
						(
								checkBoxIsSelected.isSelected() && data.getFlIsSelected()
						)
						|| 
						(
								checkBoxIsDeselected.isSelected() && !data.getFlIsSelected()
						)
				)
				&& 
				(
						(
							data.getNmTopic().toLowerCase().startsWith(textFieldSearchText.toLowerCase()) ||
							data.getNmTopic().toLowerCase().contains(" " + textFieldSearchText.toLowerCase()) ||
							data.getTxtTopicRelated().toLowerCase().contains(" " + textFieldSearchText.toLowerCase()) 
						)
				)
			);
		});
	}

	/**
	 * Only the first matching class is removed, and the replacement is appended at the end rather
	 * than put in its place. If replace is absent nothing changes, so with is never added on its
	 * own.
	 */
	public static void replaceStyleClass(Control control, String replace, String with) {
		int indexToRemove = -1;
		int i = 0;
		for (String styleClass : control.getStyleClass()) {
			// check equals, if so, replace
			if(styleClass.equals(replace)) {
				indexToRemove = i;
				break;
			}
			i++;
		}
		if(indexToRemove != -1) {
			control.getStyleClass().remove(indexToRemove);
			control.getStyleClass().add(with);
		}
	}

	/**
	 * Writes the image at imageUrl to the same fixed path that setAvatarImage reads. A malformed
	 * URL, a failed download or a failed write all return false instead of throwing.
	 */
	public static boolean downloadAvatarToDirectory(String imageUrl) {
		boolean success = false;
		try {
			FileUtils.copyURLToFile(new URL(imageUrl), new File(Constants.APP_AVATAR_LOCATION));
			success = true;
		} catch (IOException ignored) {}
		return(success);
	}
}
