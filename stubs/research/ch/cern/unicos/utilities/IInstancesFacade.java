package research.ch.cern.unicos.utilities;

import java.util.List;

/**
 * Stand-in for the host application: the device types and instances of a specs file.
 */
public interface IInstancesFacade {

	/**
	 * @return the device types in file order
	 */
	List<IDeviceType> getAllDeviceTypes();
}
