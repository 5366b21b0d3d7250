/*
 * Sends an empty SyncProtos.SyncRequest body in a Packet with command code 0x23, carrying just the
 * request id and tag.
 */
package cn.jpush.message.payload;

import cn.jpush.im.proto.SyncProtos;

public class SyncRequestPayload extends PayloadBase {
	@Override
	final Packet buildPacket(long requestId, String requestTag) {
		SyncProtos.SyncRequest body = SyncProtos.SyncRequest.newBuilder().build();
		return new Packet(0x23, requestId, requestTag, body);
	}
}
