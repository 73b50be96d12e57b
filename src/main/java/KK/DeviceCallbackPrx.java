package KK;

/**
 * Client-side proxy for the DeviceCallback interface.
 */
public interface DeviceCallbackPrx extends Ice.ObjectPrx
{
}
