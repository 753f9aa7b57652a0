/*
 * Callback through which topic cells report the new selected count and get back whether the change
 * is accepted.
 */
package jalronia.maxiumiser.view;

public interface TopicCellListener {
	boolean numTopicsChanged(int numTopics);

}
