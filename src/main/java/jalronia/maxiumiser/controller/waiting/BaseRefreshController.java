/*
 * Drives a waiting screen while a BaseRefreshThread works. A subclass's initialize creates and
 * starts the thread, which reports back through error and processHasCompleted, while cancel and
 * done come from the buttons. Changes made from the worker are posted with Platform.runLater, and
 * the cancel and done buttons swap so only one shows at a time.
 */
package jalronia.maxiumiser.controller.waiting;

import javafx.application.Platform;
import javafx.fxml.FXML;
import javafx.scene.control.Button;
import javafx.scene.control.ProgressIndicator;
import javafx.scene.text.Text;

import jalronia.maxiumiser.MaxiumiserDesktopApplication;
import jalronia.maxiumiser.controller.waiting.thread.BaseRefreshThread;
import jalronia.maxiumiser.util.CurrentScene;

public abstract class BaseRefreshController {
	@FXML
	Text foundText;

	@FXML
	ProgressIndicator progressIndicator;

	@FXML
	Button cancelButton;

	@FXML
	Button doneButton;

	@FXML
	Text errorMessage;

	@FXML
	Text pleaseWait;

	protected BaseRefreshThread baseRefreshThread;

	@FXML
	void initialize() {
		// Start in the working state, with only cancel shown and no space taken by the error line.
		setDoneButtonState(false);
		setCancelButtonState(true);
		errorMessage.setVisible(false);
		errorMessage.setManaged(false);
	}

	/**
	 * Visible, enabled and managed change together, so a hidden button cannot be clicked and
	 * leaves no gap.
	 */
	private void setDoneButtonState(boolean visible) {
		doneButton.setVisible(visible);
		doneButton.setDisable(!visible);
		doneButton.setManaged(visible);
	}

	private void setCancelButtonState(boolean visible) {
		cancelButton.setVisible(visible);
		cancelButton.setDisable(!visible);
		cancelButton.setManaged(visible);
	}

	private void setErrorMessageState(boolean visible) {
		errorMessage.setVisible(visible);
		errorMessage.setManaged(visible);
	}

	@FXML
	public void cancel() {
		Platform.runLater(() -> {
			progressIndicator.setVisible(false);
			setDoneButtonState(true);
			setCancelButtonState(false);
			// This only sets a flag: the thread stops after its current page, so done can appear
			// before the thread ends.
			baseRefreshThread.shouldContinue = false;
		});
	}

	@FXML
	public void done() {
		Platform.runLater(() -> {
			// Completion runs again here, so processComplete must be safe to repeat. The user is
			// saved before the scene changes.
			processHasCompleted();
			MaxiumiserDesktopApplication.user.updateSilent();
			MaxiumiserDesktopApplication.switchScene(getReturnScene());
		});		
	}

	public void processHasCompleted() {
		processComplete();

		unsetError();
		progressIndicator.setVisible(false);
		setDoneButtonState(true);
		setCancelButtonState(false);
		pleaseWait.setText("Our work here is done.");
	}

	/**
	 * Called from the worker thread, so every control change goes through runLater. Done stays
	 * shown so the user can leave after a failure.
	 */
	public void error(String errorMessage) {
		Platform.runLater(() -> {
			setDoneButtonState(true);
			setCancelButtonState(false);

			setErrorMessageState(true);
			this.errorMessage.setText(errorMessage);

		});
	}

	public void unsetError() {
		Platform.runLater(() -> {
			setErrorMessageState(false);
			this.errorMessage.setText("");
		});
	}
	
	protected abstract CurrentScene getReturnScene();
	
	protected abstract void processComplete();
	
}
