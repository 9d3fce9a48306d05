/*
 * Builds small XML strings for call control by appending fixed tags around int arguments. Each
 * method wraps one element inside a tupCall root, and the inner closing tags end with CRLF, while
 * the opening tags and the root close have no line break. Since the only inserted values are ints,
 * no escaping is needed.
 */
package app;

public class TupXmlBuilder
{
    /**
     * For callId 3, operation 1 and module 2, the first line holds the root, videoControl and
     * callId tags with 3, then one line each for operation 1 and module 2, then the closing
     * videoControl line and the root close; negative ints print with a minus sign.
     */
    public static String videoControlXml(int callId, int operation, int module)
    {
        StringBuilder xmlBuilder = new StringBuilder();
        xmlBuilder.append("<tupCall>")
            .append("<videoControl>")
            .append("<callId>")
            .append(callId)
            .append("</callId>\r\n")
            .append("<operation>")
            .append(operation)
            .append("</operation>\r\n")
            .append("<module>")
            .append(module)
            .append("</module>\r\n")
            .append("</videoControl>\r\n")
            .append("</tupCall>");

        return xmlBuilder.toString();
    }

    /**
     * Same layout as videoControlXml, differing only in the dataControl element name.
     */
    public static String dataControlXml(int callId, int operation, int module)
    {
        StringBuilder xmlBuilder = new StringBuilder();
        xmlBuilder.append("<tupCall>")
            .append("<dataControl>")
            .append("<callId>")
            .append(callId)
            .append("</callId>\r\n")
            .append("<operation>")
            .append(operation)
            .append("</operation>\r\n")
            .append("<module>")
            .append(module)
            .append("</module>\r\n")
            .append("</dataControl>\r\n")
            .append("</tupCall>");

        return xmlBuilder.toString();
    }

    /**
     * The codec int becomes the only child, a fileFormat element.
     */
    public static String audioPlayFileXml(int codec)
    {
        StringBuilder xmlBuilder = new StringBuilder();
        xmlBuilder.append("<tupCall>")
            .append("<audioPlayFileAdditionInfo>")
            .append("<fileFormat>")
            .append(codec)
            .append("</fileFormat>\r\n")
            .append("</audioPlayFileAdditionInfo>\r\n")
            .append("</tupCall>");

        return xmlBuilder.toString();
    }

    /**
     * operation fills the choice element, then porrait fills portrait, followed by landscape and
     * seascape, in that order.
     */
    public static String videoOrientXml(int operation, int porrait, int landscape, int seascape)
    {
        StringBuilder xmlBuilder = new StringBuilder();
        xmlBuilder.append("<tupCall>")
            .append("<videoOrient>")
            .append("<choice>")
            .append(operation)
            .append("</choice>\r\n")
            .append("<portrait>")
            .append(porrait)
            .append("</portrait>\r\n")
            .append("<landscape>")
            .append(landscape)
            .append("</landscape>\r\n")
            .append("<seascape>")
            .append(seascape)
            .append("</seascape>\r\n")
            .append("</videoOrient>\r\n")
            .append("</tupCall>");

        return xmlBuilder.toString();
    }
}
