/*
 * Pairs an FXML resource path with whether the loaded scene is cached.
 */
package jalronia.maxiumiser;

public record SceneFxmlCacheRecord(String fxmlLocation, boolean shouldCache) {
}
