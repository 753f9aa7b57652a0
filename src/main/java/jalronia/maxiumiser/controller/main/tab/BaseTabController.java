package jalronia.maxiumiser.controller.main.tab;

/**
 * Subclasses redraw their tab from the current user and database state whenever update is called.
 */
public abstract class BaseTabController {

	/**
	 * Update the current tab contents
	 *
	 */
	public abstract void update();
}
