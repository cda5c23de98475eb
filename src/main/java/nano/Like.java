/*
 * Empty interface in package nano, declaring no constants, nested types or methods.
 */
package nano;

public interface Like {
}
