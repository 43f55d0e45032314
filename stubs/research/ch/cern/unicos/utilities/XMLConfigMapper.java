package research.ch.cern.unicos.utilities;

import java.io.IOException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.xml.namespace.QName;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Stand-in for the host application: one XML configuration file, parsed with the JDK's DOM. A
 * parameter is an element whose text sits in its <code>value</code> child.
 */
public class XMLConfigMapper {

	private final Path configFile;
	private final Document document;
	private final XPath xPath = XPathFactory.newInstance().newXPath();

	public XMLConfigMapper(Path configFile) {
		this.configFile = configFile;
		try {
			document = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(configFile.toFile());
		} catch (ParserConfigurationException | SAXException | IOException e) {
			throw new IllegalStateException("Cannot load the configuration " + configFile, e);
		}
	}

	/**
	 * @return the text of the value child of the element that the XPath selects, or null where it
	 *         selects nothing
	 */
	public String getNodeValue(String path) {
		Node value = valueNode(path);
		return value == null ? null : value.getTextContent();
	}

	/**
	 * Sets the text of the value child of the element that the XPath selects, in memory.
	 */
	public void setNodeValue(String path, String text) {
		valueNode(path).setTextContent(text);
	}

	/**
	 * Writes the document back to its file.
	 */
	public void saveXML() {
		try {
			TransformerFactory.newInstance().newTransformer().transform(new DOMSource(document),
					new StreamResult(configFile.toFile()));
		} catch (TransformerException e) {
			throw new IllegalStateException("Cannot save the configuration " + configFile, e);
		}
	}

	public Path getConfigResource() {
		return configFile;
	}

	/**
	 * @return one entry per SchneiderPLC element under /parameters/PLCDeclarations
	 */
	public List<Node> getSchneiderPLCDeclarations() {
		NodeList declarations = (NodeList) evaluate("/parameters/PLCDeclarations/SchneiderPLC", document,
				XPathConstants.NODESET);
		List<Node> plcs = new ArrayList<>();
		for (int i = 0; i < declarations.getLength(); i++) {
			plcs.add(declarations.item(i));
		}
		return plcs;
	}

	private Node valueNode(String path) {
		Node parameter = (Node) evaluate(path, document, XPathConstants.NODE);
		return parameter == null ? null : (Node) evaluate("value", parameter, XPathConstants.NODE);
	}

	private Object evaluate(String path, Object context, QName type) {
		try {
			return xPath.evaluate(path, context, type);
		} catch (XPathExpressionException e) {
			throw new IllegalArgumentException("Invalid XPath " + path, e);
		}
	}
}
