/*
 * Runs a followers-and-followings refresh from the main screen, returns there when done, and adds
 * no completion step.
 */
package jalronia.maxiumiser.controller.waiting;

import javafx.fxml.FXML;
import javafx.scene.text.Text;

import jalronia.maxiumiser.controller.waiting.thread.RefreshFollowersingsThread;
import jalronia.maxiumiser.util.CurrentScene;

public class FollowersingsController extends BaseRefreshController {
	@FXML
	public Text importingText;

	@FXML
	void initialize() {
		super.initialize();

		RefreshFollowersingsThread followersingsThread = new RefreshFollowersingsThread(this, foundText);
		// Set this before start, because run writes to the importing text first thing.
		followersingsThread.setFxmlImportingText(importingText);
		this.baseRefreshThread = followersingsThread;
		baseRefreshThread.start();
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
