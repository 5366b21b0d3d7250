/*
 * Sends an empty SyncProtos.Empty body in a Packet with command code 0x24, carrying only the
 * request id and tag.
 */
package cn.jpush.message.payload;

import cn.jpush.im.proto.SyncProtos;

public class EmptyPayload extends PayloadBase {
	@Override
	final Packet buildPacket(long requestId, String requestTag) {
		SyncProtos.Empty body = SyncProtos.Empty.newBuilder().build();
		return new Packet(0x24, requestId, requestTag, body);
	}
}
