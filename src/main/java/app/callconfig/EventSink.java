/*
 * Empty class body: no state, no behaviour, only Object's inherited methods.
 */
package app.callconfig;

public class EventSink
{
}
