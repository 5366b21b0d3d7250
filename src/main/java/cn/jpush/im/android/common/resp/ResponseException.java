/*
 * A checked exception that carries an optional error code and a silent flag. The byte constructor
 * ignores its argument's value and always marks the exception silent.
 */
package cn.jpush.im.android.common.resp;

public final class ResponseException extends Exception
{

	private boolean silent = false;
	private int errorCode = 0;

	public ResponseException(String message, Throwable cause)
	{
		super(message, cause);
	}

	public ResponseException(String message, Throwable cause, int errorCode)
	{
		super(message, cause);
		this.errorCode = errorCode;
	}

	/** 静默异常 */
	public ResponseException(String message, Throwable cause, byte silent)
	{
		super(message, cause);
		this.silent = true;
	}

}
