package KK;

/**
 * Client-side proxy for the Kan interface.
 */
public interface KanPrx extends Ice.ObjectPrx
{
}
