/*
 * Stand-in for a type of the maker's code generator, which cannot be had here: only what
 * DatabaseNameValidator compiles against.
 */
package jalronia.h2zero.model;

/**
 * The generator's options.
 */
public class Options {
}
