/*
 * Shared base for the UI tests. It starts the stub server, points the program at it through the
 * maxiumiser.server property, and runs the program's main on a daemon thread. It also offers
 * helpers that find, fire and read JavaFX nodes through one FxRobot. Calls must go in this order:
 * startServers, then any stored data, then launch, then the node helpers, which act on the windows
 * currently shown. Actions on nodes go through robot.interact, so they run on the JavaFX thread
 * and wait, except fireLater, which returns at once for blocking handlers; waitUntil polls for up
 * to 30 seconds.
 */
package jalronia.maxiumiser;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.stream.Stream;

import javafx.application.Platform;
import javafx.scene.Node;
import javafx.scene.control.ButtonBase;
import javafx.scene.control.CheckBox;
import javafx.scene.control.Label;
import javafx.scene.control.Labeled;
import javafx.scene.control.ListCell;
import javafx.scene.control.MenuBar;
import javafx.scene.control.MenuItem;
import javafx.scene.control.Tab;
import javafx.scene.control.TabPane;
import javafx.scene.control.TextField;
import javafx.scene.text.Text;
import javafx.stage.Stage;
import javafx.stage.Window;

import org.apache.commons.io.FileUtils;
import org.junit.jupiter.api.function.Executable;
import org.testfx.api.FxRobot;
import org.testfx.util.WaitForAsyncUtils;

import com.sun.net.httpserver.HttpServer;

import jalronia.maxiumiser.h2zero.model.User;
import jalronia.maxiumiser.helper.HttpHelper;
import jalronia.maxiumiser.util.CurrentScene;
import jalronia.maxiumiser.util.DataSourceProvider;
import stubs.StubServer;

/**
 * Runs the program as its main method does, in a new data folder (target/test-data, see the
 * surefire settings) and against the stand-in servers. Every test class gets a JVM of its own, as
 * the program keeps its state in static fields.
 */
public abstract class ProgramTest {
	protected static final FxRobot robot = new FxRobot();
	/**
	 * Replaced when a test stops and restarts the server, so the helpers always read the current
	 * one.
	 */
	protected static StubServer stubServer;

	static void wipeDataFolder() throws IOException {
		// XDG_DATA_HOME must be set, because the whole folder it names is deleted.
		FileUtils.deleteDirectory(new File(System.getenv("XDG_DATA_HOME")));
	}

	/**
	 * A new data folder and the stand-in servers. Before the 8th of the month their clock is set to
	 * the 8th, so the stories of the last week fall in the month the program asks for.
	 */
	protected static void startServers() throws IOException {
		wipeDataFolder();
		// Port 0 lets the system pick a free port, and getBase then reports the address actually
		// bound.
		stubServer = StubServer.start(0);
		System.setProperty("maxiumiser.server", stubServer.getBase());
		// Midnight on the 8th of the current month in the local zone. On the 3rd the server's
		// clock moves 5 days ahead; on the 20th it keeps real time.
		long eighth = LocalDate.now().withDayOfMonth(8).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
		if (System.currentTimeMillis() < eighth) {
			stubServer.setNow(eighth);
		}
	}

	/**
	 * Runs the steps with the program pointed at a server that answers every request with status
	 * 200 and this body, as a server gone wrong may; then back at the stand-in servers.
	 */
	protected static void whileServerAnswers(String body, Executable steps) throws Throwable {
		// Binds the loopback address on port 0, so it takes a free port and accepts only local
		// connections.
		HttpServer httpServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		httpServer.createContext("/", exchange -> {
			byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
			// Reads the whole request body before replying.
			exchange.getRequestBody().readAllBytes();
			exchange.sendResponseHeaders(200, bytes.length);
			exchange.getResponseBody().write(bytes);
			exchange.close();
		});
		httpServer.start();
		System.setProperty("maxiumiser.server", "http://localhost:" + httpServer.getAddress().getPort());
		try {
			steps.execute();
		} finally {
			// Runs in finally, so the address is restored even when the steps fail, and later
			// tests reach the stub server again.
			System.setProperty("maxiumiser.server", stubServer.getBase());
			httpServer.stop(0);
		}
	}

	/**
	 * A user stored as confirming the onboarding does, for a later start.
	 */
	protected static User storeUser(String username) {
		// Initialises the database first because insertSilent needs it; the details come from the
		// server, so startServers must have run.
		DataSourceProvider.initialise();
		User user = HttpHelper.getUserDetails(username);
		user.insertSilent();
		return(user);
	}

	/**
	 * Waits until the browser stand-in of the test session (stubs/desktop) was handed the address.
	 */
	protected static void waitUntilOpenedInBrowser(String address) throws TimeoutException {
		Path browserLog = Path.of(System.getenv("XDG_DATA_HOME"), "browser.log");
		waitUntil(() -> Files.exists(browserLog) && Files.readAllLines(browserLog).contains(address));
	}

	protected static void launch() throws TimeoutException {
		// A daemon thread, so the JVM can end when the tests finish while main is still running.
		Thread thread = new Thread(() -> MaxiumiserDesktopApplication.main(new String[0]));
		thread.setDaemon(true);
		thread.start();
		// Returns only once the current window is set and showing.
		waitUntil(() -> null != stage() && stage().isShowing());
	}

	protected static Stage stage() {
		return((Stage) MaxiumiserDesktopApplication.getCurrentWindow());
	}

