/*
 * Backs a premium notice dialog. The caller fills the three texts and passes in the dialog's
 * Stage, and the OK button then closes that stage.
 */
package jalronia.maxiumiser.controller.popup;

import java.util.Objects;

import javafx.fxml.FXML;
import javafx.scene.control.Button;
import javafx.scene.image.Image;
import javafx.scene.text.Text;
import javafx.stage.Stage;

import jalronia.maxiumiser.MaxiumiserDesktopApplication;

public class PremiumController {
	@FXML
	Text textDescription;
	@FXML
	Text textUpgradeDescription;
	@FXML
	Button buttonOK;

	private Stage thisDialog = null;
	
	@FXML
    void initialize() {
	}

	/**
	 * Call this before OK can close anything. It also sets the window icon, and requireNonNull
	 * throws if the icon resource is absent.
	 */
	public void setThisDialog(Stage dialog) {
		this.thisDialog = dialog;
		thisDialog.getIcons().add(new Image(Objects.requireNonNull(MaxiumiserDesktopApplication.class.getResourceAsStream("/imageassets/app-icon.png"))));
	}

	public void setDescription(String description) {
		this.textDescription.setText(description);
	}
	
	public void setUpgradeDescription(String upgradeDescription) {
		this.textUpgradeDescription.setText(upgradeDescription);
	}
	
	public void setButtonOKText(String text) {
		this.buttonOK.setText(text);
	}

	@FXML
	void okAction() {
		// Without a stage from setThisDialog, pressing OK does nothing.
		if(null != thisDialog) {
			thisDialog.close();
		}
	}
}
