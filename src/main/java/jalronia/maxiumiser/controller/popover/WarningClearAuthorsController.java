/*
 * Marks each author the finder returns as awaiting evaluation as followed, then returns to the
 * main scene; cancel returns without changes. The authors are found with the same timestamp and
 * user-chosen offset as in the author evaluation popover. The limit is Integer.MAX_VALUE instead
 * of 1, so the whole list is updated.
 */
package jalronia.maxiumiser.controller.popover;

import java.sql.Timestamp;
import java.util.List;

import javafx.fxml.FXML;

import jalronia.maxiumiser.MaxiumiserDesktopApplication;
import jalronia.maxiumiser.h2zero.finder.AuthorFinder;
import jalronia.maxiumiser.h2zero.model.Author;
import jalronia.maxiumiser.h2zero.model.AuthorStatus;
import jalronia.maxiumiser.helper.DataHelper;
import jalronia.maxiumiser.helper.DateHelper;
import jalronia.maxiumiser.util.CurrentScene;

public class WarningClearAuthorsController {
	@FXML protected void clear() {
		// The user's setting indexes DataHelper's option array, and an index outside it throws.
		int offset = DataHelper.NUM_MIN_FOLLOWERS_EVALUATE_AUTHORS[MaxiumiserDesktopApplication.user.getNumEvaluateAuthorsAfterFollowers()].value();
		Timestamp evaluationTimestamp = DateHelper.getAuthorEvaluationTimestamp();
		List<Author> authors = AuthorFinder.findLimitedToBeEvaluatedSilent(evaluationTimestamp, Integer.MAX_VALUE, offset);

		// Each author is saved on its own. An empty list changes nothing and still returns to the
		// main scene.
		for (Author author : authors) {
			author.setIdAuthorStatus(AuthorStatus.FOLLOWED_PRIMARY_KEY_VALUE);
			author.updateSilent();
		}

		MaxiumiserDesktopApplication.switchScene(CurrentScene.MAIN);
	}

	@FXML protected void cancel() {
		MaxiumiserDesktopApplication.switchScene(CurrentScene.MAIN);
	}
}
