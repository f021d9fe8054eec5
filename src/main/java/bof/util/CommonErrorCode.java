package bof.util;

/**
 * Error codes carried by BOFException.
 */
public enum CommonErrorCode {
	/** A method is declared in a form that cannot be served, e.g. a List getter without type arguments. */
	DECLARE_METHOD_ERROR
}
