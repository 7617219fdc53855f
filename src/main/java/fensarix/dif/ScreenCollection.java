package fensarix.dif;

/**
 * A collection of screening results with its messages.
 */
public interface ScreenCollection
{
	Messages getMessages();

	int count();
}
