/*
 * Declares an empty abstract class that holds no state and cannot be instantiated directly.
 */
package retrofit2;

public abstract class OooOOO_2 {

}
