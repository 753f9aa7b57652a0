/*
 * Holds what every refresh worker shares: the controller it reports to, the text for progress
 * counts, an HTTP client and the cancel flag.
 */
package jalronia.maxiumiser.controller.waiting.thread;

import java.net.http.HttpClient;

import javafx.scene.text.Text;

import jalronia.maxiumiser.controller.waiting.BaseRefreshController;

public abstract class BaseRefreshThread extends Thread {
	/**
	 * Volatile because the FX thread writes it in cancel while the worker reads it between pages.
	 */
	public volatile boolean shouldContinue = true;
	protected Text fxmlUpdateText = null;
	protected final BaseRefreshController baseRefreshController;
	protected HttpClient client;

	/**
	 * Built from the controller's initialize, so any error left from an earlier run is cleared
	 * before the work starts.
	 */
	protected BaseRefreshThread(BaseRefreshController baseRefreshController, Text fxmlUpdateText) {
		this.fxmlUpdateText = fxmlUpdateText;
		this.baseRefreshController = baseRefreshController;
		baseRefreshController.unsetError();
		this.client = HttpClient.newHttpClient();
		this.shouldContinue = true;
	}
}
