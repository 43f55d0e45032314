package research.ch.cern.unicos.utilities;

/**
 * Stand-in for the host application: a loaded specs file.
 */
public interface ISpecFile extends IInstancesFacade {
}
