/*
 * Builds a MessageIdProtos.SingleId body from the id field and sends it as a Packet with command
 * code 0x6.
 */
package cn.jpush.message.payload;

import cn.jpush.im.proto.MessageIdProtos;

public class SingleIdPayload extends PayloadBase {

	/**
	 * id is package-private and has no constructor to set it, so it stays 0 until code in the
	 * package assigns it.
	 */
	@a.a.a.a.a.a_2
	long id;

	@Override
	final Packet buildPacket(long requestId, String requestTag) {
		MessageIdProtos.SingleId.Builder body = MessageIdProtos.SingleId.newBuilder().setId(id);
		return new Packet(0x6, requestId, requestTag, body.build());
	}
}
