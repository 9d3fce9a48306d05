/*
 * Declares nothing; instances carry only what Object provides.
 */
package app.callconfig;

public class StatsEngine
{
}
