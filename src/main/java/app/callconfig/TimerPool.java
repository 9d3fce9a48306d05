/*
 * An empty class body with no fields or methods declared.
 */
package app.callconfig;

public class TimerPool
{
}
