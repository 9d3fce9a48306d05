/*
 * Holds no state and declares no methods beyond those of Object.
 */
package app.callconfig;

public class ProfileSet
{
}
