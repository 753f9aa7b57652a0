/*
 * Wipes the local data and restarts onboarding when the reset warning is confirmed, or returns to
 * the main scene when it is cancelled.
 */
package jalronia.maxiumiser.controller.popover;

import javafx.fxml.FXML;

import jalronia.maxiumiser.MaxiumiserDesktopApplication;
import jalronia.maxiumiser.h2zero.deleter.AuthorDeleter;
import jalronia.maxiumiser.h2zero.deleter.StoryDeleter;
import jalronia.maxiumiser.h2zero.deleter.TopicDeleter;
import jalronia.maxiumiser.h2zero.deleter.UserDeleter;
import jalronia.maxiumiser.h2zero.updater.TopicUpdater;
import jalronia.maxiumiser.util.CurrentScene;
import jalronia.maxiumiser.util.SQLiteConnectionManagerInitialiser;

public class WarningResetDataController {
	@FXML
	protected void reset() {
		// delete users/authors/topics & stories
		UserDeleter.deleteAllSilent();
		StoryDeleter.deleteAllSilent();
		AuthorDeleter.deleteAllSilent();
		// Topics are not all deleted: tags are reset on every topic and only rows flagged custom
		// are removed.
		TopicUpdater.resetAllTagsSilent();
		TopicDeleter.deleteAllFlIsCustomSilent();
		// Vacuum runs after every delete so it can reclaim the space they freed.
		SQLiteConnectionManagerInitialiser.vacuumDatabase();

		// reset the logged in user
		MaxiumiserDesktopApplication.user = null;

		// destroy the scene caches
		MaxiumiserDesktopApplication.invalidateSceneCache();
		// The cache is invalidated before the switch so scenes are loaded afresh rather than
		// reused from when the old user was set.
		MaxiumiserDesktopApplication.switchScene(CurrentScene.ONBOARDING_START);
	}

	@FXML
	protected void cancel() {
		MaxiumiserDesktopApplication.switchScene(CurrentScene.MAIN);
	}
}
