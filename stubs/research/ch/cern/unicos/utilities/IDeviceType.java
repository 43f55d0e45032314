package research.ch.cern.unicos.utilities;

import java.util.List;

/**
 * Stand-in for the host application: one device type of a specs file.
 */
public interface IDeviceType {

	List<IDeviceInstance> getAllDeviceTypeInstances();
}
