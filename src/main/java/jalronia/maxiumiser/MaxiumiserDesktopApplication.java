/*
 * JavaFX entry point for a fixed-width desktop window. main loads saved window properties before
 * calling launch. start then installs exit handlers, opens a debug message window, restores the
 * window position and height, and shows the first scene, which depends on whether a user record
 * already exists. switchScene looks up a scene's FXML record, and getScene loads the scene or
 * reuses a cached one, notifying its BaseController each time. State passes through static fields,
 * so main must run before start, and start must store the stage before any scene switch.
 */
package jalronia.maxiumiser;

import java.awt.SplashScreen;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.net.URL;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Properties;

import javafx.application.Application;
import javafx.application.Platform;
import javafx.event.EventHandler;
import javafx.fxml.FXMLLoader;
import javafx.scene.Parent;
import javafx.scene.Scene;
import javafx.scene.control.PopupControl;
import javafx.scene.image.Image;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;
import javafx.scene.paint.Color;
import javafx.stage.Stage;
import javafx.stage.Window;
import javafx.stage.WindowEvent;

import org.apache.commons.lang3.SystemUtils;

import jalronia.maxiumiser.bean.Subscription;
import jalronia.maxiumiser.controller.BaseController;
import jalronia.maxiumiser.controller.debug.DebugMessagesController;
import jalronia.maxiumiser.h2zero.finder.UserFinder;
import jalronia.maxiumiser.h2zero.model.User;
import jalronia.maxiumiser.helper.SubscriptionHelper;
import jalronia.maxiumiser.util.BuilderConstants;
import jalronia.maxiumiser.util.Constants;
import jalronia.maxiumiser.util.CurrentScene;
import jalronia.maxiumiser.util.DataSourceProvider;
import jalronia.maxiumiser.util.SQLiteConnectionManagerInitialiser;

public class MaxiumiserDesktopApplication extends Application {

	/**
	 * Holds only scenes whose record has shouldCache true, keyed by scene rather than FXML path;
	 * invalidateSceneCache empties it.
	 */
	private static final Map<CurrentScene, Scene> SCENE_LOOKUP_CACHE = new HashMap<>();
	/**
	 * Lets a cached scene's controller receive onSceneChange again each time that scene is
	 * switched back to.
	 */
	private static final Map<CurrentScene, BaseController> SCENE_CONTROLLER_CACHE = new HashMap<>();
	/**
	 * Filled once by the static block below; a scene with no entry gives switchScene a null
	 * record, which getScene dereferences whenever that scene is not already cached.
	 */
	private static Map<CurrentScene, SceneFxmlCacheRecord> CURRENT_SCENE_FXML_CACHE = new HashMap<>();

