/*
 * Mutable holder box for one PushEventMessageRequest, created empty or preloaded.
 */
package KK;

public final class PushEventMessageRequestHolder extends
		Ice.Holder<PushEventMessageRequest> {
	public PushEventMessageRequestHolder() {
	}

	public PushEventMessageRequestHolder(PushEventMessageRequest value) {
		super(value);
	}
}
