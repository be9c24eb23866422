/*
 * Abstract, so it cannot be instantiated; holds a shared integer constant.
 */
package app.glide;

public abstract class Constants
{

	public static final int DEFAULT_VALUE = 1;

}
