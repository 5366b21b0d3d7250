/*
 * Holds one id and a list of ids, and turns them into a ConversationProtos.ConversationIds message
 * wrapped in a Packet with command code 0xa. The constructor sets this class's own fields and the
 * type, senderId and targetId fields it inherits from PayloadBase. buildPacket reads id and ids
 * only when it is called with a request id and tag. The list is kept by reference, so any change
 * made to it between construction and buildPacket shows up in the built message.
 */
package cn.jpush.message.payload;

import cn.jpush.im.proto.ConversationProtos;
import com.dodola.rocoo.Hack;

import java.util.List;

public class ConversationIdsPayload extends PayloadBase {

	@a.a.a.a.a.a_2
	long id;
	@a.a.a.a.a.a_2
	List<Long> ids;

	public ConversationIdsPayload(long id, List<Long> ids, long senderId,
			long targetId) {
		// The type stored here is the same 0xa code that buildPacket puts on the Packet, so the
		// two values have to be changed together.
		this.type = 0xa;
		this.senderId = senderId;
		this.targetId = targetId;
		this.id = id;
		// The caller's list is stored without a copy, and getIds returns this same object.
		this.ids = ids;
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
	final protected Packet buildPacket(long requestId, String requestTag) {
		// count is read from ids.size() at build time, so ids [5, 9] gives count 2 and two ids
		// entries. A null list throws NullPointerException here, and protobuf's addAllIds also
		// throws NullPointerException on a null element.
		ConversationProtos.ConversationIds body = ConversationProtos.ConversationIds.newBuilder().setId(id).addAllIds(ids).setCount(ids.size()).build();
		return new Packet(0xa, requestId, requestTag, body);
	}

	public final long getId() {
		return id;
	}

	public final List<Long> getIds() {
		return ids;
	}
}
