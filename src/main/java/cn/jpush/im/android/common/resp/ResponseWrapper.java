/*
 * Holds one response's request type, sequence, status code and raw body. parseError uses a shared
 * Gson instance to read the raw body as an ErrorObject, a nested error entity plus msg_id, and
 * toString writes this object out as JSON.
 */
package cn.jpush.im.android.common.resp;

import com.google.gson.Gson;

public final class ResponseWrapper
{

	private static Gson converter = new Gson();

	public int requestType;

	public int sequence;

	public int statusCode;

	public int type = -1;

	public String rawBody;

	public ErrorObject error;

	public final void parseError()
	{
		this.error = converter.fromJson(rawBody, ErrorObject.class);
	}

	@Override
	public final String toString()
	{
		return converter.toJson(this);
	}

	public class ErrorEntity
	{

		public int code;
		public String message;

		@Override
		public String toString()
		{
			return converter.toJson(this);
		}
	}

	public class ErrorObject
	{
		public ErrorEntity error;
		public long msg_id;
	}

}
