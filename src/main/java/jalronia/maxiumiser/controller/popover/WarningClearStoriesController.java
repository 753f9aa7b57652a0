/*
 * On clear, calls StoryDeleter to delete the stories to be evaluated, then returns to the main
 * scene. Cancel returns without deleting.
 */
package jalronia.maxiumiser.controller.popover;

import javafx.fxml.FXML;

import jalronia.maxiumiser.MaxiumiserDesktopApplication;
import jalronia.maxiumiser.h2zero.deleter.StoryDeleter;
import jalronia.maxiumiser.util.CurrentScene;

public class WarningClearStoriesController {
	@FXML protected void clear() {
		StoryDeleter.deleteAllToBeEvaluatedSilent();
		MaxiumiserDesktopApplication.switchScene(CurrentScene.MAIN);
	}

	@FXML protected void cancel() {
		MaxiumiserDesktopApplication.switchScene(CurrentScene.MAIN);
	}
}
