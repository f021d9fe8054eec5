/*
 * Error signal holding a CommonErrorCode and an optional detail, which the chainable setDetail
 * adds after construction; getMessage builds its text on each call, as the code name alone or as
 * "CODE: detail".
 */
package bof;

import bof.util.CommonErrorCode;

/**
 * Unchecked exception carrying an error code and an optional detail; the message holds both.
 */
public class BOFException extends RuntimeException {
	private static final long serialVersionUID = 1L;
	private final CommonErrorCode code;
	private String detail;

	public BOFException(CommonErrorCode code) {
		this.code = code;
	}

	public BOFException setDetail(String detail) {
		this.detail = detail;
		return this;
	}

	@Override
	public String getMessage() {
		return detail == null ? code.toString() : code + ": " + detail;
	}
}