	static {
		CURRENT_SCENE_FXML_CACHE.put(CurrentScene.TRIAL_MODE, new SceneFxmlCacheRecord("/gui/popover/confirm-trial.fxml",
				true));
		CURRENT_SCENE_FXML_CACHE.put(CurrentScene.ONBOARDING_START,
				new SceneFxmlCacheRecord("/gui/onboarding/onboarding.1.start.fxml", true));
		CURRENT_SCENE_FXML_CACHE.put(CurrentScene.ONBOARDING_WAITING,
				new SceneFxmlCacheRecord("/gui/onboarding/onboarding.2.waiting.fxml", true));
		CURRENT_SCENE_FXML_CACHE.put(CurrentScene.ONBOARDING_CONFIRM,
				new SceneFxmlCacheRecord("/gui/onboarding/onboarding.3.confirm.fxml", true));
		CURRENT_SCENE_FXML_CACHE.put(CurrentScene.ONBOARDING_TOPICS,
				new SceneFxmlCacheRecord("/gui/onboarding/onboarding.4.topics.fxml", true));
		CURRENT_SCENE_FXML_CACHE.put(CurrentScene.ONBOARDING_IMPORT,
				new SceneFxmlCacheRecord("/gui/popover/waiting-refresh-followersings.fxml", true));
		CURRENT_SCENE_FXML_CACHE.put(CurrentScene.ONBOARDING_IMPORT_CONFIRM,
				new SceneFxmlCacheRecord("/gui/popover/confirm-import.fxml", true));
		// Records marked false are reloaded from FXML with a new controller on every switch.
		CURRENT_SCENE_FXML_CACHE.put(CurrentScene.ONBOARDING_REFRESH_IMPORT,
				new SceneFxmlCacheRecord("/gui/popover/waiting-refresh-import.fxml", false));
		CURRENT_SCENE_FXML_CACHE.put(CurrentScene.ONBOARDING_SUBSCRIBE,
				new SceneFxmlCacheRecord("/gui/popover/confirm-subscribe.fxml", false));

		CURRENT_SCENE_FXML_CACHE.put(CurrentScene.MAIN, new SceneFxmlCacheRecord("/gui/maxiumiser.fxml", true));
		CURRENT_SCENE_FXML_CACHE.put(CurrentScene.REFRESH_STORIES,
				new SceneFxmlCacheRecord("/gui/popover/waiting-refresh-stories.fxml", false));
		CURRENT_SCENE_FXML_CACHE.put(CurrentScene.EVALUATE_AUTHORS,
				new SceneFxmlCacheRecord("/gui/popover/evaluate-author.fxml", false));
		CURRENT_SCENE_FXML_CACHE.put(CurrentScene.EVALUATE_STORIES,
				new SceneFxmlCacheRecord("/gui/popover/evaluate-story.fxml", false));
		CURRENT_SCENE_FXML_CACHE.put(CurrentScene.REFRESH_FOLLOWERSINGS,
				new SceneFxmlCacheRecord("/gui/popover/waiting-refresh-followersings.fxml", false));
		CURRENT_SCENE_FXML_CACHE.put(CurrentScene.WARNING_CLEAR_STORIES,
				new SceneFxmlCacheRecord("/gui/popover/confirm-clear-stories.fxml", false));
		CURRENT_SCENE_FXML_CACHE.put(CurrentScene.WARNING_CLEAR_AUTHORS,
				new SceneFxmlCacheRecord("/gui/popover/confirm-clear-authors.fxml", false));
		CURRENT_SCENE_FXML_CACHE.put(CurrentScene.SUBSCRIBE_LOGIN,
				new SceneFxmlCacheRecord("/gui/popover/subscribe-login.fxml", false));
		CURRENT_SCENE_FXML_CACHE.put(CurrentScene.TOPIC_ADD,
				new SceneFxmlCacheRecord("/gui/popover/topic-add.fxml", false));
		CURRENT_SCENE_FXML_CACHE.put(CurrentScene.WARNING_RESET,
				new SceneFxmlCacheRecord("/gui/popover/confirm-reset.fxml", false));
	}

	public static final String MAXIUMISER_DESKTOP = "Maxiumiser Desktop";
	/**
	 * Floor applied when restoring, switching and persisting the height; a stored 450.0 becomes
	 * 600.
	 */
	private static final int MIN_WINDOW_HEIGHT = 600;
	private static final int FIXED_WIDTH = 320;
	/**
	 * Set by main before launch and read by start for x, y and height; persistState replaces it
	 * with a freshly loaded copy.
	 */
	private static Properties properties = null;

	public static User user = null;
	public static Subscription subscription = null;

	private static Stage stage;

	public static PopupControl currentPopupControl = null;
	/**
	 * Static, so the saved position is applied only on the first start call in this JVM.
	 */
	private static boolean hasSetLocation = false;
	public static boolean initialImportIgnoreFollowings = false;

	public static DebugMessagesController debugMessagesController;

	public MaxiumiserDesktopApplication() {
	}

