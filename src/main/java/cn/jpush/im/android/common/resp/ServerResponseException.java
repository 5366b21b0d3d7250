package cn.jpush.im.android.common.resp;

import app.core.types.f;
import app.core.types.g;

public final class ServerResponseException extends Exception
{
	protected static f gson = new g()
			.a().b();

	private final ResponseWrapper response;

	public ServerResponseException(ResponseWrapper response)
	{
		// The raw body becomes the message; a null response throws here.
		super(response.rawBody);
		this.response = response;
	}

	@Override
	public final String toString()
	{
		// Formats through the shared static instance instead of the default Throwable text.
		return gson.a(this);
	}

	public final ResponseWrapper getResponse()
	{
		return response;
	}
}
