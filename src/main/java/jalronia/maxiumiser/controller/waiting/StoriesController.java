/*
 * Runs a stories refresh on the waiting screen and returns to the main scene. It sets no importing
 * text and adds no completion step.
 */
package jalronia.maxiumiser.controller.waiting;

import javafx.fxml.FXML;

import jalronia.maxiumiser.controller.waiting.thread.RefreshStoriesThread;
import jalronia.maxiumiser.util.CurrentScene;

public class StoriesController extends BaseRefreshController {
	@Override
	@FXML
	void initialize() {
		super.initialize();
		this.baseRefreshThread = new RefreshStoriesThread(this, foundText);
		this.baseRefreshThread.start();
	}

	@Override
	protected CurrentScene getReturnScene() {
		return CurrentScene.MAIN;
	}

	@Override
	protected void processComplete() {
		// no-op
	}

}