	@Override
	public void start(Stage stage) throws IOException {
		// Runs when the JVM exits, including after the System.exit in the close handler, so window
		// geometry is saved and the database closed on every normal exit path.
		Runtime.getRuntime().addShutdownHook(new Thread() {
			public void run() {
				persistState();

				SQLiteConnectionManagerInitialiser.closeDatabase();

				Platform.exit();
			}
		});

		// Consuming the event stops the default close handling, and System.exit then ends the JVM,
		// which triggers the shutdown hook above.
		stage.setOnCloseRequest(new EventHandler<>() {
			public void handle(WindowEvent event) {
				Platform.exit();
				event.consume();
				System.exit(0);
			}
		});

		// requireNonNull fails with a NullPointerException if the icon resource is missing, rather
		// than handing a null stream to Image.
		stage.getIcons().add(new Image(Objects.requireNonNull(
				MaxiumiserDesktopApplication.class.getResourceAsStream("/imageassets/app-icon.png"))));

		// Must come before the user lookup below, which queries through the data source.
		DataSourceProvider.initialise();

		// Stored before any switchScene call, because switchScene resizes and shows this static
		// stage.
		MaxiumiserDesktopApplication.stage = stage;
		stage.setTitle(MAXIUMISER_DESKTOP);

		// Opened early because appendToDebugLog drops messages while debugMessagesController is
		// still null.
		showDebugLogWindow();

		if (!hasSetLocation) {
			// Missing keys default to 0, 0 and the minimum height, so a fresh properties file
			// places the window at the screen origin.
			stage.setX(Double.parseDouble(properties.getProperty("x", "0")));
			stage.setY(Double.parseDouble(properties.getProperty("y", "0")));
			double height = Double.parseDouble(properties.getProperty("height", "" + MIN_WINDOW_HEIGHT));
			if (height < MIN_WINDOW_HEIGHT) {
				height = MIN_WINDOW_HEIGHT;
			}
			stage.setHeight(height);
			stage.setMinHeight(MIN_WINDOW_HEIGHT);
		}
		hasSetLocation = true;

		// The user is assigned before the switch, so it is already set when the main controller's
		// onSceneChange runs. Subscription state is initialised only for an existing user. A test
		// build shows the trial screen first, which then goes on to the same scene.
		User user = UserFinder.findFirstSilent(null, 1, 0);

		if (null != user) {
			MaxiumiserDesktopApplication.user = user;
			switchScene(BuilderConstants.isTest ? CurrentScene.TRIAL_MODE : CurrentScene.MAIN);
			SubscriptionHelper.initialise();
		} else {
			switchScene(BuilderConstants.isTest ? CurrentScene.TRIAL_MODE : CurrentScene.ONBOARDING_START);
		}

		// getSplashScreen returns null when no splash image was configured; otherwise the splash
		// closes only after the first scene is shown.
		SplashScreen splash = SplashScreen.getSplashScreen();
		if (splash != null) {
			splash.close();
		}
	}

	/**
	 * On a miss it loads the FXML, applies styling and exit keys, and notifies the controller. A
	 * cacheable scene is then stored and falls through to the cached path, so a controller must
	 * tolerate onSceneChange being called twice on first load.
	 */
	private static Scene getScene(CurrentScene currentScene, SceneFxmlCacheRecord sceneFxmlCacheRecord) {
		if (!SCENE_LOOKUP_CACHE.containsKey(currentScene)) {

			FXMLLoader fxmlLoader = new FXMLLoader(
					MaxiumiserDesktopApplication.class.getResource(sceneFxmlCacheRecord.fxmlLocation()));

			Scene scene = null;
			try {
				// Wrapped as unchecked so that switchScene and its callers need no throws clause.
				scene = new Scene(fxmlLoader.<Parent>load());
			} catch (IOException e) {
				throw new RuntimeException(e);
			}

			// The stylesheet is optional; if the resource is absent, the scene keeps the default
			// styling.
			URL resource = MaxiumiserDesktopApplication.class.getResource("/gui/stylesheet.css");

			if (null != resource) {
				scene.getStylesheets().add(resource.toExternalForm());
			}

			scene.setFill(Color.rgb(244, 244, 244));

			// Cmd + Q on macOS and Alt + F4 on Windows exit the application
			scene.setOnKeyPressed(new EventHandler<>() {
				@Override
				public void handle(KeyEvent event) {
					if (SystemUtils.IS_OS_MAC) {
						if (event.getCode() == KeyCode.Q && event.isMetaDown()) {
							Platform.exit();
						}
					}
					if (SystemUtils.IS_OS_WINDOWS) {
						if (event.getCode() == KeyCode.F4 && event.isAltDown()) {
							Platform.exit();
						}
					}
				}
			});

			// getController is only populated after load; controllers that are not BaseController
			// are neither notified nor cached.
			Object controller = fxmlLoader.getController();
			BaseController baseController = null;

			if (controller instanceof BaseController) {
				baseController = (BaseController) controller;
				baseController.onSceneChange();
			}

			// Uncached scenes return here and are never stored, so the lookup below would find
			// nothing for them.
			if (!sceneFxmlCacheRecord.shouldCache()) {
				return scene;
			}

			SCENE_LOOKUP_CACHE.put(currentScene, scene);

			if (null != baseController) {
				SCENE_CONTROLLER_CACHE.put(currentScene, baseController);
			}
		}

		BaseController baseController = SCENE_CONTROLLER_CACHE.get(currentScene);
		if (null != baseController) {
			baseController.onSceneChange();
		}

		return SCENE_LOOKUP_CACHE.get(currentScene);
	}

