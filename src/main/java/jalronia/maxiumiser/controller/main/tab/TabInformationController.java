/*
 * Shows the application data directory and the properties file location on the information tab,
 * set once when FXML loads the controller. update() leaves the tab unchanged.
 */
package jalronia.maxiumiser.controller.main.tab;

import javafx.fxml.FXML;
import javafx.scene.text.Text;

import jalronia.maxiumiser.util.Constants;

public class TabInformationController extends BaseTabController {
	@FXML Text textBaseLocation;
	@FXML Text textPropertiesFileLocation;
	@FXML Text textAvatarLocation;
	@FXML Text textDatabaseVersion;
	@FXML Text textDatabaseLocation;
	
	@FXML void initialize() {
		textBaseLocation.setText(Constants.APP_DATA_DIRECTORY);
		textPropertiesFileLocation.setText(Constants.APP_PROPERTIES_LOCATION);
	}

	@Override
	public void update() {

	}
}
