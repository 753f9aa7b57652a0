/*
 * Runs the same followers-and-followings refresh during onboarding and moves on to the subscribe
 * step when done.
 */
package jalronia.maxiumiser.controller.waiting;

import javafx.fxml.FXML;
import javafx.scene.text.Text;

import jalronia.maxiumiser.MaxiumiserDesktopApplication;
import jalronia.maxiumiser.controller.waiting.thread.RefreshFollowersingsThread;
import jalronia.maxiumiser.util.CurrentScene;

public class ImportController extends BaseRefreshController {
	@FXML
	public Text importingText;

	@Override
	void initialize() {
		super.initialize();

		RefreshFollowersingsThread followersingsThread = new RefreshFollowersingsThread(this, foundText);
		followersingsThread.setFxmlImportingText(importingText);
		this.baseRefreshThread = followersingsThread;
		baseRefreshThread.start();
	}

	@Override
	protected CurrentScene getReturnScene() {
		return CurrentScene.ONBOARDING_SUBSCRIBE;
	}

	// once imported, reset the import indicator
	@Override
	protected void processComplete() {
		// While this flag is true, followings are stored with the ignored status. Clearing it
		// makes later refreshes store them as to be evaluated. It is set again on done, which is
		// harmless.
		MaxiumiserDesktopApplication.initialImportIgnoreFollowings = false;
	}
}
