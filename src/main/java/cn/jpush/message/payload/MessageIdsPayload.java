/*
 * Carries a list of message ids and builds a MessageIdProtos.MessageIds message in a Packet with
 * command code 0x12. The constructor records the inherited type, sender and target and keeps a
 * reference to the caller's list. buildPacket copies the list's contents into the protobuf body at
 * the moment it runs, so later edits to the list show up in packets built afterward.
 */
package cn.jpush.message.payload;

import cn.jpush.im.proto.MessageIdProtos;
import com.dodola.rocoo.Hack;

import java.util.List;

public class MessageIdsPayload extends PayloadBase {

	@a.a.a.a.a.a_2
	List<Long> ids;

	public MessageIdsPayload(List<Long> id, long senderId, long targetId) {
		// 0x12 here and in buildPacket have to agree.
		this.type = 0x12;
		this.senderId = senderId;
		this.targetId = targetId;
		// The parameter named id is the whole list, stored by reference without a copy.
		this.ids = id;
		// Never runs; only references Hack.class.
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	final Packet buildPacket(long requestId, String requestTag) {
		// There is no count field, so for example ids [3, 4, 7] becomes three repeated entries and
		// nothing more. A null list or a null element throws NullPointerException in addAllIds.
		MessageIdProtos.MessageIds body = MessageIdProtos.MessageIds.newBuilder().addAllIds(ids)
				.build();
		return new Packet(0x12, requestId, requestTag, body);
	}

	public final List<Long> getIds() {
		return ids;
	}
}
