/*
 * Carries a list of message ids and builds a MessageIdProtos.MessageIdList message in a Packet
 * with command code 0x13. The constructor sets the inherited type, sender and target fields along
 * with the list. buildPacket later copies the list's current contents into the protobuf body.
 * Unlike the conversation payloads, this body has no count field, so the number of ids comes only
 * from the repeated entries themselves.
 */
package cn.jpush.message.payload;

import cn.jpush.im.proto.MessageIdProtos;
import com.dodola.rocoo.Hack;

import java.util.List;

public class MessageIdListPayload extends PayloadBase {

	@a.a.a.a.a.a_2
	List<Long> ids;

	public MessageIdListPayload(List<Long> id, long senderId, long targetId) {
		// Same value as the command code in buildPacket, and the two have to change together.
		this.type = 0x13;
		this.senderId = senderId;
		this.targetId = targetId;
		// The constructor parameter is named id but holds the whole list. It is stored by
		// reference, and getIds returns it unchanged.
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
		// An empty list yields a message with no ids. A null list, or a null element in it, makes
		// addAllIds throw NullPointerException.
		MessageIdProtos.MessageIdList body = MessageIdProtos.MessageIdList.newBuilder().addAllIds(ids).build();
		return new Packet(0x13, requestId, requestTag, body);
	}

	public final List<Long> getIds() {
		return ids;
	}
}
