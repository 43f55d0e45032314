package research.ch.cern.unicos.utilities.specs;

/**
 * Stand-in for the host application: a specs file is missing or can't be parsed.
 */
public class CouldNotOpenSpecsException extends Exception {

	private static final long serialVersionUID = 1L;

	public CouldNotOpenSpecsException(String message, Throwable cause) {
		super(message, cause);
	}
}
