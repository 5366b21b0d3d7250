/*
 * Holds one id and a list of ids, and builds a ConversationProtos.IdAndIds message inside a Packet
 * with command code 0xb. The constructor records the type, sender and target in the fields
 * inherited from PayloadBase, next to the payload's own id and ids. buildPacket reads those fields
 * each time it is called. The list is stored by reference and never copied, so the contents at
 * build time are what gets sent.
 */
package cn.jpush.message.payload;

import cn.jpush.im.proto.ConversationProtos;
import com.dodola.rocoo.Hack;

import java.util.List;

public class IdAndIdsPayload extends PayloadBase {

	@a.a.a.a.a.a_2
	long id;
	@a.a.a.a.a.a_2
	List<Long> ids;

	public IdAndIdsPayload(long id, List<Long> ids, long senderId, long targetId) {
		// Matches the 0xb code passed to the Packet in buildPacket, and the two values have to
		// stay equal.
		this.type = 0xb;
		this.senderId = senderId;
		this.targetId = targetId;
		this.id = id;
		// getIds returns this same list object, not a copy.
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
	final Packet buildPacket(long requestId, String requestTag) {
		// The count is set before the ids are added, but it still comes from ids.size(), so it
		// always equals the number of ids written. For example, an empty list gives count 0 and no
		// entries. A null ids field throws NullPointerException on the size() call.
		ConversationProtos.IdAndIds body = ConversationProtos.IdAndIds.newBuilder().setId(id).setCount(ids.size()).addAllIds(ids)
				.build();
		return new Packet(0xb, requestId, requestTag, body);
	}

	public final long getId() {
		return id;
	}

	public final List<Long> getIds() {
		return ids;
	}
}
