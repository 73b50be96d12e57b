package KK;

/**
 * Client-side proxy for the PublicService interface.
 */
public interface PublicServicePrx extends Ice.ObjectPrx
{
}
