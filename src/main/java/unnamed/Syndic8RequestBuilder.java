package unnamed;

import java.util.Vector;

public class Syndic8RequestBuilder {
    public static String buildFindFeedsRequest(String term) {
        String result = null;

        StringBuffer xmlDocument = new StringBuffer();

        //Construct the body in pieces
        xmlDocument.append("<methodCall>");

        xmlDocument.append("<methodName>syndic8.FindFeeds</methodName>");
        xmlDocument.append("<params>");

        //Start defining
        xmlDocument.append("<param>");
        xmlDocument.append("<value>");

        xmlDocument.append("<string>");
        xmlDocument.append(term);
        xmlDocument.append("</string>");

        xmlDocument.append("</value>");
        xmlDocument.append("</param>");

        //Finish off the document
        xmlDocument.append("</params>");

        //Close the method
        xmlDocument.append("</methodCall>");

        return xmlDocument.toString();
    }

    public static String buildGetFeedInfoRequest(int maxId, Vector feedIds) {
        String result = null;

        StringBuffer xmlDocument = new StringBuffer();

        //Construct the body in pieces
        xmlDocument.append("<methodCall>");

        xmlDocument.append("<methodName>syndic8.GetFeedInfo</methodName>");
        xmlDocument.append("<params>");

        //Start defining
        xmlDocument.append("<param>");
        xmlDocument.append("<value>");

        xmlDocument.append("<array>");

        for (int x = 0; x < maxId; x++) {
            Object tmp = feedIds.elementAt(x);

            xmlDocument.append("<value>");

            xmlDocument.append("<int>" + ((Integer) tmp).intValue() + "</int>");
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
