/*
 * Sends a read acknowledgement for one id as a SyncProtos.ReadAck body in a Packet with command
 * code 0x1f. The constructor fills the inherited type, sender and target fields and the
 * acknowledged id. buildPacket later puts only that id into the protobuf message. The id is a
 * primitive long, so it has no null state, and whatever value the constructor received goes out
 * unchanged.
 */
package cn.jpush.message.payload;

import cn.jpush.im.proto.SyncProtos;
import com.dodola.rocoo.Hack;

public class ReadAckPayload extends PayloadBase {

	@a.a.a.a.a.a_2
	long id;

	public ReadAckPayload(long id, long senderId, long targetId) {
		// Equal to the code used for the Packet in buildPacket, and changing one means changing
		// the other.
		this.type = 0x1f;
		this.senderId = senderId;
		this.targetId = targetId;
		this.id = id;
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
		// Only the id is written to the body, while sender and target live in the inherited fields
		// outside this message.
		SyncProtos.ReadAck body = SyncProtos.ReadAck.newBuilder().setId(id)
				.build();
		return new Packet(0x1f, requestId, requestTag, body);
	}
	

	public final long getId() {
		return id;
	}
}