	public static void switchScene(CurrentScene currentScene) {

		// Resolving the scene first lets the sizing below apply to whichever scene is now on the
		// stage.
		SceneFxmlCacheRecord sceneFxmlCacheRecord = CURRENT_SCENE_FXML_CACHE.get(currentScene);

		stage.setScene(getScene(currentScene, sceneFxmlCacheRecord));
		double height = stage.getHeight();
		// Keeps at least the minimum height across switches, for example 550 becomes 600, while
		// width is pinned to 320 in every case.
		if (height < MIN_WINDOW_HEIGHT) {
			height = MIN_WINDOW_HEIGHT;
		}
		stage.setHeight(height);
		stage.setMinHeight(MIN_WINDOW_HEIGHT);
		stage.setWidth(FIXED_WIDTH);
		stage.setMaxWidth(FIXED_WIDTH);
		stage.setMinWidth(FIXED_WIDTH);

		// Called on every switch; on the first call it makes the main window visible.
		stage.show();
	}

	public static Window getCurrentWindow() {
		return stage;
	}

	public static void hidePopup() {
		if (null != currentPopupControl) {
			currentPopupControl.hide();
		}
	}

	/**
	 * Reloads the existing file first so that keys other than x, y and height survive the rewrite.
	 * With no stage yet, as when main runs before launch, it writes default geometry instead.
	 */
	public static void persistState() {
		properties = new Properties();

		File file = new File(Constants.APP_PROPERTIES_LOCATION);

		try (FileInputStream fis = new FileInputStream(file)) {
			properties.load(fis);
		} catch (IOException ex) {
			// Before the debug window exists, this message is dropped by appendToDebugLog.
			appendToDebugLog("Could not find the properties file, creating a new one.");
			properties = new Properties();
		}

		if (null != stage) {
			properties.put("x", "" + stage.getX());
			properties.put("y", "" + stage.getY());
			double stageHeight = stage.getHeight();
			// Clamps the stored height so the next start never restores a window below the
			// minimum.
			if (stageHeight < MIN_WINDOW_HEIGHT) {
				properties.put("height", "" + MIN_WINDOW_HEIGHT);
			} else {
				properties.put("height", "" + stage.getHeight());
			}
		} else {
			properties.put("x", "0");
			properties.put("y", "0");
			properties.put("height", "" + MIN_WINDOW_HEIGHT);
		}
		try (FileOutputStream fileOutputStream = new FileOutputStream(file)) {
			properties.store(fileOutputStream, null);
		} catch (IOException e) {
			appendToDebugLog(String.format("Could not store the properties to location %s", file.getAbsolutePath()));
		}
	}

	/**
	 * Adds a timestamp and hands the append to the JavaFX thread with runLater, so it can be
	 * called from any thread; does nothing until the debug window is open.
	 */
	public static void appendToDebugLog(String message) {
		if (null != debugMessagesController) {
			Platform.runLater(
					() -> debugMessagesController.appendDebugMessage(String.format("[%s] %s",
							Constants.SIMPLE_DATE_FORMAT_FULL_SECONDS.format(new Date()), message)));
		}
	}

	/**
	 * After this, the next switch to any scene reloads its FXML and creates a new controller; the
	 * scene currently on the stage stays shown.
	 */
	public static void invalidateSceneCache() {
		SCENE_LOOKUP_CACHE.clear();
		SCENE_CONTROLLER_CACHE.clear();
	}

	/**
	 * Opens the debug messages in a window of their own; from then on appendToDebugLog shows in it.
	 */
	private static void showDebugLogWindow() {
		// A load failure here aborts start with a RuntimeException before any scene is shown.
		FXMLLoader fxmlLoader = new FXMLLoader(MaxiumiserDesktopApplication.class.getResource("/gui/debug/debug-messages.fxml"));
		Stage debugStage = new Stage();
		try {
			debugStage.setScene(new Scene(fxmlLoader.<Parent>load()));
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
		debugStage.setTitle(MAXIUMISER_DESKTOP + " - debug messages");
		debugStage.show();
		debugMessagesController = fxmlLoader.getController();
	}

	/**
	 * Creates the properties file with defaults if it is missing, then loads it; a read failure
	 * leaves properties empty, so start falls back to its defaults.
	 */
	public static void main(String[] args) {
		properties = new Properties();

		File file = new File(Constants.APP_PROPERTIES_LOCATION);

		if (!file.exists()) {
			persistState();
		}

		try (FileReader fileReader = new FileReader(file)) {
			properties.load(fileReader);
		} catch (IOException ex) {
		}

		// Constructs the application and calls start on the JavaFX thread after the properties
		// above are loaded.
		launch();
	}
}
