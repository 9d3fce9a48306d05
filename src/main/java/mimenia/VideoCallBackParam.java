/*
 * Declares no fields or methods, so instances carry no data.
 */
package mimenia;

public class VideoCallBackParam {
}
