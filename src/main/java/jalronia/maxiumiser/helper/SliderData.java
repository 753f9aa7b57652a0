/*
 * Immutable pairing of a slider's numeric value with its display text.
 */
package jalronia.maxiumiser.helper;

public record SliderData(int value, String display) { }
