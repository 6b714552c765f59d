package unnamed;

import java.util.Vector;

public class Syndic8RequestBuilder {
    /**
     * Builds an XML-RPC call to syndic8.FindFeeds with the escaped term as its only string
     * parameter.
     */
    public static String buildFindFeedsRequest(String term) {
        StringBuffer xmlDocument = new StringBuffer();

        //Construct the body in pieces
        xmlDocument.append("<methodCall>");

        xmlDocument.append("<methodName>syndic8.FindFeeds</methodName>");
        xmlDocument.append("<params>");

        //Start defining
        xmlDocument.append("<param>");
        xmlDocument.append("<value>");

        xmlDocument.append("<string>");
        xmlDocument.append(escape(term));
        xmlDocument.append("</string>");

        xmlDocument.append("</value>");
        xmlDocument.append("</param>");

        //Finish off the document
        xmlDocument.append("</params>");

        //Close the method
        xmlDocument.append("</methodCall>");

        return xmlDocument.toString();
    }

    /**
     * Escapes the characters that XML text cannot hold as they are.
     */
    private static String escape(String text) {
        // Only &, < and > are replaced; quotes pass through, and the result is only ever placed
        // inside element text.
        StringBuffer escaped = new StringBuffer(text.length());

        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);

            if (c == '&') {
                escaped.append("&amp;");
            } else if (c == '<') {
                escaped.append("&lt;");
            } else if (c == '>') {
                escaped.append("&gt;");
            } else {
                escaped.append(c);
            }
        }

        return escaped.toString();
    }

    /**
     * Sends the first count entries of feedIds, so count must not exceed feedIds.size() and each
     * entry must be an Integer. The second parameter fixes the requested fields: sitename,
     * siteurl, dataurl and rss_version.
     */
    public static String buildGetFeedInfoRequest(int count, Vector feedIds) {
        StringBuffer xmlDocument = new StringBuffer();

        //Construct the body in pieces
        xmlDocument.append("<methodCall>");

        xmlDocument.append("<methodName>syndic8.GetFeedInfo</methodName>");
        xmlDocument.append("<params>");

        //Start defining
        xmlDocument.append("<param>");
        xmlDocument.append("<value>");

        xmlDocument.append("<array>");

        for (int x = 0; x < count; x++) {
            Object feedId = feedIds.elementAt(x);

            xmlDocument.append("<value>");

            xmlDocument.append("<int>" + ((Integer) feedId).intValue() + "</int>");
            xmlDocument.append("</value>");
        }

        xmlDocument.append("</array>");

        xmlDocument.append("</value>");
        xmlDocument.append("</param>");

        //The list of fields to fetch
        xmlDocument.append("<param>");
        xmlDocument.append("<value>");

        //Just a list of field names
        xmlDocument.append("<array>");

        //Name data
        xmlDocument.append("<value>");
        // The response parser builds each feed from sitename and dataurl, so those two names must
        // stay in this list.
        xmlDocument.append("<string>sitename</string>");
        xmlDocument.append("</value>");

        //Url
        xmlDocument.append("<value>");
        xmlDocument.append("<string>siteurl</string>");
        xmlDocument.append("</value>");

        //Get the feed location
        xmlDocument.append("<value>");
        xmlDocument.append("<string>dataurl</string>");
        xmlDocument.append("</value>");

        //Check for the version
        xmlDocument.append("<value>");
        xmlDocument.append("<string>rss_version</string>");
        xmlDocument.append("</value>");

        //Done with the array
        xmlDocument.append("</array>");

        xmlDocument.append("</value>");
        xmlDocument.append("</param>");

        //Finish off the document
        xmlDocument.append("</params>");

        //Close the method
        xmlDocument.append("</methodCall>");

        return xmlDocument.toString();
    }
}
