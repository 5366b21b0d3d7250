package cn.jpush.im.android.common.resp;

public final class ServerResponseException extends Exception
{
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
		// Formats the wrapped response as JSON instead of the default Throwable text.
		return getClass().getName() + ": " + response;
	}

	public final ResponseWrapper getResponse()
	{
		return response;
	}
}
