package research.ch.cern.unicos.utilities;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

import research.ch.cern.unicos.utilities.specs.CouldNotOpenSpecsException;

/**
 * Stand-in for the host application: reads a specs file of the form
 * <code>&lt;specs&gt;&lt;deviceType name=".."&gt;&lt;instance&gt;&lt;attribute name=".."&gt;text</code>.
 */
public final class SpecFactory {

	private SpecFactory() {
	}

	/**
	 * @throws CouldNotOpenSpecsException
	 *             where the file is missing or can't be parsed
	 */
	public static ISpecFile getSpec(String path) throws CouldNotOpenSpecsException {
		Element specs;
		try {
			specs = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(path)).getDocumentElement();
		} catch (ParserConfigurationException | SAXException | IOException e) {
			throw new CouldNotOpenSpecsException("Cannot open the specs " + path, e);
		}
		List<IDeviceType> deviceTypes = new ArrayList<>();
		for (Element deviceType : elements(specs, "deviceType")) {
			List<IDeviceInstance> instances = new ArrayList<>();
			for (Element instance : elements(deviceType, "instance")) {
				Map<String, String> attributes = new HashMap<>();
				for (Element attribute : elements(instance, "attribute")) {
					attributes.put(attribute.getAttribute("name"), attribute.getTextContent());
				}
				instances.add(name -> attributes.getOrDefault(name, ""));
			}
			deviceTypes.add(() -> instances);
		}
		return () -> deviceTypes;
	}

	private static List<Element> elements(Element parent, String tagName) {
		NodeList nodes = parent.getElementsByTagName(tagName);
		List<Element> elements = new ArrayList<>();
		for (int i = 0; i < nodes.getLength(); i++) {
			elements.add((Element) nodes.item(i));
		}
		return elements;
	}
}