	protected static void waitUntil(Callable<Boolean> condition) throws TimeoutException {
		// Flushes pending JavaFX events before and after polling, so the condition sees the latest
		// state and the next step sees its effects.
		WaitForAsyncUtils.waitForFxEvents();
		WaitForAsyncUtils.waitFor(30, TimeUnit.SECONDS, condition);
		WaitForAsyncUtils.waitForFxEvents();
	}

	protected static <T extends Node> T find(String query) {
		// Gives the first matching node; isShown is the check to use where the node may be absent.
		return(robot.lookup(query).query());
	}

	/**
	 * Finds in the content of one tab of the main window, as several tabs use the same fx:ids.
	 */
	protected static <T extends Node> T inTab(String tabId, String query) {
		TabPane tabPane = find("#tabPane");
		// Throws NoSuchElementException if no tab has the given id.
		Tab tab = tabPane.getTabs().stream().filter(candidate -> tabId.equals(candidate.getId())).findFirst().orElseThrow();
		return(robot.from(tab.getContent()).lookup(query).query());
	}

	/**
	 * Switches scene as the program's buttons do, on the JavaFX thread.
	 */
	protected static void switchScene(CurrentScene currentScene) {
		interact(() -> MaxiumiserDesktopApplication.switchScene(currentScene));
	}

	/**
	 * Waits for a refresh view to finish and goes back with Done.
	 */
	protected static void waitForDone() throws TimeoutException {
		// The Done button can exist but stay hidden while the work runs, hence both checks.
		waitUntil(() -> isShown("#doneButton") && find("#doneButton").isVisible());
		fire("#doneButton");
		waitUntil(() -> isShown("#tabPane"));
	}

	protected static boolean isShown(String query) {
		return(robot.lookup(query).tryQuery().isPresent());
	}

	/**
	 * Fires a button or menu-less control as a click does, on the JavaFX thread.
	 */
	protected static void fire(String query) {
		ButtonBase button = find(query);
		robot.interact(button::fire);
	}

	/**
	 * Fires the button, link or menu-less control that shows this text.
	 */
	protected static void fireText(String text) {
		// Only a visible control matches, so hidden controls with the same text are skipped.
		ButtonBase button = robot.lookup(node -> node instanceof ButtonBase buttonBase && text.equals(buttonBase.getText()) && buttonBase.isVisible()).query();
		robot.interact(button::fire);
	}

	/**
	 * Fires without waiting, for a handler that blocks in a modal dialog.
	 */
	protected static void fireLater(String query) {
		ButtonBase button = find(query);
		Platform.runLater(button::fire);
	}

	/**
	 * Narrows the topic list to one topic by the search text and gives that topic's checkbox.
	 */
	protected static CheckBox topicCheckBox(String nmTopic) throws TimeoutException {
		interact(() -> ((TextField) find("#textFieldSearch")).setText(nmTopic));
		// Waits because the list filters again after the search text changes.
		waitUntil(() -> robot.lookup("#labelTopicName").match((Label label) -> label.getText().startsWith(nmTopic)).tryQuery().isPresent());
		Node cell = robot.lookup("#labelTopicName").match((Label label) -> label.getText().startsWith(nmTopic)).query();
		// Climbs from the label to its ListCell, so the checkbox lookup stays within that one row.
		while (!(cell instanceof ListCell)) {
			cell = cell.getParent();
		}
		return(robot.from(cell).lookup("#checkboxFlIsSelected").query());
	}

	/**
	 * Waits for the premium popup, checks its text and closes it with OK.
	 */
	protected static void closePremiumPopup(String description) throws TimeoutException {
		waitUntil(() -> premiumPopup() != null);
		Stage popup = premiumPopup();
		assertEquals(description, ((Text) popup.getScene().lookup("#textDescription")).getText());
		assertEquals(400, popup.getWidth());
		robot.interact(((ButtonBase) popup.getScene().lookup("#buttonOK"))::fire);
		// Waits until the popup has closed so the next step acts on the main window again.
		waitUntil(() -> premiumPopup() == null);
	}

	private static Stage premiumPopup() {
		// The popup is recognised by its title and by showing; the result is null when none is
		// open.
		return((Stage) Window.getWindows().stream().filter(window -> window instanceof Stage stage && "Oops...".equals(stage.getTitle()) && stage.isShowing()).findFirst().orElse(null));
	}

	/**
	 * Fires the item of the current window's menu bar that shows this text.
	 */
	protected static void fireMenuItem(String text) {
		MenuItem menuItem = menuItem(text);
		robot.interact(menuItem::fire);
	}

	protected static MenuItem menuItem(String text) {
		// Searches only the current window's scene, by the menu-bar style class.
		MenuBar menuBar = robot.from(stage().getScene().getRoot()).lookup(".menu-bar").query();
		// the items first, as the Help menu holds an item Help
		return(Stream.concat(menuBar.getMenus().stream().flatMap(menu -> menu.getItems().stream()), menuBar.getMenus().stream())
				.filter(menuItem -> text.equals(menuItem.getText())).findFirst().orElseThrow());
	}

	protected static void interact(Runnable runnable) {
		robot.interact(runnable);
	}

	protected static String text(String query) {
		Node node = find(query);
		// Reads the node as a Text or as a Labeled; any other node type throws ClassCastException.
		return(node instanceof Text text ? text.getText() : ((Labeled) node).getText());
	}
}
