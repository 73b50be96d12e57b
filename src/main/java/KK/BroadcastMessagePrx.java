package KK;

/**
 * Client-side proxy for the BroadcastMessage interface.
 */
public interface BroadcastMessagePrx extends Ice.ObjectPrx
{
}
