package research.ch.cern.unicos.utilities;

/**
 * Stand-in for the host application: one device instance of a specs file.
 */
public interface IDeviceInstance {

	/**
	 * @return the attribute's text, or "" for an attribute the instance doesn't have
	 */
	String getAttributeData(String attributeName);
}
