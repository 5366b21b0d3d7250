/*
 * Carries a key/value text pair and builds a ConversationProtos.TextPair message in a Packet with
 * command code 0x8. The constructor sets the inherited type, sender and target fields, stores the
 * two strings, and fixes category at 1 and priority at 3. buildPacket always writes category and
 * priority. It writes key and value only when they are non-null, passing each through
 * a.a.b.a.b_2.a before setting it. The getters return the strings as stored, not the converted
 * form.
 */
package cn.jpush.message.payload;

import cn.jpush.im.proto.ConversationProtos;
import com.dodola.rocoo.Hack;

public class TextPairPayload extends PayloadBase {

	@a.a.a.a.a.a_2
	String key;
	@a.a.a.a.a.a_2
	String value;
	@a.a.a.a.a.a_2
	int category;
	@a.a.a.a.a.a_2
	int priority;

	public TextPairPayload(String key, String value, long senderId,
			long targetId) {
		this.type = 0x8;
		this.senderId = senderId;
		this.targetId = targetId;
		this.key = key;
		this.value = value;
		// Every instance gets category 1 and priority 3, because the constructor takes no
		// arguments for these two fields.
		this.category = 1;
		this.priority = 3;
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
		ConversationProtos.TextPair.Builder body = ConversationProtos.TextPair.newBuilder().setCategory(category).setPriority(priority);
		// Protobuf setters throw NullPointerException on null, so a null key or value is skipped
		// here and left unset in the message. For example, key "k" with a null value produces a
		// TextPair that has a key but no value.
		if (key != null) {
			body.setKey(a.a.b.a.b_2.a(key));
		}
		if (value != null) {
			body.setValue(a.a.b.a.b_2.a(value));
		}
		return new Packet(0x8, requestId, requestTag, body.build());
	}

	/**
	 * Returns the key exactly as it was passed in, without the conversion that buildPacket
	 * applies.
	 */
	public final String getKey() {
		return key;
	}

	public final String getValue() {
		return value;
	}

	public final int getCategory() {
		return category;
	}

	public final int getPriority() {
		return priority;
	}
}
