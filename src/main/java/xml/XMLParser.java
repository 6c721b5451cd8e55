package xml;

import java.io.InputStream;
import java.io.StringReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Reads a room's XML feed: the document as text, its DOM, and the values of its elements.
 */
public class XMLParser {

	/**
	 * The document at the address as text, or null when it can't be had; callers show "Server
	 * Error" then.
	 */
	public String getXmlFromUrl(String url) {
		try (InputStream in = new URL(url).openStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		} catch (Exception e) {
			return null;
		}
	}

	/** The text parsed into a Document, or null when there is no text or it is no XML. */
	public Document getDomElement(String xml) {
		try {
			return DocumentBuilderFactory.newInstance().newDocumentBuilder()
					.parse(new InputSource(new StringReader(xml)));
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * The text of the first element of that name inside the item; the literal "" when there is
	 * none or it is empty, which callers compare with.
	 */
	public String getValue(Element item, String tagName) {
		NodeList n = item.getElementsByTagName(tagName);
		return n.getLength() > 0 ? n.item(0).getTextContent() : "";
	}
}
