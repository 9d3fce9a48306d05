/*
 * Declares no supertype, fields or methods, so it extends only Object.
 */
package app.callconfig;

public class AudioTypeException
{
}
