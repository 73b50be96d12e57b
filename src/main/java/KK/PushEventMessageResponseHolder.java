/*
 * Mutable holder box for one PushEventMessageResponse, created empty or preloaded.
 */
package KK;

public final class PushEventMessageResponseHolder extends
		Ice.Holder<PushEventMessageResponse> {
	public PushEventMessageResponseHolder() {
	}

	public PushEventMessageResponseHolder(PushEventMessageResponse value) {
		super(value);
	}
}
